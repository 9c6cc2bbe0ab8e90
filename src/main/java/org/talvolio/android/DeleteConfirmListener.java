/*
 * Yes-button handler of the delete confirmation: deletes the file at currentPath/name, then
 * reloads the same directory so the adapter's lists and the view drop the entry.
 */
package org.talvolio.android;

import android.content.DialogInterface;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final FileBrowserAdapter adapter;
    private final FileEntry entry;

    DeleteConfirmListener(FileBrowserAdapter parent, FileEntry fileEntry)
    {
        adapter = parent;
        entry = fileEntry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        (new File(String.format("%s/%s", adapter.currentPath, entry.name))).delete();
        adapter.setDirectory(adapter.currentPath);
    }
}
