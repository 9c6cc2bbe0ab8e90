/*
 * Confirm-button handler for DateTimeDialog: copies the dialog's current selectedDateTime into the
 * target EditText, then dismisses the dialog.
 */
package org.talvolio.android;

import android.view.View;
import android.widget.EditText;

final class DialogConfirmListener implements View.OnClickListener {
    final DateTimeDialog owner;
    private final EditText textField;

    DialogConfirmListener(DateTimeDialog parent, EditText dateTimeField) {
        owner = parent;
        textField = dateTimeField;
    }

    @Override
    public final void onClick(View view) {
        textField.setText(owner.selectedDateTime);
        owner.dialog.dismiss();
    }
}
