// Stand-in for the pickerview library's TimePickerView (not served here): picks a day on the framework's DatePicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {

    private final DatePicker datePicker;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        this(new DatePicker(context), listener);
    }

    private TimePickerView(DatePicker datePicker, OnTimeSelectListener listener) {
        super(datePicker.getContext(), "", datePicker);
        this.datePicker = datePicker;
        this.listener = listener;
    }

    @Override
    void onConfirm(View confirm) {
        // The chosen day at midnight, local time.
        listener.onTimeSelect(new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(),
                datePicker.getDayOfMonth()).getTime(), confirm);
    }
}
