// Stand-in for the spinner date picker library (no registry serves it): a dialog holding a date
// picker bounded by its min and max dates, starting at the default date, that calls onDateSet on OK.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker picker;
    private final OnDateSetListener callback;

    DatePickerDialog(Context context, OnDateSetListener callback, int spinnerTheme,
                     Calendar defaultDate, Calendar minDate, Calendar maxDate) {
        super(context);
        this.callback = callback;
        picker = new DatePicker(context, spinnerTheme);
        picker.setMinDate(minDate.getTimeInMillis());
        picker.setMaxDate(maxDate.getTimeInMillis());
        picker.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
        setView(picker);
        setButton(BUTTON_POSITIVE, "TAMAM", this);
        setButton(BUTTON_NEGATIVE, "İPTAL", (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        picker.clearFocus();
        callback.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
    }
}
