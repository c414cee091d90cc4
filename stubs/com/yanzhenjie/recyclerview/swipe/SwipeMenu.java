// Replacement for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe, 1.0.x) SwipeMenu: the items of one side's menu.
package com.yanzhenjie.recyclerview.swipe;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    int mOrientation = LinearLayout.HORIZONTAL;
    final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }
}
