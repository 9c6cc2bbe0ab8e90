/*
 * Shows a dialog with date and time pickers and keeps selectedDateTime in step with them.
 * showDialog inflates the layout, sets both pickers to the current moment, registers this object
 * as listener on each, widens the window and wires the confirm button to DialogConfirmListener,
 * which copies selectedDateTime into the caller's EditText. A change in either picker ends in
 * onDateChanged, which reads both pickers and rewrites selectedDateTime and the preview text.
 * showDialog must run before any listener call, since onDateChanged dereferences the picker and
 * preview fields that showDialog assigns.
 */
package org.talvolio.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateTimeDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private Activity activity;
    private TextView previewView;
    String selectedDateTime;
    private String defaultDateTime;
    AlertDialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public DateTimeDialog(Activity parentActivity) {
        activity = parentActivity;
    }

    @SuppressWarnings("deprecation")
    private void initPickers(DatePicker datePicker2, TimePicker timePicker2) {
        Calendar calendar = Calendar.getInstance();
        defaultDateTime = new StringBuffer().append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH)).append("-").append(calendar.get(Calendar.DAY_OF_MONTH)).append(" ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(calendar.get(Calendar.MINUTE)).append(calendar.get(Calendar.SECOND)).toString();
        // init both sets the date and registers this object as the date-change listener; the time
        // listener is registered separately in showDialog.
        datePicker2.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker2.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker2.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }
    
    public final AlertDialog showDialog(EditText editText) {
        Calendar calendar = Calendar.getInstance();
        LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.datetime_picker, null);
        datePicker = (DatePicker)linearLayout.findViewById(R.id.DatePicker01);
        timePicker = (TimePicker)linearLayout.findViewById(R.id.TimePicker01);
        previewView = (TextView)linearLayout.findViewById(R.id.preview_datetime);
        initPickers(datePicker, timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(this);

        dialog = new AlertDialog.Builder(activity).setView(linearLayout).create();
        
        dialog.show();
        WindowManager.LayoutParams windowLayoutParams = dialog.getWindow().getAttributes();
        // Dialog width is 80% of the layout width, e.g. a width of 720 gives 576 px.
        windowLayoutParams.width = (int) (SessionConfig.getInstance().getLayoutWidth() * 0.8);
        dialog.getWindow().setAttributes(windowLayoutParams);
        
        // The confirm button is looked up on the shown dialog, whose content view is the inflated
        // layout.
        Button button = (Button)dialog.findViewById(R.id.buttonConfirm);
        button.setOnClickListener(new DialogConfirmListener(DateTimeDialog.this, editText));
        
        // Fills selectedDateTime and the preview once up front, so confirming without touching a
        // picker still copies the initial date and time.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    //there are two listeners: date picker changelistener and time picker changelistener
    
    @SuppressLint("SimpleDateFormat")
    @Override
    public final void onDateChanged(DatePicker datePicker2, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        
        // Values come from the picker fields, not the arguments, so the null and zero arguments
        // passed by showDialog and onTimeChanged do not affect the result.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        
        // Seconds are written as a literal 00, e.g. hour 14 and minute 5 show as 14:05:00 whatever
        // the current second is.
        @SuppressWarnings("deprecation")
        String formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(calendar.getTime());
        selectedDateTime = formatDateTime;
        previewView.setText(selectedDateTime);
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);   //the latter three integers should be ignored
    }
}
