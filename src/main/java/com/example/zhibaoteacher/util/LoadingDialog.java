/*
 * Shows a dialog built from R.layout.dialog_loading. showDialog builds and shows a new one on each
 * call and keeps it in a static field, which setText then uses.
 */
package com.example.zhibaoteacher.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.zhibaoteacher.R;

/**
 * A small dialog with a spinner and a line of text, shown while a screen loads.
 */
public class LoadingDialog extends Dialog {
    /**
     * Holds the last dialog showDialog made, and with it that screen's Context, until the next
     * showDialog replaces it; dismissing the dialog doesn't clear it.
     */
    private static LoadingDialog dialog;
    private final TextView tvText;

    private LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        tvText = findViewById(R.id.tvText);
    }

    public static LoadingDialog showDialog(Context context) {
        dialog = new LoadingDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * Sets the text of the dialog that showDialog made last.
     */
    public static void setText(String text) {
        dialog.tvText.setText(text);
    }
}
