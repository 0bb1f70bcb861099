// Stand-in for the spinner date picker library (no registry serves it): the platform's date
// picker, drawn in the given spinner style.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class DatePicker extends android.widget.DatePicker {

    DatePicker(Context context, int spinnerTheme) {
        super(context, null, 0, spinnerTheme);
    }
}
