package org.talvolio.android;

import android.app.AlertDialog;
import android.widget.RadioGroup;

/**
 * Keeps the credential fields editable only while a non-anonymous mode is checked.
 */
final class AuthModeListener implements RadioGroup.OnCheckedChangeListener {
	private final AlertDialog dialog;
	final AuthManager owner;

	AuthModeListener(AuthManager paramAuthManager, AlertDialog paramAlertDialog) {
		this.owner = paramAuthManager;
		this.dialog = paramAlertDialog;
	}

	public final void onCheckedChanged(RadioGroup paramRadioGroup,
			int paramInt) {
		// Anonymous mode takes no user name or password, so both fields are disabled.
		if (paramInt == R.id.radioAnonymous) {
			dialog.findViewById(R.id.editTextUN).setEnabled(false);
			dialog.findViewById(R.id.editTextPW).setEnabled(false);
			return;
		}
		dialog.findViewById(R.id.editTextUN).setEnabled(true);
		dialog.findViewById(R.id.editTextUN).requestFocus();
		dialog.findViewById(R.id.editTextPW).setEnabled(true);
	}
}
