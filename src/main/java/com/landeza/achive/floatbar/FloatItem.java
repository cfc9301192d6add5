/*
 * Plain holder for one menu entry; FloatMenuView reads its package-private fields directly to draw
 * the icon, the title colour and the red dot.
 */
package com.landeza.achive.floatbar;

import android.graphics.Bitmap;

/**
 * One entry of the float menu: a title under an icon, and an optional red dot.
 */
public class FloatItem {

    String title;
    int titleColor;
    int bgColor;
    Bitmap icon;
    /**
     * The red dot's number; empty or "0" shows no dot.
     */
    public String dotNum;

    /**
     * Values are stored as given; a null dotNum is treated like an empty one, so no dot is drawn.
     */
    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String dotNum) {
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
        this.dotNum = dotNum;
    }

    public String getTitle() {
        return title;
    }
}
