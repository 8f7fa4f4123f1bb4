/*
 * Robolectric tests that open CroppingActivity with each of its two inputs, a Uri extra and a file
 * path extra, press crop and check the bitmap the started PhotoEditingActivity ends up holding.
 * writePicture makes a two-coloured PNG, so a crop's position can be read from its colours, and
 * crop launches the editor from the intent the crop screen started.
 */
package com.lorvebex.hotcoffeemugframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CroppingActivityTest {

    /** A 100 x 50 picture in the colour left on its left half and right on its right. */
    static File writePicture(int left, int right) throws Exception {
        // eraseColor fills everything with left; the loop then repaints columns 50 to 99, so
        // column 49 is the last one in left.
        Bitmap picture = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(left);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                picture.setPixel(x, y, right);
            }
        }
        // Every call writes the same file name, so a later call replaces the earlier picture.
        File file = new File(Environment.getExternalStorageDirectory(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Presses the crop button and opens the editor that it starts. */
    static PhotoEditingActivity crop(CroppingActivity cropping) {
        cropping.findViewById(R.id.btnCrop).performClick();
        // The crop screen finishes itself as it starts the editor.
        assertTrue(cropping.isFinishing());
        Intent next = shadowOf(cropping).getNextStartedActivity();
        assertEquals(PhotoEditingActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the editor is built from
        // that intent; idling the main looper then runs work posted to it before the editor is
        // read.
        PhotoEditingActivity editor = Robolectric.buildActivity(PhotoEditingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void uriFromTheMainScreenIsCroppedIntoTheEditor() throws Exception {
        Intent intent = new Intent().putExtra(MainActivity.EXTRA_URI, Uri.fromFile(writePicture(Color.RED, Color.BLUE)));
        Bitmap photo = crop(Robolectric.buildActivity(CroppingActivity.class, intent).setup().get()).originalBitmap;
        // The frame starts on the middle four fifths of each side.
        assertEquals(80, photo.getWidth());
        assertEquals(40, photo.getHeight());
    }

    @Test
    public void draggedFrameCropsFromAPathFromTheEditor() throws Exception {
        Intent intent = new Intent().putExtra("BitmapImage", writePicture(Color.RED, Color.BLUE).getAbsolutePath());
        CroppingActivity cropping = Robolectric.buildActivity(CroppingActivity.class, intent).setup().get();
        long now = SystemClock.uptimeMillis();
        // Dragging far to the right stops the frame at the picture's right edge, all blue.
        cropping.cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 200, 0));
        cropping.cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 200, 0));
        cropping.cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 200, 0));
        Bitmap photo = crop(cropping).originalBitmap;
        assertEquals(80, photo.getWidth());
        // An 80-wide frame pushed to the right edge spans picture columns 20 to 99; red columns 20
        // to 49 become crop columns 0 to 29, and blue begins at column 30.
        assertEquals(Color.RED, photo.getPixel(29, 20));
        assertEquals(Color.BLUE, photo.getPixel(30, 20));
    }

    @Test
    public void fileThatIsNotAnImageEndsInCropFailed() throws Exception {
        File text = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        Intent intent = new Intent().putExtra("BitmapImage", text.getAbsolutePath());
        PhotoEditingActivity editor = crop(Robolectric.buildActivity(CroppingActivity.class, intent).setup().get());
        // A text file decodes to no image, so the editor's originalBitmap stays null.
        assertNull(editor.originalBitmap);
    }
}
