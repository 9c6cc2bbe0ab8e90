/*
 * Handles the cancel button of the file browser's delete prompt. It keeps the adapter it was built
 * for, but the click itself only touches the dialog.
 */
package org.talvolio.android;

import android.content.DialogInterface;

//FileBrowser cancel delete file[s]
final class DeleteCancelListener implements DialogInterface.OnClickListener {
    final FileBrowserAdapter adapter;

    DeleteCancelListener(FileBrowserAdapter parent) {
        adapter = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Closing the dialog without any action leaves both the file and the listing unchanged.
        dialog.cancel();
    }
}
