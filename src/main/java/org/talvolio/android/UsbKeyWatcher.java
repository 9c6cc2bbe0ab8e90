/*
 * Timer task that rechecks the credentials provider for its owning SessionConfig. If the row's
 * name or password differs from the stored ones, it switches to offline mode, applies and saves
 * them, then posts message 92 and, one second later, 10 to TalvoLio.handler. If no row comes back,
 * it posts 92 and, two seconds later, 100.
 */
package org.talvolio.android;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.util.Log;

import java.util.TimerTask;

final class UsbKeyWatcher extends TimerTask {
	
	/**
	 * Supplies the context for the query and receives any new credentials.
	 */
	final SessionConfig owner;
	
	UsbKeyWatcher(SessionConfig owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the Timer's background thread; TalvoLio.handler receives the messages on its own
	 * looper thread.
	 */
	@Override
	public final void run() {
		// check sops usb key
		Uri usbKeyUri = Uri.parse("content://apphi.agent.pk.ACDataProvider/default");
		ContentResolver resolver = owner.context.getContentResolver();
		Cursor cc = resolver.query(usbKeyUri, null, null, null, null);

		try {
			if(cc != null && cc.moveToNext()) {
				String tempName = cc.getString(0);
				Log.d(SessionConfig.logTag, "re_ex userName="+owner.userName);
				String tempPassw = cc.getString(1);
				
				// Credentials that match the stored ones cause no change and no messages.
				if(!tempName.equals(owner.getUserName()) 
					|| !tempPassw.equals(owner.getPassword())) {

					SessionConfig.offlineMode = true;
					SessionConfig.agentInfo.id = 0;
					SessionConfig.agentInfo.authUrl = "";
					
					owner.setUserName(tempName);
					owner.setPassword(tempPassw);
					owner.setAutoSignIn(true);
					owner.saveSettings();
					
					Message msg1 = new Message();
					msg1.what = 92;
					TalvoLio.handler.sendMessage(msg1);
					
					Message msg2 = new Message();
					msg2.what = 10;
					TalvoLio.handler.sendMessageDelayed(msg2, 1000);
				}
				
			} else {
				Log.d(SessionConfig.logTag, "removed usb key");

				Message msg1 = new Message();
				msg1.what = 92;
				TalvoLio.handler.sendMessage(msg1);
					
				Message msg2 = new Message();
				msg2.what = 100;
				TalvoLio.handler.sendMessageDelayed(msg2, 2000);
			}
		} catch(Exception e){
			Log.d(SessionConfig.logTag, e.toString());
		} finally {
			if (cc != null)
				cc.close();
		}
	}
	
}
