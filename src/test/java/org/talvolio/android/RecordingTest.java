/*
 * Drives recording end to end. A preference names the target folder, and launching the player with
 * the record flag streams the channel into a new file there. Recorder.stopRecording then ends the
 * recording, either on its own or together with playback, depending on a second preference. The
 * folder check runs separately through startRecording and confirmRecordDir. Recorder and scClient
 * are static on TalvoLio, so the after-hook stops both to keep later tests from inheriting a
 * running recording or client.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.io.File;
import java.time.Duration;
import java.time.Instant;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.gui.video.VideoPlayerActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Recording a channel into a file, stopping it, and the record-folder warning. */
public class RecordingTest extends AppTestBase {
	static final String CH = PlayTest.CH;

	@After
	public void stop() {
		// Either static may still be null when a test failed before start-up, hence the checks.
		if (TalvoLio.recorder != null)
			TalvoLio.recorder.stopRecording(true);
		if (TalvoLio.scClient != null)
			TalvoLio.scClient.uninit();
	}

	void recordTo(String dest) {
		// commit rather than apply, so the Recorder reads the new folder at once.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("recordDest", dest).commit();
	}

	@Test
	public void recordingWritesTheStreamUntilStopped() throws Exception {
		startOnPage();
		File dir = new File(app.getFilesDir(), "rec");
		dir.mkdir();
		recordTo(dir.getPath());
		app.launchPlayer(77, "Alpha Movies", CH + "77", true);
		Intent i = PlayTest.played(app);
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, i).setup().get();
		// Waits for exactly one file past 1000 bytes, so the checks below see real stream data.
		waitFor(() -> dir.listFiles().length == 1 && dir.listFiles()[0].length() > 1000);
		File rec = dir.listFiles()[0];
		assertTrue(rec.getName().matches("Rec_\\d{6}_\\d{4}\\.mpg"));
		assertEquals(app.getString(R.string.recording_start) + " " + rec.getPath(), ShadowToast.getTextOfLatestToast());
		assertTrue(TalvoLio.recorder.isRecording());
		byte[] b = Files.readAllBytes(rec.toPath());
		assertEquals("the stream without the HTTP head", 0x47, b[0]);
		// ISO-8859-1 maps every byte to one char, so the channel address carried in the stream can
		// be searched without decoding errors.
		assertTrue(new String(b, "ISO-8859-1").contains(CH + "77"));

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("stopChannelAfterRecord", false).commit();
		TalvoLio.recorder.stopRecording(false);
		idle();
		assertFalse(TalvoLio.recorder.isRecording());
		assertFalse(player.isFinishing());
		assertEquals("the channel plays on", 1, TalvoLio.scClient.state(0));
		// The length is sampled 100 ms after stopping and again 300 ms later; an unchanged size
		// shows writing has ended while the channel stays in state 1.
		Thread.sleep(100);
		long size = rec.length();
		Thread.sleep(300);
		assertEquals("but is no longer recorded", size, rec.length());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("stopChannelAfterRecord", true).commit();
		// With stopChannelAfterRecord true, the same call also finishes the player and returns
		// channel 0 to state 0.
		TalvoLio.recorder.stopRecording(false);
		idle();
		assertTrue("by default the channel stops too", player.isFinishing());
		assertEquals(0, TalvoLio.scClient.state(0));
	}

	@Test
	public void recordFolderWarning() throws Exception {
		start();
		Recorder r = TalvoLio.recorder;
		String hint = app.getString(R.string.setting_record_dest_hint);
		recordTo("");
		// An empty folder setting makes startRecording refuse with only the hint toast; the dialog
		// comes from confirmRecordDir.
		assertFalse(r.startRecording());
		assertEquals(hint, ShadowToast.getTextOfLatestToast());
		r.confirmRecordDir();
		AlertDialog d = alert();
		assertEquals(app.getString(R.string.warning), shadowOf(d).getTitle());
		assertEquals(hint + "\n", shadowOf(d).getMessage());
		assertEquals(app.getString(R.string.cancel), d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		Instant t = Instant.now(); // real time: the looper's clock stands still
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button must return within 2 s of wall time, showing that opening
		// Preferences does not block the main thread.
		assertTrue("the main thread is not held", Duration.between(t, Instant.now()).toMillis() < 2000);
		assertFalse(d.isShowing());
		assertEquals(Preferences.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// This path lies under a parent that does not exist, so a new dialog replaces the old one
		// and appends the path after the hint.
		String missing = new File(app.getFilesDir(), "no/rec").getPath();
		recordTo(missing);
		r.confirmRecordDir();
		assertNotSame(d, alert());
		assertEquals(hint + "\n" + missing, shadowOf(alert()).getMessage());
		alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(alert().isShowing());

		File dir = new File(app.getFilesDir(), "rec");
		recordTo(dir.getPath());
		// The current alert is captured before the call, so assertSame proves no new warning was
		// shown and the folder was created instead.
		d = alert();
		r.confirmRecordDir();
		assertSame("no warning for a folder it can make", d, alert());
		assertTrue(dir.isDirectory());
	}
}
