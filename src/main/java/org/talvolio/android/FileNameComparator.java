/*
 * Orders FileEntry rows by name ignoring case; FileBrowserAdapter sorts its folder and file lists
 * with it separately. Objects that are not FileEntry make compare throw ClassCastException.
 */
package org.talvolio.android;

import java.util.Comparator;

final class FileNameComparator implements Comparator {
    final FileBrowserAdapter adapter;

    FileNameComparator(FileBrowserAdapter parent) {
        adapter = parent;
    }

    private static int compareByName(FileEntry fileEntry1, FileEntry fileEntry2)// not used
    {
        int i = fileEntry1.name.compareToIgnoreCase(fileEntry2.name);
        return i;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        FileEntry fileentry = (FileEntry) object1;
        FileEntry fileentry1 = (FileEntry) object2;
        return fileentry.name.compareToIgnoreCase(fileentry1.name);
    }
}
