/*
 * Feeds a list of town entries to an AdapterView, recycling cells and showing each entry's name.
 * The list is held by reference, so the caller's later changes appear once a data-set change is
 * notified.
 */
package com.norbevex.app.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbevex.app.R;
import com.norbevex.app.fragment.bean.CountryList;

import java.util.List;

/**
 * The town grid: a cell shows the town's name.
 */
public class CountryAdapter extends BaseAdapter {

    private final List<CountryList.ListBean> data;
    private final Context context;

    public CountryAdapter(List<CountryList.ListBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CountryList.ListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is offered. The parent supplies layout params, but
        // the cell is not attached to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return convertView;
    }
}
