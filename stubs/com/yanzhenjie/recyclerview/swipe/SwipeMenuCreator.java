// Stand-in for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe, 1.0.x): fills a row's left and right menus.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
