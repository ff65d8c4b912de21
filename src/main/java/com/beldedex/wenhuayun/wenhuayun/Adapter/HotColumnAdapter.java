/*
 * Serves a list of HomeBean.Column to an AdapterView and puts each column's name into tv_name of a
 * hot_column_item cell. The list belongs to the caller and is read on every call, so edits show
 * after notifyDataSetChanged.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.HomeBean;

import java.util.ArrayList;

/**
 * The home tab's hot columns, one cell each.
 */
public class HotColumnAdapter extends BaseAdapter {
    Context context;
    ArrayList<HomeBean.Column> column;

    public HotColumnAdapter(Context context, ArrayList<HomeBean.Column> column) {
        this.context = context;
        this.column = column;
    }

    @Override
    public int getCount() {
        return column.size();
    }

    @Override
    public Object getItem(int position) {
        return column.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the layout params of the
            // cell's root without adding it to the grid; recycled cells skip this step.
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_column_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(column.get(position).name);
        return convertView;
    }
}
