/*
 * Maps the one data-binding layout, activity_er_play, to ActivityErPlayBindingImpl. A resource
 * layout id is turned into a local index through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is
 * then checked against "layout/activity_er_play_0" and the binding is built. getLayoutId does the
 * reverse lookup from tag to resource id. Layouts not listed here return null, and
 * collectDependencies adds the base adapters mapper.
 */
package com.zaldefen.ulifeplus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldefen.ulifeplus.databinding.ActivityErPlayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  private static final int LAYOUT_ACTIVITYERPLAY = 1;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaldefen.ulifeplus.R.layout.activity_er_play, LAYOUT_ACTIVITYERPLAY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an unknown key, which is why local indexes start at 1 and the
    // check is > 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYERPLAY: {
          // A known layout whose tag doesn't match throws instead of returning null.
          if ("layout/activity_er_play_0".equals(tag)) {
            return new ActivityErPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_er_play is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has several root views, so the switch has no cases and a tagged array still
      // yields null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0, the same not-found value used by the layout lookup above.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_er_play_0", com.zaldefen.ulifeplus.R.layout.activity_er_play);
    }
  }
}
