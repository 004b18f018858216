/*
 * Binds R.layout.item_certificate, whose LinearLayout root also serves as cardRoot and contains an
 * ImageView ivCard and a TextView tvCard. inflate creates the view, optionally attaches it, and
 * hands it to bind. bind resolves both children by ID and throws if either is absent.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

public final class ItemCertificateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvCard;

  private ItemCertificateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardRoot,
      @NonNull ImageView ivCard, @NonNull TextView tvCard) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.ivCard = ivCard;
    this.tvCard = tvCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_certificate, parent, false);
    // A true attachToParent with a null parent fails on this dereference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCertificateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardRoot needs no lookup because it is the root itself, so a root that is not a
      // LinearLayout fails here with ClassCastException before any ID check.
      LinearLayout cardRoot = (LinearLayout) rootView;

      id = R.id.ivCard;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tvCard;
      TextView tvCard = rootView.findViewById(id);
      if (tvCard == null) {
        break missingId;
      }

      return new ItemCertificateBinding((LinearLayout) rootView, cardRoot, ivCard, tvCard);
    }
    // Reached only through break; id then holds R.id.ivCard or R.id.tvCard, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
