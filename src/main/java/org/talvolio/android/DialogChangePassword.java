/*
 * A preference dialog that sets or changes the child-lock key stored under childLockKey.
 * onBindDialogView reads the current key and finds the input fields, so it must run before
 * onClick. onClick checks the old key and that the new and confirm entries match. On failure it
 * shows an alert and uses setDialogShowing to keep the dialog open. onDialogClosed repeats the
 * same checks before it writes the new key.
 */
package org.talvolio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class DialogChangePassword extends DialogPreference implements SharedPreferences.OnSharedPreferenceChangeListener{
	private EditText	oldKeyInput,newKeyInput,confirmKeyInput;
	private String		oldKey;
	private Context		context;
	
	public DialogChangePassword(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		// The layout must contain the four ids looked up in onBindDialogView, or the field lookups
		// return null.
		setDialogLayoutResource(R.layout.dialog_change_password);
	}
	
	// Toggles the dialog's internal showing flag so a button click does not dismiss it
	static private void setDialogShowing(final DialogInterface dialog, boolean showing) {
		try {
			// The field is looked up one class above the dialog's runtime class. If reflection
			// fails, the exception is only printed and the dialog closes as usual after the click.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, showing);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onBindDialogView(View view) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		// Registered again on every bind. The callback below only logs the changed key.
		preferences.registerOnSharedPreferenceChangeListener(this);
		
		oldKey = preferences.getString("childLockKey", "");
		Log.d("MyDialog", "oldChildLockKey: ***");
		
		TextView oldLabel;
		oldLabel = (TextView)view.findViewById(R.id.lblOldPassword);
		oldKeyInput = (EditText)view.findViewById(R.id.edtChildKey);
		
		// An empty stored key means no lock is set. The old-key row is hidden, and onClick skips
		// the old-key check because oldKey is empty.
		if (oldKey.equals("")){
			oldLabel.setVisibility(View.GONE);
			oldKeyInput.setVisibility(View.GONE);
		}
		
		newKeyInput = (EditText)view.findViewById(R.id.edtNewPassword);
		confirmKeyInput = (EditText)view.findViewById(R.id.edtConfirmPassword);
		
		super.onBindDialogView(view);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			// Setting the flag back to true lets the framework dismiss the dialog as usual.
			// onDialogClosed(false) then saves nothing.
			setDialogShowing(dialog, true);
			onDialogClosed(false);
		}
		else
		{
			if (!oldKey.equals("") && !oldKeyInput.getText().toString().equals(oldKey))
			{
				new AlertDialog.Builder(context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(context.getString(R.string.invalid_password))
					.create()
					.show();
				oldKeyInput.requestFocus();
				// With mShowing left false, the dialog counts as already closed, so the dismiss
				// after the click does nothing and the user can correct the entry.
				setDialogShowing(dialog, false);
			}
			else if (!newKeyInput.getText().toString().equals(confirmKeyInput.getText().toString())){
				new AlertDialog.Builder(context)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(context.getString(R.string.password_mismatch)).create().show();
				
				confirmKeyInput.requestFocus();
				setDialogShowing(dialog, false);
			}
			else {
				setDialogShowing(dialog, true);
				// The close is called here directly, then again by the framework's own dismiss.
				// Both calls pass the checks, so the same key is written twice.
				onDialogClosed(true);
			}
		}
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// These branches mirror onClick, so a positive close from any path still stores nothing on
		// a wrong old key or a mismatch. An empty new key that matches an empty confirm is stored
		// as "", the value read as no lock.
		if (!positiveResult) {
			// Do not save
		}else if (!oldKey.equals("") && !oldKeyInput.getText().toString().equals(oldKey)){
			// Do not save
		}else if (!newKeyInput.getText().toString().equals(confirmKeyInput.getText().toString())) {
			// Do not save
		} else {
			SharedPreferences.Editor editor = getEditor();
			editor.putString("childLockKey", newKeyInput.getText().toString());
			// commit writes at once. This write does not pass through onPreferenceChange, so
			// listeners only learn of it through the shared-preference change callback.
			editor.commit();
		}

		super.onDialogClosed(positiveResult);
	}
	
	@Override
	public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key) {
		Log.d("MyDialog", "oldChildLockKey: "+key);
	}
}
