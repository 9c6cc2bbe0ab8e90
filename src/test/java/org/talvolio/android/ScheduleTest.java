/*
 * Exercises ScheduleStore. Its addChannel stores an entry, returns a confirmation text and leads
 * to message 91 being posted on TalvoLio.handler at the entry's start; once delivered, that
 * message launches the player with the record flag. Entries persist, as a fresh ScheduleStore
 * shows, and reach the page through JsInterface. The after-hook cancels the recorder's timer so
 * armed starts cannot fire into later tests. DateTimeDialog's live preview and its write-back to a
 * field are checked too.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The recording schedule and its timers; the date-time picker. */
public class ScheduleTest extends AppTestBase {
	static final String CH = PlayTest.CH;
	static final long DAY = 24 * 3600 * 1000L;

	@After
	public void stopTimers() {
		if (TalvoLio.recorder != null)
			TalvoLio.recorder.timer.cancel();
	}

	static String at(long millis) {
		// Local time with seconds, the same text that addChannel takes as a start and echoes back.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	static void recordTo(TalvoLio app) {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("recordDest", new File(app.getFilesDir(), "rec").getPath()).commit();
	}

	@Test
	public void addedEntryRecordsOnTimeAndRemoveDropsIt() throws Exception {
		startOnPage();
		recordTo(app);
		JsInterface sop = js();
		// Two seconds ahead, so the entry is still upcoming when added.
		String start = at(System.currentTimeMillis() + 2000);
		assertEquals(app.getString(R.string.recording_schedule_add_successful) + " " + start,
				TalvoLio.schedule.addChannel(55, CH + "55", "Alpha Movies", start, 1, 0));
		assertTrue(sop.getSchdule().contains("Alpha Movies"));
		assertTrue(sop.getSchdule().contains(start));
		assertEquals("saved", 1, new ScheduleStore(app).getSchedules().size());

		// The message is posted from another thread; once it is queued, advancing the looper 2 s
		// delivers it.
		waitFor(() -> TalvoLio.handler.hasMessages(91));
		advance(2000);
		Intent i = PlayTest.played(app);
		assertEquals(CH + "55", i.getDataString());
		assertEquals(55, i.getIntExtra("id", 0));
		assertEquals("Alpha Movies", i.getStringExtra("name"));
		assertTrue(i.getBooleanExtra("toRecord", false));

		// Deleting through the page interface reloads the list with showSchedule() and removes the
		// saved entry as well.
		sop.delSchdule(((ScheduleItem) TalvoLio.schedule.getSchedules().get(0)).recordId);
		assertEquals("javascript: showSchedule();", shadowOf(app.webView).getLastLoadedUrl());
		assertFalse(sop.getSchdule().contains("Alpha Movies"));
		assertEquals(0, new ScheduleStore(app).getSchedules().size());
	}

	@Test
	public void timersArmOnlyUpcomingStarts() throws Exception {
		start();
		recordTo(app);
		// The last argument pairs 0, 1 and 7 with the labels' once, daily and weekly. The +3500 ms
		// offsets put the next run of entries 1 and 4 3.5 s ahead, while entry 0 is past, entry 2
		// is about 23 h away and entry 3 four days away.
		long now = System.currentTimeMillis();
		ScheduleStore s = TalvoLio.schedule;
		s.addChannel(1, CH + "1", "once, started a minute ago", at(now - 60000), 5, 0);
		s.addChannel(2, CH + "2", "daily, two days ago", at(now - 2 * DAY + 3500), 5, 1);
		s.addChannel(3, CH + "3", "daily, next in 23 h", at(now - DAY - 3600000 + 3500), 5, 1);
		s.addChannel(4, CH + "4", "weekly, next in 4 days", at(now - 3 * DAY + 3500), 5, 7);
		s.addChannel(5, CH + "5", "once", at(now + 3500), 5, 0);
		List<?> l = s.getSchedules();
		// After 1 s nothing may be queued, so starts are not posted on arming; the extra 500 ms
		// after the wait gives any wrongly armed entry time to show up.
		Thread.sleep(1000);
		assertFalse("nothing starts before its time", TalvoLio.handler.hasMessages(91));
		waitFor(() -> TalvoLio.handler.hasMessages(91, l.get(1)) && TalvoLio.handler.hasMessages(91, l.get(4)));
		Thread.sleep(500);
		assertFalse(TalvoLio.handler.hasMessages(91, l.get(0)));
		assertFalse(TalvoLio.handler.hasMessages(91, l.get(2)));
		assertFalse(TalvoLio.handler.hasMessages(91, l.get(3)));
	}

	@Test
	public void dateTimePickerFillsTheField() {
		start();
		EditText field = new EditText(app);
		AlertDialog d = new DateTimeDialog(app).showDialog(field);
		TextView preview = d.findViewById(R.id.preview_datetime);
		// The preview opens at today, with seconds fixed at 00.
		assertTrue(preview.getText().toString().matches(
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " \\d\\d:\\d\\d:00"));
		((DatePicker) d.findViewById(R.id.DatePicker01)).updateDate(2031, 0, 15);
		// updateDate above takes a zero-based month, so 0 is January; the time picker must be in
		// 24-hour view for hour 7 to read 07.
		TimePicker time = d.findViewById(R.id.TimePicker01);
		assertTrue(time.is24HourView());
		time.setHour(7);
		time.setMinute(5);
		assertEquals("2031-01-15 07:05:00", preview.getText().toString());
		d.findViewById(R.id.buttonConfirm).performClick();
		assertEquals("2031-01-15 07:05:00", field.getText().toString());
		assertFalse(d.isShowing());
	}
}
