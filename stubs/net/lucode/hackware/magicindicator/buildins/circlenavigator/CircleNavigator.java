// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: a row of circle outlines, the
// current page's circle filled and sliding along with the pager; a tap on a circle reports its index.
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Unlike the library's CircleNavigator, which measures its own width from the circle count, radius
 * and spacing, this stub keeps View's default measuring. It also centres the row in whatever width
 * it gets, where the library lays the circles out from the left padding.
 */
public class CircleNavigator extends View implements IPagerNavigator {
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius, spacing;
    private int circleCount;
    private int circleColor = Color.LTGRAY;
    private int currentIndex;
    private float offset;
    private OnCircleClickListener circleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        radius = 3.5f * dp;
        spacing = 8 * dp;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        invalidate();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        this.circleClickListener = listener;
    }

    private float circleX(int index) {
        float total = circleCount * 2 * radius + (circleCount - 1) * spacing;
        return (getWidth() - total) / 2f + radius + index * (2 * radius + spacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) return;
        float cy = getHeight() / 2f;
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 3f);
        for (int i = 0; i < circleCount; i++) canvas.drawCircle(circleX(i), cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        int next = Math.min(currentIndex + 1, circleCount - 1);
        float x = circleX(currentIndex) + (circleX(next) - circleX(currentIndex)) * offset;
        canvas.drawCircle(x, cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleCount <= 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < circleCount; i++) {
                if (Math.abs(event.getX() - circleX(i)) < Math.abs(event.getX() - circleX(nearest))) nearest = i;
            }
            circleClickListener.onClick(nearest);
        }
        return true;
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount <= 0) return;
        currentIndex = position % circleCount;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (circleCount <= 0) return;
        currentIndex = position % circleCount;
        offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
