// Stand-in for the USB key agent's provider (content://apphi.agent.pk.ACDataProvider/default): one row
// (user name, password) while a key is in, that is while userName is set; no row otherwise.
package apphi.agent.pk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class ACDataProvider extends ContentProvider {
	public static String userName;
	public static String password;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] {"userName", "password"});
		if (userName != null)
			cursor.addRow(new Object[] {userName, password});
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
