/*
 * Adds no behaviour to Dialog; it gives float-menu dialogs one common type, built with the default
 * theme for the given context.
 */
package com.landeza.achive.floatbar.customDailog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog opened from the float menu; the channel dismisses it when the game is destroyed.
 */
public class BaseFloatDailog extends Dialog {

    public BaseFloatDailog(Context context) {
        super(context);
    }
}
