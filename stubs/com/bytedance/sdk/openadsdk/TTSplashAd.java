// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served here: a splash "ad"
// that is a coloured box with the word 广告 and a skip button. Once shown it counts down
// COUNTDOWN_SECONDS and reports onAdTimeOver, or onAdSkip when skip is tapped first.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public static final int COUNTDOWN_SECONDS = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout splashView;
    private final TextView skipView;
    private AdInteractionListener listener;
    private int secondsLeft = COUNTDOWN_SECONDS;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                finish(false);
            } else {
                skipView.setText("跳过 " + secondsLeft);
                handler.postDelayed(this, 1000);
            }
        }
    };

    TTSplashAd(Context context) {
        splashView = new FrameLayout(context);
        splashView.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        splashView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        splashView.addView(label, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        skipView = new TextView(context);
        skipView.setText("跳过 " + secondsLeft);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x66000000);
        skipView.setPadding(24, 12, 24, 12);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(0, 48, 48, 0);
        splashView.addView(skipView, skipParams);

        skipView.setOnClickListener(v -> finish(true));
        splashView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, getInteractionType());
        });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (finished) return;
                if (listener != null) listener.onAdShow(v, getInteractionType());
                handler.postDelayed(tick, 1000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(tick);
            }
        });
    }

    private void finish(boolean skipped) {
        if (finished) return;
        finished = true;
        handler.removeCallbacks(tick);
        if (listener == null) return;
        if (skipped) listener.onAdSkip();
        else listener.onAdTimeOver();
    }

    public View getSplashView() {
        return splashView;
    }

    /**
     * Always the browser type here; the real SDK reports the interaction type of the ad it loaded.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Only download ads report download progress; the stand-in's ad is not one. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
