/*
 * One browser list row: a name plus a type code, where FileBrowserAdapter uses 0 for files, 1 for
 * folders and .., and 2 for the path header.
 */
package org.talvolio.android;

public final class FileEntry {
    final FileBrowserAdapter owner;
    public String name;
    public int type;

    public FileEntry(FileBrowserAdapter adapter, String fileName, int fileType) {
        owner = adapter;
        name = "";
        type = 0;
        name = fileName;
        type = fileType;
    }
}
