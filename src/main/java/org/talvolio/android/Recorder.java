/*
 * Records a stream to a file by running a native helper that is copied from the app's assets into
 * its private files directory, and arms timers that start and stop recordings from the stored
 * schedule. startRecording builds the helper's command line and hands it to CommandThread, which
 * puts the resulting Process in the process field; stopRecording and isRecording both work on that
 * field. scheduleRecords turns each ScheduleItem into a StartRecordTask and a StopRecordTask on
 * one Timer. confirmRecordDir shows a dialog when the record folder is unset or unusable.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.prilerio.SCClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class Recorder {
    private static final String BINARY_NAME = "sockwr";
    /**
     * Absolute path of the helper inside getFilesDir(), used both for the recording command and
     * for the chmod after a copy.
     */
    private static String binaryPath = "";
    Context context;
    static final String TAG = "SopRec";
    /**
     * CommandThread writes this from its own thread once exec returns, so it stays null for a
     * moment after startRecording; stopRecording sets it back to null.
     */
    public Process process = null;
    /**
     * Holds every armed start and stop task; scheduleRecords cancels and replaces it, so tasks
     * from an earlier call do not fire again.
     */
    Timer timer;

    /**
     * TalvoLio.schedule must already be loaded, because the constructor ends by arming timers from
     * it. binaryPath is static, so the last Recorder constructed sets it for all.
     */
    public Recorder(Context context) {
        this.context = context;
        Recorder.binaryPath = context.getFilesDir().toString() + "/" + BINARY_NAME;
        // extractBinary reports 1 when the file is present and 0 when the copy failed; a failure
        // is only reported, and the schedule is still armed below.
        boolean bInstalled = extractBinary(BINARY_NAME, binaryPath) != 0;
        if (!bInstalled) {
            Log.d(TAG, "Error: can not load sockwr");
            showToast("Error: can not load sockwr");
        }
        scheduleRecords();
    }

    /**
     * Returns 1 when the file already exists or was copied, even if chmod fails, and 0 when the
     * copy throws, which deletes the partial file. An existing file is never replaced.
     */
    private int extractBinary(String binSrc, String binDest) {
        try {
            File fp = new File(binDest);
            if (!fp.exists()) {
                InputStream assetBin = this.context.getAssets().open(binSrc);
                FileOutputStream fileOut = new FileOutputStream(binDest);
                // Copies in 4096-byte chunks; read returns -1 at end of stream, and the <= 0 test
                // also stops on a zero-length read.
                byte[] getted = new byte[4096];
                while (true) {
                    int iRead = assetBin.read(getted);
                    if (iRead <= 0) {
                        break;
                    }
                    fileOut.write(getted, 0, iRead);
                }
                fileOut.close();
                assetBin.close();
                // once copied, the binary counts as installed even if chmod fails
                try {
                    // For the constructor's call binaryPath equals binDest; mode 744 gives the
                    // owner execute permission, and waitFor lets the change finish before the
                    // method returns.
                    Process p = Runtime.getRuntime().exec("chmod 744 " + binaryPath);
                    p.waitFor();
                    return 1;
                } catch (IOException e) {
                    e.printStackTrace();
                    return 1;
                } catch (Throwable e) {
                    return 1;
                }
            }
            // An existing file is kept unchanged, so a newer asset is copied only after the file
            // has been deleted, for example through deleteBinary.
            Log.d(TAG, "##### swr exists");
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            // a partial copy would count as installed on every later start
            new File(binDest).delete();
            return 0;
        } catch (Throwable e2) {
            return 0;
        }
    }

    private void showToast(String text) {
        Toast.makeText(this.context, text, Toast.LENGTH_LONG).show();
    }

    private void deleteBinary() {
        // deleteFile resolves BINARY_NAME inside getFilesDir(), the same file that binaryPath
        // names, so the next extractBinary copies it again.
        this.context.deleteFile(BINARY_NAME);
    }

    public final boolean startRecording() {
        boolean fileOpened = true;
        // Stops any earlier process first, passing true so this stop does not send the channel
        // messages that a scheduled stop can send.
        stopRecording(true);
        String recordDest = PreferenceManager.getDefaultSharedPreferences(this.context).getString("recordDest", "");
        // With no folder set, the hint toast is shown and false returned; no command is run.
        if (recordDest.equals("")) {
            showToast(this.context.getString(R.string.setting_record_dest_hint));
            fileOpened = false;
        } else {
            Date date = new Date();
            // Minute precision: the name is Rec_ plus two-digit year, month and day, an
            // underscore, then hour and minute, then .mpg, so two starts within the same minute
            // produce the same path.
            SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmm");
            StringBuffer recordFilename = new StringBuffer();
            recordFilename.append(recordDest);
            recordFilename.append(File.separator);
            recordFilename.append("Rec_").append(sdf.format(date)).append(".mpg");
            showToast(this.context.getString(R.string.recording_start) + " " + recordFilename.toString());
            // The helper gets -R with the output path, then the loopback address,
            // SCClient.playPort and a request line.
            final String recordCmd = binaryPath + " -R " + recordFilename.toString() + " 127.0.0.1 " + SCClient.playPort + " \"GET /\" &";
            new CommandThread(this, recordCmd).start();
        }
        // True only means the command was handed to CommandThread, not that the process started.
        return fileOpened;
    }

    public final void stopRecording(boolean keepChannel) {
        if (this.process != null) {
            this.process.destroy();
            this.process = null;
        }
        // Only when keepChannel is false and the stopChannelAfterRecord preference is true or
        // unset, messages 92 and then 24 go to TalvoLio.handler in that order.
        if (!keepChannel && PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("stopChannelAfterRecord", true)) {
            Message m2 = new Message();
            m2.what = 92;
            TalvoLio.handler.sendMessage(m2);
            Message m = new Message();
            m.what = 24;
            TalvoLio.handler.sendMessage(m);
        }
    }

    public final boolean isRecording() {
        // exitValue throws IllegalThreadStateException while the process is still running, which
        // is the only path to true; a process that has exited, or none at all, gives false.
        if (this.process != null) {
            try {
                this.process.exitValue();
            } catch (IllegalThreadStateException e) {
                return true;
            }
        }
        return false;
    }

    public final void scheduleRecords() {
        // Cancelling first drops every task from the previous call, so re-arming after a schedule
        // change does not leave duplicate starts and stops.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        // A new Timer is created even when there are no schedules.
        this.timer = new Timer();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List schedules = TalvoLio.schedule.getSchedules();
        // The folder check and its dialog run only when at least one schedule exists.
        if (schedules != null && schedules.size() > 0) {
            confirmRecordDir();
            Iterator it = schedules.iterator();
            while (it.hasNext()) {
                ScheduleItem item = (ScheduleItem) it.next();
                try {
                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(df.parse(item.startTime));
                    Calendar nowTime = Calendar.getInstance();
                    // periodTime 0 means a single recording: it is armed only if its start is
                    // still in the future, so a start already past is dropped even if its duration
                    // has not yet run out. The stop fires duration minutes after the start.
                    if (item.periodTime == 0) {
                        if (startTime.after(nowTime)) {
                            this.timer.schedule(new StartRecordTask(this, item), startTime.getTime());
                            Log.d(TAG, "##### startTime.0:" + df.format(startTime.getTime()));
                            startTime.add(Calendar.MINUTE, item.duration);
                            Log.d(TAG, "##### startTime.0+duration:" + df.format(startTime.getTime()));
                            this.timer.schedule(new StopRecordTask(this, item), startTime.getTime());
                        } else {
                            Log.d(TAG, "##### startTime.0 overdue:" + df.format(startTime.getTime()));
                        }
                    } else {
                        // A recurring start rolls forward by whole periods until it is not before
                        // now.
                        while (startTime.before(nowTime)) {
                            Log.d(TAG, "##### startTime.1+p:" + df.format(startTime.getTime()));
                            startTime.add(Calendar.DATE, item.periodTime);
                        }
                        // Example: a weekly item whose first start lay 10 days ago rolls forward
                        // once to 3 days ago, then to 4 days ahead, and that becomes its first
                        // run.
                        Log.d(TAG, "##### startTime.1:" + df.format(startTime.getTime()));
                        // The repeat interval is periodTime days in milliseconds: periodTime 1
                        // gives 24 * 1 * 3600 * 1000 = 86,400,000.
                        this.timer.schedule(new StartRecordTask(this, item), startTime.getTime(), 24 * item.periodTime * 3600 * 1000);
                        // The stop is derived from the rolled start and uses the same period, so
                        // every run stops duration minutes after it starts.
                        startTime.add(Calendar.MINUTE, item.duration);
                        Log.d(TAG, "##### startTime.1+duration:" + df.format(startTime.getTime()));
                        this.timer.schedule(new StopRecordTask(this, item), startTime.getTime(), 24 * item.periodTime * 3600 * 1000);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void confirmRecordDir() {
        boolean showError = true;
        String recordDest = PreferenceManager.getDefaultSharedPreferences(this.context).getString("recordDest", "");
        // An empty setting leaves showError true. A missing folder is made with mkdir, which
        // creates only the last path element, and an existing folder must be writable.
        if (!recordDest.equals("")) {
            File recordDirectory = new File(recordDest);
            if (!recordDirectory.isDirectory()) {
                showError = !recordDirectory.mkdir();
            } else {
                showError = !recordDirectory.canWrite();
            }
        }
        if (showError) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            // Settings dismisses the dialog and opens Preferences through OpenPrefsListener;
            // Cancel goes through CancelDialogListener.
            builder.setTitle(this.context.getString(R.string.warning)).setMessage(this.context.getString(R.string.setting_record_dest_hint) + "\n" + recordDest).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(this.context.getString(R.string.settings), new OpenPrefsListener(this)).setNegativeButton(this.context.getString(R.string.cancel), new CancelDialogListener(this)).create();
            builder.show();
        }
    }
}
