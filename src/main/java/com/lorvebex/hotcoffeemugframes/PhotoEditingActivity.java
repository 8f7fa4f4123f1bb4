/*
 * Runs the photo-editing screen, where frames, lookup-table colour filters, stickers and rendered
 * text are layered over a cropped photo. When the CropIwaResultReceiver reports a crop,
 * onCropSuccess stores the image in originalBitmap and loads it into makerPhoto. The effects list
 * always filters a fresh copy of that bitmap, while stickers and text become items in makerText.
 * Picking a new photo from the camera or gallery hands its file path to CroppingActivity and
 * finishes this activity. Four panels share the bottom area, and the frameClicked, effectClicked,
 * stickerClicked and textClicked flags record which one is open. SaveBitmaptoex captures
 * PhotoLayout, writes it to a PNG and offers to share it.
 */
package com.lorvebex.hotcoffeemugframes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.steelkiwi.cropiwa.image.CropIwaResultReceiver;
import com.lorvebex.hotcoffeemugframes.NonActivityFiles.CollageViewMaker;
import com.lorvebex.hotcoffeemugframes.NonActivityFiles.CollageViewMakerText;
import com.lorvebex.hotcoffeemugframes.NonActivityFiles.FramesAdapter;
import com.lorvebex.hotcoffeemugframes.NonActivityFiles.HorizontalListView;
import com.lorvebex.hotcoffeemugframes.NonActivityFiles.HorizontalListViewFiltersAdapter;
import com.lorvebex.hotcoffeemugframes.NonActivityFiles.HorizontalListViewStickerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements the crop listener for results from cropResultReceiver, and OnClickListener for the
 * text panel's font, colour, cancel and ok views, which setFont registers with this activity.
 */
public class PhotoEditingActivity extends Activity implements CropIwaResultReceiver.Listener, OnClickListener {

    /**
     * ivFrames shows the chosen frame as its background drawable. Tapping it closes whichever list
     * panel is open.
     */
    ImageView btnFrames, btnCamera, btnGallery, btnText, btnEffects, btnSave, btnDelete, btnStickers, ivFrames;

    public HorizontalListView horizontalFramesListView, horizontalListViewStickers,
            horizontalEffectsListView;

    CollageViewMaker makerPhoto, maker2;

    CollageViewMakerText makerText;


    AdView adView;
    InterstitialAd interstitialAd;


    /**
     * The frames list's item position indexes this array directly, so FramesAdapter's items must
     * appear in the same order as these drawables.
     */
    public static int[] loveFramesIcon = {R.drawable.coffee_frame1, R.drawable.coffee_frame2,
            R.drawable.coffee_frame3, R.drawable.coffee_frame4,
            R.drawable.coffee_frame6, R.drawable.coffee_frame7,
            R.drawable.coffee_frame8, R.drawable.coffee_frame9,
            R.drawable.coffee_frame10, R.drawable.coffee_frame11,
            R.drawable.coffee_frame14, R.drawable.coffee_frame15,
            R.drawable.coffee_frame16, R.drawable.coffee_frame17,
            R.drawable.coffee_frame18,
            R.drawable.coffee_frame20,
            R.drawable.coffee_frame22, R.drawable.coffee_frame23,
            R.drawable.coffee_frame24, R.drawable.coffee_frame25,
            R.drawable.coffee_frame26,


            R.drawable.frame_1, R.drawable.frame_2,
            R.drawable.frame_3, R.drawable.frame_4,
            R.drawable.frame_6, R.drawable.frame_7,
            R.drawable.frame_8, R.drawable.frame_9,
            R.drawable.frame_10, R.drawable.frame_11,
            R.drawable.frame_14, R.drawable.frame_15,
            R.drawable.frame_16, R.drawable.frame_17,
            R.drawable.frame_18,
            R.drawable.frame_20,
            R.drawable.frame_22, R.drawable.frame_23,
            R.drawable.frame_24, R.drawable.frame_25,



    };

    ProgressDialog progress;

    int imageWidth, imageHeight;
    private CropIwaResultReceiver cropResultReceiver;

    Bitmap originalBitmap, stickerBitmap;


    /**
     * Each flag is true while its panel is open, and every panel button checks them to slide the
     * other panels out. frameClicked starts true because the frames list is shown on launch.
     */
    boolean frameClicked = true, effectClicked, textClicked = false;

    /**
     * Holds the value last returned by makerText's load or delete calls. The sticker and delete
     * handlers show btnDelete when it is nonzero and hide it when it is zero.
     */
    int size = 0;

    /**
     * Kept distinct from RESULT_LOAD_IMG so onActivityResult can tell a camera result from a
     * gallery pick.
     */
    private static final int CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE = 1777;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photoediting_activity);

        // Binds every view field, so it must run before any listener or adapter below touches
        // them.
        onInitializationControls();

        // Shows the first frame before the user picks one, matching the frames list that is
        // visible on launch.
        ivFrames.setBackgroundResource(loveFramesIcon[0]);


        // Created once and reused for every effect tap, instead of being set up again for each
        // filter.
        rs_color_filter = new RenderScriptLutColorFilter(getApplicationContext());

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest interstialAdRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(interstialAdRequest);


        // Registered here and unregistered in onDestroy. Until registration, onCropSuccess cannot
        // be called.
        cropResultReceiver = new CropIwaResultReceiver();
        cropResultReceiver.setListener(this);
        cropResultReceiver.register(this);
        imageWidth = getResources().getDisplayMetrics().widthPixels;
        imageHeight = getResources().getDisplayMetrics().heightPixels;


        // Each list gets its adapter once. Item positions from these adapters index
        // loveFramesIcon, lutArray and the sticker array in the click handlers below.
        horizontalFramesListView.setAdapter(new FramesAdapter(getApplicationContext()));


        horizontalEffectsListView.setAdapter(new HorizontalListViewFiltersAdapter(getApplicationContext()));

        horizontalListViewStickers.setAdapter(new HorizontalListViewStickerAdapter(getApplicationContext()));

        horizontalFramesListView.setVisibility(View.VISIBLE);


        // Closes the text, effects and sticker panels if their flags say they are open, then
        // slides the frames list in. It also makes ivFrames tappable again, since a tap on
        // ivFrames disables it.
        btnFrames.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ivFrames.setClickable(true);
                if (textClicked) {

                    text_picker_layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_bottom_out));
                    text_picker_layout.setVisibility(View.INVISIBLE);

                    textClicked = false;


                }
                if (effectClicked) {
                    horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalEffectsListView.setVisibility(View.INVISIBLE);

                    effectClicked = false;
                }
                if (stickerClicked) {
                    horizontalListViewStickers.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalListViewStickers.setVisibility(View.INVISIBLE);
                    stickerClicked = false;
                }
                horizontalFramesListView.setVisibility(View.VISIBLE);
                horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.slide_left));

                frameClicked = true;
            }
        });
        // Follows the same pattern as btnFrames: closes the text, effects and frames panels, then
        // slides the sticker list in and marks it open.
        btnStickers.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textClicked) {

                    text_picker_layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_bottom_out));
                    text_picker_layout.setVisibility(View.INVISIBLE);


                    textClicked = false;


                }

                if (effectClicked) {
                    horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalEffectsListView.setVisibility(View.INVISIBLE);

                    effectClicked = false;
                }

                if (frameClicked) {
                    horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalFramesListView.setVisibility(View.INVISIBLE);

                    frameClicked = false;
                }

                horizontalListViewStickers.setVisibility(View.VISIBLE);
                horizontalListViewStickers.setAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.slide_left));
                stickerClicked = true;
            }
        });
        // Closes the text, sticker and frames panels, slides the effects list in and re-enables
        // taps on ivFrames.
        btnEffects.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ivFrames.setClickable(true);

                if (textClicked) {

                    text_picker_layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_bottom_out));
                    text_picker_layout.setVisibility(View.INVISIBLE);


                    textClicked = false;


                }
                if (stickerClicked) {
                    horizontalListViewStickers.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalListViewStickers.setVisibility(View.INVISIBLE);
                    stickerClicked = false;
                }
                if (frameClicked) {
                    horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalFramesListView.setVisibility(View.INVISIBLE);

                    frameClicked = false;
                }

                horizontalEffectsListView.setVisibility(View.VISIBLE);
                horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), R.anim.slide_left));
                effectClicked = true;

            }
        });
        horizontalFramesListView.setOnItemClickListener(new OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long id) {

                // Only the overlay drawable changes, so the photo and any stickers or text stay as
                // they are.
                ivFrames.setBackgroundResource(loveFramesIcon[position]);

            }
        });


        horizontalEffectsListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long id) {

                // Every tap starts from a mutable copy of originalBitmap, so filters replace one
                // another instead of stacking. This depends on onCropSuccess having set
                // originalBitmap.
                Bitmap copiedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

                // Position 0 restores the unfiltered copy, so lutArray[0] is never decoded as a
                // lookup table.
                if (position == 0) {

                    makerPhoto.changeBitmap(copiedBitmap);
                } else {
                    // Decodes the lookup-table image for this position and renders the copy
                    // through it with the RenderScript filter.
                    Bitmap lut = BitmapFactory.decodeResource(getResources(), lutArray[position]);
                    Bitmap filterBmp = rs_color_filter.renderImage(copiedBitmap, lut);


                    makerPhoto.changeBitmap(filterBmp);
                }
            }
        });
        horizontalListViewStickers.setOnItemClickListener(new OnItemClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // makerText starts out GONE, so it is shown before the first sticker is added.
                makerText.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        HorizontalListViewStickerAdapter.stickers[position]);
                // Scales the sticker to 512 px wide while keeping its aspect ratio. For example, a
                // 1024x768 source gives (512.0 / 1024) * 768 = 384, so the result is 512x384.
                int newHeight = (int) ((512.0 / bitmap.getWidth()) * bitmap.getHeight());
                stickerBitmap = Bitmap.createScaledBitmap(bitmap, 512, newHeight, true);
                size = makerText.loadImages(getApplicationContext(), stickerBitmap);
                // A nonzero count from loadImages slides the delete button in, and zero slides it
                // out.
                if (size != 0) {
                    btnDelete.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.delete_slide_in));
                    btnDelete.setVisibility(View.VISIBLE);
                } else if (size == 0) {
                    btnDelete.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.delete_slide_out));
                    btnDelete.setVisibility(View.GONE);
                }

            }
        });


        // Clears the current selection in both the photo and item layers before leaving to pick an
        // image.
        btnGallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                makerPhoto.deleteSelectedImage();
                makerText.deleteSelectedImage();
                loadImagefromGallery(v);


            }
        });

        btnCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the selections in both layers, as the gallery button does, before
                // launching the camera.
                makerPhoto.deleteSelectedImage();
                makerText.deleteSelectedImage();

                time = System.currentTimeMillis();
                fileName = String.valueOf(time);
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full-size photo to a fixed file in external storage, and
                // onActivityResult reads the same path back.
                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "imagee.jpg")));
                startActivityForResult(i, CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE);

            }

        });


        // Closes the frames, effects and sticker panels, then slides the text picker in and marks
        // it open.
        btnText.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {


                if (frameClicked) {
                    horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalFramesListView.setVisibility(View.INVISIBLE);

                    frameClicked = false;
                }
                if (effectClicked) {
                    horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalEffectsListView.setVisibility(View.INVISIBLE);

                    effectClicked = false;
                }

                if (stickerClicked) {
                    horizontalListViewStickers.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalListViewStickers.setVisibility(View.INVISIBLE);
                    stickerClicked = false;
                }
                text_picker_layout.setVisibility(View.VISIBLE);


                text_picker_layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.text_bottom_in));
                textClicked = true;
                // Runs on every tap, binding the text panel views and reloading all 26 fonts each
                // time.
                setFont();


            }
        });

        btnDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The count returned after deleting the selected item decides whether btnDelete
                // stays visible.
                size = makerText.deleteSelectedImage();
                if (size != 0) {
                    btnDelete.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.delete_slide_in));
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnDelete.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.delete_slide_out));
                    btnDelete.setVisibility(View.GONE);
                }

            }
        });


        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts a new task on each tap. Capture, file writing and the share prompt all
                // happen inside SaveBitmaptoex.
                new SaveBitmaptoex().execute();


            }

        });

        ivFrames.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first visible list in the order effects, frames, stickers is closed.
                // The text panel is left open.
                if (horizontalEffectsListView.getVisibility() == View.VISIBLE) {
                    horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalEffectsListView.setVisibility(View.INVISIBLE);

                    effectClicked = false;
                } else if (horizontalFramesListView.getVisibility() == View.VISIBLE) {
                    horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalFramesListView.setVisibility(View.INVISIBLE);

                    frameClicked = false;
                } else if (horizontalListViewStickers.getVisibility() == View.VISIBLE) {
                    horizontalListViewStickers.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.slide_right));
                    horizontalListViewStickers.setVisibility(View.GONE);
                    stickerClicked = false;
                }
                // ivFrames stays untappable until btnFrames or btnEffects sets it clickable again.
                ivFrames.setClickable(false);
            }
        });
    }

    /**
     * Request code for the gallery pick. It must differ from
     * CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE.
     */
    private static int RESULT_LOAD_IMG = 1;
    String imgDecodableString;


    /**
     * Opens any app that can pick from the external image store. The result comes back to
     * onActivityResult with RESULT_LOAD_IMG.
     */
    public void loadImagefromGallery(View view) {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }

    private long time = 0;
    private String fileName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                // Reads the same fixed path the camera handler gave as EXTRA_OUTPUT. The camera's
                // result intent is not used.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "imagee.jpg");

                Intent intent = new Intent(PhotoEditingActivity.this, CroppingActivity.class);
                intent.putExtra("BitmapImage", file.getAbsolutePath());
                startActivity(intent);
                overridePendingTransition(0, 0);
                // Finishing means editing restarts in a new instance once cropping is done, rather
                // than returning here.
                finish();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }


        // A cancelled pick or a null intent skips this branch silently. Any exception inside it,
        // such as a null cursor or a missing column, shows the toast instead.
        try {
            // When an Image is picked
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                    && null != data) {
                // Get the Image from data

                Uri selectedImage = data.getData();
                // Asks the media store for the picked image's file path, because CroppingActivity
                // is given a path rather than a content Uri.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Get the cursor
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                try {
                    // Move to first row
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    imgDecodableString = cursor.getString(columnIndex);
                } finally {
                    // The cursor is closed in finally, even when reading the column throws.
                    cursor.close();
                }

                Intent intent = new Intent(PhotoEditingActivity.this, CroppingActivity.class);
                intent.putExtra("BitmapImage", imgDecodableString);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();

            }

        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG)
                    .show();
        }

    }


    Typeface typeface;
    TextView txt_ok, txt_next, txt_show_text, txt_sticker, txt_color;
    TextView fontView1, fontView2, fontView3, fontView4, fontView5, fontView6, fontView7, fontView8, fontView9, fontView10, fontView11,
            fontView12, fontView13, fontView14, fontView15, fontView16, fontView17, fontView18, fontView19, fontView20, fontView21,
            fontView22, fontView23, fontView24, fontView25, fontView26;

    Typeface typeface1, typeface2, typeface3, typeface4, typeface5, typeface6, typeface7, typeface8, typeface9, typeface10,
            typeface11, typeface12, typeface13, typeface14, typeface15, typeface16, typeface17, typeface18, typeface19, typeface20,
            typeface21, typeface22, typeface23, typeface24, typeface25, typeface26;


    EditText editText;

    LinearLayout text_picker_layout;
    RelativeLayout PhotoLayout;
    TextView txt_cancel;


    /**
     * Binds the toolbar, list and canvas views. makerText is hidden until the first sticker or
     * text item makes it visible.
     */
    private void onInitializationControls() {

        btnFrames = findViewById(R.id.btnFrames);

        btnCamera = findViewById(R.id.btnCameraEdit);

        btnGallery = findViewById(R.id.btnGalleryEdit);

        btnText = findViewById(R.id.btnText);
        btnEffects = findViewById(R.id.btnEffects);

        btnSave = findViewById(R.id.btnSave);

        btnDelete = findViewById(R.id.btnDelete);

        btnStickers = findViewById(R.id.btnSticker);

        ivFrames = findViewById(R.id.ivFrame);

        makerPhoto = findViewById(R.id.makerPhoto);
        makerText = findViewById(R.id.makerText);


        horizontalFramesListView = findViewById(R.id.HorizontialListView);

        horizontalEffectsListView = findViewById(R.id.HorizontialListViewEffects);

        horizontalListViewStickers = findViewById(R.id.HorizontialListViewStickers);
        text_picker_layout = findViewById(R.id.textlayout);

        PhotoLayout = findViewById(R.id.PhotoLayout);
        makerText.setVisibility(View.GONE);


    }

    /**
     * Binds the text panel views and loads the fonts, then registers this activity as their click
     * listener. Because those listeners exist only after this runs, onClick's font cases never see
     * typeface fields that have not been loaded.
     */
    private void setFont() {

        text_picker_layout.setVisibility(View.VISIBLE);

        txt_show_text = findViewById(R.id.txt_showText);


        editText = findViewById(R.id.txt_editText);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        txt_cancel = findViewById(R.id.txt_cancel);
        txt_color = findViewById(R.id.txt_text_color);
        txt_ok = findViewById(R.id.txt_ok);

        fontView1 = findViewById(R.id.txt_font1);
        fontView2 = findViewById(R.id.txt_font2);
        fontView3 = findViewById(R.id.txt_font3);
        fontView4 = findViewById(R.id.txt_font4);
        fontView5 = findViewById(R.id.txt_font5);
        fontView6 = findViewById(R.id.txt_font6);
        fontView7 = findViewById(R.id.txt_font7);
        fontView8 = findViewById(R.id.txt_font8);
        fontView9 = findViewById(R.id.txt_font9);
        fontView10 = findViewById(R.id.txt_font10);
        fontView11 = findViewById(R.id.txt_font11);
        fontView12 = findViewById(R.id.txt_font12);
        fontView13 = findViewById(R.id.txt_font13);
        fontView14 = findViewById(R.id.txt_font14);
        fontView15 = findViewById(R.id.txt_font15);
        fontView16 = findViewById(R.id.txt_font16);
        fontView17 = findViewById(R.id.txt_font17);
        fontView18 = findViewById(R.id.txt_font18);
        fontView19 = findViewById(R.id.txt_font19);
        fontView20 = findViewById(R.id.txt_font20);
        fontView21 = findViewById(R.id.txt_font21);
        fontView22 = findViewById(R.id.txt_font22);
        fontView23 = findViewById(R.id.txt_font23);
        fontView24 = findViewById(R.id.txt_font24);
        fontView25 = findViewById(R.id.txt_font25);
        fontView26 = findViewById(R.id.txt_font26);


        // Each font file in the fonts2 asset folder is paired by number with the matching preview
        // view.
        typeface1 = Typeface.createFromAsset(getAssets(), "fonts2/font1.ttf");
        typeface2 = Typeface.createFromAsset(getAssets(), "fonts2/font2.otf");
        typeface3 = Typeface.createFromAsset(getAssets(), "fonts2/font3.ttf");
        typeface4 = Typeface.createFromAsset(getAssets(), "fonts2/font4.ttf");
        typeface5 = Typeface.createFromAsset(getAssets(), "fonts2/font5.ttf");
        typeface6 = Typeface.createFromAsset(getAssets(), "fonts2/font6.otf");
        typeface7 = Typeface.createFromAsset(getAssets(), "fonts2/font7.ttf");
        typeface8 = Typeface.createFromAsset(getAssets(), "fonts2/font8.ttf");
        typeface9 = Typeface.createFromAsset(getAssets(), "fonts2/font9.ttf");
        typeface10 = Typeface.createFromAsset(getAssets(), "fonts2/font10.ttf");
        typeface11 = Typeface.createFromAsset(getAssets(), "fonts2/font11.TTF");
        typeface12 = Typeface.createFromAsset(getAssets(), "fonts2/font12.ttf");
        typeface13 = Typeface.createFromAsset(getAssets(), "fonts2/font13.ttf");
        typeface14 = Typeface.createFromAsset(getAssets(), "fonts2/font14.ttf");
        typeface15 = Typeface.createFromAsset(getAssets(), "fonts2/font15.ttf");
        typeface16 = Typeface.createFromAsset(getAssets(), "fonts2/font16.ttf");
        typeface17 = Typeface.createFromAsset(getAssets(), "fonts2/font17.ttf");
        typeface18 = Typeface.createFromAsset(getAssets(), "fonts2/font18.ttf");
        typeface19 = Typeface.createFromAsset(getAssets(), "fonts2/font19.ttf");
        typeface20 = Typeface.createFromAsset(getAssets(), "fonts2/font20.ttf");
        typeface21 = Typeface.createFromAsset(getAssets(), "fonts2/font21.ttf");
        typeface22 = Typeface.createFromAsset(getAssets(), "fonts2/font22.ttf");
        typeface23 = Typeface.createFromAsset(getAssets(), "fonts2/font23.ttf");
        typeface24 = Typeface.createFromAsset(getAssets(), "fonts2/font24.ttf");
        typeface25 = Typeface.createFromAsset(getAssets(), "fonts2/font25.ttf");
        typeface26 = Typeface.createFromAsset(getAssets(), "fonts2/font26.ttf");


        // Each preview view is drawn in its own font, so the list shows what each choice looks
        // like.
        fontView1.setTypeface(typeface1);
        fontView2.setTypeface(typeface2);
        fontView3.setTypeface(typeface3);
        fontView4.setTypeface(typeface4);
        fontView5.setTypeface(typeface5);
        fontView6.setTypeface(typeface6);
        fontView7.setTypeface(typeface7);
        fontView8.setTypeface(typeface8);
        fontView9.setTypeface(typeface9);
        fontView10.setTypeface(typeface10);
        fontView11.setTypeface(typeface11);
        fontView12.setTypeface(typeface12);
        fontView13.setTypeface(typeface13);
        fontView14.setTypeface(typeface14);
        fontView15.setTypeface(typeface15);
        fontView16.setTypeface(typeface16);
        fontView17.setTypeface(typeface17);
        fontView18.setTypeface(typeface18);
        fontView19.setTypeface(typeface19);
        fontView20.setTypeface(typeface20);
        fontView21.setTypeface(typeface21);
        fontView22.setTypeface(typeface22);
        fontView23.setTypeface(typeface23);
        fontView24.setTypeface(typeface24);
        fontView25.setTypeface(typeface25);
        fontView26.setTypeface(typeface26);


        fontView1.setOnClickListener(this);
        fontView2.setOnClickListener(this);
        fontView3.setOnClickListener(this);
        fontView4.setOnClickListener(this);
        fontView5.setOnClickListener(this);
        fontView6.setOnClickListener(this);
        fontView7.setOnClickListener(this);
        fontView8.setOnClickListener(this);
        fontView9.setOnClickListener(this);
        fontView10.setOnClickListener(this);
        fontView11.setOnClickListener(this);
        fontView12.setOnClickListener(this);
        fontView13.setOnClickListener(this);
        fontView14.setOnClickListener(this);
        fontView15.setOnClickListener(this);
        fontView16.setOnClickListener(this);
        fontView17.setOnClickListener(this);
        fontView18.setOnClickListener(this);
        fontView19.setOnClickListener(this);
        fontView20.setOnClickListener(this);
        fontView21.setOnClickListener(this);
        fontView22.setOnClickListener(this);
        fontView23.setOnClickListener(this);
        fontView24.setOnClickListener(this);
        fontView25.setOnClickListener(this);
        fontView26.setOnClickListener(this);

        // These three views also go to onClick, which tells them apart by view id.
        txt_cancel.setOnClickListener(this);
        txt_color.setOnClickListener(this);
        txt_ok.setOnClickListener(this);

        // Only afterTextChanged does any work. The other two callbacks are required by
        // TextWatcher.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the edited text into the preview. addTextItem renders from the
                // preview, not from editText.
                txt_show_text.setText(editText.getText().toString());

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // Enter keys and the Done action are matched, but nothing extra is done for them.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (event != null) {

                    }
                }
                // Returning false leaves the editor action to the framework's default handling.
                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {

        // Each font case sets both the preview font and typeface, the field addTextItem draws
        // with. Only the second one affects the rendered result.
        switch (v.getId()) {

            case R.id.txt_font1:
                txt_show_text.setTypeface(typeface1);
                typeface = typeface1;
                break;
            case R.id.txt_font2:
                txt_show_text.setTypeface(typeface2);
                typeface = typeface2;

                break;
            case R.id.txt_font3:
                typeface = typeface3;
                txt_show_text.setTypeface(typeface3);

                break;

            case R.id.txt_font4:
                typeface = typeface4;

                txt_show_text.setTypeface(typeface4);
                break;

            case R.id.txt_font5:
                typeface = typeface5;
                txt_show_text.setTypeface(typeface5);
                break;

            case R.id.txt_font6:
                typeface = typeface6;

                txt_show_text.setTypeface(typeface6);
                break;
            case R.id.txt_font7:
                typeface = typeface7;
                txt_show_text.setTypeface(typeface7);

                break;
            case R.id.txt_font8:
                typeface = typeface8;
                txt_show_text.setTypeface(typeface8);
                break;
            case R.id.txt_font9:
                typeface = typeface9;
                txt_show_text.setTypeface(typeface9);
                break;
            case R.id.txt_font10:
                typeface = typeface10;
                txt_show_text.setTypeface(typeface10);
                break;
            case R.id.txt_font11:
                typeface = typeface11;
                txt_show_text.setTypeface(typeface11);
                break;
            case R.id.txt_font12:
                typeface = typeface12;
                txt_show_text.setTypeface(typeface12);
                break;
            case R.id.txt_font13:
                typeface = typeface13;
                txt_show_text.setTypeface(typeface13);
                break;
            case R.id.txt_font14:
                typeface = typeface14;
                txt_show_text.setTypeface(typeface14);
                break;
            case R.id.txt_font15:
                typeface = typeface15;
                txt_show_text.setTypeface(typeface15);
                break;
            case R.id.txt_font16:
                typeface = typeface16;
                txt_show_text.setTypeface(typeface16);
                break;
            case R.id.txt_font17:
                typeface = typeface17;
                txt_show_text.setTypeface(typeface17);
                break;
            case R.id.txt_font18:
                typeface = typeface18;
                txt_show_text.setTypeface(typeface18);
                break;
            case R.id.txt_font19:
                typeface = typeface19;
                txt_show_text.setTypeface(typeface19);
                break;
            case R.id.txt_font20:
                typeface = typeface20;
                txt_show_text.setTypeface(typeface20);
                break;
            case R.id.txt_font21:
                typeface = typeface21;
                txt_show_text.setTypeface(typeface21);
                break;
            case R.id.txt_font22:
                typeface = typeface22;
                txt_show_text.setTypeface(typeface22);
                break;
            case R.id.txt_font23:
                typeface = typeface23;
                txt_show_text.setTypeface(typeface23);
                break;
            case R.id.txt_font24:
                typeface = typeface24;
                txt_show_text.setTypeface(typeface24);
                break;
            case R.id.txt_font25:
                typeface = typeface25;
                txt_show_text.setTypeface(typeface25);
                break;
            case R.id.txt_font26:
                typeface = typeface26;
                txt_show_text.setTypeface(typeface26);
                break;

            case R.id.txt_text_color:
                // The picker opens on black even though textColor starts as white. Only onOk
                // changes textColor; cancelling keeps the previous colour.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        txt_show_text.setTextColor(color);

                        textColor = color;

                    }


                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {


                    }
                });
                dialog.show();
                break;


            case R.id.txt_cancel:
                // Cancel discards the typed text. textColor and typeface keep their last values
                // for the next time the panel opens.
                text_picker_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.text_bottom_out));
                text_picker_layout.setVisibility(View.GONE);
                textClicked = false;
                break;


            case R.id.txt_ok:
                // makerText is made visible before addTextItem adds to it.
                makerText.setVisibility(View.VISIBLE);

                // Renders before the panel animates out. addTextItem itself sets the panel to
                // GONE.
                addTextItem();

                text_picker_layout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.text_bottom_out));
                // btnDelete is shown whenever either the text button or the sticker button is
                // visible. The item count is not checked here.
                if (btnText.getVisibility() == View.VISIBLE || btnStickers.getVisibility() == View.VISIBLE) {

                    btnDelete.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.delete_slide_in));
                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    btnDelete.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.delete_slide_out));
                    btnDelete.setVisibility(View.GONE);
                }
                textClicked = false;

                break;


        }
    }


    /**
     * Renders the preview text once into a bitmap of exactly its measured size and hands it to
     * makerText as a movable item. The paint uses a fixed 50 px size, textColor and the last font
     * tapped; with no font tapped, typeface is null and the paint falls back to the default font.
     */
    @SuppressLint("NewApi")
    private void addTextItem() {

        Paint watermarkPaint = new Paint();
        watermarkPaint.setTextSize(50);
        watermarkPaint.setColor(textColor);
        watermarkPaint.setTypeface(typeface);
        watermarkPaint.setTextAlign(Paint.Align.LEFT);
        watermarkPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // TEXT TO BE DISPLAYED
        String watermarkString = txt_show_text.getText().toString();

        // Both sizes are rounded to the nearest whole pixel. For example, a width of 200.3 gives
        // 200, and an ascent of -46.4 gives a baseline of 46; with a descent of 12.2, the height
        // is (int)(46 + 12.2 + 0.5) = 58.
        int width_paint = (int) (watermarkPaint.measureText(watermarkString) + 0.5f);
        float baseline = (int) (-watermarkPaint.ascent() + 0.5f);
        int height_paint = (int) (baseline + watermarkPaint.descent() + 0.5f);
        // Empty text has no width to draw on, so the panel closes without adding an item.
        if (width_paint > 0) {
            // CREATES BITMAP PAINT WILL BE ON
            Bitmap image = Bitmap.createBitmap(width_paint, height_paint, Bitmap.Config.ARGB_8888);

            // CREATE CANVAS
            Canvas canvas = new Canvas(image);

            // DRAWS TEXT TO BITMAP
            canvas.drawText(watermarkString, 0, baseline, watermarkPaint);

            // The count returned for the new text item replaces size, which the delete handlers
            // read later.
            size = makerText.loadImagesForText(this, image);
        }

        text_picker_layout.setVisibility(View.GONE);

        // Cleared here, though no other method in this class reads it.
        isTextStickerVisible = false;


    }

    @Override
    public void onCropSuccess(Uri croppedUri) {
        try {

            originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), croppedUri);

        } catch (Exception e) {
            // An image that cannot be decoded is handled as a failed crop.
            onCropFailed(e);
            return;
        }
        makerPhoto.loadImages(getApplicationContext(), originalBitmap);

    }

    @Override
    public void onCropFailed(Throwable e) {

    }


    /**
     * Saves the composed screen as a PNG. onPreExecute captures the layout, doInBackground writes
     * the file, and onPostExecute scans it, shows the ad and offers sharing. isSaved carries the
     * write result from the background step to the UI step.
     */
    class SaveBitmaptoex extends AsyncTask<Void, String, String> {

        private ProgressDialog dialog;
        boolean isSaved = false;
        Bitmap bmp = null;
        boolean isShare = true;
        String fileName = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, and it stays up until onPostExecute dismisses it.
            dialog = ProgressDialog.show(PhotoEditingActivity.this, "Please Wait", "Fetching your pic", false);
            try {
                // The layout is captured in onPreExecute because onPreExecute runs on the UI
                // thread, where views may be drawn. doInBackground then only compresses the bitmap
                // it was given.
                PhotoLayout.setDrawingCacheEnabled(true);
                PhotoLayout.buildDrawingCache();

                bmp = PhotoLayout.getDrawingCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Creates the save folder under external storage on first use, including any missing
            // parent folders.
            File file = new File(
                    Environment.getExternalStorageDirectory().toString()
                            + "/Hot Coffee Mug Frames");
            if (!file.exists()) {
                file.mkdirs();
            }

            try {
                // The timestamp is only precise to the second, so two saves within the same second
                // get the same name and the second overwrites the first file.
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy_MM_dd_HH_mm_ss");
                Date now = new Date();
                fileName = file.getAbsolutePath() + "/"
                        + formatter.format(now) + ".png";
                Log.e("file Name", fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FileOutputStream out = null;
            try {

                out = new FileOutputStream(fileName);
                // PNG is lossless, so Bitmap.compress ignores the quality argument for this
                // format. isSaved is true only if compress reports success.
                isSaved = bmp.compress(Bitmap.CompressFormat.PNG, 1, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // If the stream never opened, out is null and the close call throws. The catch
                // absorbs that error, along with any close failure.
                try {
                    out.close();
                } catch (Throwable ignore) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            // The file is scanned so the gallery lists the new PNG. The scan runs even when
            // writing failed.
            updateMedia(fileName);
            // The interstitial is shown only if it finished loading. Otherwise saving carries on
            // without an ad.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

            if (isShare) {

            }
            if (isSaved) {
                new AlertDialog.Builder(PhotoEditingActivity.this)
                        .setMessage(
                                "Your Picture has been saved in gallery. Do you want to share?")
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();

                                        // Shares the saved file by a file Uri with the image/png
                                        // type. Any app that accepts ACTION_SEND for that type can
                                        // receive it.
                                        Uri bmpUri = Uri.fromFile(new File(fileName));
                                        Intent shareIntent = new Intent(
                                                Intent.ACTION_SEND);
                                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        shareIntent
                                                .putExtra(
                                                        Intent.EXTRA_STREAM,
                                                        bmpUri);
                                        shareIntent.setType("image/png");
                                        startActivity(shareIntent);

                                    }
                                }).setNegativeButton("No",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    /**
     * Asks the media scanner to index one path, with no MIME type hint and no completion callback.
     */
    private void updateMedia(String filepath) {
        Log.i("CANVAS", "updateMedia: " + filepath);
        MediaScannerConnection.scanFile(this, new String[]{filepath}, null, null);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the receiver does not outlive the activity.
        cropResultReceiver.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Message");
        builder.setMessage("Are you sure want to quit?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(PhotoEditingActivity.this, MainActivity.class);
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                        finish();
                    }
                });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Closes the first visible list in the order effects, frames, stickers, as the ivFrames tap
     * does, but leaves ivFrames' clickability unchanged.
     */
    public void setListVisiblity() {
        if (horizontalEffectsListView
                .getVisibility() == View.VISIBLE) {
            horizontalEffectsListView.setAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.slide_right));
            horizontalEffectsListView
                    .setVisibility(View.INVISIBLE);

            effectClicked = false;
        } else if (horizontalFramesListView.getVisibility() == View.VISIBLE) {
            horizontalFramesListView.setAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.slide_right));
            horizontalFramesListView.setVisibility(View.INVISIBLE);

            frameClicked = false;
        } else if (horizontalListViewStickers.getVisibility() == View.VISIBLE) {
            horizontalListViewStickers.setAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.slide_right));
            horizontalListViewStickers.setVisibility(View.GONE);
            stickerClicked = false;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner ad with the activity. onResume resumes it, keeping the ad in step with
        // the lifecycle.
        adView.pause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    boolean isTextStickerVisible = false;

    // effects list initialization and processing
    public static int[] lutArray = {

            R.drawable.ic_launcher, R.drawable.beauty_filter_4,
            R.drawable.beauty_filter_5, R.drawable.beauty_filter_8,
            R.drawable.beauty_filter_10, R.drawable.beauty_filter_12,
            R.drawable.beauty_filter_13, R.drawable.beauty_filter_16,
            R.drawable.beauty_filter_17, R.drawable.cre_lut_chest,
            R.drawable.cre_lut_cottoncandy, R.drawable.cre_lut_creamy,
            R.drawable.cre_lut_colorful, R.drawable.cre_lut_fall,
            R.drawable.cre_lut_food, R.drawable.cre_lut_highcarb,
            R.drawable.cre_lut_k1, R.drawable.cre_lut_kdynamic,
            R.drawable.cre_lut_lenin, R.drawable.cre_lut_pro400,
            R.drawable.cre_lut_soft, R.drawable.cre_lut_summer};
    /**
     * Set in onCreate and used only by the effects list, which applies one image from lutArray per
     * tap.
     */
    RenderScriptLutColorFilter rs_color_filter;


    /**
     * Text colour for addTextItem. It starts as white and changes only when the colour picker's
     * onOk fires.
     */
    int textColor = Color.WHITE;

    /**
     * Tracks whether the sticker list is open, alongside the other panel flags that every panel
     * button checks.
     */
    boolean stickerClicked = false;

}
