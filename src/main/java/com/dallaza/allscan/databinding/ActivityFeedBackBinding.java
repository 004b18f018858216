package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

/**
 * View binding for the activity_feed_back layout. It holds the root ConstraintLayout, a nested
 * title binding and two edit fields. inflate builds the views and passes them to bind. bind fails
 * fast with NullPointerException if any of the three required ids is missing.
 */
public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommTitleBinding commTitle;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final EditText etPhone;

  /**
   * The constructor is private; bind is the only place that creates instances, and it does so
   * after all lookups succeed.
   */
  private ActivityFeedBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommTitleBinding commTitle, @NonNull AppCompatEditText etContent,
      @NonNull EditText etPhone) {
    this.rootView = rootView;
    this.commTitle = commTitle;
    this.etContent = etContent;
    this.etPhone = etPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false, and attaching happens
    // separately. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is commTitle, etContent, then etPhone. id always holds the id of the lookup
    // that just ran, so the first missing one is reported.
    missingId: {
      id = R.id.commTitle;
      View commTitle = rootView.findViewById(id);
      if (commTitle == null) {
        break missingId;
      }
      // The title view is wrapped in its own binding before the edit fields are looked up.
      CommTitleBinding binding_commTitle = CommTitleBinding.bind(commTitle);

      id = R.id.etContent;
      // findViewById infers its type from the variable. A view with this id that is not an
      // AppCompatEditText throws ClassCastException here.
      AppCompatEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      return new ActivityFeedBackBinding((ConstraintLayout) rootView, binding_commTitle, etContent,
          etPhone);
    }
    // This is reached only through a break. The resource name is looked up so the error names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
