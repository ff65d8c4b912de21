/*
 * Feeds a ListView with order rows from a caller-owned list of OrderListBean.ListsBean, held by
 * reference, so removals here change the caller's list too. getView reuses row views through
 * ViewHolder, fills image, site, date and a status label, and wires two buttons per row. The code
 * icon opens a dialog with the row's QR image. The cancel text posts the access token and row id
 * with xUtils, and a successful reply parsed as LoginBean removes the row and redraws the list.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.LoginBean;
import com.beldedex.wenhuayun.wenhuayun.bean.OrderListBean;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseAdapter {
    Context context;
    ArrayList<OrderListBean.ListsBean> bean;
    int cate_id;

    /**
     * Access token set once in the constructor and sent with every cancel request.
     */
    String token;

    public MyOrderAdapter(Context context, ArrayList<OrderListBean.ListsBean> bean, String token) {
        this.context = context;
        this.bean = bean;
        this.token=token;

    }


    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int i) {
        return bean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when a row above is removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;
        // A null view means no recycled row is available. Otherwise the holder cached in the tag
        // is reused, so every field below must be rebound for the new position.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.my_sc_recycleview_item, null);
            viewHolder.img = view.findViewById(R.id.My_SC_recycleitem_img);
            viewHolder.title = view.findViewById(R.id.My_SC_recycleitem_title);
            viewHolder.time = view.findViewById(R.id.My_SC_recycleitem_time);
            viewHolder.tv_code = view.findViewById(R.id.tv_code);
            viewHolder.tv_cancel = view.findViewById(R.id.tv_cancel);
            viewHolder.code=view.findViewById(R.id.code);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Glide.with(context).load(bean.get(position).image).into(viewHolder.img);
        viewHolder.title.setText(bean.get(position).site);
        viewHolder.time.setText(bean.get(position).date);
        // status must be non-null. Exactly "0" picks the first label, and any other value, such as
        // "1", picks the second.
        if (bean.get(position).status.equals("0")){
            viewHolder.tv_code.setText("未验证");
        }else {
            viewHolder.tv_code.setText("已验证");
        }
        // Listeners are replaced on each bind, so a recycled view acts on the position it was last
        // bound to.
        viewHolder.code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = bean.get(position).site +bean.get(position).date;
                // Each tap builds a new dialog from dialog_code at full width and wrapped height.
                // Glide loads the QR image after show(), so it may appear a moment later.
                View v_bei = LayoutInflater.from(context).inflate(R.layout.dialog_code, null);
                ImageView iv_code =  v_bei.findViewById(R.id.iv_code);
                //创建对象
                Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
                //弹出来的内容
                dialog.setContentView(v_bei, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // 点击Dialog外部区域时Dialog消失
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                Glide.with(context).load(bean.get(position).qrcode).into(iv_code);

            }
        });
        viewHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpUtils httpUtils = new HttpUtils();
                RequestParams requestParams=new RequestParams();
                requestParams.addBodyParameter("accessToken",token);
                // position is the one captured at the last bind, but the list lookup happens only
                // when the click occurs.
                final OrderListBean.ListsBean row = bean.get(position);
                requestParams.addBodyParameter("id",""+row.id);

                httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/park/cancel_order", requestParams, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result.toString();
                        // An empty reply ends here with no toast and no change to the list.
                        if (json == null || TextUtils.isEmpty(json)) {
                            return;
                        }
                        Gson g = new Gson();
                        // Only a cancel the server accepted removes the row, the one it was sent
                        // for, wherever it is now. The toast shows the msg field of the reply.
                        LoginBean lb = g.fromJson(json,LoginBean.class);
                        if (lb.done) {
                            bean.remove(row);
                            notifyDataSetChanged();
                        }
                        // This runs after accepted and refused cancels alike, so the reply must
                        // carry msg.
                        Toast.makeText(context,lb.msg.toString()  , Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network or HTTP failure only shows a generic toast, and the row stays.
                        Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });


        return view;
    }

    /**
     * Caches the six child views found once per inflated row, so recycled rows skip repeated
     * findViewById calls.
     */
    public class ViewHolder {
        ImageView img;
        TextView title;
        TextView time;
        TextView tv_code;
        TextView tv_cancel;
        ImageView code;
    }
}
