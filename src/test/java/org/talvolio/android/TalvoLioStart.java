/*
 * Starts the app on Wi-Fi, lets it run, and prints the splash texts, any showing dialog with its
 * visible buttons, and the web view's last URL to standard output; it asserts nothing.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host (Robolectric) starts TalvoLio on a Wi-Fi network with the provider stand-in
 * serving, lets it run, and prints what its first screen shows. Run it with -Dtest=TalvoLioStart.
 */
public class TalvoLioStart extends AppTestBase {

	@Test
	public void firstScreen() throws Exception {
		start();
		// Twenty rounds of 100 ms real sleep plus draining the looper, about two seconds in all,
		// let background work post its results to the main thread.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			idle();
		}
		System.out.println("== TalvoLio ==");
		System.out.println("splash: " + text(app.statusText) + " | " + text(app.findViewById(R.id.ver_disp)));
		Dialog d = dialog();
		if (d != null && d.isShowing()) {
			System.out.println("dialog:");
			print(d.getWindow().getDecorView());
			if (d instanceof AlertDialog)
				for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
						DialogInterface.BUTTON_NEGATIVE }) {
					View b = ((AlertDialog) d).getButton(which);
					if (b != null && b.isShown())
						System.out.println("  [" + text(b) + "]");
				}
		}
		System.out.println("web view: " + (app.webView == null ? "none" : shadowOf(app.webView).getLastLoadedUrl()));
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static void print(View v) {
		// Prints each visible, non-empty TextView and marks check boxes; the dialog's button1 to
		// button3 are skipped because firstScreen prints them in brackets.
		if (v instanceof TextView && v.isShown() && text(v).length() > 0
				&& !(v.getParent() instanceof ViewGroup && v.getId() >= android.R.id.button1 && v.getId() <= android.R.id.button3))
			System.out.println("  " + (v instanceof CompoundButton ? ((CompoundButton) v).isChecked() ? "(x) " : "( ) " : "") + text(v));
		// Recursion walks the whole view tree depth-first.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
