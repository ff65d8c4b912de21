/*
 * Search entry screen: the user types a keyword, gets server suggestions in a drop-down popup, and
 * then searches by one of four actions: the enter key, the btn_cancel button, a history row or a
 * suggestion. Each search saves the keyword to a recent-search list in preferences and opens
 * SearchMore with it. The history lives in the "store_search" preference as comma-terminated
 * entries, newest first, at most ten. onResume reloads that history into tmp_history, history and
 * the list, so a search made here shows up after returning from SearchMore. onResume also creates
 * editor, which search() and the clear button use, so both rely on onResume having run.
 */
package com.beldedex.wenhuayun.wenhuayun.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.utils.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeSearch extends BaseActivity implements View.OnClickListener{
	private EditText et;
	private ListView lv;
	private ImageView cancle;
	private Button btnCancel;
	private ImageView clear;
	private PopupWindow popupWindow;
	ListView autoComple_lv;
	/**
	 * Backing list of autoComple_lv's adapter; every change to it is followed by
	 * notifyDataSetChanged.
	 */
	ArrayList<String> autoComple;
	ArrayAdapter<String> autoCompleAdapter;
	SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Raw stored history string such as "c,b,a,", or null when nothing is saved; history is its
	 * split form and backs HistoryAdapter.
	 */
	private String tmp_history;
	String[] history;
	private ImageView ivLeft;
	private TextView tvCenter;
	private String keyword;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_search);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		et = (EditText) findViewById(R.id.store_search_et);
		clear = (ImageView) findViewById(R.id.store_search_clear);
		lv = (ListView) findViewById(R.id.group_search_lv);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvCenter = (TextView)findViewById(R.id.tv_center);
		btnCancel.setOnClickListener(this);
		et.addTextChangedListener(new TextChangeListener());
		clear.setOnClickListener(this);
		ivLeft.setOnClickListener(this);

		//初始化自动提示组件列表
        autoComple_lv = new ListView(this);
        autoComple_lv.setBackgroundColor(Color.parseColor("#ffffff"));
        autoComple = new ArrayList<String>();
        autoCompleAdapter = new ArrayAdapter<String>(this,R.layout.only_a_textview,R.id.only_a_textview_tv,autoComple);
        autoComple_lv.setAdapter(autoCompleAdapter);
        autoComple_lv.setOnItemClickListener(new AutoCompleListener());

		//初始化popwindow
		popupWindow = new PopupWindow(autoComple_lv, Tools.dp2px(this,200),LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
				// A hardware Enter comes here on key down and again on key up: search once.
				if(keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN){
					keyword = et.getText().toString();
					search();
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
	}
	void search() {
		// A null or empty keyword stops here with a prompt, so nothing is stored or opened.
		if(keyword == null || keyword == "" || TextUtils.isEmpty(keyword) || keyword.length() == 0){
			Toast.makeText(this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
			return;
		}
		// Removes any earlier copy of the keyword so it is not listed twice: with stored "b,a,c,"
		// and keyword "c", ",b,a,c," loses ",c," to give "b,a,", and the insert below makes
		// "c,b,a,". The added leading comma lets the first entry match too.
		if(tmp_history != null){
			tmp_history = ("," + tmp_history).replace("," + keyword + ",",",").substring(1);
		}else{
			// With nothing saved yet, the stored result is just the keyword, e.g. "a,".
			tmp_history = "";
		}
		StringBuffer sb = new StringBuffer(tmp_history);
		sb.insert(0,keyword + ",");
		// The trailing comma yields no empty element from split, so this is the entry count.
		int lengthOfArray = sb.toString().split(",").length;
		// At 11 entries the oldest is cut from where it starts to the end, its comma included,
		// leaving ten; each search adds one entry, so one cut is enough.
		if(lengthOfArray > 10){
			String s = sb.toString();
			String[] stringArray = sb.toString().split(",");
			sb.delete(s.lastIndexOf(stringArray[lengthOfArray - 1]),sb.length());
		}
		// commit writes synchronously, so the entry is stored before SearchMore starts.
		editor.putString("store_search",sb.toString());
		editor.commit();
		Intent intent = new Intent(this,com.beldedex.wenhuayun.wenhuayun.search.SearchMore.class);
		intent.putExtra("keyword",keyword);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back closes the suggestion popup first; only a second press leaves the screen.
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		sharedPreferences = getSharedPreferences("myconfig",MODE_PRIVATE);
		editor = sharedPreferences.edit();
		tmp_history = sharedPreferences.getString("store_search",null);
		if(tmp_history != null){
			history = tmp_history.split(",");
			HistoryAdapter adapter = new HistoryAdapter();
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(new HistoryListener());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			// btn_cancel starts a search with the text as typed, the same as the enter key.
			case R.id.btn_cancel:
				keyword = et.getText().toString();
					search();

			break;
			case R.id.store_search_clear:
				// The in-memory copies, the stored preference and the list adapter are dropped
				// together, so the next search starts a fresh history.
				tmp_history = null;
				history = null;
				editor.remove("store_search");
				editor.commit();
				lv.setAdapter(null);
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	class TextChangeListener implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Empty text closes the popup and empties the suggestions instead of querying the
			// server.
			if((et.getText() == null || et.getText().toString().length() == 0)){
				popupWindow.dismiss();
				autoComple.clear();
				autoCompleAdapter.notifyDataSetChanged();
			}else{
				// Every edit sends its own POST with the whole current text as "key"; the popup is
				// shown before any reply arrives.
				if(!popupWindow.isShowing()){
					popupWindow.showAsDropDown(et);
				}
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				// A reply for text that has changed since is dropped.
				final String key = et.getText().toString();
				params.addBodyParameter("key",key);
				Log.i("tag",et.getText().toString());
				http.send(HttpRequest.HttpMethod.POST, "https://search-portal.example/api/serach/index", params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						if(!key.equals(et.getText().toString())){
							return;
						}
						// A failed request for the current text hides the popup and clears the old
						// suggestions.
						popupWindow.dismiss();
						autoComple.clear();
						autoCompleAdapter.notifyDataSetChanged();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.toString();
						Log.i("tag",result);
						if(!key.equals(et.getText().toString())){
							return;
						}
						// The reply is read as a JSON array of strings: old suggestions are
						// cleared first, and an empty array closes the popup. A reply that does
						// not parse leaves the list as it was.
						if(!TextUtils.isEmpty(result) && result.length() > 0){
							try {
								JSONArray jsonArray = new JSONArray(result);
								//清空列表
								autoComple.clear();
								if(jsonArray.length() == 0) {
									popupWindow.dismiss();
								} else {
									for(int i=0;i<jsonArray.length();i++){
										autoComple.add(jsonArray.getString(i));
									}
								}
								autoCompleAdapter.notifyDataSetChanged();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}
	}

	class HistoryAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// history is non-null whenever this adapter is attached: onResume attaches it only
			// after splitting a stored string, and the clear button detaches it before nulling
			// history.
			return history.length;
		}

		@Override
		public Object getItem(int position) {
			return history[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if(view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(HomeSearch.this).inflate(R.layout.group_search_history_item,null);
				holder.tv = (TextView) view.findViewById(R.id.group_search_history_item_tv);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			holder.tv.setText(history[position]);
			return view;
		}
		class ViewHolder{
			TextView tv;
		}
	}

	class HistoryListener implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setText fires TextChangeListener, so a suggestion request is also sent for the
				// chosen entry.
				et.setText(history[position]);
				keyword = history[position];
				search();
		}
	}

	class AutoCompleListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// Closes the popup before searching with the chosen suggestion.
			popupWindow.dismiss();
			et.setText(autoComple.get(i));
			keyword = autoComple.get(i);
			search();
		}
	}
}
