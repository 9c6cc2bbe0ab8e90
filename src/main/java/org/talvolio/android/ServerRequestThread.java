/*
 * Tries each server URL in turn on a background thread, sending a GET with the auth type, device
 * details and, for type 2, the user name. The first response that parses into a non-empty server
 * list sets connected and posts message 0 to TalvoLio.handler. If every server fails, errorMessage
 * keeps the last failure and message 1 is posted.
 */
package org.talvolio.android;

import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ServerRequestThread extends Thread{
	
	private final int type;
	private final String userName;
	final ServerListManager manager;
	
	ServerRequestThread(ServerListManager manager, int authType, String name){
		this.manager = manager;
		type = authType;
		userName = name;
	}
	
    @Override
    public void run() {
        for (int i = 0; i < manager.serverURLs.length; i++) {
			// The error is cleared per server, so errorMessage only ever describes the last server
			// tried.
			manager.errorMessage = "";
			StringBuilder q = new StringBuilder(manager.serverURLs[i]);
			q.append("?type=" + type);
			q.append("&did=" + Utils.transcode(1, SessionConfig.getInstance().getMacAddress()));
			q.append("&did1=" + SessionConfig.getInstance().getDeviceName());
			// The user name is sent only for type 2, the credential mode.
			if (type == 2)
				q.append("&un=" + Utils.transcode(1, userName));
			q.append("&sys=" + SessionConfig.getInstance().getOsVersion());
			q.append("&ver=" + SessionConfig.getInstance().getVersionName());
			try {
				q.append("&dname=" + URLEncoder.encode(Build.MODEL, "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			HttpDownloader downloader = new HttpDownloader(10);
			try {
				if (downloader.request(q.toString(), "get", "")) { 
					manager.response = downloader.getBody();
					// An empty body or an unparsable list moves on to the next server.
					if (manager.response.equals("") || !manager.parseServerList()) {
						manager.errorMessage = "no data is available";
						continue;
					} else {
						manager.connected = true;
						TalvoLio.handler.sendEmptyMessage(0);
						return;
					}
				} else {
					// Failed to Connect
					manager.errorMessage = "can not open " + q + "!";
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				// This runs after continue, return and exceptions alike. When no specific error
				// was set, as after an exception, a generic connection message is stored.
				if (!manager.connected){
					if (manager.errorMessage.equals(""))
						manager.errorMessage = "Can not connect to server, Please check your internet connection!";
		            Log.d(getClass().getName(), "error:" + manager.errorMessage);
				}
			}
		}	
        //all of servers can not connected
        TalvoLio.handler.sendEmptyMessage(1);
    }		
}
