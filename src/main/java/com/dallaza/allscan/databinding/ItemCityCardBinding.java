/*
 * Binds R.layout.item_city_card: a LinearLayout root, exposed both as the private root and as
 * container, that holds a TextView cityName. bind looks up cityName by ID and throws with its
 * resource name if it is missing. inflate wraps inflation and optional attachment around bind.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class ItemCityCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final LinearLayout container;

  private ItemCityCardBinding(@NonNull LinearLayout rootView, @NonNull TextView cityName,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.cityName = cityName;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_city_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.city_name;
      TextView cityName = rootView.findViewById(id);
      if (cityName == null) {
        break missingId;
      }

      // container is the root cast, not a child found by ID, so getRoot() and container return the
      // same object.
      LinearLayout container = (LinearLayout) rootView;

      return new ItemCityCardBinding((LinearLayout) rootView, cityName, container);
    }
    // The only possible value of id here is R.id.city_name, since that is the block's single
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
