/*
 * Menu click handler that logs every item id and reports only item 20 as handled. Any other id
 * returns false, so the menu's normal handling continues.
 */
package org.talvolio.android;

import android.util.Log;

import com.actionbarsherlock.view.MenuItem;

final class MenuItemClickListener implements
		MenuItem.OnMenuItemClickListener {
	final TalvoLio activity;

	MenuItemClickListener(TalvoLio activity) {
		this.activity = activity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		Log.d("SopM", "item id : " + item.getItemId());
		switch (item.getItemId()) {
		case 20:
			return true;
		default:
			return false;
		}
	}
}
