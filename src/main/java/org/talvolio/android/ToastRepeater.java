package org.talvolio.android;

import android.util.Log;
import android.widget.Toast;

/**
 * thread that continuously displays a toast up to 12 seconds
 */
final class ToastRepeater extends Thread {
	private final Toast toast;
	private final long durationMillis = 12000;
	long elapsed = 0;
	
	ToastRepeater(
			final Toast toast){
		this.toast = toast;
	}
	@Override
	public final void run() {
		try {
			// Each pass shows the toast, then sleeps 1750 ms; elapsed is about 10500 after six
			// passes and 12250 after seven, which ends the loop. An interrupt ends it early.
			while (elapsed <= durationMillis) {
				long startTime = System.currentTimeMillis();
				toast.show(); //Show the toast
				Thread.sleep(1750);
				elapsed += System.currentTimeMillis() - startTime;
			}
		} catch (InterruptedException e) {
			Log.e(ToastExpander.LOG_TAG, e.toString());
		}
	}
}
