/*
 * Header view for pull-to-refresh. It wraps the newheader layout in a container whose height
 * starts at zero and is changed through setVisiableHeight as the list is dragged. setState
 * switches the hint text between the normal, ready and refreshing strings and starts the frame
 * animation set as the image background. mState keeps the current state, so a repeat call with the
 * same state only restarts the animation.
 */
package com.beldedex.wenhuayun.wenhuayun.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldedex.wenhuayun.wenhuayun.R;

//下拉刷新的头部
public class XListViewHeader1 extends LinearLayout {
    private LinearLayout mContainer;//父LINEARLAYOUT
    private ImageView imageview;
    private TextView mHintTextView;//下拉动画后的文字

    //下拉动画辅助
    private int mState = STATE_NORMAL;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;
    /**
     * Duration in milliseconds for both rotate animations.
     */
    private final int ROTATE_ANIM_DURATION = 180;
    private AnimationDrawable animationDrawable;


    /**
     * State codes passed to setState; mState starts at STATE_NORMAL.
     */
    public final static int STATE_NORMAL = 0;//正常滑动
    public final static int STATE_READY = 1;//准备滑动
    public final static int STATE_REFRESHING = 2;//正在刷新

    public XListViewHeader1(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        //与总的布局比对的大小
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 0);
        //布局的
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.newheader, null);
        // Height 0 keeps the header hidden until setVisiableHeight enlarges it.
        addView(mContainer, lp);

        // Aligns the container to the bottom edge of this header.
        setGravity(Gravity.BOTTOM);
        imageview = (ImageView) findViewById(R.id.iv_rl);

        mHintTextView = (TextView) findViewById(R.id.tv_state);


        //动画辅助
        //向上的动画
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);//动画后保留图片
        //向下的动画
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);


    }

    /**
     * 根据不同的状态设置 XListViewHeader 的显示内容
     */
    public void setState(int state) {
        // Runs before the same-state check, so every call starts the animation. The image
        // background must be an AnimationDrawable, or the cast throws.
        animationDrawable = (AnimationDrawable) imageview.getBackground();
        animationDrawable.start();
        if (state == mState)
            return;
        switch (state) {
            case STATE_NORMAL:
                if (mState == STATE_READY) {
                    animationDrawable = (AnimationDrawable) imageview
                            .getBackground();
                    animationDrawable.start();
                }
                // Entering the normal state shows the normal hint whichever state came before.
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mHintTextView
                            .setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
            default:
        }

        // Recorded last so the switch above compares against the previous state.
        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative drag heights are clamped, so -30 becomes 0 and the header collapses.
        if (height < 0)
            height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer
                .getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    /**
     * 凸显的大小
     */
    public int getVisiableHeight() {
        // Returns the height last stored in the layout params, not a measured height, so it is 0
        // until setVisiableHeight is called.
        return mContainer.getLayoutParams().height;
    }
}
