/*
 * Refresh callback with showError cleared after construction, so a failure still ends the refresh
 * but shows no toast.
 */
package com.brameria.scarsale.net.callback;

import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新列表的回调：结束后收起刷新头并刷新列表，失败时不提示错误信息
 */
public class RefreshNoResponseCallBack extends RefreshCallBack {

	public RefreshNoResponseCallBack(BaseAdapter adapter, PullToRefreshListView lv) {
		super(adapter, lv);
		showError = false;
	}
}
