// Stand-in for the pickerview library's OptionsPickerView (not served here): picks one item on the framework's NumberPicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Arrays;
import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final NumberPicker numberPicker;
    private final OnOptionsSelectListener listener;
    private List<?> items;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this(new NumberPicker(context), title, listener);
    }

    private OptionsPickerView(NumberPicker numberPicker, String title, OnOptionsSelectListener listener) {
        super(numberPicker.getContext(), title, numberPicker);
        this.numberPicker = numberPicker;
        this.listener = listener;
    }

    // The list itself is kept, not a copy: show() reads what it holds then.
    public void setPicker(List<?> items) {
        this.items = items;
    }

    @Override
    public void show() {
        // A NumberPicker needs at least one value, so an empty list shows one blank entry.
        String[] values = new String[Math.max(items.size(), 1)];
        Arrays.fill(values, "");
        for (int i = 0; i < items.size(); i++) {
            values[i] = String.valueOf(items.get(i));
        }
        numberPicker.setDisplayedValues(null);
        numberPicker.setMaxValue(values.length - 1);
        numberPicker.setDisplayedValues(values);
        super.show();
    }

    @Override
    void onConfirm(View confirm) {
        listener.onOptionsSelect(numberPicker.getValue(), 0, 0, confirm);
    }
}
