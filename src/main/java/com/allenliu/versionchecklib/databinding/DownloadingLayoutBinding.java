/*
 * Holds direct references to the progress bar and the progress text of the downloading layout. A
 * binding is created either by inflating that layout or by binding a root that is already inflated
 * and must be a LinearLayout.
 */
package com.allenliu.versionchecklib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.allenliu.versionchecklib.R;

public final class DownloadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  private DownloadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so bind receives the layout's own
    // root rather than the parent. Passing true for attachToParent with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.downloading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadingLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up. When the block is left early, it therefore names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.pb;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DownloadingLayoutBinding((LinearLayout) rootView, progressBar, tvProgress);
    }
    // For example, if pb is found but tv_progress is not, id equals R.id.tv_progress and the
    // message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
