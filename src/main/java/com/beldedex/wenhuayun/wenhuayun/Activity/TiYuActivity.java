/*
 * Shows the sports-venue menu, where four image buttons each open ChooseTimeActivity with a
 * different "type" extra. Back closes the screen and the order text opens TiyuOrderActivity. Every
 * onCreate also shows a rules dialog sized from the screen. Outside touches do not close it, and
 * its confirm button dismisses it and calls util.setAppointment(). The dialog field links
 * showDialog and onDestroy, so onCreate must create it before the activity can be destroyed.
 */
package com.beldedex.wenhuayun.wenhuayun.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldedex.wenhuayun.wenhuayun.R;
import com.beldedex.wenhuayun.wenhuayun.base.BaseActivity;

public class TiYuActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_lanqiu)
    ImageView iv_lanqiu;
    @BindView(R.id.iv_zuqiu)
    ImageView iv_zuqiu;
    @BindView(R.id.iv_wangqiu)
    ImageView iv_wangqiu;
    @BindView(R.id.iv_jianqiu)
    ImageView iv_jianqiu;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_order)
    TextView tv_order;
    /**
     * Created in showDialog; dismissed either by its confirm button or in onDestroy.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiyu);
        // Binding must follow setContentView because the views are looked up in the window;
        // listeners are set after it, or the fields would still be null.
        ButterKnife.bind(this);
        iv_lanqiu.setOnClickListener(this);
        iv_zuqiu.setOnClickListener(this);
        iv_wangqiu.setOnClickListener(this);
        iv_jianqiu.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        // Runs on every onCreate, so the rules appear again whenever the activity is recreated.
        showDialog();
    }

    private void showDialog() {
        // Inflated without a parent, so the root's XML layout size is not applied; the window size
        // is set below instead.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_xuzhi, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sizes are fractions of the screen, truncated by the cast; on a 1080x1920 screen the
        // dialog is 918 px wide and 1228 px high (0.64 × 1920 = 1228.8).
        lp.width = (int) (0.85 * screenWidth);
        lp.height = (int) (0.64 * screenHeight);
        window.setAttributes(lp);
        // Only outside touches are disabled; the back key still cancels the dialog, and then
        // util.setAppointment() is not called.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The text is set after show(), which is fine because the views are already attached to
        // the dialog.
        tv_title.setText("体育公园场地管理规定");
        tv_content.setText(R.string.guiding);
        tv_cancel.setText("我已阅读");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Runs only when the user confirms through this button, after the dialog is
                // closed.
                util.setAppointment();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity; calling dismiss on
        // a dialog that is already closed has no effect.
        dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The four sport buttons open the same screen and differ only in the "type" string they
        // put in the intent.
        switch (v.getId()) {
            case R.id.iv_lanqiu:
                Intent intent = new Intent(TiYuActivity.this, ChooseTimeActivity.class);
                intent.putExtra("type", "basketball");
                startActivity(intent);
                break;
            case R.id.iv_zuqiu:
                Intent intent1 = new Intent(TiYuActivity.this, ChooseTimeActivity.class);
                intent1.putExtra("type", "football");
                startActivity(intent1);
                break;
            case R.id.iv_wangqiu:
                Intent intent2 = new Intent(TiYuActivity.this, ChooseTimeActivity.class);
                intent2.putExtra("type", "tennis");
                startActivity(intent2);
                break;
            case R.id.iv_jianqiu:
                Intent intent3 = new Intent(TiYuActivity.this, ChooseTimeActivity.class);
                intent3.putExtra("type", "badminton");
                startActivity(intent3);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_order:
                Intent intent4 = new Intent(TiYuActivity.this, TiyuOrderActivity.class);
                startActivity(intent4);
                break;
        }
    }
}
