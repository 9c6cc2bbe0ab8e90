package org.talvolio.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Settings button of the record-folder warning: closes the dialog and opens Preferences.
 */
final class OpenPrefsListener implements DialogInterface.OnClickListener {
    final Recorder recorder;

    OpenPrefsListener(Recorder recorder) {
        this.recorder = recorder;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        this.recorder.context.startActivity(new Intent(this.recorder.context, Preferences.class));
    }
}
