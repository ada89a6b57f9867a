/*
 * Every layout lookup here comes back empty. The layout id table and the tag table hold no
 * entries, so both getDataBinder overloads return null and getLayoutId returns 0. Only
 * convertBrIdToString has data, a fixed table from binding property ids to names.
 * collectDependencies returns one other mapper that a caller merging mappers can query next.
 */
package com.alnovex.venuewallet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data binding mapper of the wallet module: it binds no layouts of its own, only names its
 * binding ids and hands the base adapters on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing is ever put into this array, so get returns the default 0 for every layoutId and the
   * tag checks below never run.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)>0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)>0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // The tag map is empty, so tmpVal is always null and the result is always 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 41 map to names; any other id, such as 42 or -1, gets null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Initial capacity matches the entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(42);

    static {
      // Id 0 names _all; ids 1 to 41 follow the property names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "address");
      sKeys.put(2, "appIcon");
      sKeys.put(3, "birthDate");
      sKeys.put(4, "buttonText");
      sKeys.put(5, "city");
      sKeys.put(6, "email");
      sKeys.put(7, "event");
      sKeys.put(8, "firstName");
      sKeys.put(9, "gallery");
      sKeys.put(10, "game");
      sKeys.put(11, "home");
      sKeys.put(12, "image");
      sKeys.put(13, "item");
      sKeys.put(14, "itemTitle");
      sKeys.put(15, "lastName");
      sKeys.put(16, "media");
      sKeys.put(17, "message");
      sKeys.put(18, "model");
      sKeys.put(19, "name");
      sKeys.put(20, "news");
      sKeys.put(21, "phoneNumber");
      sKeys.put(22, "photo");
      sKeys.put(23, "photoUrl");
      sKeys.put(24, "player");
      sKeys.put(25, "query");
      sKeys.put(26, "rank");
      sKeys.put(27, "showBuyTickets");
      sKeys.put(28, "showRecap");
      sKeys.put(29, "showTuneIn");
      sKeys.put(30, "state");
      sKeys.put(31, "story");
      sKeys.put(32, "switchValue");
      sKeys.put(33, "teamColor");
      sKeys.put(34, "teamLogo");
      sKeys.put(35, "title");
      sKeys.put(36, "type");
      sKeys.put(37, "user");
      sKeys.put(38, "username");
      sKeys.put(39, "value");
      sKeys.put(40, "visitor");
      sKeys.put(41, "zip");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
