/*
 * View binding for the activity_about layout. It holds the root ConstraintLayout, a nested title
 * binding, a logo image view and five text views. inflate creates the view tree and passes it to
 * bind. bind looks up each required id in a fixed order and throws if any is absent, so a returned
 * instance has every field non-null.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommTitleBinding commTitle;

  @NonNull
  public final ImageFilterView ivLogo;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvVersion;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull CommTitleBinding commTitle,
      @NonNull ImageFilterView ivLogo, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvPolicy, @NonNull TextView tvService, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.commTitle = commTitle;
    this.ivLogo = ivLogo;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPolicy = tvPolicy;
    this.tvService = tvService;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from a container and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it can supply layout params, and the view is
    // then added by hand. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the failing id, so
    // the exception below names the first missing view.
    missingId: {
      id = R.id.commTitle;
      View commTitle = rootView.findViewById(id);
      if (commTitle == null) {
        break missingId;
      }
      // The title is found as a plain View and wrapped by CommTitleBinding.bind, so its own
      // children are looked up there.
      CommTitleBinding binding_commTitle = CommTitleBinding.bind(commTitle);

      id = R.id.ivLogo;
      ImageFilterView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvService;
      TextView tvService = rootView.findViewById(id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a ConstraintLayout.
      return new ActivityAboutBinding((ConstraintLayout) rootView, binding_commTitle, ivLogo,
          tvDesc, tvName, tvPolicy, tvService, tvVersion);
    }
    // getResourceName turns the numeric id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
