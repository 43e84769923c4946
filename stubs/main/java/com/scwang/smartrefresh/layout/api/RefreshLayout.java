// Stand-in for the 1.x RefreshLayout interface (not served here): the 2.0.5 kernel's, under the 1.x name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
