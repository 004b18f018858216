// Stand-in for SmartCropper (me.pqpo.smartcropperlib), not served here: an ImageView showing a
// bitmap under a four-corner crop frame that the user drags; crop() cuts the framed quad out and
// straightens it (perspective). setImageToCrop places the frame on the document it finds (a region
// that stands out from the picture's border colour), else on the whole image.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CropImageView extends AppCompatImageView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final float density;
    /** Left-top, right-top, right-bottom, left-bottom, in bitmap pixels; null: no frame. */
    private Point[] cropPoints;
    private boolean showGuideLine = true;
    private int dragging = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setColor(Color.parseColor("#00FFFF"));
        linePaint.setStrokeWidth(1.5f * density);
        linePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.argb(160, 255, 255, 255));
        guidePaint.setStrokeWidth(0.8f * density);
        pointPaint.setColor(Color.parseColor("#00FFFF"));
        maskPaint.setColor(Color.argb(110, 0, 0, 0));
    }

    public void setShowGuideLine(boolean showGuideLine) {
        this.showGuideLine = showGuideLine;
        invalidate();
    }

    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        // SmartCropper's real CropImageView finds the document's edges with its native
        // OpenCV-based scan; this stub instead uses detectPoints, a heuristic based on the
        // brightness of the picture's border, so the frame it places can differ from the
        // library's.
        cropPoints = bitmap == null ? null : detectPoints(bitmap);
        invalidate();
    }

    @Nullable
    public Bitmap getBitmap() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }

    public Point[] getCropPoints() {
        return copy(cropPoints);
    }

    public void setCropPoints(Point[] points) {
        cropPoints = points == null || points.length != 4 ? null : copy(points);
        invalidate();
    }

    public void setFullImgCrop() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            cropPoints = fullPoints(bitmap);
            invalidate();
        }
    }

    /** The framed quad, straightened to a rectangle of its mean side lengths. */
    public Bitmap crop() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) return null;
        Point[] p = cropPoints != null ? cropPoints : fullPoints(bitmap);
        int width = Math.max(1, Math.round((distance(p[0], p[1]) + distance(p[3], p[2])) / 2));
        int height = Math.max(1, Math.round((distance(p[0], p[3]) + distance(p[1], p[2])) / 2));
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(new float[]{p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y}, 0,
                new float[]{0, 0, width, 0, width, height, 0, height}, 0, 4);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropPoints == null || getBitmap() == null) return;
        float[] v = toView(cropPoints);
        Path frame = new Path();
        frame.moveTo(v[0], v[1]);
        for (int i = 1; i < 4; i++) frame.lineTo(v[2 * i], v[2 * i + 1]);
        frame.close();
        Path mask = new Path(frame);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.setFillType(Path.FillType.EVEN_ODD);
        canvas.drawPath(mask, maskPaint);
        if (showGuideLine) {
            for (float f : new float[]{1 / 3f, 2 / 3f}) {
                // Lines joining points at the same fraction of opposite sides.
                canvas.drawLine(lerp(v[0], v[6], f), lerp(v[1], v[7], f), lerp(v[2], v[4], f), lerp(v[3], v[5], f), guidePaint);
                canvas.drawLine(lerp(v[0], v[2], f), lerp(v[1], v[3], f), lerp(v[6], v[4], f), lerp(v[7], v[5], f), guidePaint);
            }
        }
        canvas.drawPath(frame, linePaint);
        for (int i = 0; i < 4; i++) canvas.drawCircle(v[2 * i], v[2 * i + 1], 6 * density, pointPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bitmap = getBitmap();
        if (cropPoints == null || bitmap == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] v = toView(cropPoints);
                dragging = -1;
                float best = 32 * density;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(event.getX() - v[2 * i], event.getY() - v[2 * i + 1]);
                    if (d < best) {
                        best = d;
                        dragging = i;
                    }
                }
                if (dragging < 0) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) return false;
                Matrix inverse = new Matrix();
                getImageMatrix().invert(inverse);
                float[] pt = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                inverse.mapPoints(pt);
                cropPoints[dragging].set(clamp(Math.round(pt[0]), bitmap.getWidth()), clamp(Math.round(pt[1]), bitmap.getHeight()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return true;
    }

    private float[] toView(Point[] points) {
        float[] v = new float[8];
        for (int i = 0; i < 4; i++) {
            v[2 * i] = points[i].x;
            v[2 * i + 1] = points[i].y;
        }
        getImageMatrix().mapPoints(v);
        for (int i = 0; i < 4; i++) {
            v[2 * i] += getPaddingLeft();
            v[2 * i + 1] += getPaddingTop();
        }
        return v;
    }

    /**
     * On a copy at most 160 px wide, marks the pixels whose brightness differs from the mean of the
     * border by more than 40; each corner of the frame is the marked pixel reaching furthest towards
     * that corner of the picture. Too few marked pixels: the whole image.
     */
    private static Point[] detectPoints(Bitmap bitmap) {
        float scale = Math.min(1f, 160f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale)), h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        int[] pixels = new int[w * h];
        Bitmap.createScaledBitmap(bitmap, w, h, true).getPixels(pixels, 0, w, 0, 0, w, h);
        long sum = 0;
        int count = 0;
        for (int x = 0; x < w; x++) {
            sum += luma(pixels[x]) + luma(pixels[(h - 1) * w + x]);
            count += 2;
        }
        for (int y = 0; y < h; y++) {
            sum += luma(pixels[y * w]) + luma(pixels[y * w + w - 1]);
            count += 2;
        }
        float border = sum / (float) count;
        int marked = 0;
        int[][] best = new int[4][];
        int[] score = {Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (Math.abs(luma(pixels[y * w + x]) - border) <= 40) continue;
                marked++;
                int[] s = {-x - y, x - y, x + y, y - x};
                for (int i = 0; i < 4; i++) {
                    if (s[i] > score[i]) {
                        score[i] = s[i];
                        best[i] = new int[]{x, y};
                    }
                }
            }
        }
        if (marked < w * h / 10) return fullPoints(bitmap);
        Point[] points = new Point[4];
        for (int i = 0; i < 4; i++) {
            // A pixel spans up to the next one, so right and bottom corners take its far edge.
            int x = best[i][0] + (i == 1 || i == 2 ? 1 : 0), y = best[i][1] + (i >= 2 ? 1 : 0);
            points[i] = new Point(clamp(Math.round(x / scale), bitmap.getWidth()), clamp(Math.round(y / scale), bitmap.getHeight()));
        }
        return points;
    }

    private static int luma(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    private static Point[] fullPoints(Bitmap bitmap) {
        int r = bitmap.getWidth(), b = bitmap.getHeight();
        return new Point[]{new Point(0, 0), new Point(r, 0), new Point(r, b), new Point(0, b)};
    }

    private static Point[] copy(Point[] points) {
        if (points == null) return null;
        Point[] copy = new Point[points.length];
        for (int i = 0; i < points.length; i++) copy[i] = points[i] == null ? null : new Point(points[i]);
        return copy;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    private static float distance(Point a, Point b) {
        return (float) Math.hypot(a.x - b.x, a.y - b.y);
    }

    private static float lerp(float a, float b, float f) {
        return a + (b - a) * f;
    }
}
