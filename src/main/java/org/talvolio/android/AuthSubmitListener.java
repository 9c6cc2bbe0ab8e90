/*
 * Handles the submit button of the sign-in dialog. It stores the auto sign-in choice, then either
 * switches to anonymous mode or checks the typed credentials and sends them to the auth server as
 * an XML post. In anonymous mode with auth type 0, the saved auth file and auth state are cleared
 * locally and message 15 is sent; with any other auth type, startGetAuth runs instead. The dialog
 * is dismissed and settings are saved only after one of these paths completes.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

final class AuthSubmitListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final AuthManager owner;

	AuthSubmitListener(AuthManager owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		RadioGroup group = (RadioGroup) dialog
				.findViewById(R.id.radioGroup);
		CheckBox savedCheckBox = (CheckBox) dialog
				.findViewById(R.id.checkBoxSaved);
		// This is set before any check, so it stays in the session config even when a check
		// rejects the input, although saveSettings is then skipped.
		SessionConfig.getInstance().setAutoSignIn(savedCheckBox.isChecked());
		if (group.getCheckedRadioButtonId() == R.id.radioAnonymous) {
			SessionConfig.getInstance().setAnonymous(true);
			SessionConfig.getInstance().setUserName("");
			SessionConfig.getInstance().setPassword("");
			if (SessionConfig.getInstance().getAuthType() == 0) {
				owner.deleteAuthFile();
				owner.authResult = new AuthState(owner);
				// The static channel list XML is emptied together with the auth file and auth
				// state.
				ChannelList.xml = "";
				TalvoLio.handler.sendEmptyMessage(15);
			} else {
				owner.startGetAuth();
			}
		} else {
			EditText userNameInput = (EditText) dialog
					.findViewById(R.id.editTextUN);
			EditText passwordInput = (EditText) dialog
					.findViewById(R.id.editTextPW);
			String userName = userNameInput.getText().toString();
			String password = passwordInput.getText().toString();
			// The user name is checked before the password. Each failure shows an alert, focuses
			// the bad field and returns with the dialog still open and nothing saved.
			if (!Utils.isValidUserName(userName)) {
				new AlertDialog.Builder(owner.context).setIcon(
						android.R.drawable.ic_dialog_alert).setMessage(
						owner.context.getString(R.string.error_un_empty))
						.create().show();
				userNameInput.requestFocus();
				return;
			}
			if (password.equals("")) {
				new AlertDialog.Builder(owner.context).setIcon(
						android.R.drawable.ic_dialog_alert).setMessage(
						owner.context.getString(R.string.error_pw_empty))
						.create().show();
				passwordInput.requestFocus();
				return;
			}
			SessionConfig.getInstance().setUserName(userName);
			SessionConfig.getInstance().setPassword(password);
			SessionConfig.getInstance().setAnonymous(false);
			// User name and password are HTML-escaped so that characters such as < or & cannot
			// break the XML. The agent id is inserted unchanged.
			String body = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><authitems request_from =\"sc\" with_cookie=\"no\"><username>"
					+ TextUtils.htmlEncode(userName)
					+ "</username><password>"
					+ TextUtils.htmlEncode(password)
					+ "</password><spid>"
					+ SessionConfig.agentInfo.id + "</spid></authitems>";
			owner.startAuthThread(SessionConfig.getAuthURL1(), "post", body, false);
		}
		// Both paths reach this point, so the dialog closes and settings are saved without waiting
		// for any auth reply.
		dialog.dismiss();
		SessionConfig.getInstance().saveSettings();
	}
}
