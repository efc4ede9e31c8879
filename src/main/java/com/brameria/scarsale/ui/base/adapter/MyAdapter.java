/*
 * Adapter base that returns null from getItem and uses the position as the item id.
 */
package com.brameria.scarsale.ui.base.adapter;

import android.widget.BaseAdapter;

/**
 * 适配器基类：子类只需实现 getCount() 和 getView()
 */
public abstract class MyAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
