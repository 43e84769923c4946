// Stand-in for the 1.x OnRefreshListener (not served here): SmartRefreshLayout bridges it to the 2.0.5 kernel's.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
