/*
 * Handles the time chosen in a TimePickerDialog: formats it as HH:mm:ss, stores it in the owning
 * DateTimeDialog's selectedDateTime and shows it in the given text field.
 */
package org.talvolio.android;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class TimePickListener implements TimePickerDialog.OnTimeSetListener {
    final DateTimeDialog owner;
    private final EditText textField;

    private TimePickListener(DateTimeDialog parent, EditText scheduleTimeField) {
        owner = parent;
        textField = scheduleTimeField;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute come from the picker; the pattern drops the date fields, and set
        // leaves the seconds as read from getInstance, so ss shows the current second.
        calendar.set(1, 2, 5, timePicker.getCurrentHour(), timePicker.getCurrentMinute());

        String formatDateTime = (new SimpleDateFormat("HH:mm:ss")).format(calendar.getTime());
        owner.selectedDateTime = formatDateTime;
        textField.setText(owner.selectedDateTime);
    }
}
