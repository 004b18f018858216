/*
 * Binds a card layout's four child views to typed fields so callers can reach them without
 * repeated lookups. Both inflate methods build the view tree from the layout resource and pass it
 * to bind. bind looks up each child by id and wraps the root, which must be a CardView because
 * bind casts it. The fields are final and set once in the private constructor, so a binding exists
 * only when every child was found.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.dallaza.allscan.R;

public final class ViewCardGuidBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnGuid;

  @NonNull
  public final ImageFilterView ivBgBot;

  @NonNull
  public final ImageFilterView ivGuidSimple;

  @NonNull
  public final TextView tvGuid;

  private ViewCardGuidBinding(@NonNull CardView rootView, @NonNull MaterialButton btnGuid,
      @NonNull ImageFilterView ivBgBot, @NonNull ImageFilterView ivGuidSimple,
      @NonNull TextView tvGuid) {
    this.rootView = rootView;
    this.btnGuid = btnGuid;
    this.ivBgBot = ivBgBot;
    this.ivGuidSimple = ivGuidSimple;
    this.tvGuid = tvGuid;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardGuidBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardGuidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false and any attaching happens afterwards, so the root
    // passed to bind is the card itself; with attachToRoot true, inflate would return the parent
    // instead.
    View root = inflater.inflate(R.layout.view_card_guid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardGuidBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_guid;
      MaterialButton btnGuid = rootView.findViewById(id);
      if (btnGuid == null) {
        break missingId;
      }

      id = R.id.ivBgBot;
      ImageFilterView ivBgBot = rootView.findViewById(id);
      if (ivBgBot == null) {
        break missingId;
      }

      id = R.id.ivGuidSimple;
      ImageFilterView ivGuidSimple = rootView.findViewById(id);
      if (ivGuidSimple == null) {
        break missingId;
      }

      id = R.id.tv_guid;
      TextView tvGuid = rootView.findViewById(id);
      if (tvGuid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a CardView.
      return new ViewCardGuidBinding((CardView) rootView, btnGuid, ivBgBot, ivGuidSimple, tvGuid);
    }
    // This line is reached only through a break, so id still holds the id of the first view that
    // was not found, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
