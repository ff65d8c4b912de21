/*
 * Lists video categories by name and highlights the one row whose index equals which. which starts
 * at 0, and setWhich changes it and redraws the list so the highlight moves.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.VideoClassifyBean;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter

{
    Context context;
    public ArrayList<VideoClassifyBean.VideoList> list;
    int which;
    private String[] mArrayData;
    private int selectedPos = -1;
    private String selectedText = "";
    private View.OnClickListener onClickListener;
    public VideoListAdapter(Context context, ArrayList<VideoClassifyBean.VideoList> list) {
        this.context = context;
        this.list = list;
        which = 0;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null root means the item layout's own root layout params are not
            // applied against the list.
            view = LayoutInflater.from(context).inflate(R.layout.group_classify_main_all_item,null);
            viewHolder.textView = view.findViewById(R.id.group_classify_main_all_tv);
            viewHolder.container=view;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.textView.setText(list.get(i).name);
        // Both branches set text and background because recycled views keep the colours of the row
        // they showed before. With which = 2, row 2 gets #0e497e text on #efeff0, and every other
        // row gets black on white.
        if (which == i) {
            viewHolder.textView.setTextColor(Color.parseColor("#0e497e"));
            viewHolder.container.setBackgroundColor(Color.parseColor("#efeff0"));
        } else {
            viewHolder.textView.setTextColor(Color.parseColor("#000000"));
            viewHolder.container.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return view;

    }

    private class ViewHolder {
        ImageView imageView;
        View container;
        TextView textView;
    }

    /**
     * There is no range check, so a value such as -1, or one past the end, leaves every row
     * unhighlighted.
     */
    public void setWhich(int which) {
        this.which = which;
        notifyDataSetChanged();
    }

}
