/*
 * Handles two system broadcasts. On boot, if the isAutoStart preference is true, it waits five
 * seconds and then starts TalvoLio. On a connectivity change where mobile data is connected and
 * wifi is not, it forwards the action string to TalvoLio.handler as message 92. Any other action
 * is ignored.
 */
package org.talvolio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

public class ActionReceiver extends BroadcastReceiver {
	static final String LOG_TAG = "SopBReceiver";
	static final String ACTION_SCREEN_OFF = "android.intent.action.SCREEN_OFF";
	static final String ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

		Log.d(LOG_TAG, "##### action:"+intent.getAction());
		if (intent.getAction().equals(ACTION_BOOT_COMPLETED)){
			// A missing isAutoStart preference counts as false, so nothing starts on boot until
			// the user turns it on.
			boolean isAutoStart = settings.getBoolean("isAutoStart", false);
			if (isAutoStart){
				try {
					// The wait happens inside onReceive itself, so the receiver does not return
					// until the delay ends.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} // waiting 5 seconds.
				
				Intent playIntent = new Intent(context, TalvoLio.class);
				// NEW_TASK is required because the receiver's Context is not an Activity.
				playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(playIntent);
			}
		}else if (intent.getAction().equals(ACTION_CONNECTIVITY_CHANGE)) {
			ConnectivityManager cl = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Devices without a wifi or mobile radio report no network info for it
			NetworkInfo wifiInfo = cl.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = cl.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
			NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
			// With wifi CONNECTED and mobile CONNECTED, nothing is sent. With wifi null or
			// DISCONNECTED and mobile CONNECTED, the message is sent. A null mobile state never
			// sends.
			if (mobile != null && NetworkInfo.State.CONNECTED != wifi && 
					NetworkInfo.State.CONNECTED == mobile) {
				String msg = intent.getAction();
				sendToHandler(msg);
			}
		}
	}

	private static void sendToHandler(String action) {
		// Nothing is sent while TalvoLio.handler is null. The action string travels in obj.
		if (TalvoLio.handler != null){
			Message msg = new Message();
			// Message 92 is the only code this receiver sends. It is created only after the null
			// check below, so nothing is allocated when no handler exists.
			msg.what=92;

			msg.obj = action;
			TalvoLio.handler.sendMessage(msg);
		}
	}
}
