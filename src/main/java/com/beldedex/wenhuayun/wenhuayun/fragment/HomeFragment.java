/*
 * Home screen fragment. It binds the views, starts AMap location updates that keep the last
 * latitude and longitude in static fields, and loads the home data. That first load, getData,
 * fills the banner, the hot-column grid and the first page of campaigns. Later pages come from
 * HotCampaign when the user drags upward at the bottom of the ScrollView. Both loaders share page,
 * homebean and adapter: getData only applies its reply while page is 1 and then moves it to 2, and
 * HotCampaign applies a reply only if page has not changed since it asked. Pull-to-refresh clears
 * the list, resets page to 1 and calls getData again. The location client started in onCreateView
 * is stopped in onDestroy.
 */
package com.beldedex.wenhuayun.wenhuayun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.beldedex.wenhuayun.wenhuayun.Activity.ExhibitionActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.FuJinActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.HotColumnActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.RiLiActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.SchoolActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.ShowActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.TiYuActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.VenueActivity;
import com.beldedex.wenhuayun.wenhuayun.Activity.WonderfulActivity;
import com.beldedex.wenhuayun.wenhuayun.Adapter.HotCampaignAdapter;
import com.beldedex.wenhuayun.wenhuayun.Adapter.HotColumnAdapter;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.View.MyGridView;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseFragment;
import com.beldedex.wenhuayun.wenhuayun.bean.HomeBean;
import com.beldedex.wenhuayun.wenhuayun.my.Login;
import com.beldedex.wenhuayun.wenhuayun.search.HomeSearch;
import com.beldedex.wenhuayun.wenhuayun.utils.GlideImageLoader;
import com.beldedex.wenhuayun.wenhuayun.utils.Tools;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

//自己位置转坐标
public class HomeFragment extends BaseFragment implements AMapLocationListener, View.OnClickListener {
    /**
     * Shortcut icons are all routed through onClick by view id; iv_tiyu and iv_agreement first
     * check util.getToken() and open Login when it is empty.
     */
    @BindView(R.id.iv_tiyu)
    ImageView iv_tiyu;
    @BindView(R.id.iv_rili)
    ImageView iv_rili;
    @BindView(R.id.iv_fujin)
    ImageView iv_fujin;
    @BindView(R.id.iv_agreement)
    ImageView iv_agreement;
    @BindView(R.id.iv_jingcai)
    ImageView iv_jingcai;
    /**
     * Outer scroll container. Its touch listener both grows the nested campaign list and triggers
     * loading of the next page.
     */
    @BindView(R.id.empty)
    ScrollView scrollView;
    @BindView(R.id.refreshlayout)
    SwipeRefreshLayout srl;//下拉刷新
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.homesearch)
    RelativeLayout homesearch;
    /**
     * Campaign list nested inside the ScrollView. After every load its height is set by
     * Tools.fixListViewHeight, and the drag handler can enlarge it further. Click positions are
     * shifted down by one before indexing homebean.lists.
     */
    @BindView(R.id.lv_campaign)
    XListView lv_campaign;
    /**
     * Hot-column grid laid out as a single horizontal row; its width is computed in getData from
     * the number of columns.
     */
    @BindView(R.id.hot_gv)
    MyGridView hot_gv;
    /**
     * Spinner created in code rather than bound. It is used as the list footer while a further
     * page loads; a footer count of zero is the touch handler's condition for asking for another
     * page.
     */
    ProgressBar pb;
    @BindView(R.id.fl_progress)
    FrameLayout fl_progress;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    /**
     * Campaign adapter shared by getData and HotCampaign. It is replaced when the current list is
     * empty, and only notified when rows are appended.
     */
    HotCampaignAdapter adapter;
    private static final String TAG = "HomeFragment";
    private List<Object> ad_image = new ArrayList<Object>();
    private Unbinder unbinder;
    private View view;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    private List<String> urllist1=new ArrayList<String>();
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private LocationSource.OnLocationChangedListener mListener = null;
    /**
     * True until the first successful fix; only that fix notifies mListener and shows the address
     * toast.
     */
    private boolean isFirstLoc = true;
    /**
     * Next page to request. getData handles page 1 and moves it to 2, so HotCampaign always asks
     * for page 2 or later, and each applied page adds one.
     */
    private int page = 1;//页数
    ArrayList<String> img=new ArrayList<>();
    // x y坐标
    public static double xpoint;
    public static double ypoint;
    public boolean sendfirst = true;
    private ScheduledExecutorService executor;
    private int viewpager_count = 0;
    /**
     * Holds the rows currently shown. After the first load it is the bean parsed from the server,
     * and later pages are appended to its lists.
     */
    HomeBean  homebean;
    /**
     * Lets only the first applied load scroll the ScrollView back to the top.
     */
    boolean first = true;
    boolean first2 = true;
    FragmentActivity activity;
    int currentItem;
    private long isTouch;
    private Context context;
    /**
     * Host activity, cast in onAttach; it receives the "id" extra of the host's intent.
     */
    OnDateGetListener onDateGetListener;
    private LayoutInflater layoutInflater;
    private ArrayList<View> listViews;
    private ViewPager tabsViewPager;

    /**
     * Views must be bound before any listener is set on them. The steps run in this order:
     * location updates start, the drag handler and the refresh listener are installed, and only
     * then is the first data request sent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.home_fragment,container,false);
        if (isAdded()){
            unbinder = ButterKnife.bind(this,view);
        }
        // The host activity is cached so that network callbacks can show toasts and start
        // activities through it.
        activity=getActivity();
        pb = new ProgressBar(getActivity());
        homebean = new HomeBean();
        homebean=new HomeBean();

        homesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomeSearch.class);
                startActivity(intent);
            }
        });
        // Starts repeated location updates; onDestroy stops them.
        location();
        iv_rili.setOnClickListener(this);
        iv_fujin.setOnClickListener(this);
        iv_agreement.setOnClickListener(this);
        iv_jingcai.setOnClickListener(this);
        iv_tiyu.setOnClickListener(this);



        //ListView随着ScrollView滑动而滑动
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // A value of -1 means no start point has been recorded for the current gesture. The
            // first move that happens while scrolled to the bottom records it, and ACTION_UP
            // resets it.
            float y = -1; // y 为listview滑动屏幕时 手指Y轴触摸位置
            float current_y = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ScrollView sl = (ScrollView) view;
                // The ScrollView's only child has the full content height, so comparing its
                // measured height with scrollY plus the viewport height tells whether the bottom
                // is reached.
                View v = sl.getChildAt(0);
                // v.getMeasuredHeight() <= sl.getScrollY( ) + sl.getHeight() 判断ScrollView是否已滑到底部
                if(motionEvent.getAction() == MotionEvent.ACTION_MOVE && v.getMeasuredHeight()   <= sl.getScrollY() + sl.getHeight() ) {

                    if(y<0){
                        y= motionEvent.getY(); // 记录触摸位置
                    }

                    // 获取当前触摸屏幕的坐标点
                    current_y = motionEvent.getY();
                    // This is the total upward travel since the recorded start, not the change
                    // since the last event. For example, a start of 800 and a current y of 650
                    // give real = 150.
                    float real = y-current_y;//手滑的距离

                    // Returning false lets the ScrollView handle the downward drag itself.
                    if(real<0){//手指向下滑动，不处理
                        return false;
                    }else{//手指向上滑动，用一个LayoutParams不断改变listview的height


                        // Each move adds the whole travel so far to the list's current height. For
                        // example, moves at 750 and then 700 from a start of 800 add 50 and then
                        // 100 pixels, a total of 150.
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) (lv_campaign.getHeight()+real));
                        lv_campaign.setLayoutParams(layoutParams);
                    }

                }


                // If the gesture never reached the bottom, y is still -1 and current_y is 0, so y
                // - current_y is -1 and nothing loads. page > 1 means the first page from getData
                // has already been applied.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                    // 第一页已到、且没有页正在加载（无底部进度条）时才加载下一页
                    if(y-current_y>0 && page > 1 && lv_campaign.getFooterViewsCount() == 0){
                        // The footer is added before the request so that further gestures see a
                        // footer count of 1 and do not send a second request. HotCampaign removes
                        // it again when the page is applied, rejected or fails.
                        lv_campaign.addFooterView(pb);
                        HotCampaign();
                    }
                    // Both values are reset so the next gesture records a new start point.
                    y = -1;
                    current_y = 0;
                }
                // Always returning false leaves normal scrolling to the ScrollView.
                return false;
            }
        });
        srf();
        //fragment已添加时请求数据
        if (isAdded()){
            getData();
        }

        return view;

    }

    /**
     * Sends a POST without a page parameter; the reply carries banner, column and lists. The
     * banner, grid and first page are applied only while the fragment is added and page is still
     * 1. A reply whose done flag is false shows the server's msg.
     */
    private void getData() {
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/index/index", new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();//服务器端返回的数据

                // An empty body returns without touching any view, so the progress overlay stays
                // visible.
                if (result==null||TextUtils.isEmpty(result)){
                    return;
                }
                // Gson maps the JSON into HomeBean; the done flag chooses between applying the
                // data and showing msg.
                HomeBean bean = new Gson().fromJson(result, HomeBean.class);
                if (bean.done) {
                    // 第一页已由先到的回复填好时（如回复前又下拉刷新），不再重复追加
                    if (isAdded() && page == 1) {
                        // The full-screen progress overlay is hidden only once page-1 data has
                        // arrived.
                        progressBar.setVisibility(View.GONE);
                        fl_progress.setVisibility(View.GONE);
                        // img is cleared first so that a refresh does not repeat banner images.
                        img.clear();
                        for (int i = 0; i < bean.banner.size(); i++) {
                            img.add(bean.banner.get(i).ad_image);

                        }
                        //设置banner样式
                        banner.setBannerStyle(1);
                        //设置图片加载器
                        banner.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        banner.setImages(img);
                        banner.setIndicatorGravity(6);
                        //设置轮播时间
                        banner.setDelayTime(3000);
                        // A banner whose ad_name equals the upgrade title opens a download link
                        // through ACTION_VIEW, which goes to the browser. Any other banner opens
                        // the in-app WebView with its ad_link and ad_name. bean is the reply
                        // captured here, so clicks use this load's banner list.
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int postion) {
                                if (bean.banner.get(postion).ad_name.equals("升级")) {//该标题为了升级
                                    //跳转到浏览器下载最新的app
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse("https://culture.example/static/apk/wenhuayun.apk");
                                    intent.setData(content_url);
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, WebView.class);
                                    intent.putExtra("url", bean.banner.get(postion).ad_link);
                                    intent.putExtra("title", bean.banner.get(postion).ad_name);
                                    activity.startActivity(intent);
                                }
                            }
                        });
                        //banner设置方法全部调用完毕时最后调用
                        banner.start();

                        if (isAdded()) {
                            //热点专栏
                            int colmun_count = bean.column.size();
                            DisplayMetrics dm = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                            float density = dm.density;
                            // The grid is 142dp wide per column. For example, 5 columns at density
                            // 3 give 142*5*3 = 2130px. The 140dp columns take 5*420 = 2100px, and
                            // the four 5px gaps add 20px, so 2120px fits.
                            int view_width = (int) (142 * colmun_count * density);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view_width, LinearLayout.LayoutParams.MATCH_PARENT);
                            hot_gv.setLayoutParams(params);
                            hot_gv.setColumnWidth((int) (140 * density)); // 设置列表项宽
                            hot_gv.setHorizontalSpacing(5); // 设置列表项水平间距
                            // NO_STRETCH keeps each column at exactly 140dp instead of spreading
                            // them over the computed width.
                            hot_gv.setStretchMode(GridView.NO_STRETCH);
                            // Using one column per item puts every column in a single row, so the
                            // grid scrolls sideways with its container.
                            hot_gv.setNumColumns(colmun_count); // 设置列数量=列表集合数
                            HotColumnAdapter adapter = new HotColumnAdapter(getActivity(), bean.column);
                            hot_gv.setAdapter(adapter);
                            hot_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Positions 0 to 4 each open a fixed activity and pass that
                                    // column's name; positions 0, 2 and 4 also pass its id. Any
                                    // later position does nothing.
                                    switch(i){
                                        case 0:
                                            Intent intent = new Intent(getActivity(), VenueActivity.class);
                                            intent.putExtra("title", bean.column.get(0).name);
                                            intent.putExtra("id", bean.column.get(0).id);
                                            startActivity(intent);
                                            break;
                                        case 1:
                                            Intent intent2 = new Intent(getActivity(), ShowActivity.class);
                                            intent2.putExtra("title", bean.column.get(1).name);
                                            startActivity(intent2);
                                            break;
                                        case 2:
                                            Intent intent3 = new Intent(getActivity(), HotColumnActivity.class);
                                            intent3.putExtra("title", bean.column.get(2).name);
                                            intent3.putExtra("id", bean.column.get(2).id);
                                            startActivity(intent3);
                                            break;
                                        case 3:
                                            Intent intent4 = new Intent(getActivity(), ExhibitionActivity.class);
                                            intent4.putExtra("title", bean.column.get(3).name);
                                            startActivity(intent4);
                                            break;
                                        case 4:
                                            Intent intent5 = new Intent(getActivity(), SchoolActivity.class);
                                            intent5.putExtra("title", bean.column.get(4).name);
                                            intent5.putExtra("id", bean.column.get(4).id);
                                            startActivity(intent5);
                                            break;

                                    }
                                }
                            });
                        }


                        // The list counts as empty when it is null or prints as "[]". After a
                        // refresh it has been cleared, so the else branch replaces homebean with
                        // this reply and builds a new adapter. Otherwise the rows are appended.
                        if (homebean.lists != null && !homebean.lists.toString().equals("[]")) {
                            homebean.lists.addAll(bean.lists);
                            adapter.notifyDataSetChanged();
                            // When an append brings zero rows, the user is told there is nothing
                            // more.
                            if (bean.lists.size() == 0) {
                                Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            homebean = bean;
                            adapter = new HotCampaignAdapter(getActivity(), bean.lists);
                            lv_campaign.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        // A missing footer or any exception from removeFooterView is swallowed so
                        // that the steps after it still run.
                        try {
                            lv_campaign.removeFooterView(pb);
                        } catch (Exception e) {
                        }

                        // A list inside a ScrollView is sized to all its rows after each change;
                        // otherwise only part of the list would show.
                        Tools.fixListViewHeight(lv_campaign);
                        //点击条目跳转到对应页面
                        lv_campaign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(getActivity(), WebView.class);
                                // Campaign URLs go through withAccessToken before opening.
                                intent.putExtra("url", withAccessToken(homebean.lists.get(i - 1).url));
                                intent.putExtra("title", homebean.lists.get(i - 1).title);
                                startActivity(intent);
                            }
                        });
                        if (first) {
                            scrollView.scrollTo(0, 0);
                            first = false;
                        }
                        // page becomes 2 here, which allows the drag handler to request more
                        // pages.
                        page++;

                    }
                } else if (isAdded()){
                    // A reply with done false shows the server's msg while the fragment is added.
                    Toast.makeText(activity, bean.msg.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Asks for the current page as a query parameter. The reply is applied only if the fragment is
     * still added and page has not moved since the request; it shares the merge logic with
     * getData.
     */
    private void HotCampaign(){
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        params.addQueryStringParameter("page",""+page);
        // Snapshot of the page being asked for. For example, if asked is 3 and a refresh resets
        // page to 1 before the reply arrives, then 3 != 1 and the reply is dropped.
        final int asked = page;
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture.example/api/index/index", params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();//服务器端返回的数据

                if (result==null||TextUtils.isEmpty(result)){
                    return;
                }
                HomeBean bean = new Gson().fromJson(result, HomeBean.class);
                // 页面已离开，或列表已刷新（页数变了）时丢弃这一页
                if (bean.done && isAdded() && asked == page) {
                    // Same merge as getData: append to a non-empty list, otherwise replace
                    // homebean and the adapter.
                    if (homebean.lists != null && !homebean.lists.toString().equals("[]")) {
                        homebean.lists.addAll(bean.lists);
                        adapter.notifyDataSetChanged();
                        if (bean.lists.size() == 0) {
                            Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        homebean = bean;
                        adapter = new HotCampaignAdapter(getActivity(), bean.lists);
                        lv_campaign.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }


                    try {
                        lv_campaign.removeFooterView(pb);
                    } catch (Exception e) {
                    }

                    Tools.fixListViewHeight(lv_campaign);
                    //点击条目跳转到对应页面
                    lv_campaign.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(getActivity(), WebView.class);
                            intent.putExtra("url", withAccessToken(homebean.lists.get(i - 1).url));
                            intent.putExtra("title", homebean.lists.get(i - 1).title);
                            startActivity(intent);
                        }
                    });
                    if (first) {
                        scrollView.scrollTo(0, 0);
                        first = false;
                    }
                    // Advances to the next page only after this one has been applied, so the next
                    // gesture asks for the following page.
                    page++;

                } else if (!bean.done && isAdded()) {
                    // 未取到这一页：去掉脚注，可以再上滑重试
                    lv_campaign.removeFooterView(pb);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The toast always shows, while the footer is removed only when the fragment is
                // still added.
                Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                if (isAdded()) {
                    lv_campaign.removeFooterView(pb);
                }
            }
        });
    }



    /**
     * With a non-null URL and a non-empty token, a URL whose host matches the site's host
     * (ignoring case) is rebuilt with the https scheme and an accessToken query parameter added by
     * the Uri builder. In every other case the URL comes back with an empty accessToken suffix,
     * for example "page?id=5" becomes "page?id=5&accessToken=".
     */
    private String withAccessToken(String url) {
        String token = util.getToken();
        if (url != null && token != null && !token.equals("")) {
            Uri uri = Uri.parse(url);
            // The token is appended only when the host equals the site's own host.
            if ("culture.example".equalsIgnoreCase(uri.getHost())) {
                return uri.buildUpon().scheme("https").appendQueryParameter("accessToken", token).build().toString();
            }
        }
        return url + "&accessToken=";
    }

    /**
     * Sets the refresh spinner's colours and connects the pull gesture to srllistener.
     */
    private void srf() {
        srl.setColorSchemeResources(R.color.small_blue,R.color.colorPrimary,R.color.colorAccent);
        srl.setOnRefreshListener(srllistener);
    }

    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout.OnRefreshListener srllistener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the list makes the next reply take the replace path
                                    // of the merge instead of appending.
                                    homebean.lists.clear();
                                    page = 1;
                                    getData();
                                    if (adapter != null) {
                                        // The adapter is notified so the cleared list shows as
                                        // empty until the new data arrives.
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The spinner stops at once rather than when the reply
                                    // arrives.
                                    srl.setRefreshing(false);

                                }
                            });

                        }
                    }).start();


        }
    };



    /**
     * Releases the view bindings, then stops the location updates before destroying the client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    //设置定位
    private void location() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());

        // Fixes are delivered to this fragment's onLocationChanged.
        mLocationClient.setLocationListener(this);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Address fields are requested because the first-fix toast prints them.
        mLocationOption.setNeedAddress(true);
        // Repeated mode combined with the 2000ms interval below keeps delivering fixes every two
        // seconds until onDestroy.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are refused.
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);

        mLocationClient.setLocationOption(mLocationOption);
        // Updates begin here; stopLocation in onDestroy ends them.
        mLocationClient.startLocation();
    }

    private void FindViewById(){

    }

    /**
     * An error code of 0 marks a usable fix; any other code is logged with its info. A null
     * location is ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                //获取定位类型
                aMapLocation.getLocationType();
                //纬度
                xpoint = aMapLocation.getLatitude();
                //经度
                ypoint = aMapLocation.getLongitude();
                //精度
                aMapLocation.getAccuracy();
                //定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
                //地址
                aMapLocation.getAddress();

                // Only the first usable fix notifies mListener (if set) and shows the address;
                // later fixes only update xpoint and ypoint.
                if (isFirstLoc) {
                    //通知定位监听
                    if (mListener != null) {
                        mListener.onLocationChanged(aMapLocation);
                    }

                    StringBuffer buffer = new StringBuffer();
                    // Joins the address parts, from country down to street number, into one toast
                    // message.
                    buffer.append(aMapLocation.getCountry() + aMapLocation.getProvince() + aMapLocation.getCity()
                            + aMapLocation.getProvince() + aMapLocation.getDistrict() + aMapLocation.getStreet()
                            + aMapLocation.getStreetNum());
                    Toast.makeText(getContext(), buffer.toString(), Toast.LENGTH_LONG).show();
                    isFirstLoc = false;

                }
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }



    /**
     * Dispatches on the clicked view's id; the calendar, nearby and highlights icons open their
     * activities without checking the token.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_tiyu:
                // An empty token sends the user to Login instead of the sports page.
                if(util.getToken().equals("")){
                    Intent intent = new Intent(getActivity(),Login.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),TiYuActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.iv_rili:
                Intent intent_rili = new Intent(getActivity(),RiLiActivity.class);
                startActivity(intent_rili);
                break;
            case R.id.iv_fujin:
                Intent intent_fujin = new Intent(getActivity(),FuJinActivity.class);
                startActivity(intent_fujin);
                break;
            case R.id.iv_agreement:
                // Ordering also needs a token. Without one the user goes to Login; with one, the
                // token is added to the order page's URL as accessToken.
                if(util.getToken().equals("")){
                    Intent intent2 = new Intent(getActivity(),Login.class);
                    startActivity(intent2);
                }else{
                    Intent intent = new Intent(getActivity(),  WebView.class);
                    intent.putExtra("title", "我要点单");
                    intent.putExtra("url", "https://culture.example/index/order/index?accessToken="+util.getToken());
                    startActivity(intent);
                }



                break;
            case R.id.iv_jingcai:
                Intent intent_jingcai = new Intent(getActivity(),WonderfulActivity.class);
                startActivity(intent_jingcai);
                break;

        }
    }

    /**
     * Host activities must implement this interface; it receives the integer "id" extra of the
     * host's intent.
     */
    public interface OnDateGetListener {
        void onDateGet(int id);
    }
    /**
     * The cast fails with a ClassCastException that carries the activity's string when the host
     * does not implement OnDateGetListener. After that, any "id" extra is passed on; getInt yields
     * 0 when the bundle lacks that key.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onDateGetListener = (OnDateGetListener) activity;
            //获取Activity传入的数据
            Bundle bundle = getActivity().getIntent().getExtras();
            if(bundle != null){
                int id=bundle.getInt("id");
                if (onDateGetListener!=null){
                    onDateGetListener.onDateGet(id);
                }
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " 11");
        }
    }

    /**
     * The same id is passed on again at every resume, so the listener can receive it many times.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getActivity().getIntent().getExtras();
        if(bundle != null){
            int id=bundle.getInt("id");
            if (onDateGetListener!=null){
                onDateGetListener.onDateGet(id);
            }
        }
    }
}
