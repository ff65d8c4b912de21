/*
 * Shows activities in one pull-to-refresh list for each of six tabs, loaded page by page from the
 * server and narrowed by the three filter popups that onCreateView builds. onCreateView creates
 * the lists, then fetches the tab categories, builds the popups and loads tab 0, all as parallel
 * requests. Every activity load goes through list(), which sends the current filters with the
 * current tab's page counter and appends the reply to that tab's row list. Swipes, popup picks and
 * pull-to-refresh first clear the tab's rows and reset its counter to 1, while load-more keeps
 * both. Tabs 1 to 5 are matched to row lists by the class_id strings "7" to "11".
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
import com.beldedex.wenhuayun.wenhuayun.utils.GlobalContants;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 活动--》活动
 */

public class CampaignFragment2 extends BaseFragment implements XListView.IXListViewListener{
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.tab_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tab_viewpager)
    ViewPager viewPager;
    /**
     * Anchor view below which every filter popup drops down.
     */
    @BindView(R.id.group_classify_main_line)
    View line;

    /**
     * Its click opens the popup built by showIntelligentPopuWindow, whose pick sets type1.
     */
    @BindView(R.id.classify_intelligent)
    LinearLayout intelligent;
    /**
     * Shows the name of the picked navs entry; until a pick it shows entry 0.
     */
    @BindView(R.id.classify_intelligent_tv)
    TextView tv_intelligent;
    /**
     * Created when the navs reply arrives; setWhich marks the picked row.
     */
    GroupClassifyMainIntelligentAdapter intelligentAdapter;

    /**
     * Its click opens the popup built by showNewPopuWindow, whose pick sets order.
     */
    @BindView(R.id.classify_city)
    LinearLayout city;
    /**
     * Shows the name of the picked quan_list entry; until a pick it shows entry 0.
     */
    @BindView(R.id.classify_city_tv)
    TextView tv_new;
    /**
     * Created when the quan_list reply arrives; setWhich marks the picked row.
     */
    GroupClassifyMainAllAdapter newAdapter;
    private int new_position;//选择的城市区位置

    /**
     * Any popup builder that targets this view replaces its click listener. Of those builders,
     * onCreateView only calls showCityPopuWindow, so a click here opens the FILTER region popup.
     */
    @BindView(R.id.classify_all)
    LinearLayout all;
    /**
     * Shows the name of the picked region entry; until a pick it shows entry 0 of the reversed
     * list.
     */
    @BindView(R.id.classify_all_tv)
    TextView tv_all;
    /**
     * Holds the adapter from the latest region reply; region item clicks call setWhich through
     * this field.
     */
    GroupClassifyMainCityAdapter cityAdapter;
    GroupClassifyMainCityAdapter2 cityAdapter2;
    private ClassifyBean classify;//全部所有的对象
    private int select_street;//选择的街道

    private int region;
    /**
     * Sent as the "region" parameter by every list() call. It stays 0 until a region is picked,
     * even though the region label already shows an entry name.
     */
    private int region1;
    /**
     * Sent as "order"; starts at 1 and becomes the id of the picked quan_list entry.
     */
    int order = 1;
    /**
     * Sent as "type"; starts at 1 and becomes the code (not the id) of the picked navs entry.
     */
    int type1 = 1;

    @BindView(R.id.fl)
    FrameLayout fl;
    /**
     * Both progress views are hidden by the first reply that has done set; nothing in this class
     * makes them visible.
     */
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;
    @BindView(R.id.progress)
    ProgressBar progressBar;

    /**
     * Null until the category reply arrives. Tabs 1 to 5 read class_id from its cate list. Those
     * branches need a current item above 0, which needs a pager adapter, and that adapter is set
     * in the same reply right after this field, so they find it set.
     */
    CampaignClassifyBean bean;//活动分类的bean类

    /**
     * Row containers, one per tab in tab order. Each ClassifyItemAdapter is handed its tab's
     * activity list, and the code only changes these lists in place (clear, addAll) and then
     * notifies that adapter.
     */
    ClassifyLIstBean bean_quanbu,bean_yanchu,bean_zhanlan,bean_qinzi,bean_jiangzuo,bean_xiqu;
    /**
     * Built in code rather than inflated; they become the pager's pages through views.
     */
    private XListView lv_quanbu,lv_yanchu,lv_zhanlan,lv_qinzi,lv_jiangzuo,lv_xiqu;
    /**
     * Order here is tab order: the pager adapter receives this list, and every branch treats tab i
     * as the i-th entry.
     */
    private ArrayList<XListView> views;
    /**
     * Each is created in list() by its tab's first reply with done set, so each may be null before
     * then. Callers check for null before notifying, except onLoadMore, whose notify runs only
     * once the tab holds ten rows, which cannot happen before its adapter exists.
     */
    private ClassifyItemAdapter adapter_quanbu,adapter_yanchu,adapter_zhanlan,adapter_qinzi,adapter_jiangzuo,adapter_xiqu;

    /**
     * Next page to request for each tab. The names do not follow tab order: page9 is tab 0, page0
     * tab 1, page1 tab 2, page2 tab 3, page3 tab 4, page4 tab 5. list() sends the value, and only
     * an appended reply raises it by one.
     */
    int page0 = 1,page1 = 1,page2 = 1,page3 = 1,page4 = 1,page9 = 1;
    // Requests sent per tab: a reply is dropped once a later request for its tab has been sent.
    private final int[] sent = new int[6];
    public static int cate_id;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false: the container only supplies layout params, and the view is
        // returned to the framework below.
        View view =  inflater.inflate(R.layout.campaign_fragment, container,false);
        ButterKnife.bind(this, view);

        // Selected tab text and the indicator share one color; scrollable mode lets the strip
        // scroll when the titles do not fit.
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#0e497e"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0e497e"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // One fresh container per tab; their activity lists are what the adapters show and what
        // every reset clears.
        bean_quanbu = new ClassifyLIstBean();
        bean_yanchu = new ClassifyLIstBean();
        bean_zhanlan = new ClassifyLIstBean();
        bean_qinzi = new ClassifyLIstBean();
        bean_jiangzuo = new ClassifyLIstBean();
        bean_xiqu = new ClassifyLIstBean();

        lv_quanbu = new XListView(getActivity());
        lv_yanchu = new XListView(getActivity());
        lv_zhanlan = new XListView(getActivity());
        lv_qinzi = new XListView(getActivity());
        lv_jiangzuo = new XListView(getActivity());
        lv_xiqu = new XListView(getActivity());

        views = new ArrayList<>();
        views.add(lv_quanbu);
        views.add(lv_yanchu);
        views.add(lv_zhanlan);
        views.add(lv_qinzi);
        views.add(lv_jiangzuo);
        views.add(lv_xiqu);

        // All six lists report both gestures to this fragment. onRefresh and onLoadMore then act
        // on the pager's current tab, not on the list that fired.
        lv_quanbu.setPullLoadEnable(true);
        lv_quanbu.setPullRefreshEnable(true);
        lv_quanbu.setXListViewListener(this);

        lv_yanchu.setPullLoadEnable(true);
        lv_yanchu.setPullRefreshEnable(true);
        lv_yanchu.setXListViewListener(this);

        lv_zhanlan.setPullLoadEnable(true);
        lv_zhanlan.setPullRefreshEnable(true);
        lv_zhanlan.setXListViewListener(this);

        lv_qinzi.setPullLoadEnable(true);
        lv_qinzi.setPullRefreshEnable(true);
        lv_qinzi.setXListViewListener(this);

        lv_jiangzuo.setPullLoadEnable(true);
        lv_jiangzuo.setPullRefreshEnable(true);
        lv_jiangzuo.setXListViewListener(this);

        lv_xiqu.setPullLoadEnable(true);
        lv_xiqu.setPullRefreshEnable(true);
        lv_xiqu.setXListViewListener(this);

        // The search bar opens HomeSearch as a new activity.
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),HomeSearch.class);
                startActivity(intent);
            }
        });

        // Every call below uses getActivity(). The four requests run in parallel, and list("")
        // usually goes out before the pager has an adapter. getCurrentItem() is 0 then, so this
        // first load uses tab 0's counter and request slot and sends cate "".
        if(isAdded()){
            CampaiClassify();
            showIntelligentPopuWindow();
            showNewPopuWindow();
            showCityPopuWindow();
            list("");
        }

        return view;
    }

    /**
     * Fetches the tab categories with a POST that has no parameters and wires the pager, pairing
     * views with bean.cate. The pager has no adapter and no page listener until this succeeds. On
     * failure only a "获取数据失败" (failed to get data) toast shows and the pager stays empty.
     */
    private void CampaiClassify() {
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, GlobalContants.CAMPAGIN_URL2, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.toString();
                Log.i(json,"tag");
                // An empty body leaves the pager without an adapter, so only tab 0's list, loaded
                // from onCreateView, is ever filled.
                if(json == null || TextUtils.isEmpty(json)){
                }else{
                    Gson gson = new Gson();
                    bean = new CampaignClassifyBean();
                    bean = gson.fromJson(json,CampaignClassifyBean.class);

                    final VenueTabViewPagerAdapter adapter = new VenueTabViewPagerAdapter(views, bean.cate);

                    viewPager.setAdapter(adapter);
                    // setupWithViewPager builds the tabs from the pager's adapter, so it has to
                    // come after setAdapter.
                    tabLayout.setupWithViewPager(viewPager);

                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        // Each branch resets the tab it lands on: rows cleared, counter to 1, page
                        // 1 requested. Returning to a tab therefore reloads it from the start. The
                        // notify goes to the pager adapter, and the row adapter is attached again;
                        // it is still null if the tab has had no reply yet. list() takes the page
                        // counter and request slot from viewPager.getCurrentItem(), not from
                        // position.
                        @Override
                        public void onPageSelected(int position) {
                            if(position == 0){
                                // The reply appends, so without this clear the old rows would stay
                                // above the new page 1. A reply still in flight for this tab is
                                // dropped, because list() advances the tab's request counter.
                                bean_quanbu.activity.clear();
                                page9 = 1;
                                adapter.notifyDataSetChanged();
                                lv_quanbu.setAdapter(adapter_quanbu);
                                list("");
                            }
                            else if(position == 1){
                                bean_yanchu.activity.clear();
                                page0 = 1;
                                adapter.notifyDataSetChanged();
                                lv_yanchu.setAdapter(adapter_yanchu);
                                // The class_id sent here decides which row list the reply fills.
                                // If position 1 carried "8", the reply would append to
                                // bean_zhanlan and raise page1, while page0 was the counter that
                                // was reset and sent.
                                list(bean.cate.get(position).class_id);
                            }
                            else if(position == 2){
                                bean_zhanlan.activity.clear();
                                page1 = 1;
                                adapter.notifyDataSetChanged();
                                lv_zhanlan.setAdapter(adapter_zhanlan);
                                list(bean.cate.get(position).class_id);
                            }
                            else if(position == 3){
                                bean_qinzi.activity.clear();
                                page2 = 1;
                                adapter.notifyDataSetChanged();
                                lv_qinzi.setAdapter(adapter_qinzi);
                                list(bean.cate.get(position).class_id);
                            }
                            else if(position == 4){
                                bean_jiangzuo.activity.clear();
                                page3 = 1;
                                adapter.notifyDataSetChanged();
                                lv_jiangzuo.setAdapter(adapter_jiangzuo);
                                list(bean.cate.get(position).class_id);
                            }
                            else if(position == 5){
                                bean_xiqu.activity.clear();
                                page4 = 1;
                                adapter.notifyDataSetChanged();
                                lv_xiqu.setAdapter(adapter_xiqu);
                                list(bean.cate.get(position).class_id);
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
                Toast.makeText(getActivity(),"获取数据失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //弹出全部PopuWindow
    private void showAllPopuWindow(){
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_city_pop, null);
        ListView city_lv1 = (ListView) popupView.findViewById(R.id.group_classify_city_lv1);
        final ListView city_lv2 = (ListView) popupView.findViewById(R.id.group_classify_city_lv2);
        View blankView = popupView.findViewById(R.id.group_classify_city_blank);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat",HomeFragment.xpoint+"");
        params.addBodyParameter("lon",HomeFragment.ypoint+"");
        utils.send(HttpRequest.HttpMethod.POST, GlobalContants.CAMPAGIN_CLASSIFY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.toString();
                if(json == null || TextUtils.isEmpty(json)){
                }else{
                    Gson gson = new Gson();
                    classify = gson.fromJson(json, ClassifyBean.class);
                    tv_all.setText(classify.cate_list.get(0).name);

                    cityAdapter = new GroupClassifyMainCityAdapter(getActivity(), classify.cate_list);
                    city_lv1.setAdapter(cityAdapter);
                    city_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            region = classify.cate_list.get(position).id;
                            select_street = position;
                            cityAdapter.setWhich(position);
                            cityAdapter2 = new GroupClassifyMainCityAdapter2(getActivity(), classify.cate_list.get(position).bcate_type);
                            city_lv2.setAdapter(cityAdapter2);
                            cityAdapter2.notifyDataSetChanged();
                        }
                    });
                    city_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tv_all.setText(classify.cate_list.get(select_street).bcate_type.get(position).name);
                            region1 = classify.cate_list.get(select_street).bcate_type.get(position).id;
                            cityAdapter2.setWhich(position);
                            if(viewPager.getCurrentItem() == 0){
                                bean_quanbu.activity.clear();
                                page9 = 1;
                                if(adapter_quanbu != null){
                                    adapter_quanbu.notifyDataSetChanged();
                                }
                                list("");
                            }
                            else if(viewPager.getCurrentItem() == 1){
                                bean_yanchu.activity.clear();
                                page0 = 1;
                                if(adapter_yanchu != null){
                                    adapter_yanchu.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 2){
                                bean_zhanlan.activity.clear();
                                page1 = 1;
                                if(adapter_zhanlan != null){
                                    adapter_zhanlan.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 3){
                                bean_qinzi.activity.clear();
                                page2 = 1;
                                if(adapter_qinzi != null){
                                    adapter_qinzi.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 4){
                                bean_jiangzuo.activity.clear();
                                page3 = 1;
                                if(adapter_jiangzuo != null){
                                    adapter_jiangzuo.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 5){
                                bean_xiqu.activity.clear();
                                page4 = 1;
                                if(adapter_xiqu != null){
                                    adapter_xiqu.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(),"获取数据失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the region popup once and fills it from FILTER, with HomeFragment.xpoint and ypoint
     * sent as lat and lon in the body. Clicks on all show it under line, and its blank area closes
     * it. A pick sets region1 and the label, then reloads the current tab from page 1 with the new
     * region.
     */
    private void showCityPopuWindow(){
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_all_pop, null);
        ListView city_lv = (ListView) popupView.findViewById(R.id.group_classify_all_lv);
        View blankView = popupView.findViewById(R.id.group_classify_all_blank);
        // Created once per fragment view and reused on every show. Its list is filled only when
        // the reply arrives, so opening it earlier shows no entries.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        // A background drawable lets touches outside the window close it; older platform versions
        // ignore outside touches when no background is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        blankView.setOnClickListener(new View.OnClickListener() {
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
        utils.send(HttpRequest.HttpMethod.POST, GlobalContants.FILTER, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.toString();
                if(json == null){

                }else{
                    Gson gson = new Gson();
                    // Each popup reads its own reply (this one has no quan_list or navs).
                    final ClassifyBean classify = gson.fromJson(json, ClassifyBean.class);
                    // The list is shown and indexed in reverse server order. For a server order of
                    // A, B, C, the rows read C, B, A and the label starts as C, while region1
                    // stays 0 until a pick.
                    Collections.reverse(classify.cate_list);
                    tv_all.setText(classify.cate_list.get(0).name);

                    cityAdapter = new GroupClassifyMainCityAdapter(getActivity(), classify.cate_list);
                    city_lv.setAdapter(cityAdapter);
                    city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // region1 takes the id at the clicked row of the reversed list, so row
                            // 0 is the entry the server sent last.
                            tv_all.setText(classify.cate_list.get(position).name);
                            region1 = classify.cate_list.get(position).id;
                            cityAdapter.setWhich(position);
                            // The notify follows the clear, so the list shows empty while page 1
                            // loads. A null adapter means the tab has never shown rows, so there
                            // is nothing on screen to clear. When no branch matches, nothing is
                            // reloaded and the popup only closes.
                            if(viewPager.getCurrentItem() == 0){
                                bean_quanbu.activity.clear();
                                page9 = 1;
                                if(adapter_quanbu != null){
                                    adapter_quanbu.notifyDataSetChanged();
                                }
                                list("");
                            }
                            else if(viewPager.getCurrentItem() == 1){
                                bean_yanchu.activity.clear();
                                page0 = 1;
                                if(adapter_yanchu != null){
                                    adapter_yanchu.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 2){
                                bean_zhanlan.activity.clear();
                                page1 = 1;
                                if(adapter_zhanlan != null){
                                    adapter_zhanlan.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 3){
                                bean_qinzi.activity.clear();
                                page2 = 1;
                                if(adapter_qinzi != null){
                                    adapter_qinzi.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 4){
                                bean_jiangzuo.activity.clear();
                                page3 = 1;
                                if(adapter_jiangzuo != null){
                                    adapter_jiangzuo.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 5){
                                bean_xiqu.activity.clear();
                                page4 = 1;
                                if(adapter_xiqu != null){
                                    adapter_xiqu.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            // Closed after the reload request has been sent.
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the popup keeps no entries and the label keeps its text.
                Toast.makeText(getActivity(),"获取数据失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same popup pattern as the region popup, opened from city and fed by the quan_list of
     * CAMPAGIN_CLASSIFY. A pick stores the entry id in order and reloads the current tab from page
     * 1.
     */
    private void showNewPopuWindow(){
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_all_pop, null);
        ListView new_lv = (ListView) popupView.findViewById(R.id.group_classify_all_lv);
        View blankView = popupView.findViewById(R.id.group_classify_all_blank);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);

        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        blankView.setOnClickListener(new View.OnClickListener() {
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
        params.addBodyParameter("lat",HomeFragment.xpoint+"");
        params.addBodyParameter("lon",HomeFragment.ypoint+"");

        utils.send(HttpRequest.HttpMethod.POST, GlobalContants.CAMPAGIN_CLASSIFY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.toString();
                if(json == null){

                }else{
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(json, ClassifyBean.class);
                    // The label shows entry 0 at once while order stays 1 until a pick. Label and
                    // filter agree only if entry 0 has id 1.
                    tv_new.setText(classify.quan_list.get(0).name);
                    newAdapter = new GroupClassifyMainAllAdapter(getActivity(), classify.quan_list);
                    new_lv.setAdapter(newAdapter);
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            newAdapter.setWhich(position);
                            tv_new.setText(classify.quan_list.get(position).name);
                            new_position = position;
                            order = classify.quan_list.get(position).id;
                            // Closing before the reset does not change the request: order was
                            // assigned just above and list() reads it when it is called.
                            popupWindow.dismiss();

                            if(viewPager.getCurrentItem() == 0){
                                bean_quanbu.activity.clear();
                                page9 = 1;
                                if(adapter_quanbu != null){
                                    adapter_quanbu.notifyDataSetChanged();
                                }
                                list("");
                            }
                            else if(viewPager.getCurrentItem() == 1){
                                bean_yanchu.activity.clear();
                                page0 = 1;
                                if(adapter_yanchu != null){
                                    adapter_yanchu.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 2){
                                bean_zhanlan.activity.clear();
                                page1 = 1;
                                if(adapter_zhanlan != null){
                                    adapter_zhanlan.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 3){
                                bean_qinzi.activity.clear();
                                page2 = 1;
                                if(adapter_qinzi != null){
                                    adapter_qinzi.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 4){
                                bean_jiangzuo.activity.clear();
                                page3 = 1;
                                if(adapter_jiangzuo != null){
                                    adapter_jiangzuo.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 5){
                                bean_xiqu.activity.clear();
                                page4 = 1;
                                if(adapter_xiqu != null){
                                    adapter_xiqu.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) { Toast.makeText(getActivity(),"获取数据失败",Toast.LENGTH_SHORT).show();}
        });
    }

    /**
     * Opened from intelligent and fed by navs from the same CAMPAGIN_CLASSIFY request that
     * showNewPopuWindow sends, so that endpoint is called twice at start. A pick stores the
     * entry's code in type1 and reloads the current tab from page 1.
     */
    private void showIntelligentPopuWindow(){
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_intelligent_pop, null);
        ListView new_lv = (ListView) popupView.findViewById(R.id.group_classify_intelligent_lv);
        View blankView = popupView.findViewById(R.id.group_classify_intelligent_blank);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        intelligent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        blankView.setOnClickListener(new View.OnClickListener() {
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
        params.addBodyParameter("lat",HomeFragment.xpoint+"");
        params.addBodyParameter("lon",HomeFragment.ypoint+"");
        utils.send(HttpRequest.HttpMethod.POST, GlobalContants.CAMPAGIN_CLASSIFY, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result.toString();
                if(json == null){

                }else{
                    Gson gson = new Gson();
                    final ClassifyBean classify = gson.fromJson(json, ClassifyBean.class);
                    // As with the other popups, the label shows entry 0 while type1 keeps its
                    // starting value of 1 until a pick.
                    tv_intelligent.setText(classify.navs.get(0).name);
                    intelligentAdapter = new GroupClassifyMainIntelligentAdapter(getActivity(), classify.navs);
                    new_lv.setAdapter(intelligentAdapter);
                    new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            intelligentAdapter.setWhich(position);
                            tv_intelligent.setText(classify.navs.get(position).name);
                            // Every later list() call sends this value as "type" until another
                            // pick replaces it.
                            type1 = classify.navs.get(position).code;

                            if(viewPager.getCurrentItem() == 0){
                                bean_quanbu.activity.clear();
                                page9 = 1;
                                if(adapter_quanbu != null){
                                    adapter_quanbu.notifyDataSetChanged();
                                }
                                list("");
                            }
                            else if(viewPager.getCurrentItem() == 1){
                                bean_yanchu.activity.clear();
                                page0 = 1;
                                if(adapter_yanchu != null){
                                    adapter_yanchu.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 2){
                                bean_zhanlan.activity.clear();
                                page1 = 1;
                                if(adapter_zhanlan != null){
                                    adapter_zhanlan.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 3){
                                bean_qinzi.activity.clear();
                                page2 = 1;
                                if(adapter_qinzi != null){
                                    adapter_qinzi.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 4){
                                bean_jiangzuo.activity.clear();
                                page3 = 1;
                                if(adapter_jiangzuo != null){
                                    adapter_jiangzuo.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            else if(viewPager.getCurrentItem() == 5){
                                bean_xiqu.activity.clear();
                                page4 = 1;
                                if(adapter_xiqu != null){
                                    adapter_xiqu.notifyDataSetChanged();
                                }
                                list(bean.cate.get(viewPager.getCurrentItem()).class_id);
                            }
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {Toast.makeText(getActivity(),"获取数据失败",Toast.LENGTH_SHORT).show();}
        });
    }

    /**
     * Sends one page request for the current tab with every filter, and routes the reply by
     * cate_id rather than by tab. "" fills tab 0 and "7" to "11" fill tabs 1 to 5. Any other id
     * hides the progress views and changes no row list. The page counter is chosen by the current
     * tab at send time and advanced only when the reply is appended, so it counts pages received,
     * not pages sent.
     */
    private void list(final String cate_id){
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("cate",""+ cate_id);
        // Unlike the popup requests, these parameters go in the query string, even though the
        // method is POST.
        params.addQueryStringParameter("lat",HomeFragment.xpoint + "");
        params.addQueryStringParameter("lon",HomeFragment.ypoint + "");
        params.addQueryStringParameter("region",""+region1);
        params.addQueryStringParameter("order",""+order);
        params.addQueryStringParameter("type",""+type1);
        // Example on tab 2: a load-more is sent with ask 1 and sent[2] becomes 1; a filter pick
        // then sends ask 2; the first reply finds 1 != 2 and is dropped, so only rows for the new
        // filter land. The slot index needs the current item to be 0 to 5.
        final int tab = viewPager.getCurrentItem(), ask = ++sent[tab];
        switch (viewPager.getCurrentItem()){
            case 0:params.addQueryStringParameter("page",""+page9);break;
            case 1:params.addQueryStringParameter("page",""+page0);break;
            case 2:params.addQueryStringParameter("page",""+page1);break;
            case 3:params.addQueryStringParameter("page",""+page2);break;
            case 4:params.addQueryStringParameter("page",""+page3);break;
            case 5:params.addQueryStringParameter("page",""+page4);break;
        }

        utils.send(HttpRequest.HttpMethod.POST, GlobalContants.CAMPAGIN_LIST_URL2, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply is compared with the live counter. Any later list() call for this tab,
                // whether from a swipe, a popup pick, onRefresh or onLoadMore, silences this
                // reply.
                if(ask != sent[tab]){
                    return;
                }
                Log.e("TAG",responseInfo.result.toString());
                String json = responseInfo.result.toString();
                Gson gson = new Gson();
                // This local shadows the category field; inside this callback bean is the page
                // reply.
                ClassifyLIstBean bean = gson.fromJson(json,ClassifyLIstBean.class);

                // A reply without done adds no rows and leaves the counter unchanged.
                if(bean.done){
                    fl_progress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);

                    // Example with allpage 3: replies for page9 1, 2 and 3 append and raise it to
                    // 4. A reply for page 4 fails both tests, so it only stops the indicators and
                    // adds nothing.
                    if(cate_id.equals("")){
                        if(page9 > bean.allpage){
                            onLoad(lv_quanbu);
                        }
                        // page9 == 1 lets the first page through even when allpage is 0. In that
                        // case the indicators are stopped by the check above, the rows still
                        // append, and the counter rises to 2.
                        if(page9 == 1 || page9 <= bean.allpage){
                            // The adapter is created on the tab's row list and attached once;
                            // later replies only append to that list and notify.
                            if(adapter_quanbu == null){
                                adapter_quanbu = new ClassifyItemAdapter(getActivity(),bean_quanbu.activity);
                                lv_quanbu.setAdapter(adapter_quanbu);
                            }
                            bean_quanbu.activity.addAll(bean.activity);
                            adapter_quanbu.notifyDataSetChanged();
                            page9 ++;
                        }

                        // The click listener is set again on every reply. The clicked row is read
                        // at position - 1, so the code expects one row before the data rows.
                        lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), WebView.class);
                                // The access token is appended to the activity URL; without a
                                // token the parameter is sent with no value. The title goes to
                                // WebView alongside it.
                                if(util.getToken() != null && util.getToken() != ""){
                                    intent.putExtra("url", bean_quanbu.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                }else{
                                    intent.putExtra("url", bean_quanbu.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title",bean_quanbu.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    }
                    else if(cate_id.equals("7")){
                        if(page0 > bean.allpage){
                            onLoad(lv_yanchu);
                        }
                        if(page0 == 1 || page0 <= bean.allpage){
                            if(adapter_yanchu == null){
                                adapter_yanchu = new ClassifyItemAdapter(getActivity(),bean_yanchu.activity);
                                lv_yanchu.setAdapter(adapter_yanchu);
                            }
                            bean_yanchu.activity.addAll(bean.activity);
                            adapter_yanchu.notifyDataSetChanged();
                            page0 ++;
                        }

                        lv_yanchu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), WebView.class);
                                if(util.getToken() != null && util.getToken() != ""){
                                    intent.putExtra("url", bean_yanchu.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                }else{
                                    intent.putExtra("url", bean_yanchu.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title",bean_yanchu.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    }
                    else if(cate_id.equals("8")){
                        if(page1 > bean.allpage){
                            onLoad(lv_zhanlan);
                        }
                        if(page1 == 1 || page1 <= bean.allpage){
                            if(adapter_zhanlan == null){
                                adapter_zhanlan = new ClassifyItemAdapter(getActivity(),bean_zhanlan.activity);
                                lv_zhanlan.setAdapter(adapter_zhanlan);
                            }
                            bean_zhanlan.activity.addAll(bean.activity);
                            adapter_zhanlan.notifyDataSetChanged();
                            page1 ++;
                        }

                        lv_zhanlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), WebView.class);

                                if(util.getToken() != null && util.getToken() != ""){
                                    intent.putExtra("url", bean_zhanlan.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                }else{
                                    intent.putExtra("url", bean_zhanlan.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title",bean_zhanlan.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    }
                    else if(cate_id.equals("9")){
                        if(page2 > bean.allpage){
                            onLoad(lv_qinzi);
                        }
                        if(page2 == 1 || page2 <= bean.allpage){
                            if(adapter_qinzi == null){
                                adapter_qinzi = new ClassifyItemAdapter(getActivity(),bean_qinzi.activity);
                                lv_qinzi.setAdapter(adapter_qinzi);
                            }
                            bean_qinzi.activity.addAll(bean.activity);
                            adapter_qinzi.notifyDataSetChanged();
                            page2 ++;
                        }

                        lv_qinzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), WebView.class);
                                if(util.getToken() != null && util.getToken() != ""){
                                    intent.putExtra("url", bean_qinzi.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                }else{
                                    intent.putExtra("url", bean_qinzi.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title",bean_qinzi.activity.get(position - 1).title);
                                startActivity(intent);

                            }
                        });
                    }
                    else if(cate_id.equals("10")){
                        if(page3 > bean.allpage){
                            onLoad(lv_jiangzuo);
                        }
                        if(page3 == 1 || page3 <= bean.allpage){
                            if(adapter_jiangzuo == null){
                                adapter_jiangzuo = new ClassifyItemAdapter(getActivity(),bean_jiangzuo.activity);
                                lv_jiangzuo.setAdapter(adapter_jiangzuo);
                            }
                            bean_jiangzuo.activity.addAll(bean.activity);
                            adapter_jiangzuo.notifyDataSetChanged();
                            page3 ++;
                        }

                        lv_jiangzuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), WebView.class);
                                if(util.getToken() != null && util.getToken() != ""){
                                    intent.putExtra("url", bean_jiangzuo.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                }else{
                                    intent.putExtra("url", bean_jiangzuo.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title",bean_jiangzuo.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    }
                    else if(cate_id.equals("11")){
                        if(page4 > bean.allpage){
                            onLoad(lv_xiqu);
                        }
                        if(page4 == 1 || page4 <= bean.allpage){
                            if(adapter_xiqu == null){
                                adapter_xiqu = new ClassifyItemAdapter(getActivity(),bean_xiqu.activity);
                                lv_xiqu.setAdapter(adapter_xiqu);
                            }
                            bean_xiqu.activity.addAll(bean.activity);
                            adapter_xiqu.notifyDataSetChanged();
                            page4 ++;
                        }

                        lv_xiqu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), WebView.class);
                                if(util.getToken() != null && util.getToken() != ""){
                                    intent.putExtra("url", bean_xiqu.activity.get(position - 1).url + "&accessToken=" + util.getToken());
                                }else{
                                    intent.putExtra("url", bean_xiqu.activity.get(position - 1).url + "&accessToken=");
                                }
                                intent.putExtra("title",bean_xiqu.activity.get(position - 1).title);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
            // A failed request changes no rows or counters. For pull gestures the caller has
            // already stopped the indicators.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Runs one second after the pull, posted to the calling thread's looper. The counter is reset
     * before list() because list() reads it. The adapter, if any, is notified at once, so the list
     * shows empty until the response arrives. The indicator stops immediately, not when data comes
     * back.
     * The literal ids "7" to "11" must equal the class_id values the pager sends for tabs 1 to 5;
     * otherwise refreshed rows go to a different list than pager-driven loads.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calling list() here advances this tab's request counter, so a load-more reply
                // still in flight cannot append to the cleared rows.
                if(viewPager.getCurrentItem() == 0){
                    bean_quanbu.activity.clear();
                    page9 = 1;
                    list("");
                    if(adapter_quanbu != null){
                        adapter_quanbu.notifyDataSetChanged();
                    }
                    onLoad(lv_quanbu);
                }
                else if(viewPager.getCurrentItem() == 1){
                    bean_yanchu.activity.clear();
                    page0 = 1;
                    list("7");
                    if(adapter_yanchu != null){
                        adapter_yanchu.notifyDataSetChanged();
                    }
                    onLoad(lv_yanchu);
                }
                else if(viewPager.getCurrentItem() == 2){
                    bean_zhanlan.activity.clear();
                    page1 = 1;
                    list("8");
                    if(adapter_zhanlan != null){
                        adapter_zhanlan.notifyDataSetChanged();
                    }
                    onLoad(lv_zhanlan);
                }
                else if(viewPager.getCurrentItem() == 3){
                    bean_qinzi.activity.clear();
                    page2 = 1;
                    list("9");
                    if(adapter_qinzi != null){
                        adapter_qinzi.notifyDataSetChanged();
                    }
                    onLoad(lv_qinzi);
                }
                else if(viewPager.getCurrentItem() == 4){
                    bean_jiangzuo.activity.clear();
                    page3 = 1;
                    list("10");
                    if(adapter_jiangzuo != null){
                        adapter_jiangzuo.notifyDataSetChanged();
                    }
                    onLoad(lv_jiangzuo);
                }
                else if(viewPager.getCurrentItem() == 5){
                    bean_xiqu.activity.clear();
                    page4 = 1;
                    list("11");
                    if(adapter_xiqu != null){
                        adapter_xiqu.notifyDataSetChanged();
                    }
                    onLoad(lv_xiqu);
                }
            }
        }, 1000);
    }

    /**
     * Waits one second, then requests the current tab's next page only if the tab already holds at
     * least ten rows; with fewer rows it shows a "没有更多了" (no more) toast instead. The test counts
     * all rows, not the last page: after 10 rows plus a last page of 3, another pull still sends a
     * request, and a reply whose page exceeds allpage appends nothing.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(viewPager.getCurrentItem() == 0){
                    // Ten or more rows means a reply with done has been appended for this tab, so
                    // its adapter exists and the notify below needs no null check.
                    if(bean_quanbu.activity != null && bean_quanbu.activity.size() >= 10){
                        list("");
                        // This notify runs before the reply arrives, so it only redraws the
                        // current rows; the new page appears when list() appends it.
                        adapter_quanbu.notifyDataSetChanged();
                        // The indicator stops right after the request is sent, not when the data
                        // arrives.
                        onLoad(lv_quanbu);
                    }else {
                        Toast.makeText(getActivity(), "没有更多了",Toast.LENGTH_SHORT).show();
                        onLoad(lv_quanbu);
                    }
                }
                else if(viewPager.getCurrentItem() == 1){
                    if(bean_yanchu.activity != null && bean_yanchu.activity.size() >= 10){
                        list("7");
                        adapter_yanchu.notifyDataSetChanged();
                        onLoad(lv_yanchu);
                    }else {
                        Toast.makeText(getActivity(), "没有更多了",Toast.LENGTH_SHORT).show();
                        onLoad(lv_yanchu);
                    }
                }
                else if(viewPager.getCurrentItem() == 2){
                    if(bean_zhanlan.activity != null && bean_zhanlan.activity.size() >= 10){
                        list("8");
                        adapter_zhanlan.notifyDataSetChanged();
                        onLoad(lv_zhanlan);
                    }else {
                        Toast.makeText(getActivity(), "没有更多了",Toast.LENGTH_SHORT).show();
                        onLoad(lv_zhanlan);
                    }
                }
                else if(viewPager.getCurrentItem() == 3){
                    if(bean_qinzi.activity != null && bean_qinzi.activity.size() >= 10){
                        list("9");
                        adapter_qinzi.notifyDataSetChanged();
                        onLoad(lv_qinzi);
                    }else {
                        Toast.makeText(getActivity(), "没有更多了",Toast.LENGTH_SHORT).show();
                        onLoad(lv_qinzi);
                    }
                }
                else if(viewPager.getCurrentItem() == 4){
                    if(bean_jiangzuo.activity != null && bean_jiangzuo.activity.size() >= 10){
                        list("10");
                        adapter_jiangzuo.notifyDataSetChanged();
                        onLoad(lv_jiangzuo);
                    }else {
                        Toast.makeText(getActivity(), "没有更多了",Toast.LENGTH_SHORT).show();
                        onLoad(lv_jiangzuo);
                    }
                }
                else if(viewPager.getCurrentItem() == 5){
                    if(bean_xiqu.activity != null && bean_xiqu.activity.size() >= 10){
                        list("11");
                        adapter_xiqu.notifyDataSetChanged();
                        onLoad(lv_xiqu);
                    }else {
                        Toast.makeText(getActivity(), "没有更多了",Toast.LENGTH_SHORT).show();
                        onLoad(lv_xiqu);
                    }
                }
            }
        }, 1000);
    }

    /**
     * 停止刷新
     */
    private void onLoad(XListView listview){
        // Stops both indicators whichever gesture started them. list() also calls this when a
        // reply's page is past allpage.
        listview.stopRefresh();
        listview.stopLoadMore();
    }
}
