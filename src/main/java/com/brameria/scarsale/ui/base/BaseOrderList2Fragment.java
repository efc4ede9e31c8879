/*
 * Paged order-list fragment. Pull-down resets pageIndex to 1 and pull-up advances it. Both then
 * call getRefreshData with the static TouBaoOrderActivity.currentPage, read at pull time, so that
 * shared index picks which order list reloads.
 */
package com.brameria.scarsale.ui.base;

import android.widget.ListView;

import com.brameria.scarsale.ui.main.TouBaoOrderActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 投保单分页列表Fragment：订单状态即TouBaoOrderActivity当前页
 */
public abstract class BaseOrderList2Fragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    protected int pageIndex = 1;

    public abstract void getRefreshData(int currentPage);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        getRefreshData(TouBaoOrderActivity.currentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        getRefreshData(TouBaoOrderActivity.currentPage);
    }
}
