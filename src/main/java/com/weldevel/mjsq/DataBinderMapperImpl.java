/*
 * Maps this module's two binding layouts to their binding classes for the data binding library. A
 * layout resource ID is first turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder then checks the root view's tag against the expected layout tag before building
 * the binding. getLayoutId goes the other way, from a tag to a resource ID, and
 * collectDependencies adds the library's base mapper.
 */
package com.weldevel.mjsq;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.weldevel.mjsq.databinding.ActivityNearLockBindingImpl;
import com.weldevel.mjsq.databinding.LockAddListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYNEARLOCK = 1;

  private static final int LAYOUT_LOCKADDLISTITEM = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0 means
   * the layout is not one of these.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_near_lock, LAYOUT_ACTIVITYNEARLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lock_add_list_item, LAYOUT_LOCKADDLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts not in the table fall through to null.
    if(localizedLayoutId > 0) {
      // The root view must carry its layout tag; a missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYNEARLOCK: {
          // The tag must match exactly. For example, "layout/activity_near_lock_0" builds
          // ActivityNearLockBindingImpl, and any other tag throws IllegalArgumentException.
          if ("layout/activity_near_lock_0".equals(tag)) {
            return new ActivityNearLockBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_near_lock is invalid. Received: " + tag);
        }
        case LAYOUT_LOCKADDLISTITEM: {
          if ("layout/lock_add_list_item_0".equals(tag)) {
            return new LockAddListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lock_add_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // In the multi-root variant the switch has no cases, so a known layout still ends in null,
    // after the same tag check on the first view.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag that is not in the map gives 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is mapped, to "_all"; every other ID yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapter mapper is listed so that its bindings resolve as well.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_near_lock_0", com.weldevel.mjsq.R.layout.activity_near_lock);
      sKeys.put("layout/lock_add_list_item_0", com.weldevel.mjsq.R.layout.lock_add_list_item);
    }
  }
}
