/*
 * Frame view that inflates a layout holding sixteen child views, each of which flips its own
 * selected state when tapped. onFinishInflate must run before any other method: it is the only
 * place the views list is filled and the click handlers are set. The list order, view_1 first and
 * view_16 last, is the index used by every boolean array passed in or out. Each tap notifies the
 * listener, and callers then read the whole state with getViewItemSelectedStatus.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

public class MoveMotionSelectView extends FrameLayout implements View.OnClickListener {

  View view_1;
  View view_2;
  View view_3;
  View view_4;
  View view_5;
  View view_6;
  View view_7;
  View view_8;
  View view_9;
  View view_10;
  View view_11;
  View view_12;
  View view_13;
  View view_14;
  View view_15;
  View view_16;

  OnViewItemSelectedChangedListener mListener;

  /**
   * Empty until onFinishInflate runs. On an empty list getViewItemSelectedStatus returns a
   * zero-length array and isSelectedAll returns true.
   */
  List<View> views = new ArrayList<>();

  public MoveMotionSelectView(Context context) {
    super(context);
  }

  public MoveMotionSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // The inflated layout becomes a child of this frame, so the findViewById calls below search
    // it. An id missing from that layout gives null, and the setOnClickListener call for it then
    // throws.
    addView(View.inflate(getContext(), R.layout.layout_move_qu_yu_selected,null));
    view_1 = (View) findViewById(R.id.view_1);
    // The add order sets the array index: view_1 is index 0 and view_16 is index 15.
    views.add(view_1);
    view_2 = (View) findViewById(R.id.view_2);
    views.add(view_2);
    view_3 = (View) findViewById(R.id.view_3);
    views.add(view_3);
    view_4 = (View) findViewById(R.id.view_4);
    views.add(view_4);
    view_5 = (View) findViewById(R.id.view_5);
    views.add(view_5);
    view_6 = (View) findViewById(R.id.view_6);
    views.add(view_6);
    view_7 = (View) findViewById(R.id.view_7);
    views.add(view_7);
    view_8 = (View) findViewById(R.id.view_8);
    views.add(view_8);
    view_9 = (View) findViewById(R.id.view_9);
    views.add(view_9);
    view_10 = (View) findViewById(R.id.view_10);
    views.add(view_10);
    view_11 = (View) findViewById(R.id.view_11);
    views.add(view_11);
    view_12 = (View) findViewById(R.id.view_12);
    views.add(view_12);
    view_13 = (View) findViewById(R.id.view_13);
    views.add(view_13);
    view_14 = (View) findViewById(R.id.view_14);
    views.add(view_14);
    view_15 = (View) findViewById(R.id.view_15);
    views.add(view_15);
    view_16 = (View) findViewById(R.id.view_16);
    views.add(view_16);

    view_1.setOnClickListener(this);
    view_2.setOnClickListener(this);
    view_3.setOnClickListener(this);
    view_4.setOnClickListener(this);
    view_5.setOnClickListener(this);
    view_6.setOnClickListener(this);
    view_7.setOnClickListener(this);
    view_8.setOnClickListener(this);
    view_9.setOnClickListener(this);
    view_10.setOnClickListener(this);
    view_11.setOnClickListener(this);
    view_12.setOnClickListener(this);
    view_13.setOnClickListener(this);
    view_14.setOnClickListener(this);
    view_15.setOnClickListener(this);
    view_16.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Toggles the tapped view only. The listener is not told which view changed, so it has to
    // query the state itself.
    v.setSelected(!v.isSelected());
    if (null != mListener) {
      mListener.onViewItemSelectedChanged();
    }
  }

  public boolean[] getViewItemSelectedStatus() {
    // The array has the same length and order as views. For example, if only view_3 is selected,
    // the result is sixteen entries with just index 2 set to true.
    boolean[] items = new boolean[views.size()];
    for (int i = 0; i < items.length; i++) {
      items[i] = views.get(i).isSelected();
    }
    return items;
  }

  public boolean isSelectedAll() {
    for (View v : views) {
      if (!v.isSelected()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Unlike onClick, this does not call the listener.
   */
  public void setSelectAll(boolean isSelected) {
    for (View v : views) {
      v.setSelected(isSelected);
    }
  }

  public void setSelectedItems(boolean[] items) {
    // A null array changes nothing. A shorter array leaves the trailing views as they were. An
    // array longer than the list throws IndexOutOfBoundsException at views.get. The listener is
    // not called.
    for (int i = 0; items != null && i < items.length; i++) {
      views.get(i).setSelected(items[i]);
    }
  }
  
  public void setOnViewItemSelectedChangedListener(OnViewItemSelectedChangedListener listener) {
    mListener = listener;
  }
  
  public interface OnViewItemSelectedChangedListener{
    void onViewItemSelectedChanged();
  }
}
