/*
 * Holds typed references to the eight child views of R.layout.home_top under a ConstraintLayout
 * root: two scan text views, a MagicIndicator, four text views and a ViewPager2. The inflate
 * overloads create the layout unattached, add it to the parent only on request, and pass it to
 * bind. bind looks up each view by ID in a fixed order and stops at the first one it cannot find.
 * After bind returns, callers read the public final fields, and nothing beyond these references is
 * kept.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dallaza.allscan.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class HomeTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnScanContent;

  @NonNull
  public final AppCompatTextView btnScanText;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final AppCompatTextView tx01;

  @NonNull
  public final AppCompatTextView tx02;

  @NonNull
  public final AppCompatTextView tx03;

  @NonNull
  public final AppCompatTextView tx04;

  @NonNull
  public final ViewPager2 vpTop;

  private HomeTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnScanContent, @NonNull AppCompatTextView btnScanText,
      @NonNull MagicIndicator magicIndicator, @NonNull AppCompatTextView tx01,
      @NonNull AppCompatTextView tx02, @NonNull AppCompatTextView tx03,
      @NonNull AppCompatTextView tx04, @NonNull ViewPager2 vpTop) {
    this.rootView = rootView;
    this.btnScanContent = btnScanContent;
    this.btnScanText = btnScanText;
    this.magicIndicator = magicIndicator;
    this.tx01 = tx01;
    this.tx02 = tx02;
    this.tx03 = tx03;
    this.tx04 = tx04;
    this.vpTop = vpTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToParent false, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater compute layout params while the view stays detached. addView
    // below attaches it only when asked, and with attachToParent true a null parent is
    // dereferenced.
    View root = inflater.inflate(R.layout.home_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTopBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names exactly the view
    // that was missing.
    int id;
    // Each break leaves this labelled block and skips the constructor. For example, if
    // magic_indicator is absent, id equals R.id.magic_indicator and the two lookups before it have
    // already succeeded.
    missingId: {
      id = R.id.btn_scan_content;
      AppCompatTextView btnScanContent = rootView.findViewById(id);
      if (btnScanContent == null) {
        break missingId;
      }

      id = R.id.btn_scan_text;
      AppCompatTextView btnScanText = rootView.findViewById(id);
      if (btnScanText == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.tx01;
      AppCompatTextView tx01 = rootView.findViewById(id);
      if (tx01 == null) {
        break missingId;
      }

      id = R.id.tx02;
      AppCompatTextView tx02 = rootView.findViewById(id);
      if (tx02 == null) {
        break missingId;
      }

      id = R.id.tx03;
      AppCompatTextView tx03 = rootView.findViewById(id);
      if (tx03 == null) {
        break missingId;
      }

      id = R.id.tx04;
      AppCompatTextView tx04 = rootView.findViewById(id);
      if (tx04 == null) {
        break missingId;
      }

      id = R.id.vpTop;
      ViewPager2 vpTop = rootView.findViewById(id);
      if (vpTop == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; a root that is not a
      // ConstraintLayout fails this cast.
      return new HomeTopBinding((ConstraintLayout) rootView, btnScanContent, btnScanText,
          magicIndicator, tx01, tx02, tx03, tx04, vpTop);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message names the view
    // the binding expected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
