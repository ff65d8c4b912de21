/*
 * Lists cultural activities for one day in a tabbed pager, with one pull-to-refresh list per
 * category and a calendar grid for picking the day. onCreate builds the lists and sends three
 * independent POST requests: one for the calendar cells, one for the tab categories, and one for
 * the first page of the tab 0 list. Calendar taps, tab switches, pull-to-refresh and load-more all
 * end in getClassifyLIst. It posts the shared date, the location, a cate id and the visible tab's
 * page counter. Its reply appends rows to that category's bean and advances the counter, unless a
 * newer request for the same cate id was sent in the meantime.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldedex.wenhuayun.wenhuayun.Adapter.CalendarAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.ClassifyItemAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.RiLiTabViewPagerAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.CalendarBean;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.bean.RiLiTabBean;
import com.beldedex.wenhuayun.wenhuayun.fragment.HomeFragment;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity is the one IXListViewListener of all its lists, so onRefresh and onLoadMore are not
 * told which list fired; they act on the list at viewpager.getCurrentItem(). Adding or moving a
 * tab therefore means extending, in step, the switches in the calendar click handler,
 * onPageSelected, getClassifyLIst (page choice and reply handling), onRefresh and onLoadMore,
 * keeping the same position, cate id, counter and list in each.
 */
public class RiLiActivity extends BaseActivity implements XListView.IXListViewListener{
    @BindView(R.id.tab_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tab_viewpager)
    ViewPager viewpager;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.fl_progress)
    FrameLayout fl_progressBar;
    /**
     * Pager pages in tab order, filled in onCreate. A list's position here is the number that
     * every switch on viewpager.getCurrentItem() uses: 0 quanbu (cate 998), 1 fujin (999), 2
     * saishi1 (19), 3 jiangzuo (10), 4 yishu1 (21), 5 wudao (15), 6 yanchu (7), 7 jineng1 (20), 8
     * xiqu1 (11), 9 xiqu2 (16), 10 zhanlan (8), 11 shengyue (14), 12 jianshen1 (104), 13 tiyu
     * (13), 14 qinzi (9), 15 shuhua (12), 16 yueqi (17). Reordering this list without changing the
     * switches makes one tab's handlers act on another tab's list.
     */
    private ArrayList<XListView> views;
    private XListView lv_quanbu;
    private XListView lv_yanchu;
    private XListView lv_zhanlan;
    private XListView lv_qinzi;
    private XListView lv_jiangzuo;
    private XListView lv_xiqu1;
    private XListView lv_tiyu;
    private XListView lv_shengyue;
    private XListView lv_wudao;
    private XListView lv_xiqu2;
    private XListView lv_yueqi;
    private XListView lv_shuhua;
    private XListView lv_fujin;
    private XListView lv_saishi1;
    private XListView lv_saishi2;
    private XListView lv_yishu1;
    private XListView lv_yishu2;
    private XListView lv_jineng1;
    private XListView lv_jineng2;
    private XListView lv_jianshen1;
    private XListView lv_jianshen2;
    /**
     * Each counter is the next page number to request for one list and starts at 1. It is reset to
     * 1 whenever its list is cleared, and it is raised only by getClassifyLIst's reply handler
     * after rows are appended. So it is one more than the number of pages appended since the last
     * reset. The digit in the name is not the tab position; the tab-to-counter mapping is written
     * out in getClassifyLIst.
     */
    private int page0=1;
    private int page1=1;
    private int page2=1;
    private int page3=1;
    private int page4=1;
    private int page5=1;
    private int page6=1;
    private int page7=1;
    private int page8=1;
    private int page9=1;
    private int page10=1;
    private int page11=1;
    private int page12=1;
    private int page13=1;
    private int page14=1;
    private int page15=1;
    private int page16=1;
    private int page17=1;
    private int page18=1;
    private int page19=1;
    private int page20=1;
    /**
     * The latest request sent for each list, by cate id. A reply to an earlier one (the list was
     * cleared for another date, a refresh or a tab switch since) is dropped.
     */
    private final SparseIntArray sent = new SparseIntArray();
    /**
     * Day sent as the "time" field of every list request. It starts as nowdate and becomes the
     * time of a tapped calendar cell. It goes back to nowdate on every tab switch, so a day picked
     * while one tab is showing does not carry over to the next tab selected.
     */
    private String date;
    /**
     * One adapter per list, created lazily by the first accepted reply for its cate id and then
     * kept for the life of the activity. Until that reply arrives the field is null, and the
     * setAdapter calls in the calendar, tab and refresh handlers pass that null on.
     */
    ClassifyItemAdapter adapter_quanbu,adapter_fujin,adapter_yanchu,adapter_zhanlan,adapter_qinzi,adapter_jiangzuo,
            adapter_xiqu1,adapter_tiyu,adapter_shengyue,adapter_wudao,adapter_xiqu2,adapter_yueqi,adapter_shuhua,
            adapter_saishi1,adapter_saishi2,adapter_yishu1,adapter_yishu2,adapter_jineng1,adapter_jineng2,
            adapter_jianshen1,adapter_jianshen2;
    /**
     * Each bean's activity list holds the rows accumulated across pages for one list. The bean
     * parsed from a reply only carries one page of rows, which is appended here. Clearing a bean's
     * activity list is how each reset path empties a list before page 1 is requested again.
     */
    ClassifyLIstBean bean_quanbu,bean_fujin,bean_yanchu,bean_zhanlan,bean_qinzi,bean_jiangzuo,bean_xiqu1,
            bean_tiyu,bean_shengyue,bean_wudao,bean_xiqu2,bean_yueqi,bean_shuhua,bean_saishi1,bean_saishi2,
            bean_yishu1,bean_yishu2,bean_jineng1,bean_jineng2,
            bean_jianshen1,bean_jianshen2;
    @BindView(R.id.gv_calendar)
    GridView gv_calendar;
    /**
     * Assigned only when the calendar reply arrives. This is why onPageSelected checks it for
     * null, while the calendar click handler, which exists only after that reply, uses it
     * directly.
     */
    CalendarAdapter calendarAdapter;
    /**
     * Today's date as text, computed once in onCreate and not updated afterwards. Tab switches
     * restore both the title and date to this value.
     */
    private String nowdate;
    @BindView(R.id.tv_title)
    TextView tv_date;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rili);
        // setContentView has to come first, because bind looks up the @BindView fields in the
        // inflated layout; every bound field is null until bind returns.
        ButterKnife.bind(this);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#0e497e"));//设置tab文字颜色
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0e497e"));
        // Scrollable mode keeps each tab at its natural width and lets the strip scroll sideways,
        // instead of squeezing all titles into the screen width.
        tabLayout.setTabMode(tabLayout.MODE_SCROLLABLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Formats the current time in the device's default time zone and locale as a four-digit
        // year, two-digit month and two-digit day joined by hyphens. The same string is used as
        // the title text and as the first value of date.
        nowdate=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tv_date.setText(nowdate);
        // date starts equal to nowdate, so the list request sent at the end of onCreate asks for
        // today.
        date=nowdate;
        // The beans are created before any request is sent, because the reset paths and reply
        // handlers clear and append to their activity lists, and the item click handlers read from
        // them.
        bean_quanbu=new ClassifyLIstBean();
        bean_fujin=new ClassifyLIstBean();
        bean_yanchu=new ClassifyLIstBean();
        bean_zhanlan=new ClassifyLIstBean();
        bean_qinzi=new ClassifyLIstBean();
        bean_jiangzuo=new ClassifyLIstBean();
        bean_xiqu1=new ClassifyLIstBean();
        bean_tiyu=new ClassifyLIstBean();
        bean_shengyue=new ClassifyLIstBean();
        bean_wudao=new ClassifyLIstBean();
        bean_xiqu2=new ClassifyLIstBean();
        bean_yueqi=new ClassifyLIstBean();
        bean_shuhua=new ClassifyLIstBean();
        bean_saishi1=new ClassifyLIstBean();
        bean_saishi2=new ClassifyLIstBean();
        bean_yishu1=new ClassifyLIstBean();
        bean_yishu2=new ClassifyLIstBean();
        bean_jineng1=new ClassifyLIstBean();
        bean_jineng2=new ClassifyLIstBean();
        bean_jianshen1=new ClassifyLIstBean();
        bean_jianshen2=new ClassifyLIstBean();
        // The lists are built in code rather than inflated from the layout, and they reach the
        // screen only through the views list handed to the pager adapter.
        lv_quanbu=new XListView(RiLiActivity.this);
        lv_yanchu=new XListView(RiLiActivity.this);
        lv_zhanlan=new XListView(RiLiActivity.this);
        lv_qinzi=new XListView(RiLiActivity.this);
        lv_jiangzuo=new XListView(RiLiActivity.this);
        lv_xiqu1=new XListView(RiLiActivity.this);
        lv_tiyu=new XListView(RiLiActivity.this);
        lv_shengyue=new XListView(RiLiActivity.this);
        lv_wudao=new XListView(RiLiActivity.this);
        lv_xiqu2=new XListView(RiLiActivity.this);
        lv_yueqi=new XListView(RiLiActivity.this);
        lv_shuhua=new XListView(RiLiActivity.this);
        lv_fujin=new XListView(RiLiActivity.this);
        lv_saishi1=new XListView(RiLiActivity.this);
        lv_saishi2=new XListView(RiLiActivity.this);
        lv_yishu1=new XListView(RiLiActivity.this);
        lv_yishu2=new XListView(RiLiActivity.this);
        lv_jineng1=new XListView(RiLiActivity.this);
        lv_jineng2=new XListView(RiLiActivity.this);
        lv_jianshen1=new XListView(RiLiActivity.this);
        lv_jianshen2=new XListView(RiLiActivity.this);
        // All 21 lists get this activity as listener, with both pull-down refresh and pull-up
        // loading turned on, so a pull on any of them reaches onRefresh or onLoadMore here.
        lv_quanbu.setXListViewListener(this);
        lv_quanbu.setPullLoadEnable(true);
        lv_quanbu.setPullRefreshEnable(true);
        lv_fujin.setXListViewListener(this);
        lv_fujin.setPullLoadEnable(true);
        lv_fujin.setPullRefreshEnable(true);
        lv_yanchu.setXListViewListener(this);
        lv_yanchu.setPullLoadEnable(true);
        lv_yanchu.setPullRefreshEnable(true);
        lv_zhanlan.setXListViewListener(this);
        lv_zhanlan.setPullLoadEnable(true);
        lv_zhanlan.setPullRefreshEnable(true);
        lv_qinzi.setXListViewListener(this);
        lv_qinzi.setPullLoadEnable(true);
        lv_qinzi.setPullRefreshEnable(true);
        lv_jiangzuo.setXListViewListener(this);
        lv_jiangzuo.setPullLoadEnable(true);
        lv_jiangzuo.setPullRefreshEnable(true);
        lv_xiqu1.setXListViewListener(this);
        lv_xiqu1.setPullLoadEnable(true);
        lv_xiqu1.setPullRefreshEnable(true);
        lv_shuhua.setXListViewListener(this);
        lv_shuhua.setPullLoadEnable(true);
        lv_shuhua.setPullRefreshEnable(true);
        lv_tiyu.setXListViewListener(this);
        lv_tiyu.setPullLoadEnable(true);
        lv_tiyu.setPullRefreshEnable(true);
        lv_shengyue.setXListViewListener(this);
        lv_shengyue.setPullLoadEnable(true);
        lv_shengyue.setPullRefreshEnable(true);
        lv_wudao.setXListViewListener(this);
        lv_wudao.setPullLoadEnable(true);
        lv_wudao.setPullRefreshEnable(true);
        lv_xiqu2.setXListViewListener(this);
        lv_xiqu2.setPullLoadEnable(true);
        lv_xiqu2.setPullRefreshEnable(true);
        lv_yueqi.setXListViewListener(this);
        lv_yueqi.setPullLoadEnable(true);
        lv_yueqi.setPullRefreshEnable(true);
        lv_saishi1.setXListViewListener(this);
        lv_saishi1.setPullLoadEnable(true);
        lv_saishi1.setPullRefreshEnable(true);
        lv_saishi2.setXListViewListener(this);
        lv_saishi2.setPullLoadEnable(true);
        lv_saishi2.setPullRefreshEnable(true);
        lv_yishu1.setXListViewListener(this);
        lv_yishu1.setPullLoadEnable(true);
        lv_yishu1.setPullRefreshEnable(true);
        lv_yishu2.setXListViewListener(this);
        lv_yishu2.setPullLoadEnable(true);
        lv_yishu2.setPullRefreshEnable(true);
        lv_jineng1.setXListViewListener(this);
        lv_jineng1.setPullLoadEnable(true);
        lv_jineng1.setPullRefreshEnable(true);
        lv_jineng2.setXListViewListener(this);
        lv_jineng2.setPullLoadEnable(true);
        lv_jineng2.setPullRefreshEnable(true);
        lv_jianshen1.setXListViewListener(this);
        lv_jianshen1.setPullLoadEnable(true);
        lv_jianshen1.setPullRefreshEnable(true);
        lv_jianshen2.setXListViewListener(this);
        lv_jianshen2.setPullLoadEnable(true);
        lv_jianshen2.setPullRefreshEnable(true);
        // Only these seventeen lists are placed in the pager, and their order fixes the tab
        // positions listed at the views field.
        views=new ArrayList<>();
        views.add(lv_quanbu);
        views.add(lv_fujin);
        views.add(lv_saishi1);
        views.add(lv_jiangzuo);
        views.add(lv_yishu1);
        views.add(lv_wudao);
        views.add(lv_yanchu);
        views.add(lv_jineng1);
        views.add(lv_xiqu1);
        views.add(lv_xiqu2);
        views.add(lv_zhanlan);
        views.add(lv_shengyue);
        views.add(lv_jianshen1);
        views.add(lv_tiyu);
        views.add(lv_qinzi);
        views.add(lv_shuhua);
        views.add(lv_yueqi);
        // The three requests are sent together and their replies may arrive in any order. The list
        // request reads viewpager.getCurrentItem() while the pager has no adapter yet, which gives
        // 0. It therefore sends page0 with cate 998, and its reply fills lv_quanbu whether or not
        // the tabs exist yet.
        getCalendar();
        getTabData();
        getClassifyLIst(998);
    }


    /**
     * Posts with no body and builds the calendar grid from the reply's data list. The grid's click
     * listener is installed only on this success path. Until a non-empty reply has arrived, the
     * grid has no cells to tap and calendarAdapter stays null.
     */
    private void getCalendar(){
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/calendar/date", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply body is handled as text and is expected to be JSON matching
                // CalendarBean. An empty body skips all setup, which leaves an empty grid and no
                // click handling.
                String json = responseInfo.result.toString();
                if (json != null && !TextUtils.isEmpty(json)) {
                    // The same parsed bean backs both the grid adapter and the click handler
                    // below, so a grid position is used directly as an index into bean.data.
                    CalendarBean bean = new Gson().fromJson(json, CalendarBean.class);
                    calendarAdapter=new CalendarAdapter(RiLiActivity.this,bean.data);
                    gv_calendar.setAdapter(calendarAdapter);
                    calendarAdapter.notifyDataSetChanged();
                    gv_calendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Example: tapping the third cell (position 2) shows
                            // bean.data.get(2).time as the title, marks cell 2 in the adapter, and
                            // reloads the visible tab for that time.
                            tv_date.setText(bean.data.get(position).time);
                            // setWhich records the tapped position. The calendarAdapter notify
                            // inside each case below is what redraws the grid with the new mark.
                            calendarAdapter.setWhich(position);
                            // Only the visible tab is reloaded for the tapped day. The other lists
                            // keep what they last loaded until they are selected, and selecting a
                            // tab resets it to nowdate rather than to the tapped day.
                            switch(viewpager.getCurrentItem()){
                                case 0:
                                    bean_quanbu.activity.clear();
                                    page0=1;
                                    // date and the counter must be set before getClassifyLIst is
                                    // called, because it copies both into the request body at call
                                    // time. If this assignment moved below the call, the request
                                    // would carry the previous day.
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    // The adapter is re-attached after its rows are cleared.
                                    // Before the first accepted reply for this cate,
                                    // adapter_quanbu is still null at this point.
                                    lv_quanbu.setAdapter(adapter_quanbu);
                                    // Tab 0 goes with cate 998 and page0. Every case below follows
                                    // the same steps with its own bean, counter, list and cate id.
                                    getClassifyLIst(998);
                                    break;
                                case 1:
                                    bean_fujin.activity.clear();
                                    page1=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_fujin.setAdapter(adapter_fujin);
                                    getClassifyLIst(999);
                                    break;
                                // Tab 2 uses page13 and cate 19. Counter and field names do not
                                // follow tab numbers, so a change to one case has to be matched in
                                // the same tab's case of every other switch.
                                case 2:
                                    bean_saishi1.activity.clear();
                                    page13=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_saishi1.setAdapter(adapter_saishi1);
                                    getClassifyLIst(19);
                                    break;
                                case 3:
                                    bean_jiangzuo.activity.clear();
                                    page5=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_jiangzuo.setAdapter(adapter_jiangzuo);
                                    getClassifyLIst(10);
                                    break;
                                case 4:
                                    bean_yishu1.activity.clear();
                                    page15=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_yishu1.setAdapter(adapter_yishu1);
                                    getClassifyLIst(21);
                                    break;
                                case 5:
                                    bean_wudao.activity.clear();
                                    page10=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_wudao.setAdapter(adapter_wudao);
                                    getClassifyLIst(15);
                                    break;
                                case 6:
                                    bean_yanchu.activity.clear();
                                    page2=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_yanchu.setAdapter(adapter_yanchu);
                                    // Tab 6 pairs counter page2 with cate 7, matching the reply
                                    // handler's case 7, which advances page2 on lv_yanchu.
                                    getClassifyLIst(7);
                                    break;
                                case 7:
                                    bean_jineng1.activity.clear();
                                    page17=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_jineng1.setAdapter(adapter_jineng1);
                                    getClassifyLIst(20);
                                    break;
                                case 8:
                                    bean_xiqu1.activity.clear();
                                    page6=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_xiqu1.setAdapter(adapter_xiqu1);
                                    getClassifyLIst(11);
                                    break;
                                case 9:
                                    bean_xiqu2.activity.clear();
                                    page11=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_xiqu2.setAdapter(adapter_xiqu2);
                                    getClassifyLIst(16);
                                    break;
                                case 10:
                                    bean_zhanlan.activity.clear();
                                    page3=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_zhanlan.setAdapter(adapter_zhanlan);
                                    getClassifyLIst(8);
                                    break;
                                case 11:
                                    bean_shengyue.activity.clear();
                                    page9=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_shengyue.setAdapter(adapter_shengyue);
                                    getClassifyLIst(14);
                                    break;
                                case 12:
                                    bean_jianshen1.activity.clear();
                                    page19=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_jianshen1.setAdapter(adapter_jianshen1);
                                    // Tab 12 is the only tab whose cate id, 104, falls outside the
                                    // small numeric range used by the others; its counter is
                                    // page19.
                                    getClassifyLIst(104);
                                    break;
                                case 13:
                                    bean_tiyu.activity.clear();
                                    page8=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_tiyu.setAdapter(adapter_tiyu);
                                    getClassifyLIst(13);
                                    break;
                                case 14:
                                    bean_qinzi.activity.clear();
                                    page4=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_qinzi.setAdapter(adapter_qinzi);
                                    getClassifyLIst(9);
                                    break;
                                case 15:
                                    bean_shuhua.activity.clear();
                                    page7=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_shuhua.setAdapter(adapter_shuhua);
                                    getClassifyLIst(12);
                                    break;
                                case 16:
                                    bean_yueqi.activity.clear();
                                    page12=1;
                                    date=bean.data.get(position).time;
                                    calendarAdapter.notifyDataSetChanged();
                                    lv_yueqi.setAdapter(adapter_yueqi);
                                    getClassifyLIst(17);
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The toast text means "failed to get data". The grid stays empty and no day can
                // be picked, because the calendar is requested only from onCreate.
                Toast.makeText(RiLiActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Posts with no body and pairs the reply's cate list with the views lists in a
     * RiLiTabViewPagerAdapter. The page change listener, and with it the reload on every tab
     * switch, exists only after this reply; before it, the pager has no adapter and shows no
     * pages.
     */
    private void getTabData(){
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/calendar/cate", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json=responseInfo.result.toString();
                // Same empty-body rule as the calendar: with no body, the pager never gets an
                // adapter and none of the lists are shown.
                if (json != null && !TextUtils.isEmpty(json)) {
                    RiLiTabBean bean=new Gson().fromJson(json,RiLiTabBean.class);
                    RiLiTabViewPagerAdapter adapter=new RiLiTabViewPagerAdapter(views,bean.cate);
                    viewpager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // setupWithViewPager is called after setAdapter because TabLayout creates its
                    // tabs from the adapter attached to the pager at that moment.
                    tabLayout.setupWithViewPager(viewpager);
                    // Tab taps move the pager through the link made by setupWithViewPager, so both
                    // taps and swipes reach onPageSelected below.
                    viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            switch (position){
                                case 0:
                                    tv_date.setText(nowdate);
                                    bean_quanbu.activity.clear();
                                    page0=1;
                                    date=nowdate;
                                    // The calendar adapter is only assigned once the calendar
                                    // response has arrived; until then there is nothing to mark.
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    // adapter here is the pager adapter captured from the
                                    // enclosing reply, not calendarAdapter, so this call does not
                                    // redraw the calendar grid after setWhich.
                                    adapter.notifyDataSetChanged();
                                    lv_quanbu.setAdapter(adapter_quanbu);
                                    // Requests page 1 of cate 998 for the nowdate just assigned
                                    // above.
                                    getClassifyLIst(998);
                                    break;
                                case 1:
                                    tv_date.setText(nowdate);
                                    bean_fujin.activity.clear();
                                    page1=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_fujin.setAdapter(adapter_fujin);
                                    // Cate 999 belongs to tab 1; besides tab 0, this is the only
                                    // tab whose counter suffix matches its position.
                                    getClassifyLIst(999);
                                    break;
                                case 2:
                                    tv_date.setText(nowdate);
                                    bean_saishi1.activity.clear();
                                    page13=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_saishi1.setAdapter(adapter_saishi1);
                                    getClassifyLIst(19);
                                    break;
                                case 3:
                                    tv_date.setText(nowdate);
                                    bean_jiangzuo.activity.clear();
                                    page5=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_jiangzuo.setAdapter(adapter_jiangzuo);
                                    getClassifyLIst(10);
                                    break;
                                case 4:
                                    tv_date.setText(nowdate);
                                    bean_yishu1.activity.clear();
                                    page15=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_yishu1.setAdapter(adapter_yishu1);
                                    getClassifyLIst(21);
                                    break;
                                case 5:
                                    tv_date.setText(nowdate);
                                    bean_wudao.activity.clear();
                                    page10=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_wudao.setAdapter(adapter_wudao);
                                    getClassifyLIst(15);
                                    break;
                                case 6:
                                    tv_date.setText(nowdate);
                                    bean_yanchu.activity.clear();
                                    page2=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_yanchu.setAdapter(adapter_yanchu);
                                    getClassifyLIst(7);
                                    break;
                                case 7:
                                    tv_date.setText(nowdate);
                                    bean_jineng1.activity.clear();
                                    page17=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_jineng1.setAdapter(adapter_jineng1);
                                    getClassifyLIst(20);
                                    break;
                                case 8:
                                    tv_date.setText(nowdate);
                                    bean_xiqu1.activity.clear();
                                    page6=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_xiqu1.setAdapter(adapter_xiqu1);
                                    getClassifyLIst(11);
                                    break;
                                case 9:
                                    tv_date.setText(nowdate);
                                    bean_xiqu2.activity.clear();
                                    page11=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_xiqu2.setAdapter(adapter_xiqu2);
                                    getClassifyLIst(16);
                                    break;
                                case 10:
                                    tv_date.setText(nowdate);
                                    bean_zhanlan.activity.clear();
                                    page3=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_zhanlan.setAdapter(adapter_zhanlan);
                                    getClassifyLIst(8);
                                    break;
                                case 11:
                                    tv_date.setText(nowdate);
                                    bean_shengyue.activity.clear();
                                    page9=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_shengyue.setAdapter(adapter_shengyue);
                                    getClassifyLIst(14);
                                    break;
                                case 12:
                                    tv_date.setText(nowdate);
                                    bean_jianshen1.activity.clear();
                                    page19=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_jianshen1.setAdapter(adapter_jianshen1);
                                    // Tab 12 reloads cate 104 with page19 reset to 1, mirroring
                                    // the calendar case for the same tab.
                                    getClassifyLIst(104);
                                    break;
                                case 13:
                                    tv_date.setText(nowdate);
                                    bean_tiyu.activity.clear();
                                    page8=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_tiyu.setAdapter(adapter_tiyu);
                                    getClassifyLIst(13);
                                    break;
                                case 14:
                                    tv_date.setText(nowdate);
                                    bean_qinzi.activity.clear();
                                    page4=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_qinzi.setAdapter(adapter_qinzi);
                                    getClassifyLIst(9);
                                    break;
                                case 15:
                                    tv_date.setText(nowdate);
                                    bean_shuhua.activity.clear();
                                    page7=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_shuhua.setAdapter(adapter_shuhua);
                                    getClassifyLIst(12);
                                    break;
                                case 16:
                                    tv_date.setText(nowdate);
                                    bean_yueqi.activity.clear();
                                    page12=1;
                                    date=nowdate;
                                    if (calendarAdapter != null) { calendarAdapter.setWhich(0); }
                                    adapter.notifyDataSetChanged();
                                    lv_yueqi.setAdapter(adapter_yueqi);
                                    getClassifyLIst(17);
                                    break;
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure no tabs are built. Like the calendar, the tab data is requested only
                // once, from onCreate.
                Toast.makeText(RiLiActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Sends one page request for the given cate id and handles its reply. The page number is
     * chosen by the visible tab, not by id, so callers must pass the cate id that belongs to
     * viewpager.getCurrentItem(); each caller in this class does. date is read at send time, so it
     * must already hold the intended day.
     */
    private void getClassifyLIst(final int id){
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        // Coordinates are read from static fields on HomeFragment at call time and sent as text.
        params.addBodyParameter("lat",""+ HomeFragment.xpoint);
        params.addBodyParameter("lon",""+HomeFragment.ypoint);
        // cate selects the category. 998 and 999 belong to tabs 0 and 1, and the remaining ids
        // appear in the reply switch below.
        params.addBodyParameter("cate",""+id);
        params.addBodyParameter("time",date);
        // Tab position to counter: 0 page0, 1 page1, 2 page13, 3 page5, 4 page15, 5 page10, 6
        // page2, 7 page17, 8 page6, 9 page11, 10 page3, 11 page9, 12 page19, 13 page8, 14 page4,
        // 15 page7, 16 page12. For a position outside 0 to 16, no page field is added to the
        // request.
        switch (viewpager.getCurrentItem()){
            case 0:
                params.addBodyParameter("page",""+page0);
                break;
            case 1:
                params.addBodyParameter("page",""+page1);
                break;
            case 2:
                params.addBodyParameter("page",""+page13);
                break;
            case 3:
                params.addBodyParameter("page",""+page5);
                break;
            case 4:
                params.addBodyParameter("page",""+page15);
                break;
            case 5:
                params.addBodyParameter("page",""+page10);
                break;
            case 6:
                params.addBodyParameter("page",""+page2);
                break;
            case 7:
                params.addBodyParameter("page",""+page17);
                break;
            case 8:
                params.addBodyParameter("page",""+page6);
                break;
            case 9:
                params.addBodyParameter("page",""+page11);
                break;
            case 10:
                params.addBodyParameter("page",""+page3);
                break;
            case 11:
                params.addBodyParameter("page",""+page9);
                break;
            case 12:
                params.addBodyParameter("page",""+page19);
                break;
            case 13:
                params.addBodyParameter("page",""+page8);
                break;
            case 14:
                params.addBodyParameter("page",""+page4);
                break;
            case 15:
                params.addBodyParameter("page",""+page7);
                break;
            case 16:
                params.addBodyParameter("page",""+page12);
                break;
        }

        // Request numbers for each cate id start at 1, because SparseIntArray.get returns 0 for a
        // missing key. Example: a refresh on tab 0 sends request 3 for cate 998, and a load-more
        // before its reply sends request 4. When reply 3 arrives, sent.get(998) is 4, so reply 3
        // is dropped and only reply 4 changes the list.
        final int request = sent.get(id) + 1;
        sent.put(id, request);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/calendar/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result.toString();
                // The whole body is logged at error level under the tag "TAG" before any check.
                Log.e("TAG",result);
                // Any reply hides the progress overlay, and so does a failed request below.
                fl_progressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // The latest number is read when the reply arrives, not when the request was sent.
                // Any request for the same cate id sent after this one, from any path, therefore
                // makes this reply stale.
                if (request != sent.get(id)) {
                    return;
                }
                // An empty body is ignored, and the list is left as it was.
                if (result != null && !TextUtils.isEmpty(result)) {
                    // Each parsed reply carries one page of activity rows plus allpage, the page
                    // count that the checks below compare the counter against.
                    ClassifyLIstBean bean = new Gson().fromJson(result, ClassifyLIstBean.class);
                    // An id not listed below leaves every list unchanged. The cases mirror the tab
                    // table at the views field, each using the counter that getClassifyLIst chose
                    // for that tab.
                    switch(id){
                        case 998:
                            // Worked example with allpage 3: the requests for pages 1, 2 and 3
                            // each pass the test below, append their rows and move page0 to 2, 3
                            // and 4. A later load-more posts page 4. Its reply finds 4 > 3, stops
                            // the list's indicators, and fails the test below, so nothing is
                            // appended and page0 stays at 4.
                            if (page0 > bean.allpage) {
                                onLoad(lv_quanbu);
                            }
                            // The page0 == 1 clause lets the first page through even when allpage
                            // is 0. Example: a day with no results replies with allpage 0. The
                            // check above (1 > 0) stops the indicators, yet this block still runs,
                            // appends whatever rows came back and moves page0 to 2.
                            if(page0==1||page0<=bean.allpage){
                                // The adapter is created on the first accepted page and given
                                // bean_quanbu.activity, the same list the next step appends to.
                                // Later pages only append and notify.
                                if(adapter_quanbu==null){
                                    adapter_quanbu=new ClassifyItemAdapter(RiLiActivity.this,bean_quanbu.activity);
                                    lv_quanbu.setAdapter(adapter_quanbu);
                                }
                                bean_quanbu.activity.addAll(bean.activity);
                                adapter_quanbu.notifyDataSetChanged();
                                // The counter advances only here, after rows are appended. A
                                // failed or dropped request leaves the counter on the page it
                                // asked for, so the next load-more asks for that page again.
                                page0++;
                            }
                            // This listener is set again on every reply that passes the stale
                            // check, replacing the previous one. It reads bean_quanbu when a row
                            // is tapped, so it indexes whatever rows are current at that moment.
                            lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    // With a token from util.getToken(), the url gets
                                    // "&accessToken=" followed by the token; otherwise it gets
                                    // "&accessToken=" with nothing after it. Because the parameter
                                    // is joined with "&", each item url is expected to already
                                    // carry a query string.
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_quanbu.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_quanbu.activity.get(position-1).url+"&accessToken=");
                                    }
                                    // The WebView activity receives the row's url and title as the
                                    // "url" and "title" extras.
                                    intent.putExtra("title", bean_quanbu.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 999 fills lv_fujin on tab 1. It checks and advances page1, the same
                        // counter getClassifyLIst sent for tab 1, so the paging rules worked
                        // through for cate 998 apply unchanged.
                        case 999:
                            if (page1 > bean.allpage) {
                                onLoad(lv_fujin);
                            }
                            if(page1==1||page1<=bean.allpage){
                                if(adapter_fujin==null){
                                    adapter_fujin=new ClassifyItemAdapter(RiLiActivity.this,bean_fujin.activity);
                                    lv_fujin.setAdapter(adapter_fujin);
                                }
                                bean_fujin.activity.addAll(bean.activity);
                                adapter_fujin.notifyDataSetChanged();
                                page1++;
                            }
                            lv_fujin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_fujin.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_fujin.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_fujin.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 7 belongs to tab 6 (lv_yanchu), so the counter here is page2 even
                        // though the tab position is 6.
                        case 7:
                            if (page2 > bean.allpage) {
                                onLoad(lv_yanchu);
                            }
                            if(page2==1||page2<=bean.allpage){
                                if(adapter_yanchu==null){
                                    adapter_yanchu=new ClassifyItemAdapter(RiLiActivity.this,bean_yanchu.activity);
                                    lv_yanchu.setAdapter(adapter_yanchu);
                                }
                                bean_yanchu.activity.addAll(bean.activity);
                                adapter_yanchu.notifyDataSetChanged();
                                page2++;
                            }
                            lv_yanchu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_yanchu.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_yanchu.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_yanchu.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 8 is tab 10 (lv_zhanlan) with counter page3. The steps match cate
                        // 998: stop the indicators past the last page, append, advance, and reset
                        // the click listener.
                        case 8:
                            if (page3 > bean.allpage) {
                                onLoad(lv_zhanlan);
                            }
                            if(page3==1||page3<=bean.allpage){
                                if(adapter_zhanlan==null){
                                    adapter_zhanlan=new ClassifyItemAdapter(RiLiActivity.this,bean_zhanlan.activity);
                                    lv_zhanlan.setAdapter(adapter_zhanlan);
                                }
                                bean_zhanlan.activity.addAll(bean.activity);
                                adapter_zhanlan.notifyDataSetChanged();
                                page3++;
                            }
                            lv_zhanlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_zhanlan.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_zhanlan.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_zhanlan.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 9 is tab 14 (lv_qinzi) and uses page4. Its rows go into bean_qinzi,
                        // which onPageSelected and onRefresh clear for tab 14.
                        case 9:
                            if (page4 > bean.allpage) {
                                onLoad(lv_qinzi);
                            }
                            if(page4==1||page4<=bean.allpage){
                                if(adapter_qinzi==null){
                                    adapter_qinzi=new ClassifyItemAdapter(RiLiActivity.this,bean_qinzi.activity);
                                    lv_qinzi.setAdapter(adapter_qinzi);
                                }
                                bean_qinzi.activity.addAll(bean.activity);
                                adapter_qinzi.notifyDataSetChanged();
                                page4++;
                            }
                            lv_qinzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_qinzi.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_qinzi.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_qinzi.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 10 is tab 3 (lv_jiangzuo) with counter page5.
                        case 10:
                            if (page5 > bean.allpage) {
                                onLoad(lv_jiangzuo);
                            }
                            if(page5==1||page5<=bean.allpage){
                                if(adapter_jiangzuo==null){
                                    adapter_jiangzuo=new ClassifyItemAdapter(RiLiActivity.this,bean_jiangzuo.activity);
                                    lv_jiangzuo.setAdapter(adapter_jiangzuo);
                                }
                                bean_jiangzuo.activity.addAll(bean.activity);
                                adapter_jiangzuo.notifyDataSetChanged();
                                page5++;
                            }
                            lv_jiangzuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_jiangzuo.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_jiangzuo.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_jiangzuo.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 11 is tab 8 (lv_xiqu1) with counter page6. Taps open rows from
                        // bean_xiqu1, offset by one as for cate 998.
                        case 11:
                            if (page6 > bean.allpage) {
                                onLoad(lv_xiqu1);
                            }
                            if(page6==1||page6<=bean.allpage){
                                if(adapter_xiqu1==null){
                                    adapter_xiqu1=new ClassifyItemAdapter(RiLiActivity.this,bean_xiqu1.activity);
                                    lv_xiqu1.setAdapter(adapter_xiqu1);
                                }
                                bean_xiqu1.activity.addAll(bean.activity);
                                adapter_xiqu1.notifyDataSetChanged();
                                page6++;
                            }
                            lv_xiqu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_xiqu1.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_xiqu1.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_xiqu1.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 12 is tab 15 (lv_shuhua) with counter page7.
                        case 12:
                            if (page7 > bean.allpage) {
                                onLoad(lv_shuhua);
                            }
                            if(page7==1||page7<=bean.allpage){
                                if(adapter_shuhua==null){
                                    adapter_shuhua=new ClassifyItemAdapter(RiLiActivity.this,bean_shuhua.activity);
                                    lv_shuhua.setAdapter(adapter_shuhua);
                                }
                                bean_shuhua.activity.addAll(bean.activity);
                                adapter_shuhua.notifyDataSetChanged();
                                page7++;
                            }
                            lv_shuhua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_shuhua.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_shuhua.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_shuhua.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 13 is tab 13 (lv_tiyu) with counter page8.
                        case 13:
                            if (page8 > bean.allpage) {
                                onLoad(lv_tiyu);
                            }
                            if(page8==1||page8<=bean.allpage){
                                if(adapter_tiyu==null){
                                    adapter_tiyu=new ClassifyItemAdapter(RiLiActivity.this,bean_tiyu.activity);
                                    lv_tiyu.setAdapter(adapter_tiyu);
                                }
                                bean_tiyu.activity.addAll(bean.activity);
                                adapter_tiyu.notifyDataSetChanged();
                                page8++;
                            }
                            lv_tiyu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_tiyu.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_tiyu.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_tiyu.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 14 is tab 11 (lv_shengyue) with counter page9.
                        case 14:
                            if (page9 > bean.allpage) {
                                onLoad(lv_shengyue);
                            }
                            if(page9==1||page9<=bean.allpage){
                                if(adapter_shengyue==null){
                                    adapter_shengyue=new ClassifyItemAdapter(RiLiActivity.this,bean_shengyue.activity);
                                    lv_shengyue.setAdapter(adapter_shengyue);
                                }
                                bean_shengyue.activity.addAll(bean.activity);
                                adapter_shengyue.notifyDataSetChanged();
                                page9++;
                            }
                            lv_shengyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_shengyue.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_shengyue.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_shengyue.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 15 is tab 5 (lv_wudao) with counter page10.
                        case 15:
                            if (page10 > bean.allpage) {
                                onLoad(lv_wudao);
                            }
                            if(page10==1||page10<=bean.allpage){
                                if(adapter_wudao==null){
                                    adapter_wudao=new ClassifyItemAdapter(RiLiActivity.this,bean_wudao.activity);
                                    lv_wudao.setAdapter(adapter_wudao);
                                }
                                bean_wudao.activity.addAll(bean.activity);
                                adapter_wudao.notifyDataSetChanged();
                                page10++;
                            }
                            lv_wudao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_wudao.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_wudao.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_wudao.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 16 is tab 9 (lv_xiqu2) with counter page11.
                        case 16:
                            if (page11 > bean.allpage) {
                                onLoad(lv_xiqu2);
                            }
                            if(page11==1||page11<=bean.allpage){
                                if(adapter_xiqu2==null){
                                    adapter_xiqu2=new ClassifyItemAdapter(RiLiActivity.this,bean_xiqu2.activity);
                                    lv_xiqu2.setAdapter(adapter_xiqu2);
                                }
                                bean_xiqu2.activity.addAll(bean.activity);
                                adapter_xiqu2.notifyDataSetChanged();
                                page11++;
                            }
                            lv_xiqu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_xiqu2.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_xiqu2.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_xiqu2.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 17 is tab 16, the last pager page (lv_yueqi), with counter page12.
                        case 17:
                            if (page12 > bean.allpage) {
                                onLoad(lv_yueqi);
                            }
                            if(page12==1||page12<=bean.allpage){
                                if(adapter_yueqi==null){
                                    adapter_yueqi=new ClassifyItemAdapter(RiLiActivity.this,bean_yueqi.activity);
                                    lv_yueqi.setAdapter(adapter_yueqi);
                                }
                                bean_yueqi.activity.addAll(bean.activity);
                                adapter_yueqi.notifyDataSetChanged();
                                page12++;
                            }
                            lv_yueqi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_yueqi.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_yueqi.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_yueqi.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 19 is tab 2 (lv_saishi1) with counter page13.
                        case 19:
                            if (page13 > bean.allpage) {
                                onLoad(lv_saishi1);
                            }
                            if(page13==1||page13<=bean.allpage){
                                if(adapter_saishi1==null){
                                    adapter_saishi1=new ClassifyItemAdapter(RiLiActivity.this,bean_saishi1.activity);
                                    lv_saishi1.setAdapter(adapter_saishi1);
                                }
                                bean_saishi1.activity.addAll(bean.activity);
                                adapter_saishi1.notifyDataSetChanged();
                                page13++;
                            }
                            lv_saishi1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_saishi1.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_saishi1.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_saishi1.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 20 is tab 7 (lv_jineng1) with counter page17.
                        case 20:
                            if (page17 > bean.allpage) {
                                onLoad(lv_jineng1);
                            }
                            if(page17==1||page17<=bean.allpage){
                                if(adapter_jineng1==null){
                                    adapter_jineng1=new ClassifyItemAdapter(RiLiActivity.this,bean_jineng1.activity);
                                    lv_jineng1.setAdapter(adapter_jineng1);
                                }
                                bean_jineng1.activity.addAll(bean.activity);
                                adapter_jineng1.notifyDataSetChanged();
                                page17++;
                            }
                            lv_jineng1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_jineng1.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_jineng1.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_jineng1.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 21 is tab 4 (lv_yishu1) with counter page15.
                        case 21:
                            if (page15 > bean.allpage) {
                                onLoad(lv_yishu1);
                            }
                            if(page15==1||page15<=bean.allpage){
                                if(adapter_yishu1==null){
                                    adapter_yishu1=new ClassifyItemAdapter(RiLiActivity.this,bean_yishu1.activity);
                                    lv_yishu1.setAdapter(adapter_yishu1);
                                }
                                bean_yishu1.activity.addAll(bean.activity);
                                adapter_yishu1.notifyDataSetChanged();
                                page15++;
                            }
                            lv_yishu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_yishu1.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_yishu1.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_yishu1.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // Cate 104 is tab 12 (lv_jianshen1) with counter page19.
                        case 104:
                            if (page19 > bean.allpage) {
                                onLoad(lv_jianshen1);
                            }
                            if(page19==1||page19<=bean.allpage){
                                if(adapter_jianshen1==null){
                                    adapter_jianshen1=new ClassifyItemAdapter(RiLiActivity.this,bean_jianshen1.activity);
                                    lv_jianshen1.setAdapter(adapter_jianshen1);
                                }
                                bean_jianshen1.activity.addAll(bean.activity);
                                adapter_jianshen1.notifyDataSetChanged();
                                page19++;
                            }
                            lv_jianshen1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(RiLiActivity.this, WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url", bean_jianshen1.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else{
                                        intent.putExtra("url", bean_jianshen1.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_jianshen1.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The toast text means "failed to get data". Rows and counter are left unchanged,
                // so a retried load-more asks for the same page. The request number in sent stays
                // raised, so a reply to an older request for this cate id is still treated as
                // stale.
                Toast.makeText(RiLiActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                fl_progressBar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The reset runs one second later on a Handler bound to the calling thread's looper. It acts
     * on whichever tab is visible when the delay ends, not the tab visible when the pull began.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch(viewpager.getCurrentItem()){
                    case 0:
                        // Each case clears its rows and sets its counter to 1 before calling
                        // getClassifyLIst, which reads the counter at call time. date is not
                        // changed here, so a refresh keeps the day last chosen.
                        bean_quanbu.activity.clear();
                        page0 = 1;
                        // The adapter is re-attached after its rows are cleared. It is null here
                        // if this cate has had no accepted reply yet.
                        lv_quanbu.setAdapter(adapter_quanbu);
                        getClassifyLIst(998);
                        // The refresh indicator is stopped right after the request is sent, not
                        // when the rows arrive. The reply stops it again only when the counter has
                        // passed allpage.
                        onLoad(lv_quanbu);
                        break;
                    case 1:
                        bean_fujin.activity.clear();
                        page1 = 1;
                        lv_fujin.setAdapter(adapter_fujin);
                        getClassifyLIst(999);
                        onLoad(lv_fujin);
                        break;
                    case 2:
                        bean_saishi1.activity.clear();
                        page13 = 1;
                        lv_saishi1.setAdapter(adapter_saishi1);
                        // Tab 2 resets page13 and requests cate 19, the same pairing used by the
                        // calendar and tab handlers.
                        getClassifyLIst(19);
                        onLoad(lv_saishi1);
                        break;
                    case 3:
                        bean_jiangzuo.activity.clear();
                        page5 = 1;
                        lv_jiangzuo.setAdapter(adapter_jiangzuo);
                        getClassifyLIst(10);
                        onLoad(lv_jiangzuo);
                        break;
                    case 4:
                        bean_yishu1.activity.clear();
                        page15 = 1;
                        lv_yishu1.setAdapter(adapter_yishu1);
                        getClassifyLIst(21);
                        onLoad(lv_yishu1);
                        break;
                    case 5:
                        bean_wudao.activity.clear();
                        page10 = 1;
                        lv_wudao.setAdapter(adapter_wudao);
                        getClassifyLIst(15);
                        onLoad(lv_wudao);
                        break;
                    case 6:
                        bean_yanchu.activity.clear();
                        page2 = 1;
                        lv_yanchu.setAdapter(adapter_yanchu);
                        getClassifyLIst(7);
                        onLoad(lv_yanchu);
                        break;
                    case 7:
                        bean_jineng1.activity.clear();
                        page17 = 1;
                        lv_jineng1.setAdapter(adapter_jineng1);
                        getClassifyLIst(20);
                        onLoad(lv_jineng1);
                        break;
                    case 8:
                        bean_xiqu1.activity.clear();
                        page6 = 1;
                        lv_xiqu1.setAdapter(adapter_xiqu1);
                        getClassifyLIst(11);
                        onLoad(lv_xiqu1);
                        break;
                    case 9:
                        bean_xiqu2.activity.clear();
                        page11 = 1;
                        lv_xiqu2.setAdapter(adapter_xiqu2);
                        getClassifyLIst(16);
                        onLoad(lv_xiqu2);
                        break;
                    case 10:
                        bean_zhanlan.activity.clear();
                        page3 = 1;
                        lv_zhanlan.setAdapter(adapter_zhanlan);
                        getClassifyLIst(8);
                        onLoad(lv_zhanlan);
                        break;
                    case 11:
                        bean_shengyue.activity.clear();
                        page9 = 1;
                        lv_shengyue.setAdapter(adapter_shengyue);
                        getClassifyLIst(14);
                        onLoad(lv_shengyue);
                        break;
                    case 12:
                        bean_jianshen1.activity.clear();
                        page19 = 1;
                        lv_jianshen1.setAdapter(adapter_jianshen1);
                        getClassifyLIst(104);
                        onLoad(lv_jianshen1);
                        break;
                    case 13:
                        bean_tiyu.activity.clear();
                        page8 = 1;
                        lv_tiyu.setAdapter(adapter_tiyu);
                        getClassifyLIst(13);
                        onLoad(lv_tiyu);
                        break;
                    case 14:
                        bean_qinzi.activity.clear();
                        page4 = 1;
                        lv_qinzi.setAdapter(adapter_qinzi);
                        getClassifyLIst(9);
                        onLoad(lv_qinzi);
                        break;
                    case 15:
                        bean_shuhua.activity.clear();
                        page7 = 1;
                        lv_shuhua.setAdapter(adapter_shuhua);
                        getClassifyLIst(12);
                        onLoad(lv_shuhua);
                        break;
                    case 16:
                        bean_yueqi.activity.clear();
                        page12 = 1;
                        lv_yueqi.setAdapter(adapter_yueqi);
                        getClassifyLIst(17);
                        onLoad(lv_yueqi);
                        break;
                }
            }
        }, 1000);
    }

    /**
     * Runs one second after the pull. A list with fewer than 10 rows is treated as complete and
     * only shows a toast meaning "no more". Example: 7 rows gives the toast, while 10 rows after
     * one full page requests page0, which is then 2.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch(viewpager.getCurrentItem()){
                    case 0:
                        if(bean_quanbu.activity!=null&&bean_quanbu.activity.size()>=10){
                            getClassifyLIst(998);
                            // A list with ten or more rows got them from an accepted reply, which
                            // creates the adapter first, so the adapter is not null here. This
                            // notify redraws the current rows; the new page appears when its reply
                            // calls notify again.
                            adapter_quanbu.notifyDataSetChanged();
                            // Loading indicators stop as soon as the request is sent, not when the
                            // reply arrives.
                            onLoad(lv_quanbu);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            // The indicator is stopped in both branches, so a pull-up always ends
                            // even when nothing is requested.
                            onLoad(lv_quanbu);
                        }
                        break;
                    case 1:
                        if(bean_fujin.activity!=null&&bean_fujin.activity.size()>=10){
                            getClassifyLIst(999);
                            adapter_fujin.notifyDataSetChanged();
                            onLoad(lv_fujin);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_fujin);
                        }
                        break;
                    case 2:
                        if(bean_saishi1.activity!=null&&bean_saishi1.activity.size()>=10){
                            // Tab 2 loads more of cate 19. The page sent is page13, as set by
                            // getClassifyLIst for position 2.
                            getClassifyLIst(19);
                            adapter_saishi1.notifyDataSetChanged();
                            onLoad(lv_saishi1);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_saishi1);
                        }
                        break;
                    case 3:
                        if(bean_jiangzuo.activity!=null&&bean_jiangzuo.activity.size()>=10){
                            getClassifyLIst(10);
                            adapter_jiangzuo.notifyDataSetChanged();
                            onLoad(lv_jiangzuo);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_jiangzuo);
                        }
                        break;
                    case 4:
                        if(bean_yishu1.activity!=null&&bean_yishu1.activity.size()>=10){
                            getClassifyLIst(21);
                            adapter_yishu1.notifyDataSetChanged();
                            onLoad(lv_yishu1);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_yishu1);
                        }
                        break;
                    case 5:
                        if(bean_wudao.activity!=null&&bean_wudao.activity.size()>=10){
                            getClassifyLIst(15);
                            adapter_wudao.notifyDataSetChanged();
                            onLoad(lv_wudao);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_wudao);
                        }
                        break;
                    case 6:
                        if(bean_yanchu.activity!=null&&bean_yanchu.activity.size()>=10){
                            getClassifyLIst(7);
                            adapter_yanchu.notifyDataSetChanged();
                            onLoad(lv_yanchu);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_yanchu);
                        }
                        break;
                    case 7:
                        if(bean_jineng1.activity!=null&&bean_jineng1.activity.size()>=10){
                            getClassifyLIst(20);
                            adapter_jineng1.notifyDataSetChanged();
                            onLoad(lv_jineng1);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_jineng1);
                        }
                        break;
                    case 8:
                        if(bean_xiqu1.activity!=null&&bean_xiqu1.activity.size()>=10){
                            getClassifyLIst(11);
                            adapter_xiqu1.notifyDataSetChanged();
                            onLoad(lv_xiqu1);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_xiqu1);
                        }
                        break;
                    case 9:
                        if(bean_xiqu2.activity!=null&&bean_xiqu2.activity.size()>=10){
                            getClassifyLIst(16);
                            adapter_xiqu2.notifyDataSetChanged();
                            onLoad(lv_xiqu2);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_xiqu2);
                        }
                        break;
                    case 10:
                        if(bean_zhanlan.activity!=null&&bean_zhanlan.activity.size()>=10){
                            getClassifyLIst(8);
                            adapter_zhanlan.notifyDataSetChanged();
                            onLoad(lv_zhanlan);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_zhanlan);
                        }
                        break;
                    case 11:
                        if(bean_shengyue.activity!=null&&bean_shengyue.activity.size()>=10){
                            getClassifyLIst(14);
                            adapter_shengyue.notifyDataSetChanged();
                            onLoad(lv_shengyue);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_shengyue);
                        }
                        break;
                    case 12:
                        if(bean_jianshen1.activity!=null&&bean_jianshen1.activity.size()>=10){
                            getClassifyLIst(104);
                            adapter_jianshen1.notifyDataSetChanged();
                            onLoad(lv_jianshen1);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_jianshen1);
                        }
                        break;
                    case 13:
                        if(bean_tiyu.activity!=null&&bean_tiyu.activity.size()>=10){
                            getClassifyLIst(13);
                            adapter_tiyu.notifyDataSetChanged();
                            onLoad(lv_tiyu);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_tiyu);
                        }
                        break;
                    case 14:
                        if(bean_qinzi.activity!=null&&bean_qinzi.activity.size()>=10){
                            getClassifyLIst(9);
                            adapter_qinzi.notifyDataSetChanged();
                            onLoad(lv_qinzi);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_qinzi);
                        }
                        break;
                    case 15:
                        if(bean_shuhua.activity!=null&&bean_shuhua.activity.size()>=10){
                            getClassifyLIst(12);
                            adapter_shuhua.notifyDataSetChanged();
                            onLoad(lv_shuhua);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_shuhua);
                        }
                        break;
                    case 16:
                        if(bean_yueqi.activity!=null&&bean_yueqi.activity.size()>=10){
                            getClassifyLIst(17);
                            adapter_yueqi.notifyDataSetChanged();
                            onLoad(lv_yueqi);
                        }else{
                            Toast.makeText(RiLiActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_yueqi);
                        }
                        break;
                }
            }
        }, 1000);

    }
    /**
     * Ends both the pull-down refresh and the pull-up load states of one list. It is called from
     * the delayed handlers right after sending, and from replies whose counter has passed allpage.
     */
    private void onLoad(XListView lv){
        lv.stopRefresh();
        lv.stopLoadMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the StatService analytics library. It is paired with the onPause
        // report below, so the time spent on this screen is measured between the two.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matching pause report; the two calls have to stay paired.
        StatService.onPause(this);
    }
}
