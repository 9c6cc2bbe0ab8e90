/*
 * Builds and holds the app's session settings. At construction it gathers device facts (app
 * version, screen size, locale, CPU, MAC) and picks a default recording folder. It then loads the
 * private properties file, or a bundled preset asset when that file is missing, and finally lets
 * credentials from a content provider override sign-in and switch to offline mode. Agent data
 * lives in the static agentInfo, which every instance and every static getter shares, while the
 * Properties object mirrors each setter; changes reach disk only when saveSettings() runs. When
 * the provider supplies credentials, a UsbKeyWatcher task rechecks them every 30 minutes.
 */
package org.talvolio.android;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public final class SessionConfig
{
	/**
	 * Log tag shared with UsbKeyWatcher, which logs under the same tag.
	 */
	static final String logTag = "SopCf";

	/**
	 * Package whose PackageInfo supplies versionName and versionCode in the constructor;
	 * getPackageName() also returns it.
	 */
	private String packageName = "org.talvolio.android";
	public  static DisplayMetrics displayMetrics;
	
	/**
	 * Persisted under the netAlert key; stays true when the file lacks that key.
	 */
	private boolean netAlert = true;
	
	private boolean updateFlag = false;
	
	public static String sdkVersion = "3.8.1";
	
	private String configFileName = "talvolio.properties";
	/**
	 * In-memory copy of the private properties file; every persisting setter writes here, and
	 * saveSettings() flushes the whole set to configFileName.
	 */
	private Properties settings;
	
	public static String appName;
	public static String userAgent;

	/**
	 * Set to zh_CN by the constructor when the device language contains zh, then overridden by a
	 * stored lang value if there is one; buildUpdateUrl picks its cn/ path from it.
	 */
	private String language = "en_US";

	private String osVersion = "";
	private int sdkInt = 0;
	private int versionCode = 1;
	/**
	 * The starting value is a fallback per-core maximum frequency; the constructor replaces it
	 * with frequency times core count.
	 */
	private int maxCf = 1500000;
	private String versionName = "";

	private String deviceName = "";
	private String macAddress = "";
	
	/**
	 * Set only when the preset asset was used because no properties file existed.
	 */
	public  static boolean presetLoaded = false;
	/**
	 * Static, so once the provider check sets it, it affects every instance. While it is true, the
	 * setters for URLs, credentials, authType and autoSignIn skip the properties, and the stored
	 * id is forced to 0.
	 */
	public  static boolean offlineMode = false;
	
	public  static final int appLogoRes = R.drawable.sop_icon;
	
	String userName = "";
	private String password = "";
	private boolean autoSignIn = true;
	private boolean anonymous = false;
	
	private boolean hasNeon = false;
	private int armArch = -1;
	
	private String vlcCoreName = "vlccore";

	private int authType = 0;

	/**
	 * Pixel size and density are captured once from TalvoLio.displayMetrics and do not follow
	 * later rotation, which is why the layout methods consult the current orientation.
	 */
	private int screenWidth;
	private int screenHeight;
	private float screenDensity;
	
	/**
	 * One shared agent record; each constructor call replaces it and applyAgentInfo swaps in the
	 * caller's object. The static getters read it, so an instance must be constructed first.
	 */
	public static AgentInfo agentInfo;
	    
	public static int getAgentId() {
		return agentInfo.id;
	}
    
    public static String getSuffixName() {
		return agentInfo.suffixName;
	}
    
    Context context;//保存context
	/**
	 * Returned by getCookie(); set through setToken and never persisted.
	 */
	public String token = "";

	private int listBy = 0;
	private boolean expanded = true;
	
	/**
	 * Order matters here. agentInfo must exist before the properties file is read into it, and the
	 * provider check comes last so that its credentials win over both the file and the preset.
	 */
	public SessionConfig(Context context)
	{
		this.context = context;
		try {
			// If the package is not found, versionName stays empty and versionCode stays 1; the
			// error is only printed.
			versionName = this.context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.d(logTag, "##### app_versionName="+versionName);

		try {
			versionCode = this.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.d(logTag, "##### app_versionCode="+versionCode);
		
        appName = context.getString(R.string.app_name);
        // Example: clientName Foo and versionName 2.0 on Android 10, model X, give
        // Apache-HttpClient/Null (Foo 2.0; Android 10; X).
        userAgent = String.format("Apache-HttpClient/Null (%s %s; Android %s; %s)", FeatureFlags.clientName, versionName, android.os.Build.VERSION.RELEASE, android.os.Build.MODEL);

		screenWidth = TalvoLio.displayMetrics.widthPixels;
        screenHeight = TalvoLio.displayMetrics.heightPixels;
        screenDensity = TalvoLio.displayMetrics.density;
		Log.d(logTag, "##### width="+screenWidth);
		Log.d(logTag, "##### height="+screenHeight);
		Log.d(logTag, "##### density="+screenDensity);
		
		// Any language code containing zh selects zh_CN; every other language keeps en_US.
		if(Locale.getDefault().getLanguage().indexOf("zh") != -1) {
			language = "zh_CN";
		}
		
		armArch = SystemUtility.getArmArchitecture();
		hasNeon = SystemUtility.hasNeon();
		Log.d(logTag, "##### sysArmArchitecture="+armArch);
		Log.d(logTag, "##### sysHasNeon="+hasNeon);
		
		osVersion = android.os.Build.VERSION.RELEASE;
		Log.d(logTag, "##### sysVersion="+osVersion);
		
		sdkInt = android.os.Build.VERSION.SDK_INT; // SDK版本
		Log.d(logTag, "##### sysVerCode="+sdkInt);

		// Example: if readMaxCpuFreq returns 1512000 on a 4-core device, maxCf is 6048000; if it
		// returns 0, the default 1500000 times 4 gives 6000000.
		int cMax = readMaxCpuFreq();
		
		// max frequency times core count
		if (cMax > 0)
			maxCf = cMax * Runtime.getRuntime().availableProcessors();
		else
			maxCf = maxCf * Runtime.getRuntime().availableProcessors();
		Log.d(logTag, "##### maxCF="+maxCf);
		
		// Prefers the Wi-Fi MAC; when there is no connection info or no address, it falls back to
		// the Ethernet helper.
		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String wifiMac;
		if (info != null && info.getMacAddress() != null) {
			wifiMac = info.getMacAddress();
			Log.d(logTag, "wifi mac:" + wifiMac);
		} else {
			wifiMac = Utils.getEthMacAddress(); // eth0 only
			Log.d(logTag, "eth0 mac:" + wifiMac);
		}

		// Expects the 17-character colon-separated form and joins the pairs at offsets 0, 3, 6, 9,
		// 12 and 15, so aa:bb:cc:dd:ee:0f becomes AABBCCDDEE0F. An empty address leaves macAddress
		// empty.
		if(!wifiMac.equals("")) {
			macAddress = wifiMac.substring(0, 2) + wifiMac.substring(3, 5) + wifiMac.substring(6, 8) + wifiMac.substring(9, 11) + wifiMac.substring(12, 14) + wifiMac.substring(15, 17);
			macAddress = macAddress.toUpperCase();
		}
		
		SharedPreferences defPf = PreferenceManager.getDefaultSharedPreferences(this.context);
		
		// Only fills recordDest when none is stored yet, so a folder the user chose is never
		// overwritten.
		String recDest = defPf.getString("recordDest", "");
		if (recDest == null || recDest.equals("")) {
			boolean sdCardExist = "mounted".equals(android.os.Environment.getExternalStorageState());
			if (sdCardExist) {
				String path = android.os.Environment.getExternalStorageDirectory().toString();
				
				// external storage watchout
				if (android.os.Build.DEVICE.contains("Samsung")
					|| android.os.Build.MANUFACTURER.contains("Samsung"))
					path += "/external_sd/";
				
				// When the device or manufacturer name matches the check above, the folder goes
				// under external_sd rather than the storage root; either way a video subfolder is
				// used.
				File recDir = new File(path + "/video");

				if (!recDir.isDirectory())
					recDir.mkdirs();
				
				// The path is stored only if the folder exists after mkdirs, so a failed creation
				// leaves recordDest empty and the check repeats on the next start.
				if (recDir.isDirectory()) {
					String recordDest = recDir.toString();
					SharedPreferences.Editor editor = defPf.edit();
					editor.putString("recordDest", recordDest);
					editor.commit();
					Log.d(logTag, "##### set default recordDest="+recordDest);
				}
			}			
		}
		
		// A fresh agent record with its own defaults; the file values below are applied on top of
		// it.
		agentInfo = new AgentInfo();
		
        // Keys missing from the file keep the field defaults, and each key that is present
        // overwrites its field.
        settings = new Properties();
		try {
			FileInputStream in = this.context.openFileInput(configFileName);
			try {
				settings.load(in);
			} finally {
				in.close();
			}
			
			if (settings.getProperty("lang") != null) 
				language = settings.getProperty("lang");
			if (settings.getProperty("netAlert") != null)
				netAlert = Boolean.valueOf(settings.getProperty("netAlert"));
			// The setters store URL values through Utils.cipher mode 1, and they are read back
			// here through mode 0.
			if (settings.getProperty("chURL") != null)
				agentInfo.chUrl = Utils.cipher(0, settings.getProperty("chURL"));
			if (settings.getProperty("uiURL") != null)
				agentInfo.uiUrl = Utils.cipher(0, settings.getProperty("uiURL"));
			if (settings.getProperty("uiURL1") != null)
				agentInfo.uiUrl1 = Utils.cipher(0, settings.getProperty("uiURL1"));
			if (settings.getProperty("custupURL") != null)
				agentInfo.custUpdateUrl = Utils.cipher(0, settings.getProperty("custupURL"));
			if (settings.getProperty("authURL") != null)
				agentInfo.authUrl = Utils.cipher(0, settings.getProperty("authURL"));
			if (settings.getProperty("authURL1") != null)
				agentInfo.authUrl1 = Utils.cipher(0, settings.getProperty("authURL1"));
			if (settings.getProperty("adURL") != null)
				agentInfo.adUrl = Utils.cipher(0, settings.getProperty("adURL"));
			if (settings.getProperty("msgURL") != null)
				agentInfo.msgUrl = Utils.cipher(0, settings.getProperty("msgURL"));
			// authType, id and listBy go through Integer.parseInt, so a non-numeric stored value
			// throws NumberFormatException out of the constructor.
			if (settings.getProperty("authType") != null)
				authType = Integer.parseInt(settings.getProperty("authType"));

			if (settings.getProperty("nameEn") != null)
				agentInfo.nameEn = settings.getProperty("nameEn");
			if (settings.getProperty("nameEn") != null)
				agentInfo.nameEn = settings.getProperty("nameEn");
			if (settings.getProperty("nameCn") != null)
				agentInfo.nameZh = settings.getProperty("nameCn");
			if (settings.getProperty("phone") != null)
				agentInfo.phone = settings.getProperty("phone");
			if (settings.getProperty("website") != null)
				agentInfo.website = settings.getProperty("website");
			if (settings.getProperty("email") != null)
				agentInfo.email = settings.getProperty("email");
			if (settings.getProperty("suffixname") != null)
				agentInfo.suffixName = settings.getProperty("suffixname");
			if (settings.getProperty("endTime") != null)
				agentInfo.endTime = settings.getProperty("endTime");
						
			if (settings.getProperty("id") != null)
				agentInfo.id = Integer.parseInt(settings.getProperty("id"));

			if (settings.getProperty("permitMsg") != null)
				agentInfo.permitMsg = Boolean.valueOf(settings.getProperty("permitMsg"));
			if (settings.getProperty("permitAd") != null)
				agentInfo.permitAd = Boolean.valueOf(settings.getProperty("permitAd"));
			if (settings.getProperty("showInfo") != null)
				agentInfo.showInfo = Boolean.valueOf(settings.getProperty("showInfo"));
			
			// Credentials are read back through cipher mode 0, matching setUserName and
			// setPassword, which store them with mode 1 outside offline mode.
			if (settings.getProperty("userName") != null)
				userName = Utils.cipher(0, settings.getProperty("userName"));
			if (settings.getProperty("passWord") != null)
				password = Utils.cipher(0, settings.getProperty("passWord"));
			if (settings.getProperty("listBy") != null)
				listBy = Integer.parseInt(settings.getProperty("listBy"));
			if (settings.getProperty("isExpand") != null)
				expanded = Boolean.valueOf(settings.getProperty("isExpand"));
			if (settings.getProperty("autoSignIn") != null)
				autoSignIn = Boolean.valueOf(settings.getProperty("autoSignIn"));
			if (settings.getProperty("isAnonymous") != null)
				anonymous = Boolean.valueOf(settings.getProperty("isAnonymous"));
		} catch (FileNotFoundException e) {
			// First run without a properties file. Credentials come in plain form from the
			// presettings asset, are passed through the setters with authType 2, and are saved at
			// once, so the next start reads the file instead.
			Log.d(logTag, "no config file!!!!!!");
			try {
				Log.d(logTag, "found preset file!!!!!!");
				InputStream in = this.context.getAssets().open("presettings");  
	        	Properties pp = new Properties();
	        	try {
	        		pp.load(in);
	        	} finally {
	        		in.close();
	        	}

				if (pp.getProperty("userName") != null) {
					userName = pp.getProperty("userName");
					Log.d(logTag, "userName="+userName);
				}
				if (pp.getProperty("passWord") != null) {
					password = pp.getProperty("passWord");
					Log.d(logTag, "passWord=***");
				}

				setAuthType(2);
				setUserName(userName);
				setPassword(password);
				setAnonymous(false);
				setAutoSignIn(true);
        
				saveSettings();
				
				// Not reached when loading the asset fails; the exception is printed and the
				// defaults stay.
				presetLoaded = true;
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		} catch (IOException e) {
		}
		
		// check sops usb key
		Uri usbKeyUri = Uri.parse("content://apphi.agent.pk.ACDataProvider/default");
		// Reads only the provider's first row, taking column 0 as the user name and column 1 as
		// the password.
		ContentResolver resolver = context.getContentResolver();
		Cursor cc = resolver.query(usbKeyUri, null, null, null, null);

		try {
			// setAuthType(2) runs before offlineMode is set, so authType is still stored. After
			// that, setUserName, setPassword and setAutoSignIn change only memory. The agent id is
			// cleared and authUrl emptied.
			if(cc != null && cc.moveToNext()) {
				userName = cc.getString(0);
				Log.d(logTag, "ex userName="+userName);
				password = cc.getString(1);
				setAuthType(2);
				
				offlineMode = true;
				agentInfo.id = 0;
				agentInfo.authUrl = "";
			
				setUserName(userName);
				setPassword(password);
				setAutoSignIn(true);
            
				// Writes authType 2 and the other keys. keepAliveTask is then scheduled on a new
				// Timer thread with a 1800000 ms (30-minute) first delay and the same period.
				saveSettings();
			
				// create a timer to check if usb key removed
				new Timer().schedule(keepAliveTask, 1800000, 1800000);
			}
		} catch(Exception e){
			Log.d(logTag, e.toString());
		} finally {
			// The cursor is closed on every path, including when reading the row throws.
			if (cc != null)
				cc.close();
		}
	}
	
	private int getSdkInt() {
		return sdkInt;
	}
	
	private int getMaxCf() {
		return maxCf;
	}
	
	/**
	 * Runs cat on /proc/cpuinfo and appends the output in 24-byte chunks; returns N/A if the
	 * process cannot start.
	 */
	private static String readCpuInfo() {
        String cpuInfo = "";
        try{
        	String args[] = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process=cmd.start();
            InputStream in = process.getInputStream();
            byte bb[]=new byte[24];
            while(in.read(bb)!=-1){
                cpuInfo += new String(bb);
            }
            in.close();
        } catch (IOException e) {
        	e.printStackTrace();
        	cpuInfo = "N/A";
        }
        return cpuInfo;          
	}
	
	/**
	 * Reads cpu0's maximum frequency by running cat on the sysfs file and parsing the text. A
	 * start failure or unparsable output returns 0, which the constructor treats as unknown.
	 */
	private static int readMaxCpuFreq() {
        String cpuInfo = "";
        int freq = 0;
        Process process = null;
        try{
        	String args[] = {"/system/bin/cat",
        		"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            process=cmd.start();
            InputStream in = process.getInputStream();
            // For a short value such as 1512000 plus a newline, the rest of the zeroed buffer
            // becomes NUL characters, and trim() below strips them along with the newline.
            byte bb[]=new byte[24];
            while(in.read(bb)!=-1){
                cpuInfo += new String(bb);
            }
            in.close();
        } catch (IOException e) {
        	e.printStackTrace();
        	cpuInfo = "N/A";
        } finally {
        	// also closes its pipes
        	if (process != null)
        		process.destroy();
        }
        
        try {
        	// N/A or empty output fails to parse and leaves freq at 0.
        	freq = Integer.parseInt(cpuInfo.trim());
        } catch (NumberFormatException e) {
        }
        
        return freq;
	}
	
	private static String getCustUpdateURL() {
		return agentInfo.custUpdateUrl;
	}
	
	private static String getAdURL() {
		return agentInfo.adUrl;
	}

	private boolean isUpdateFlag() {
		return updateFlag;
	}

	private boolean isAnonymous() {
		return anonymous;
	}
	
	private boolean hasNeon() {
		return hasNeon;
	}

	private int getArmArch() {
		return armArch;
	}
	
	/**
	 * Returns the shorter side in landscape and the longer side in portrait, whatever orientation
	 * the stored size came from. For example, a 720x1280 capture gives 720 in landscape and 1280
	 * in portrait.
	 */
	private int getLayoutHeight() {
		int h;
		
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	if (screenWidth >= screenHeight)
        		h = screenHeight;
    		else
    			h = screenWidth;
        } else {
        	if (screenWidth >= screenHeight)
        		h = screenWidth;
    		else
    			h = screenHeight;
        }
		
		return h;
	}
	
	private float getDensity() {
		return screenDensity;
	}
    
    private static String getNameEn() {
		return agentInfo.nameEn;
	}
    
    private static String getNameCn() {
		return agentInfo.nameZh;
	}   
    
    private static boolean isPermitMsg() {
        return agentInfo.permitMsg;
	}
    
    private static boolean isPermitAd() {
        return agentInfo.permitAd;
	}
    
    private static boolean isShowInfo() {
        return agentInfo.showInfo;
	}

	private static String getPhone() {
        return agentInfo.phone;
	}
    
    private static String getWebsite() {
        return agentInfo.website;
	}
    
    private static String getEmail() {
        return agentInfo.email;
	}

    private static String getStartTime() {
        return agentInfo.startTime;
	}
    
    private static String getEndTime() {
        return agentInfo.endTime;
	}
    
    /**
     * Stays null until setInstance is called; getInstance never creates one.
     */
    private static SessionConfig instance = null; 
	
    public static synchronized SessionConfig getInstance() {  
                return instance;
    }  
  
    public static void setInstance(SessionConfig instance) {  
                SessionConfig.instance = instance;  
    }
    
    /**
     * In offline mode the stored id is forced to 0, while the in-memory id still takes agentId.
     */
    private void setAgentId(int agentId) {
        this.agentInfo.id = agentId;
        if (!offlineMode)
        	settings.setProperty("id", ""+agentId);
        else
        	settings.setProperty("id", "0");
	} 
    
    private void setNetAlert(boolean netAlert) {
        this.netAlert = netAlert;
        settings.setProperty("netAlert", new Boolean(netAlert).toString());
	}
    
    /**
     * Changes memory only; no properties key is written here.
     */
    public static void setSuffixName(String suffixName) {
        agentInfo.suffixName = suffixName;
	}
    
    private void setExpanded(boolean expand) {
        this.expanded = expand;
        settings.setProperty("isExpand", new Boolean(expand).toString());
	}

    private void setPermitMsg(boolean permitMsg) {
        this.agentInfo.permitMsg = permitMsg;
        settings.setProperty("permitMsg", new Boolean(permitMsg).toString());
	}

    private void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
	}
    
    private void setPermitAd(boolean permitAd) {
        this.agentInfo.permitAd = permitAd;
        settings.setProperty("permitAd", new Boolean(permitAd).toString());
	}
    
    void setVersionName(String versionName) {
        this.versionName = versionName;
	}
    
    private void setShowInfo(boolean showInfo) {
        this.agentInfo.showInfo = showInfo;
        settings.setProperty("showInfo", new Boolean(showInfo).toString());
	}

	private void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}    
    
    public static String getChURL() {
        return agentInfo.chUrl;
	}
    
    private void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
	}
    
    /**
     * The URL setters always update memory, but they persist through cipher mode 1 only outside
     * offline mode.
     */
    private void setChURL(String chURL) {
        this.agentInfo.chUrl = chURL;
        if (!offlineMode)
        	settings.setProperty("chURL", Utils.cipher(1, chURL));
	}
    
    private void setUiURL(String uiURL) {
        this.agentInfo.uiUrl = uiURL;
        if (!offlineMode)
        	settings.setProperty("uiURL", Utils.cipher(1, uiURL));
	}
    
    private void setUiURL1(String uiURL1) {
        this.agentInfo.uiUrl1 = uiURL1;
        if (!offlineMode)
        	settings.setProperty("uiURL1", Utils.cipher(1, uiURL1));
	}

    public static String getUiURL1() {
        return agentInfo.uiUrl1;
	}

    private void setAuthURL(String authURL) {
        this.agentInfo.authUrl = authURL;
        if (!offlineMode)
        	settings.setProperty("authURL", Utils.cipher(1, authURL));
	}

    public static String getAuthURL() {
        return agentInfo.authUrl;
	}
    
    private void setAuthURL1(String authURL1) {
        this.agentInfo.authUrl1 = authURL1;
        if (!offlineMode)
        	settings.setProperty("authURL1", Utils.cipher(1, authURL1));
	}
    
    public static String getAuthURL1() {
        return agentInfo.authUrl1;
	}
    
    private void setCustUpdateURL(String custUpdateURL) {
        this.agentInfo.custUpdateUrl = custUpdateURL;
        if (!offlineMode)
        	settings.setProperty("custupURL", Utils.cipher(1, custUpdateURL));
    }

    private void setAdURL(String adURL) {
        this.agentInfo.adUrl = adURL;
        if (!offlineMode)
        	settings.setProperty("adURL", Utils.cipher(1, adURL));
    }
    
    public static String getMsgURL() {
        return agentInfo.msgUrl;
	}

    private void setMsgURL(String msgURL) {
        this.agentInfo.msgUrl = msgURL;
        if (!offlineMode)
        	settings.setProperty("msgURL", Utils.cipher(1, msgURL));
    }
    
    /**
     * Name and contact fields are persisted whether or not offline mode is on.
     */
    private void setNameEn(String nameEn) {
        this.agentInfo.nameEn = nameEn;
        settings.setProperty("nameEn", nameEn);
	}

    private void setNameCn(String nameCn) {
        this.agentInfo.nameZh = nameCn;
        settings.setProperty("nameCn", nameCn);
	}

    private void setPhone(String phone) {
    		this.agentInfo.phone = phone;
    		settings.setProperty("phone", phone);
    }
    
    private void setWebsite(String website) {
    		this.agentInfo.website = website;
    		settings.setProperty("website", website);
    }
    
    private void setEmail(String email) {
    		this.agentInfo.email = email;
    		settings.setProperty("email", email);
    }

    private void setStartTime(String startTime) {
    		this.agentInfo.startTime = startTime;
    		settings.setProperty("startTime", startTime);
    }
    
    private void setEndTime(String endTime) {
    		this.agentInfo.endTime = endTime;
    		settings.setProperty("endTime", endTime);
    }

    public final String getCookie() {
    		return token;
    }
    
    /**
     * authType is persisted only outside offline mode; the constructor sets it to 2 before
     * switching offline.
     */
    public final void setAuthType(int authType) {
      	this.authType = authType;
      	if (!offlineMode)
      		settings.setProperty("authType", Integer.toString(authType));
	}

    public final void setLanguage(String language) {
		this.language = language;
        settings.setProperty("lang", language);
	}
  
    /**
     * Makes the passed object the shared agentInfo, then mirrors its fields into the properties
     * under the same offline rules as the single setters. suffixName is not written to the
     * properties, and nothing reaches disk until saveSettings().
     */
    public final void applyAgentInfo(AgentInfo agentInfo) {
    	this.agentInfo = agentInfo;
    	
        this.agentInfo.id = agentInfo.id;
        if (!offlineMode)
        	this.settings.setProperty("id", ""+agentInfo.id);
        else
        	this.settings.setProperty("id", "0");
        // Properties.setProperty throws NullPointerException for a null value, so the name,
        // contact and time fields must be non-null.
        this.agentInfo.nameEn = agentInfo.nameEn;
        this.settings.setProperty("nameEn", agentInfo.nameEn);
        this.agentInfo.nameZh = agentInfo.nameZh;
        this.settings.setProperty("nameCn", agentInfo.nameZh);
        this.agentInfo.chUrl = agentInfo.chUrl;
        if (!offlineMode)
        	this.settings.setProperty("chURL", Utils.cipher(1, agentInfo.chUrl));
        this.agentInfo.authUrl = agentInfo.authUrl;
        if (!offlineMode)
        	this.settings.setProperty("authURL", Utils.cipher(1, agentInfo.authUrl));
        this.agentInfo.authUrl1 = agentInfo.authUrl1;
        if (!offlineMode)
        	this.settings.setProperty("authURL1", Utils.cipher(1, agentInfo.authUrl1));        
        this.agentInfo.uiUrl = agentInfo.uiUrl;
        if (!offlineMode)
        	this.settings.setProperty("uiURL", Utils.cipher(1, agentInfo.uiUrl));
        this.agentInfo.uiUrl1 = agentInfo.uiUrl1;
        if (!offlineMode)
        	this.settings.setProperty("uiURL1", Utils.cipher(1, agentInfo.uiUrl1));
        this.agentInfo.custUpdateUrl = agentInfo.custUpdateUrl;
        if (!offlineMode)
        	this.settings.setProperty("custupURL", Utils.cipher(1, agentInfo.custUpdateUrl));
        this.agentInfo.adUrl = agentInfo.adUrl;
        if (!offlineMode)
        	this.settings.setProperty("adURL", Utils.cipher(1, agentInfo.adUrl));
        this.agentInfo.msgUrl = agentInfo.msgUrl;
        if (!offlineMode)
        	this.settings.setProperty("msgURL", Utils.cipher(1, agentInfo.msgUrl));

        this.agentInfo.permitMsg = agentInfo.permitMsg;
        this.settings.setProperty("permitMsg", new Boolean(agentInfo.permitMsg).toString());
        this.agentInfo.permitAd = agentInfo.permitAd;
        this.settings.setProperty("permitAd", new Boolean(agentInfo.permitAd).toString());
        this.agentInfo.showInfo = agentInfo.showInfo;
        settings.setProperty("showInfo", new Boolean(agentInfo.showInfo).toString());
        this.agentInfo.phone = agentInfo.phone;
        this.settings.setProperty("phone", agentInfo.phone);
        this.agentInfo.website = agentInfo.website;
        this.settings.setProperty("website", agentInfo.website);
        this.agentInfo.email = agentInfo.email;
        this.settings.setProperty("email", agentInfo.email);
        this.agentInfo.suffixName = agentInfo.suffixName;
        this.agentInfo.startTime = agentInfo.startTime;
        this.settings.setProperty("startTime", agentInfo.startTime);
        this.agentInfo.endTime = agentInfo.endTime;
        this.settings.setProperty("endTime", agentInfo.endTime);        
	}

    
    /**
     * Like the credential setters, it skips the properties while offline.
     */
    public final void setAutoSignIn(boolean autoSignIn) {
    		this.autoSignIn = autoSignIn;
    		if (!offlineMode)
    			settings.setProperty("autoSignIn", new Boolean(autoSignIn).toString());
	}

    public final void setListBy(int listBy) {
    		this.listBy = listBy;
    		settings.setProperty("listBy", Integer.toString(listBy));
	}

    public final void setUserName(String userName) {
    		this.userName = userName;
    		if (!offlineMode)
    			settings.setProperty("userName", Utils.cipher(1, userName));
	}
	
	public final void setAnonymous(boolean anonymous) {
    		this.anonymous = anonymous;
    		settings.setProperty("isAnonymous", new Boolean(anonymous).toString());
	}
	
	/**
	 * Overwrites the private file with every key in settings. When opening or writing fails, the
	 * error is only printed and the method returns false.
	 */
	public final boolean saveSettings() {
		boolean isSave = false;
		FileOutputStream confStream;
		
	    try {
			confStream = context.openFileOutput(configFileName,
					Context.MODE_PRIVATE);
		
			try {
				settings.store(confStream, null);
			} finally {
				confStream.close();
			}

			isSave = true;
       } catch (FileNotFoundException e) {
            e.printStackTrace();
       } catch (IOException e) {
	        e.printStackTrace();
       }
	    
	    return isSave;
	}
	
	public final String getPackageName() {
		return packageName;
	}
	
	public final void setPassword(String password) {
		this.password = password;
		if (!offlineMode)
			settings.setProperty("passWord", Utils.cipher(1, password));
	}

	public final String getOsVersion() {
		return osVersion;
	}

	public final String getVersionName() {
		return versionName;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final boolean isNetAlert() {
		return netAlert;
	}

	public final String getDeviceName() {
		return deviceName;
	}

	public final String getMacAddress() {
		return macAddress;
	}

	/**
	 * Reads the default preferences on each call, so a change there is seen at once; defaults to
	 * false.
	 */
	public final boolean isBigThumbnail() {
		SharedPreferences defPf = PreferenceManager.getDefaultSharedPreferences(context);
		boolean bigThumb = defPf.getBoolean("bigThumbnail", false);
		
		return bigThumb;
	}
	
	/**
	 * uiList is stored as a string, and its default of -1 means getUiUrl chooses automatically. A
	 * non-numeric value throws NumberFormatException.
	 */
	public final int getUiListMode() {
		SharedPreferences defPf = PreferenceManager.getDefaultSharedPreferences(context);
		String uiMode = defPf.getString("uiList", "-1");
		return Integer.parseInt(uiMode);
	}

	/**
	 * Mode 1 returns uiUrl1 only when it is non-empty, otherwise uiUrl. In automatic mode the
	 * longer screen side decides: a 1280x720 screen (1280 ≥ 800) with uiUrl1 set uses uiUrl1,
	 * while a 480x320 screen uses uiUrl.
	 */
	public final String getUiUrl() {
		int uiMode = getUiListMode();
		
		if (uiMode == -1) {
			int width;
			if (screenWidth > screenHeight)
				width = screenWidth;
			else
				width = screenHeight;
			
			if (width >= 800 && agentInfo.uiUrl1 != null && !agentInfo.uiUrl1.equals(""))
				uiMode = 1;
			else
				uiMode = 0;
		}
		
		if (uiMode == 1 && agentInfo.uiUrl1 != null && !agentInfo.uiUrl1.equals(""))
			return agentInfo.uiUrl1;
		else
			return agentInfo.uiUrl;
	}

	/**
	 * Example: an empty custUpdateUrl, language zh_CN and clientName Foo give the built-in base
	 * followed by cn/update/foo.xml?sys=<osVersion>&ver=<versionName>&dname=<encoded model>. Only
	 * dname is URL-encoded.
	 */
	public final String buildUpdateUrl() {
		StringBuilder sb = new StringBuilder();
		if (!agentInfo.custUpdateUrl.equals("")) {
			sb.append(agentInfo.custUpdateUrl);
		} else {
			sb.append("http://up.vendor.example/");
		}
		
		if (language.indexOf("zh") != -1)
			sb.append("cn/update/");
		else
			sb.append("update/");
		
		if (!FeatureFlags.clientName.equals(""))
			sb.append(FeatureFlags.clientName.toLowerCase()).append(".xml");
		else
			sb.append("android.xml");

		sb.append("?sys=" + osVersion);
		sb.append("&ver=" + versionName);
		try {
			// If UTF-8 encoding throws, the dname parameter is left out.
			sb.append("&dname=" + URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return sb.toString();
	}

	public final int getAuthType() {
		return authType;
	}
	
	public final int getListBy() {
		return listBy;
	}

	public final boolean isExpanded() {
		return expanded;
	}

	/**
	 * Flips the flag and mirrors it into the properties; saveSettings() must run for the change to
	 * survive a restart.
	 */
	public final void toggleExpanded() {
		expanded = !expanded;
        settings.setProperty("isExpand", new Boolean(expanded).toString());
	}

	public final String getLanguage() {
		return language;
	}
	
	public final String getUserName() {
		return userName;
	}

	public final String getPassword() {
		return password;
	}
	
	public final boolean isAutoSignIn() {
		return autoSignIn;
	}

	/**
	 * The reverse of getLayoutHeight: the longer side in landscape and the shorter in portrait, so
	 * 720x1280 gives 1280 in landscape and 720 in portrait.
	 */
	public final int getLayoutWidth() {
		int w;
		
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        	if (screenWidth >= screenHeight)
        		w = screenWidth;
    		else
    			w = screenHeight;
        } else {
        	if (screenWidth >= screenHeight)
        		w = screenHeight;
    		else
    			w = screenWidth;
        }
		
		return w;
	}
	
	/**
	 * Created by the field initializer, which runs before the constructor body, so the constructor
	 * can schedule it. A TimerTask can be scheduled only once.
	 */
	TimerTask keepAliveTask = new UsbKeyWatcher(this);
}
