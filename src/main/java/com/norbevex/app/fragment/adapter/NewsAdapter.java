/*
 * Binds a list of articles to an AdapterView, one recycled row per article showing its title. The
 * caller's list is kept by reference, so its changes show once the adapter is told the data
 * changed.
 */
package com.norbevex.app.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbevex.app.R;
import com.norbevex.app.fragment.bean.ArticleListDao;

import java.util.List;

/**
 * A news list: a row shows the article's title.
 */
public class NewsAdapter extends BaseAdapter {

    private final Context context;
    private final List<ArticleListDao> list;

    public NewsAdapter(Context context, List<ArticleListDao> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ArticleListDao getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled; attachToRoot false leaves adding it to the
        // list view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(getItem(position).getTitle());
        return convertView;
    }
}
