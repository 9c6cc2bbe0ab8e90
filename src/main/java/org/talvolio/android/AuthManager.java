/*
 * Manages device sign-in against the configured auth URLs. checkAuthType picks the path from the
 * stored auth type: it tells the player that no UI is needed, sends a GET built by startGetAuth,
 * posts an XML login body, or shows a login dialog. Requests run on AuthRequestThread. The
 * response text ends up in authData, either directly or through saveAuthData and loadAuthData.
 * parseAuthResult then turns that text into authResult fields and agent settings in SessionConfig,
 * or into authError on a "fail" result.
 */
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
	
    /**
     * The name of a file in the app's private storage, shared by saveAuthData, loadAuthData and
     * deleteAuthFile.
     */
    private final String authFileName = "auth";
	
	/**
	 * Starts empty; parseAuthResult does nothing until loadAuthData or other code fills it.
	 */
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
	
	/**
	 * Writes the UTF-8 bytes with MODE_PRIVATE, replacing any earlier content. Exceptions are only
	 * printed, so callers get no signal that the write failed.
	 */
	public void saveAuthData(String data){
        try {
    		FileOutputStream fos = context.openFileOutput(authFileName,
    				Context.MODE_PRIVATE);
    		try {
    			fos.write(data.getBytes("utf-8"));
    		} finally {
    			fos.close();
    		}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs the request on a new thread so the network call stays off the calling (UI) thread; the
	 * results come back through that thread.
	 */
	public final void startAuthThread(String url, String method, String body, boolean isGet){
		Thread t1 = new AuthRequestThread(this, isGet, url, method, body);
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
	
	/**
	 * Builds and shows the login dialog. The window width is set after show(), at 90% of the
	 * layout width; for example, 720 gives 648. A non-empty attempt string is shown above the
	 * fields and also posts message 3 to TalvoLio.handler.
	 */
	public final void showLoginDialog(String attempt) {
		LayoutInflater factory = LayoutInflater.from(context);
		final View signInView = factory.inflate(R.layout.attempt_sign_in, null);
		final AlertDialog signInDlg = new AlertDialog.Builder(context)
				.setView(signInView).create();
		signInDlg.show();
		
		WindowManager.LayoutParams lp = signInDlg.getWindow().getAttributes();
		lp.width = (int) (SessionConfig.getInstance().getLayoutWidth() * 0.9);
		signInDlg.getWindow().setAttributes(lp);
		
		if(attempt != null && !attempt.equals("")) {
			((TextView) signInDlg.findViewById(R.id.attempt_text)).setText(attempt);
			TalvoLio.handler.sendEmptyMessage(3);
		} else {
			((TextView) signInDlg.findViewById(R.id.attempt_text)).setVisibility(View.GONE);
		}
		
		EditText username = (EditText) signInDlg.findViewById(R.id.editTextUN);
		EditText password = (EditText) signInDlg.findViewById(R.id.editTextPW);
		
		username.setText(SessionConfig.getInstance().getUserName());
		password.setText(SessionConfig.getInstance().getPassword());

		RadioGroup group = (RadioGroup) signInDlg
				.findViewById(R.id.radioGroup);
		
		RadioButton authAnonymous = (RadioButton)signInDlg.findViewById(R.id.radioAnonymous);
		// When the user has signed in before (type > 0), the anonymous button is relabelled; it
		// stays visible only if the second auth mode is enabled. The check below hides it anyway
		// when anonymous sign-in is disabled.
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
		// The dialog always opens with the second auth mode selected, whatever type is stored.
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

	/**
	 * Always returns true. An empty auth URL or auth URL1 short-circuits to PLAYER_MSG_NO_UI. Type
	 * 0 sends the same message, type 1 sends a GET, and type 2 posts XML credentials only when
	 * auto sign-in is on and both values are stored, otherwise it opens the login dialog. Any
	 * other type does nothing.
	 */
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
				// The stored values are escaped before being spliced into the XML body, so
				// characters such as '<' or '&' in a password cannot change the document
				// structure.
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

	/**
	 * Reads the whole auth file in 1024-byte chunks and passes the text through Utils.transcode(0,
	 * ...) into authData. It returns true only for a non-empty file; a missing file or a read
	 * error prints the trace and returns false, leaving authData unchanged.
	 */
	public final boolean loadAuthData() {
		boolean result = false;
		try {
			FileInputStream fis = context.openFileInput(authFileName);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int offset;
			try {
				while (true) {
					offset = fis.read(buffer);
					if (offset == -1)
						break;
					output.write(buffer, 0, offset);
				}
			} finally {
				fis.close();
			}
			String da = output.toString();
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
	
	/**
	 * Expects the root element's "result" attribute. "success" fills authResult, but only when the
	 * hex "a" value is non-zero; "fail" stores the "value" attribute in authError. Any other
	 * result, a parse error or a zero time returns false. The required elements and attributes are
	 * read without null checks.
	 */
	public final boolean parseAuthResult() {
		boolean result = false;
		if(!authData.equals("")){
			org.dom4j.Document xd = null;
			try {
				xd = org.dom4j.DocumentHelper.parseText(authData);
			} catch (org.dom4j.DocumentException e1) {
				e1.printStackTrace();
			}
			if (xd != null) {
				org.dom4j.Element e = xd.getRootElement();
				String r = e.attribute("result").getValue();
				if (r.equals("success")) {
					authResult.status = Integer.parseInt(e.element("s").getText()
							.trim(), 16);
					String aa = e.element("a").getText().trim();
					// A 14-character value loses its first two characters, leaving 12 hex digits
					// to parse.
					if(aa.length() == 14){
						aa = aa.substring(2);
					}
					authResult.lastTime = Long.parseLong(aa, 16);
					if(authResult.lastTime != 0){
						authResult.uid = e.element("b").getText().trim();
						authResult.token = e.element("c").getText().trim();
						authResult.message = e.element("c1").getText().trim();
						if(e.element("e") != null){
							SessionConfig.getInstance().setUserName(e.element("e").getText().trim());
							if(e.element("f") != null){
								SessionConfig.getInstance().setPassword(e.element("f").getText().trim());	
								SessionConfig.getInstance().saveSettings();
							}
					   		SessionConfig.getInstance().saveSettings();
						}
						// Uses "0000" when there is no MAC address, otherwise the part of the
						// address from index 8 on.
						String mac = "0000";
						if (!SessionConfig.getInstance().getMacAddress().equals("")){
							mac = SessionConfig.getInstance().getMacAddress().substring(8);
						}
						// OR-ing with 0x10000 and dropping the first character zero-pads status to
						// four hex digits; for example, 0x2a gives "1002a", which becomes "002a".
						// The time is padded the same way: 0x5f00 gives "00005f00". This yields
						// exactly eight digits while lastTime is below 2^32.
						authResult.sid = new StringBuilder(
								Integer.toHexString(0x10000 | authResult.status)
										.substring(1)).append(mac)
								.append(Long.toHexString(0x100000000L | authResult.lastTime)
										.substring(1)).toString();
						// endpoints has the form "sid:uid:token".
						authResult.endpoints = new StringBuilder(authResult.sid)
								.append(":").append(authResult.uid).append(":")
								.append(authResult.token).toString();
						authResult.enabled = true;
						
						// The "sp" element is optional. When present, its attributes replace the
						// agent settings through applyAgentInfo; an empty "cn" falls back to the
						// English name.
						AgentInfo as = new AgentInfo();
						e = e.element("sp");
						if(e != null){
							as.id = Integer.parseInt(e.attribute("id").getValue());
							as.nameEn = e.attribute("en").getValue();
							as.nameZh = as.nameEn;
							if (!e.attribute("cn").getValue().equals("")){
								as.nameZh = e.attribute("cn").getValue();
							}
							as.chUrl = e.attribute("chURL").getValue();
	
							as.authUrl = e.attribute("authURL").getValue();
							as.authUrl1 = e.attribute("authURL1").getValue();
							as.adUrl = e.attribute("adURL").getValue();
							as.uiUrl = e.attribute("uiURL").getValue();
							as.uiUrl1 = e.attribute("uiURL1").getValue();
							as.custUpdateUrl = e.attribute("custupURL").getValue();
							if(e.attribute("msgURL") != null)
								as.msgUrl = e.attribute("msgURL").getValue();
							if(e.attribute("permitMsg") != null)
								as.permitMsg = Boolean.parseBoolean(e.attribute("permitMsg").getValue());
							if(e.attribute("permitAd") != null)
								as.permitAd = Boolean.parseBoolean(e.attribute("permitAd").getValue());
							if(e.attribute("showInfo") != null)
								as.showInfo = Boolean.parseBoolean(e.attribute("showInfo").getValue());
							if(e.attribute("phone") != null)
								as.phone = e.attribute("phone").getValue();
							if(e.attribute("website") != null)
								as.website = e.attribute("website").getValue();
							if(e.attribute("email") != null)
								as.email = e.attribute("email").getValue();
							if(e.attribute("suffixname") != null)
								as.suffixName = e.attribute("suffixname").getValue();			
							if(e.attribute("startTime") != null)
								as.startTime = e.attribute("startTime").getValue();	
							if(e.attribute("endTime") != null)
								as.endTime = e.attribute("endTime").getValue();
							SessionConfig.getInstance().applyAgentInfo(as);
							SessionConfig.getInstance().saveSettings();
						}
						
						result = true;
					}
				} else if (r.equals("fail")) {
					Log.d(LOG_TAG, "Auth fail:" + e.attribute("value").getValue());
					authError = e.attribute("value").getValue();
				}
			}
		}
		return result;
	}
}
