/*
 * Shows a tabbed set of paged activity lists for the class_id passed in the launching Intent, each
 * tab backed by its own pull-to-refresh XListView, and lets the user narrow them with drop-down
 * filter popups. onCreate builds the seven lists, then asks the server for the tab categories and,
 * in parallel, for the filter choices and the first page of tab 0. Every list load goes through
 * getClassifyList, which reads the shared filter fields region1, order and type and the page
 * counter of the tab now on screen, and appends the reply to that tab's ClassifyLIstBean. Tab
 * changes, filter picks and pull-to-refresh all clear a tab's rows, reset its page to 1 and reload
 * it, while load-more asks for the next page.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainAllAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainCityAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainCityAdapter2;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainIntelligentAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.VenueTabViewPagerAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.CampaignClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.fragment.HomeFragment;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The activity is the XListView listener of all seven lists, so onRefresh and onLoadMore act on
 * whichever tab the ViewPager shows when their delayed task runs.
 */
public class VenueActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tab_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tab_viewpager)
    ViewPager viewPager;

    /**
     * Read from the "id" Intent extra in onCreate and posted as class_id when fetching the tab
     * categories; getStringExtra gives null when the extra is absent.
     */
    String class_id;
    /**
     * Parsed tab category reply; its cate list is handed to VenueTabViewPagerAdapter together with
     * views.
     */
    CampaignClassifyBean bean;
    /**
     * One list view per tab; the order in which they are added to views decides which tab each
     * list sits under.
     */
    XListView lv_shuhua, lv_tiyu, lv_shengyue, lv_wudao, lv_xiqu, lv_yueqi, lv_quanbu;
    /**
     * Pages given to the ViewPager adapter in tab order: index 0 is lv_quanbu, then lv_shuhua
     * through lv_yueqi for indexes 1 to 6. Every switch in this class uses the same order to pick
     * a list, a cate_id and a page counter.
     */
    private ArrayList<XListView> views;
    /**
     * Accumulated rows of each tab. Only their activity lists are used: the item adapters are
     * built on them, and they are cleared on reset and grown by addAll on each accepted page.
     */
    ClassifyLIstBean bean_shuhua, bean_tiyu, bean_shengyue, bean_wudao, bean_xiqu, bean_yueqi, bean_quanbu;
    // page6 is the page of tab 0, page0..page5 are the pages of tabs 1..6
    int page0 = 1, page1 = 1, page2 = 1, page3 = 1, page4 = 1, page5 = 1, page6 = 1;
    /**
     * Item adapters per tab, created on the first accepted reply for that tab and null until then;
     * the reset paths either check for null or pass the null adapter to setAdapter.
     */
    ClassifyItemAdapter adapter_shuhua, adapter_tiyu, adapter_shengyue, adapter_wudao, adapter_xiqu, adapter_yueqi, adapter_quanbu;
    /**
     * ViewPager adapter, null until the tab category reply arrives.
     */
    VenueTabViewPagerAdapter adapter;
    public static int cate_id;//活动分类id

    @BindView(R.id.classify_all)
    LinearLayout all;

    @BindView(R.id.classify_city)
    LinearLayout city;
    @BindView(R.id.classify_intelligent)
    LinearLayout intelligent;

    /**
     * First-level area choice from the two-level popup; getClassifyList sends region1, not this
     * field.
     */
    private int region;//地区选择

    @BindView(R.id.group_classify_main_line)
    View line;
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;//加载进度条

    /**
     * Value sent as order on every list load; replaced by the id of the entry picked in the popup
     * opened by the city button.
     */
    int order = 1;
    /**
     * Value sent as type on every list load; replaced by the code of the entry picked in the
     * intelligent popup.
     */
    int type = 2;
    /**
     * Filter reply kept by the two-level picker so its item listeners can look up the chosen
     * parent and child later; the other pickers keep their own local copy.
     */
    private ClassifyBean classify;
    @BindView(R.id.classify_all_tv)
    TextView tv_all;
    @BindView(R.id.classify_city_tv)
    TextView tv_new;
    @BindView(R.id.classify_intelligent_tv)
    TextView tv_intelligent;
    GroupClassifyMainIntelligentAdapter intelligentAdapter;
    GroupClassifyMainAllAdapter newAdapter;
    /**
     * cityAdapter is written by both area pickers, so the field holds whichever picker's adapter
     * was made last, and each picker's item listener calls setWhich on that field.
     */
    GroupClassifyMainCityAdapter cityAdapter;
    GroupClassifyMainCityAdapter2 cityAdapter2;
    private int new_position;
    /**
     * Index in cate_list of the parent last picked in the two-level popup; the second-level
     * listener reads its children through it.
     */
    private int select_street;
    /**
     * Area id sent as region by getClassifyList; starts at 0 and is set by either area picker.
     */
    private int region1;
    /**
     * List requests sent so far, by cate_id. Only the reply to a tab's last request fills it, so a
     * page asked for before a refresh, a filter pick or a second load-more is dropped.
     */
    private final HashMap<String, Integer> requests = new HashMap<>();

    /**
     * Everything here runs before any reply arrives, so the beans and lists are built before the
     * requests are sent, since each reply handler writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue);
        ButterKnife.bind(this);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#0e497e"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0e497e"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Title and id come from the launching Intent; a missing title leaves the title view
        // empty.
        String title = getIntent().getStringExtra("title");
        class_id = getIntent().getStringExtra("id");
        tv_title.setText(title);

        // Each bean starts empty, and its activity list is later cleared and grown with no null
        // check, so a fresh ClassifyLIstBean must carry a non-null list.
        bean_shuhua = new ClassifyLIstBean();
        bean_tiyu = new ClassifyLIstBean();
        bean_shengyue = new ClassifyLIstBean();
        bean_wudao = new ClassifyLIstBean();
        bean_xiqu = new ClassifyLIstBean();
        bean_yueqi = new ClassifyLIstBean();
        bean_quanbu = new ClassifyLIstBean();

        // Lists are created in code rather than inflated, and get no adapter until their first
        // accepted reply.
        lv_shuhua = new XListView(VenueActivity.this);
        lv_tiyu = new XListView(VenueActivity.this);
        lv_shengyue = new XListView(VenueActivity.this);
        lv_wudao = new XListView(VenueActivity.this);
        lv_xiqu = new XListView(VenueActivity.this);
        lv_yueqi = new XListView(VenueActivity.this);
        lv_quanbu = new XListView(VenueActivity.this);

        // Insertion order here is the tab order; lv_quanbu goes first, so it is tab 0, which pairs
        // with cate_id "" and page6.
        views = new ArrayList<>();
        views.add(lv_quanbu);
        views.add(lv_shuhua);
        views.add(lv_tiyu);
        views.add(lv_shengyue);
        views.add(lv_wudao);
        views.add(lv_xiqu);
        views.add(lv_yueqi);

        // Each list can both refresh on pull and load more at its end, and all seven report to
        // this activity.
        lv_quanbu.setPullLoadEnable(true);
        lv_quanbu.setPullRefreshEnable(true);
        lv_quanbu.setXListViewListener(this);

        lv_shuhua.setPullLoadEnable(true);
        lv_shuhua.setPullRefreshEnable(true);
        lv_shuhua.setXListViewListener(this);

        lv_tiyu.setPullLoadEnable(true);
        lv_tiyu.setPullRefreshEnable(true);
        lv_tiyu.setXListViewListener(this);

        lv_shengyue.setPullLoadEnable(true);
        lv_shengyue.setPullRefreshEnable(true);
        lv_shengyue.setXListViewListener(this);

        lv_wudao.setPullLoadEnable(true);
        lv_wudao.setPullRefreshEnable(true);
        lv_wudao.setXListViewListener(this);

        lv_xiqu.setPullLoadEnable(true);
        lv_xiqu.setPullRefreshEnable(true);
        lv_xiqu.setXListViewListener(this);

        lv_yueqi.setPullLoadEnable(true);
        lv_yueqi.setPullRefreshEnable(true);
        lv_yueqi.setXListViewListener(this);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // VanueClassify fills the ViewPager; the three popup builders after it each fetch their
        // choices and attach a click listener to one filter button.
        VanueClassify();
        showIntelligentPopuWindow();//智能筛选
        // The order picker is attached to the city button, and the area picker from
        // showCityPopuWindow to the all button.
        showNewPopuWindow();
        showCityPopuWindow();//区域选择

        // First load of tab 0; the ViewPager has no adapter yet, so getCurrentItem() returns 0 and
        // page6, still 1, is sent with cate_id "".
        getClassifyList("");
    }

    /**
     * Loads the tab categories for class_id and, on success, wires the ViewPager, the TabLayout
     * and the page change listener; no tab can be selected before this reply. On failure only a
     * toast is shown and the pager stays empty.
     */
    private void VanueClassify() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("class_id", class_id);
        utils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/column/cate", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String tag = responseInfo.result.toString();
                Log.i(tag, "tag");
                // An empty reply body is skipped, leaving the pager without an adapter.
                if (tag != null && !TextUtils.isEmpty(tag)) {
                    Gson gson = new Gson();
                    bean = new CampaignClassifyBean();
                    bean = gson.fromJson(tag, CampaignClassifyBean.class);
                    // The adapter gets the seven lists and the server categories; the cases below
                    // handle tab positions 0 to 6 only.
                    adapter = new VenueTabViewPagerAdapter(views, bean.cate);
                    viewPager.setAdapter(adapter);
                    // setupWithViewPager builds the tabs from the pager adapter, so it must follow
                    // setAdapter.
                    tabLayout.setupWithViewPager(viewPager);
                    // Registered only once the reply arrives; selecting a tab reloads it from page
                    // 1 every time, dropping rows it already showed.
                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Each case pairs a position with its bean, page counter, list and
                            // cate_id; a position above 6 matches no case and nothing loads.
                            switch (position) {
                                case 0:
                                    // Rows are cleared and the page reset before the request,
                                    // because getClassifyList reads the current tab's page counter
                                    // when it builds the request.
                                    bean_quanbu.activity.clear();
                                    page6 = 1;
                                    // Notifies the pager adapter, not the list adapter; the list
                                    // then gets its own adapter set again, which is null on the
                                    // tab's first visit until a reply creates one.
                                    adapter.notifyDataSetChanged();
                                    lv_quanbu.setAdapter(adapter_quanbu);
                                    getClassifyList("");
                                    break;
                                case 1:
                                    bean_shuhua.activity.clear();
                                    page0 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_shuhua.setAdapter(adapter_shuhua);
                                    getClassifyList("12");
                                    break;
                                case 2:
                                    bean_tiyu.activity.clear();
                                    page1 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_tiyu.setAdapter(adapter_tiyu);
                                    getClassifyList("13");
                                    break;
                                case 3:
                                    bean_shengyue.activity.clear();
                                    page2 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_shengyue.setAdapter(adapter_shengyue);
                                    getClassifyList("14");
                                    break;
                                case 4:
                                    bean_wudao.activity.clear();
                                    page3 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_wudao.setAdapter(adapter_wudao);
                                    getClassifyList("15");
                                    break;
                                case 5:
                                    bean_xiqu.activity.clear();
                                    page4 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_xiqu.setAdapter(adapter_xiqu);
                                    getClassifyList("16");
                                    break;
                                case 6:
                                    bean_yueqi.activity.clear();
                                    page5 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_yueqi.setAdapter(adapter_yueqi);
                                    getClassifyList("17");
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
                // A failure here leaves the pager without tabs; the filter loads and the first
                // tab-0 list load are separate requests and can still succeed.
                Toast.makeText(VenueActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a two-level area picker: picking a parent shows its bcate_type children, and picking
     * a child sets region1 and reloads the tab on screen. Its show action goes on the all button,
     * replacing any listener set there before.
     */
    private void showAllPopuWindow() {
        LayoutInflater infalter = LayoutInflater.from(this);
        View pop = infalter.inflate(R.layout.group_classify_city_pop, null);
        final ListView city_lv1 = (ListView) pop.findViewById(R.id.group_classify_city_lv1);
        final ListView city_lv2 = (ListView) pop.findViewById(R.id.group_classify_city_lv2);
        View blank = pop.findViewById(R.id.group_classify_city_blank);
        // Focusable popup at full width; its lists are filled from the reply below, so until then
        // it opens empty.
        final PopupWindow popupWindow = new PopupWindow(pop,
                ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(pop);
        // A background drawable together with setOutsideTouchable lets a touch outside dismiss the
        // popup on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        // Opens below the filter line; a later setOnClickListener on the same button replaces this
        // one.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        // On API 18 and below the outside-touch and focus flags are applied once more.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        // The blank part of the layout closes the popup without changing any filter.
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Current location from HomeFragment is sent as lat and lon, turned into text by string
        // concatenation.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        utils.send(HttpRequest.HttpMethod.GET, "https://culture.example/api/act/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String tag = responseInfo.result.toString();
                if (tag != null) {
                    Gson gson = new Gson();
                    // Stored in the classify field because both item listeners below read it after
                    // this callback returns.
                    classify = gson.fromJson(tag, ClassifyBean.class);
                    // The button label starts as the first parent's name, while region1 keeps its
                    // prior value until a child is picked.
                    tv_all.setText(classify.cate_list.get(0).name);
                    cityAdapter = new GroupClassifyMainCityAdapter(VenueActivity.this, classify.cate_list);
                    city_lv1.setAdapter(cityAdapter);
                    city_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A parent pick only records the parent and refills the second list;
                            // no reload happens until a child is chosen.
                            region = classify.cate_list.get(position).id;
                            select_street = position;
                            cityAdapter.setWhich(position);
                            // A new child adapter is made on each parent pick, so the child
                            // highlight resets when the parent changes.
                            cityAdapter2 = new GroupClassifyMainCityAdapter2(VenueActivity.this, classify.cate_list.get(position).bcate_type);
                            city_lv2.setAdapter(cityAdapter2);
                            cityAdapter2.notifyDataSetChanged();
                        }
                    });
                    // The second list has no adapter until a parent is picked, so select_street
                    // has been set by the time this listener can run.
                    city_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Label and region1 come from the children of the parent last picked,
                            // looked up again through select_street.
                            tv_all.setText(classify.cate_list.get(select_street).bcate_type.get(position).name);
                            region1 = classify.cate_list.get(select_street).bcate_type.get(position).id;
                            cityAdapter2.setWhich(position);
                            // Reloads the tab on screen, case for case as in onPageSelected. Case
                            // 0 checks the pager adapter for null because the tab categories may
                            // not have arrived yet; the other positions can only be current once
                            // that adapter exists.
                            switch (viewPager.getCurrentItem()) {
                                case 0:
                                    bean_quanbu.activity.clear();
                                    page6 = 1;
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    lv_quanbu.setAdapter(adapter_quanbu);
                                    getClassifyList("");
                                    break;
                                case 1:
                                    bean_shuhua.activity.clear();
                                    page0 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_shuhua.setAdapter(adapter_shuhua);
                                    getClassifyList("12");
                                    break;
                                case 2:
                                    bean_tiyu.activity.clear();
                                    page1 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_tiyu.setAdapter(adapter_tiyu);
                                    getClassifyList("13");
                                    break;
                                case 3:
                                    bean_shengyue.activity.clear();
                                    page2 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_shengyue.setAdapter(adapter_shengyue);
                                    getClassifyList("14");
                                    break;
                                case 4:
                                    bean_wudao.activity.clear();
                                    page3 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_wudao.setAdapter(adapter_wudao);
                                    getClassifyList("15");
                                    break;
                                case 5:
                                    bean_xiqu.activity.clear();
                                    page4 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_xiqu.setAdapter(adapter_xiqu);
                                    getClassifyList("16");
                                    break;
                                case 6:
                                    bean_yueqi.activity.clear();
                                    page5 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_yueqi.setAdapter(adapter_yueqi);
                                    getClassifyList("17");
                                    break;
                            }
                            // Dismissed after the reload request is sent; the list changes when
                            // its reply arrives.
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(VenueActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the single-level area picker: the reply's cate_list is shown reversed, and a pick
     * sets region1 and reloads the tab on screen.
     */
    private void showCityPopuWindow() {
        LayoutInflater infalter = LayoutInflater.from(this);
        View pop = infalter.inflate(R.layout.group_classify_all_pop, null);
        final ListView city_lv = (ListView) pop.findViewById(R.id.group_classify_all_lv);
        View blank = pop.findViewById(R.id.group_classify_all_blank);
        final PopupWindow popupWindow = new PopupWindow(pop,
                ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(pop);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        // Also bound to the all button, so whichever of this and showAllPopuWindow runs last
        // decides which popup that button opens.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        // Unlike the other filter loads, this one is a POST to a separate filter endpoint.
        utils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/act/filter1", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String tag = responseInfo.result.toString();
                if (tag != null) {
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(tag, ClassifyBean.class);
                    // Reversed in place before use, so the label and positions refer to the
                    // reversed list: a reply of A, B, C is shown as C, B, A, and the label starts
                    // as C.
                    Collections.reverse(classify.cate_list);
                    tv_all.setText(classify.cate_list.get(0).name);
                    cityAdapter = new GroupClassifyMainCityAdapter(VenueActivity.this, classify.cate_list);
                    city_lv.setAdapter(cityAdapter);
                    // Positions come from the reversed list, so position 0 is the entry the server
                    // sent last.
                    city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tv_all.setText(classify.cate_list.get(position).name);
                            // Only region1 changes; region and select_street belong to the
                            // two-level picker.
                            region1 = classify.cate_list.get(position).id;
                            cityAdapter.setWhich(position);
                            // Same per-tab reset as the other pickers; case 0 checks the pager
                            // adapter because tab 0 is the only position reported before the pager
                            // has an adapter.
                            switch (viewPager.getCurrentItem()) {
                                case 0:
                                    bean_quanbu.activity.clear();
                                    page6 = 1;
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    lv_quanbu.setAdapter(adapter_quanbu);
                                    getClassifyList("");
                                    break;
                                case 1:
                                    bean_shuhua.activity.clear();
                                    page0 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_shuhua.setAdapter(adapter_shuhua);
                                    getClassifyList("12");
                                    break;
                                case 2:
                                    bean_tiyu.activity.clear();
                                    page1 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_tiyu.setAdapter(adapter_tiyu);
                                    getClassifyList("13");
                                    break;
                                case 3:
                                    bean_shengyue.activity.clear();
                                    page2 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_shengyue.setAdapter(adapter_shengyue);
                                    getClassifyList("14");
                                    break;
                                case 4:
                                    bean_wudao.activity.clear();
                                    page3 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_wudao.setAdapter(adapter_wudao);
                                    getClassifyList("15");
                                    break;
                                case 5:
                                    bean_xiqu.activity.clear();
                                    page4 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_xiqu.setAdapter(adapter_xiqu);
                                    getClassifyList("16");
                                    break;
                                case 6:
                                    bean_yueqi.activity.clear();
                                    page5 = 1;
                                    adapter.notifyDataSetChanged();
                                    lv_yueqi.setAdapter(adapter_yueqi);
                                    getClassifyList("17");
                                    break;
                            }
                            // Closes after the request is sent, not after the reply.
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(VenueActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the order picker from quan_list of the filter reply; a pick stores its id in order
     * and reloads the tab on screen.
     */
    private void showNewPopuWindow() {
        LayoutInflater infalter = LayoutInflater.from(this);
        View pop = infalter.inflate(R.layout.group_classify_all_pop, null);
        final ListView new_lv = (ListView) pop.findViewById(R.id.group_classify_all_lv);
        View blank = pop.findViewById(R.id.group_classify_all_blank);
        final PopupWindow popupWindow = new PopupWindow(pop,
                ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(pop);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        // The city button opens this order picker.
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        // Same GET filter request as the intelligent picker; each picker sends its own copy and
        // reads a different list from the reply.
        utils.send(HttpRequest.HttpMethod.GET, "https://culture.example/api/act/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String tag = responseInfo.result.toString();
                if (tag != null) {
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(tag, ClassifyBean.class);
                    // The label starts as the first entry's name, while order keeps its initial 1
                    // until a pick.
                    tv_new.setText(classify.quan_list.get(0).name);
                    newAdapter = new GroupClassifyMainAllAdapter(VenueActivity.this, classify.quan_list);
                    new_lv.setAdapter(newAdapter);
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            newAdapter.setWhich(position);
                            tv_new.setText(classify.quan_list.get(position).name);
                            new_position = position;
                            // The field is shared, so this id is sent as order by every later list
                            // load on any tab.
                            order = classify.quan_list.get(position).id;
                            // Here the popup closes before the reload; the list still changes only
                            // when the asynchronous reply arrives.
                            popupWindow.dismiss();
                            // This switch notifies the tab's item adapter of the cleared rows, so
                            // the list empties at once, and keeps that list's existing adapter
                            // rather than setting it again.
                            switch (viewPager.getCurrentItem()) {
                                case 0:
                                    bean_quanbu.activity.clear();
                                    page6 = 1;
                                    // The item adapter is null until the tab's first accepted
                                    // reply, hence the check.
                                    if (adapter_quanbu != null) {
                                        adapter_quanbu.notifyDataSetChanged();
                                    }
                                    getClassifyList("");
                                    break;
                                case 1:
                                    bean_shuhua.activity.clear();
                                    page0 = 1;
                                    if (adapter_shuhua != null) {
                                        adapter_shuhua.notifyDataSetChanged();
                                    }
                                    getClassifyList("12");
                                    break;
                                case 2:
                                    bean_tiyu.activity.clear();
                                    page1 = 1;
                                    if (adapter_tiyu != null) {
                                        adapter_tiyu.notifyDataSetChanged();
                                    }
                                    getClassifyList("13");
                                    break;
                                case 3:
                                    bean_shengyue.activity.clear();
                                    page2 = 1;
                                    if (adapter_shengyue != null) {
                                        adapter_shengyue.notifyDataSetChanged();
                                    }
                                    getClassifyList("14");
                                    break;
                                case 4:
                                    bean_wudao.activity.clear();
                                    page3 = 1;
                                    if (adapter_wudao != null) {
                                        adapter_wudao.notifyDataSetChanged();
                                    }
                                    getClassifyList("15");
                                    break;
                                case 5:
                                    bean_xiqu.activity.clear();
                                    page4 = 1;
                                    if (adapter_xiqu != null) {
                                        adapter_xiqu.notifyDataSetChanged();
                                    }
                                    getClassifyList("16");
                                    break;
                                case 6:
                                    bean_yueqi.activity.clear();
                                    page5 = 1;
                                    if (adapter_yueqi != null) {
                                        adapter_yueqi.notifyDataSetChanged();
                                    }
                                    getClassifyList("17");
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(VenueActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the sort-type picker from navs of the filter reply; a pick stores the entry's code in
     * type and reloads the tab on screen.
     */
    private void showIntelligentPopuWindow() {
        LayoutInflater infalter = LayoutInflater.from(this);
        View pop = infalter.inflate(R.layout.group_classify_intelligent_pop, null);
        final ListView new_lv = (ListView) pop.findViewById(R.id.group_classify_intelligent_lv);
        View blank = pop.findViewById(R.id.group_classify_intelligent_blank);
        final PopupWindow popupWindow = new PopupWindow(pop,
                ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(pop);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        // The intelligent button opens this picker.
        intelligent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        utils.send(HttpRequest.HttpMethod.GET, "https://culture.example/api/act/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String tag = responseInfo.result.toString();
                if (tag != null) {
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(tag, ClassifyBean.class);
                    // Label and highlight start on index 1, so the reply must carry at least two
                    // navs; type keeps its initial value until a pick.
                    tv_intelligent.setText(classify.navs.get(1).name);
                    intelligentAdapter = new GroupClassifyMainIntelligentAdapter(VenueActivity.this, classify.navs);
                    new_lv.setAdapter(intelligentAdapter);
                    intelligentAdapter.setWhich(1);
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            intelligentAdapter.setWhich(position);
                            tv_intelligent.setText(classify.navs.get(position).name);
                            // The entry's code, not its id, is taken, and later loads of every tab
                            // send it as type.
                            type = classify.navs.get(position).code;
                            // Resets the tab on screen and notifies its item adapter, in the same
                            // pattern as the order picker.
                            switch (viewPager.getCurrentItem()) {
                                case 0:
                                    bean_quanbu.activity.clear();
                                    page6 = 1;
                                    if (adapter_quanbu != null) {
                                        adapter_quanbu.notifyDataSetChanged();
                                    }
                                    getClassifyList("");
                                    break;
                                case 1:
                                    bean_shuhua.activity.clear();
                                    page0 = 1;
                                    if (adapter_shuhua != null) {
                                        adapter_shuhua.notifyDataSetChanged();
                                    }
                                    getClassifyList("12");
                                    break;
                                case 2:
                                    bean_tiyu.activity.clear();
                                    page1 = 1;
                                    if (adapter_tiyu != null) {
                                        adapter_tiyu.notifyDataSetChanged();
                                    }
                                    getClassifyList("13");
                                    break;
                                case 3:
                                    bean_shengyue.activity.clear();
                                    page2 = 1;
                                    if (adapter_shengyue != null) {
                                        adapter_shengyue.notifyDataSetChanged();
                                    }
                                    getClassifyList("14");
                                    break;
                                case 4:
                                    bean_wudao.activity.clear();
                                    page3 = 1;
                                    if (adapter_wudao != null) {
                                        adapter_wudao.notifyDataSetChanged();
                                    }
                                    getClassifyList("15");
                                    break;
                                case 5:
                                    bean_xiqu.activity.clear();
                                    page4 = 1;
                                    if (adapter_xiqu != null) {
                                        adapter_xiqu.notifyDataSetChanged();
                                    }
                                    getClassifyList("16");
                                    break;
                                case 6:
                                    bean_yueqi.activity.clear();
                                    page5 = 1;
                                    if (adapter_yueqi != null) {
                                        adapter_yueqi.notifyDataSetChanged();
                                    }
                                    getClassifyList("17");
                                    break;
                            }
                            // Closes once the reload request is out.
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(VenueActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //获取列表
    private void getClassifyList(final String cate_id) {
        // Sends one page request for the given cate_id with all shared filters, and on an accepted
        // reply appends its rows to the matching tab. The page sent comes from the tab on screen,
        // not from cate_id, so callers pass the current tab's cate_id. Inside this method the
        // parameter cate_id hides the static field of the same name.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Tab 0 sends an empty cate value.
        params.addBodyParameter("cate", cate_id);
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        // Filters are read from shared fields as the request is built, so every tab loads with the
        // same region, order and type.
        params.addBodyParameter("region", region1 + "");
        params.addBodyParameter("order", order + "");
        params.addBodyParameter("type", type + "");
        // Picks the current tab's counter for the page query value. The counter only advances when
        // a reply is accepted, so two load-mores sent before the first reply both ask for the same
        // page.
        switch (viewPager.getCurrentItem()) {
            case 0:
                params.addQueryStringParameter("page", page6 + "");
                break;
            case 1:
                params.addQueryStringParameter("page", page0 + "");
                break;
            case 2:
                params.addQueryStringParameter("page", page1 + "");
                break;
            case 3:
                params.addQueryStringParameter("page", page2 + "");
                break;
            case 4:
                params.addQueryStringParameter("page", page3 + "");
                break;
            case 5:
                params.addQueryStringParameter("page", page4 + "");
                break;
            case 6:
                params.addQueryStringParameter("page", page5 + "");
                break;
        }

        // Numbers requests per cate_id: the first call for "" gets 1, the next 2, and so on, and
        // the map keeps the latest number.
        final int request = requests.containsKey(cate_id) ? requests.get(cate_id) + 1 : 1;
        requests.put(cate_id, request);
        utils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/train/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A reply whose number is no longer the latest for its cate_id returns here: with
                // requests 1 and 2 for "12" in flight, the reply to 1 is dropped, only the reply
                // to 2 updates tab 1, and the progress views stay up until then.
                if (request != requests.get(cate_id)) {
                    return;
                }
                // A reply with an empty body passes the number check but changes nothing, leaving
                // the progress views shown.
                String tag = responseInfo.result.toString();
                if (tag != null && !TextUtils.isEmpty(tag)) {
                    Gson gson = new Gson();
                    // Parsed into a local bean that hides the field of the same name; only its
                    // activity rows and allpage are used.
                    ClassifyLIstBean bean = gson.fromJson(tag, ClassifyLIstBean.class);
                    // Hidden on the first accepted reply; no shown code makes them visible again.
                    fl_progress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // Branches on cate_id, so the reply fills the tab it was asked for even if the
                    // user has since moved to another tab.
                    if (cate_id.equals("")) {
                        // A page past allpage stops the list's loading state. With allpage 3,
                        // pages 1, 2 and 3 are appended and page6 ends at 4, so the next load-more
                        // sends 4, which lands here and adds nothing.
                        if (page6 > bean.allpage) {
                            onLoad(lv_quanbu);
                        }
                        // Page 1 is appended even when allpage is 0, so a first reply reporting no
                        // pages still creates the adapter and moves page6 to 2.
                        if (page6 == 1 || page6 <= bean.allpage) {
                            // The adapter is made and set on the list on the first accepted reply;
                            // later replies reuse it.
                            if (adapter_quanbu == null) {
                                adapter_quanbu = new ClassifyItemAdapter(VenueActivity.this, bean_quanbu.activity);
                                lv_quanbu.setAdapter(adapter_quanbu);
                            }
                            // New rows go onto the bean list this adapter was built on, and the
                            // notify that follows redraws them.
                            bean_quanbu.activity.addAll(bean.activity);
                            adapter_quanbu.notifyDataSetChanged();
                            // Advanced only for appended pages, so page6 names the next page to
                            // ask for.
                            page6++;
                        }
                        // Set again on every accepted reply; each listener reads the bean list at
                        // click time and so sees the current rows.
                        lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(VenueActivity.this, WebView.class);
                                // When util.getToken() gives a token, it is appended as the
                                // accessToken value; otherwise the key is appended with an empty
                                // value.
                                if (util.getToken() != null && util.getToken() != "") {
                                    // The row is read at position - 1, one behind the position the
                                    // list reports.
                                    intent.putExtra("url", bean_quanbu.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_quanbu.activity.get(position - 1).url + "&accessToken=");
                                }
                                // The title extra comes from the same row as the url.
                                intent.putExtra("title", bean_quanbu.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("12")) {
                        // Same paging rules as tab 0, here for cate_id "12" on tab 1 with page0.
                        if (page0 > bean.allpage) {
                            onLoad(lv_shuhua);
                        }
                        if (page0 == 1 || page0 <= bean.allpage) {
                            if (adapter_shuhua == null) {
                                adapter_shuhua = new ClassifyItemAdapter(VenueActivity.this, bean_shuhua.activity);
                                lv_shuhua.setAdapter(adapter_shuhua);
                            }
                            bean_shuhua.activity.addAll(bean.activity);
                            adapter_shuhua.notifyDataSetChanged();
                            page0++;
                        }
                        lv_shuhua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(VenueActivity.this, WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_shuhua.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_shuhua.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_shuhua.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("13")) {
                        // Tab 2 branch, cate_id "13", paged by page1.
                        if (page1 > bean.allpage) {
                            onLoad(lv_tiyu);
                        }
                        if (page1 == 1 || page1 <= bean.allpage) {
                            if (adapter_tiyu == null) {
                                adapter_tiyu = new ClassifyItemAdapter(VenueActivity.this, bean_tiyu.activity);
                                lv_tiyu.setAdapter(adapter_tiyu);
                            }
                            bean_tiyu.activity.addAll(bean.activity);
                            adapter_tiyu.notifyDataSetChanged();
                            page1++;
                        }
                        lv_tiyu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(VenueActivity.this, WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_tiyu.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_tiyu.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_tiyu.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("14")) {
                        // Tab 3 branch, cate_id "14", paged by page2.
                        if (page2 > bean.allpage) {
                            onLoad(lv_shengyue);
                        }
                        if (page2 == 1 || page2 <= bean.allpage) {
                            if (adapter_shengyue == null) {
                                adapter_shengyue = new ClassifyItemAdapter(VenueActivity.this, bean_shengyue.activity);
                                lv_shengyue.setAdapter(adapter_shengyue);
                            }
                            bean_shengyue.activity.addAll(bean.activity);
                            adapter_shengyue.notifyDataSetChanged();
                            page2++;
                        }
                        lv_shengyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(VenueActivity.this, WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_shengyue.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_shengyue.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_shengyue.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("15")) {
                        // Tab 4 branch, cate_id "15", paged by page3.
                        if (page3 > bean.allpage) {
                            onLoad(lv_wudao);
                        }
                        if (page3 == 1 || page3 <= bean.allpage) {
                            if (adapter_wudao == null) {
                                adapter_wudao = new ClassifyItemAdapter(VenueActivity.this, bean_wudao.activity);
                                lv_wudao.setAdapter(adapter_wudao);
                            }
                            bean_wudao.activity.addAll(bean.activity);
                            adapter_wudao.notifyDataSetChanged();
                            page3++;
                        }
                        lv_wudao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(VenueActivity.this, WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_wudao.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_wudao.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_wudao.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("16")) {
                        // Tab 5 branch, cate_id "16", paged by page4.
                        if (page4 > bean.allpage) {
                            onLoad(lv_xiqu);
                        }
                        if (page4 == 1 || page4 <= bean.allpage) {
                            if (adapter_xiqu == null) {
                                adapter_xiqu = new ClassifyItemAdapter(VenueActivity.this, bean_xiqu.activity);
                                lv_xiqu.setAdapter(adapter_xiqu);
                            }
                            bean_xiqu.activity.addAll(bean.activity);
                            adapter_xiqu.notifyDataSetChanged();
                            page4++;
                        }
                        lv_xiqu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(VenueActivity.this, WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_xiqu.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_xiqu.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_xiqu.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("17")) {
                        // Tab 6 branch, cate_id "17", paged by page5; a cate_id outside the seven
                        // handled values passes the number check but changes no tab.
                        if (page5 > bean.allpage) {
                            onLoad(lv_yueqi);
                        }
                        if (page5 == 1 || page5 <= bean.allpage) {
                            if (adapter_yueqi == null) {
                                adapter_yueqi = new ClassifyItemAdapter(VenueActivity.this, bean_yueqi.activity);
                                lv_yueqi.setAdapter(adapter_yueqi);
                            }
                            bean_yueqi.activity.addAll(bean.activity);
                            adapter_yueqi.notifyDataSetChanged();
                            page5++;
                        }
                        lv_yueqi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(VenueActivity.this, WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_yueqi.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_yueqi.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_yueqi.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    }


                }
            }

            // Failures skip the request-number check, so a failed older request still shows the
            // toast and hides the progress views.
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(VenueActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                fl_progress.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Waits one second, then clears the tab on screen, resets its page, sends page 1 and stops the
     * pull state at once; the rows return with the reply.
     */
    @Override
    public void onRefresh() {
        // new Handler() binds to the looper of the calling thread, and the task runs there after
        // 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Chosen by the tab on screen when the delay ends, which can differ from the
                // pulled list if the user swipes within that second.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        bean_quanbu.activity.clear();
                        page6 = 1;
                        getClassifyList("");
                        if (adapter_quanbu != null) {
                            adapter_quanbu.notifyDataSetChanged();
                        }
                        // Stops the refresh state right after sending, without waiting for the
                        // reply.
                        onLoad(lv_quanbu);
                        break;
                    case 1:
                        bean_shuhua.activity.clear();
                        page0 = 1;
                        getClassifyList("12");
                        if (adapter_shuhua != null) {
                            adapter_shuhua.notifyDataSetChanged();
                        }
                        onLoad(lv_shuhua);
                        break;
                    case 2:
                        bean_tiyu.activity.clear();
                        page1 = 1;
                        getClassifyList("13");
                        if (adapter_tiyu != null) {
                            adapter_tiyu.notifyDataSetChanged();
                        }
                        onLoad(lv_tiyu);
                        break;
                    case 3:
                        bean_shengyue.activity.clear();
                        page2 = 1;
                        getClassifyList("14");
                        if (adapter_shengyue != null) {
                            adapter_shengyue.notifyDataSetChanged();
                        }
                        onLoad(lv_shengyue);
                        break;
                    case 4:
                        bean_wudao.activity.clear();
                        page3 = 1;
                        getClassifyList("15");
                        if (adapter_wudao != null) {
                            adapter_wudao.notifyDataSetChanged();
                        }
                        onLoad(lv_wudao);
                        break;
                    case 5:
                        bean_xiqu.activity.clear();
                        page4 = 1;
                        getClassifyList("16");
                        if (adapter_xiqu != null) {
                            adapter_xiqu.notifyDataSetChanged();
                        }
                        onLoad(lv_xiqu);
                        break;
                    case 6:
                        bean_yueqi.activity.clear();
                        page5 = 1;
                        getClassifyList("17");
                        if (adapter_yueqi != null) {
                            adapter_yueqi.notifyDataSetChanged();
                        }
                        onLoad(lv_yueqi);
                        break;
                }
            }
        }, 1000);
    }

    /**
     * After one second, asks for the next page of the tab on screen if it already holds at least
     * ten rows, else shows a no-more toast; either way the loading state is stopped at once.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        // A tab holding 7 rows gets the toast, while one holding 10 or 20 sends a
                        // request with its current page counter.
                        if (bean_quanbu.activity != null && bean_quanbu.activity.size() >= 10) {
                            // adapter_quanbu is non-null here, because rows are only added in the
                            // branch that creates it.
                            getClassifyList("");
                            // This notify redraws the rows already held; the new page is appended
                            // when its reply is accepted.
                            adapter_quanbu.notifyDataSetChanged();
                            onLoad(lv_quanbu);
                        } else {
                            Toast.makeText(VenueActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_quanbu);
                        }
                        break;
                    case 1:
                        if (bean_shuhua.activity != null && bean_shuhua.activity.size() >= 10) {
                            getClassifyList("12");
                            adapter_shuhua.notifyDataSetChanged();
                            onLoad(lv_shuhua);
                        } else {
                            Toast.makeText(VenueActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_shuhua);
                        }
                        break;
                    case 2:
                        if (bean_tiyu.activity != null && bean_tiyu.activity.size() >= 10) {
                            getClassifyList("13");
                            adapter_tiyu.notifyDataSetChanged();
                            onLoad(lv_tiyu);
                        } else {
                            Toast.makeText(VenueActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_tiyu);
                        }
                        break;
                    case 3:
                        if (bean_shengyue.activity != null && bean_shengyue.activity.size() >= 10) {
                            getClassifyList("14");
                            adapter_shengyue.notifyDataSetChanged();
                            onLoad(lv_shengyue);
                        } else {
                            Toast.makeText(VenueActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_shengyue);
                        }
                        break;
                    case 4:
                        if (bean_wudao.activity != null && bean_wudao.activity.size() >= 10) {
                            getClassifyList("15");
                            adapter_wudao.notifyDataSetChanged();
                            onLoad(lv_wudao);
                        } else {
                            Toast.makeText(VenueActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_wudao);
                        }
                        break;
                    case 5:
                        if (bean_xiqu.activity != null && bean_xiqu.activity.size() >= 10) {
                            getClassifyList("16");
                            adapter_xiqu.notifyDataSetChanged();
                            onLoad(lv_xiqu);
                        } else {
                            Toast.makeText(VenueActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_xiqu);
                        }
                        break;
                    case 6:
                        if (bean_yueqi.activity != null && bean_yueqi.activity.size() >= 10) {
                            getClassifyList("17");
                            adapter_yueqi.notifyDataSetChanged();
                            onLoad(lv_yueqi);
                        } else {
                            Toast.makeText(VenueActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            onLoad(lv_yueqi);
                        }
                        break;

                }

            }
        }, 1000);


    }

    /**
     * Calls both stop methods, so one helper serves the refresh and the load-more paths alike;
     * getClassifyList also uses it when a page past allpage is asked.
     */
    private void onLoad(XListView listView) {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Reports resume to StatService after the base class has run, paired with the pause report
     * below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Reports pause to StatService after the base class, matching the resume report.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
