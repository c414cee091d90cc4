// Stand-in for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe, 1.0.x): a tap on a menu item; direction is 1 for the left menu, -1 for the right.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
