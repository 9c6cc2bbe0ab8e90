/*
 * Runs one command line through Runtime.exec on its own thread and stores the Process in
 * recorder.process, where stopRecording and isRecording find it. An exec failure is only printed
 * and leaves the field unchanged.
 */
package org.talvolio.android;

final class CommandThread extends Thread {
    final Recorder recorder;
    private final String command;

    CommandThread(Recorder recorder, String str) {
        this.recorder = recorder;
        this.command = str;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        try {
            this.recorder.process = Runtime.getRuntime().exec(this.command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
