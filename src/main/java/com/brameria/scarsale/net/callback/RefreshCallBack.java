/*
 * Pull-to-refresh callback. After either outcome it runs onComplete first, then collapses the
 * refresh header and notifies the adapter, so whatever onComplete put into the adapter gets drawn.
 * Errors show a toast unless showError is false.
 */
package com.brameria.scarsale.net.callback;

import android.widget.BaseAdapter;

import com.brameria.scarsale.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新列表的回调：结束后收起刷新头并刷新列表，失败时提示错误信息
 */
public class RefreshCallBack extends BaseCallBack {
	private BaseAdapter adapter;
	private PullToRefreshListView lv;
	/** 失败时是否提示错误信息 **/
	protected boolean showError = true;

	public RefreshCallBack(BaseAdapter adapter, PullToRefreshListView lv) {
		this.adapter = adapter;
		this.lv = lv;
	}

	@Override
	public <T> void onSuccess(T t) {
		super.onSuccess(t);
		refreshComplete();
	}

	@Override
	public void onError(String msg) {
		if (showError) {
			ToastUtils.show(msg);
		}
		super.onError(msg);
		refreshComplete();
	}

	private void refreshComplete() {
		lv.onRefreshComplete();
		adapter.notifyDataSetChanged();
	}
}
