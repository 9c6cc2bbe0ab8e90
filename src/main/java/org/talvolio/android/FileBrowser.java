/*
 * Lists files from the recording folder through FileBrowserAdapter and lets the user type a URL or
 * channel number to play. A typed URL and a URI the activity was started with both go to
 * VideoPlayerActivity with the same extras. The options menu adds a URL item when
 * TalvoLio.menuFlags[4] is set, plus About, both handled by FileBrowserMenuListener. Key presses
 * go first to the URL row, then to the adapter, then to the default handling.
 */
package org.talvolio.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

import java.io.File;

import org.videolan.vlc.gui.video.VideoPlayerActivity;

public class FileBrowser extends SherlockActivity implements View.OnClickListener {
    private Button playButton;
	private FileBrowserAdapter adapter;
	private ListView listView;

	LinearLayout inputLayout;
	EditText urlInput;
	/**
	 * Holds the last URL played from the input row. It stays empty until the play button is
	 * pressed.
	 */
	String currentUrl = "";
	
	private ActionBar actionBar;
	/**
	 * One listener instance serves both menu items. It tells them apart by item id.
	 */
	private OnMenuItemClickListener menuListener = new FileBrowserMenuListener(this);
	
	private void openAbout(){
		Intent aboutIntent = new Intent();
		aboutIntent.setClass(this, AboutIntent.class);
		startActivity(aboutIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.btnPlayUrl:
				// Whitespace is trimmed first, so " 123 " is treated as the number 123.
				String url = urlInput.getText().toString().trim();
				if (Utils.isNumeric(url)){
					url = "sop://broker.example:3912/"+url;
				}

				currentUrl = url;

				// The input row is hidden before the player starts, so it is closed when the user
				// returns.
				inputLayout.setVisibility(View.GONE);
				Intent i = new Intent(this, VideoPlayerActivity.class);
				// Same extras as the launch path in onCreate: id from TalvoLio.getChannelId and
				// selected 0.
				i.putExtra("id", TalvoLio.getChannelId(url));
	        	i.setData(Uri.parse(url));
	        	i.putExtra("selected", 0);
	        	i.setAction(Intent.ACTION_VIEW);
	        	startActivity(i);

				break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Support ActionBar and implement ActionBar pattern 
		actionBar = getSupportActionBar();
		// Before Ice Cream Sandwich, both bar backgrounds are set by hand, and their bitmaps tile
		// in both directions instead of stretching.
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
		
		setContentView(R.layout.file_browser);
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		String recordDir = pref.getString("recordDest", "");
		// Falls back to SystemUtility.getDefaultPath() when recordDest is unset, is not a
		// directory or is not writable, so the adapter never starts from an unusable stored path.
		if (recordDir.equals("") || !(new File(recordDir).isDirectory()) || !(new File(recordDir).canWrite()))
			recordDir = SystemUtility.getDefaultPath();

		adapter = new FileBrowserAdapter(this, recordDir);
		listView = (ListView)findViewById(R.id.lstFileBrowser);
		listView.setAdapter(adapter);
		// The adapter handles both plain and long clicks on list rows.
		listView.setOnItemClickListener(adapter);
		listView.setOnItemLongClickListener(adapter);

		inputLayout = (LinearLayout)findViewById(R.id.urlInput);
		// The URL row starts hidden. Only other code can show it.
		inputLayout.setVisibility(View.GONE);
		urlInput = (EditText)findViewById(R.id.edtUrlInput);
		playButton = (Button)findViewById(R.id.btnPlayUrl);
		playButton.setOnClickListener(this);

		String dataString = getIntent().getDataString();
		// TalvoLio.firstLaunch lets a launch URI open the player only once. After that the flag
		// stays false until something sets it again.
		if (TalvoLio.firstLaunch && dataString != null && !dataString.equals("")){

			Intent i = new Intent(this, VideoPlayerActivity.class);
			i.putExtra("id", TalvoLio.getChannelId(dataString));
			i.setData(Uri.parse(dataString));
			i.putExtra("selected", 0);
			i.setAction(Intent.ACTION_VIEW);
			startActivity(i);

			TalvoLio.firstLaunch = false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The URL item depends on TalvoLio.menuFlags[4], while About is always added. Item ids 2
		// and 3 tell the two apart in menuListener.
		if (TalvoLio.menuFlags[4]){
			menu.add(Menu.NONE, 2, 1, getString(R.string.menu_url))
				.setOnMenuItemClickListener(menuListener).setIcon(R.drawable.menu_browser_url)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}
		
		menu.add(Menu.NONE, 3, 2, getString(R.string.menu_about))
			.setOnMenuItemClickListener(menuListener).setIcon(R.drawable.menu_browser_about)
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT );

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// MENU with the row visible hides it but does not stop there. The key still reaches the
		// adapter and possibly the superclass below, because the next test only matches BACK.
		if (keyCode == KeyEvent.KEYCODE_MENU && inputLayout.getVisibility() == View.VISIBLE){
			inputLayout.setVisibility(View.GONE);
		}

		// BACK with the row visible only hides it and consumes the key. In every other case the
		// adapter sees the key first, and the activity's default handling runs only when the
		// adapter returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && inputLayout.getVisibility() == View.VISIBLE){
			inputLayout.setVisibility(View.GONE);
		}else if (!adapter.onKey(null, keyCode, event))
			result = super.onKeyDown(keyCode, event);
		
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home closes the browser. Returning false in all cases leaves the item unconsumed.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return false;
	}
}
