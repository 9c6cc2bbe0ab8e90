// Stand-in for VLC's video player activity: shows what it plays, starting the stream engine (and the
// recorder when asked) for sop:// and sp:// channels; no decoding.
package org.videolan.vlc.gui.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.prilerio.SCClient;

import java.util.ArrayList;

import org.talvolio.android.TalvoLio;

public class VideoPlayerActivity extends Activity {
	private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			TalvoLio.scClient.stop();
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		ArrayList<String> playlist = intent.getStringArrayListExtra("playlist");
		String address = playlist != null ? playlist.get(intent.getIntExtra("selected", 0)) : intent.getDataString();
		String location = address;
		if (address != null && (address.toLowerCase().startsWith("sop://") || address.toLowerCase().startsWith("sp://"))) {
			TalvoLio.scClient.start(address);
			location = "http://127.0.0.1:" + SCClient.playPort + "/";
			if (intent.getBooleanExtra("toRecord", false))
				TalvoLio.recorder.startRecording();
		}
		TextView view = new TextView(this);
		view.setText(intent.getStringExtra("name") + " (" + intent.getIntExtra("id", 0) + ")\n" + address + "\n" + location);
		setContentView(view);
		registerReceiver(finishReceiver, new IntentFilter("finish_activity"), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
}
