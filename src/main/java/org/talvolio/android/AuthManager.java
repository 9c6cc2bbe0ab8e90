package org.talvolio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class AuthManager {

	static final String LOG_TAG = "SopA";
	
    Context context;
	
    private final String authFileName = "auth";
	
	String authData = "";
	private String baseUrl = "";
	public String authError = "";
	public AuthState authResult;
	
	public AuthManager(Context c) {
		context = c;
		authResult = new AuthState(this);
    }
	
	public final void deleteAuthFile(){
		context.deleteFile(authFileName);
	}
	
	public void saveAuthData(String data){
        try {
    		FileOutputStream fos = context.openFileOutput(authFileName,
    				Context.MODE_PRIVATE);
    		fos.write(data.getBytes("utf-8"));
            fos.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final void startAuthThread(String u, String t, String c, boolean cache){
		Thread t1 = new AuthRequestThread(this, cache, u, t, c);
		t1.start();
	}
	
	public final void showRetryDialog(){
		AlertDialog.Builder b = new AlertDialog.Builder(context);
		b.setTitle(context.getString(R.string.auth));
		b.setMessage(context.getString(R.string.auth_error))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton(context.getString(R.string.yes), new RetryClickListener(this))
				.setNegativeButton(context.getString(R.string.no), new CancelExitListener(this))
				.create();
		b.show();
	}
	
	public final void showLoginDialog(String attempt) {
		LayoutInflater factory = LayoutInflater.from(context);
		final View signInView = factory.inflate(R.layout.attempt_sign_in, null);
		final AlertDialog signInDlg = new AlertDialog.Builder(context)
				.setView(signInView).create();
		signInDlg.show();
		
		WindowManager.LayoutParams lp = signInDlg.getWindow().getAttributes();
		lp.width = (int) (SessionConfig.getInstance().getLayoutHeight() * 0.9);
		signInDlg.getWindow().setAttributes(lp);
		
		if(attempt != null && !attempt.equals("")) {
			((TextView) signInDlg.findViewById(R.id.attempt_text)).setText(attempt);
			TalvoLio.handler.sendEmptyMessage(3);
		} else {
			((TextView) signInDlg.findViewById(R.id.attempt_text)).setVisibility(View.GONE);
		}
		
		EditText username = (EditText) signInDlg.findViewById(R.id.username);
		EditText password = (EditText) signInDlg.findViewById(R.id.password);
		
		username.setText(SessionConfig.getInstance().getUserName());
		password.setText(SessionConfig.getInstance().getPassword());

		RadioGroup group = (RadioGroup) signInDlg
				.findViewById(R.id.RadioGroup);
		
		RadioButton authAnonymous = (RadioButton)signInDlg.findViewById(R.id.authAnonymous);
		if (SessionConfig.getInstance().getAuthType() > 0) {
			authAnonymous.setText(context.getString(R.string.retrieve_sign_in));
			
			if (AppInfo.secondAuthEnabled == false) {
				authAnonymous.setVisibility(View.GONE);
			}
		}
		if(AppInfo.anonymousEnabled == false) {
			authAnonymous.setVisibility(View.GONE);
		}
		
		RadioButton secondAuth = (RadioButton) signInDlg.findViewById(R.id.secondAuth);
		secondAuth.setChecked(true);

		group.setOnCheckedChangeListener(new AuthModeListener(this, signInDlg));

		signInDlg.setOnCancelListener(new CancelListener(this));
		
		Button ok = (Button) signInDlg.findViewById(R.id.signInbutton);
		ok.setOnClickListener(new AuthSubmitListener(this, signInDlg));
	}

	public final void startGetAuth() {
		//request
		baseUrl = SessionConfig.getInstance().getAuthURL();
		StringBuilder q = new StringBuilder(baseUrl);
		if(baseUrl.indexOf("?") > 0) {
			q.append("&did=" + Utils.transcode(1, SessionConfig.getInstance().getMacAddress()));
		} else {
			q.append("?did=" + Utils.transcode(1, SessionConfig.getInstance().getMacAddress()));
		}
		q.append("&did1=" + SessionConfig.getInstance().getDeviceName());
		q.append("&spid=" + SessionConfig.agentInfo.id);
		q.append("&sys=" + SessionConfig.getInstance().getOsVersion());
		q.append("&ver=" + SessionConfig.getInstance().getVersionName());
		startAuthThread(q.toString(), "get", "", true);
	}

	public final boolean checkAuthType() {
		Log.d(LOG_TAG, "##### getAuthType: " + SessionConfig.getInstance().getAuthType());
		if (SessionConfig.getInstance().getAuthURL().equals("")
				|| SessionConfig.getInstance().getAuthURL1().equals("")) {
			TalvoLio.handler.sendEmptyMessage(AppConstants.PLAYER_MSG_NO_UI);
			return true;
		}
		if (SessionConfig.getInstance().getAuthType() == 0) {
			TalvoLio.handler.sendEmptyMessage(AppConstants.PLAYER_MSG_NO_UI);
		} else if (SessionConfig.getInstance().getAuthType() == 1) {
			startGetAuth();
		} else if (SessionConfig.getInstance().getAuthType() == 2) {
			if (SessionConfig.getInstance().isAutoSignIn() && !SessionConfig.getInstance().getUserName().equals("") 
					&& !SessionConfig.getInstance().getPassword().equals("")) {
				String user = escapeXml(SessionConfig.getInstance().getUserName());
				String pass = escapeXml(SessionConfig.getInstance().getPassword());
				String post = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><authitems request_from =\"sc\" with_cookie=\"no\"><username>"
						+ user
						+ "</username><password>"
						+ pass
						+ "</password><spid>"
						+ SessionConfig.agentInfo.id + "</spid></authitems>";
				startAuthThread(SessionConfig.getInstance().getAuthURL1(), "post", post, false);
			} else {
				showLoginDialog(null);
			}
		}
		
		return true;
	}

	// Escapes characters that would otherwise break the XML request body
	private static String escapeXml(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public final boolean loadAuthData() {
		boolean result = false;
		try {
			FileInputStream fis = context.openFileInput(authFileName);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int offset;
			while (true) {
				offset = fis.read(buffer);
				if (offset == -1)
					break;
				output.write(buffer, 0, offset);
			}
			String da = output.toString();
			fis.close();
			output.close();
			if(!da.equals("")){
				authData = Utils.transcode(0, da);
				result = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		return result;
	}
	
	public final boolean parseAuthResult() {
		boolean result = false;
		if(!authData.equals("")){
			org.a.p xd = null;
			try {
				xd = org.a.s.b(authData);
			} catch (org.a.q e1) {
				e1.printStackTrace();
			}
			if (xd != null) {
				org.a.u e = xd.f();
				String r = e.m("result").l();
				if (r.equals("success")) {
					authResult.status = Integer.parseInt(e.o("s").l()
							.trim(), 16);
					String aa = e.o("a").l().trim();
					if(aa.length() == 14){
						aa = aa.substring(2);
					}
					authResult.lastTime = Long.parseLong(aa, 16);
					if(authResult.lastTime != 0){
						authResult.uid = e.o("b").l().trim();
						authResult.token = e.o("c").l().trim();
						authResult.message = e.o("c1").l().trim();
						if(e.o("e") != null){
							SessionConfig.getInstance().setUserName(e.o("e").l().trim());
							if(e.o("f") != null){
								SessionConfig.getInstance().setPassword(e.o("f").l().trim());	
								SessionConfig.getInstance().saveSettings();
							}
					   		SessionConfig.getInstance().saveSettings();
						}
						String mac = "0000";
						if (!SessionConfig.getInstance().getMacAddress().equals("")){
							mac = SessionConfig.getInstance().getMacAddress().substring(8);
						}
						authResult.sid = new StringBuilder(
								Integer.toHexString(0x10000 | authResult.status)
										.substring(1)).append(mac)
								.append(Long.toHexString(0x100000000L | authResult.lastTime)
										.substring(1)).toString();
						authResult.endpoints = new StringBuilder(authResult.sid)
								.append(":").append(authResult.uid).append(":")
								.append(authResult.token).toString();
						authResult.enabled = true;
						
						AgentInfo as = new AgentInfo();
						e = e.o("sp");
						if(e != null){
							as.id = Integer.parseInt(e.m("id").l());
							as.nameEn = e.m("en").l();
							as.nameZh = as.nameEn;
							if (!e.m("cn").l().equals("")){
								as.nameZh = e.m("cn").l();
							}
							as.chUrl = e.m("chURL").l();
	
							as.authUrl = e.m("authURL").l();
							as.authUrl1 = e.m("authURL1").l();
							as.adUrl = e.m("adURL").l();
							as.uiUrl = e.m("uiURL").l();
							as.uiUrl1 = e.m("uiURL1").l();
							as.custUpUrl = e.m("custupURL").l();
							if(e.m("msgURL") != null)
								as.msgUrl = e.m("msgURL").l();
							if(e.m("permitMsg") != null)
								as.permitMsg = Boolean.parseBoolean(e.m("permitMsg").l());
							if(e.m("permitAd") != null)
								as.permitAd = Boolean.parseBoolean(e.m("permitAd").l());
							if(e.m("showInfo") != null)
								as.showInfo = Boolean.parseBoolean(e.m("showInfo").l());
							if(e.m("phone") != null)
								as.phone = e.m("phone").l();
							if(e.m("website") != null)
								as.website = e.m("website").l();
							if(e.m("email") != null)
								as.email = e.m("email").l();
							if(e.m("suffixname") != null)
								as.suffixName = e.m("suffixname").l();			
							if(e.m("startTime") != null)
								as.startTime = e.m("startTime").l();	
							if(e.m("endTime") != null)
								as.endTime = e.m("endTime").l();
							SessionConfig.getInstance().applyAgentInfo(as);
							SessionConfig.getInstance().saveSettings();
						}
						
						result = true;
					}
				} else if (r.equals("fail")) {
					Log.d(LOG_TAG, "Auth fail:" + e.m("value").l());
					authError = e.m("value").l();
				}
			}
		}
		return result;
	}
}
