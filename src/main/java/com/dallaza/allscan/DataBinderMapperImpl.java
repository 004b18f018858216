/*
 * Connects the data-binding runtime to the generated binding classes for twelve layouts of this
 * module. A layout resource id is first mapped by a SparseIntArray to a local constant from 1 to
 * 12. The switch in getDataBinder then checks the root view's tag string and builds the matching
 * binding. getLayoutId does the reverse lookup, from a tag string to a resource id, through
 * InnerLayoutIdLookup. collectDependencies returns the mappers of seven other modules, so the
 * runtime can also resolve those modules' layouts. convertBrIdToString names binding variable ids
 * through InnerBrLookup.
 */
package com.dallaza.allscan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallaza.allscan.databinding.BottomFilterBindingImpl;
import com.dallaza.allscan.databinding.FragmentDoctConvertBindingImpl;
import com.dallaza.allscan.databinding.FragmentDoctConvertDealBindingImpl;
import com.dallaza.allscan.databinding.FragmentEditImgBindingImpl;
import com.dallaza.allscan.databinding.FragmentResultBindingImpl;
import com.dallaza.allscan.databinding.FragmentSeeAllThingBindingImpl;
import com.dallaza.allscan.databinding.FragmentWebBindingImpl;
import com.dallaza.allscan.databinding.ItemFileConvertBindingImpl;
import com.dallaza.allscan.databinding.ItemFileConvertTitleBindingImpl;
import com.dallaza.allscan.databinding.ItemSeeAllThingContentBindingImpl;
import com.dallaza.allscan.databinding.ItemVipRuleBindingImpl;
import com.dallaza.allscan.databinding.PayExternalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key. The value 0
   * therefore means "not a layout of this module", and the "> 0" checks in both getDataBinder
   * overloads depend on it.
   */
  private static final int LAYOUT_BOTTOMFILTER = 1;

  private static final int LAYOUT_FRAGMENTDOCTCONVERT = 2;

  private static final int LAYOUT_FRAGMENTDOCTCONVERTDEAL = 3;

  private static final int LAYOUT_FRAGMENTEDITIMG = 4;

  private static final int LAYOUT_FRAGMENTRESULT = 5;

  private static final int LAYOUT_FRAGMENTSEEALLTHING = 6;

  private static final int LAYOUT_FRAGMENTWEB = 7;

  private static final int LAYOUT_ITEMFILECONVERT = 8;

  private static final int LAYOUT_ITEMFILECONVERTTITLE = 9;

  private static final int LAYOUT_ITEMSEEALLTHINGCONTENT = 10;

  private static final int LAYOUT_ITEMVIPRULE = 11;

  private static final int LAYOUT_PAYEXTERNAL = 12;

  /**
   * Keys are R.layout values and values are the local constants above; the initial capacity of 12
   * matches the twelve entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // The static block runs once when the class loads, so the table is complete before any lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_filter, LAYOUT_BOTTOMFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_doct_convert, LAYOUT_FRAGMENTDOCTCONVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_doct_convert_deal, LAYOUT_FRAGMENTDOCTCONVERTDEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_img, LAYOUT_FRAGMENTEDITIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_result, LAYOUT_FRAGMENTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_see_all_thing, LAYOUT_FRAGMENTSEEALLTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web, LAYOUT_FRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_convert, LAYOUT_ITEMFILECONVERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_convert_title, LAYOUT_ITEMFILECONVERTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_see_all_thing_content, LAYOUT_ITEMSEEALLTHINGCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vip_rule, LAYOUT_ITEMVIPRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_external, LAYOUT_PAYEXTERNAL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 equals the number of mappers added below; the order of the list is the
    // order in which they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.allenliu.versionchecklib.DataBinderMapperImpl());
    result.add(new com.android.common.DataBinderMapperImpl());
    result.add(new com.hjq.permissions.DataBinderMapperImpl());
    result.add(new com.dallaza.service.DataBinderMapperImpl());
    result.add(new com.yarolegovich.discretescrollview.DataBinderMapperImpl());
    result.add(new me.pqpo.smartcropperlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is not a key, so get returns 0, the if is skipped,
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is expected to be exactly "layout/<layout name>_0", the same strings that are
      // registered in InnerLayoutIdLookup.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag is an error here, not a null result.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag string and throws IllegalArgumentException, with the
      // tag it received, for any other value. Every constant from 1 to 12 has a case, so the
      // switch always returns or throws for a known layout.
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMFILTER: {
          if("layout/bottom_filter_0".equals(tag)) {
            return new BottomFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCTCONVERT: {
          if("layout/fragment_doct_convert_0".equals(tag)) {
            return new FragmentDoctConvertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doct_convert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCTCONVERTDEAL: {
          if("layout/fragment_doct_convert_deal_0".equals(tag)) {
            return new FragmentDoctConvertDealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doct_convert_deal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITIMG: {
          if("layout/fragment_edit_img_0".equals(tag)) {
            return new FragmentEditImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_img is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULT: {
          if("layout/fragment_result_0".equals(tag)) {
            return new FragmentResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEEALLTHING: {
          if("layout/fragment_see_all_thing_0".equals(tag)) {
            return new FragmentSeeAllThingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_see_all_thing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEB: {
          if("layout/fragment_web_0".equals(tag)) {
            return new FragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILECONVERT: {
          if("layout/item_file_convert_0".equals(tag)) {
            return new ItemFileConvertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_convert is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILECONVERTTITLE: {
          if("layout/item_file_convert_title_0".equals(tag)) {
            return new ItemFileConvertTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_convert_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEEALLTHINGCONTENT: {
          if("layout/item_see_all_thing_content_0".equals(tag)) {
            return new ItemSeeAllThingContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_see_all_thing_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPRULE: {
          if("layout/item_vip_rule_0".equals(tag)) {
            return new ItemVipRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYEXTERNAL: {
          if("layout/pay_external_0".equals(tag)) {
            return new PayExternalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_external is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout in this table is handled as multi-root. Even a known, tagged layout falls through
    // to null here; the only effect is the tag check on the first view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag returns 0, the same value returned for an unregistered tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_web_0" yields R.layout.fragment_web. The null check avoids
    // unboxing a missing entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This returns null for any id other than 0, the only registered key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Holds the single mapping 0 to "_all"; no other variable ids are registered in this module.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    /**
     * The private constructor leaves the class usable only through its static table.
     */
    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys must match, character for character, the tag strings compared in getDataBinder, so the
     * two tables have to be edited together.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/bottom_filter_0", R.layout.bottom_filter);
      sKeys.put("layout/fragment_doct_convert_0", R.layout.fragment_doct_convert);
      sKeys.put("layout/fragment_doct_convert_deal_0", R.layout.fragment_doct_convert_deal);
      sKeys.put("layout/fragment_edit_img_0", R.layout.fragment_edit_img);
      sKeys.put("layout/fragment_result_0", R.layout.fragment_result);
      sKeys.put("layout/fragment_see_all_thing_0", R.layout.fragment_see_all_thing);
      sKeys.put("layout/fragment_web_0", R.layout.fragment_web);
      sKeys.put("layout/item_file_convert_0", R.layout.item_file_convert);
      sKeys.put("layout/item_file_convert_title_0", R.layout.item_file_convert_title);
      sKeys.put("layout/item_see_all_thing_content_0", R.layout.item_see_all_thing_content);
      sKeys.put("layout/item_vip_rule_0", R.layout.item_vip_rule);
      sKeys.put("layout/pay_external_0", R.layout.pay_external);
    }

    private InnerLayoutIdLookup() {}
  }
}
