package com.lorvebex.hotcoffeemugframes.NonActivityFiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvebex.hotcoffeemugframes.PhotoEditingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of bitmaps that the user moves with one finger and scales with two. The selected item
 * is the one last touched or, before any touch, the last added. A touch that hits no item is left
 * to the views below.
 */
public class CollageViewMaker extends View {
    private final List<Bitmap> bitmaps = new ArrayList<>();
    /** Each item's placement in the view; null until the view has a size to fit it in. */
    private final List<Matrix> matrices = new ArrayList<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int selected = -1;
    private float lastX, lastY, lastSpan;

    public CollageViewMaker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds bitmap, centred and shrunk to fit the view when larger, and selects it. Returns how many
     * items the layer holds.
     */
    public int loadImages(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            bitmaps.add(bitmap);
            matrices.add(null);
            selected = bitmaps.size() - 1;
            placeNewItems();
        }
        return bitmaps.size();
    }

    /** Puts bitmap in place of the selected item, where that item stands. */
    public void changeBitmap(Bitmap bitmap) {
        if (selected >= 0) {
            bitmaps.set(selected, bitmap);
            invalidate();
        }
    }

    /** Removes the selected item and selects the last one left. Returns how many are left. */
    public int deleteSelectedImage() {
        if (selected >= 0) {
            bitmaps.remove(selected);
            matrices.remove(selected);
            selected = bitmaps.size() - 1;
            invalidate();
        }
        return bitmaps.size();
    }

    private void placeNewItems() {
        if (getWidth() > 0 && getHeight() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                if (matrices.get(i) == null) {
                    Bitmap bitmap = bitmaps.get(i);
                    float scale = Math.min(1f, Math.min(getWidth() / (float) bitmap.getWidth(),
                            getHeight() / (float) bitmap.getHeight()));
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                            (getHeight() - bitmap.getHeight() * scale) / 2);
                    matrices.set(i, matrix);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeNewItems();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < bitmaps.size(); i++) {
            if (matrices.get(i) != null) {
                canvas.drawBitmap(bitmaps.get(i), matrices.get(i), paint);
            }
        }
    }

    /** The topmost item under the point, or -1. */
    private int itemAt(float x, float y) {
        for (int i = bitmaps.size() - 1; i >= 0; i--) {
            Matrix inverse = new Matrix();
            if (matrices.get(i) != null && matrices.get(i).invert(inverse)) {
                float[] point = {x, y};
                inverse.mapPoints(point);
                if (point[0] >= 0 && point[1] >= 0 && point[0] < bitmaps.get(i).getWidth()
                        && point[1] < bitmaps.get(i).getHeight()) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int touched = itemAt(event.getX(), event.getY());
                if (touched < 0) {
                    return false;
                }
                selected = touched;
                // Touching the picture closes the editor's open panel.
                if (getContext() instanceof PhotoEditingActivity) {
                    ((PhotoEditingActivity) getContext()).setListVisiblity();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                Matrix matrix = matrices.get(selected);
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    matrix.postScale(span / lastSpan, span / lastSpan, (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    lastSpan = span;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int staying = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(staying);
                lastY = event.getY(staying);
                return true;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
