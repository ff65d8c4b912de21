/*
 * Shows the booking schedule for one sports venue, chosen by the intent extra "type", as five list
 * pages under a scrollable tab strip. onCreate builds the five ListViews, then getDate fetches the
 * schedule with the access token; on success the pager adapter is built from those lists and
 * bean.date, and each page's ChooseItemAdapter is built from bean.time plus that page's date
 * entry. The same type string picks the title, whether the notice dialog opens on entry, and which
 * notice text and util setter the dialog uses. The notice icon reopens the dialog and the back
 * icon closes the screen.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldedex.wenhuayun.wenhuayun.Adapter.ChooseItemAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.ChooseTabViewPagerAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.ChooseTimeBean;

import java.util.ArrayList;

public class ChooseTimeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_xuzhi)
    ImageView iv_xuzhi;
    @BindView(R.id.tab_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tab_viewpager)
    ViewPager viewPager;
    ChooseTabViewPagerAdapter adapter;
    /**
     * These are the pager's pages, handed over in order through listViews; the list at index n is
     * the one onPageSelected fills for position n, and only positions 0 to 4 are handled.
     */
    ListView lv_1,lv_2,lv_3,lv_4,lv_5;
    ArrayList<ListView> listViews;
    ChooseItemAdapter adapter1,adapter2,adapter3,adapter4,adapter5;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        ButterKnife.bind(this);

        // Four values are handled below: basketball, football, tennis and badminton; any other
        // value leaves the title as laid out and never opens the notice dialog by itself.
        type = getIntent().getStringExtra("type");

        lv_1 = new ListView(this);
        lv_2 = new ListView(this);
        lv_3 = new ListView(this);
        lv_4 = new ListView(this);
        lv_5 = new ListView(this);
        lv_1.setVerticalScrollBarEnabled(false);
        lv_2.setVerticalScrollBarEnabled(false);
        lv_3.setVerticalScrollBarEnabled(false);
        lv_4.setVerticalScrollBarEnabled(false);
        lv_5.setVerticalScrollBarEnabled(false);
        listViews = new ArrayList<ListView>();
        listViews.add(lv_1);
        listViews.add(lv_2);
        listViews.add(lv_3);
        listViews.add(lv_4);
        listViews.add(lv_5);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#0e497e"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0e497e"));
        //设置TabLayout模式   tabLayout.MODE_FIXED 会挤压tab   tabLayout.MODE_SCROLLABLE 当子项超出范围时可滑动
        //tabLayout.MODE_SCROLLABLE = 0   tabLayout.MODE_FIXED = 1
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // xUtils sends the request asynchronously, so the title and the notice dialog below are
        // set up without waiting for the schedule to arrive.
        getDate();

        switch (type) {
            case "basketball" :
                tv_name.setText("篮球场次安排表");
                // The dialog opens on entry only when util.isLanqiu() returns true; its cancel
                // button calls util.setLanqiu(), and each other sport pairs its check and setter
                // the same way.
                if (util.isLanqiu()) {
                    showDialog();
                }
                break;
            case "football" :
                tv_name.setText("五人制足球场次安排表");
                if (util.isZuqiu()) {
                    showDialog();
                }
                break;
            case "tennis" :
                tv_name.setText("网球场次安排表");
                if (util.isWangqiu()) {
                    showDialog();
                }
                break;
            case "badminton" :
                tv_name.setText("羽毛球/毽球场次安排表");
                if (util.isJianqiu()) {
                    showDialog();
                }
                break;
        }

        iv_back.setOnClickListener(this);
        iv_xuzhi.setOnClickListener(this);
    }

    /**
     * Makes a GET request with the token as the accessToken query parameter and builds the pager
     * from the parsed ChooseTimeBean; pages stay empty until it answers.
     */
    private void getDate() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("accessToken", util.getToken());

        httpUtils.send(HttpRequest.HttpMethod.GET, "https://culture.example/api/park/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                // An empty body does nothing: no pages and no message.
                if (result != null && !TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    final ChooseTimeBean bean = gson.fromJson(result,ChooseTimeBean.class);
                    // When done is false the server's msg is shown as a toast and the pager is
                    // left without an adapter.
                    if (bean.done){
                        adapter = new ChooseTabViewPagerAdapter(listViews,bean.date);
                        viewPager.setAdapter(adapter);
                        // Called after setAdapter so the tabs are built from the adapter's pages.
                        tabLayout.setupWithViewPager(viewPager);
                        // Page 0 is filled here because ViewPager does not call onPageSelected for
                        // the page already showing when the listener is added.
                        adapter1 = new ChooseItemAdapter(ChooseTimeActivity.this,bean.time,type,util.getToken(),bean.date.get(0).time);
                        lv_1.setAdapter(adapter1);
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                switch (position) {
                                    case 0:
                                        // Every selection builds a new adapter, so coming back to
                                        // a page replaces its earlier adapter; all pages share
                                        // bean.time and differ only in the date entry, e.g.
                                        // selecting tab 2 fills lv_3 using bean.date.get(2).time.
                                        adapter1 = new ChooseItemAdapter(ChooseTimeActivity.this,bean.time,type,util.getToken(),bean.date.get(0).time);
                                        lv_1.setAdapter(adapter1);
                                        break;
                                    case 1:
                                        adapter2 = new ChooseItemAdapter(ChooseTimeActivity.this,bean.time,type,util.getToken(),bean.date.get(1).time);
                                        lv_2.setAdapter(adapter2);
                                        break;
                                    case 2:
                                        adapter3 = new ChooseItemAdapter(ChooseTimeActivity.this,bean.time,type,util.getToken(),bean.date.get(2).time);
                                        lv_3.setAdapter(adapter3);
                                        break;
                                    case 3:
                                        adapter4 = new ChooseItemAdapter(ChooseTimeActivity.this,bean.time,type,util.getToken(),bean.date.get(3).time);
                                        lv_4.setAdapter(adapter4);
                                        break;
                                    case 4:
                                        adapter5 = new ChooseItemAdapter(ChooseTimeActivity.this,bean.time,type,util.getToken(),bean.date.get(4).time);
                                        lv_5.setAdapter(adapter5);
                                        break;
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                    } else {
                        Toast.makeText(ChooseTimeActivity.this,bean.msg.toString(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure shows a toast and leaves the pages empty.
                Toast.makeText(ChooseTimeActivity.this,"获取数据失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_xuzhi:
                showDialog();
                break;
        }
    }

    /**
     * Builds a fresh dialog on each call, sizes it from the screen, then fills the title and text
     * for the current type.
     */
    private void showDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_xuzhi,null);
        TextView tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        final TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);

        final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // On a 1080 x 1920 screen this gives 918 x 729 pixels (0.38 * 1920 = 729.6, truncated by
        // the int cast).
        params.width = (int)(0.85 * screenWidth);
        params.height =  (int)(0.38 * screenHeight);
        dialog.getWindow().setAttributes(params);
        // Touching outside does not close it, so the cancel text is the only way that runs the
        // setter below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Text is set after show(); the views already belong to the dialog, so the change appears
        // at once, and an unknown type keeps the layout's own text.
        if (type.equals("basketball")) {
            tv_dialog_title.setText("篮球场地预约须知");
            tv_content.setText(R.string.lanqiu_xuzhi);
        } else if (type.equals("football")) {
            tv_dialog_title.setText("五人制足球场地预约须知");
            tv_content.setText(R.string.zuqiu_xuzhi);
        } else if (type.equals("tennis")) {
            tv_dialog_title.setText("网球场地预约须知");
            tv_content.setText(R.string.wangqiu_xuzhi);
        } else if (type.equals("badminton")) {
            tv_dialog_title.setText("羽毛球/毽球场地预约须知");
            tv_content.setText(R.string.jianqiu_xuzhi);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the util setter paired with this sport before closing the dialog; an
                // unknown type only closes it.
                if (type.equals("basketball"))
                    util.setLanqiu();
                else if (type.equals("football"))
                    util.setZuqiu();
                else if (type.equals("tennis"))
                    util.setWangqiu();
                else if (type.equals("badminton"))
                    util.setJianqiu();
                dialog.dismiss();
            }
        });
    }

}
