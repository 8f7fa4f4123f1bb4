/*
 * Robolectric tests for PhotoEditingActivity, each opened as the crop screen opens it, with an 80
 * x 40 all-grey photo. They press buttons and strip items, draw the layers into bitmaps, find
 * where known colours landed with extent, and send multi-pointer touches with touch. They cover
 * frames, effects, stickers, text, moving and scaling the photo, saving and sharing, new photos,
 * the receiver's lifetime and the back dialog.
 */
package com.lorvebex.hotcoffeemugframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditingActivityTest {
    /**
     * Both halves of the test picture use GREY, so the cropped photo is one colour and can be
     * found exactly in drawn output.
     */
    static final int GREY = 0xFF828282;
    PhotoEditingActivity editor;

    /** The editor as the crop screen opens it, with an 80 x 40 grey photo. */
    @Before
    public void openEditorWithACroppedPhoto() throws Exception {
        Intent intent = new Intent().putExtra("BitmapImage", CroppingActivityTest.writePicture(GREY, GREY).getAbsolutePath());
        // The 100 x 50 picture is cropped to its middle four fifths, giving 80 x 40.
        editor = CroppingActivityTest.crop(Robolectric.buildActivity(CroppingActivity.class, intent).setup().get());
    }

    void click(int id) {
        editor.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tapItem(View list, int position) {
        ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    static Bitmap draw(View view) {
        // The bitmap takes the view's laid-out size; an unmeasured view of size zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The bounds of the pixels of exactly this colour. */
    static Rect extent(Bitmap bitmap, int color) {
        // Starts inverted so the first match sets the bounds; with no match, right stays -1, which
        // the tests read as absent.
        Rect bounds = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    bounds.union(x, y, x + 1, y + 1);
                }
            }
        }
        return bounds;
    }

    /** Sends a touch event with one pointer a pair of coordinates. */
    static void touch(View view, int action, float... xy) {
        // Pointer i gets id i and coordinates 2i and 2i + 1; an odd trailing value is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void frameTapPutsThatFrameOnTheOverlay() {
        assertEquals(View.VISIBLE, editor.horizontalFramesListView.getVisibility());
        // The test expects item 4 to show coffee_frame6; equal constant states mean the same
        // drawable resource.
        tapItem(editor.horizontalFramesListView, 4);
        assertSame(editor.getDrawable(R.drawable.coffee_frame6).getConstantState(),
                editor.ivFrames.getBackground().getConstantState());
    }

    @Test
    public void effectShowsThePhotoThroughItsTableAndItemZeroRestoresIt() {
        click(R.id.btnEffects);
        assertEquals(View.VISIBLE, editor.horizontalEffectsListView.getVisibility());
        assertEquals(View.INVISIBLE, editor.horizontalFramesListView.getVisibility());
        Rect photo = extent(draw(editor.makerPhoto), GREY);
        // A drawn width of 80 means the photo is shown at its own size.
        assertEquals(80, photo.width());
        // The identity table of 64 steps gives 0x82 back as 0x81.
        tapItem(editor.horizontalEffectsListView, 3);
        assertEquals(0xFF818181, draw(editor.makerPhoto).getPixel(photo.centerX(), photo.centerY()));
        // Item 0 brings back the exact grey, so the unfiltered photo is still kept.
        tapItem(editor.horizontalEffectsListView, 0);
        assertEquals(GREY, draw(editor.makerPhoto).getPixel(photo.centerX(), photo.centerY()));
    }

    @Test
    public void stickersAreAddedAndDeletedOneByOne() {
        click(R.id.btnSticker);
        tapItem(editor.horizontalListViewStickers, 0);
        tapItem(editor.horizontalListViewStickers, 1);
        assertEquals(View.VISIBLE, editor.makerText.getVisibility());
        assertEquals(View.VISIBLE, editor.btnDelete.getVisibility());
        // stickerBitmap holds the last sticker decoded, 512 px wide.
        assertEquals(512, editor.stickerBitmap.getWidth());
        Bitmap layer = draw(editor.makerText);
        // The second sticker, 512 px wide, is shrunk to the layer's width and centred.
        int second = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker2).getPixel(64, 64);
        // The colour at 64, 64 of the decoded second sticker stands for it in the layer, so the
        // extent of that colour is the sticker's drawn width.
        assertEquals(editor.makerText.getWidth(), extent(layer, second).width());

        // The first delete removes the selected second sticker and leaves one, so the button stays
        // and that sticker's colour is gone.
        click(R.id.btnDelete);
        assertEquals(View.VISIBLE, editor.btnDelete.getVisibility());
        assertEquals(-1, extent(draw(editor.makerText), second).right);
        click(R.id.btnDelete);
        assertEquals(View.GONE, editor.btnDelete.getVisibility());
    }

    @Test
    public void overlayTapLetsTouchesMoveAndScaleThePhotoAndCloseThePanel() {
        click(R.id.ivFrame);
        assertEquals(View.INVISIBLE, editor.horizontalFramesListView.getVisibility());
        click(R.id.btnSticker);
        Rect photo = extent(draw(editor.makerPhoto), GREY);
        float x = photo.exactCenterX(), y = photo.exactCenterY();

        // Touches go to the layout that holds the layers; a down on the photo also closes the open
        // sticker strip.
        touch(editor.PhotoLayout, MotionEvent.ACTION_DOWN, x, y);
        assertEquals(View.GONE, editor.horizontalListViewStickers.getVisibility());
        touch(editor.PhotoLayout, MotionEvent.ACTION_MOVE, x + 50, y);
        touch(editor.PhotoLayout, MotionEvent.ACTION_UP, x + 50, y);
        Rect moved = extent(draw(editor.makerPhoto), GREY);
        // A one-finger drag of 50 px moves the photo's left edge by exactly 50.
        assertEquals(photo.left + 50, moved.left);

        touch(editor.PhotoLayout, MotionEvent.ACTION_DOWN, x + 40, y);
        // The second finger comes down as ACTION_POINTER_DOWN with pointer index 1 shifted in;
        // fingers 20 px apart move to 40 apart, so the photo doubles about their midpoint, from 80
        // x 40 to about 160 x 80, within 2 px.
        touch(editor.PhotoLayout, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x + 40, y, x + 60, y);
        touch(editor.PhotoLayout, MotionEvent.ACTION_MOVE, x + 30, y, x + 70, y);
        Rect scaled = extent(draw(editor.makerPhoto), GREY);
        assertEquals(160, scaled.width(), 2);
        assertEquals(80, scaled.height(), 2);
    }

    @Test
    public void textIsRenderedInTheChosenFontAndColourOntoTheLayer() {
        click(R.id.btnText);
        assertEquals(View.VISIBLE, editor.text_picker_layout.getVisibility());
        // The preview follows the edit text as it changes.
        editor.editText.setText("HI");
        assertEquals("HI", editor.txt_show_text.getText().toString());
        click(R.id.txt_font3);
        assertSame(editor.typeface3, editor.typeface);
        assertSame(editor.typeface3, editor.txt_show_text.getTypeface());

        click(R.id.txt_text_color);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> sliders = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), sliders);
        // The dialog's sliders are collected in layout order; setting the second to 200 gives the
        // opaque colour 0xFF00C800, which has green 200 with red and blue at 0.
        sliders.get(1).setProgress(200);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF00C800, editor.textColor);

        click(R.id.txt_ok);
        // OK with text closes the panel, adds the rendered text to the text layer and shows
        // delete; pixels of the chosen colour then appear in the drawn layer.
        assertEquals(View.GONE, editor.text_picker_layout.getVisibility());
        assertEquals(View.VISIBLE, editor.btnDelete.getVisibility());
        assertTrue(extent(draw(editor.makerText), 0xFF00C800).width() > 0);
    }

    static void collect(View view, List<SeekBar> sliders) {
        // Walks the view tree depth first, so sliders come in layout order.
        if (view instanceof SeekBar) {
            sliders.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sliders);
            }
        }
    }

    @Test
    public void cancelOrOkWithNoTextHidesTheTextPanel() {
        click(R.id.btnText);
        click(R.id.txt_cancel);
        assertEquals(View.GONE, editor.text_picker_layout.getVisibility());
        click(R.id.btnText);
        // OK with empty text closes the panel just as cancel does.
        editor.editText.setText("");
        click(R.id.txt_ok);
        assertEquals(View.GONE, editor.text_picker_layout.getVisibility());
    }

    @Test
    public void saveWritesThePictureWithItsFrameAndOffersToShareIt() {
        // Running AsyncTasks inline lets the save finish within the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.id.btnSave);
        // Exactly one file is expected in the app's folder on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Hot Coffee Mug Frames").listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The picture is as wide as PhotoLayout, has the first frame's pixel at 5, 50 on its left
        // edge halfway down, and has the grey photo at its centre.
        assertEquals(editor.PhotoLayout.getWidth(), picture.getWidth());
        int frame = BitmapFactory.decodeResource(editor.getResources(), R.drawable.coffee_frame1).getPixel(5, 50);
        assertEquals(frame, picture.getPixel(5, picture.getHeight() / 2));
        assertEquals(GREY, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));

        // The dialog's positive button shares the saved file through ACTION_SEND as image/png,
        // with its file Uri as the stream.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cameraPhotoGoesToTheCropScreenAsAPath() {
        click(R.id.btnCameraEdit);
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Null result data is enough: the photo is taken from the path given to the camera, passed
        // on as a string under BitmapImage, and the editor finishes.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CroppingActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getStringExtra("BitmapImage").endsWith("/imagee.jpg"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void galleryPickIsResolvedToItsPathOrWarns() {
        click(R.id.btnGalleryEdit);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "mug.jpg");
        image.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        // An image inserted into MediaStore resolves to a path holding its relative path and name;
        // a Uri with no matching row shows the warning toast instead.
        Uri known = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(known));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CroppingActivity.class.getName(), crop.getComponent().getClassName());
        assertTrue(crop.getStringExtra("BitmapImage").contains("/DCIM/mug"));

        Uri unknown = Uri.parse("content://media/external/images/media/99");
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(unknown));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedEditorNoLongerListensForCrops() {
        // Building and destroying a second editor must leave the receiver count unchanged, so what
        // is registered on create is unregistered on destroy.
        int listening = shadowOf(editor.getApplication()).getRegisteredReceivers().size();
        Robolectric.buildActivity(PhotoEditingActivity.class, editor.getIntent()).setup().destroy();
        assertEquals(listening, shadowOf(editor.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void backAsksAndYesReturnsToTheMainScreen() {
        editor.onBackPressed();
        // Negative keeps the editor open; positive starts MainActivity and finishes the editor.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
