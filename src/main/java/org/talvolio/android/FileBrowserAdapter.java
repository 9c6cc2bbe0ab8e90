/*
 * Backs a list view that browses folders and media files. setDirectory rebuilds the shared
 * dirEntries, fileEntries and visibleEntries lists and currentPath for one folder, using this
 * object as the filename filter; rows are a header showing the path (type 2), a .. row,
 * subfolders, then accepted files. Tapping a folder row calls setDirectory again, tapping a file
 * starts VideoPlayerActivity with every listed file as a playlist, and a long press or the delete
 * icon opens a confirmation whose yes button deletes and reloads. The back key climbs one level
 * outside the home directory and the root.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.videolan.vlc.gui.video.VideoPlayerActivity;

public final class FileBrowserAdapter extends BaseAdapter implements
        View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        FilenameFilter {

    private final String tag = getClass().getName();

    @SuppressWarnings("rawtypes")
    private ArrayList dirEntries = new ArrayList();
    @SuppressWarnings("rawtypes")
    private ArrayList fileEntries = new ArrayList();
    /**
     * visibleEntries is dirEntries followed by fileEntries, and list positions index it;
     * onItemClick relies on that order to map a position to a file index.
     */
    @SuppressWarnings("rawtypes")
    private ArrayList visibleEntries = new ArrayList();

    /**
     * Matched as whole extensions between the '#' separators, so "mp" does not match "mp3".
     */
    private String videoExtensions = "3gp#amv#ape#asf#avi#flac#flv#hlv#mkv#mov#mp3#mp4#mpeg#mpg#rm#rmvb#tta#wav#wma#wmv#xml#m3u#asx#m3u8";

    /**
     * Absolute path of the listed folder, set at the end of setDirectory and used to build every
     * child path.
     */
    String currentPath;
    private File currentDir;
    private Context context;

    public FileBrowserAdapter(Context context, String path) {
        super();
        this.context = context;
        setDirectory(path);
    }

    //convert byte size to 1000-based readable text
    private static String formatSize(long j) {
        String str = null;
        if (j < 1000)
            str = j + "B";
        else {
            // The exponent picks the unit: 1500 gives log 1, 'k' and 1.5k, while 2500000 gives log
            // 2 and 2.5M; values under 1000 stay in bytes.
            int log = (int) (Math.log(j) / Math.log(1000.0));
            // The six letters cover every positive long: Long.MAX_VALUE, about 9.2E18, gives log 6
            // and 'E'.
            String unit = String.valueOf("kMGTPE".charAt(log - 1));
            str = String.format("%.1f%s", j / Math.pow(1000.0, log), unit);
        }
        return str;
    }

    void setDirectory(String path) {
        Log.d(getClass().getName(), "setDir: " + path);
        currentDir = new File(path);
        if (currentDir != null) {
            dirEntries.clear();
            fileEntries.clear();
            visibleEntries.clear();
            // listFiles returns null when the path is not a folder or cannot be read; both null
            // and empty lead to the toast unless the path is the home directory.
            File[] listFiles = currentDir.listFiles(this);
            if ((listFiles != null && listFiles.length != 0)
                    || path.equals(SystemUtility.getHomeDirectory())) {
                int length = listFiles != null ? listFiles.length : 0;
                int index = 0;
                // add all sub-dir and file under current dir to dir list and
                // file list
                while (index < length) {
                    File file = listFiles[index];
                    // An entry that is neither a folder nor a regular file is skipped.
                    if (file.isDirectory())
                        dirEntries.add(new FileEntry(this, file.getName(), 1));
                    if (file.isFile())
                        fileEntries.add(new FileEntry(this, file.getName(), 0));

                    index++;
                }
                Comparator nameComparator = new FileNameComparator(this);
                Collections.sort(dirEntries, nameComparator);
                Collections.sort(fileEntries, nameComparator);
            } else {
                Toast.makeText(
                        context,
                        context.getString(R.string.no_file), Toast.LENGTH_LONG).show();
            }
            //add ".." in dir list, addtype=1 : dir
            dirEntries.add(0, new FileEntry(this, "..", 1));
            
            //add current dir in dir list, addtype=2 : current dir
            dirEntries.add(0, new FileEntry(this, path, 2));

            // The two inserts above both went to index 0, so the header row is first and ..
            // second, even when the listing failed; files then follow all folders.
            visibleEntries.addAll(dirEntries);
            visibleEntries.addAll(fileEntries);

            currentPath = currentDir.getAbsolutePath();
            notifyDataSetChanged();
        }
    }

    void confirmDelete(FileEntry fileEntry) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder
                .setMessage(context.getString(R.string.confirm_delete) + "\n" + fileEntry.name)
                .setPositiveButton(context.getString(R.string.yes),
                        new DeleteConfirmListener(this, fileEntry))
                .setNegativeButton(context.getString(R.string.no),
                        new DeleteCancelListener(this)).create();
        alertBuilder.show();
    }

    /**
     * Name filter for listFiles: rejects names starting with a dot and hidden files, accepts every
     * folder, and accepts a file only when its extension after the last dot is in videoExtensions
     * or maps to a video MIME type. e.g. clip.MKV passes through the list, while notes.txt and a
     * name ending in a dot are rejected.
     */
    @Override
    public final boolean accept(File file, String str) {
        boolean accepted = false;
        if (!str.startsWith(".")) {
            File f = new File(String.format("%s/%s", file.getAbsolutePath(), str));
            // If it is hidden, we are not interested on it
            if (!f.isHidden()) {
                if (f.isDirectory()) {
                    accepted = true;
                } else {
                    String name = str.toLowerCase();
                    int i = name.lastIndexOf('.');
                    // No dot, or a dot at the very end, means no extension, so the file is
                    // rejected.
                    if (i >= 0 && i != name.length() - 1) {
                        // It has an extension, is all lowercase now
                        String theExt = name.substring(i + 1).toLowerCase();
                        String mimeType = MimeTypeMap.getSingleton()
                                .getMimeTypeFromExtension(theExt);

                        if (("#" + videoExtensions + "#").indexOf("#" + theExt + "#") >= 0
                                || (mimeType != null && mimeType
                                        .startsWith("video"))) {
                            // It is video of some kind, accept it
                            accepted = true;
                        }
                    }
                }
            }
        }
        return accepted;
    }

    @Override
    public final int getCount() {
        return visibleEntries.size();
    }

    @Override
    public final Object getItem(int position) {
        return visibleEntries.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycles a previous row view when given one; for types 0, 1 and 2 the code below
        // overwrites icon, visibility and text, so nothing carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.file_list_item, parent, false);
        }

        FileEntry fileEntry = (FileEntry) visibleEntries.get(position);

        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.item_icon);
        ImageView deleteImageView = (ImageView) convertView
                .findViewById(R.id.item_del);
        deleteImageView.setClickable(true);
        // A new listener per binding keeps a recycled row's delete icon tied to the entry now
        // shown.
        deleteImageView.setOnClickListener(new DeleteClickListener(this,
                fileEntry));

        // Type 0 files show the video icon and the delete icon, type 1 folders and .. show the
        // folder icon only, and the type 2 header shows neither.
        if (fileEntry.type == 0) {
            imageView.setImageResource(R.drawable.ic_video_ctrl);
            imageView.setVisibility(View.VISIBLE);
            deleteImageView.setVisibility(View.VISIBLE);
        } else if (fileEntry.type == 1) {
            imageView.setImageResource(R.drawable.ic_folder_up);
            imageView.setVisibility(View.VISIBLE);
            deleteImageView.setVisibility(View.GONE);
        } else if (fileEntry.type == 2) {
            imageView.setVisibility(View.GONE);
            deleteImageView.setVisibility(View.GONE);
        }

        TextView textView = (TextView) convertView
                .findViewById(R.id.item_title);
        File file = new File(String.format("%s/%s", currentPath, fileEntry.name));
        StringBuilder stringBuilder = new StringBuilder(fileEntry.name);
        // File.length returns 0 for a path that does not exist, and the size suffix is then left
        // off.
        if (file.length() > 0L) {
            stringBuilder.append(" [").append(formatSize(file.length()))
                    .append("]");
        }
        textView.setText(stringBuilder.toString());

        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view,
            int position, long id) {
        FileEntry fileEntry = (FileEntry) visibleEntries.get(position);
        if (fileEntry.type != 2) {
            if (fileEntry.type == 1) {
                // Going up cuts at the last slash: /a/b becomes /a, and /a has its slash at index
                // 0, so it becomes /.
                if (fileEntry.name.equals("..")) {
                    int pos = currentPath.lastIndexOf("/");
                    if (pos > 0)
                        setDirectory(currentPath.substring(0, pos));
                    else
                        setDirectory("/");
                } else if (currentPath.equals("/")) {
                    setDirectory(String.format("/%s", fileEntry.name));
                } else {
                    setDirectory(String.format("%s/%s", currentPath, fileEntry.name));
                }
            } else if (fileEntry.type == 0) {
                // Subtracting the folder rows gives the index in fileEntries, which matches the
                // playlist order; e.g. with header, .. and two subfolders, position 5 is index 1,
                // the second file.
                int adjustedPos = position - dirEntries.size();
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                @SuppressWarnings("rawtypes")
                ArrayList plist = new ArrayList();
                Iterator videoIterator = fileEntries.iterator();
                while (videoIterator.hasNext()) {
                    FileEntry videoEntry = (FileEntry) videoIterator.next();
                    plist.add(String.format("file://%s/%s", currentPath, videoEntry.name));
                }
                intent.putExtra("selected", adjustedPos);
                intent.putExtra("playlist", plist);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterView, View view,
            int position, long id) {
        FileEntry fileEntry = (FileEntry) visibleEntries.get(position);

        if (fileEntry.type == 0) {
            confirmDelete(fileEntry);
        }

        // Reports every long press as handled, including rows where nothing happens.
        return true;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back climbs to the parent folder except at the home directory or the root; returning
        // false there leaves the key to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && !currentPath.equals(SystemUtility.getHomeDirectory())
                && !currentDir.toString().equals("/")) {
            setDirectory(currentDir.getParentFile().getAbsolutePath());
            ret = true;
        }

        return ret;
    }
}
