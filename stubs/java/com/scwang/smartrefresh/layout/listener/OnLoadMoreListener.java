/* Stand-in for SmartRefreshLayout's OnLoadMoreListener: called when the user pulls the content up at its end and
   lets go, while load-more is enabled. */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
