/*
 * Ends a scheduled recording through stopRecording(false), so the stopChannelAfterRecord
 * preference decides whether the channel messages are also sent.
 */
package org.talvolio.android;

import java.util.TimerTask;

final class StopRecordTask extends TimerTask {
    final Recorder recorder;
    ScheduleItem item;

    public StopRecordTask(Recorder recorder, ScheduleItem item) {
        this.recorder = recorder;
        this.item = item;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.recorder.stopRecording(false);
    }
}
