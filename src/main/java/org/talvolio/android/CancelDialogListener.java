/*
 * Cancel button of the record-folder warning that confirmRecordDir builds: cancel() closes the
 * dialog and runs any cancel listener registered on it.
 */
package org.talvolio.android;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final Recorder recorder;

    CancelDialogListener(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
