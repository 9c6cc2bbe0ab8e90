/*
 * Fetches and parses the list of servers (agent sites) and drives the sign-in dialog that precedes
 * it. showAuthDialog wires AuthRadioListener, AuthCancelListener and AuthConfirmListener to the
 * dialog. The confirm path calls requestAuth, which starts a ServerRequestThread. That thread
 * tries each entry of serverURLs and sets response, connected and errorMessage on this object,
 * then calls parseServerList to fill servers. The thread reports through TalvoLio.handler, so the
 * servers list is complete before the success message is posted.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServerListManager {
 
	/**
	 * A raw list holding AgentInfo objects; each parse of a document replaces it with a new list.
	 */
	public List servers;
	public String errorMessage;
	/**
	 * Set to true by ServerRequestThread after the first server whose list parses successfully;
	 * nothing shown here resets it.
	 */
	boolean connected = false;
	
    /**
     * The servers are tried in array order, and the first one that returns a parsable, non-empty
     * list wins.
     */
    String[] serverURLs = {"http://svr.alpha.example/svrlist", "http://svr.beta.example:8080/svrlist"};
	
	/**
	 * Written by ServerRequestThread before it calls parseServerList, which reads it.
	 */
	public String response;
	
    Context context;
    
    private final String authFileName = "auth";
	
    public ServerListManager(Context c) {
        context = c;
    }    
    
    /**
     * Copies the list into an array in the same order; servers must already be filled by
     * parseServerList.
     */
    private AgentInfo[] toSiteArray(){
    	AgentInfo[] sites = new AgentInfo[servers.size()];
    	for (int i = 0; i < servers.size(); i++) {
			sites[i] = (AgentInfo) servers.get(i);
		}
    	return sites;
    }
    
    /**
     * Shows the sign-in dialog at 90% of the layout width, prefilled with the stored credentials.
     * The anonymous and firstAuth buttons are hidden when their modes are disabled.
     */
    public final void showAuthDialog(){
    	
	    LayoutInflater factory = LayoutInflater.from(context);
	    final View signInView = factory.inflate(R.layout.login, null);
	    final AlertDialog signInDlg = new AlertDialog.Builder(context).setView(signInView).create();
	    signInDlg.show();
	    
		WindowManager.LayoutParams lp = signInDlg.getWindow().getAttributes();
		lp.width = (int) (SessionConfig.getInstance().getLayoutWidth() * 0.9);
		signInDlg.getWindow().setAttributes(lp);          

		EditText username = (EditText) signInDlg.findViewById(R.id.username);
		EditText password = (EditText) signInDlg.findViewById(R.id.password);
		
		username.setText(SessionConfig.getInstance().getUserName());
		password.setText(SessionConfig.getInstance().getPassword());
		
		RadioGroup group = (RadioGroup)signInDlg.findViewById(R.id.RadioGroup);
		RadioButton authAnonymous = (RadioButton)signInDlg.findViewById(R.id.authAnonymous);
		if(AppInfo.anonymousEnabled == false) {
			authAnonymous.setVisibility(View.GONE);
		}
        RadioButton firstAuth = (RadioButton)signInDlg.findViewById(R.id.firstAuth);
        if(AppInfo.secondAuthEnabled == false) {
        	firstAuth.setVisibility(View.GONE);
        }
		RadioButton secondAuth = (RadioButton)signInDlg.findViewById(R.id.secondAuth);
		
        // The anonymous mode is preselected, with the credential fields disabled, when it is
        // allowed and no user name is stored. Otherwise a stored type 1 selects firstAuth, and
        // everything else selects secondAuth.
        if (AppInfo.anonymousEnabled 
        		&& SessionConfig.getInstance().getUserName().equals("")) {
        	authAnonymous.setChecked(true);

        	signInDlg.findViewById(R.id.username).setEnabled(false);
			signInDlg.findViewById(R.id.password).setEnabled(false);
        } else if (SessionConfig.getInstance().getAuthType() == 1){
        	firstAuth.setChecked(true);
        } else {
        	secondAuth.setChecked(true);
        }

		group.setOnCheckedChangeListener(new AuthRadioListener(this, signInDlg));

		signInDlg.setOnCancelListener(new AuthCancelListener(this));
		
		Button ok = (Button)signInDlg.findViewById(R.id.signInbutton);
		ok.setOnClickListener(new AuthConfirmListener(this, signInDlg));
    }
    
    /**
     * Returns at once; the outcome arrives later as message 0 or 1 on TalvoLio.handler.
     */
    public final void requestAuth (int authType, String name) {
    	Thread t = new ServerRequestThread(this, authType, name);
    	t.start();
    }
    
    /**
     * Returns true only when the response parses and contains at least one "s" element. A parse
     * error sets errorMessage. A valid document with no "s" elements leaves an empty list and
     * returns false without touching errorMessage.
     */
    public final boolean parseServerList () {
    	org.dom4j.Document xd = null;
		try {
			xd = org.dom4j.DocumentHelper.parseText(response);
		} catch (org.dom4j.DocumentException ex) {
			ex.printStackTrace();
		}
		if (xd != null) {
			servers = new ArrayList();
			org.dom4j.Element e = xd.getRootElement();
			Iterator si = e.elementIterator("s");
			while (si.hasNext()) {
				org.dom4j.Element s = (org.dom4j.Element) si.next();
				AgentInfo site = new AgentInfo();
				// The attributes read here without null checks must be present; the optional ones
				// below are read only when present.
				site.id = Integer.parseInt(s.attribute("id").getValue());
				site.nameEn = s.attribute("en").getValue();
				site.nameZh = site.nameEn;
				if (!s.attribute("cn").getValue().equals("")){
					site.nameZh = s.attribute("cn").getValue();
				}
				site.chUrl = s.attribute("chURL").getValue();

				site.authUrl = s.attribute("authURL").getValue();
				site.authUrl1 = s.attribute("authURL1").getValue();
				site.adUrl = s.attribute("adURL").getValue();
				site.uiUrl = s.attribute("uiURL").getValue();
				site.uiUrl1 = s.attribute("uiURL1").getValue();
				site.custUpdateUrl = s.attribute("custupURL").getValue();
				if(s.attribute("msgURL") != null)
					site.msgUrl = s.attribute("msgURL").getValue();
				if(s.attribute("permitMsg") != null)
					site.permitMsg = Boolean.parseBoolean(s.attribute("permitMsg").getValue());
				if(s.attribute("permitAd") != null)
					site.permitAd = Boolean.parseBoolean(s.attribute("permitAd").getValue());
				if(s.attribute("showInfo") != null)
					site.showInfo = Boolean.parseBoolean(s.attribute("showInfo").getValue());
				if(s.attribute("phone") != null)
					site.phone = s.attribute("phone").getValue();
				if(s.attribute("website") != null)
					site.website = s.attribute("website").getValue();
				if(s.attribute("email") != null)
					site.email = s.attribute("email").getValue();
				if(s.attribute("suffixname") != null)
					site.suffixName = s.attribute("suffixname").getValue();			
				if(s.attribute("startTime") != null)
					site.startTime = s.attribute("startTime").getValue();	
				if(s.attribute("endTime") != null)
					site.endTime = s.attribute("endTime").getValue();
				servers.add(site);
			}
			if (servers.size() > 0) {
				return true;
			}
		}else{
			errorMessage = "no data is available";
		}
		return false;
    }

}
