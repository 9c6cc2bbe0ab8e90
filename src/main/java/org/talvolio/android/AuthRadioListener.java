/*
 * Enables the user name and password fields only when the selected radio button needs typed
 * credentials; that is any choice other than anonymous or firstAuth.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.widget.RadioGroup;

final class AuthRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	private final AlertDialog dialog;
	final ServerListManager manager;
	
	AuthRadioListener(ServerListManager manager, AlertDialog dialog){
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Focus moves to the user name field only when it becomes enabled.
		if (checkedId == R.id.authAnonymous || checkedId == R.id.firstAuth) {
			dialog.findViewById(R.id.username).setEnabled(false);
			dialog.findViewById(R.id.password).setEnabled(false);
		} else {
			dialog.findViewById(R.id.username).setEnabled(true);
			dialog.findViewById(R.id.username).requestFocus();
			dialog.findViewById(R.id.password).setEnabled(true);
		}	
	}
}
