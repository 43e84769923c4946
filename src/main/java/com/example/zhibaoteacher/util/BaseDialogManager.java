/*
 * Hands out a new BaseDialog on each call; nothing is cached or shared between screens.
 */
package com.example.zhibaoteacher.util;

import android.content.Context;

public class BaseDialogManager {
    /**
     * A new confirm dialog for the given screen.
     */
    public static BaseDialog getInstance(Context context) {
        return new BaseDialog(context);
    }
}
