/*
 * Handles option menu clicks for FileBrowser: item 2 toggles the inputLayout row and, when showing
 * it, fills urlInput with currentUrl and focuses it; item 3 finishes the activity; any other id
 * does nothing.
 */
package org.talvolio.android;

import android.view.View;

import com.actionbarsherlock.view.MenuItem;

final class FileBrowserMenuListener implements MenuItem.OnMenuItemClickListener {
    final FileBrowser browser;

    FileBrowserMenuListener(FileBrowser parent) {
        browser = parent;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = false;
        // Item ids are matched as plain numbers, so they must equal the ids given to the menu
        // items when they are added.
        switch (menuItem.getItemId()) {
            case 2: //action to toggle address bar edit box
                if (browser.inputLayout.getVisibility() == View.VISIBLE) {
                    browser.inputLayout.setVisibility(View.GONE);
                } else {
                    browser.inputLayout.setVisibility(View.VISIBLE);
                    browser.urlInput.setText(browser.currentUrl);
                    browser.urlInput.requestFocus();
                }
                break;
            case 3: //action to exit
                handled = false;
                browser.finish();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
