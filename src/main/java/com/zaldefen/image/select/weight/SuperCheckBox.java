/*
 * A plain AppCompatCheckBox subclass with the two constructors needed to create it in code and
 * from layout XML.
 */
package com.zaldefen.image.select.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * 选图格子右上角的勾选框。
 */
public class SuperCheckBox extends AppCompatCheckBox {

    public SuperCheckBox(Context context) {
        super(context);
    }

    public SuperCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
