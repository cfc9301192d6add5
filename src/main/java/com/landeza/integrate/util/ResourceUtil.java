/*
 * Looks up resources by name at run time instead of through compile-time R ids. Each typed method
 * only supplies the resource type string to one shared getIdentifier call.
 */
package com.landeza.integrate.util;

import android.content.Context;

/**
 * 按资源名查找资源id，找不到时返回0
 */
public class ResourceUtil {

    private static int getIdentifier(Context context, String name, String type) {
        // The package searched is always the context's own package name, so only resources merged
        // into the running app are found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * "id" finds view ids declared in layouts; e.g. getId(ctx, "btn_ok") resolves @+id/btn_ok.
     */
    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getArrayId(Context context, String name) {
        return getIdentifier(context, name, "array");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }
}
