/*
 * Handles a tap on a list row's delete icon: logs the entry name and, for file entries only (type
 * 0), opens the adapter's delete confirmation; other rows do nothing.
 */
package org.talvolio.android;

import android.util.Log;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
    final FileBrowserAdapter adapter;
    private final FileEntry entry;

    DeleteClickListener(FileBrowserAdapter fb_adapter, FileEntry fileentry) {
        adapter = fb_adapter;
        entry = fileentry;
    }

    @Override
    public final void onClick(View view) { //delete images clicked
        Log.d(getClass().getName(), "toDel: " + entry.name);
        if (entry.type == 0) {  //video file
            adapter.confirmDelete(entry);
        }
    }
}
