/*
 * Gives typed access to fragment_pretreatment. It holds ten views (a ViewPager2, a TextView, two
 * ImageFilterView controls, four AppCompatTextView controls, a plain View and a LinearLayout) plus
 * an included title layout bound through CommTitleMBinding. inflate creates the tree and passes
 * the root to bind, which is the only caller of the private constructor, so every instance holds
 * all eleven references. Some field names differ from their IDs: bgControl comes from bg_control,
 * btnLeft from btn_left and tvIndicate from tv_indicate.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dallaza.allscan.R;

public final class FragmentPretreatmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBot;

  @NonNull
  public final LinearLayout bgControl;

  @NonNull
  public final AppCompatTextView btnAllSelect;

  @NonNull
  public final AppCompatTextView btnAreaSelect;

  @NonNull
  public final AppCompatTextView btnBack;

  @NonNull
  public final ImageFilterView btnLeft;

  @NonNull
  public final ImageFilterView btnRight;

  @NonNull
  public final AppCompatTextView btnRotating;

  /**
   * Holds the binding of the included title layout, not the included View itself.
   */
  @NonNull
  public final CommTitleMBinding commTitle;

  @NonNull
  public final TextView tvIndicate;

  @NonNull
  public final ViewPager2 vpMain;

  /**
   * Parameters arrive in the same order as bind's lookups. The root is kept private and exposed
   * through getRoot.
   */
  private FragmentPretreatmentBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBot,
      @NonNull LinearLayout bgControl, @NonNull AppCompatTextView btnAllSelect,
      @NonNull AppCompatTextView btnAreaSelect, @NonNull AppCompatTextView btnBack,
      @NonNull ImageFilterView btnLeft, @NonNull ImageFilterView btnRight,
      @NonNull AppCompatTextView btnRotating, @NonNull CommTitleMBinding commTitle,
      @NonNull TextView tvIndicate, @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.bgBot = bgBot;
    this.bgControl = bgControl;
    this.btnAllSelect = btnAllSelect;
    this.btnAreaSelect = btnAreaSelect;
    this.btnBack = btnBack;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnRotating = btnRotating;
    this.commTitle = commTitle;
    this.tvIndicate = tvIndicate;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPretreatmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPretreatmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches the root, and with
    // attachToParent true a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pretreatment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPretreatmentBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks to the code after this block, with id naming the view that was
    // absent. For example, a missing ViewPager2 leaves id as R.id.vpMain.
    missingId: {
      id = R.id.bgBot;
      View bgBot = rootView.findViewById(id);
      if (bgBot == null) {
        break missingId;
      }

      id = R.id.bg_control;
      LinearLayout bgControl = (LinearLayout) rootView.findViewById(id);
      if (bgControl == null) {
        break missingId;
      }

      id = R.id.btnAllSelect;
      AppCompatTextView btnAllSelect = (AppCompatTextView) rootView.findViewById(id);
      if (btnAllSelect == null) {
        break missingId;
      }

      id = R.id.btnAreaSelect;
      AppCompatTextView btnAreaSelect = (AppCompatTextView) rootView.findViewById(id);
      if (btnAreaSelect == null) {
        break missingId;
      }

      id = R.id.btnBack;
      AppCompatTextView btnBack = (AppCompatTextView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_left;
      ImageFilterView btnLeft = (ImageFilterView) rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      ImageFilterView btnRight = (ImageFilterView) rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btnRotating;
      AppCompatTextView btnRotating = (AppCompatTextView) rootView.findViewById(id);
      if (btnRotating == null) {
        break missingId;
      }

      id = R.id.commTitle;
      // The null check comes before CommTitleMBinding.bind, so an absent include is reported under
      // its own commTitle ID.
      View commTitle = rootView.findViewById(id);
      if (commTitle == null) {
        break missingId;
      }
      CommTitleMBinding binding_commTitle = CommTitleMBinding.bind(commTitle);

      id = R.id.tv_indicate;
      TextView tvIndicate = (TextView) rootView.findViewById(id);
      if (tvIndicate == null) {
        break missingId;
      }

      id = R.id.vpMain;
      ViewPager2 vpMain = (ViewPager2) rootView.findViewById(id);
      if (vpMain == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentPretreatmentBinding((ConstraintLayout) rootView, bgBot, bgControl,
          btnAllSelect, btnAreaSelect, btnBack, btnLeft, btnRight, btnRotating, binding_commTitle,
          tvIndicate, vpMain);
    }
    // getResourceName turns the numeric ID into its full name, such as
    // com.dallaza.allscan:id/vpMain, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
