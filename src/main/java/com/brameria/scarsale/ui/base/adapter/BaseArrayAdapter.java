/*
 * List adapter backed by a plain Object array, where subclasses supply only getView. A null array
 * counts as zero rows. setObjects swaps in a new array and calls notifyDataSetChanged, so the list
 * redraws. Each row's id is its position.
 */
package com.brameria.scarsale.ui.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseArrayAdapter extends BaseAdapter {

    public Context context;
    public Object[] objects;

    public BaseArrayAdapter(Context context, Object[] objects) {
        this.context = context;
        this.objects = objects;
    }

    public void setObjects(Object[] objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects != null ? objects.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // The position is used as a direct array index, so it must be within 0 and getCount()
        // minus 1.
        return objects[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
