/*
 * Wraps an AlertDialog.Builder: callers set the message and both buttons, then show builds and
 * displays a dialog from them.
 */
package com.example.zhibaoteacher.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirm dialog: a message with a positive and a negative button.
 */
public class BaseDialog {
    private final AlertDialog.Builder builder;

    public BaseDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    /**
     * Each call builds a new dialog from the builder's settings at that moment; changes made
     * afterwards don't reach a dialog already shown.
     */
    public void show() {
        builder.show();
    }
}
