/*
 * Binds the fragment_camera layout to typed fields for the camera screen's preview, buttons,
 * option rows and grid lines. inflate builds the tree without attaching it, adds it to the parent
 * only when asked, then calls bind. Fields marked @Nullable are looked up without a check and stay
 * null when the inflated layout lacks them. Those marked @NonNull are required: bind throws a
 * NullPointerException naming the first missing one in lookup order. ivGuidRoot is not a view but
 * a nested ViewCardGuidBinding, built only when its view exists.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public final class FragmentCameraBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final View bgBot;

  @Nullable
  public final View bgTop;

  @Nullable
  public final ImageFilterView btnArrow;

  @Nullable
  public final ImageFilterView btnBack;

  /**
   * Required: bind fails before construction if this view is absent, so a built binding never
   * holds null here.
   */
  @NonNull
  public final ImageButton btnFlash;

  @NonNull
  public final ImageButton btnFlashAuto;

  @NonNull
  public final ImageButton btnFlashOff;

  @NonNull
  public final ImageButton btnFlashOn;

  @NonNull
  public final ImageButton btnGallery;

  @NonNull
  public final ImageButton btnGrid;

  @NonNull
  public final ImageButton btnHdr;

  @Nullable
  public final ImageButton btnSwitchCamera;

  @Nullable
  public final ImageFilterView btnSwitchPhoto;

  @NonNull
  public final ImageButton btnTakePicture;

  @NonNull
  public final ImageButton btnTimer;

  @NonNull
  public final ImageButton btnTimer10;

  @NonNull
  public final ImageButton btnTimer3;

  @NonNull
  public final ImageButton btnTimerOff;

  /**
   * Optional view from the DiscreteScrollView library, looked up by the id forecast_city_picker.
   */
  @Nullable
  public final DiscreteScrollView forecastCityPicker;

  /**
   * The four grid line views and groupGridLines are all required.
   */
  @NonNull
  public final View gridHorizontal1;

  @NonNull
  public final View gridHorizontal2;

  @NonNull
  public final View gridVertical1;

  @NonNull
  public final View gridVertical2;

  /**
   * A ConstraintLayout Group; bind requires it to be present.
   */
  @NonNull
  public final Group groupGridLines;

  /**
   * Holds a binding rather than a view: ViewCardGuidBinding.bind is run over the view with id
   * ivGuidRoot, and this stays null when that view is absent.
   */
  @Nullable
  public final ViewCardGuidBinding ivGuidRoot;

  @Nullable
  public final ImageFilterView ivIndicate;

  @Nullable
  public final ImageFilterView ivMask;

  /**
   * Required, like llTimerOptions below.
   */
  @NonNull
  public final LinearLayout llFlashOptions;

  @NonNull
  public final LinearLayout llTimerOptions;

  @Nullable
  public final RecyclerView rvCard;

  /**
   * Required TextView, looked up by the id tvCountDown.
   */
  @NonNull
  public final TextView tvCountDown;

  /**
   * Optional, typed as AppCompatTextView, so the view with this id must be one or the cast in bind
   * fails.
   */
  @Nullable
  public final AppCompatTextView tvImgNum;

  @Nullable
  public final TextView tvIndicate;

  @Nullable
  public final View viewBg2;

  /**
   * Required CameraX PreviewView and the last view bind checks.
   */
  @NonNull
  public final PreviewView viewFinder;

  private FragmentCameraBinding(@NonNull ConstraintLayout rootView, @Nullable View bgBot,
      @Nullable View bgTop, @Nullable ImageFilterView btnArrow, @Nullable ImageFilterView btnBack,
      @NonNull ImageButton btnFlash, @NonNull ImageButton btnFlashAuto,
      @NonNull ImageButton btnFlashOff, @NonNull ImageButton btnFlashOn,
      @NonNull ImageButton btnGallery, @NonNull ImageButton btnGrid, @NonNull ImageButton btnHdr,
      @Nullable ImageButton btnSwitchCamera, @Nullable ImageFilterView btnSwitchPhoto,
      @NonNull ImageButton btnTakePicture, @NonNull ImageButton btnTimer,
      @NonNull ImageButton btnTimer10, @NonNull ImageButton btnTimer3,
      @NonNull ImageButton btnTimerOff, @Nullable DiscreteScrollView forecastCityPicker,
      @NonNull View gridHorizontal1, @NonNull View gridHorizontal2, @NonNull View gridVertical1,
      @NonNull View gridVertical2, @NonNull Group groupGridLines,
      @Nullable ViewCardGuidBinding ivGuidRoot, @Nullable ImageFilterView ivIndicate,
      @Nullable ImageFilterView ivMask, @NonNull LinearLayout llFlashOptions,
      @NonNull LinearLayout llTimerOptions, @Nullable RecyclerView rvCard,
      @NonNull TextView tvCountDown, @Nullable AppCompatTextView tvImgNum,
      @Nullable TextView tvIndicate, @Nullable View viewBg2, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bgBot = bgBot;
    this.bgTop = bgTop;
    this.btnArrow = btnArrow;
    this.btnBack = btnBack;
    this.btnFlash = btnFlash;
    this.btnFlashAuto = btnFlashAuto;
    this.btnFlashOff = btnFlashOff;
    this.btnFlashOn = btnFlashOn;
    this.btnGallery = btnGallery;
    this.btnGrid = btnGrid;
    this.btnHdr = btnHdr;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnSwitchPhoto = btnSwitchPhoto;
    this.btnTakePicture = btnTakePicture;
    this.btnTimer = btnTimer;
    this.btnTimer10 = btnTimer10;
    this.btnTimer3 = btnTimer3;
    this.btnTimerOff = btnTimerOff;
    this.forecastCityPicker = forecastCityPicker;
    this.gridHorizontal1 = gridHorizontal1;
    this.gridHorizontal2 = gridHorizontal2;
    this.gridVertical1 = gridVertical1;
    this.gridVertical2 = gridVertical2;
    this.groupGridLines = groupGridLines;
    this.ivGuidRoot = ivGuidRoot;
    this.ivIndicate = ivIndicate;
    this.ivMask = ivMask;
    this.llFlashOptions = llFlashOptions;
    this.llTimerOptions = llTimerOptions;
    this.rvCard = rvCard;
    this.tvCountDown = tvCountDown;
    this.tvImgNum = tvImgNum;
    this.tvIndicate = tvIndicate;
    this.viewBg2 = viewBg2;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the inflated root; the parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Optional views may be null; id holds each required view's id so a missing one can be named.
    int id;
    missingId: {
      // Optional lookups leave id untouched, because a null result is kept rather than reported.
      View bgBot = rootView.findViewById(R.id.bgBot);
      View bgTop = rootView.findViewById(R.id.bgTop);
      ImageFilterView btnArrow = (ImageFilterView) rootView.findViewById(R.id.btnArrow);
      ImageFilterView btnBack = (ImageFilterView) rootView.findViewById(R.id.btnBack);
      // id is set before each required lookup, so when the check below breaks out, id still names
      // the view that was missing.
      id = R.id.btnFlash;
      ImageButton btnFlash = (ImageButton) rootView.findViewById(id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnFlashAuto;
      ImageButton btnFlashAuto = (ImageButton) rootView.findViewById(id);
      if (btnFlashAuto == null) {
        break missingId;
      }

      id = R.id.btnFlashOff;
      ImageButton btnFlashOff = (ImageButton) rootView.findViewById(id);
      if (btnFlashOff == null) {
        break missingId;
      }

      id = R.id.btnFlashOn;
      ImageButton btnFlashOn = (ImageButton) rootView.findViewById(id);
      if (btnFlashOn == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      ImageButton btnGallery = (ImageButton) rootView.findViewById(id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnGrid;
      ImageButton btnGrid = (ImageButton) rootView.findViewById(id);
      if (btnGrid == null) {
        break missingId;
      }

      id = R.id.btnHdr;
      ImageButton btnHdr = (ImageButton) rootView.findViewById(id);
      if (btnHdr == null) {
        break missingId;
      }

      // Two optional lookups sit between required ones; id still holds btnHdr's id, which is
      // harmless because no break follows them.
      ImageButton btnSwitchCamera = (ImageButton) rootView.findViewById(R.id.btnSwitchCamera);
      ImageFilterView btnSwitchPhoto = (ImageFilterView) rootView.findViewById(R.id.btnSwitchPhoto);
      id = R.id.btnTakePicture;
      ImageButton btnTakePicture = (ImageButton) rootView.findViewById(id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.btnTimer;
      ImageButton btnTimer = (ImageButton) rootView.findViewById(id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.btnTimer10;
      ImageButton btnTimer10 = (ImageButton) rootView.findViewById(id);
      if (btnTimer10 == null) {
        break missingId;
      }

      id = R.id.btnTimer3;
      ImageButton btnTimer3 = (ImageButton) rootView.findViewById(id);
      if (btnTimer3 == null) {
        break missingId;
      }

      id = R.id.btnTimerOff;
      ImageButton btnTimerOff = (ImageButton) rootView.findViewById(id);
      if (btnTimerOff == null) {
        break missingId;
      }

      // Optional picker lookup, kept even when null.
      DiscreteScrollView forecastCityPicker = (DiscreteScrollView) rootView.findViewById(R.id.forecast_city_picker);
      id = R.id.gridHorizontal1;
      View gridHorizontal1 = rootView.findViewById(id);
      if (gridHorizontal1 == null) {
        break missingId;
      }

      id = R.id.gridHorizontal2;
      View gridHorizontal2 = rootView.findViewById(id);
      if (gridHorizontal2 == null) {
        break missingId;
      }

      id = R.id.gridVertical1;
      View gridVertical1 = rootView.findViewById(id);
      if (gridVertical1 == null) {
        break missingId;
      }

      id = R.id.gridVertical2;
      View gridVertical2 = rootView.findViewById(id);
      if (gridVertical2 == null) {
        break missingId;
      }

      id = R.id.groupGridLines;
      Group groupGridLines = (Group) rootView.findViewById(id);
      if (groupGridLines == null) {
        break missingId;
      }

      // Looks up the included view first, so an absent view leaves ivGuidRootBinding null instead
      // of passing null to ViewCardGuidBinding.bind.
      View ivGuidRoot = rootView.findViewById(R.id.ivGuidRoot);
      ViewCardGuidBinding ivGuidRootBinding = null;
      if (ivGuidRoot != null) {
        ivGuidRootBinding = ViewCardGuidBinding.bind(ivGuidRoot);
      }
      // Optional image views, kept as found.
      ImageFilterView ivIndicate = (ImageFilterView) rootView.findViewById(R.id.ivIndicate);
      ImageFilterView ivMask = (ImageFilterView) rootView.findViewById(R.id.ivMask);
      id = R.id.llFlashOptions;
      LinearLayout llFlashOptions = (LinearLayout) rootView.findViewById(id);
      if (llFlashOptions == null) {
        break missingId;
      }

      id = R.id.llTimerOptions;
      LinearLayout llTimerOptions = (LinearLayout) rootView.findViewById(id);
      if (llTimerOptions == null) {
        break missingId;
      }

      // Optional RecyclerView, kept even when null.
      RecyclerView rvCard = (RecyclerView) rootView.findViewById(R.id.rvCard);
      id = R.id.tvCountDown;
      TextView tvCountDown = (TextView) rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      // Three more optional views; a null result for any of them is passed on to the constructor.
      AppCompatTextView tvImgNum = (AppCompatTextView) rootView.findViewById(R.id.tvImgNum);
      TextView tvIndicate = (TextView) rootView.findViewById(R.id.tvIndicate);
      View viewBg2 = rootView.findViewById(R.id.viewBg2);
      // viewFinder is checked last, so it is named only when every earlier required view was
      // found.
      id = R.id.viewFinder;
      PreviewView viewFinder = (PreviewView) rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, and the nested ivGuidRootBinding is
      // passed here, not the raw ivGuidRoot view.
      return new FragmentCameraBinding((ConstraintLayout) rootView, bgBot, bgTop, btnArrow, btnBack,
          btnFlash, btnFlashAuto, btnFlashOff, btnFlashOn, btnGallery, btnGrid, btnHdr,
          btnSwitchCamera, btnSwitchPhoto, btnTakePicture, btnTimer, btnTimer10, btnTimer3,
          btnTimerOff, forecastCityPicker, gridHorizontal1, gridHorizontal2, gridVertical1,
          gridVertical2, groupGridLines, ivGuidRootBinding, ivIndicate, ivMask, llFlashOptions,
          llTimerOptions, rvCard, tvCountDown, tvImgNum, tvIndicate, viewBg2, viewFinder);
    }
    // Reached only through a break, when id holds the last required id assigned, which is the one
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
