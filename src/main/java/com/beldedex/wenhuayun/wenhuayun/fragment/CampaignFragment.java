/*
 * Shows activity listings in ten swipeable XListView pages under a TabLayout, with three drop-down
 * filters above them and a search row that opens HomeSearch. onCreateView builds the lists, then
 * starts five requests: the tab categories, the filter options (fetched separately for each of the
 * three drop-downs) and page one of the first tab. Selecting a tab, choosing a filter or pulling
 * to refresh empties that tab's backing list, resets its page counter to 1 and calls
 * getClassifyList; load-more calls it without resetting. getClassifyList sends the shared filter
 * state (region, region1, order, type1) with the visible tab's page counter, and its reply appends
 * rows to the store picked by the cate_id and type it was called with. Each tab owns one
 * XListView, one ClassifyLIstBean whose activity list backs one lazily created
 * ClassifyItemAdapter, and one pageN counter, so the tab-to-field mapping has to stay identical in
 * every switch.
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
import android.support.v4.app.Fragment;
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
import java.util.List;

/**
 * One listener object serves all ten lists: XListView calls onRefresh and onLoadMore with no
 * argument naming the list, so both methods pick the tab from viewPager.getCurrentItem() at the
 * moment their delayed runnable runs.
 */
public class CampaignFragment extends BaseFragment implements XListView.IXListViewListener {


    /**
     * The tab strip is bound to viewPager only in the category reply; until then it has no tabs
     * and the pager has no adapter.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Pager pages in tab order: index i is the list shown for tab i, so the add order in
     * onCreateView must match the position checks in onPageSelected, in the three filter handlers,
     * in onRefresh and in onLoadMore.
     */
    private ArrayList<XListView> views;
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * all, city and intelligent are the three filter buttons; each opens its popup below line, and
     * tv_all, tv_new and tv_intelligent show the option last picked in the matching popup.
     */
    private LinearLayout all, city, intelligent;
    private TextView tv_all, tv_new, tv_intelligent ;
    private View line;
    /**
     * Loading overlay; hidden on the first non-stale, non-empty list reply and never made visible
     * again by this class.
     */
    FrameLayout fl_progress;
    ProgressBar progressBar;
    GroupClassifyMainCityAdapter cityAdapter;
    GroupClassifyMainCityAdapter2 cityAdapter2;
    GroupClassifyMainAllAdapter newAdapter;
    GroupClassifyMainIntelligentAdapter intelligentAdapter;
    /**
     * Per-tab list adapters, null until that tab's first reply is appended. The filter handlers
     * and onRefresh check for null before notifying; onLoadMore does not need to, because it only
     * reaches them once the tab holds 10 or more rows.
     */
    private ClassifyItemAdapter adapter_quanbu,adapter_jianshen,adapter_saishi,adapter_jineng,adapter_yishu;
    private ClassifyItemAdapter adapter_yanchu,adapter_zhanlan,adapter_qinzi,adapter_jiangzuo,adapter_xiqu;
    private XListView lv_quanbu,lv_jianshen,lv_saishi,lv_jineng,lv_yishu;
    private XListView lv_yanchu,lv_zhanlan,lv_qinzi,lv_jiangzuo,lv_xiqu;
    CampaignClassifyBean bean;
    /**
     * Per-tab row stores: each activity list is handed to that tab's adapter when the adapter is
     * created, and afterwards is only cleared and appended to, never reassigned, so a clear
     * followed by notifyDataSetChanged empties the visible list.
     */
    ClassifyLIstBean bean_quanbu,bean_jianshen,bean_saishi,bean_jineng,bean_yishu;
    ClassifyLIstBean bean_yanchu,bean_zhanlan,bean_qinzi,bean_jiangzuo,bean_xiqu;
    private RelativeLayout rl_search;
    public  static  int  page;
    public  static  int  cate_id;
    /**
     * Next page to request for each tab, starting at 1. The digit is offset from the tab index:
     * tab 0 uses page9, tab 1 page0, tab 2 page1, and so on up to tab 9 with page8. A counter
     * rises only when a reply's rows are appended, and is reset to 1 whenever its store is
     * cleared.
     */
    int page0 = 1;
    int page1 = 1;
    int page2 = 1;
    int page3 = 1;
    int page4 = 1;
    int page5 = 1;
    int page6 = 1;
    int page7 = 1;
    int page8 = 1;
    int page9 = 1;
    // Requests sent per tab: a reply is dropped once a later request for its tab has been sent.
    private final int[] sent = new int[10];
    /**
     * select_street keeps the first-level region index tapped last, so a second-level tap can find
     * its sublist; new_position keeps the index last tapped in the quan_list popup.
     */
    private int select_street,new_position;
    /**
     * order and type1 are sent with every list request; both start at 1 and change only when an
     * entry is picked in the quan_list or navs popup.
     */
    int  order=1;
    int  type1=1;
    /**
     * Parsed filter reply. All three popup methods fetch it separately and each assignment
     * replaces this field, so their click handlers read whichever reply arrived last.
     */
    private ClassifyBean classify;
    /**
     * Region ids sent with every list request; both are 0, the int default, until a region is
     * picked, and a first-level tap changes region alone without sending a request.
     */
    private int region,region1;


    /**
     * Builds the ten page lists and their empty stores, wires the search row, then, only while
     * attached, starts all loading. Returns the inflated layout; everything shown inside the pager
     * is created in code rather than inflated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.campaign_fragment, container, false);
        // tab_tablayout and tab_viewpager come from campaign_fragment; the tab row is forced white
        // and visible here instead of relying on the layout's own attributes.
        tabLayout = (TabLayout) view.findViewById(R.id.tab_tablayout);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) view.findViewById(R.id.tab_viewpager);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        all = (LinearLayout) view.findViewById(R.id.classify_all);
        city = (LinearLayout) view.findViewById(R.id.classify_city);
        intelligent = (LinearLayout) view.findViewById(R.id.classify_intelligent);
        line = view.findViewById(R.id.group_classify_main_line);

        tv_all = (TextView) view.findViewById(R.id.classify_all_tv);
        tv_new = (TextView) view.findViewById(R.id.classify_city_tv);
        tv_intelligent = (TextView) view.findViewById(R.id.classify_intelligent_tv);
        fl_progress = (FrameLayout) view.findViewById(R.id.fl_progress);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // Unselected tab text is black, while the selected text and the indicator share one
        // colour, so the active tab reads as one unit.
        tabLayout.setTabTextColors(Color.BLACK,Color.parseColor("#0e497e"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0e497e"));
        // Scrollable mode keeps every tab at a readable width and lets the row scroll sideways
        // instead of squeezing all tabs into the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Lists are built in code with the host activity as context; each becomes one pager page
        // once the category reply installs the pager adapter.
        lv_quanbu = new XListView(getActivity());
        lv_yanchu = new XListView(getActivity());
        lv_zhanlan = new XListView(getActivity());
        lv_qinzi = new XListView(getActivity());
        lv_jiangzuo = new XListView(getActivity());
        lv_xiqu = new XListView(getActivity());
        lv_jianshen = new XListView(getActivity());
        lv_saishi = new XListView(getActivity());
        lv_jineng = new XListView(getActivity());
        lv_yishu = new XListView(getActivity());
        // Stores start empty; the first reply for a tab fills its store through the adapter that
        // reply creates.
        bean_quanbu = new ClassifyLIstBean();
        bean_yanchu = new ClassifyLIstBean();
        bean_zhanlan = new ClassifyLIstBean();
        bean_qinzi = new ClassifyLIstBean();
        bean_jiangzuo= new ClassifyLIstBean();
        bean_xiqu = new ClassifyLIstBean();
        bean_jianshen = new ClassifyLIstBean();
        bean_saishi = new ClassifyLIstBean();
        bean_jineng = new ClassifyLIstBean();
        bean_yishu = new ClassifyLIstBean();
        views = new ArrayList<XListView>();
        views.add(lv_quanbu);
        views.add(lv_yanchu);
        views.add(lv_zhanlan);
        views.add(lv_qinzi);
        views.add(lv_jiangzuo);
        views.add(lv_xiqu);
        views.add(lv_jianshen);
        views.add(lv_saishi);
        views.add(lv_jineng);
        views.add(lv_yishu);

        // Both pull directions are enabled on every list and report to this fragment; load-more is
        // limited in onLoadMore by the row count, not by turning the footer off.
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

        lv_jianshen.setPullLoadEnable(true);
        lv_jianshen.setPullRefreshEnable(true);
        lv_jianshen.setXListViewListener(this);

        lv_saishi.setPullLoadEnable(true);
        lv_saishi.setPullRefreshEnable(true);
        lv_saishi.setXListViewListener(this);

        lv_jineng.setPullLoadEnable(true);
        lv_jineng.setPullRefreshEnable(true);
        lv_jineng.setXListViewListener(this);

        lv_yishu.setPullLoadEnable(true);
        lv_yishu.setPullRefreshEnable(true);
        lv_yishu.setXListViewListener(this);

        //搜索功能
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search row only starts HomeSearch; nothing here reads a result back from it.
                Intent intent = new Intent(getActivity(), HomeSearch.class);
                startActivity(intent);
            }
        });
        // Guarding on isAdded keeps the requests and popup setup from running without a host,
        // since every popup, adapter and toast here is built from getActivity().
        if (isAdded()){
            // The order matters for the first list request: CampaiClassify only sends its request
            // and returns, so getClassifyList below runs while the pager still has no adapter.
            // getCurrentItem() is then 0, so that request is stamped in sent[0] and carries page9,
            // matching tab 0 once the tabs appear.
            CampaiClassify();
            // Each popup method builds its popup now but fills it only when its own filter reply
            // arrives; tapping a filter button before then shows a popup whose list has no
            // adapter.
            showAllPopuWindow();
            showIntelligentPopuWindow();
            showNewPopuWindow();
            // Tab 0's first page is requested at once so rows are ready when the tabs appear; its
            // reply creates adapter_quanbu and attaches it to lv_quanbu.
            getClassifyList(999,"quanbu");
        }

        return view;
    }
    //活动分类的tab标签
    private void CampaiClassify() {
        // Fetches the category list with a GET and, on success, builds the pager from views and
        // bean.cate, links the tabs and installs the page listener. An empty body returns before
        // any of that, leaving the pager without adapter or tabs; a failure only shows a short
        // toast, and nothing else in this class sends this request again.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "https://api-server.example/api/act/cate", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result.toString();
                Log.i(s,"tag");
                // With an empty reply, the first-page request sent from onCreateView can still
                // fill lv_quanbu, but that list never becomes a pager page.
                if (s == null||TextUtils.isEmpty(s)) {
                    return;
                }
                Gson gson = new Gson();
                bean = new CampaignClassifyBean();
                // Gson maps the body onto CampaignClassifyBean; only its cate field is read, and
                // it is handed to the pager adapter together with views.
                bean = gson.fromJson(s, CampaignClassifyBean.class);
                // Declared final so the page listener can call notifyDataSetChanged on this pager
                // adapter; inside that listener, adapter means this object, not a list adapter.
                final VenueTabViewPagerAdapter adapter = new VenueTabViewPagerAdapter( views ,bean.cate);
                // Set before setupWithViewPager below so the tab row is built from this adapter's
                // pages.
                viewPager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                //将tabLayout关联ViewPager
                tabLayout.setupWithViewPager(viewPager);

                // Selecting a tab empties that tab's list, restarts its counter at 1 and requests
                // its first page again. The listener is replaced each time this response arrives.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
                    @Override
                    public void onPageSelected(int position) {
                        // Each branch resets the store and counter of the tab now shown, then asks
                        // for page 1 with that tab's pair: tab 0 sends (999, quanbu), 1 (1,
                        // cate_id), 2 (2, cate_id), 3 (3, cate_id), 4 (5, cate_id), 5 (12,
                        // cate_id), 6 (1, jt_cate_id), 7 (4, jt_cate_id), 8 (3, jt_cate_id), 9 (2,
                        // jt_cate_id). The pair decides which store the reply fills, so it must
                        // name the same tab as the store reset here.
                        if (position==0){
                            bean_quanbu.activity.clear();
                            page9 = 1;
                            adapter.notifyDataSetChanged();
                            // setAdapter reattaches the list adapter after its store was cleared;
                            // on a first visit the field is still null, and the reply to
                            // getClassifyList creates the adapter and sets it.
                            lv_quanbu.setAdapter(adapter_quanbu);
                            getClassifyList(999,"quanbu");
                        } else if (position==1){
                            // Tab 1's store is bean_yanchu and its counter page0; for tabs 1 to 9
                            // the counter digit is one below the tab index.
                            bean_yanchu.activity.clear();
                            page0 = 1;
                            adapter.notifyDataSetChanged();
                            lv_yanchu.setAdapter(adapter_yanchu);
                            getClassifyList(1,"cate_id");
                        } else if (position==2){
                            bean_zhanlan.activity.clear();
                            page1 = 1;
                            adapter.notifyDataSetChanged();
                            lv_zhanlan.setAdapter(adapter_zhanlan);
                            getClassifyList(2,"cate_id");
                        } else if (position==3){
                            bean_qinzi.activity.clear();
                            page2 = 1;
                            adapter.notifyDataSetChanged();
                            lv_qinzi.setAdapter(adapter_qinzi);
                            getClassifyList(3,"cate_id");
                        } else if (position==4){
                            bean_jiangzuo.activity.clear();
                            page3 = 1;
                            lv_jiangzuo.setAdapter(adapter_jiangzuo);
                            getClassifyList(5,"cate_id");
                        } else if (position==5){
                            bean_xiqu.activity.clear();
                            page4 = 1;
                            adapter.notifyDataSetChanged();
                            lv_xiqu.setAdapter(adapter_xiqu);
                            getClassifyList(12,"cate_id");
                        } else if (position==6){
                            // From tab 6 on, the type becomes jt_cate_id and reuses ids 1 to 4
                            // that cate_id tabs also send; the type string is what keeps those
                            // replies in separate stores.
                            bean_jianshen.activity.clear();
                            page5 = 1;
                            adapter.notifyDataSetChanged();
                            lv_jianshen.setAdapter(adapter_jianshen);
                            getClassifyList(1,"jt_cate_id");
                        } else if (position==7){
                            bean_saishi.activity.clear();
                            page6 = 1;
                            adapter.notifyDataSetChanged();
                            lv_saishi.setAdapter(adapter_saishi);
                            getClassifyList(4,"jt_cate_id");
                        } else if (position==8){
                            bean_jineng.activity.clear();
                            page7 = 1;
                            adapter.notifyDataSetChanged();
                            lv_jineng.setAdapter(adapter_jineng);
                            getClassifyList(3,"jt_cate_id");
                        } else if (position==9){
                            bean_yishu.activity.clear();
                            page8 = 1;
                            adapter.notifyDataSetChanged();
                            lv_yishu.setAdapter(adapter_yishu);
                            getClassifyList(2,"jt_cate_id");
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Category failures only report through the toast; the pager and tabs stay empty
                // for this view.
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets up the two-level region popup: a first-level tap fills the second list from that
     * entry's bcate_type, and a second-level tap sets region1, updates tv_all, closes the popup
     * and reloads the visible tab from page 1. The popup is built now and filled when the filter
     * reply arrives.
     */
    private void showAllPopuWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_city_pop, null);
        final ListView city_lv_1 = (ListView) contentView.findViewById(R.id.group_classify_city_lv1);
        final ListView city_lv_2 = (ListView) contentView.findViewById(R.id.group_classify_city_lv2);
        View view_blank = contentView.findViewById(R.id.group_classify_city_blank);
        // The true argument makes the popup focusable, so it takes key and touch focus while
        // shown; together with the empty BitmapDrawable background set below, touches outside it
        // and the back key close it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setContentView(contentView);
// 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
// 设置点击外部可消失
        popupWindow.setOutsideTouchable(true);
// 设置PopupWindow的进入和退出动画
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        // Opens below the divider line; update() applies the popup's current flags to the window
        // that is now showing.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });

        // On API 18 and below, outside-touch and focus are set a second time after the button
        // listener is attached; newer versions rely on the constructor and the earlier
        // setOutsideTouchable call.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        // The blank area under the lists closes the popup without changing any filter value.
        view_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // lat and lon are read from HomeFragment's static xpoint and ypoint when this runs; later
        // changes to those fields reach only requests sent afterwards.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // Sent as body parameters on a GET; getClassifyList sends the same two values as query
        // parameters instead.
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        http.send(HttpRequest.HttpMethod.GET, "https://api-server.example/api/act/filter",  params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result.toString();
                if (s == null) {
                    return;
                }
                Gson gson = new Gson();
                // classify is shared: the other two popup replies assign it as well, and this
                // popup's click handlers read the field, not a local copy, when tapped.
                classify = gson.fromJson(s, ClassifyBean.class);
                // tv_all starts with the first cate_list entry's name, while region and region1
                // stay 0 until a tap.
                tv_all.setText(classify.cate_list.get(0).name);
                //第一层的街道adapter
                cityAdapter = new GroupClassifyMainCityAdapter(getActivity(), classify.cate_list);
                city_lv_1.setAdapter(cityAdapter);
                // A first-level tap stores region and the index for the second-level handler,
                // highlights the row and builds a fresh second-level adapter; no list request is
                // sent until a second-level entry is tapped.
                city_lv_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // region takes the first-level id at once, but it only leaves the device
                        // with the next list request, whether that comes from a second-level tap,
                        // a tab change, a pull or another filter.
                        region = classify.cate_list.get(position).id;
                        select_street = position;
                        cityAdapter.setWhich(position);
                        // A new second-level adapter is built on every first-level tap, so a
                        // highlight set through setWhich on the previous adapter does not carry
                        // over.
                        cityAdapter2 = new GroupClassifyMainCityAdapter2(getActivity(), classify.cate_list.get(position).bcate_type);
                        city_lv_2.setAdapter(cityAdapter2);
                        cityAdapter2.notifyDataSetChanged();
                    }
                });
                //第二层的点击事件【街道详细】
                city_lv_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Indices are resolved through select_street: after tapping first-level
                        // entry 2 and then second-level entry 0, the label and region1 come from
                        // cate_list.get(2).bcate_type.get(0).
                        tv_all.setText(classify.cate_list.get(select_street).bcate_type.get(position).name);
                        region1 = classify.cate_list.get(select_street).bcate_type.get(position).id;
                        cityAdapter2.setWhich(position);
                        popupWindow.dismiss();
                        // The visible tab is reloaded with the same position-to-pair mapping as
                        // onPageSelected; adapters are null-checked because a tab may not have had
                        // a reply yet. region and region1 are already set, so the page 1 request
                        // carries them.
                        if (viewPager.getCurrentItem() == 0) {
                            bean_quanbu.activity.clear();
                            page9 = 1;
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            getClassifyList(999,"quanbu");
                        } else if (viewPager.getCurrentItem() == 1) {
                            bean_yanchu.activity.clear();
                            page0 = 1;
                            if (adapter_yanchu != null) {
                                adapter_yanchu.notifyDataSetChanged();
                            }
                            getClassifyList(1,"cate_id");
                        } else if (viewPager.getCurrentItem() == 2) {
                            bean_zhanlan.activity.clear();
                            page1 = 1;
                            if (adapter_zhanlan != null) {
                                adapter_zhanlan.notifyDataSetChanged();
                            }
                            getClassifyList(2,"cate_id");
                        } else if (viewPager.getCurrentItem() == 3) {
                            bean_qinzi.activity.clear();
                            page2 = 1;
                            if (adapter_qinzi != null) {
                                adapter_qinzi.notifyDataSetChanged();
                            }
                            getClassifyList(3,"cate_id");
                        } else if (viewPager.getCurrentItem() == 4) {
                            bean_jiangzuo.activity.clear();
                            page3 = 1;
                            if (adapter_jiangzuo != null) {
                                adapter_jiangzuo.notifyDataSetChanged();
                            }
                            getClassifyList(5,"cate_id");
                        } else if (viewPager.getCurrentItem() == 5) {
                            bean_xiqu.activity.clear();
                            page4 = 1;
                            if (adapter_xiqu != null) {
                                adapter_xiqu.notifyDataSetChanged();
                            }
                            getClassifyList(12,"cate_id");
                        } else if (viewPager.getCurrentItem() == 6) {
                            bean_jianshen.activity.clear();
                            page5 = 1;
                            if (adapter_jianshen != null) {
                                adapter_jianshen.notifyDataSetChanged();
                            }
                            getClassifyList(1,"jt_cate_id");
                        } else if (viewPager.getCurrentItem() == 7) {
                            bean_saishi.activity.clear();
                            page6 = 1;
                            if (adapter_saishi != null) {
                                adapter_saishi.notifyDataSetChanged();
                            }
                            getClassifyList(4,"jt_cate_id");
                        } else if (viewPager.getCurrentItem() == 8) {
                            bean_jineng.activity.clear();
                            page7 = 1;
                            if (adapter_jineng != null) {
                                adapter_jineng.notifyDataSetChanged();
                            }
                            getClassifyList(3,"jt_cate_id");
                        } else if (viewPager.getCurrentItem() == 9) {
                            bean_yishu.activity.clear();
                            page8 = 1;
                            if (adapter_yishu != null) {
                                adapter_yishu.notifyDataSetChanged();
                            }
                            getClassifyList(2,"jt_cate_id");
                        }
                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets up the single-level popup opened by the city button: it lists classify.quan_list, and a
     * tap stores that entry's id in order, updates tv_new and reloads the visible tab from page 1
     * before closing.
     */
    private void showNewPopuWindow() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_all_pop, null);
        final ListView new_lv = (ListView) contentView.findViewById(R.id.group_classify_all_lv);
        View view_blank = contentView.findViewById(R.id.group_classify_all_blank);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setContentView(contentView);
// 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
// 设置点击外部可消失
        popupWindow.setOutsideTouchable(true);
// 设置PopupWindow的进入和退出动画
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        view_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        // Second copy of the filter request; its reply overwrites classify again and only
        // quan_list is used here.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        http.send(HttpRequest.HttpMethod.GET, "https://api-server.example/api/act/filter",  params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result.toString();
                if (s == null) {
                    return;
                }
                Gson gson = new Gson();
                classify = gson.fromJson(s, ClassifyBean.class);
                // tv_new starts with the first quan_list name while order stays 1 until a tap.
                tv_new.setText(classify.quan_list.get(0).name);
                // newAdapter keeps the highlighted index through setWhich; it is only rebuilt when
                // this filter reply arrives, which this class requests once per view.
                newAdapter = new GroupClassifyMainAllAdapter(getActivity(), classify.quan_list);
                new_lv.setAdapter(newAdapter);
                newAdapter.notifyDataSetChanged();
                new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        newAdapter.setWhich(position);
                        tv_new.setText(classify.quan_list.get(position).name);
                        new_position = position;
                        // order is assigned before the reload below so the page 1 request carries
                        // the new value; the same mapping as onPageSelected picks the pair.
                        order = classify.quan_list.get(position).id;
                        if (viewPager.getCurrentItem() == 0) {
                            bean_quanbu.activity.clear();
                            page9 = 1;
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            getClassifyList(999,"quanbu");
                        } else if (viewPager.getCurrentItem() == 1) {
                            bean_yanchu.activity.clear();
                            page0 = 1;
                            if (adapter_yanchu != null) {
                                adapter_yanchu.notifyDataSetChanged();
                            }
                            getClassifyList(1,"cate_id");
                        } else if (viewPager.getCurrentItem() == 2) {
                            bean_zhanlan.activity.clear();
                            page1 = 1;
                            if (adapter_zhanlan != null) {
                                adapter_zhanlan.notifyDataSetChanged();
                            }
                            getClassifyList(2,"cate_id");
                        } else if (viewPager.getCurrentItem() == 3) {
                            bean_qinzi.activity.clear();
                            page2 = 1;
                            if (adapter_qinzi != null) {
                                adapter_qinzi.notifyDataSetChanged();
                            }
                            getClassifyList(3,"cate_id");
                        } else if (viewPager.getCurrentItem() == 4) {
                            bean_jiangzuo.activity.clear();
                            page3 = 1;
                            if (adapter_jiangzuo != null) {
                                adapter_jiangzuo.notifyDataSetChanged();
                            }
                            getClassifyList(5,"cate_id");
                        } else if (viewPager.getCurrentItem() == 5) {
                            bean_xiqu.activity.clear();
                            page4 = 1;
                            if (adapter_xiqu != null) {
                                adapter_xiqu.notifyDataSetChanged();
                            }
                            getClassifyList(12,"cate_id");
                        } else if (viewPager.getCurrentItem() == 6) {
                            bean_jianshen.activity.clear();
                            page5 = 1;
                            if (adapter_jianshen != null) {
                                adapter_jianshen.notifyDataSetChanged();
                            }
                            getClassifyList(1,"jt_cate_id");
                        } else if (viewPager.getCurrentItem() == 7) {
                            bean_saishi.activity.clear();
                            page6 = 1;
                            if (adapter_saishi != null) {
                                adapter_saishi.notifyDataSetChanged();
                            }
                            getClassifyList(4,"jt_cate_id");
                        } else if (viewPager.getCurrentItem() == 8) {
                            bean_jineng.activity.clear();
                            page7 = 1;
                            if (adapter_jineng != null) {
                                adapter_jineng.notifyDataSetChanged();
                            }
                            getClassifyList(3,"jt_cate_id");
                        } else if (viewPager.getCurrentItem() == 9) {
                            bean_yishu.activity.clear();
                            page8 = 1;
                            if (adapter_yishu != null) {
                                adapter_yishu.notifyDataSetChanged();
                            }
                            getClassifyList(2,"jt_cate_id");
                        }
                        popupWindow.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //活动类型选择
    private void showIntelligentPopuWindow() {
        // Sets up the popup for classify.navs: a tap stores that entry's code, not its id, in
        // type1, relabels tv_intelligent, reloads the visible tab from page 1 and then closes.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.group_classify_intelligent_pop, null);
        final ListView new_lv = (ListView) contentView.findViewById(R.id.group_classify_intelligent_lv);
        View view_blank = contentView.findViewById(R.id.group_classify_intelligent_blank);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setContentView(contentView);
// 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
// 设置点击外部可消失
        popupWindow.setOutsideTouchable(true);
// 设置PopupWindow的进入和退出动画
        popupWindow.setAnimationStyle(R.style.Popup_anim);
        intelligent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(line);
                popupWindow.update();
            }
        });
        view_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // Third copy of the filter request; its reply overwrites classify and fills this popup
        // from navs.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("lat", HomeFragment.xpoint + "");
        params.addBodyParameter("lon", HomeFragment.ypoint + "");
        http.send(HttpRequest.HttpMethod.GET, "https://api-server.example/api/act/filter",  params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String s = responseInfo.result.toString();
                if (s == null) {
                    return;
                }
                Gson gson = new Gson();
                classify = gson.fromJson(s, ClassifyBean.class);
                // tv_intelligent starts with the first navs name while type1 stays 1 until a tap.
                tv_intelligent.setText(classify.navs.get(0).name);
                intelligentAdapter = new GroupClassifyMainIntelligentAdapter(getActivity(), classify.navs);
                new_lv.setAdapter(intelligentAdapter);
                intelligentAdapter.notifyDataSetChanged();
                new_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        intelligentAdapter.setWhich(position);
                        tv_intelligent.setText(classify.navs.get(position).name);
                        // type1 is updated before the reload so the request built in
                        // getClassifyList reads the new value; the tab mapping matches
                        // onPageSelected.
                        type1 = classify.navs.get(position).code;
                        if (viewPager.getCurrentItem() == 0) {
                            bean_quanbu.activity.clear();
                            page9 = 1;
                            if (adapter_quanbu != null) {
                                adapter_quanbu.notifyDataSetChanged();
                            }
                            getClassifyList(999,"quanbu");
                        } else if (viewPager.getCurrentItem() == 1) {
                            bean_yanchu.activity.clear();
                            page0 = 1;
                            if (adapter_yanchu != null) {
                                adapter_yanchu.notifyDataSetChanged();
                            }
                            getClassifyList(1,"cate_id");
                        } else if (viewPager.getCurrentItem() == 2) {
                            bean_zhanlan.activity.clear();
                            page1 = 1;
                            if (adapter_zhanlan != null) {
                                adapter_zhanlan.notifyDataSetChanged();
                            }
                            getClassifyList(2,"cate_id");
                        } else if (viewPager.getCurrentItem() == 3) {
                            bean_qinzi.activity.clear();
                            page2 = 1;
                            if (adapter_qinzi != null) {
                                adapter_qinzi.notifyDataSetChanged();
                            }
                            getClassifyList(3,"cate_id");
                        } else if (viewPager.getCurrentItem() == 4) {
                            bean_jiangzuo.activity.clear();
                            page3 = 1;
                            if (adapter_jiangzuo != null) {
                                adapter_jiangzuo.notifyDataSetChanged();
                            }
                            getClassifyList(5,"cate_id");
                        } else if (viewPager.getCurrentItem() == 5) {
                            bean_xiqu.activity.clear();
                            page4 = 1;
                            if (adapter_xiqu != null) {
                                adapter_xiqu.notifyDataSetChanged();
                            }
                            getClassifyList(12,"cate_id");
                        } else if (viewPager.getCurrentItem() == 6) {
                            bean_jianshen.activity.clear();
                            page5 = 1;
                            if (adapter_jianshen != null) {
                                adapter_jianshen.notifyDataSetChanged();
                            }
                            getClassifyList(1,"jt_cate_id");
                        } else if (viewPager.getCurrentItem() == 7) {
                            bean_saishi.activity.clear();
                            page6 = 1;
                            if (adapter_saishi != null) {
                                adapter_saishi.notifyDataSetChanged();
                            }
                            getClassifyList(4,"jt_cate_id");
                        } else if (viewPager.getCurrentItem() == 8) {
                            bean_jineng.activity.clear();
                            page7 = 1;
                            if (adapter_jineng != null) {
                                adapter_jineng.notifyDataSetChanged();
                            }
                            getClassifyList(3,"jt_cate_id");
                        } else if (viewPager.getCurrentItem() == 9) {
                            bean_yishu.activity.clear();
                            page8 = 1;
                            if (adapter_yishu != null) {
                                adapter_yishu.notifyDataSetChanged();
                            }
                            getClassifyList(2,"jt_cate_id");
                        }
                        // Closed only after the reload request is sent; tapping the blank area
                        // instead closes it with type1 unchanged.
                        popupWindow.dismiss();
                    }
                });
            }
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends one list request and appends its rows to one tab's store. The page number and the
     * stale-reply slot come from the tab visible when this runs, while the reply's target store
     * comes from cate_id and type; every caller passes the pair mapped to the visible tab, so both
     * sides name the same tab. All filter fields are read now, so a filter change after sending
     * does not alter this request.
     */
    private void getClassifyList(final int cate_id, final String type) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // Values are added as query-string parameters even though the request below is a POST;
        // cate_name carries type, so one of quanbu, cate_id or jt_cate_id is sent.
        params.addQueryStringParameter("cate_id", cate_id+"");
        params.addQueryStringParameter("lat", HomeFragment.xpoint + "");
        params.addQueryStringParameter("lon", HomeFragment.ypoint + "");
        params.addQueryStringParameter("cate_name", type);
        // region is added twice under one name, first the first-level id and then the second-level
        // id; both are 0 until a region is picked.
        params.addQueryStringParameter("region", region+"");
        params.addQueryStringParameter("region", region1+"");
        params.addQueryStringParameter("order", order+"");
        params.addQueryStringParameter("type", type1+"");
        // Worked example: two pulls on tab 3 send requests with ask 1 and ask 2, leaving sent[3]
        // at 2; when the first reply lands it finds 1 != 2 and is ignored, so only the second
        // reply appends rows. sent is never reset, so its values only grow.
        final int tab = viewPager.getCurrentItem(), ask = ++sent[tab];
        // The counter is read, not advanced, here; it only advances in the reply, so two requests
        // sent before either replies carry the same page number.
        switch (viewPager.getCurrentItem()){
            case  0:
                params.addQueryStringParameter("page", page9 + "");
                break;
            case  1:
                params.addQueryStringParameter("page", page0 + "");
                break;
            case  2:
                params.addQueryStringParameter("page", page1 + "");
                break;
            case  3:
                params.addQueryStringParameter("page", page2 + "");
                break;
            case  4:
                params.addQueryStringParameter("page", page3 + "");
                break;
            case  5:
                params.addQueryStringParameter("page", page4 + "");
                break;
            case  6:
                params.addQueryStringParameter("page", page5 + "");
                break;
            case  7:
                params.addQueryStringParameter("page", page6 + "");
                break;
            case  8:
                params.addQueryStringParameter("page", page7 + "");
                break;
            case  9:
                params.addQueryStringParameter("page", page8 + "");
                break;

        }
        http.send(HttpRequest.HttpMethod.POST, "https://api-server.example/api/act/index",  params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A stale reply returns before hiding the overlay and before the onLoad calls
                // below, leaving the indicators to the newer request's reply.
                if (ask != sent[tab]) {
                    return;
                }
                String string = responseInfo.result.toString();
                Log.i(string,"tag");
                // An empty body skips parsing and appending but still falls through to the onLoad
                // calls, so the pull indicators stop.
                if (string != null && !TextUtils.isEmpty(string)) {
                    Gson gson = new Gson();
                    // This local bean shadows the category field of the same name; only its
                    // activity rows and allpage are read.
                    ClassifyLIstBean bean = gson.fromJson(string, ClassifyLIstBean.class);
                    fl_progress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    // Ids 1, 2 and 3 are each sent by two tabs and are split by type; 4, 5, 12 and
                    // 999 each belong to one tab, so those cases do not look at type.
                    switch (cate_id) {
                        //点击全部
                        case 999:
                            // Once the counter has passed the page count, the list only stops its
                            // indicators. Example with allpage 3: replies for pages 1, 2 and 3 are
                            // appended and move page9 to 4; the next load-more sends page 4, and
                            // its reply meets 4 > 3, appends nothing and leaves page9 at 4.
                            if (page9 > bean.allpage) {
                                onLoad(lv_quanbu);
                            }
                            // The page9 == 1 clause appends the first page even when allpage is 0,
                            // so a tab with fewer rows than one page still shows them.
                            if (page9 == 1 || page9 <= bean.allpage) {
                                // Created once, on the tab's first appended reply, over
                                // bean_quanbu.activity and attached to the list; later replies
                                // reuse it.
                                if (adapter_quanbu == null) {
                                    adapter_quanbu = new ClassifyItemAdapter(getActivity(), bean_quanbu.activity);
                                    lv_quanbu.setAdapter(adapter_quanbu);
                                }
                                // Rows are appended, not replaced, so page 2 lands after page 1;
                                // after a reset, the page 1 reply lands in an empty store.
                                bean_quanbu.activity.addAll(bean.activity);
                                adapter_quanbu.notifyDataSetChanged();
                                // Advanced only after an append, so a failed or ignored reply
                                // leaves the same page to be asked for again.
                                page9++;
                            }
                            // The click listener is set again on every reply for this tab; each
                            // one reads the store at tap time, so replacing it changes nothing.
                            // Row positions are offset by one: row 1 opens element 0, and row 0
                            // has no element.
                            lv_quanbu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // WebView is the class imported from this app's package and is
                                    // started as an activity with url and title extras.
                                    Intent intent = new Intent(getActivity(), WebView.class);
                                    // The url gets accessToken= followed by util.getToken() when
                                    // that value passes this check, and a bare accessToken=
                                    // otherwise; the title extra comes from the same element.
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                            intent.putExtra("url",bean_quanbu.activity.get(position-1).url+"&accessToken="+util.getToken());

                                    }else {
                                        intent.putExtra("url",bean_quanbu.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_quanbu.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        case 1:
                            // cate_id 1 is tab 1 with type cate_id and tab 6 with type jt_cate_id;
                            // each branch uses its own store, counter and adapter (page0 and
                            // page5).
                            if(type.equals("cate_id")){
                                if (page0 > bean.allpage) {
                                    onLoad(lv_yanchu);
                                }
                                if (page0 == 1 || page0 <= bean.allpage) {
                                    if (adapter_yanchu == null) {
                                        adapter_yanchu = new ClassifyItemAdapter(getActivity(), bean_yanchu.activity);
                                        lv_yanchu.setAdapter(adapter_yanchu);
                                    }
                                    bean_yanchu.activity.addAll(bean.activity);
                                    adapter_yanchu.notifyDataSetChanged();
                                    page0++;
                                }
                                // Same position-minus-one lookup as the quanbu listener, on
                                // bean_yanchu.
                                lv_yanchu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), WebView.class);
                                        if(util.getToken()!=null&&util.getToken()!=""){
                                            intent.putExtra("url",bean_yanchu.activity.get(position-1).url+"&accessToken="+util.getToken());
                                        }else {
                                            intent.putExtra("url",bean_yanchu.activity.get(position-1).url+"&accessToken=");
                                        }
                                        intent.putExtra("title", bean_yanchu.activity.get(position-1).title);
                                        startActivity(intent);
                                    }
                                });
                            }else if (type.equals("jt_cate_id")){
                                // Tab 6 branch; the same paging and click rules as the quanbu
                                // case, on page5 and the jianshen fields.
                                if (page5 > bean.allpage){
                                    onLoad(lv_jianshen);
                                }
                                if (page5 == 1 || page5 <= bean.allpage) {
                                    if (adapter_jianshen == null) {
                                        adapter_jianshen = new ClassifyItemAdapter(getActivity(), bean_jianshen.activity);
                                        lv_jianshen.setAdapter(adapter_jianshen);
                                    }
                                    bean_jianshen.activity.addAll(bean.activity);
                                    adapter_jianshen.notifyDataSetChanged();
                                    page5++;
                                }
                                lv_jianshen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), WebView.class);
                                        if(util.getToken()!=null&&util.getToken()!=""){
                                            intent.putExtra("url",bean_jianshen.activity.get(position-1).url+"&accessToken="+util.getToken());
                                        }else {
                                            intent.putExtra("url",bean_jianshen.activity.get(position-1).url+"&accessToken=");
                                        }
                                        intent.putExtra("title", bean_jianshen.activity.get(position-1).title);
                                        startActivity(intent);
                                    }
                                });
                            }
                            break;
                        //展览展示：2
                        case 2:
                            // cate_id 2 serves tab 2 (page1) with type cate_id and tab 9 (page8)
                            // with type jt_cate_id.
                            if(type.equals("cate_id")){
                                if (page1 > bean.allpage) {
                                    onLoad(lv_zhanlan);
                                }
                                if (page1 == 1 || page1 <= bean.allpage) {
                                    if (adapter_zhanlan == null) {
                                        adapter_zhanlan = new ClassifyItemAdapter(getActivity(), bean_zhanlan.activity);
                                        lv_zhanlan.setAdapter(adapter_zhanlan);
                                    }
                                    bean_zhanlan.activity.addAll(bean.activity);
                                    adapter_zhanlan.notifyDataSetChanged();
                                    page1++;
                                }
                                lv_zhanlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), WebView.class);
                                        if(util.getToken()!=null&&util.getToken()!=""){
                                            intent.putExtra("url",bean_zhanlan.activity.get(position-1).url+"&accessToken="+util.getToken());
                                        }else {
                                            intent.putExtra("url",bean_zhanlan.activity.get(position-1).url+"&accessToken=");
                                        }
                                        intent.putExtra("title", bean_zhanlan.activity.get(position-1).title);
                                        startActivity(intent);
                                    }
                                });
                            }else if(type.equals("jt_cate_id")){
                                if (page8 > bean.allpage){
                                    onLoad(lv_yishu);
                                }
                                if (page8 == 1 || page8 <= bean.allpage) {
                                    if (adapter_yishu == null) {
                                        adapter_yishu = new ClassifyItemAdapter(getActivity(), bean_yishu.activity);
                                        lv_yishu.setAdapter(adapter_yishu);
                                    }
                                    bean_yishu.activity.addAll(bean.activity);
                                    adapter_yishu.notifyDataSetChanged();
                                    page8++;
                                }
                                lv_yishu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), WebView.class);
                                        if(util.getToken()!=null&&util.getToken()!=""){
                                            intent.putExtra("url",bean_yishu.activity.get(position-1).url+"&accessToken="+util.getToken());
                                        }else {
                                            intent.putExtra("url",bean_yishu.activity.get(position-1).url+"&accessToken=");
                                        }
                                        intent.putExtra("title", bean_yishu.activity.get(position-1).title);
                                        startActivity(intent);
                                    }
                                });
                            }
                            break;
                        case 3:
                            // cate_id 3 serves tab 3 (page2) with type cate_id and tab 8 (page7)
                            // with type jt_cate_id.
                            if(type.equals("cate_id")){
                                if (page2 > bean.allpage) {
                                    onLoad(lv_qinzi);
                                }
                                if (page2 == 1 || page2 <= bean.allpage) {
                                    if (adapter_qinzi == null) {
                                        adapter_qinzi = new ClassifyItemAdapter(getActivity(), bean_qinzi.activity);
                                        lv_qinzi.setAdapter(adapter_qinzi);
                                    }
                                    bean_qinzi.activity.addAll(bean.activity);
                                    adapter_qinzi.notifyDataSetChanged();
                                    page2++;
                                }
                                lv_qinzi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), WebView.class);
                                        if(util.getToken()!=null&&util.getToken()!=""){
                                            intent.putExtra("url",bean_qinzi.activity.get(position-1).url+"&accessToken="+util.getToken());
                                        }else {
                                            intent.putExtra("url",bean_qinzi.activity.get(position-1).url+"&accessToken=");
                                        }
                                        intent.putExtra("title", bean_qinzi.activity.get(position-1).title);
                                        startActivity(intent);
                                    }
                                });
                            }else if(type.equals("jt_cate_id")){
                                if (page7 > bean.allpage){
                                    onLoad(lv_jineng);
                                }
                                if (page7 == 1 || page7 <= bean.allpage) {
                                    if (adapter_jineng == null) {
                                        adapter_jineng = new ClassifyItemAdapter(getActivity(), bean_jineng.activity);
                                        lv_jineng.setAdapter(adapter_jineng);
                                    }
                                    bean_jineng.activity.addAll(bean.activity);
                                    adapter_jineng.notifyDataSetChanged();
                                    page7++;
                                }
                                lv_jineng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(getActivity(), WebView.class);
                                        if(util.getToken()!=null&&util.getToken()!=""){
                                            intent.putExtra("url",bean_jineng.activity.get(position-1).url+"&accessToken="+util.getToken());
                                        }else {
                                            intent.putExtra("url",bean_jineng.activity.get(position-1).url+"&accessToken=");
                                        }
                                        intent.putExtra("title", bean_jineng.activity.get(position-1).title);
                                        startActivity(intent);
                                    }
                                });
                            }
                            break;
                        //比赛竞赛：4
                        case 4:
                            // Only tab 7 sends cate_id 4, always with jt_cate_id, so this case
                            // serves page6 and the saishi fields without checking type.
                            if (page6 > bean.allpage){
                                onLoad(lv_saishi);
                            }
                            if (page6 == 1 || page6 <= bean.allpage) {
                                if (adapter_saishi == null) {
                                    adapter_saishi = new ClassifyItemAdapter(getActivity(), bean_saishi.activity);
                                    lv_saishi.setAdapter(adapter_saishi);
                                }
                                bean_saishi.activity.addAll(bean.activity);
                                adapter_saishi.notifyDataSetChanged();
                                page6++;
                            }
                            lv_saishi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url",bean_saishi.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else {
                                        intent.putExtra("url",bean_saishi.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_saishi.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        //讲座沙龙：5
                        case 5:
                            // Only tab 4 sends cate_id 5, with type cate_id; its counter is page3.
                            if (page3 > bean.allpage) {
                                onLoad(lv_jiangzuo);
                            }
                            if (page3 == 1 || page3 <= bean.allpage) {
                                if (adapter_jiangzuo == null) {
                                    adapter_jiangzuo = new ClassifyItemAdapter(getActivity(), bean_jiangzuo.activity);
                                    lv_jiangzuo.setAdapter(adapter_jiangzuo);
                                }
                                bean_jiangzuo.activity.addAll(bean.activity);
                                adapter_jiangzuo.notifyDataSetChanged();
                                page3++;
                            }

                            lv_jiangzuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url",bean_jiangzuo.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else {
                                        intent.putExtra("url",bean_jiangzuo.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_jiangzuo.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        //戏曲展演：12
                        case 12:
                            // Only tab 5 sends cate_id 12, with type cate_id; its counter is
                            // page4.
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
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), WebView.class);
                                    if(util.getToken()!=null&&util.getToken()!=""){
                                        intent.putExtra("url",bean_xiqu.activity.get(position-1).url+"&accessToken="+util.getToken());
                                    }else {
                                        intent.putExtra("url",bean_xiqu.activity.get(position-1).url+"&accessToken=");
                                    }
                                    intent.putExtra("title", bean_xiqu.activity.get(position-1).title);
                                    startActivity(intent);
                                }
                            });
                            break;
                        // An id outside the mapping appends nothing; the reply still reaches the
                        // onLoad calls.
                        default:
                            break;
                    }
                }
                // Indicators on all ten lists are stopped rather than working out which list
                // asked; this also runs for empty replies, so no pull stays spinning after a
                // non-stale reply.
                onLoad(lv_quanbu);
                onLoad(lv_yanchu);
                onLoad(lv_zhanlan);
                onLoad(lv_qinzi);
                onLoad(lv_jiangzuo);
                onLoad(lv_xiqu);
                onLoad(lv_jianshen);
                onLoad(lv_saishi);
                onLoad(lv_jineng);
                onLoad(lv_yishu);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure nothing is appended and no counter moves, so the next pull asks for
                // the same page again; indicators on all lists are stopped as on success.
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                onLoad(lv_quanbu);
                onLoad(lv_yanchu);
                onLoad(lv_zhanlan);
                onLoad(lv_qinzi);
                onLoad(lv_jiangzuo);
                onLoad(lv_xiqu);
                onLoad(lv_jianshen);
                onLoad(lv_saishi);
                onLoad(lv_jineng);
                onLoad(lv_yishu);
            }
        });
    }


    /**
     * These lifecycle overrides only delegate to BaseFragment and add no behaviour of their own.
     */
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Pull-to-refresh for whichever tab is visible one second after the pull; switching tabs
     * within that second refreshes the new tab instead. Each branch clears the store, resets the
     * counter to 1 and sends page 1 with the tab's pair.
     */
    @Override
    public void onRefresh() {
        // new Handler() binds to the Looper of the thread calling onRefresh, and postDelayed runs
        // the runnable on that thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same position-to-pair mapping as onPageSelected; the store is cleared and the
                // counter reset before getClassifyList reads the counter, so page 1 is requested.
                if (viewPager.getCurrentItem() == 0) {
                        bean_quanbu.activity.clear();
                        page9 = 1;
                        getClassifyList(999,"quanbu");
                        if (adapter_quanbu != null) {
                            adapter_quanbu.notifyDataSetChanged();
                        }
                        // onLoad stops the header as soon as the request is sent; the rows arrive
                        // later through the reply, which calls onLoad again on all lists.
                        onLoad(lv_quanbu);
                } else if (viewPager.getCurrentItem() == 1) {
                        bean_yanchu.activity.clear();
                        page0 = 1;
                        getClassifyList(1,"cate_id");
                        if (adapter_yanchu != null) {
                            adapter_yanchu.notifyDataSetChanged();
                        }
                        onLoad(lv_yanchu);
                } else if (viewPager.getCurrentItem() == 2) {
                        bean_zhanlan.activity.clear();
                        page1 = 1;
                        getClassifyList(2,"cate_id");
                        if (adapter_zhanlan != null) {
                            adapter_zhanlan.notifyDataSetChanged();
                        }
                        onLoad(lv_zhanlan);
                } else if (viewPager.getCurrentItem() == 3) {
                        bean_qinzi.activity.clear();
                        page2 = 1;
                        // Here notify comes before the request and in other branches after it;
                        // either way the store is already cleared and page2 reset before
                        // getClassifyList reads them.
                        if (adapter_qinzi != null) {
                            adapter_qinzi.notifyDataSetChanged();
                        }
                        getClassifyList(3,"cate_id");
                        onLoad(lv_qinzi);
                } else if (viewPager.getCurrentItem() == 4) {
                        bean_jiangzuo.activity.clear();
                        page3 = 1;
                        if (adapter_jiangzuo != null) {
                            adapter_jiangzuo.notifyDataSetChanged();
                        }
                        getClassifyList(5,"cate_id");
                        onLoad(lv_jiangzuo);
                } else if (viewPager.getCurrentItem() == 5) {
                        bean_xiqu.activity.clear();
                        page4 = 1;
                        if (adapter_xiqu != null) {
                            adapter_xiqu.notifyDataSetChanged();
                        }
                        getClassifyList(12,"cate_id");
                        onLoad(lv_xiqu);
                } else if (viewPager.getCurrentItem() == 6) {
                        bean_jianshen.activity.clear();
                        page5 = 1;
                        getClassifyList(1,"jt_cate_id");
                        if (adapter_jianshen != null) {
                            adapter_jianshen.notifyDataSetChanged();
                        }
                        onLoad(lv_jianshen);
                } else if (viewPager.getCurrentItem() == 7) {
                        bean_saishi.activity.clear();
                        page6 = 1;
                        getClassifyList(4,"jt_cate_id");
                        if (adapter_saishi != null) {
                            adapter_saishi.notifyDataSetChanged();
                        }
                        onLoad(lv_saishi);
                } else if (viewPager.getCurrentItem() == 8) {
                        bean_jineng.activity.clear();
                        page7 = 1;
                        getClassifyList(3,"jt_cate_id");
                        if (adapter_jineng != null) {
                            adapter_jineng.notifyDataSetChanged();
                        }
                        onLoad(lv_jineng);
                } else if (viewPager.getCurrentItem() == 9) {
                        bean_yishu.activity.clear();
                        page8 = 1;
                        getClassifyList(2,"jt_cate_id");
                        if (adapter_yishu != null) {
                            adapter_yishu.notifyDataSetChanged();
                        }
                        onLoad(lv_yishu);
                }
            }
        }, 1000);
    }
    /**
     * Runs one second after the footer pull and asks for the next page of the visible tab without
     * resetting its counter. A request goes out only while the tab holds at least 10 rows: with 9
     * rows it shows a short toast and stops the footer; with 10 it sends pageN as it stands, and
     * if that exceeds allpage the reply appends nothing.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each branch checks its own store size; the threshold is 10 rows for every tab.
                if (viewPager.getCurrentItem() == 0) {
                     // A tab's store reaches 10 rows only through the reply branch that first
                     // creates its adapter, so adapter_quanbu is non-null here.
                     if (bean_quanbu.activity != null && bean_quanbu.activity.size() >= 10) {
                         getClassifyList(999,"quanbu");
                         // This notify and onLoad run right after sending, before the reply; the
                         // reply itself appends the rows, notifies again and stops all indicators.
                         adapter_quanbu.notifyDataSetChanged();
                         onLoad(lv_quanbu);
                     } else {
                         // With fewer than 10 rows no request is sent; the toast and onLoad end
                         // the footer pull at once.
                         Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                         onLoad(lv_quanbu);
                     }
                } else if (viewPager.getCurrentItem() == 1) {
                     if (bean_yanchu.activity != null && bean_yanchu.activity.size() >= 10){
                         getClassifyList(1,"cate_id");
                         adapter_yanchu.notifyDataSetChanged();
                         onLoad(lv_yanchu);
                     } else {
                         Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                         onLoad(lv_yanchu);
                     }
                } else if (viewPager.getCurrentItem() == 2) {
                    if (bean_zhanlan.activity != null && bean_zhanlan.activity.size() >= 10){
                        getClassifyList(2,"cate_id");
                        adapter_zhanlan.notifyDataSetChanged();
                        onLoad(lv_zhanlan);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_zhanlan);
                    }
                } else if (viewPager.getCurrentItem() == 3) {
                    if (bean_qinzi.activity != null && bean_qinzi.activity.size() >= 10){
                        getClassifyList(3,"cate_id");
                        adapter_qinzi.notifyDataSetChanged();
                        onLoad(lv_qinzi);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_qinzi);
                    }
                } else if (viewPager.getCurrentItem() == 4) {
                    if (bean_jiangzuo.activity != null && bean_jiangzuo.activity.size() >= 10){
                        getClassifyList(5,"cate_id");
                        adapter_jiangzuo.notifyDataSetChanged();
                        onLoad(lv_jiangzuo);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_jiangzuo);
                    }
                } else if (viewPager.getCurrentItem() == 5) {
                    if (bean_xiqu.activity != null && bean_xiqu.activity.size() >= 10){
                        getClassifyList(12,"cate_id");
                        adapter_xiqu.notifyDataSetChanged();
                        onLoad(lv_xiqu);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_xiqu);
                    }
                } else if (viewPager.getCurrentItem() == 6) {
                    if (bean_jianshen.activity != null && bean_jianshen.activity.size() >= 10){
                        getClassifyList(1,"jt_cate_id");
                        adapter_jianshen.notifyDataSetChanged();
                        onLoad(lv_jianshen);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_jianshen);
                    }
                } else if (viewPager.getCurrentItem() == 7) {

                    if (bean_saishi.activity != null && bean_saishi.activity.size() >= 10){
                        getClassifyList(4,"jt_cate_id");
                        adapter_saishi.notifyDataSetChanged();
                        onLoad(lv_saishi);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_saishi);
                    }
                } else if (viewPager.getCurrentItem() == 8) {
                    if (bean_jineng.activity != null && bean_jineng.activity.size() >= 10){
                        getClassifyList(3,"jt_cate_id");
                        adapter_jineng.notifyDataSetChanged();
                        onLoad(lv_jineng);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_jineng);
                    }
                } else if (viewPager.getCurrentItem() == 9) {
                    if (bean_yishu.activity != null && bean_yishu.activity.size() >= 10){
                        getClassifyList(2,"jt_cate_id");
                        adapter_yishu.notifyDataSetChanged();
                        onLoad(lv_yishu);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                        onLoad(lv_yishu);
                    }
                }
            }
        }, 1000);
    }
    /**
     * Ends both pull states on one list; every reply and failure handler calls it for all ten
     * lists, whether or not a list was pulled.
     */
    private void onLoad(XListView view){
        view.stopRefresh();
        view.stopLoadMore();
    }
}
