/*
 * Starts a scheduled recording by posting message 92 at once and then message 91, carrying the
 * ScheduleItem, 2000 ms later to TalvoLio.handler.
 */
package org.talvolio.android;

import android.os.Message;

import java.util.TimerTask;

final class StartRecordTask extends TimerTask {
    final Recorder recorder;
    ScheduleItem item;

    public StartRecordTask(Recorder recorder, ScheduleItem item) {
        this.recorder = recorder;
        this.item = item;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        Message m2 = new Message();
        m2.what = 92;
        TalvoLio.handler.sendMessage(m2);
        Message m = new Message();
        m.what = 91;
        m.obj = this.item;
        TalvoLio.handler.sendMessageDelayed(m, 2000L);
    }
}
