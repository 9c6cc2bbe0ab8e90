/*
 * Enables or disables the sign-in dialog's user name and password fields as the auth mode radio
 * selection changes.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.widget.RadioGroup;

final class AuthModeListener implements RadioGroup.OnCheckedChangeListener {
	private final AlertDialog dialog;
	final AuthManager owner;

	AuthModeListener(AuthManager owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		// Anonymous mode needs no credentials, so both fields are disabled. Any other choice
		// enables them again and moves focus to the user name field.
		if (checkedId == R.id.radioAnonymous) {
			dialog.findViewById(R.id.editTextUN).setEnabled(false);
			dialog.findViewById(R.id.editTextPW).setEnabled(false);
			return;
		}
		dialog.findViewById(R.id.editTextUN).setEnabled(true);
		dialog.findViewById(R.id.editTextUN).requestFocus();
		dialog.findViewById(R.id.editTextPW).setEnabled(true);
	}
}
