package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.HomeClassifyBean;

import java.util.ArrayList;

/**
 * Names of a column's categories. The entry at index which is highlighted.
 */
public class HotHealthAdapter extends BaseAdapter {
    Context context;
    ArrayList<? extends HomeClassifyBean.ListBean> list;
    int which;

    public HotHealthAdapter(Context context, ArrayList<? extends HomeClassifyBean.ListBean> list) {
        this.context = context;
        this.list = list;
        // Starts at 0, so the first entry is highlighted until setWhich is called.
        this.which = 0;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.group_classify_main_all_item, null);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.group_classify_main_all_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(list.get(position).name);
        if (which == position) {
            viewHolder.tv_name.setTextColor(Color.parseColor("#0e497e"));
            convertView.setBackgroundColor(Color.parseColor("#efeff0"));
        } else {
            viewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return convertView;
    }

    public void setWhich(int i) {
        this.which = i;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView tv_name;
    }
}
