// Stand-in for LRecyclerView's (com.github.jdsjlzx) item click callback; position is the wrapped adapter's.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
