/*
 * Binds the activity_setting layout to typed fields. inflate builds the view tree from that layout
 * and hands its root to bind, and bind finds each required child by id before passing them all to
 * the private constructor. The root must be a NestedScrollView, and the commTitle child is wrapped
 * in a CommTitleBinding instead of being kept as a raw view. Once built, the object holds only
 * final references to the views, keeps no other state and needs no further calls.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dallaza.allscan.R;

/**
 * Holds one reference per required view of the settings layout; the constructor sets every field
 * once, and none is null after bind succeeds.
 */
public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, so callers reach the top-level NestedScrollView
     * only as the ViewBinding root.
     */
    @NonNull
    private final NestedScrollView root;

    /**
     * A nested binding built by CommTitleBinding.bind from the view with id commTitle, rather than
     * that view itself.
     */
    @NonNull
    public final CommTitleBinding commTitle;

    @NonNull
    public final ImageFilterView ivRightAbout;

    @NonNull
    public final ImageFilterView ivRightBind;

    @NonNull
    public final ImageFilterView ivRightCheck;

    @NonNull
    public final ImageFilterView ivRightFeed;

    @NonNull
    public final ImageFilterView ivRightQQ;

    @NonNull
    public final View lineCheck;

    @NonNull
    public final View linePhone;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvContentBind;

    @NonNull
    public final AppCompatTextView tvContentQQ;

    @NonNull
    public final AppCompatTextView tvFeedback;

    @NonNull
    public final AppCompatTextView tvLogout;

    @NonNull
    public final AppCompatTextView tvTitleAbout;

    @NonNull
    public final AppCompatTextView tvTitleBind;

    @NonNull
    public final AppCompatTextView tvTitleCheck;

    @NonNull
    public final AppCompatTextView tvTitlePhone;

    @NonNull
    public final AppCompatTextView tvTitleQQ;

    /**
     * Private, so instances come only from bind, which has already checked that none of the
     * arguments is null.
     */
    private ActivitySettingBinding(@NonNull NestedScrollView rootView,
            @NonNull CommTitleBinding commTitle, @NonNull ImageFilterView ivRightAbout,
            @NonNull ImageFilterView ivRightBind, @NonNull ImageFilterView ivRightCheck,
            @NonNull ImageFilterView ivRightFeed, @NonNull ImageFilterView ivRightQQ,
            @NonNull View lineCheck, @NonNull View linePhone, @NonNull AppCompatTextView tvContent,
            @NonNull AppCompatTextView tvContentBind, @NonNull AppCompatTextView tvContentQQ,
            @NonNull AppCompatTextView tvFeedback, @NonNull AppCompatTextView tvLogout,
            @NonNull AppCompatTextView tvTitleAbout, @NonNull AppCompatTextView tvTitleBind,
            @NonNull AppCompatTextView tvTitleCheck, @NonNull AppCompatTextView tvTitlePhone,
            @NonNull AppCompatTextView tvTitleQQ) {
        this.root = rootView;
        this.commTitle = commTitle;
        this.ivRightAbout = ivRightAbout;
        this.ivRightBind = ivRightBind;
        this.ivRightCheck = ivRightCheck;
        this.ivRightFeed = ivRightFeed;
        this.ivRightQQ = ivRightQQ;
        this.lineCheck = lineCheck;
        this.linePhone = linePhone;
        this.tvContent = tvContent;
        this.tvContentBind = tvContentBind;
        this.tvContentQQ = tvContentQQ;
        this.tvFeedback = tvFeedback;
        this.tvLogout = tvLogout;
        this.tvTitleAbout = tvTitleAbout;
        this.tvTitleBind = tvTitleBind;
        this.tvTitleCheck = tvTitleCheck;
        this.tvTitlePhone = tvTitlePhone;
        this.tvTitleQQ = tvTitleQQ;
    }

    /**
     * Returns the same NestedScrollView object that bind received, not a copy.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    /**
     * Shortcut for inflating with no parent: no parent supplies layout parameters to the root, and
     * nothing is attached.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the parent only supplies layout parameters
        // and the returned view is the layout root. The explicit addView below does the attaching,
        // and bind then runs on the inflated root rather than on the parent.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Set before every lookup so that, on a break, it holds the id of the view that was not
        // found; lookups run in field order and the first absence stops the rest.
        int id;
        missingId: {
            id = R.id.commTitle;
            View commTitle = rootView.findViewById(id);
            if (commTitle == null) {
                break missingId;
            }
            // The included title view is wrapped right after it is found, before any later id is
            // checked.
            CommTitleBinding binding_commTitle = CommTitleBinding.bind(commTitle);

            id = R.id.ivRightAbout;
            ImageFilterView ivRightAbout = rootView.findViewById(id);
            if (ivRightAbout == null) {
                break missingId;
            }

            id = R.id.ivRightBind;
            ImageFilterView ivRightBind = rootView.findViewById(id);
            if (ivRightBind == null) {
                break missingId;
            }

            id = R.id.ivRightCheck;
            ImageFilterView ivRightCheck = rootView.findViewById(id);
            if (ivRightCheck == null) {
                break missingId;
            }

            id = R.id.ivRightFeed;
            ImageFilterView ivRightFeed = rootView.findViewById(id);
            if (ivRightFeed == null) {
                break missingId;
            }

            // Only one missing view is ever reported: if both ivRightQQ and tvTitleQQ are absent,
            // the break here leaves id at R.id.ivRightQQ and tvTitleQQ is never searched.
            id = R.id.ivRightQQ;
            ImageFilterView ivRightQQ = rootView.findViewById(id);
            if (ivRightQQ == null) {
                break missingId;
            }

            id = R.id.lineCheck;
            // Declared as plain View, so any view class under lineCheck is accepted. For the typed
            // lookups, the generic findViewById casts at the assignment, so a view of another
            // class throws ClassCastException there rather than being reported as missing.
            View lineCheck = rootView.findViewById(id);
            if (lineCheck == null) {
                break missingId;
            }

            id = R.id.linePhone;
            View linePhone = rootView.findViewById(id);
            if (linePhone == null) {
                break missingId;
            }

            id = R.id.tvContent;
            AppCompatTextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvContentBind;
            AppCompatTextView tvContentBind = rootView.findViewById(id);
            if (tvContentBind == null) {
                break missingId;
            }

            id = R.id.tvContentQQ;
            AppCompatTextView tvContentQQ = rootView.findViewById(id);
            if (tvContentQQ == null) {
                break missingId;
            }

            id = R.id.tvFeedback;
            AppCompatTextView tvFeedback = rootView.findViewById(id);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tvLogout;
            AppCompatTextView tvLogout = rootView.findViewById(id);
            if (tvLogout == null) {
                break missingId;
            }

            id = R.id.tvTitleAbout;
            AppCompatTextView tvTitleAbout = rootView.findViewById(id);
            if (tvTitleAbout == null) {
                break missingId;
            }

            id = R.id.tvTitleBind;
            AppCompatTextView tvTitleBind = rootView.findViewById(id);
            if (tvTitleBind == null) {
                break missingId;
            }

            id = R.id.tvTitleCheck;
            AppCompatTextView tvTitleCheck = rootView.findViewById(id);
            if (tvTitleCheck == null) {
                break missingId;
            }

            id = R.id.tvTitlePhone;
            AppCompatTextView tvTitlePhone = rootView.findViewById(id);
            if (tvTitlePhone == null) {
                break missingId;
            }

            id = R.id.tvTitleQQ;
            AppCompatTextView tvTitleQQ = rootView.findViewById(id);
            if (tvTitleQQ == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast requires the layout root to be a
            // NestedScrollView, and any other root class fails here with a ClassCastException.
            return new ActivitySettingBinding((NestedScrollView) rootView, binding_commTitle,
                    ivRightAbout, ivRightBind, ivRightCheck, ivRightFeed, ivRightQQ, lineCheck,
                    linePhone, tvContent, tvContentBind, tvContentQQ, tvFeedback, tvLogout,
                    tvTitleAbout, tvTitleBind, tvTitleCheck, tvTitlePhone, tvTitleQQ);
        }
        // Reached only through break. The name comes in package:type/entry form, for example
        // com.dallaza.allscan:id/tvLogout, which names the layout entry that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the resource name, so bind never returns a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
