/*
 * Settings screen built from R.xml.preferences. onCreate removes the default-list, UI and
 * child-lock groups when the build or session does not use them, attaches listeners, and picks or
 * creates a recording folder on external storage. onPreferenceChange checks an edit before it is
 * stored, while onSharedPreferenceChanged reacts after a value is written. Closing the screen
 * posts messages 3 and 21 to TalvoLio.handler.
 */
package org.talvolio.android;

import android.content.SharedPreferences;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;

import org.videolan.libvlc.LibVLC;
import org.videolan.vlc.Util;

public class Preferences extends SherlockPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	ListPreference langPref;
	ListPreference uiListPref;
	ListPreference deflistPref;
	CheckBoxPreference bigThumbnailPref;
	CheckBoxPreference autoStartPref;
	EditTextPreference recordDestPref;
	DialogChangePassword childLockPref;
	String childLockKey;
	String recordDestPath = "";
	
	private ActionBar actionBar;
	
	@Override
    public void finish() {
		// This also runs for the home button, since onOptionsItemSelected calls finish().
		// TalvoLio.handler must be non-null.
		TalvoLio.handler.sendEmptyMessage(3);
		TalvoLio.handler.sendEmptyMessage(21);

		super.finish();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preferences);
				
		// Support ActionBar and implement ActionBar pattern 
		actionBar = getSupportActionBar();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			BitmapDrawable bg = (BitmapDrawable)getResources().getDrawable(R.drawable.action_bar_background);
			bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			actionBar.setBackgroundDrawable(bg);
	
			bg = (BitmapDrawable)getResources().getDrawable(R.drawable.action_bar_background_split);
			bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			actionBar.setSplitBackgroundDrawable(bg);
		}
		
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		langPref = (ListPreference)findPreference("chLang");
		langPref.setOnPreferenceChangeListener(this);
		// This only sets the default used when no language is stored, so a saved choice is kept.
		langPref.setDefaultValue(SessionConfig.getInstance().getLanguage());
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// This listener catches writes that skip onPreferenceChange, such as the child-lock key
		// committed by DialogChangePassword.
		preferences.registerOnSharedPreferenceChangeListener(this);
		
		PreferenceScreen root = getPreferenceScreen();
		
		deflistPref = (ListPreference)findPreference("deflist");
		if (!AppInfo.showDefaultList){
			root.removePreference(deflistPref);
		}

		PreferenceGroup gp = (PreferenceGroup)findPreference("uiGroup");
		// An empty first UI URL removes the whole UI group. In that case uiListPref and
		// bigThumbnailPref stay null.
		if (!SessionConfig.getInstance().getUiURL1().equals("")){
			uiListPref = (ListPreference)findPreference("uiList");
			uiListPref.setOnPreferenceChangeListener(this);

			bigThumbnailPref = (CheckBoxPreference)findPreference("bigThumbnail");
			bigThumbnailPref.setOnPreferenceChangeListener(this);
		
			// The value is stored as a string. An unset value parses as -1, which disables the
			// thumbnail option, and only 1 enables it.
			int selected = Integer.parseInt(preferences.getString("uiList", "-1"));
			if (selected == 1){ 
				bigThumbnailPref.setEnabled(true);
			}else{
				bigThumbnailPref.setEnabled(false);
			}
		}else{
			root.removePreference(gp);
		}

		autoStartPref = (CheckBoxPreference)findPreference("isAutoStart");
		autoStartPref.setOnPreferenceChangeListener(this);
		
		recordDestPref = (EditTextPreference)findPreference("recordDest");
		recordDestPref.setOnPreferenceChangeListener(this);
		
		gp = (PreferenceGroup)findPreference("privateChKeyGroup");
		// When the lock is disabled, the group is removed and childLockPref stays null.
		if (AppInfo.childLockEnabled ) {
			childLockPref = (DialogChangePassword)findPreference("childLockKey");
			
			childLockKey = preferences.getString("childLockKey", "");
			if (childLockKey.equals("")){
				childLockPref.setSummary(getString(R.string.child_lock_disable));
			}else{
				childLockPref.setSummary(getString(R.string.child_lock_enable));
			}
		}else{
			root.removePreference(gp);
		}
		
		recordDestPath = recordDestPref.getText();
		// With storage mounted and no saved path, a video folder under external storage is created
		// if needed and saved as both the value and the default. A saved path is kept as it is.
		// Without storage, the path is cleared and the option is disabled.
		if(Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
			String externalSdcard = Environment.getExternalStorageDirectory()
                    .toString();
            // On devices whose device or manufacturer name contains the given string, the folder
            // is placed under an external_sd subfolder of external storage.
            if(Build.DEVICE.contains("Samsung") || Build.MANUFACTURER.contains("Samsung")){
            	externalSdcard +="/external_sd/";
            }
            String strRecordPath = recordDestPref.getText();
            if (strRecordPath == null || strRecordPath.equals("")) {
            	// When the prefix ends in a slash, this yields "//video", which File treats as a
            	// single separator.
            	File entry = new File(externalSdcard + "/video");
	            if (!entry.isDirectory())
					entry.mkdirs();
	            
				// If mkdirs failed, recordDestPath keeps the null or empty text read above, and
				// nothing is stored.
				if (entry.isDirectory()){
	            	recordDestPath = entry.toString();
	            	recordDestPref.setText(recordDestPath);
	                recordDestPref.setDefaultValue(recordDestPath);
	                Log.d(getClass().getName(), "##### init recordDest="+recordDestPath);
	            }

            }
		} else {
			Log.d(getClass().getName(), "!!!!! No external storage found");
            recordDestPath = "";
            recordDestPref.setText(recordDestPath);
            recordDestPref.setEnabled(false);
		}
		// The title always shows the current path, so an empty path leaves just the label and a
		// trailing space.
		recordDestPref.setTitle(getString(R.string.recording_location)+" "+recordDestPath);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return false;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// False is returned only for a rejected recording path. Returning false stops the new
		// value from being stored.
		boolean result = false;
		Log.d(getClass().getName(), "selected="+newValue);
		if (preference.getKey().equals("chLang")){
			String val = (String)newValue;
			// An empty language value is still accepted, but it is neither applied nor saved to
			// SessionConfig.
			if (!val.equals("")) { 
				SessionConfig.getInstance().setLanguage(val);
				SessionConfig.getInstance().saveSettings();
			}
		}
		else if (preference.getKey().equals("uiList")){
			int selected = Integer.parseInt((String)newValue);
			if (selected == 1){
				bigThumbnailPref.setEnabled(true);
			}else{
				bigThumbnailPref.setEnabled(false);
			}
		}
		else if (preference.getKey().equals("recordDest")){
			String path = (String)newValue;
			File pathFile = new  File(path);
			// A path that is not yet a directory gets one mkdir, so its parent must already exist.
			// For example, /sdcard/rec is created when /sdcard exists, but /a/b/c with no /a
			// fails. On failure the old path is put back and the edit is rejected.
			if (!pathFile.isDirectory() && !pathFile.mkdir()){
				recordDestPref.setText(recordDestPath);
				Toast.makeText(this, R.string.invalid_recording_path , Toast.LENGTH_LONG).show();
				return result;
			}
			recordDestPref.setTitle(getString(R.string.recording_location)+" "+path); 
			recordDestPath = path;
		}
		else if (preference.getKey().equals("isChildLockSet")){
		}
		else if (preference.getKey().equals("childLockKey")){
			String newChildLockKey = (String)newValue;
			Log.d("Preferences", "newValue: ***");
			if (newChildLockKey.equals("")){
				childLockPref.setSummary("Disabled");
			}else{
				childLockPref.setSummary("Enabled");
			}
		}
		// Every key not rejected above is accepted. This includes isChildLockSet, whose branch
		// does nothing.
		result = true;
		return result;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
		// This runs after the value is saved. It keeps the summary correct for writes that never
		// reach onPreferenceChange.
		if (key.equals("childLockKey")){
			String newChildLockKey = sharedPref.getString(key, "");
			Log.d("Preferences", "newValue: ***");
			if (newChildLockKey.equals("")){
				childLockPref.setSummary("Disabled");
			}else{
				childLockPref.setSummary("Enabled");
			}
		}
		else if (key.equalsIgnoreCase("hardware_acceleration")) {
			// The LibVLC settings are updated from sharedPref first, then LibVLC is restarted with
			// the application context so the new hardware-acceleration value is used.
			Util.updateLibVlcSettings(sharedPref);
			LibVLC.restart(SopApplication.getAppContext());
		}
	}
}
