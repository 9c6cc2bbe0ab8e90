/*
 * Turns integer message codes, posted by background threads and by this handler itself, into
 * actions on the activity, so the UI work runs on the thread that owns this handler. Several codes
 * chain into others with delays. Code 5 fades the splash screen and schedules 6 two seconds later
 * to hide it. Code 32 schedules 80, the update check, after three seconds. It also posts 5 or 2 if
 * the splash screen or progress bar is still visible, and posts 15 again after
 * AppConstants.CACHE_DURATION_MS, so the load cycle repeats. Codes not listed do nothing here.
 */
package org.talvolio.android;

import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * responds to messages sent from other threads;
 * most state transitions are enacted by this code.
 */
final class MessageHandler extends Handler {
	final TalvoLio activity;
	
	MessageHandler(final TalvoLio activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		// check if this thread has been interrupted
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
				case 0:
					Log.d("SopM", "##### sopmsg: 0");
					activity.showChannelList(true);
				break;
				case 1:
					Log.d("SopM", "##### sopmsg: 1");
					activity.showChannelList(false);
				break;
				case 2:
					// hide the progress bar and the status text
					TalvoLio.progressBar.setProgress(0);
					TalvoLio.progressBar.setVisibility(View.GONE);
					activity.versionText.setVisibility(View.GONE);
				break;
				case 3:
					// show the progress bar
					TalvoLio.progressBar.setProgress(0);
					TalvoLio.progressBar.setVisibility(View.VISIBLE);
				break;
				case 4:
					// display versionText
					TalvoLio.progressBar.setProgress(0);
					TalvoLio.progressBar.setVisibility(View.VISIBLE);
					activity.versionText.setVisibility(View.VISIBLE);
					// The text comes from the "msgStr" bundle entry, which
					// UpdateManager.showDownloadStarted fills before posting code 4.
					activity.versionText.setText(msg.getData().getString("msgStr"));
				break;
				case 5:
					// fade out the splash screen, then hide it
					Log.d("SopM", "##### sopmsg: 5");
					activity.rootLayout.startAnimation(TalvoLio.fadeOutAnimation);
					Message msgFadeOut = new Message();
					msgFadeOut.what = 6;
					TalvoLio.handler.sendMessageDelayed(msgFadeOut, 2000);
				break;
				case 6:
					// transition from splash screen, to actionbar and main activity GUI
					activity.actionBar.show();
					activity.rootLayout.setVisibility(View.GONE);
				break;
				case 10:
					Log.d("SopM", "##### sopmsg: 10");
					activity.initWebView();
					activity.refreshChannels();
				break;
				case 11:
					// open the "File Browser" Activity
					Log.d("SopM", "##### sopmsg: 11");
					if (!activity.actionBar.isShowing()) {
						activity.actionBar.show();
					}
					activity.openFileBrowser();
				break;
				case 15:
					// load the web ui
					Log.d("SopM", "##### sopmsg: 15");
					activity.handleIntentData(); 
					if (SessionConfig.agentInfo.permitMsg) {
						// A new MessageManager starts its own FetchThread, which may later post
						// 16; without permitMsg no fetch starts here, so no 16 follows this load.
						TalvoLio.sopMessage = new MessageManager(activity);
					}
					activity.loadChannelPage();
				break;
				case 16:
					// show the fetched messages
					Log.d("SopM", "##### sopmsg: 16");
					TalvoLio.sopMessage.showMessages();
				break;
				case 20:
					Log.d("SopM", "##### sopmsg: 20");
					TalvoLio.channelList.loadCache();
				break;
				case 21:
					// fetch the channel list for a refresh
					Log.d("SopM", "##### sopmsg: 21");
					// Codes 21 and 22 both reload the channel list in the same way.
					activity.loadChannels();
				break;
				case 22:
					// fetch the channel list for a refresh
					Log.d("SopM", "##### sopmsg: 22");
					activity.loadChannels();
				break;
				case 23:
					Log.d("SopM", "##### sopmsg: 23");
					// In offline mode a retry dialog is offered instead of the login dialog.
					if (SessionConfig.offlineMode) {
						TalvoLio.userSession.showRetryDialog();
					} else {
						TalvoLio.userSession.showLoginDialog(activity.getString(R.string.authenticationProgress));
					}
				break;
				case 24:
					// refresh the WebView channel display
					Log.d("SopM", "##### sopmsg: 24");
					// Skipped while the WebView does not exist yet; initWebView creates it under
					// code 10.
					if (activity.webView != null) {
						activity.webView.loadUrl("javascript: ReFreshChannel();");
					}
				break;
				case 31:
					Log.d("SopM", "##### sopmsg: 31");
					activity.showLoadedPage();
				break;
				case 32:
					// wind down anything on the screen we don't want taking up screen space
					Log.d("SopM", "##### sopmsg: 32");
					Message msgStreamStatus = new Message();
					msgStreamStatus.what = 80;
					TalvoLio.handler.sendMessageDelayed(msgStreamStatus, 3000);
			        // fade out the splash screen if it is still visible
			        if (activity.rootLayout.getVisibility() == View.VISIBLE) {
			        	TalvoLio.handler.sendEmptyMessage(5);
					}
			        // make the progress bar go away
			        if (TalvoLio.progressBar.getVisibility() == View.VISIBLE) {
			        	TalvoLio.handler.sendEmptyMessage(2);
					}
			        // start another cycle in 12 hours
			        Message msgNextStart = new Message();
			        msgNextStart.what = 15;
			        TalvoLio.handler.sendMessageDelayed(msgNextStart, AppConstants.CACHE_DURATION_MS);
				break;
				case 80:
					Log.d("SopM", "##### sopmsg: 80");
					activity.startUpdateCheck();
				break;
				case 81:
					Log.d("SopM", "##### sopmsg: 81");
					TalvoLio.updateManager.showUpdateDialog();
				break;
				case 82:
					Log.d("SopM", "##### sopmsg: 82");
					activity.showDownloadResultDialog(true);
				break;
				case 83:
					Log.d("SopM", "##### sopmsg: 83");
					activity.showDownloadResultDialog(false);
				break;
				case 91:
					Log.d("SopM", "##### sopmsg: 91");
					// msg.obj must be a ScheduleItem; any other object throws ClassCastException
					// here.
					activity.startChannelRecord((ScheduleItem)msg.obj);
				break;
				case 92:
					Log.d("SopM", "##### sopmsg: 92");
					// warn only when the message comes from a connectivity change
					if (msg.obj != null && 
						((String)msg.obj).equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
						Toast.makeText(activity, 
							activity.getString(R.string.statusError) + ": " +
							activity.getString(R.string.networkError), 
						Toast.LENGTH_LONG).show();
							}
					activity.finishPlayerActivity();
				break;		
				case 99:
					Log.d("SopM", "##### sopmsg: 99");
					activity.showExitDialog();
				break;
				case 100:
					// exit the program
					Log.d("SopM", "##### sopmsg: 100");
					// Ends the process at once, so nothing after this call runs.
					System.exit(0);
				break;
			}
		}
		// pass on unprocessed messages to superclass
		super.handleMessage(msg);
	}
}
