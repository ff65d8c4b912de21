/*
 * Hosts the bottom tab bar and swaps one fragment at a time into fl_content. onCreate adds a home
 * fragment, starts an update check and wires the five radio buttons. Each tab click removes every
 * fragment instance created so far and puts a new instance of the chosen tab in their place,
 * except that home is rebuilt only when it is not already added. The update check posts device
 * info and, when the reply's done is false, hands msg to UpdateManager.checkHome, asking for
 * storage permission first on Android 6 and later. Back must be pressed twice within 4 seconds to
 * exit, and resume and pause are reported to StatService.
 */
package com.beldedex.wenhuayun.wenhuayun;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;
import com.beldedex.wenhuayun.wenhuayun.bean.CheckAppUpdateBean;
import com.beldedex.wenhuayun.wenhuayun.fragment.CampaignFragment2;
import com.beldedex.wenhuayun.wenhuayun.fragment.HomeFragment;
import com.beldedex.wenhuayun.wenhuayun.fragment.MapFragment;
import com.beldedex.wenhuayun.wenhuayun.fragment.MyFragment;
import com.beldedex.wenhuayun.wenhuayun.fragment.VenueFragment;
import com.beldedex.wenhuayun.wenhuayun.utils.UpdateManager;

public class MainActivity extends BaseActivity implements View.OnClickListener, HomeFragment.OnDateGetListener{
    private Fragment fg_home;  //定义fragment对象
    /**
     * Each field holds the last instance made for its tab so removeFragment can drop it; each
     * stays null until its tab is first opened.
     */
    private Fragment fg_campaign, fg_venue, fg_map, fg_my;  //定义fragment对象

    @BindView(R.id.rb_home)
    RadioButton rb_home;
    @BindView(R.id.rb_map)
    RadioButton rb_map;
    @BindView(R.id.rb_campaign)
    RadioButton rb_campaign;
    @BindView(R.id.rb_venue)
    RadioButton rb_venue;
    @BindView(R.id.rb_my)
    RadioButton rb_my;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;

    FragmentManager fm;
    /**
     * A new transaction is begun for every click, because a committed transaction cannot be
     * committed again.
     */
    FragmentTransaction transaction;

    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();

        fg_home = new HomeFragment();  //new一个fragment对象
        transaction.replace(R.id.fl_content, fg_home);
        transaction.commit();

        checkAppUpdate();

        initData();
    }

    // 初始化数据
    private void initData(){
        // check() only marks home as selected to match the fragment added in onCreate; it does not
        // fire the buttons' onClick.
        rgGroup.check(R.id.rb_home);
        rb_home.setOnClickListener(this);
        rb_campaign.setOnClickListener(this);
        rb_venue.setOnClickListener(this);
        rb_map.setOnClickListener(this);
        rb_my.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.rb_home:
                // If home is already showing nothing happens, and the transaction begun above is
                // never committed.
                if(!fg_home.isAdded()){
                    removeFragment(transaction);
                    fg_home = new HomeFragment();  //new一个fragment对象
                    transaction.replace(R.id.fl_content, fg_home);
                    transaction.commit();
                }
                break;
            // The other tabs always build a new fragment, even when already showing, so tapping
            // the current tab again resets it.
            case R.id.rb_map:
                // Removal of all held instances and the replace go into one transaction, so the
                // switch happens in a single commit.
                removeFragment(transaction);
                fg_map = new MapFragment();  //new一个fragment对象
                transaction.replace(R.id.fl_content, fg_map);
                transaction.commit();
                break;
            case R.id.rb_campaign:
                removeFragment(transaction);
                fg_campaign = new CampaignFragment2();  //new一个fragment对象
                transaction.replace(R.id.fl_content, fg_campaign);
                transaction.commit();
                break;
            case R.id.rb_venue:
                removeFragment(transaction);
                fg_venue = new VenueFragment();  //new一个fragment对象
                transaction.replace(R.id.fl_content, fg_venue);
                transaction.commit();
                break;
            case R.id.rb_my:
                removeFragment(transaction);
                fg_my = new MyFragment();  //new一个fragment对象
                transaction.replace(R.id.fl_content, fg_my);
                transaction.commit();
                break;
        }
    }

    /**
     * 将已创建的Fragment从事务中remove
     */
    private void removeFragment(FragmentTransaction transaction){
        // fg_home is set in onCreate; the other fields may still be null if their tab was never
        // opened.
        if (fg_home != null) {
            transaction.remove(fg_home);
        }
        if (fg_campaign != null) {
            transaction.remove(fg_campaign);
        }
        if (fg_venue != null) {
            transaction.remove(fg_venue);
        }
        if (fg_map != null) {
            transaction.remove(fg_map);
        }
        if (fg_my != null) {
            transaction.remove(fg_my);
        }
    }

    /**
     * Holds the last value HomeFragment passed through onDateGet; it is only written here.
     */
    int id;
    @Override
    public void onDateGet(int i) {
        id = i;
        Toast.makeText(MainActivity.this, i + "", Toast.LENGTH_SHORT).show();
    }


    /**
     * 检查更新
     */
    private void checkAppUpdate() {
        // Without a network nothing is sent and no message is shown.
        if (util.checkNetWorkStatus()) {
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("device", util.getVersionInfo(this));
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://culture.example/index/check/index", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result.toString();
                    Log.i(result, "tag");

                    if (result != null && !TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        CheckAppUpdateBean checkAppUpdateBean = gson.fromJson(result, CheckAppUpdateBean.class);
                        // done being false is what starts the update path; msg is passed on as
                        // text to checkHome.
                        if (!checkAppUpdateBean.done) {

                            // From Android 6 on, storage writes need a runtime grant. If it is not
                            // yet granted, only the request is made here; onRequestPermissionsResult
                            // checks again once it is granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE);
                                } else {
                                    new UpdateManager(MainActivity.this).checkHome(checkAppUpdateBean.msg.toString());
                                }
                            } else {
                                new UpdateManager(MainActivity.this).checkHome(checkAppUpdateBean.msg.toString());
                            }

                        }

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Toast.makeText(MainActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Ties the permission request to its result; it is set when the activity is created, before
     * any callback uses it.
     */
    final int REQUEST_WRITE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once storage is granted the update check runs again, and now offers the update.
        if (requestCode == REQUEST_WRITE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkAppUpdate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 与上次点击返回键时刻作差
            if ((System.currentTimeMillis() - mExitTime) > 4000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // 大于4000ms则使用Toast进行提示
                // 并记录下本次点击“返回键”的时刻，以便下次进行判断
                mExitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true skips the default back handling, so the activity is not simply
            // finished.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume here and StatService.onPause in onPause are called as a pair for
        // each visible period of this screen.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
