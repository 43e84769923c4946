// Stand-in for the 1.x OnLoadMoreListener (not served here): SmartRefreshLayout bridges it to the 2.0.5 kernel's.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
