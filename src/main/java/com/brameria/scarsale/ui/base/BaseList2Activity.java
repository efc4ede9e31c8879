/*
 * Paged-list activity. Pull-down resets pageIndex to 1 and pull-up increments it; each then calls
 * getData, which must read pageIndex to request the right page.
 */
package com.brameria.scarsale.ui.base;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 分页列表Activity：下拉刷新第一页，上拉加载下一页
 */
public abstract class BaseList2Activity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    protected int pageIndex = 1;

    public abstract void getData();

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex++;
        getData();
    }
}
