// Stand-in for the crop library's view (the library is not served here): shows an image with a
// crop frame that the user drags over it, and saves the pixels inside the frame.
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.steelkiwi.cropiwa.image.CropIwaResultReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropIwaView extends View {
    private final Paint framePaint = new Paint();
    private Bitmap image;
    /** The crop frame, in the image's own pixels. */
    private final RectF frame = new RectF();
    private float lastX, lastY;

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
    }

    /** Shows the image; the frame starts centred, covering four fifths of each side. */
    public void setImageUri(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            image = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            image = null;
        }
        if (image != null) {
            frame.set(0, 0, image.getWidth(), image.getHeight());
            frame.inset(image.getWidth() / 10f, image.getHeight() / 10f);
        }
        invalidate();
    }

    /** Writes the part of the image inside the frame to {@code destination} as a PNG. */
    public void crop(Uri destination) {
        try {
            if (image == null) {
                throw new IOException("The image can't be read");
            }
            Bitmap cropped = Bitmap.createBitmap(image, Math.round(frame.left), Math.round(frame.top),
                    Math.round(frame.width()), Math.round(frame.height()));
            try (OutputStream out = getContext().getContentResolver().openOutputStream(destination)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            CropIwaResultReceiver.onCropCompleted(getContext(), destination);
        } catch (Exception e) {
            CropIwaResultReceiver.onCropFailed(getContext(), e);
        }
    }

    private float scale() {
        return Math.min(getWidth() / (float) image.getWidth(), getHeight() / (float) image.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        float scale = scale();
        canvas.translate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.drawBitmap(image, 0, 0, null);
        framePaint.setStrokeWidth(3 / scale);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float scale = scale();
            frame.offset((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
            frame.offset(Math.max(0, -frame.left) - Math.max(0, frame.right - image.getWidth()),
                    Math.max(0, -frame.top) - Math.max(0, frame.bottom - image.getHeight()));
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
