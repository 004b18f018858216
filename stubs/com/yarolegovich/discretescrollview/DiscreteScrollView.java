// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), not served here: a
// horizontal RecyclerView whose items snap to the centre; it reports the centred (current) item,
// scroll start/progress/end, and transforms items by their distance from the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener> scrollStateListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int transitionTimeMillis = 150;
    private boolean slideOnFling;
    private int currentPosition = NO_POSITION;
    private int pendingPosition = NO_POSITION;
    private boolean scrolling;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Room before the first and after the last item, so that they too can reach the centre.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                int last = state.getItemCount() - 1;
                if (position != 0 && position != last) return;
                if (view.getMeasuredWidth() == 0) {
                    view.measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.AT_MOST));
                }
                int side = Math.max(0, (parent.getWidth() - view.getMeasuredWidth()) / 2);
                if (position == 0) outRect.left = side;
                if (position == last) outRect.right = side;
            }
        });
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        scrollStateListeners.add(listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransformer();
    }

    /** Duration of the scroll that brings an item to the centre. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    /** true: a fling may pass several items; false: a fling moves one item at most. */
    public void setSlideOnFling(boolean result) {
        slideOnFling = result;
    }

    public int getCurrentItem() {
        return currentPosition == NO_POSITION ? 0 : currentPosition;
    }

    @Nullable
    public ViewHolder getViewHolder(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        View view = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        if (view != null) {
            smoothScrollBy(distanceToCentre(view), 0, null, transitionTimeMillis);
        } else {
            super.smoothScrollToPosition(position);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling || velocityX == 0) return super.fling(velocityX, velocityY);
        View centre = closestChild();
        if (centre == null || getAdapter() == null) return false;
        int target = getChildAdapterPosition(centre) + (velocityX > 0 ? 1 : -1);
        smoothScrollToPosition(Math.max(0, Math.min(getAdapter().getItemCount() - 1, target)));
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformer();
        if (pendingPosition == NO_POSITION && currentPosition == NO_POSITION && closestChild() != null) {
            pendingPosition = getChildAdapterPosition(closestChild());
        }
        if (pendingPosition != NO_POSITION) post(this::centrePending);
    }

    private void centrePending() {
        if (pendingPosition == NO_POSITION || getLayoutManager() == null) return;
        View view = getLayoutManager().findViewByPosition(pendingPosition);
        if (view == null) return;
        int position = pendingPosition;
        pendingPosition = NO_POSITION;
        scrollBy(distanceToCentre(view), 0);
        setCurrent(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            if (!scrolling) {
                scrolling = true;
                ViewHolder holder = getViewHolder(getCurrentItem());
                if (holder != null) {
                    for (ScrollStateChangeListener listener : scrollStateListeners) listener.onScrollStart(holder, getCurrentItem());
                }
            }
            return;
        }
        View centre = closestChild();
        if (centre == null) return;
        int distance = distanceToCentre(centre);
        if (distance != 0) {
            smoothScrollBy(distance, 0, null, transitionTimeMillis);
            return;
        }
        scrolling = false;
        int position = getChildAdapterPosition(centre);
        setCurrent(position);
        ViewHolder holder = getViewHolder(position);
        if (holder != null) {
            for (ScrollStateChangeListener listener : scrollStateListeners) listener.onScrollEnd(holder, position);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransformer();
        if (!scrolling || scrollStateListeners.isEmpty()) return;
        int current = getCurrentItem();
        ViewHolder currentHolder = getViewHolder(current);
        if (currentHolder == null) return;
        View view = currentHolder.itemView;
        float progress = Math.max(-1f, Math.min(1f, -distanceToCentre(view) / (float) Math.max(1, view.getWidth())));
        int next = current + (progress > 0 ? 1 : -1);
        for (ScrollStateChangeListener listener : scrollStateListeners) {
            listener.onScroll(progress, current, next, currentHolder, getViewHolder(next));
        }
    }

    private void setCurrent(int position) {
        if (position == currentPosition) return;
        currentPosition = position;
        ViewHolder holder = getViewHolder(position);
        for (OnItemChangedListener listener : itemChangedListeners) listener.onCurrentItemChanged(holder, position);
    }

    private int distanceToCentre(View child) {
        return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
    }

    private View closestChild() {
        View closest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (closest == null || Math.abs(distanceToCentre(child)) < Math.abs(distanceToCentre(closest))) closest = child;
        }
        return closest;
    }

    private void applyTransformer() {
        if (itemTransformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, distanceToCentre(child) / (float) Math.max(1, child.getWidth()));
        }
    }
}
