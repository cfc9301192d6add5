/*
 * Horizontal row that setItems rebuilds from scratch each time FloatLogoMenu opens it or replaces
 * its list. Each item becomes a 48dp square cell: a 32dp frame holding a 28dp icon and an optional
 * red dot, with a small title below. A tap closes the menu through FloatLogoMenu before the
 * listener hears about the item.
 */
package com.landeza.achive.floatbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The opened float menu: a row of items beside the logo. A tap on an item reports its index and
 * title to the listener.
 */
public class FloatMenuView extends LinearLayout {

    /**
     * onItemClick gets the item's position in the list given to setItems. dismiss fires on every
     * close, including just before onItemClick.
     */
    public interface OnMenuClickListener {
        void onItemClick(int index, String title);

        void dismiss();
    }

    FloatMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    void setItems(List<FloatItem> items, boolean drawRedPointNum, final FloatLogoMenu menu) {
        // Clears the old cells, so repeated calls replace the row rather than appending to it.
        removeAllViews();
        int size = dp(48);
        for (int i = 0; i < items.size(); i++) {
            final FloatItem item = items.get(i);
            // Copied for the click listener, because the loop variable itself is not effectively
            // final.
            final int index = i;
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setImageBitmap(item.icon);
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setTextColor(item.titleColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            FrameLayout iconFrame = new FrameLayout(getContext());
            iconFrame.addView(icon, new FrameLayout.LayoutParams(dp(28), dp(28), Gravity.CENTER));
            // A dot shows unless dotNum is null, empty or exactly "0"; for example "00" still
            // shows one.
            if (!TextUtils.isEmpty(item.dotNum) && !"0".equals(item.dotNum)) {
                TextView dot = new TextView(getContext());
                GradientDrawable red = new GradientDrawable();
                red.setShape(GradientDrawable.OVAL);
                red.setColor(0xffff3300);
                dot.setBackground(red);
                dot.setGravity(Gravity.CENTER);
                dot.setTextColor(0xffffffff);
                dot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                // With numbers shown, the dot is 14dp to fit the text; without them it is a bare
                // 8dp dot.
                int dotSize = dp(drawRedPointNum ? 14 : 8);
                if (drawRedPointNum) {
                    dot.setText(item.dotNum);
                }
                iconFrame.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.RIGHT));
            }
            cell.addView(iconFrame, new LayoutParams(dp(32), dp(32)));
            cell.addView(title);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.closeMenu();
                    menu.listener.onItemClick(index, item.title);
                }
            });
            // Every cell has a fixed size, so the row grows 48dp wider with each item.
            addView(cell, new LayoutParams(size, size));
        }
    }

    /**
     * Truncates like FloatLogoMenu's dp, so both use the same pixel sizes.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
