/*
 * Handles the confirm button of the sign-in dialog built by ServerListManager.showAuthDialog. It
 * reads the selected radio button, stores the chosen mode and credentials in SessionConfig, then
 * asks the manager to request the server list for that auth type. The anonymous choice maps to
 * type 0 and firstAuth maps to type 1; any other choice maps to type 2, which needs a valid user
 * name and a non-empty password.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

final class AuthConfirmListener implements View.OnClickListener {

	private final AlertDialog dialog;
	final ServerListManager manager;
	
	AuthConfirmListener(ServerListManager manager, AlertDialog dialog){
		this.manager = manager;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		RadioGroup group = (RadioGroup)dialog.findViewById(R.id.RadioGroup);
		
		CheckBox autoSignin = (CheckBox)dialog.findViewById(R.id.auto_login);
		// This runs before validation, so the checkbox value reaches SessionConfig even when the
		// method returns early below; saveSettings is called only on the three success paths.
		SessionConfig.getInstance().setAutoSignIn(autoSignin.isChecked());

		if (group.getCheckedRadioButtonId() == R.id.authAnonymous){
			SessionConfig.getInstance().setAnonymous(true);
			SessionConfig.getInstance().setUserName("");
			SessionConfig.getInstance().setPassword("");
			SessionConfig.getInstance().setAuthType(0);
			SessionConfig.getInstance().saveSettings();
			manager.requestAuth(0, "");
		} else if(group.getCheckedRadioButtonId() == R.id.firstAuth){
			SessionConfig.getInstance().setAnonymous(false);
			SessionConfig.getInstance().setUserName("");
			SessionConfig.getInstance().setPassword("");
			SessionConfig.getInstance().setAuthType(1);
			SessionConfig.getInstance().saveSettings();
			manager.requestAuth(1, "");
		} else {
			EditText username = (EditText) dialog
					.findViewById(R.id.username);
			EditText password = (EditText) dialog
					.findViewById(R.id.password);
			
			// The user name is trimmed but the password is not, so spaces around a password stay
			// part of it.
			String user = username.getText().toString().trim();
			String pass = password.getText().toString();

			if (Utils.isValidUserName(user) == false) {
				new AlertDialog.Builder(manager.context)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setMessage(
								manager.context.getString(R.string.invalid_name)).create()
						.show();
				username.requestFocus();
				// Returning before dismiss keeps the dialog open so the user can correct the field
				// that now has focus.
				return;
			}
			if(pass.equals("")){
				new AlertDialog.Builder(manager.context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(manager.context.getString(R.string.invalid_password)).create()
				.show();
				password.requestFocus();
				return;
			}
			SessionConfig.getInstance().setAuthType(2);
			SessionConfig.getInstance().setUserName(user);
			SessionConfig.getInstance().setPassword(pass);
			SessionConfig.getInstance().setAnonymous(false);
			SessionConfig.getInstance().saveSettings();
			
			manager.requestAuth(2, user);
		}

		// Reached only after requestAuth has started a request, so the dialog closes only on a
		// valid submission.
		dialog.dismiss();
		
	}
}
