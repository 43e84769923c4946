// Stand-in for the 1.x SpinnerStyle (not served here): names the served 2.0.5 kernel's style.
package com.scwang.smartrefresh.layout.constant;

public final class SpinnerStyle {

    public static final com.scwang.smart.refresh.layout.constant.SpinnerStyle Scale =
            com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale;

    private SpinnerStyle() {
    }
}
