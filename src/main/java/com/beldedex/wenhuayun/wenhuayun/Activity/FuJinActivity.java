/*
 * Lists nearby cultural activities by category. Each tab holds its own pull-to-refresh list, which
 * pages through results that a server returns for the device position held in HomeFragment.
 * onCreate builds the lists and fires two requests at once: one for the tab categories, whose
 * reply wires up the ViewPager, the TabLayout and a page listener, and one for the first page of
 * the first tab's category. The reply to a getClassifyLIst request appends items to the category's
 * bean, advances that category's page counter and installs the click handler that opens WebView.
 * Tab switches, onRefresh and onLoadMore each reset or check one category's state and then call
 * getClassifyLIst. Each category ties together a tab position, a cate id, a bean, a list, an
 * adapter and a page counter, and every switch on a position must follow the order of `views`.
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
import com.beldedex.wenhuayun.wenhuayun.Adapter.ClassifyItemAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.RiLiTabViewPagerAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.bean.RiLiTabBean;
import com.beldedex.wenhuayun.wenhuayun.fragment.HomeFragment;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.util.ArrayList;

/**
 * This one activity is the IXListViewListener of every category list, so onRefresh and onLoadMore
 * cannot tell which list fired. They act on the list of the tab the pager shows when their delayed
 * task runs, so a swipe within that second moves the action to the newly shown tab.
 */
public class FuJinActivity extends BaseActivity implements XListView.IXListViewListener {


    /**
     * Filled by ButterKnife.bind in onCreate from the activity_fujin layout; this field and the
     * other bound views are null until that call.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    /**
     * Together with progressBar, this forms the loading overlay. This class only ever sets both
     * views to GONE, so once the first list request ends in a reply or a failure, the overlay
     * stays hidden for the rest of the activity's life.
     */
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;
    /**
     * Tabs are not added by hand. setupWithViewPager in getTabData builds them from the pager
     * adapter, so the tab row stays empty until the categories reply has arrived.
     */
    @BindView(R.id.tab_tablayout)
    TabLayout tabLayout;
    /**
     * Its current item is the key that onRefresh, onLoadMore and getClassifyLIst use to pick a
     * category's list and page counter. Until getTabData sets an adapter, the current item is 0.
     */
    @BindView(R.id.tab_viewpager)
    ViewPager viewpager;
    /**
     * Pager pages in tab order: views.get(i) is the list shown at tab position i. It holds sixteen
     * lists, and the switches on a position in this class cover cases 0 to 15 to match.
     */
    private ArrayList<XListView> views;
    /**
     * Each bean holds the rows gathered so far for one category. Its activity list is the very
     * list the category's adapter was built over, so clear() and addAll() on it change what the
     * list shows once the adapter is notified or set again.
     */
    ClassifyLIstBean bean_yanchu;
    ClassifyLIstBean bean_zhanlan;
    ClassifyLIstBean bean_qinzi;
    ClassifyLIstBean bean_jiangzuo;
    ClassifyLIstBean bean_xiqu1;
    ClassifyLIstBean bean_tiyu;
    ClassifyLIstBean bean_shengyue;
    ClassifyLIstBean bean_wudao;
    ClassifyLIstBean bean_xiqu2;
    ClassifyLIstBean bean_yueqi;
    ClassifyLIstBean bean_shuhua;
    ClassifyLIstBean bean_jianshen1;
    ClassifyLIstBean bean_saishi1;
    ClassifyLIstBean bean_jineng1;
    ClassifyLIstBean bean_yishu1;
    ClassifyLIstBean bean_quanbu;
    ClassifyLIstBean bean_jianshen2;
    ClassifyLIstBean bean_saishi2;
    ClassifyLIstBean bean_jineng2;
    ClassifyLIstBean bean_yishu2;
    /**
     * One list per category, created in code in onCreate rather than inflated from the layout.
     * Only the lists added to `views` appear as pager pages.
     */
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
    private XListView lv_jianshen1;
    private XListView lv_jianshen2;
    private XListView lv_saishi1;
    private XListView lv_saishi2;
    private XListView lv_jineng1;
    private XListView lv_jineng2;
    private XListView lv_yishu1;
    private XListView lv_yishu2;
    /**
     * Created lazily in the list reply the first time a category receives a page with items, and
     * null before that. onRefresh and onPageSelected pass them to setAdapter even while they are
     * still null.
     */
    ClassifyItemAdapter adapter_quanbu;
    ClassifyItemAdapter adapter_yanchu;
    ClassifyItemAdapter adapter_zhanlan;
    ClassifyItemAdapter adapter_qinzi;
    ClassifyItemAdapter adapter_jiangzuo;
    ClassifyItemAdapter adapter_xiqu1;
    ClassifyItemAdapter adapter_xiqu2;
    ClassifyItemAdapter adapter_tiyu;
    ClassifyItemAdapter adapter_yishu1;
    ClassifyItemAdapter adapter_yishu2;
    ClassifyItemAdapter adapter_shengyue;
    ClassifyItemAdapter adapter_wudao;
    ClassifyItemAdapter adapter_yueqi;
    ClassifyItemAdapter adapter_shuhua;
    ClassifyItemAdapter adapter_jianshen1;
    ClassifyItemAdapter adapter_jianshen2;
    ClassifyItemAdapter adapter_saishi1;
    ClassifyItemAdapter adapter_saishi2;
    ClassifyItemAdapter adapter_jineng1;
    ClassifyItemAdapter adapter_jineng2;
    /**
     * Each counter is the next page number to request for one category. It is 1 after a reset and
     * goes up by one after each page is appended. page0 belongs to cate 998; page1 to page11
     * belong to cates 7 to 17 in order; page12 to 104, page13 to 19, page14 to 20 and page15 to
     * 21. For example, page5 counts cate 11, which is shown at tab position 8.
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
    /**
     * The latest request sent for each category, by cate id. A reply to an earlier one (the list
     * was cleared by a refresh or a tab switch since) is dropped.
     */
    private final SparseIntArray sent = new SparseIntArray();
    /**
     * All per-category state is built before any request goes out, because the reply handlers
     * write into the beans and lists without checking them for null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fujin);
        // Must follow setContentView: ButterKnife looks up the @BindView ids in the layout just
        // inflated, and without this call every bound field stays null.
        ButterKnife.bind(this);
        // Unselected tab text is black, while the selected tab's text and the underline indicator
        // share one colour. These are set before any tab exists, so the tabs that
        // setupWithViewPager creates later pick them up.
        tabLayout.setTabTextColors(Color.BLACK,Color.parseColor("#0e497e"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0e497e"));
        // Scrollable mode lets sixteen tabs sit in one row that is wider than the screen, instead
        // of squeezing them all to fit.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tv_title.setText("附近活动");
        // The back arrow only finishes this activity; no result is passed back.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FuJinActivity.this.finish();
            }
        });
        // One bean per category. A refresh or a tab switch clears its activity list, and accepted
        // replies append to it; it must exist before the first request can reply.
        bean_quanbu=new ClassifyLIstBean();
        bean_yanchu=new ClassifyLIstBean();
        bean_zhanlan=new ClassifyLIstBean();
        bean_qinzi=new ClassifyLIstBean();
        bean_jiangzuo=new ClassifyLIstBean();
        bean_xiqu1=new ClassifyLIstBean();
        bean_tiyu=new ClassifyLIstBean();
        bean_shengyue=new ClassifyLIstBean();
        bean_wudao=new ClassifyLIstBean();
        bean_xiqu2=new ClassifyLIstBean();
        bean_yueqi =new ClassifyLIstBean();
        bean_shuhua=new ClassifyLIstBean();
        bean_jianshen1=new ClassifyLIstBean();
        bean_jianshen2=new ClassifyLIstBean();
        bean_saishi1=new ClassifyLIstBean();
        bean_saishi2=new ClassifyLIstBean();
        bean_jineng1=new ClassifyLIstBean();
        bean_jineng2=new ClassifyLIstBean();
        bean_yishu1=new ClassifyLIstBean();
        bean_yishu2=new ClassifyLIstBean();
        // Each list takes this activity as its context and is later handed to the pager through
        // `views`.
        lv_quanbu = new XListView(FuJinActivity.this);
        lv_yanchu = new XListView(FuJinActivity.this);
        lv_zhanlan = new XListView(FuJinActivity.this);
        lv_qinzi = new XListView(FuJinActivity.this);
        lv_jiangzuo = new XListView(FuJinActivity.this);
        lv_xiqu1 = new XListView(FuJinActivity.this);
        lv_tiyu = new XListView(FuJinActivity.this);
        lv_shengyue = new XListView(FuJinActivity.this);
        lv_wudao = new XListView(FuJinActivity.this);
        lv_xiqu2 = new XListView(FuJinActivity.this);
        lv_yueqi = new XListView(FuJinActivity.this);
        lv_shuhua = new XListView(FuJinActivity.this);
        lv_jianshen1 = new XListView(FuJinActivity.this);
        lv_jianshen2 = new XListView(FuJinActivity.this);
        lv_saishi1 = new XListView(FuJinActivity.this);
        lv_saishi2 = new XListView(FuJinActivity.this);
        lv_jineng1 = new XListView(FuJinActivity.this);
        lv_jineng2 = new XListView(FuJinActivity.this);
        lv_yishu1 = new XListView(FuJinActivity.this);
        lv_yishu2 = new XListView(FuJinActivity.this);

        // Every list reports both the pull-down and the pull-up gesture to this activity, which
        // then picks the category by the pager's current item.
        lv_quanbu.setXListViewListener(this);
        lv_quanbu.setPullLoadEnable(true);
        lv_quanbu.setPullRefreshEnable(true);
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
        lv_jianshen1.setXListViewListener(this);
        lv_jianshen1.setPullLoadEnable(true);
        lv_jianshen1.setPullRefreshEnable(true);
        lv_jianshen2.setXListViewListener(this);
        lv_jianshen2.setPullLoadEnable(true);
        lv_jianshen2.setPullRefreshEnable(true);
        lv_saishi1.setXListViewListener(this);
        lv_saishi1.setPullLoadEnable(true);
        lv_saishi1.setPullRefreshEnable(true);
        lv_saishi2.setXListViewListener(this);
        lv_saishi2.setPullLoadEnable(true);
        lv_saishi2.setPullRefreshEnable(true);
        lv_jineng1.setXListViewListener(this);
        lv_jineng1.setPullLoadEnable(true);
        lv_jineng1.setPullRefreshEnable(true);
        lv_jineng2.setXListViewListener(this);
        lv_jineng2.setPullLoadEnable(true);
        lv_jineng2.setPullRefreshEnable(true);
        lv_yishu1.setXListViewListener(this);
        lv_yishu1.setPullLoadEnable(true);
        lv_yishu1.setPullRefreshEnable(true);
        lv_yishu2.setXListViewListener(this);
        lv_yishu2.setPullLoadEnable(true);
        lv_yishu2.setPullRefreshEnable(true);



        // The order of these adds fixes which list appears at each tab position. It must match the
        // cases in onPageSelected, in getClassifyLIst's page switch, in onRefresh and in
        // onLoadMore, which map position 0 to cate 998, 1 to 17, 2 to 12, 3 to 9, 4 to 13, 5 to
        // 104, 6 to 14, 7 to 8, 8 to 11, 9 to 16, 10 to 20, 11 to 7, 12 to 15, 13 to 21, 14 to 10
        // and 15 to 19.
        views = new ArrayList<>();
        views.add(lv_quanbu);
        views.add(lv_yueqi);
        views.add(lv_shuhua);
        views.add(lv_qinzi);
        views.add(lv_tiyu);
        views.add(lv_jianshen1);
        views.add(lv_shengyue);
        views.add(lv_zhanlan);
        views.add(lv_xiqu1);
        views.add(lv_xiqu2);
        views.add(lv_jineng1);
        views.add(lv_yanchu);
        views.add(lv_wudao);
        views.add(lv_yishu1);
        views.add(lv_jiangzuo);
        views.add(lv_saishi1);
        // Both requests go out together. When getClassifyLIst(998) runs, the pager has no adapter
        // yet, so getCurrentItem returns 0 and page0 is sent, which is the counter that belongs to
        // cate 998.
        getTabData();
        getClassifyLIst(998);
    }

    /**
     * Fetches the category tabs once per activity. There is no retry, so if this request fails the
     * pager keeps no adapter and no tab or list page can be shown.
     */
    private void getTabData() {
        HttpUtils httpUtils=new HttpUtils();
        // A POST with no body parameters. The reply is read as JSON in the shape of RiLiTabBean.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/nearby/cate",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // result is already a String, so toString() returns the same text.
                        String result = responseInfo.result.toString();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            // Gson fills a RiLiTabBean from the reply, and its cate list is handed
                            // to the pager adapter together with the sixteen lists.
                            RiLiTabBean bean = new Gson().fromJson(result, RiLiTabBean.class);
                            // Declared final so that the page listener below can call
                            // notifyDataSetChanged on this pager adapter.
                            final RiLiTabViewPagerAdapter adapter = new RiLiTabViewPagerAdapter(views, bean.cate);
                        // Must come before setupWithViewPager, which builds the tab row from
                        // whatever adapter it finds on the pager.
                        viewpager.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            tabLayout.setupWithViewPager(viewpager);
                            // Registered through setOnPageChangeListener, which keeps a single
                            // listener of its own, separate from the listener that
                            // setupWithViewPager adds to keep the tab indicator in step with the
                            // pages.
                            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Each case clears the category's rows, resets its counter to
                                    // 1, notifies the pager adapter, sets the list's adapter again
                                    // and requests page 1 for the tab's cate id. The
                                    // position-to-cate mapping here must stay identical to the one
                                    // in onRefresh and onLoadMore.
                                    switch (position) {
                                        case 0:
                                            // Clearing before the request makes the reply append
                                            // page 1 to an empty list rather than below old rows;
                                            // resetting page0 makes the request send page=1.
                                            bean_quanbu.activity.clear();
                                            page0=1;
                                            // This notifies the pager adapter captured above, not
                                            // the list adapter of the category.
                                            adapter.notifyDataSetChanged();
                                            // Setting the adapter again makes the list rebuild its
                                            // rows from the now empty bean list at once. On a
                                            // tab's first visit the adapter passed here can still
                                            // be null.
                                            lv_quanbu.setAdapter(adapter_quanbu);
                                            // The new request gets a higher number in `sent`, so a
                                            // slower reply to a load-more sent before the switch
                                            // cannot land in the emptied list.
                                            getClassifyLIst(998);
                                            break;
                                        case 1:
                                            // Position 1 is cate 17, counted by page11; the steps
                                            // are the same as for position 0.
                                            bean_yueqi.activity.clear();
                                            page11=1;
                                            adapter.notifyDataSetChanged();
                                            lv_yueqi.setAdapter(adapter_yueqi);
                                            getClassifyLIst(17);
                                            break;
                                        case 2:
                                            bean_shuhua.activity.clear();
                                            page6=1;
                                            adapter.notifyDataSetChanged();
                                            lv_shuhua.setAdapter(adapter_shuhua);
                                            getClassifyLIst(12);
                                            break;
                                        case 3:
                                            bean_qinzi.activity.clear();
                                            page3=1;
                                            adapter.notifyDataSetChanged();
                                            lv_qinzi.setAdapter(adapter_qinzi);
                                            getClassifyLIst(9);
                                            break;
                                        case 4:
                                            // Position 4 is cate 13, counted by page7. This is the
                                            // example used in getClassifyLIst's page switch.
                                            bean_tiyu.activity.clear();
                                            page7 = 1;
                                            adapter.notifyDataSetChanged();
                                            lv_tiyu.setAdapter(adapter_tiyu);
                                            getClassifyLIst(13);
                                            break;
                                        case 5:
                                            bean_jianshen1.activity.clear();
                                            page12=1;
                                            adapter.notifyDataSetChanged();
                                            lv_jianshen1.setAdapter(adapter_jianshen1);
                                            getClassifyLIst(104);
                                            break;
                                        case 6:
                                            bean_shengyue.activity.clear();
                                            page8 = 1;
                                            adapter.notifyDataSetChanged();
                                            lv_shengyue.setAdapter(adapter_shengyue);
                                            getClassifyLIst(14);
                                            break;
                                        case 7:
                                            bean_zhanlan.activity.clear();
                                            page2=1;
                                            adapter.notifyDataSetChanged();
                                            lv_zhanlan.setAdapter(adapter_zhanlan);
                                            getClassifyLIst(8);
                                            break;
                                        case 8:
                                            // Position 8 is cate 11 with page5. The position and
                                            // the cate id differ, so these pairs cannot be derived
                                            // from each other and must be kept in step by hand.
                                            bean_xiqu1.activity.clear();
                                            page5=1;
                                            adapter.notifyDataSetChanged();
                                            lv_xiqu1.setAdapter(adapter_xiqu1);
                                            getClassifyLIst(11);
                                            break;
                                        case 9:
                                            bean_xiqu2.activity.clear();
                                            page10=1;
                                            adapter.notifyDataSetChanged();
                                            lv_xiqu2.setAdapter(adapter_xiqu2);
                                            getClassifyLIst(16);
                                            break;
                                        case 10:
                                            bean_jineng1.activity.clear();
                                            page14=1;
                                            adapter.notifyDataSetChanged();
                                            lv_jineng1.setAdapter(adapter_jineng1);
                                            getClassifyLIst(20);
                                            break;
                                        case 11:
                                            bean_yanchu.activity.clear();
                                            page1=1;
                                            adapter.notifyDataSetChanged();
                                            lv_yanchu.setAdapter(adapter_yanchu);
                                            getClassifyLIst(7);
                                            break;
                                        case 12:
                                            bean_wudao.activity.clear();
                                            page9=1;
                                            adapter.notifyDataSetChanged();
                                            lv_wudao.setAdapter(adapter_wudao);
                                            getClassifyLIst(15);
                                            break;
                                        case 13:
                                            bean_yishu1.activity.clear();
                                            page15=1;
                                            adapter.notifyDataSetChanged();
                                            lv_yishu1.setAdapter(adapter_yishu1);
                                            getClassifyLIst(21);
                                            break;
                                        case 14:
                                            bean_jiangzuo.activity.clear();
                                            page4=1;
                                            adapter.notifyDataSetChanged();
                                            lv_jiangzuo.setAdapter(adapter_jiangzuo);
                                            getClassifyLIst(10);
                                            break;
                                        case 15:
                                            // Position 15 is the last page in `views`, cate 19
                                            // with page13.
                                            bean_saishi1.activity.clear();
                                            page13=1;
                                            adapter.notifyDataSetChanged();
                                            lv_saishi1.setAdapter(adapter_saishi1);
                                            getClassifyLIst(19);
                                            break;
                                    }

                                }

                                // Scroll callbacks are not used; only the selection above matters.
                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A failure of the categories request only shows a toast.
                        Toast.makeText(FuJinActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Requests one page of one category. Through its callback, it is the only place that adds rows
     * to a list, creates a category adapter or advances a page counter. The caller passes the cate
     * id, but the page number comes from the tab now showing, so the id and the current tab must
     * belong to the same category when this is called.
     */
    private void getClassifyLIst(final int id) {
        HttpUtils httpUtils=new HttpUtils();
        RequestParams requestParams=new RequestParams();
        // The coordinates are read from HomeFragment's static fields at send time and turned into
        // strings by concatenation. xpoint goes out as lat and ypoint as lon.
        requestParams.addBodyParameter("lat",""+HomeFragment.xpoint);
        requestParams.addBodyParameter("lon",""+HomeFragment.ypoint);
        // The cate parameter carries the id exactly as given; 998 is the id the first tab uses.
        requestParams.addBodyParameter("cate",""+id);
        // Picks the page counter of the tab now showing. For example, current item 4 sends page7,
        // the counter of cate 13. A current item outside 0 to 15 would add no page parameter at
        // all.
        switch (viewpager.getCurrentItem()){
            case 0:
                requestParams.addBodyParameter("page",""+page0);
                break;
            case  1:
                requestParams.addBodyParameter("page",""+page11);
                break;
            case  2:
                requestParams.addBodyParameter("page",""+page6);
                break;
            case  3:
                requestParams.addBodyParameter("page",""+page3);
                break;
            case  4:
                requestParams.addBodyParameter("page",""+page7);
                break;
            case  5:
                requestParams.addBodyParameter("page",""+page12);
                break;
            case  6:
                requestParams.addBodyParameter("page",""+page8);
                break;
            case  7:
                requestParams.addBodyParameter("page",""+page2);
                break;
            case  8:
                requestParams.addBodyParameter("page",""+page5);
                break;
            case  9:
                requestParams.addBodyParameter("page",""+page10);
                break;
            case  10:
                requestParams.addBodyParameter("page",""+page14);
                break;
            case  11:
                requestParams.addBodyParameter("page",""+page1);
                break;
            case  12:
                requestParams.addBodyParameter("page",""+page9);
                break;
            case  13:
                requestParams.addBodyParameter("page",""+page15);
                break;
            case  14:
                requestParams.addBodyParameter("page",""+page4);
                break;
            case  15:
                requestParams.addBodyParameter("page",""+page13);
                break;
        }
        // SparseIntArray.get returns 0 for an id not seen yet, so the first request for a cate is
        // number 1. A refresh while it is in flight makes number 2, and when reply 1 arrives after
        // that, the check in onSuccess discards it.
        final int request = sent.get(id) + 1;
        sent.put(id, request);
        // Each call uses a new HttpUtils, and no earlier request is cancelled, so several replies
        // for one cate can be open at once. That is why replies are matched against `sent`.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/nearby/index", requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result.toString();
                        // Logs the whole body at error level under the tag TAG for every reply,
                        // stale ones included.
                        Log.e("TAG",result);
                        // Any reply hides the loading overlay, and so does a failed request below.
                        fl_progress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // Only the newest request for this cate may change its bean, adapter or
                        // counter. The onFailure path below makes no such check.
                        if (request != sent.get(id)) {
                            return;
                        }
                        // Rows are added only when the server sets done and sends at least one
                        // item. A reply with done false or an empty list leaves the category
                        // untouched and shows no message; the toast in the else branch fires only
                        // for an empty body.
                        if(result!=null&& !TextUtils.isEmpty(result)){
                            ClassifyLIstBean bean=new Gson().fromJson(result,ClassifyLIstBean.class);
                            if(bean.done==true&&bean.activity.size()>0){
                                // Dispatches on the cate id. Every case follows one pattern: stop
                                // the list's indicators once the counter has passed allpage,
                                // append the page while the counter is 1 or within allpage,
                                // advance the counter, and install the click handler again. An id
                                // with no case here is ignored.
                                switch (id){
                                    case 7://演出
                                            // A counter past allpage means every page has already
                                            // been appended, so stopping the indicators ends a
                                            // pending load. For example, with allpage 3 and three
                                            // pages appended, page1 is 4, and a further reply is
                                            // not appended.
                                            if(page1>bean.allpage){
                                                onLoad(lv_yanchu);
                                            }
                                        // page1 == 1 lets the first page through even when allpage
                                        // comes back as 0; in that case a second page is refused,
                                        // because page1 is then 2.
                                        if (page1 == 1 || page1 <= bean.allpage) {
                                            // The adapter wraps bean_yanchu.activity itself, so
                                            // rows appended to that list below appear once
                                            // notifyDataSetChanged runs. Because it is built here,
                                            // it always exists once the list holds rows.
                                            if(adapter_yanchu==null){
                                                adapter_yanchu=new ClassifyItemAdapter(FuJinActivity.this,bean_yanchu.activity);
                                                lv_yanchu.setAdapter(adapter_yanchu);
                                            }
                                            bean_yanchu.activity.addAll(bean.activity);
                                            adapter_yanchu.notifyDataSetChanged();
                                            // The counter moves on only after a page is appended,
                                            // so the next load-more asks for the following page. A
                                            // refused page leaves the counter unchanged.
                                            page1++;
                                        }
                                            // Set again on each accepted reply, replacing the
                                            // previous listener. The handler reads
                                            // bean_yanchu.activity at tap time, so it always works
                                            // on the rows the list holds then.
                                            lv_yanchu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                    // With a token, the url becomes the item url
                                                    // followed by &accessToken= and the token. Otherwise
                                                    // the parameter is still appended, with an empty
                                                    // value.
                                                    if(util.getToken()!=null&&util.getToken()!=""){
                                                        intent.putExtra("url", bean_yanchu.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                    }else {
                                                        intent.putExtra("url", bean_yanchu.activity.get(position-1).url+"&accessToken=");
                                                    }
                                                    // The item's title goes along as the title extra for
                                                    // the WebView screen.
                                                    intent.putExtra("title", bean_yanchu.activity.get(position-1).title);
                                                    startActivity(intent);
                                                }
                                            });
                                        break;
                                    // Cate 8 fills bean_zhanlan through page2 and is shown at tab
                                    // position 7. The steps are the same as for cate 7.
                                    case 8://展览
                                        if(page2>bean.allpage){
                                            onLoad(lv_zhanlan);
                                        }
                                        if (page2 == 1 || page2 <= bean.allpage) {
                                            if(adapter_zhanlan==null){
                                            adapter_zhanlan=new ClassifyItemAdapter(FuJinActivity.this,bean_zhanlan.activity);
                                            lv_zhanlan.setAdapter(adapter_zhanlan);
                                        }
                                        bean_zhanlan.activity.addAll(bean.activity);
                                            adapter_zhanlan.notifyDataSetChanged();
                                            page2++;
                                        }
                                           // Same click handling as cate 7, reading bean_zhanlan
                                           // at tap time.
                                           lv_zhanlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                   Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                   if(util.getToken()!=null&&util.getToken()!=""){
                                                       intent.putExtra("url", bean_zhanlan.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                   }else {
                                                       intent.putExtra("url", bean_zhanlan.activity.get(position-1).url+"&accessToken=");
                                                   }
                                                   intent.putExtra("title", bean_zhanlan.activity.get(position-1).title);
                                                   startActivity(intent);
                                               }
                                           });
                                        break;
                                    // Cate 9 fills bean_qinzi through page3 and is shown at tab
                                    // position 3.
                                    case 9://亲子
                                        if(page3>bean.allpage){
                                            onLoad(lv_qinzi);
                                        }
                                            if (page3 == 1 || page3 <= bean.allpage) {
                                                if(adapter_qinzi==null){
                                                    adapter_qinzi=new ClassifyItemAdapter(FuJinActivity.this,bean_qinzi.activity);
                                                    lv_qinzi.setAdapter(adapter_qinzi);
                                                }
                                                bean_qinzi.activity.addAll(bean.activity);
                                                adapter_qinzi.notifyDataSetChanged();
                                                page3++;
                                         }
                                        // Row position minus one indexes bean_qinzi, as in the
                                        // other categories.
                                        lv_qinzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                if(util.getToken()!=null&&util.getToken()!=""){
                                                    intent.putExtra("url", bean_qinzi.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                }else {
                                                    intent.putExtra("url", bean_qinzi.activity.get(position-1).url+"&accessToken=");
                                                }
                                                intent.putExtra("title", bean_qinzi.activity.get(position-1).title);
                                                startActivity(intent);
                                            }
                                        });
                                        break;
                                    // Cate 10 fills bean_jiangzuo through page4 and is shown at
                                    // tab position 14.
                                    case 10://讲座
                                        if(page4>bean.allpage){
                                            onLoad(lv_jiangzuo);
                                        }
                                        if (page4 == 1 || page4 <= bean.allpage) {
                                            if(adapter_jiangzuo==null){
                                            adapter_jiangzuo=new ClassifyItemAdapter(FuJinActivity.this,bean_jiangzuo.activity);
                                            lv_jiangzuo.setAdapter(adapter_jiangzuo);
                                        }
                                        bean_jiangzuo.activity.addAll(bean.activity);
                                            adapter_jiangzuo.notifyDataSetChanged();
                                            page4++;
                                        }
                                        lv_jiangzuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                if(util.getToken()!=null&&util.getToken()!=""){
                                                    intent.putExtra("url", bean_jiangzuo.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                }else {
                                                    intent.putExtra("url", bean_jiangzuo.activity.get(position-1).url+"&accessToken=");
                                                }
                                                intent.putExtra("title", bean_jiangzuo.activity.get(position-1).title);
                                                startActivity(intent);
                                            }
                                        });
                                        break;
                                    // Cate 11 fills bean_xiqu1 through page5 and is shown at tab
                                    // position 8.
                                    case 11://戏曲曲艺
                                        if(page5>bean.allpage){
                                            onLoad(lv_xiqu1);
                                        }
                                        if (page5 == 1 || page5 <= bean.allpage) {
                                            if(adapter_xiqu1==null){
                                                adapter_xiqu1=new ClassifyItemAdapter(FuJinActivity.this,bean_xiqu1.activity);
                                                lv_xiqu1.setAdapter(adapter_xiqu1);
                                            }
                                            bean_xiqu1.activity.addAll(bean.activity);
                                            adapter_xiqu1.notifyDataSetChanged();
                                            page5++;
                                        }
                                        lv_xiqu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                if(util.getToken()!=null&&util.getToken()!=""){
                                                    intent.putExtra("url", bean_xiqu1.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                }else {
                                                    intent.putExtra("url", bean_xiqu1.activity.get(position-1).url+"&accessToken=");
                                                }
                                                intent.putExtra("title", bean_xiqu1.activity.get(position-1).title);
                                                startActivity(intent);
                                            }
                                        });
                                        break;
                                    // Cate 12 fills bean_shuhua through page6 and is shown at tab
                                    // position 2.
                                    case 12://书画
                                        if(page6>bean.allpage){
                                            onLoad(lv_shuhua);
                                        }
                                        if (page6 == 1 || page6 <= bean.allpage) {
                                            if(adapter_shuhua==null){
                                                adapter_shuhua=new ClassifyItemAdapter(FuJinActivity.this,bean_shuhua.activity);
                                                lv_shuhua.setAdapter(adapter_shuhua);
                                            }
                                            bean_shuhua.activity.addAll(bean.activity);
                                            adapter_shuhua.notifyDataSetChanged();
                                            page6++;
                                        }
                                        lv_shuhua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                if(util.getToken()!=null&&util.getToken()!=""){
                                                    intent.putExtra("url", bean_shuhua.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                }else {
                                                    intent.putExtra("url", bean_shuhua.activity.get(position-1).url+"&accessToken=");
                                                }
                                                intent.putExtra("title", bean_shuhua.activity.get(position-1).title);
                                                startActivity(intent);
                                            }
                                        });
                                        break;
                                    // Cate 13 fills bean_tiyu through page7 and is shown at tab
                                    // position 4.
                                    case 13://体育
                                        if(page7>bean.allpage){
                                            onLoad(lv_tiyu);
                                        }
                                        if (page7 == 1 || page7 <= bean.allpage) {
                                            if(adapter_tiyu==null){
                                                adapter_tiyu=new ClassifyItemAdapter(FuJinActivity.this,bean_tiyu.activity);
                                                lv_tiyu.setAdapter(adapter_tiyu);
                                            }
                                            bean_tiyu.activity.addAll(bean.activity);
                                            adapter_tiyu.notifyDataSetChanged();
                                            page7++;
                                        }
                                        lv_tiyu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                if(util.getToken()!=null&&util.getToken()!=""){
                                                    intent.putExtra("url", bean_tiyu.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                }else {
                                                    intent.putExtra("url", bean_tiyu.activity.get(position-1).url+"&accessToken=");
                                                }
                                                intent.putExtra("title", bean_tiyu.activity.get(position-1).title);
                                                startActivity(intent);
                                            }
                                        });
                                        break;
                                    // Cate 14 fills bean_shengyue through page8 and is shown at
                                    // tab position 6.
                                    case 14://声乐
                                        if(page8>bean.allpage){
                                            onLoad(lv_shengyue);
                                        }
                                        if (page8 == 1 || page8 <= bean.allpage) {
                                            if(adapter_shengyue==null){
                                                adapter_shengyue=new ClassifyItemAdapter(FuJinActivity.this,bean_shengyue.activity);
                                                lv_shengyue.setAdapter(adapter_shengyue);
                                            }
                                            bean_shengyue.activity.addAll(bean.activity);
                                            adapter_shengyue.notifyDataSetChanged();
                                            page8++;
                                        }
                                         lv_shengyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                 if(util.getToken()!=null&&util.getToken()!=""){
                                                     intent.putExtra("url", bean_shengyue.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                 }else {
                                                     intent.putExtra("url", bean_shengyue.activity.get(position-1).url+"&accessToken=");
                                                 }
                                                 intent.putExtra("title", bean_shengyue.activity.get(position-1).title);
                                                 startActivity(intent);
                                             }
                                         });
                                        break;
                                    // Cate 15 fills bean_wudao through page9 and is shown at tab
                                    // position 12.
                                    case 15://舞蹈
                                        if(page9>bean.allpage){
                                            onLoad(lv_wudao);
                                        }
                                        if (page9 == 1 || page9 <= bean.allpage) {
                                            if(adapter_wudao==null){
                                                adapter_wudao=new ClassifyItemAdapter(FuJinActivity.this,bean_wudao.activity);
                                                lv_wudao.setAdapter(adapter_wudao);
                                            }
                                            bean_wudao.activity.addAll(bean.activity);
                                            adapter_wudao.notifyDataSetChanged();
                                            page9++;
                                        }
                                         lv_wudao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                 if(util.getToken()!=null&&util.getToken()!=""){
                                                     intent.putExtra("url", bean_wudao.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                 }else {
                                                     intent.putExtra("url", bean_wudao.activity.get(position-1).url+"&accessToken=");
                                                 }
                                                intent.putExtra("title", bean_wudao.activity.get(position-1).title);
                                                startActivity(intent);
                                             }
                                         });
                                        break;
                                    // Cate 16 fills bean_xiqu2 through page10 and is shown at tab
                                    // position 9.
                                    case 16://戏曲
                                        if(page10>bean.allpage){
                                            onLoad(lv_xiqu2);
                                        }
                                        if (page10 == 1 || page10 <= bean.allpage) {
                                            if(adapter_xiqu2==null){
                                                adapter_xiqu2=new ClassifyItemAdapter(FuJinActivity.this,bean_xiqu2.activity);
                                                lv_xiqu2.setAdapter(adapter_xiqu2);
                                            }
                                            bean_xiqu2.activity.addAll(bean.activity);
                                            adapter_xiqu2.notifyDataSetChanged();
                                            page10++;
                                        }
                                            lv_xiqu2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                    if(util.getToken()!=null&&util.getToken()!=""){
                                                        intent.putExtra("url", bean_xiqu2.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                    }else {
                                                        intent.putExtra("url", bean_xiqu2.activity.get(position-1).url+"&accessToken=");
                                                    }
                                                    intent.putExtra("title", bean_xiqu2.activity.get(position-1).title);
                                                    startActivity(intent);
                                                }
                                            });
                                        break;
                                    // Cate 17 fills bean_yueqi through page11 and is shown at tab
                                    // position 1.
                                    case 17://乐器
                                        if(page11>bean.allpage){
                                            onLoad(lv_yueqi);
                                        }
                                            if (page11 == 1 || page11 <= bean.allpage) {
                                                if(adapter_yueqi==null){
                                                    adapter_yueqi=new ClassifyItemAdapter(FuJinActivity.this,bean_yueqi.activity);
                                                    lv_yueqi.setAdapter(adapter_yueqi);
                                                }
                                                bean_yueqi.activity.addAll(bean.activity);
                                                adapter_yueqi.notifyDataSetChanged();
                                                page11++;
                                            }

                                                lv_yueqi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                        if(util.getToken()!=null&&util.getToken()!=""){
                                                            intent.putExtra("url", bean_yueqi.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                        }else {
                                                            intent.putExtra("url", bean_yueqi.activity.get(position-1).url+"&accessToken=");
                                                        }
                                                        intent.putExtra("title", bean_yueqi.activity.get(position-1).title);
                                                        startActivity(intent);
                                                    }
                                                });
                                        break;
                                    // Cate 104 fills bean_jianshen1 through page12 and is shown at
                                    // tab position 5. It is the one id outside the 7 to 21 run
                                    // besides 998.
                                    case 104://健身
                                        if(page12>bean.allpage){
                                            onLoad(lv_jianshen1);
                                        }
                                        if (page12 == 1 || page12 <= bean.allpage) {
                                            if(adapter_jianshen1==null){
                                                adapter_jianshen1=new ClassifyItemAdapter(FuJinActivity.this,bean_jianshen1.activity);
                                                lv_jianshen1.setAdapter(adapter_jianshen1);
                                            }
                                            bean_jianshen1.activity.addAll(bean.activity);
                                            adapter_jianshen1.notifyDataSetChanged();
                                            page12++;
                                        }
                                              lv_jianshen1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                      Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                      if(util.getToken()!=null&&util.getToken()!=""){
                                                          intent.putExtra("url", bean_jianshen1.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                      }else {
                                                          intent.putExtra("url", bean_jianshen1.activity.get(position-1).url+"&accessToken=");
                                                      }
                                                      intent.putExtra("title", bean_jianshen1.activity.get(position-1).title);
                                                      startActivity(intent);
                                                  }
                                              });
                                        break;
                                    // Cate 19 fills bean_saishi1 through page13 and is shown at
                                    // tab position 15.
                                    case 19://赛事
                                        if(page13>bean.allpage){
                                            onLoad(lv_saishi1);
                                        }
                                        if (page13 == 1 || page13 <= bean.allpage) {
                                            if(adapter_saishi1==null){
                                                adapter_saishi1=new ClassifyItemAdapter(FuJinActivity.this,bean_saishi1.activity);
                                                lv_saishi1.setAdapter(adapter_saishi1);
                                            }
                                            bean_saishi1.activity.addAll(bean.activity);
                                            adapter_saishi1.notifyDataSetChanged();
                                            page13++;
                                        }
                                             lv_saishi1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                 @Override
                                                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                     Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                     if(util.getToken()!=null&&util.getToken()!=""){
                                                         intent.putExtra("url", bean_saishi1.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                     }else {
                                                         intent.putExtra("url", bean_saishi1.activity.get(position-1).url+"&accessToken=");
                                                     }
                                                    intent.putExtra("title", bean_saishi1.activity.get(position-1).title);
                                                    startActivity(intent);
                                                 }
                                             });
                                        break;
                                    // Cate 20 fills bean_jineng1 through page14 and is shown at
                                    // tab position 10.
                                    case 20://技能
                                        if(page14>bean.allpage){
                                            onLoad(lv_jineng1);
                                        }
                                        if(page14==1||page14<=bean.allpage){
                                        if(adapter_jineng1==null){
                                            adapter_jineng1=new ClassifyItemAdapter(FuJinActivity.this,bean_jineng1.activity);
                                            lv_jineng1.setAdapter(adapter_jineng1);
                                        }
                                        bean_jineng1.activity.addAll(bean.activity);
                                            adapter_jineng1.notifyDataSetChanged();
                                            page14++;
                                        }

                                            lv_jineng1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                                  @Override
                                                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                                      Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                                                      if(util.getToken()!=null&&util.getToken()!=""){
                                                                                          intent.putExtra("url", bean_jineng1.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                                                      }else {
                                                                                          intent.putExtra("url", bean_jineng1.activity.get(position-1).url+"&accessToken=");
                                                                                      }
                                                                                  intent.putExtra("title", bean_jineng1.activity.get(position-1).title);
                                                                                  startActivity(intent);
                                                                                  }
                                                                              });
                                        break;
                                    // Cate 21 fills bean_yishu1 through page15 and is shown at tab
                                    // position 13.
                                    case 21://艺术
                                        if(page15>bean.allpage){
                                            onLoad(lv_yishu1);
                                        }
                                        if(page15==1||page15<=bean.allpage) {
                                            if(adapter_yishu1==null){
                                                adapter_yishu1=new ClassifyItemAdapter(FuJinActivity.this,bean_yishu1.activity);
                                                lv_yishu1.setAdapter(adapter_yishu1);
                                            }
                                            bean_yishu1.activity.addAll(bean.activity);
                                            adapter_yishu1.notifyDataSetChanged();
                                            page15++;
                                        }
                                            lv_yishu1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                                 @Override
                                                                                 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                                     Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                                                     if(util.getToken()!=null&&util.getToken()!=""){
                                                                                         intent.putExtra("url", bean_yishu1.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                                                     }else {
                                                                                         intent.putExtra("url", bean_yishu1.activity.get(position-1).url+"&accessToken=");
                                                                                     }
                                                                               intent.putExtra("title", bean_yishu1.activity.get(position-1).title);
                                                                               startActivity(intent);
                                                                                 }
                                                                             });

                                        break;
                                    // Cate 998 fills bean_quanbu through page0 and is shown at tab
                                    // position 0. This case also receives the first request sent
                                    // from onCreate, which creates adapter_quanbu.
                                    case 998://全部
                                        if(page0>bean.allpage){
                                            onLoad(lv_quanbu);
                                        }
                                        if(page0==1||page0<=bean.allpage){
                                        if(adapter_quanbu==null){
                                            adapter_quanbu=new ClassifyItemAdapter(FuJinActivity.this,bean_quanbu.activity);
                                            lv_quanbu.setAdapter(adapter_quanbu);
                                        }
                                        bean_quanbu.activity.addAll(bean.activity);
                                        adapter_quanbu.notifyDataSetChanged();
                                        page0++;
                                        }
                                        lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                              @Override
                                                                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                                  Intent intent = new Intent(FuJinActivity.this, WebView.class);
                                                                                  if(util.getToken()!=null&&util.getToken()!=""){
                                                                                      intent.putExtra("url", bean_quanbu.activity.get(position-1).url+"&accessToken="+util.getToken());
                                                                                  }else {
                                                                                      intent.putExtra("url", bean_quanbu.activity.get(position-1).url+"&accessToken=");
                                                                                  }
                                                                          intent.putExtra("title", bean_quanbu.activity.get(position-1).title);
                                                                          startActivity(intent);
                                                                              }
                                                                          });
                                        break;
                                }
                            }
                        }else {
                            // Reached only when the body is empty; parsed replies that carry no
                            // rows end without any message.
                            Toast.makeText(FuJinActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(FuJinActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        // Hiding the overlay here too means a failed first request does not leave
                        // it covering the screen.
                        fl_progress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // Stops the indicators on all sixteen pager lists, not only on the list of
                        // the category that failed, because this path does not pick a list by id.
                        onLoad(lv_quanbu);
                        onLoad(lv_yanchu);
                        onLoad(lv_zhanlan);
                        onLoad(lv_qinzi);
                        onLoad(lv_jiangzuo);
                        onLoad(lv_xiqu1);
                        onLoad(lv_shuhua);
                        onLoad(lv_tiyu);
                        onLoad(lv_shengyue);
                        onLoad(lv_wudao);
                        onLoad(lv_xiqu2);
                        onLoad(lv_yueqi);
                        onLoad(lv_jianshen1);
                        onLoad(lv_saishi1);
                        onLoad(lv_jineng1);
                        onLoad(lv_yishu1);
                    }
                });
    }

    /**
     * Runs one second after the pull, on a Handler bound to the thread that called onRefresh. It
     * refreshes whichever tab is current when the delay ends.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the same position-to-cate mapping as onPageSelected. Each case empties the
                // category, resets its counter, sets the adapter again, requests page 1 and stops
                // the indicators.
                switch (viewpager.getCurrentItem()){
                    case 0:
                        // Emptied before the request, so page 1 from the reply is not appended
                        // below the old rows.
                        bean_quanbu.activity.clear();
                        page0=1;
                        // Setting the adapter again makes the list drop its old rows at once. For
                        // a category that has had no reply yet, the adapter passed here is null.
                        lv_quanbu.setAdapter(adapter_quanbu);
                        // This request supersedes any request still open for cate 998. For
                        // example, a load-more reply for page 3 that arrives after the clear is
                        // dropped instead of landing in the empty list.
                        getClassifyLIst(998);
                        // The indicators stop right after sending, not when the reply comes, so
                        // the list may show empty for a moment until page 1 arrives.
                        onLoad(lv_quanbu);
                        break;
                    case 1:
                        // Position 1, cate 17, page11; the counter reset is what makes the request
                        // below send page=1.
                        bean_yueqi.activity.clear();
                        page11=1;
                        lv_yueqi.setAdapter(adapter_yueqi);
                        getClassifyLIst(17);
                        onLoad(lv_yueqi);
                        break;
                    case 2:
                        bean_shuhua.activity.clear();
                        page6=1;
                        lv_shuhua.setAdapter(adapter_shuhua);
                        getClassifyLIst(12);
                        onLoad(lv_shuhua);
                        break;
                    case 3:
                        bean_qinzi.activity.clear();
                        page3=1;
                        lv_qinzi.setAdapter(adapter_qinzi);
                        getClassifyLIst(9);
                        onLoad(lv_qinzi);
                        break;
                    case 4:
                        bean_tiyu.activity.clear();
                        page7=1;
                        lv_tiyu.setAdapter(adapter_tiyu);
                        getClassifyLIst(13);
                        onLoad(lv_tiyu);
                        break;
                    case 5:
                        bean_jianshen1.activity.clear();
                        page12=1;
                        lv_jianshen1.setAdapter(adapter_jianshen1);
                        getClassifyLIst(104);
                        onLoad(lv_jianshen1);
                        break;
                    case 6:
                        bean_shengyue.activity.clear();
                        page8=1;
                        lv_shengyue.setAdapter(adapter_shengyue);
                        getClassifyLIst(14);
                        onLoad(lv_shengyue);
                        break;
                    case 7:
                        bean_zhanlan.activity.clear();
                        page2=1;
                        lv_zhanlan.setAdapter(adapter_zhanlan);
                        getClassifyLIst(8);
                        onLoad(lv_zhanlan);
                        break;
                    case 8:
                        bean_xiqu1.activity.clear();
                        page5=1;
                        lv_xiqu1.setAdapter(adapter_xiqu1);
                        getClassifyLIst(11);
                        onLoad(lv_xiqu1);
                        break;
                    case 9:
                        // Position 9, cate 16, page10.
                        bean_xiqu2.activity.clear();
                        page10=1;
                        lv_xiqu2.setAdapter(adapter_xiqu2);
                        getClassifyLIst(16);
                        onLoad(lv_xiqu2);
                        break;
                    case 10:
                        bean_jineng1.activity.clear();
                        page14=1;
                        lv_jineng1.setAdapter(adapter_jineng1);
                        getClassifyLIst(20);
                        onLoad(lv_jineng1);
                        break;
                    case 11:
                        bean_yanchu.activity.clear();
                        page1=1;
                        lv_yanchu.setAdapter(adapter_yanchu);
                        getClassifyLIst(7);
                        onLoad(lv_yanchu);
                        break;
                    case 12:
                        bean_wudao.activity.clear();
                        page9=1;
                        lv_wudao.setAdapter(adapter_wudao);
                        getClassifyLIst(15);
                        onLoad(lv_wudao);
                        break;
                    case 13:
                        bean_yishu1.activity.clear();
                        page15=1;
                        lv_yishu1.setAdapter(adapter_yishu1);
                        getClassifyLIst(21);
                        onLoad(lv_yishu1);
                        break;
                    case 14:
                        bean_jiangzuo.activity.clear();
                        page4=1;
                        lv_jiangzuo.setAdapter(adapter_jiangzuo);
                        getClassifyLIst(10);
                        onLoad(lv_jiangzuo);
                        break;
                    case 15:
                        // Position 15, cate 19, page13, the last tab.
                        bean_saishi1.activity.clear();
                        page13=1;
                        lv_saishi1.setAdapter(adapter_saishi1);
                        getClassifyLIst(19);
                        onLoad(lv_saishi1);
                        break;
                }

            }
        },1000);
    }

    /**
     * Waits one second, then asks for the next page of the current tab, but only when that tab
     * already holds ten or more rows. With fewer, it treats the list as ended and shows a toast
     * saying there is nothing more.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (viewpager.getCurrentItem()){
                    case 0:
                        // Ten rows is the threshold. With 8 rows, the toast shows. With 20 rows
                        // after two appended pages, page0 is 3, so page 3 is requested.
                        if(bean_quanbu.activity!=null&&bean_quanbu.activity.size()>=10){
                            // The page parameter comes from page0 through the current item, and
                            // the last appended reply has already advanced it.
                            getClassifyLIst(998);
                            // Runs before the reply arrives, so it only redraws rows already
                            // present; the reply notifies again after it appends. A list with ten
                            // or more rows always has an adapter, because rows are only added
                            // after the adapter is created.
                            adapter_quanbu.notifyDataSetChanged();
                            // The indicators stop as soon as the request is sent, without waiting
                            // for the reply.
                            onLoad(lv_quanbu);
                        }else {
                            // Also shown for an empty list, for example right after a refresh
                            // whose reply has not yet arrived.
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_quanbu);
                        }

                        break;
                    case 1:
                        // Position 1, cate 17, with the same ten-row threshold.
                        if(bean_yueqi.activity!=null&&bean_yueqi.activity.size()>=10){
                            getClassifyLIst(17);
                            adapter_yueqi.notifyDataSetChanged();
                            onLoad(lv_yueqi);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_yueqi);
                        }

                        break;
                    case 2:
                        if(bean_shuhua.activity!=null&&bean_shuhua.activity.size()>=10){
                            getClassifyLIst(12);
                            adapter_shuhua.notifyDataSetChanged();
                            onLoad(lv_shuhua);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_shuhua);
                        }
                        break;
                    case 3:
                        if(bean_qinzi.activity!=null&&bean_qinzi.activity.size()>=10){
                            getClassifyLIst(9);
                            adapter_qinzi.notifyDataSetChanged();
                            onLoad(lv_qinzi);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_qinzi);
                        }
                        break;
                    case 4:
                        if(bean_tiyu.activity!=null&&bean_tiyu.activity.size()>=10){
                            getClassifyLIst(13);
                            adapter_tiyu.notifyDataSetChanged();
                            onLoad(lv_tiyu);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_tiyu);
                        }
                        break;
                    case 5:
                        // Position 5 asks for cate 104 through page12.
                        if(bean_jianshen1.activity!=null&&bean_jianshen1.activity.size()>=10){
                            getClassifyLIst(104);
                            adapter_jianshen1.notifyDataSetChanged();
                            onLoad(lv_jianshen1);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_jianshen1);
                        }
                        break;
                    case 6:
                        if(bean_shengyue.activity!=null&&bean_shengyue.activity.size()>=10){
                            getClassifyLIst(14);
                            adapter_shengyue.notifyDataSetChanged();
                            onLoad(lv_shengyue);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_shengyue);
                        }
                        break;
                    case 7:
                        if(bean_zhanlan.activity!=null&&bean_zhanlan.activity.size()>=10){
                            getClassifyLIst(8);
                            adapter_zhanlan.notifyDataSetChanged();
                            onLoad(lv_zhanlan);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_zhanlan);
                        }
                        break;
                    case 8:
                        if(bean_xiqu1.activity!=null&&bean_xiqu1.activity.size()>=10){
                            getClassifyLIst(11);
                            adapter_xiqu1.notifyDataSetChanged();
                            onLoad(lv_xiqu1);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_xiqu1);
                        }
                        break;
                    case 9:
                        if(bean_xiqu2.activity!=null&&bean_xiqu2.activity.size()>=10){
                            getClassifyLIst(16);
                            adapter_xiqu2.notifyDataSetChanged();
                            onLoad(lv_xiqu2);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_xiqu2);
                        }
                        break;
                    case 10:
                        if(bean_jineng1.activity!=null&&bean_jineng1.activity.size()>=10){
                            getClassifyLIst(20);
                            adapter_jineng1.notifyDataSetChanged();
                            onLoad(lv_jineng1);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_jineng1);
                        }
                        break;
                    case 11:
                        if(bean_yanchu.activity!=null&&bean_yanchu.activity.size()>=10){
                            getClassifyLIst(7);
                            adapter_yanchu.notifyDataSetChanged();
                            onLoad(lv_yanchu);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_yanchu);
                        }
                        break;
                    case 12:
                        if(bean_wudao.activity!=null&&bean_wudao.activity.size()>=10){
                            getClassifyLIst(15);
                            adapter_wudao.notifyDataSetChanged();
                            onLoad(lv_wudao);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_wudao);
                        }
                        break;
                    case 13:
                        if(bean_yishu1.activity!=null&&bean_yishu1.activity.size()>=10){
                            getClassifyLIst(21);
                            adapter_yishu1.notifyDataSetChanged();
                            onLoad(lv_yishu1);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_yishu1);
                        }
                        break;
                    case 14:
                        if(bean_jiangzuo.activity!=null&&bean_jiangzuo.activity.size()>=10){
                            getClassifyLIst(10);
                            adapter_jiangzuo.notifyDataSetChanged();
                            onLoad(lv_jiangzuo);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_jiangzuo);
                        }
                        break;
                    case 15:
                        // Position 15, cate 19, page13, the last tab.
                        if(bean_saishi1.activity!=null&&bean_saishi1.activity.size()>=10){
                            getClassifyLIst(19);
                            adapter_saishi1.notifyDataSetChanged();
                            onLoad(lv_saishi1);
                        }else {
                            Toast.makeText(FuJinActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                            onLoad(lv_saishi1);
                        }
                        break;
                }


            }
        },1000);
    }
    /**
     * Ends both the refresh state and the load-more state of one list, so any path that finishes a
     * load can call this one helper, whichever gesture started the load.
     */
    private void onLoad(XListView xListView) {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with StatService.onPause below; the statistics library counts this screen's visits
        // from the matched pair of calls.
        StatService.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Must stay matched with the StatService call in onResume.
        StatService.onPause(this);
    }
}
