// Stand-in for wx WheelView's (com.wx.wheelview) ArrayWheelAdapter: WheelView shows each item as its String.valueOf.
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter {

    public ArrayWheelAdapter(Context context) {
    }
}
