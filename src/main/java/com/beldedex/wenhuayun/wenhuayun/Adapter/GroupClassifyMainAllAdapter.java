/*
 * Feeds a list of category names taken from quan_list. The row at position which is drawn with a
 * highlight text and background color, and every other row gets the default colors. setWhich moves
 * the highlight and redraws the list.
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
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyBean;

import java.util.ArrayList;

public class GroupClassifyMainAllAdapter extends BaseAdapter {
    Context context;
   /**
    * The wildcard type lets any list of QuanList subclasses be passed in; the adapter only reads
    * names from it.
    */
   public ArrayList<? extends ClassifyBean.QuanList> quan_list;
    private String []mArrayData;
    private int selectedPos = -1;
    private String selectedText = "";
    int which;
    private View.OnClickListener onClickListener;


    public GroupClassifyMainAllAdapter(Context context, ArrayList<? extends ClassifyBean.QuanList> quan_list) {
        this.context = context;
        this.quan_list = quan_list;
        // The first row is highlighted until setWhich is called.
        this.which = 0;
    }

    @Override
    public int getCount() {
        return quan_list.size();
    }

    @Override
    public Object getItem(int i) {
        return quan_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View rowView = convertView;
        // A row is inflated only when there is none to reuse; the row view itself is kept as
        // container so its background fills the whole row.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.group_classify_main_all_item, null);
            holder.textView = (TextView) rowView.findViewById(R.id.group_classify_main_all_tv);
            holder.container = rowView;
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        holder.textView.setText(quan_list.get(position).name);
        // Both branches set the text and background colors, so a recycled row never keeps the
        // highlight of the row it showed before.
        if (which == position) {
            holder.textView.setTextColor(Color.parseColor("#0e497e"));
            holder.container.setBackgroundColor(Color.parseColor("#efeff0"));
        }else {
            holder.textView.setTextColor(Color.parseColor("#000000"));
            holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return rowView;
    }

    /**
     * Moves the highlight to position i; notifyDataSetChanged makes every visible row rebind and
     * compare itself with which again.
     */
    public void setWhich(int i) {
        this.which = i;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView textView;
        ImageView imageView;
        View container;
    }
}
