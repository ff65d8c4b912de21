// Stand-in for TwinklingRefreshLayout's SinaRefreshView: an arrow and a label shown while refreshing.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The label always reads "正在刷新..." here, whereas the library view changes its text as the pull
 * moves through its states.
 */
public class SinaRefreshView extends LinearLayout {

    private final ImageView arrow;
    private final TextView label;

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        label = new TextView(context);
        label.setText("正在刷新...");
        addView(arrow);
        addView(label);
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
