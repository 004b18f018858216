/*
 * Resolves data bindings for the one data-binding layout of this module. layoutIds maps
 * R.layout.base_fragment_layout to local number 1. getDataBinder then requires the root's tag to
 * equal "layout/base_fragment_layout_0" before it creates BaseFragmentLayoutBindingImpl, and
 * getLayoutId performs the reverse lookup from the tag. Layouts missing from the table get null or
 * 0, and collectDependencies adds the base adapters mapper as a dependency.
 */
package com.android.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.common.databinding.BaseFragmentLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layout (base_fragment_layout) to its generated binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local number must be above 0, because SparseIntArray.get returns 0 for an unknown id and
   * the checks below treat 0 as "not this module's layout".
   */
  private static final int LAYOUT_BASEFRAGMENTLAYOUT = 1;

  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.base_fragment_layout, LAYOUT_BASEFRAGMENTLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An unknown layout skips straight to null. The known layout throws a RuntimeException if its
    // root has no tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEFRAGMENTLAYOUT: {
          // The match is exact. For example, the tag "layout/base_fragment_layout_1" reaches the
          // IllegalArgumentException below.
          if ("layout/base_fragment_layout_0".equals(tag)) {
            return new BaseFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only the first view's tag is checked. No case here builds a binding from several roots, so
    // even a tagged known layout returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag check: for example, "layout/base_fragment_layout_0" maps back
    // to R.layout.base_fragment_layout. An unknown tag returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered and maps to "_all". Every other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // This key must stay equal to the tag string checked in getDataBinder, or the two lookups
      // will disagree.
      sKeys.put("layout/base_fragment_layout_0", R.layout.base_fragment_layout);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
