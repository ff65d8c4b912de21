/*
 * Feeds a row of day cells from a list of CalendarData, each showing the weekday, the day of month
 * cut from its time string and its num value. One position, which, is drawn highlighted, and
 * setWhich moves the highlight and redraws every cell.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.CalendarBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter {
    Context context;
    ArrayList<CalendarBean.CalendarData> data;
    int which;
    /**
     * Scratch value that each getView call overwrites; it carries nothing from one cell to the
     * next.
     */
    String str;


    public CalendarAdapter(Context context, ArrayList<CalendarBean.CalendarData> data) {
        this.context = context;
        this.data = data;
        // The first day is highlighted until setWhich is called.
        this.which = 0;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is none to reuse; its views are kept in a
        // ViewHolder tag so a recycled row skips findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.home_rili_item, null);
            viewHolder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
            viewHolder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_week.setText(data.get(position).week);
        // Takes characters 8 and 9; for a time laid out as yyyy-MM-dd that is the two-digit day. A
        // string shorter than 10 characters throws StringIndexOutOfBoundsException.
        str = data.get(position).time.substring(8, 10);
        viewHolder.tv_day.setText(str);
        viewHolder.tv_num.setText(data.get(position).num);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.format(new Date());
        // Both branches set the background and text color, so a recycled cell never keeps the
        // highlight of the day it showed before.
        if (which == position) {
            viewHolder.tv_day.setBackgroundResource(R.drawable.circle_message);
            viewHolder.tv_day.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.tv_day.setBackgroundResource(R.drawable.circle_message_normal);
            viewHolder.tv_day.setTextColor(Color.parseColor("#000000"));
        }

        return convertView;
    }

    /**
     * Position of the day to highlight; notifyDataSetChanged makes every visible cell rebind and
     * check which again.
     */
    public void setWhich(int i) {
        this.which = i;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView tv_week;
        TextView tv_day;
        TextView tv_num;
    }

}
