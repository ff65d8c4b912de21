/*
 * Lists the bookable time slots of one date for one sport type, with a booking button on each row
 * whose state depends on whether the slot has already started today. Tapping an open slot sends
 * the user to Login when there is no token; otherwise it opens a dialog that asks for a team name,
 * a captain name and a head count. The NumberButton limits in that dialog depend on type.
 * Confirming POSTs the sign-up with the token, slot id, date and type, then shows the server's msg
 * as a toast.
 */
package com.beldedex.wenhuayun.wenhuayun.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.bean.ChooseTimeBean;
import com.beldedex.wenhuayun.wenhuayun.bean.LoginBean;
import com.beldedex.wenhuayun.wenhuayun.my.Login;
import com.beldedex.wenhuayun.wenhuayun.utils.AppUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ren.qinc.numberbutton.NumberButton;

public class ChooseItemAdapter extends BaseAdapter {
    Context context;

    ArrayList<ChooseTimeBean.TimeBean> bean;
    /**
     * type picks the dialog limits and is sent as label; an empty or null token means not logged
     * in; date is compared to today formatted as MM月dd日, so it only matches today when given in
     * that form, and it is also sent as the date field.
     */
    String type, token, date;

    public ChooseItemAdapter(Context context, ArrayList<ChooseTimeBean.TimeBean> bean, String type, String token, String date) {
        this.context = context;
        this.bean = bean;
        this.type = type;
        this.token = token;
        this.date = date;
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int position) {
        return bean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when there is none to reuse; its two TextViews are kept in a
        // ViewHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_choose, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_yuyue = (TextView) convertView.findViewById(R.id.tv_yuyue);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_time.setText(bean.get(position).time);

        //判断时间是否过期
        Date d = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        // Today's month and day, in the same form as this.date, so that the two can be compared.
        String nowTime = simpleDateFormat.format(d);//现在的时间
        // The first five characters of the slot time are read as HH:mm and compared with the
        // current time; a time string shorter than five characters throws.
        String time = bean.get(position).time.substring(0, 5);//从后台获取的时间

        // Only a slot of today can have started: every slot of a later date is open.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm");
        String now = simpleDateFormat1.format(date);
        // A slot on another date always gets -1, which makes it open. For today the result comes
        // from AppUtil.compare_date(now, time): 1 greys the button out, -1 makes it clickable, and
        // any other value leaves the default background with no listener.
        int result = nowTime.equals(this.date) ? AppUtil.compare_date(now, time) : -1;
        // A reused row is reset first: it still holds its former slot's background and listener.
        viewHolder.tv_yuyue.setBackgroundResource(R.drawable.tiyu_button_shape);
        viewHolder.tv_yuyue.setOnClickListener(null);
        if (result == 1) {
            viewHolder.tv_yuyue.setBackgroundResource(R.drawable.text_un_shape);
        } else if (result == -1) {
            viewHolder.tv_yuyue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (token == null || token.equals("")) {
                        Intent intent = new Intent(context, Login.class);
                        context.startActivity(intent);
                    } else {
                        // position is final and captured here, so the tap books the slot that this
                        // row showed when it was bound.
                        showNumDialog(bean.get(position).id);
                    }
                }
            });
        }
        return convertView;
    }

    private void showNumDialog(final int id) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_number, null);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_commit);
        final NumberButton btn_number = (NumberButton) view.findViewById(R.id.btn_number);
        final EditText et_team = (EditText) view.findViewById(R.id.et_team);
        final EditText et_name = (EditText) view.findViewById(R.id.et_name);
        // The dialog uses a transparent frame style and window background, so only the inflated
        // layout is drawn.
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 获取屏幕的宽高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;

        int screenHeight = dm.heightPixels;
        // 获取Dialog的window视图
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The dialog takes 72% of the screen width and 42% of its height; on a 1080 x 1920 screen
        // that is 777 x 806 pixels after truncation.
        lp.width = (int) (screenWidth * 0.72); // 宽度
        lp.height = (int) (screenHeight * 0.42); // 高度
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.show();
        // type must not be null, because a switch on a null String throws NullPointerException. An
        // unmatched type leaves the NumberButton at its own defaults.
        switch (type) {
            case "football":
                // Football and basketball allow up to 20 people and start at 10; tennis and
                // badminton allow up to 6 and start at 2. The warning callbacks are empty, so
                // going past a limit does nothing visible.
                btn_number.setBuyMax(20)//设置最大购买数量
                        .setInventory(20)//设置库存
                        .setCurrentNumber(10)//设置当前购买数量
                        .setOnWarnListener(new NumberButton.OnWarnListener() {
                            @Override
                            public void onWarningForInventory(int inventory) {


                            }

                            @Override
                            public void onWarningForBuyMax(int buyMax) {

                            }
                        });
                break;
            case "basketball":
                btn_number.setBuyMax(20)//设置最大购买数量
                        .setInventory(20)//设置库存
                        .setCurrentNumber(10)//设置当前购买数量
                        .setOnWarnListener(new NumberButton.OnWarnListener() {
                            @Override
                            public void onWarningForInventory(int inventory) {

                            }

                            @Override
                            public void onWarningForBuyMax(int buyMax) {

                            }
                        });
                break;
            case "tennis":
                btn_number.setBuyMax(6)//设置最大购买数量
                        .setInventory(6)//设置库存
                        .setCurrentNumber(2)//设置当前购买数量
                        .setOnWarnListener(new NumberButton.OnWarnListener() {
                            @Override
                            public void onWarningForInventory(int inventory) {

                            }

                            @Override
                            public void onWarningForBuyMax(int buyMax) {

                            }
                        });
                break;
            case "badminton":
                btn_number.setBuyMax(6)//设置最大购买数量
                        .setInventory(6)//设置库存
                        .setCurrentNumber(2)//设置当前购买数量
                        .setOnWarnListener(new NumberButton.OnWarnListener() {
                            @Override
                            public void onWarningForInventory(int inventory) {

                            }

                            @Override
                            public void onWarningForBuyMax(int buyMax) {

                            }
                        });
                break;
        }


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Team name is checked first and then captain name; nothing is sent until both are
                // non-empty.
                if (et_team.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入团队名称", Toast.LENGTH_SHORT).show();
                } else if (et_name.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入队长名称", Toast.LENGTH_SHORT).show();
                } else {
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams requestParams = new RequestParams();
                    requestParams.addBodyParameter("accessToken", token);
                    requestParams.addBodyParameter("name", et_team.getText().toString());
                    requestParams.addBodyParameter("captain", et_name.getText().toString());
                    // getNumber is the count chosen on the NumberButton, sent as a string together
                    // with the slot id.
                    requestParams.addBodyParameter("num", btn_number.getNumber() + "");
                    requestParams.addBodyParameter("time_id", id + "");
                    requestParams.addBodyParameter("date", date);
                    requestParams.addBodyParameter("label", type);
                    httpUtils.send(HttpRequest.HttpMethod.POST, "https://wenhuayun.example/api/park/sign", requestParams, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result.toString();
                            Log.e("TAG", result);
                            if (result != null && !TextUtils.isEmpty(result)) {
                                Gson gson = new Gson();
                                final LoginBean loginBean = gson.fromJson(result, LoginBean.class);
                                // The server's msg is shown whatever the outcome, so success and
                                // refusal both reach the user only through this toast.
                                Toast.makeText(context, loginBean.msg.toString(), Toast.LENGTH_SHORT).show();

                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The dialog closes as soon as the request is sent, without waiting for the
                    // reply.
                    dialog.dismiss();

                }
            }
        });

    }


    class ViewHolder {
        TextView tv_yuyue;
        TextView tv_time;
    }


}
