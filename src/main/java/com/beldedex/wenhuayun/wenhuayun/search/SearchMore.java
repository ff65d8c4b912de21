/*
 * Shows search results for a keyword handed over in the "keyword" extra. It GETs one page at a
 * time using etSearch's text and the page counter, parses the JSON with Gson into the HomeSearch
 * bean, and appends each page's lists to homeSearch.lists, which StoreMoreAdapter displays. page
 * holds the next page to fetch; it starts at 1, grows by one per appended page, and is reset by
 * pull-to-refresh, which also empties the list. Tapping a row opens the WebView screen on that
 * row's url with an accessToken parameter. The back icon, btn_cancel and the keyword text all
 * close the screen.
 */
package com.beldedex.wenhuayun.wenhuayun.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.WebView;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.utils.XListView;

import java.text.SimpleDateFormat;

public class SearchMore extends BaseActivity implements XListView.IXListViewListener {

	private XListView lvMore;
	private TextView etSearch;
	private TextView tvContent;
	private ImageView ivLeft;
	private Button btnCancel;
	BitmapUtils bitmapUtils;

	/**
	 * Next page number to request; getDataFromServer advances it only when a page is appended.
	 */
	private int page = 1;
	/**
	 * Accumulates the rows of every fetched page; only its lists is used here.
	 */
	private com.beldedex.wenhuayun.wenhuayun.bean.HomeSearch homeSearch;
	private StoreMoreAdapter storeMoreAdapter;
	private TextView tvCenter;
	private ImageView ivEmpty;
	private String url;
	private String keyword;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_more);

		lvMore = (XListView) findViewById(R.id.lv_order);
		etSearch = (TextView) findViewById(R.id.et_search);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvCenter = (TextView)findViewById(R.id.tv_center);
		ivLeft = (ImageView)findViewById(R.id.iv_left);
		btnCancel = (Button)findViewById(R.id.btn_cancel);
		ivEmpty = (ImageView)findViewById(R.id.iv_empty);

		etSearch.setText(getIntent().getStringExtra("keyword"));

		homeSearch = new com.beldedex.wenhuayun.wenhuayun.bean.HomeSearch();
		bitmapUtils = new BitmapUtils(this);
		lvMore.setXListViewListener(this);
		lvMore.setPullLoadEnable(true);
		getDataFromServer();
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		etSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	private void getDataFromServer() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("key",etSearch.getText().toString());
		params.addQueryStringParameter("page",page + "");
		http.send(HttpRequest.HttpMethod.GET, "https://search-portal.example/api/serach/serach", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("tag",result);
				try {
					if(!TextUtils.isEmpty(result)&&result.length() > 0){
						Gson gson = new Gson();
						com.beldedex.wenhuayun.wenhuayun.bean.HomeSearch homeSearch1 = gson.fromJson(result, com.beldedex.wenhuayun.wenhuayun.bean.HomeSearch.class);
						// With allpage 3, pages 1, 2 and 3 are appended and page ends at 4. A
						// later call at page 4 is past allpage, so only the loading footer stops
						// and nothing is added.
						if (homeSearch1.done) {
							ivEmpty.setVisibility(View.GONE);
							if (page > homeSearch1.allpage)
								onLoad();//隐藏底部
							if (page == 1 || page <= homeSearch1.allpage) {
								if (storeMoreAdapter == null) {
									storeMoreAdapter = new StoreMoreAdapter();
									lvMore.setAdapter(storeMoreAdapter);
								}
								homeSearch.lists.addAll(homeSearch1.lists);
								storeMoreAdapter.notifyDataSetChanged();
								page++;
							}
							// The listener is set again on each successful reply; it reads
							// homeSearch.lists at tap time, so it matches the rows shown.
							lvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
									// Row i maps to list entry i - 1, so the first list position
									// is not a data row.
									url = homeSearch.lists.get(i - 1).url;
									Log.i("tag", "" + url);
									Intent intent = new Intent(SearchMore.this, com.beldedex.wenhuayun.wenhuayun.WebView.class);
									// With a token the url becomes url?accessToken=<token>;
									// otherwise the parameter is sent empty.
									if (util.getToken() != null && util.getToken() != "")
										intent.putExtra("url", url + "?accessToken=" + util.getToken());
									else
										intent.putExtra("url", url + "?accessToken=");
									intent.putExtra("title", homeSearch.lists.get(i - 1).title);
									startActivity(intent);
								}
							});
						}else if(!homeSearch1.done && (page<=2)){
							ivEmpty.setVisibility(View.VISIBLE);
							Toast.makeText(SearchMore.this,"没有更多了",Toast.LENGTH_SHORT).show();
							onLoad();//隐藏底部
						} else if (!homeSearch1.done && (page>2)) {
							ivEmpty.setVisibility(View.GONE);
						}
					}
					// Stops both the refresh header and the load-more footer after any reply,
					// whichever branch ran.
					onLoad();
				} catch (Exception e) {
					Toast.makeText(SearchMore.this, "获取数据失败", Toast.LENGTH_SHORT).show();
					onLoad();//隐藏底部
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Toast.makeText(SearchMore.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				onLoad();//隐藏底部
			}
		});
	}
	@Override
	public void onRefresh() {
		// After a one-second delay, page is reset to 1 and the list emptied before the new
		// request. notifyDataSetChanged shows the empty list at once, and the header stops before
		// the reply arrives and appends page 1.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				homeSearch.lists.clear();
				getDataFromServer();//重新获取第一页数据
				if (storeMoreAdapter != null) {
					storeMoreAdapter.notifyDataSetChanged();
				}
				onLoad();//隐藏顶部
			}
		}, 1000);//延时1秒

	}

	//加载更多
	@Override
	public void onLoadMore() {
		//延时1秒
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The decision uses the total rows held. With 1 to 9 rows, no request is made and
				// a "no more" toast shows; with none, ivEmpty shows. With 10 or more rows, the
				// next page is requested, and the reply's done and allpage decide what is added.
				if(homeSearch.lists == null || homeSearch.lists.size() < 10) {
					if(homeSearch.lists != null && homeSearch.lists.size() > 0 && homeSearch.lists.size() < 10){
						ivEmpty.setVisibility(View.GONE);
						Toast.makeText(SearchMore.this,"没有更多了",Toast.LENGTH_SHORT).show();
						onLoad();//隐藏底部
					}else{
						ivEmpty.setVisibility(View.VISIBLE);
						onLoad();
					}
				}else{
					getDataFromServer();//获取下一页数据
					// storeMoreAdapter is non-null here, because rows exist only after a
					// successful reply created it.
					storeMoreAdapter.notifyDataSetChanged();
					onLoad();//隐藏底部
				}
			}
		}, 1000);
	}
	/**
	 * Ends both pull states of lvMore; it runs after every reply and every delayed action, so
	 * repeated calls are expected.
	 */
	private void onLoad() {
		lvMore.stopRefresh();
		lvMore.stopLoadMore();
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// StatService page statistics calls come in pairs, onResume here with onPause below.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	class StoreMoreAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// A null list counts as empty rather than failing.
			if(homeSearch.lists == null){
				return 0;
			}
			return homeSearch.lists.size();
		}

		@Override
		public Object getItem(int position) {
			return homeSearch.lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder vh;
			if(view == null){
				vh = new ViewHolder();
				view = View.inflate(getApplicationContext(), R.layout.store_more_item, null);
				vh.ivImg = (ImageView)view.findViewById(R.id.iv_img);
				vh.tvName = (TextView)view.findViewById(R.id.tv_name);
				vh.tvTime = (TextView)view.findViewById(R.id.tv_time);
				view.setTag(vh);
			}else{
				vh = (ViewHolder)view.getTag();
			}
			// Each row shows the entry's img through bitmapUtils, then its title and time;
			// recycled views reuse their ViewHolder, so every shown field is set on each call.
			com.beldedex.wenhuayun.wenhuayun.bean.HomeSearch.SearchData searchData = (com.beldedex.wenhuayun.wenhuayun.bean.HomeSearch.SearchData) getItem(position);
			bitmapUtils.display(vh.ivImg, searchData.img);
			vh.tvName.setText(searchData.title);
			vh.tvTime.setText(searchData.time);
			return view;
		}
	}
	/**
	 * getView fills only ivImg, tvName and tvTime.
	 */
	class ViewHolder{
		private ImageView ivImg;
		private TextView tvName;
		private TextView tvSalse;
		private TextView tvCity;
		private TextView tvMail;
		private TextView tvPay;
		private TextView tvTime;
	}
}
