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
 
	public List servers;
	public String errorMessage;
	boolean connected = false;
	
    String[] serverURLs = {"http://svr.alpha.example/svrlist", "http://svr.beta.example:8080/svrlist"};
	
	public String response;
	
    Context context;
    
    private final String authFileName = "auth";
	
    public ServerListManager(Context c) {
        context = c;
    }    
    
    private AgentInfo[] toSiteArray(){
    	AgentInfo[] sites = new AgentInfo[servers.size()];
    	for (int i = 0; i < servers.size(); i++) {
			sites[i] = (AgentInfo) servers.get(i);
		}
    	return sites;
    }
    
    public final void showAuthDialog(){
    	
	    LayoutInflater factory = LayoutInflater.from(context);
	    final View signInView = factory.inflate(R.layout.login, null);
	    final AlertDialog signInDlg = new AlertDialog.Builder(context).setView(signInView).create();
	    signInDlg.show();
	    
		WindowManager.LayoutParams lp = signInDlg.getWindow().getAttributes();
		lp.width = (int) (SessionConfig.getInstance().getLayoutHeight() * 0.9);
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
    
    public final void requestAuth (int authType, String name) {
    	Thread t = new ServerRequestThread(this, authType, name);
    	t.start();
    }
    
    public final boolean parseServerList () {
    	org.a.p xd = null;
		try {
			xd = org.a.s.b(response);
		} catch (org.a.q ex) {
			ex.printStackTrace();
		}
		if (xd != null) {
			servers = new ArrayList();
			org.a.u e = xd.f();
			Iterator si = e.q("s");
			while (si.hasNext()) {
				org.a.u s = (org.a.u) si.next();
				AgentInfo site = new AgentInfo();
				site.id = Integer.parseInt(s.m("id").l());
				site.nameEn = s.m("en").l();
				site.nameZh = site.nameEn;
				if (!s.m("cn").l().equals("")){
					site.nameZh = s.m("cn").l();
				}
				site.chUrl = s.m("chURL").l();

				site.authUrl = s.m("authURL").l();
				site.authUrl1 = s.m("authURL1").l();
				site.adUrl = s.m("adURL").l();
				site.uiUrl = s.m("uiURL").l();
				site.uiUrl1 = s.m("uiURL1").l();
				site.custUpUrl = s.m("custupURL").l();
				if(s.m("msgURL") != null)
					site.msgUrl = s.m("msgURL").l();
				if(s.m("permitMsg") != null)
					site.permitMsg = Boolean.parseBoolean(s.m("permitMsg").l());
				if(s.m("permitAd") != null)
					site.permitAd = Boolean.parseBoolean(s.m("permitAd").l());
				if(s.m("showInfo") != null)
					site.showInfo = Boolean.parseBoolean(s.m("showInfo").l());
				if(s.m("phone") != null)
					site.phone = s.m("phone").l();
				if(s.m("website") != null)
					site.website = s.m("website").l();
				if(s.m("email") != null)
					site.email = s.m("email").l();
				if(s.m("suffixname") != null)
					site.suffixName = s.m("suffixname").l();			
				if(s.m("startTime") != null)
					site.startTime = s.m("startTime").l();	
				if(s.m("endTime") != null)
					site.endTime = s.m("endTime").l();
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
