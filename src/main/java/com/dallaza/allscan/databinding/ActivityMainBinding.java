package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;
import com.dallaza.allscan.wedgit.OneBottomNavigationBar;

/**
 * View binding for the activity_main layout. It holds the root ConstraintLayout, a camera image
 * view, a FrameLayout container and an OneBottomNavigationBar. The static inflate methods create
 * the tree and delegate to bind. bind resolves the three ids in order and either returns a fully
 * populated binding or throws naming the first missing id.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView fabCamera;

  @NonNull
  public final FrameLayout mainFragment;

  @NonNull
  public final OneBottomNavigationBar oneBottomLayout;

  /**
   * The constructor is private, so callers must go through inflate or bind, which guarantee that
   * all three views exist.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView fabCamera,
      @NonNull FrameLayout mainFragment,
      @NonNull OneBottomNavigationBar oneBottomLayout) {
    this.rootView = rootView;
    this.fabCamera = fabCamera;
    this.mainFragment = mainFragment;
    this.oneBottomLayout = oneBottomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared error
    // path, with id still holding the failing id.
    missingId: {
      id = R.id.fabCamera;
      ImageFilterView fabCamera = rootView.findViewById(id);
      if (fabCamera == null) {
        break missingId;
      }

      id = R.id.mainFragment;
      FrameLayout mainFragment = rootView.findViewById(id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.oneBottomLayout;
      // The view with this id must be an OneBottomNavigationBar, otherwise the inferred cast
      // throws ClassCastException.
      OneBottomNavigationBar oneBottomLayout = rootView.findViewById(id);
      if (oneBottomLayout == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new ActivityMainBinding((ConstraintLayout) rootView, fabCamera, mainFragment,
          oneBottomLayout);
    }
    // Only a break reaches this line; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
