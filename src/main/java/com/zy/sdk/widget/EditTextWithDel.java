/*
 * A plain EditText subclass; the two-argument constructor lets layouts inflate it from XML.
 */
package com.zy.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框（ZUserCenterDialog 的字段类型）
 */
public class EditTextWithDel extends EditText {

    public EditTextWithDel(Context context) {
        super(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
