/*
 * Shows a paged list of activity rows split over seven tabs, each tab being one pull-to-refresh
 * list page inside a ViewPager, with three filter popups above them. onCreateView builds the lists
 * and starts separate requests for the tab categories, the three filter menus and the first page
 * of tab 0. Every filter pick, tab selection and pull-down clears the shown tab's rows, resets its
 * page counter to 1 and calls getClassifyList. getClassifyList posts all filters with that counter
 * and appends the reply to the tab's rows. Load-more calls it without a reset, so each accepted
 * reply moves the counter on by one page.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.beldedex.wenhuayun.wenhuayun.Adapter.ClassifyItemAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainAllAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainCityAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainCityAdapter2;
import com.beldedex.wenhuayun.wenhuayun.Adapter.GroupClassifyMainIntelligentAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.VenueTabViewPagerAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseFragment;
import com.beldedex.wenhuayun.wenhuayun.bean.CampaignClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyBean;
import com.beldedex.wenhuayun.wenhuayun.bean.ClassifyLIstBean;
import com.beldedex.wenhuayun.wenhuayun.search.HomeSearch;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.util.ArrayList;
import java.util.Collections;

/***
 * 场馆活动
 */

public class VenueFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Seven pull-to-refresh lists, one per tab, each with its own ClassifyLIstBean,
     * ClassifyItemAdapter and page counter. Every handler below repeats the same mapping by hand.
     * Position 0 is lv_quanbu, cate "" and page10. Positions 1 to 6 are lv_shuhua to lv_yueqi,
     * cate "12" to "17" and page0 to page5. Changing the mapping means changing onPageSelected,
     * every filter popup, getClassifyList, onRefresh and onLoadMore together.
     */
    private ClassifyBean classify;
    /**
     * Overlay hidden together with progressBar by the first usable list reply; nothing here makes
     * either visible again, so they only cover the first load.
     */
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;//进度条
    /**
     * Anchor under which every filter popup drops down through showAsDropDown.
     */
    @BindView(R.id.group_classify_main_line)
    View line;
    /**
     * Tapping this row opens a region popup; showAllPopuWindow and showCityPopuWindow both set its
     * click listener, and the listener set last is the one that runs.
     */
    @BindView(R.id.classify_all)
    LinearLayout all;
    /**
     * Tapping this row opens the popup built in showNewPopuWindow, whose pick sets order.
     */
    @BindView(R.id.classify_city)
    LinearLayout city;
    /**
     * Tapping this row opens the popup built in showIntelligentPopuWindow, whose pick sets type.
     */
    @BindView(R.id.classify_intelligent)
    LinearLayout intelligent;
    /**
     * Label showing the region name last picked in either region popup, or the first entry of its
     * reply before any pick.
     */
    @BindView(R.id.classify_all_tv)
    TextView tv_all;
    /**
     * Label showing the quan_list name last picked in the sort popup.
     */
    @BindView(R.id.classify_city_tv)
    TextView tv_new;
    /**
     * Label showing the navs name last picked in the type popup.
     */
    @BindView(R.id.classify_intelligent_tv)
    TextView tv_intelligent;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;//搜索栏
    /**
     * Adapters of the filter popups; each is replaced when its filter reply arrives or, for
     * cityAdapter2, on every first-level pick, and the click handlers call setWhich on them to
     * mark the picked row.
     */
    GroupClassifyMainAllAdapter newAdapter;
    GroupClassifyMainCityAdapter cityAdapter;
    GroupClassifyMainCityAdapter2 cityAdapter2;
    GroupClassifyMainIntelligentAdapter intelligentAdapter;
    /**
     * The seven tab lists are created in code in onCreateView rather than bound from the layout;
     * they are only shown once the category reply sets the pager adapter.
     */
    XListView lv_quanbu;
    XListView lv_shuhua;
    XListView lv_tiyu;
    XListView lv_shengyue;
    XListView lv_wudao;
    XListView lv_xiqu;
    XListView lv_yueqi;
    /**
     * Order of this list is the page order given to the pager adapter, so index n here is the tab
     * at pager position n in every handler below.
     */
    private ArrayList<XListView> views;
    /**
     * Per-tab list adapters, null until the first accepted reply for that tab creates one and
     * attaches it; they are then kept for the fragment's life, which is why the reload paths check
     * them for null before redrawing.
     */
    ClassifyItemAdapter adapter_quanbu;
    ClassifyItemAdapter adapter_shuhua;
    ClassifyItemAdapter adapter_tiyu;
    ClassifyItemAdapter adapter_shengyue;
    ClassifyItemAdapter adapter_wudao;
    ClassifyItemAdapter adapter_xiqu;
    ClassifyItemAdapter adapter_yueqi;
    /**
     * Per-tab row stores. Each tab's adapter is built over the store's activity list, and the code
     * changes that list with clear() and addAll() and then redraws, rather than handing new data
     * to the adapter.
     */
    ClassifyLIstBean bean_quanbu;
    ClassifyLIstBean bean_shuhua;
    ClassifyLIstBean bean_tiyu;
    ClassifyLIstBean bean_shengyue;
    ClassifyLIstBean bean_wudao;
    ClassifyLIstBean bean_xiqu;
    ClassifyLIstBean bean_yueqi;
    /**
     * Tabs appear only once the category reply binds this layout to viewPager.
     */
    @BindView(R.id.tab_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tab_viewpager)
    ViewPager viewPager;
    /**
     * Category reply; its cate list goes to the pager adapter, and onPageSelected reads the
     * class_id sent for tabs 1 to 6 from it.
     */
    CampaignClassifyBean bean;
    /**
     * Row index of the last pick in the sort or type popup; both handlers write it.
     */
    private int new_position;
    /**
     * Index of the first-level row last picked in the two-level region popup; the second-level
     * click looks up its row under this index, so a second-level pick needs a first-level pick
     * before it.
     */
    private int select_street;
    /**
     * Id of the first-level row last picked in the two-level region popup.
     */
    private int region;
    /**
     * Region id sent as region in every list request; 0 until a region row is picked, and written
     * by both region popups, so the latest pick of either wins.
     */
    private int region1;
    /**
     * Counters for tabs 1 to 6 hold the next page to request, not the page on screen: only an
     * appended reply increments one, and every reset puts it back to 1. Example: after pages 1 and
     * 2 of tab 1 are appended, page0 is 3.
     */
    int page0 = 1;
    int page1 = 1;
    int page2 = 1;
    int page3 = 1;
    int page4 = 1;
    int page5 = 1;
    /**
     * Same next-page counter for tab 0.
     */
    int page10 = 1;
    // Requests sent per tab: a reply is dropped once a later request for its tab has been sent.
    private final int[] sent = new int[7];
    /**
     * Public static, so shared by every instance; inside getClassifyList the parameter of the same
     * name hides it.
     */
    public static int cate_id = 0;
    /**
     * Sent as order in every list request; 1 until a row of the sort popup sets it from that row's
     * id.
     */
    int order = 1;
    /**
     * Sent as type in every list request; 2 until a row of the type popup sets it from that row's
     * code.
     */
    int type = 2;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super result is ignored; the view returned is the one inflated here.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.venue_fragment, container, false);
        ButterKnife.bind(this, view);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#0e497e"));//设置tab文字的颜色
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0e497e"));
        // Scrollable mode keeps each tab at its own width and lets the strip scroll sideways
        // instead of squeezing all tabs into the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        bean_quanbu = new ClassifyLIstBean();
        bean_shuhua = new ClassifyLIstBean();
        bean_tiyu = new ClassifyLIstBean();
        bean_shengyue = new ClassifyLIstBean();
        bean_wudao = new ClassifyLIstBean();
        bean_xiqu = new ClassifyLIstBean();
        bean_yueqi = new ClassifyLIstBean();
        // The lists use the activity as context and get no adapter here; a list first shows rows
        // when its tab's first reply attaches an adapter.
        lv_quanbu = new XListView(getActivity());
        lv_shuhua = new XListView(getActivity());
        lv_tiyu = new XListView(getActivity());
        lv_shengyue = new XListView(getActivity());
        lv_wudao = new XListView(getActivity());
        lv_xiqu = new XListView(getActivity());
        lv_yueqi = new XListView(getActivity());
        views = new ArrayList<>();
        views.add(lv_quanbu);
        views.add(lv_shuhua);
        views.add(lv_tiyu);
        views.add(lv_shengyue);
        views.add(lv_wudao);
        views.add(lv_xiqu);
        views.add(lv_yueqi);
        // Each list allows pull-down refresh and pull-up load-more and reports both to this
        // fragment, so onRefresh and onLoadMore work out which tab to load from the pager's
        // current item, not from the list that fired.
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

        //点击进入搜索页
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen opens with no extras.
                Intent intent = new Intent(getActivity(), HomeSearch.class);
                startActivity(intent);
            }
        });
        // The requests below call getActivity and touch bound views in their callbacks, so they
        // are only started while the fragment is attached.
        if (isAdded()) {
            // Called first, but the reply arrives later; until then the pager has no adapter and
            // no tabs.
            VanueClassify();

            // Each popup method inflates its popup now, wires the tap that opens it and fills its
            // list when its own filter reply arrives; a tap before that opens a popup with no
            // rows.
            showIntelligentPopuWindow();
            showNewPopuWindow();
            showCityPopuWindow();

            // First page of tab 0. The request is counted against the pager's current item, and
            // the empty cate sends the reply to the tab 0 branch, where it creates adapter_quanbu
            // and attaches it to lv_quanbu.
            getClassifyList("");
        }
        return view;
    }
    //获取场馆分类
    private void VanueClassify() {
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/train/cate", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result.toString();
                Log.i(string, "tag");
                // An empty body is skipped and leaves the pager without adapter or tabs; only a
                // failed request shows the toast.
                if (string != null && !TextUtils.isEmpty(string)) {
                    Gson gson = new Gson();
                    bean = new CampaignClassifyBean();
                    // The bean created on the line above is replaced by Gson's result.
                    bean = gson.fromJson(string, CampaignClassifyBean.class);
                    // Declared final so onPageSelected can redraw it.
                    final VenueTabViewPagerAdapter adapter = new VenueTabViewPagerAdapter(views, bean.cate);
                    viewPager.setAdapter(adapter);
                    //绑定
                    tabLayout.setupWithViewPager(viewPager);
                    // setOnPageChangeListener holds a single listener, so setting another one
                    // later would replace this reload logic.
                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {

                            // Tab 0 sends an empty cate instead of an id taken from the category
                            // list.
                            if (position == 0) {
                                bean_quanbu.activity.clear();
                                page10 = 1;
                                // This redraws the pager adapter, not the list adapter; the list
                                // itself is rebound on the next line.
                                adapter.notifyDataSetChanged();
                                // On the tab's first visit adapter_quanbu is still null, so no
                                // adapter is set; the reply of the request below then creates one
                                // and attaches it.
                                lv_quanbu.setAdapter(adapter_quanbu);
                                getClassifyList("");
                            } else if (position == 1) {
                                bean_shuhua.activity.clear();
                                page0 = 1;
                                adapter.notifyDataSetChanged();
                                lv_shuhua.setAdapter(adapter_shuhua);
                                // Tabs 1 to 6 send the class_id the reply gave for that position;
                                // getClassifyList stores a reply only when this id equals one of
                                // its fixed strings "12" to "17".
                                getClassifyList(bean.cate.get(position).class_id);
                            } else if (position == 2) {
                                bean_tiyu.activity.clear();
                                page1 = 1;
                                adapter.notifyDataSetChanged();
                                lv_tiyu.setAdapter(adapter_tiyu);
                                getClassifyList(bean.cate.get(position).class_id);
                            } else if (position == 3) {
                                bean_shengyue.activity.clear();
                                page2 = 1;
                                adapter.notifyDataSetChanged();
                                lv_shengyue.setAdapter(adapter_shengyue);
                                getClassifyList(bean.cate.get(position).class_id);
                            } else if (position == 4) {
                                bean_wudao.activity.clear();
                                page3 = 1;
                                adapter.notifyDataSetChanged();
                                lv_wudao.setAdapter(adapter_wudao);
                                getClassifyList(bean.cate.get(position).class_id);
                            } else if (position == 5) {
                                bean_xiqu.activity.clear();
                                page4 = 1;
                                adapter.notifyDataSetChanged();
                                lv_xiqu.setAdapter(adapter_xiqu);
                                getClassifyList(bean.cate.get(position).class_id);
                            } else if (position == 6) {
                                bean_yueqi.activity.clear();
                                page5 = 1;
                                adapter.notifyDataSetChanged();
                                lv_yueqi.setAdapter(adapter_yueqi);
                                getClassifyList(bean.cate.get(position).class_id);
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
                // Failure leaves the pager without an adapter and tabs, with no retry.
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //展示全部分类的下拉
    private void showAllPopuWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_city_pop, null);
        final ListView city_lv1 = (ListView) view.findViewById(R.id.group_classify_city_lv1);
        final ListView city_lv2 = (ListView) view.findViewById(R.id.group_classify_city_lv2);
        final View view3 = view.findViewById(R.id.group_classify_city_blank);
        // Full width and content height; the last argument makes the popup focusable so it takes
        // touches and the back key while shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup drops below the divider line; update() then applies the popup's
                // current settings to the shown window.
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });

        // On API 18 and below the outside-touch and focus flags are set again after construction.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

        }
        // The blank area below the lists closes the popup without changing any filter.
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Location comes from static fields of HomeFragment, read when the request is built, so
        // the value sent is whatever they hold at that moment.
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        utils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/train/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result.toString();
                if (string != null && !TextUtils.isEmpty(string)) {
                    Gson gson = new Gson();
                    // This popup keeps the reply in the classify field, and its click handlers
                    // read it from there.
                    classify = gson.fromJson(string, ClassifyBean.class);

                    // The label starts at the first region's name, so cate_list needs at least one
                    // entry.
                    tv_all.setText(classify.cate_list.get(0).name);
                    cityAdapter = new GroupClassifyMainCityAdapter(getActivity(), classify.cate_list);
                    city_lv1.setAdapter(cityAdapter);
                    city_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // A first-level pick only records the index and id; no reload happens
                            // until a second-level row is chosen.
                            region = classify.cate_list.get(i).id;
                            select_street = i;
                            cityAdapter.setWhich(i);
                            // A new second-level adapter is made for each first-level pick, so the
                            // marked second-level row starts fresh.
                            cityAdapter2 = new GroupClassifyMainCityAdapter2(getActivity(), classify.cate_list.get(i).bcate_type);
                            city_lv2.setAdapter(cityAdapter2);
                            cityAdapter2.notifyDataSetChanged();
                        }
                    });

                    city_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            // Looks up the row under select_street, the first-level index picked
                            // before; the second list only has rows after such a pick.
                            tv_all.setText(classify.cate_list.get(select_street).bcate_type.get(i).name);
                            region1 = classify.cate_list.get(select_street).bcate_type.get(i).id;
                            cityAdapter2.setWhich(i);
                            // Reload pattern shared by every filter: clear the current tab's rows,
                            // reset its counter to 1, redraw the empty list, then request page 1
                            // with the tab's fixed id. The list adapter exists only once that
                            // tab's first response has arrived.
                            if (viewPager.getCurrentItem() == 0) {
                                bean_quanbu.activity.clear();
                                page10 = 1;
                                if (adapter_quanbu != null) {
                                    adapter_quanbu.notifyDataSetChanged();
                                }
                                getClassifyList("");
                            } else if (viewPager.getCurrentItem() == 1) {
                                bean_shuhua.activity.clear();
                                page0 = 1;
                                if (adapter_shuhua != null) {
                                    adapter_shuhua.notifyDataSetChanged();
                                }
                                getClassifyList("12");
                            } else if (viewPager.getCurrentItem() == 2) {
                                bean_tiyu.activity.clear();
                                page1 = 1;
                                if (adapter_tiyu != null) {
                                    adapter_tiyu.notifyDataSetChanged();
                                }
                                getClassifyList("13");
                            } else if (viewPager.getCurrentItem() == 3) {
                                bean_shengyue.activity.clear();
                                page2 = 1;
                                if (adapter_shengyue != null) {
                                    adapter_shengyue.notifyDataSetChanged();
                                }
                                getClassifyList("14");
                            } else if (viewPager.getCurrentItem() == 4) {
                                bean_wudao.activity.clear();
                                page3 = 1;
                                if (adapter_wudao != null) {
                                    adapter_wudao.notifyDataSetChanged();
                                }
                                getClassifyList("15");
                            } else if (viewPager.getCurrentItem() == 5) {
                                bean_xiqu.activity.clear();
                                page4 = 1;
                                if (adapter_xiqu != null) {
                                    adapter_xiqu.notifyDataSetChanged();
                                }
                                getClassifyList("16");
                            } else if (viewPager.getCurrentItem() == 6) {
                                bean_yueqi.activity.clear();
                                page5 = 1;
                                if (adapter_yueqi != null) {
                                    adapter_yueqi.notifyDataSetChanged();
                                }
                                getClassifyList("17");
                            }
                            // The popup closes after the reload request is sent.
                            popupWindow.dismiss();

                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
    //地址商圈
    private void showCityPopuWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_all_pop, null);
        final ListView city_lv = (ListView) view.findViewById(R.id.group_classify_all_lv);
        final View view2 = view.findViewById(R.id.group_classify_all_blank);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //不设置背景无作用
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        utils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/act/filter1", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result.toString();
                if (string != null) {
                    Gson gson = new Gson();
                    // The reply is kept in a final local so the click handler reads the same
                    // reversed list the adapter shows.
                    final ClassifyBean classify = gson.fromJson(string, ClassifyBean.class);
                    // Reversing happens before the label and adapter are set, so index 0 for the
                    // label and index i in the click handler both refer to the reversed order.
                    // Example: a reply of A, B, C shows C, B, A, the label starts at C, and
                    // tapping the second row picks B.
                    Collections.reverse(classify.cate_list);
                    tv_all.setText(classify.cate_list.get(0).name);
                    cityAdapter = new GroupClassifyMainCityAdapter(getActivity(), classify.cate_list);
                    city_lv.setAdapter(cityAdapter);

                    city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            tv_all.setText(classify.cate_list.get(i).name);
                            // Writes region1, the same field the second level of showAllPopuWindow
                            // writes, so whichever region was picked last is the one sent.
                            region1 = classify.cate_list.get(i).id;
                            cityAdapter.setWhich(i);
                            // Only the shown tab reloads here; the other tabs get the new region
                            // when next selected, since onPageSelected reloads them.
                            if (viewPager.getCurrentItem() == 0) {
                                bean_quanbu.activity.clear();
                                page10 = 1;
                                if (adapter_quanbu != null) {
                                    adapter_quanbu.notifyDataSetChanged();
                                }
                                getClassifyList("");
                            } else if (viewPager.getCurrentItem() == 1) {
                                bean_shuhua.activity.clear();
                                page0 = 1;
                                if (adapter_shuhua != null) {
                                    adapter_shuhua.notifyDataSetChanged();
                                }
                                getClassifyList("12");
                            } else if (viewPager.getCurrentItem() == 2) {
                                bean_tiyu.activity.clear();
                                page1 = 1;
                                if (adapter_tiyu != null) {
                                    adapter_tiyu.notifyDataSetChanged();
                                }
                                getClassifyList("13");
                            } else if (viewPager.getCurrentItem() == 3) {
                                bean_shengyue.activity.clear();
                                page2 = 1;
                                if (adapter_shengyue != null) {
                                    adapter_shengyue.notifyDataSetChanged();
                                }
                                getClassifyList("14");
                            } else if (viewPager.getCurrentItem() == 4) {
                                bean_wudao.activity.clear();
                                page3 = 1;
                                if (adapter_wudao != null) {
                                    adapter_wudao.notifyDataSetChanged();
                                }
                                getClassifyList("15");
                            } else if (viewPager.getCurrentItem() == 5) {
                                bean_xiqu.activity.clear();
                                page4 = 1;
                                if (adapter_xiqu != null) {
                                    adapter_xiqu.notifyDataSetChanged();
                                }
                                getClassifyList("16");
                            } else if (viewPager.getCurrentItem() == 6) {
                                bean_yueqi.activity.clear();
                                page5 = 1;
                                if (adapter_yueqi != null) {
                                    adapter_yueqi.notifyDataSetChanged();
                                }
                                getClassifyList("17");
                            }
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the sort popup opened from the city row; its rows are the quan_list of the filter
     * reply, and a pick shows the name, sets order from the row's id and reloads the current tab.
     */
    private void showNewPopuWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_all_pop, null);
        final ListView new_lv = (ListView) view.findViewById(R.id.group_classify_all_lv);
        final View view2 = view.findViewById(R.id.group_classify_all_blank);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //不设置背景无作用
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        utils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/train/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result.toString();
                if (string != null) {
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(string, ClassifyBean.class);
                    // The label starts at the first entry, so quan_list needs at least one entry;
                    // order keeps its initial 1 until a pick.
                    tv_new.setText(classify.quan_list.get(0).name);
                    newAdapter = new GroupClassifyMainAllAdapter(getActivity(), classify.quan_list);
                    new_lv.setAdapter(newAdapter);

                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            newAdapter.setWhich(i);
                            tv_new.setText(classify.quan_list.get(i).name);
                            new_position = i;
                            order = classify.quan_list.get(i).id;
                            // This popup closes before the reload rather than after; the reload
                            // does not read anything from the popup.
                            popupWindow.dismiss();
                            if (viewPager.getCurrentItem() == 0) {
                                bean_quanbu.activity.clear();
                                page10 = 1;
                                if (adapter_quanbu != null) {
                                    adapter_quanbu.notifyDataSetChanged();
                                }
                                getClassifyList("");
                            } else if (viewPager.getCurrentItem() == 1) {
                                bean_shuhua.activity.clear();
                                page0 = 1;
                                if (adapter_shuhua != null) {
                                    adapter_shuhua.notifyDataSetChanged();
                                }
                                getClassifyList("12");
                            } else if (viewPager.getCurrentItem() == 2) {
                                bean_tiyu.activity.clear();
                                page1 = 1;
                                if (adapter_tiyu != null) {
                                    adapter_tiyu.notifyDataSetChanged();
                                }
                                getClassifyList("13");
                            } else if (viewPager.getCurrentItem() == 3) {
                                bean_shengyue.activity.clear();
                                page2 = 1;
                                if (adapter_shengyue != null) {
                                    adapter_shengyue.notifyDataSetChanged();
                                }
                                getClassifyList("14");
                            } else if (viewPager.getCurrentItem() == 4) {
                                bean_wudao.activity.clear();
                                page3 = 1;
                                if (adapter_wudao != null) {
                                    adapter_wudao.notifyDataSetChanged();
                                }
                                getClassifyList("15");
                            } else if (viewPager.getCurrentItem() == 5) {
                                bean_xiqu.activity.clear();
                                page4 = 1;
                                if (adapter_xiqu != null) {
                                    adapter_xiqu.notifyDataSetChanged();
                                }
                                getClassifyList("16");
                            } else if (viewPager.getCurrentItem() == 6) {
                                bean_yueqi.activity.clear();
                                page5 = 1;
                                if (adapter_yueqi != null) {
                                    adapter_yueqi.notifyDataSetChanged();
                                }
                                getClassifyList("17");
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the type popup opened from the intelligent row; its rows are the navs of the filter
     * reply, and a pick shows the name, sets type from the row's code and reloads the current tab.
     */
    private void showIntelligentPopuWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_intelligent_pop, null);
        final ListView new_lv = (ListView) view.findViewById(R.id.group_classify_intelligent_lv);
        final View view2 = view.findViewById(R.id.group_classify_intelligent_blank);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //不设置背景无作用
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        intelligent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        utils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/train/filter", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String string = responseInfo.result.toString();
                if (string != null) {
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(string, ClassifyBean.class);
                    // Entry 1 is both the starting label and the marked row, so navs needs at
                    // least two entries; type is not read from it and keeps 2 until a pick.
                    tv_intelligent.setText(classify.navs.get(1).name);
                    intelligentAdapter = new GroupClassifyMainIntelligentAdapter(getActivity(), classify.navs);
                    new_lv.setAdapter(intelligentAdapter);
                    intelligentAdapter.setWhich(1);
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            intelligentAdapter.setWhich(i);
                            tv_intelligent.setText(classify.navs.get(i).name);
                            new_position = i;
                            // Type comes from the row's code, not its id as the other filters use.
                            type = classify.navs.get(i).code;
                            if (viewPager.getCurrentItem() == 0) {
                                bean_quanbu.activity.clear();
                                page10 = 1;
                                if (adapter_quanbu != null) {
                                    adapter_quanbu.notifyDataSetChanged();
                                }
                                getClassifyList("");
                            } else if (viewPager.getCurrentItem() == 1) {
                                bean_shuhua.activity.clear();
                                page0 = 1;
                                if (adapter_shuhua != null) {
                                    adapter_shuhua.notifyDataSetChanged();
                                }
                                getClassifyList("12");
                            } else if (viewPager.getCurrentItem() == 2) {
                                bean_tiyu.activity.clear();
                                page1 = 1;
                                if (adapter_tiyu != null) {
                                    adapter_tiyu.notifyDataSetChanged();
                                }
                                getClassifyList("13");
                            } else if (viewPager.getCurrentItem() == 3) {
                                bean_shengyue.activity.clear();
                                page2 = 1;
                                if (adapter_shengyue != null) {
                                    adapter_shengyue.notifyDataSetChanged();
                                }
                                getClassifyList("14");
                            } else if (viewPager.getCurrentItem() == 4) {
                                bean_wudao.activity.clear();
                                page3 = 1;
                                if (adapter_wudao != null) {
                                    adapter_wudao.notifyDataSetChanged();
                                }
                                getClassifyList("15");
                            } else if (viewPager.getCurrentItem() == 5) {
                                bean_xiqu.activity.clear();
                                page4 = 1;
                                if (adapter_xiqu != null) {
                                    adapter_xiqu.notifyDataSetChanged();
                                }
                                getClassifyList("16");
                            } else if (viewPager.getCurrentItem() == 6) {
                                bean_yueqi.activity.clear();
                                page5 = 1;
                                if (adapter_yueqi != null) {
                                    adapter_yueqi.notifyDataSetChanged();
                                }
                                getClassifyList("17");
                            }
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //获取列表
    private void getClassifyList(final String cate_id) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("cate", cate_id + "");
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        // The same region, order and type go with every tab's request, so a filter pick applies to
        // whichever tab loads next.
        params.addBodyParameter("region", region1 + "");
        params.addBodyParameter("order", order + "");
        params.addBodyParameter("type", type + "");
        // Bumping sent[tab] marks this request as the newest for its tab. Example: a refresh on
        // tab 2 sends number 3 and a filter pick then sends number 4; when reply 3 arrives, 3
        // differs from 4 and it is dropped, so only rows for the new filter are appended.
        final int tab = viewPager.getCurrentItem(), ask = ++sent[tab];
        // Pager position picks the page counter: 0 uses page10, and 1 to 6 use page0 to page5.
        switch (viewPager.getCurrentItem()) {
            case 0:
                params.addBodyParameter("page", page10 + "");
                break;
            case 1:
                params.addBodyParameter("page", page0 + "");
                break;
            case 2:
                params.addBodyParameter("page", page1 + "");
                break;
            case 3:
                params.addBodyParameter("page", page2 + "");
                break;
            case 4:
                params.addBodyParameter("page", page3 + "");
                break;
            case 5:
                params.addBodyParameter("page", page4 + "");
                break;
            case 6:
                params.addBodyParameter("page", page5 + "");
                break;

        }

        utils.send(HttpRequest.HttpMethod.POST, "https://culture-cloud.example/api/train/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The check runs before anything is touched, so a dropped reply changes no rows,
                // counters, progress views or click listeners.
                if (ask != sent[tab]) {
                    return;
                }
                final String string = responseInfo.result.toString();
                if (string != null && !TextUtils.isEmpty(string)) {
                    Gson gson = new Gson();
                    final ClassifyLIstBean bean = gson.fromJson(string, ClassifyLIstBean.class);
                    // The progress views are hidden only by a usable reply; if the first request
                    // fails they stay visible.
                    fl_progress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // The reply is routed by the cate string, while the check above used the tab,
                    // so both rely on the same tab-to-id mapping.
                    if (cate_id.equals("")) {
                        // A counter past allpage means the last page was already appended, so the
                        // indicators are stopped. Example: with allpage 3 and page10 at 4, only
                        // the indicators stop and nothing is appended.
                        if (page10 > bean.allpage) {
                            onLoad(lv_quanbu);
                        }
                        // Page 1 is always appended, even when allpage is 0, so an empty first
                        // reply still creates the adapter and shows an empty list. Later pages are
                        // appended up to allpage. Example: allpage 2 and page10 1 appends and
                        // gives 2, page 2 appends and gives 3, and page 3 is past the end.
                        if (page10 == 1 || page10 <= bean.allpage) {
                            // The first accepted reply for the tab creates its adapter over the
                            // tab's row list and attaches it; later replies reuse it.
                            if (adapter_quanbu == null) {
                                adapter_quanbu = new ClassifyItemAdapter(getActivity(), bean_quanbu.activity);
                                lv_quanbu.setAdapter(adapter_quanbu);
                            }
                            bean_quanbu.activity.addAll(bean.activity);
                            adapter_quanbu.notifyDataSetChanged();
                            // Advanced only after rows are appended, so it names the next page to
                            // ask for.
                            page10++;
                        }
                        // Set again on each accepted reply; it reads bean_quanbu when clicked, so
                        // rows appended later can be opened too.
                        lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                Intent intent = new Intent(getActivity(), WebView.class);

                                // With a token, the page address gets it appended as accessToken;
                                // without one the parameter is still appended, empty.
                                if (util.getToken() != null && util.getToken() != "") {
                                    // The click position is one higher than the row's index in the
                                    // store, so position i opens row i - 1.
                                    intent.putExtra("url", bean_quanbu.activity.get(i - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_quanbu.activity.get(i - 1).url + "&accessToken=");
                                }
                                // The row's title goes along for the web screen.
                                intent.putExtra("title", bean_quanbu.activity.get(i - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("12")) {
                        if (page0 > bean.allpage) {
                            onLoad(lv_shuhua);
                        }
                        // Same rule as tab 0: page 1 always appends, later pages only up to
                        // allpage.
                        if (page0 == 1 || page0 <= bean.allpage) {
                            if (adapter_shuhua == null) {
                                adapter_shuhua = new ClassifyItemAdapter(getActivity(), bean_shuhua.activity);
                                lv_shuhua.setAdapter(adapter_shuhua);
                            }
                            bean_shuhua.activity.addAll(bean.activity);
                            adapter_shuhua.notifyDataSetChanged();
                            page0++;
                        }
                        lv_shuhua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(getActivity(), WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_shuhua.activity.get(i - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_shuhua.activity.get(i - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_shuhua.activity.get(i - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("13")) {
                        // Same end-of-pages check as tab 0, using page1.
                        if (page1 > bean.allpage) {
                            onLoad(lv_tiyu);
                        }
                        if (page1 == 1 || page1 <= bean.allpage) {
                            if (adapter_tiyu == null) {
                                adapter_tiyu = new ClassifyItemAdapter(getActivity(), bean_tiyu.activity);
                                lv_tiyu.setAdapter(adapter_tiyu);
                            }
                            bean_tiyu.activity.addAll(bean.activity);
                            adapter_tiyu.notifyDataSetChanged();
                            page1++;
                        }
                        lv_tiyu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                Intent intent = new Intent(getActivity(), WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_tiyu.activity.get(i - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_tiyu.activity.get(i - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_tiyu.activity.get(i - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("14")) {
                        // Same end-of-pages check as tab 0, using page2.
                        if (page2 > bean.allpage) {
                            onLoad(lv_shengyue);
                        }
                        if (page2 == 1 || page2 <= bean.allpage) {
                            if (adapter_shengyue == null) {
                                adapter_shengyue = new ClassifyItemAdapter(getActivity(), bean_shengyue.activity);
                                lv_shengyue.setAdapter(adapter_shengyue);
                            }
                            bean_shengyue.activity.addAll(bean.activity);
                            adapter_shengyue.notifyDataSetChanged();
                            page2++;
                        }
                        lv_shengyue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(getActivity(), WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_shengyue.activity.get(i - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_shengyue.activity.get(i - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_shengyue.activity.get(i - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("15")) {
                        // Same end-of-pages check as tab 0, using page3.
                        if (page3 > bean.allpage) {
                            onLoad(lv_wudao);
                        }
                        if (page3 == 1 || page3 <= bean.allpage) {
                            if (adapter_wudao == null) {
                                adapter_wudao = new ClassifyItemAdapter(getActivity(), bean_wudao.activity);
                                lv_wudao.setAdapter(adapter_wudao);
                            }
                            bean_wudao.activity.addAll(bean.activity);
                            adapter_wudao.notifyDataSetChanged();
                            page3++;
                        }
                        lv_wudao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                Intent intent = new Intent(getActivity(), WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_wudao.activity.get(i - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_wudao.activity.get(i - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_wudao.activity.get(i - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("16")) {
                        // Same end-of-pages check as tab 0, using page4.
                        if (page4 > bean.allpage) {
                            onLoad(lv_xiqu);
                        }
                        if (page4 == 1 || page4 <= bean.allpage) {
                            if (adapter_xiqu == null) {
                                adapter_xiqu = new ClassifyItemAdapter(getActivity(), bean_xiqu.activity);
                                lv_xiqu.setAdapter(adapter_xiqu);
                            }
                            bean_xiqu.activity.addAll(bean.activity);
                            adapter_xiqu.notifyDataSetChanged();
                            page4++;
                        }
                        lv_xiqu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(getActivity(), WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_xiqu.activity.get(i - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_xiqu.activity.get(i - 1).url + "&accessToken=");
                                }

                                intent.putExtra("title", bean_xiqu.activity.get(i - 1).title);
                                startActivity(intent);
                            }
                        });
                    } else if (cate_id.equals("17")) {
                        // Same end-of-pages check as tab 0, using page5.
                        if (page5 > bean.allpage) {
                            onLoad(lv_yueqi);
                        }
                        if (page5 == 1 || page5 <= bean.allpage) {
                            if (adapter_yueqi == null) {
                                adapter_yueqi = new ClassifyItemAdapter(getActivity(), bean_yueqi.activity);
                                lv_yueqi.setAdapter(adapter_yueqi);
                            }
                            bean_yueqi.activity.addAll(bean.activity);
                            adapter_yueqi.notifyDataSetChanged();
                            page5++;
                        }
                        lv_yueqi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(getActivity(), WebView.class);
                                if (util.getToken() != null && util.getToken() != "") {
                                    intent.putExtra("url", bean_yueqi.activity.get(i - 1).url + "&accessToken=" + util.getToken());
                                } else {
                                    intent.putExtra("url", bean_yueqi.activity.get(i - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title", bean_yueqi.activity.get(i - 1).title);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the counter is not advanced, so the next load-more asks for the same
                // page again.
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A new Handler posts to the looper of the calling thread, and the run waits one second
        // before doing anything.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewPager.getCurrentItem() == 0) {
                    bean_quanbu.activity.clear();
                    page10 = 1;
                    // The redraw below shows the cleared rows; the reply fills them in later, and
                    // because the counter is 1 it is appended even if allpage is 0.
                    getClassifyList("");
                    // The tab's adapter exists only after a first response for that tab.
                    if (adapter_quanbu != null) {
                        adapter_quanbu.notifyDataSetChanged();
                    }
                    // Indicators stop right after sending, before the reply has arrived.
                    onLoad(lv_quanbu);
                } else if (viewPager.getCurrentItem() == 1) {
                    bean_shuhua.activity.clear();
                    page0 = 1;
                    getClassifyList("12");
                    if (adapter_shuhua != null) {
                        adapter_shuhua.notifyDataSetChanged();
                    }
                    onLoad(lv_shuhua);
                } else if (viewPager.getCurrentItem() == 2) {
                    bean_tiyu.activity.clear();
                    page1 = 1;
                    getClassifyList("13");
                    if (adapter_tiyu != null) {
                        adapter_tiyu.notifyDataSetChanged();
                    }
                    onLoad(lv_tiyu);
                } else if (viewPager.getCurrentItem() == 3) {
                    bean_shengyue.activity.clear();
                    page2 = 1;
                    getClassifyList("14");
                    if (adapter_shengyue != null) {
                        adapter_shengyue.notifyDataSetChanged();
                    }
                    onLoad(lv_shengyue);
                } else if (viewPager.getCurrentItem() == 4) {
                    bean_wudao.activity.clear();
                    page3 = 1;
                    getClassifyList("15");
                    if (adapter_wudao != null) {
                        adapter_wudao.notifyDataSetChanged();
                    }
                    onLoad(lv_wudao);
                } else if (viewPager.getCurrentItem() == 5) {
                    bean_xiqu.activity.clear();
                    page4 = 1;
                    getClassifyList("16");
                    if (adapter_xiqu != null) {
                        adapter_xiqu.notifyDataSetChanged();
                    }
                    onLoad(lv_xiqu);
                } else if (viewPager.getCurrentItem() == 6) {
                    bean_yueqi.activity.clear();
                    page5 = 1;
                    getClassifyList("17");
                    if (adapter_yueqi != null) {
                        adapter_yueqi.notifyDataSetChanged();
                    }
                    onLoad(lv_yueqi);
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (viewPager.getCurrentItem() == 0) {
                    // Rows reach a store only in getClassifyList after it has created the adapter,
                    // so with 10 or more rows adapter_quanbu is not null. Example: 10 rows and
                    // page10 at 2 requests page 2; 7 rows shows the toast.
                    if (bean_quanbu.activity != null && bean_quanbu.activity.size() >= 10) {
                        getClassifyList("");
                        // Redraws the rows already held; the new page is appended and redrawn by
                        // the reply.
                        adapter_quanbu.notifyDataSetChanged();
                        // Indicators stop right after sending, before the new page arrives.
                        onLoad(lv_quanbu);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_quanbu);
                    }
                } else if (viewPager.getCurrentItem() == 1) {
                    if (bean_shuhua.activity != null && bean_shuhua.activity.size() >= 10) {
                        getClassifyList("12");
                        adapter_shuhua.notifyDataSetChanged();
                        onLoad(lv_shuhua);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_shuhua);
                    }
                } else if (viewPager.getCurrentItem() == 2) {
                    if (bean_tiyu.activity != null && bean_tiyu.activity.size() >= 10) {
                        getClassifyList("13");
                        adapter_tiyu.notifyDataSetChanged();
                        onLoad(lv_tiyu);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_tiyu);
                    }
                } else if (viewPager.getCurrentItem() == 3) {
                    if (bean_shengyue.activity != null && bean_shengyue.activity.size() >= 10) {
                        getClassifyList("14");
                        adapter_shengyue.notifyDataSetChanged();
                        onLoad(lv_shengyue);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_shengyue);
                    }
                } else if (viewPager.getCurrentItem() == 4) {
                    if (bean_wudao.activity != null && bean_wudao.activity.size() >= 10) {
                        getClassifyList("15");
                        adapter_wudao.notifyDataSetChanged();
                        onLoad(lv_wudao);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_wudao);
                    }
                } else if (viewPager.getCurrentItem() == 5) {
                    if (bean_xiqu.activity != null && bean_xiqu.activity.size() >= 10) {
                        getClassifyList("16");
                        adapter_xiqu.notifyDataSetChanged();
                        onLoad(lv_xiqu);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_xiqu);
                    }
                } else if (viewPager.getCurrentItem() == 6) {
                    if (bean_yueqi.activity != null && bean_yueqi.activity.size() >= 10) {
                        getClassifyList("17");
                        adapter_yueqi.notifyDataSetChanged();
                        onLoad(lv_yueqi);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_yueqi);
                    }
                }
            }
        }, 1000);
    }

    /**
     * Stops both indicators on the given list whichever gesture started; called after every
     * refresh and load-more, on the no-more path, and when a reply is past the last page.
     */
    private void onLoad(XListView v) {
        v.stopRefresh();
        v.stopLoadMore();

    }
}
