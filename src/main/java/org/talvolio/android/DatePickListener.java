/*
 * Handles the date chosen in a DatePickerDialog: formats it as year-month-day text, stores it in
 * the owning DateTimeDialog's selectedDateTime and shows it in the given text field.
 */
package org.talvolio.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DatePickListener implements DatePickerDialog.OnDateSetListener {
    final DateTimeDialog owner;
    private final EditText textField;

    private DatePickListener(DateTimeDialog parent, EditText scheduleTimeField) {
        owner = parent;
        textField = scheduleTimeField;
    }
    @SuppressWarnings("deprecation")
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Reads the picker itself rather than the callback arguments; the time of day from
        // getInstance stays in the calendar, but the pattern drops it.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

        String formatDateTime = (new SimpleDateFormat("yyyy-MM-dd")).format(calendar.getTime());
        owner.selectedDateTime = formatDateTime;
        textField.setText(owner.selectedDateTime);
    }
}
