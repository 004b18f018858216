/*
 * Binds the activity_splash layout, whose root is a ConstraintLayout, to typed fields. inflate
 * creates the tree from that layout and passes its root to bind. bind looks up the button,
 * countdown, indicator and pager by id and hands them to the private constructor. If one is
 * absent, it throws a NullPointerException naming the first missing id.
 */
package com.dallaza.allscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.dallaza.allscan.R;
import com.dallaza.allscan.wedgit.CountdownView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialButton btn;

    /**
     * Refers to the same object as root, since bind takes it from the root view itself rather than
     * from a lookup.
     */
    @NonNull
    public final ConstraintLayout clMain;

    @NonNull
    public final CountdownView countdown;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final ViewPager2 vpSplash;

    /**
     * Private; bind is its only caller and passes only views it has found.
     */
    private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btn,
            @NonNull ConstraintLayout clMain, @NonNull CountdownView countdown,
            @NonNull MagicIndicator magicIndicator, @NonNull ViewPager2 vpSplash) {
        this.root = rootView;
        this.btn = btn;
        this.clMain = clMain;
        this.countdown = countdown;
        this.magicIndicator = magicIndicator;
        this.vpSplash = vpSplash;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the layout root; when attachToParent
        // is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn;
            MaterialButton btn = rootView.findViewById(id);
            if (btn == null) {
                break missingId;
            }

            // No findViewById and no id update here: clMain is the root cast to ConstraintLayout,
            // so it can never be reported missing. A root of another class throws
            // ClassCastException at this point, after btn has already been checked.
            ConstraintLayout clMain = (ConstraintLayout) rootView;

            id = R.id.countdown;
            CountdownView countdown = rootView.findViewById(id);
            if (countdown == null) {
                break missingId;
            }

            // The layout id is magic_indicator while the field is magicIndicator; if it is absent,
            // the error message shows the layout form of the name.
            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.vpSplash;
            ViewPager2 vpSplash = rootView.findViewById(id);
            if (vpSplash == null) {
                break missingId;
            }

            return new ActivitySplashBinding((ConstraintLayout) rootView, btn, clMain, countdown,
                    magicIndicator, vpSplash);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
