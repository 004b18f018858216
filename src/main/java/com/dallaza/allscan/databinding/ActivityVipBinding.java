/*
 * Binds the activity_vip layout to typed fields: a buy button, the included title, two
 * ImageFilterViews, a RecyclerView and four text views. inflate creates the tree from the layout
 * and passes its root to bind. bind finds each view by id and stops at the first one that is
 * absent; otherwise it builds the binding through the private constructor. The object holds only
 * final view references, with the root reachable through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.dallaza.allscan.R;

public final class ActivityVipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton btnBuy;

    @NonNull
    public final CommTitleBinding commTitle;

    @NonNull
    public final ImageFilterView ivImg;

    @NonNull
    public final ImageFilterView ivTitleLogo;

    /**
     * Only the RecyclerView reference is held here; this class sets no adapter or layout manager
     * on it.
     */
    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final TextView tvAd;

    @NonNull
    public final TextView tvAdDesc;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvRule;

    /**
     * Private, called only from bind after every argument has been found.
     */
    private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnBuy,
            @NonNull CommTitleBinding commTitle, @NonNull ImageFilterView ivImg,
            @NonNull ImageFilterView ivTitleLogo, @NonNull RecyclerView rvContent,
            @NonNull TextView tvAd, @NonNull TextView tvAdDesc, @NonNull TextView tvDesc,
            @NonNull TextView tvRule) {
        this.root = rootView;
        this.btnBuy = btnBuy;
        this.commTitle = commTitle;
        this.ivImg = ivImg;
        this.ivTitleLogo = ivTitleLogo;
        this.rvContent = rvContent;
        this.tvAd = tvAd;
        this.tvAdDesc = tvAdDesc;
        this.tvDesc = tvDesc;
        this.tvRule = tvRule;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and does no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root itself, which is
        // what bind and getRoot expect. addView then attaches it if asked, and a null parent with
        // attachToParent true fails on that call.
        View root = inflater.inflate(R.layout.activity_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVipBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first view not
        // found. With btnBuy and commTitle present and ivImg absent, the message names ivImg and
        // the six later ids are not searched.
        int id;
        missingId: {
            id = R.id.btnBuy;
            MaterialButton btnBuy = rootView.findViewById(id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.commTitle;
            View commTitle = rootView.findViewById(id);
            if (commTitle == null) {
                break missingId;
            }
            // The binding of the included title, not the raw view, is what the result stores.
            CommTitleBinding binding_commTitle = CommTitleBinding.bind(commTitle);

            id = R.id.ivImg;
            // The generic findViewById casts at this assignment, so a view of another class under
            // ivImg throws ClassCastException instead of being reported missing.
            ImageFilterView ivImg = rootView.findViewById(id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.ivTitleLogo;
            ImageFilterView ivTitleLogo = rootView.findViewById(id);
            if (ivTitleLogo == null) {
                break missingId;
            }

            id = R.id.rvContent;
            RecyclerView rvContent = rootView.findViewById(id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.tvAd;
            TextView tvAd = rootView.findViewById(id);
            if (tvAd == null) {
                break missingId;
            }

            id = R.id.tvAdDesc;
            TextView tvAdDesc = rootView.findViewById(id);
            if (tvAdDesc == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvRule;
            TextView tvRule = rootView.findViewById(id);
            if (tvRule == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; any other root class fails with ClassCastException
            // here.
            return new ActivityVipBinding((ConstraintLayout) rootView, btnBuy, binding_commTitle,
                    ivImg, ivTitleLogo, rvContent, tvAd, tvAdDesc, tvDesc, tvRule);
        }
        // The message carries the full resource name, for example com.dallaza.allscan:id/btnBuy, of
        // the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
