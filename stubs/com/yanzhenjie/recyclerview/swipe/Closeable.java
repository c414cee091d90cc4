// Stand-in for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe, 1.0.x): what closes an open swipe menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
