// Stand-in for the pickerview library's options listener (not served here): OptionsPickerView calls it on confirm.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
