/*
 * Debounces clicks app-wide through one static timestamp of the last accepted click.
 */
package com.example.zhibaoteacher.util;

import android.os.SystemClock;

public class MyUtil {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting at minus the delay lets the first click through even when elapsedRealtime is still
     * below 500.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * True for a click that comes within MIN_CLICK_DELAY_TIME of the last accepted one; such a
     * click is not accepted.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // E.g. with last 1000, a click at 1300 is fast and refused, while one at 1500 is accepted
        // and becomes the new last; a time before the last one is never fast.
        boolean fast = time >= lastClickTime && time - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            lastClickTime = time;
        }
        return fast;
    }
}
