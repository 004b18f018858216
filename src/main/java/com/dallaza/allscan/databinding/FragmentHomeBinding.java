/*
 * Gives typed access to fragment_home, whose RelativeLayout root holds an included top section,
 * two header-type frames, a refresh layout, two slide layouts, a scroll view, a list, a status bar
 * spacer, a toolbar and two image views. inflate builds the tree, and bind fetches all twelve by
 * ID in a fixed order, stopping at the first one missing and throwing. Only bind calls the private
 * constructor, so every instance holds all twelve references. getRoot returns the RelativeLayout
 * for the caller to attach or set as content.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;
import com.dallaza.allscan.wedgit.myscrool.MinVerticalMarginFrameLayout;
import com.dallaza.allscan.wedgit.myscrool.SlideBarLayout;
import com.dallaza.allscan.wedgit.myscrool.SlideLayout;
import com.dallaza.allscan.wedgit.refresh.RefreshViewLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of the included top layout, made by HomeTopBinding.bind from the view with ID homeTop.
   */
  @NonNull
  public final HomeTopBinding homeTop;

  @NonNull
  public final MinVerticalMarginFrameLayout layHeader;

  @NonNull
  public final RefreshViewLayout layRefresh;

  @NonNull
  public final SlideLayout laySlide;

  @NonNull
  public final SlideBarLayout laySlideBar;

  @NonNull
  public final MinVerticalMarginFrameLayout laySlider;

  @NonNull
  public final NestedScrollView nstTop;

  @NonNull
  public final RecyclerView rvAll;

  /**
   * Looked up under the ID status_bar_view and kept as a plain View without a cast.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView txMsg;

  @NonNull
  public final AppCompatImageView txVip;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull HomeTopBinding homeTop,
      @NonNull MinVerticalMarginFrameLayout layHeader, @NonNull RefreshViewLayout layRefresh,
      @NonNull SlideLayout laySlide, @NonNull SlideBarLayout laySlideBar,
      @NonNull MinVerticalMarginFrameLayout laySlider, @NonNull NestedScrollView nstTop,
      @NonNull RecyclerView rvAll, @NonNull View statusBarView, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView txMsg, @NonNull AppCompatImageView txVip) {
    this.rootView = rootView;
    this.homeTop = homeTop;
    this.layHeader = layHeader;
    this.layRefresh = layRefresh;
    this.laySlide = laySlide;
    this.laySlideBar = laySlideBar;
    this.laySlider = laySlider;
    this.nstTop = nstTop;
    this.rvAll = rvAll;
    this.statusBarView = statusBarView;
    this.toolbar = toolbar;
    this.txMsg = txMsg;
    this.txVip = txVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the parent only supplies layout
    // params and addView does the attaching. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the missing view's ID, which becomes the
    // resource name in the exception. For example, an absent toolbar leaves id as R.id.toolbar.
    missingId: {
      id = R.id.homeTop;
      View homeTop = rootView.findViewById(id);
      // homeTop uses a positive test instead of a break. If it is null, the block ends without a
      // return and the exception reports R.id.homeTop.
      if (homeTop != null) {
        // HomeTopBinding.bind runs before any of the remaining lookups.
        HomeTopBinding binding_homeTop = HomeTopBinding.bind(homeTop);
        id = R.id.layHeader;
        MinVerticalMarginFrameLayout layHeader = (MinVerticalMarginFrameLayout) rootView.findViewById(id);
        if (layHeader == null) {
          break missingId;
        }

        id = R.id.layRefresh;
        RefreshViewLayout layRefresh = (RefreshViewLayout) rootView.findViewById(id);
        if (layRefresh == null) {
          break missingId;
        }

        id = R.id.laySlide;
        SlideLayout laySlide = (SlideLayout) rootView.findViewById(id);
        if (laySlide == null) {
          break missingId;
        }

        id = R.id.laySlideBar;
        SlideBarLayout laySlideBar = (SlideBarLayout) rootView.findViewById(id);
        if (laySlideBar == null) {
          break missingId;
        }

        id = R.id.laySlider;
        MinVerticalMarginFrameLayout laySlider = (MinVerticalMarginFrameLayout) rootView.findViewById(id);
        if (laySlider == null) {
          break missingId;
        }

        id = R.id.nstTop;
        NestedScrollView nstTop = (NestedScrollView) rootView.findViewById(id);
        if (nstTop == null) {
          break missingId;
        }

        id = R.id.rvAll;
        RecyclerView rvAll = (RecyclerView) rootView.findViewById(id);
        if (rvAll == null) {
          break missingId;
        }

        id = R.id.status_bar_view;
        View statusBarView = rootView.findViewById(id);
        if (statusBarView == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) rootView.findViewById(id);
        if (toolbar == null) {
          break missingId;
        }

        id = R.id.tx_msg;
        AppCompatImageView txMsg = (AppCompatImageView) rootView.findViewById(id);
        if (txMsg == null) {
          break missingId;
        }

        id = R.id.tx_vip;
        AppCompatImageView txVip = (AppCompatImageView) rootView.findViewById(id);
        if (txVip == null) {
          break missingId;
        }

        // The root cast requires the top view of fragment_home to be a RelativeLayout, or it
        // throws ClassCastException.
        return new FragmentHomeBinding((RelativeLayout) rootView, binding_homeTop, layHeader,
            layRefresh, laySlide, laySlideBar, laySlider, nstTop, rvAll, statusBarView, toolbar,
            txMsg, txVip);
      }
    }
    // getResourceName turns the numeric ID into its full name, so the message names the layout
    // entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
