// Stand-in for NumberButton: a "-" / count / "+" row. Plus stops at the tighter of the buy limit
// and the inventory and reports which one was hit; minus stops at 1.
package ren.qinc.numberbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NumberButton extends LinearLayout {

    public interface OnWarnListener {
        void onWarningForInventory(int inventory);

        void onWarningForBuyMax(int max);
    }

    private final TextView countView;
    private int buyMax = Integer.MAX_VALUE;
    private int inventory = Integer.MAX_VALUE;
    private int number = 1;
    private OnWarnListener onWarnListener;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView minus = makeText(context, "-");
        // The count is a plain TextView here, so it cannot be typed in, unlike the library's
        // editable middle field.
        countView = makeText(context, String.valueOf(number));
        TextView plus = makeText(context, "+");
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 1) {
                    setNumber(number - 1);
                }
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number < Math.min(buyMax, inventory)) {
                    setNumber(number + 1);
                } else if (onWarnListener != null) {
                    if (inventory < buyMax) {
                        onWarnListener.onWarningForInventory(inventory);
                    } else {
                        onWarnListener.onWarningForBuyMax(buyMax);
                    }
                }
            }
        });
        addView(minus);
        addView(countView);
        addView(plus);
    }

    private static TextView makeText(Context context, String text) {
        TextView view = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    private void setNumber(int value) {
        number = value;
        countView.setText(String.valueOf(value));
    }

    public NumberButton setBuyMax(int buyMax) {
        this.buyMax = buyMax;
        return this;
    }

    public NumberButton setInventory(int inventory) {
        this.inventory = inventory;
        return this;
    }

    public NumberButton setCurrentNumber(int currentNumber) {
        setNumber(Math.max(1, Math.min(currentNumber, Math.min(buyMax, inventory))));
        return this;
    }

    public NumberButton setOnWarnListener(OnWarnListener onWarnListener) {
        this.onWarnListener = onWarnListener;
        return this;
    }

    public int getNumber() {
        return number;
    }
}
