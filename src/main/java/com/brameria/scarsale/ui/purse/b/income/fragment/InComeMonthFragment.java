/*
 * Monthly income page: inflates the shared income layout, injects the annotated list view, and
 * passes it to init with type 2, which selects the month header and the month period sent to the
 * server.
 */
package com.brameria.scarsale.ui.purse.b.income.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brameria.scarsale.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class InComeMonthFragment extends InComeBaseFragment {
    @ViewInject(R.id.lv_income)
    private PullToRefreshListView lv_income;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_ui_purse_b_income_page, container, false);
        // The list view must be injected first, since init stores and configures the instance it
        // receives.
        ViewUtils.inject(this, view);
        init(lv_income, 2);
        return view;
    }
}
