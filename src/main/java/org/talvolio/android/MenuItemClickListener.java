package org.talvolio.android;

import android.util.Log;

import com.actionbarsherlock.view.MenuItem;

final class MenuItemClickListener implements
		MenuItem.OnMenuItemClickListener {
	final TalvoLio activity;

	MenuItemClickListener(TalvoLio paramTalvoLio) {
		this.activity = paramTalvoLio;
	}

	public final boolean onMenuItemClick(MenuItem paramMenuItem) {
		Log.d("SopM", "item id : " + paramMenuItem.getItemId());
		// Only id 20 is reported handled; any other id returns false so default handling
		// continues.
		switch (paramMenuItem.getItemId()) {
		case 20:
			return true;
		default:
			return false;
		}
	}
}
