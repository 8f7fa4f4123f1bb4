/*
 * Home screen that shows a splash image and a one-time interstitial ad, slides in a grid of other
 * apps that open their store pages, and offers a toggleable menu for sharing, feedback, the
 * privacy policy, more apps and rating. Its camera and gallery buttons both end in
 * startActivityForResult, and onActivityResult hands the image Uri to CroppingActivity under the
 * EXTRA_URI key. The camera path keeps its output Uri in cameraUri, which onSaveInstanceState
 * stores and onCreate restores so the result can still be found after recreation. The gallery path
 * checks the storage permission first, and onRequestPermissionsResult retries it once access is
 * granted.
 */
package com.lorvebex.hotcoffeemugframes;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvebex.hotcoffeemugframes.NonActivityFiles.ConnectionDetector;
import com.lorvebex.hotcoffeemugframes.NonActivityFiles.CustomGrid;
import com.util.Permissions;

import java.io.File;

public class MainActivity extends Activity {
    /**
     * Request codes that onActivityResult compares to tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_CHOOSE_PHOTO = 1101;
    private static final int CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE = 1777;

    public static final String CROPPED_URI = "https://photos.example/c100/v100/image.jpg";
    /**
     * Used only as the extra key under which onActivityResult passes the image Uri to
     * CroppingActivity.
     */
    public static final String EXTRA_URI = "https://photos.example/c100/v100/image.jpg";
    private Button btnCamera, btnGallery, btnMoreApps;

    LinearLayout tv_loading;

    AdRequest adRequestInterstitial;
    LinearLayout llButtonLayout;
    LinearLayout gridLayout;
    LinearLayout menuLayout;
    ImageView iv_homeMenu;
    ImageView iv_splashScreen;
    /**
     * Static, so it outlives this activity instance within the process. The splash and the ad
     * request happen only while it is true, and onAdLoaded clears it after showing an ad, so later
     * creations skip both.
     */
    static boolean onlyFirstTime = true;
    /**
     * Set to the click time by the camera button; fileName keeps the same value as text.
     */
    long time = 0;
    InterstitialAd interstitialAd;
    /**
     * Where the camera app is asked to write its full-size picture. onActivityResult reads the
     * capture from here instead of from the result Intent.
     */
    private Uri cameraUri;
    ConnectionDetector cd;
    Boolean isInternetPresent;
    Button btn_feedback, btn_invitefriends, btn_moreapp, btn_privacypolicy,
            btn_rateus;

    String imgDecodableString;
    String fileName = "";
    /**
     * Request code for the storage permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 9;
    GridView grid;
    CustomGrid adapter;
    /**
     * Labels for the grid cells. appNames, imageId and the switch in the item click listener must
     * stay in the same order and length, which is nine entries each.
     */
    String[] appNames = {

            "Funmania-photo fun", "Fx text frame",
            "Gem & diamond photo frames",
            "Insta natural photo frames", "Love photo frame",
            "Photo frame-shapes", "Photo frames hoarding",
            "Photo frames lab",

            "Love coffee mug frames" };
    /**
     * Grid icons, index for index with appNames.
     */
    int[] imageId = { R.drawable.funmania_photo_fun,
            R.drawable.fxtext_frame,
            R.drawable.gemdiamond_photo_frames,
            R.drawable.insta_nature_photo_frames,
            R.drawable.love_photo_frame,
            R.drawable.photo_frame_shapes,
            R.drawable.photo_frames_hoarding,
            R.drawable.photo_frames_lab,
            R.drawable.lovecoffemugframes, };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Restores the camera output Uri saved by onSaveInstanceState, so a capture that finished
        // while this activity was being recreated can still be passed on.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        // Must come before setContentView, because a window feature requested after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Loaded from the app's assets once and applied to the five menu buttons.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/vijaya.ttf");

        iv_homeMenu = findViewById(R.id.iv_homeMenu);
        btn_invitefriends = findViewById(R.id.btn_invitefriends);
        menuLayout = findViewById(R.id.menu_layout);
        btn_feedback = findViewById(R.id.btn_feedback);
        btn_privacypolicy = findViewById(R.id.btn_privacypolicy);
        btn_moreapp = findViewById(R.id.btn_moreapps);
        btn_rateus = findViewById(R.id.btn_rateus);

        btn_feedback.setTypeface(myTypeface);
        btn_moreapp.setTypeface(myTypeface);
        btn_rateus.setTypeface(myTypeface);
        btn_privacypolicy.setTypeface(myTypeface);
        btn_invitefriends.setTypeface(myTypeface);

        iv_homeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the menu; each menu action below hides it again after it runs.
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    menuLayout.setVisibility(View.INVISIBLE);
                } else {
                    menuLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_invitefriends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share text ends with a store link built from this app's own package name, so
                // the link follows the package.
                String shareBody = "I just love "
                        + getResources().getString(R.string.app_name)
                        + " and hope you will love it too!"
                        + " Install it free from Google Play Store."
                        + " \n"
                        + " https://play.google.com/store/apps/details?id="
                        + getPackageName();
                Intent sharingIntent = new Intent(
                        android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        shareBody);
                // The chooser lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(sharingIntent,
                        "Share App Via"));
                menuLayout.setVisibility(View.INVISIBLE);
            }
        });

        btn_privacypolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://privacy-policy.example/"));
                startActivity(browserIntent);
                menuLayout.setVisibility(View.INVISIBLE);
            }
        });
        btn_feedback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String subject = "Feedback";
                String sendTo = "feedback@mail.example";

                Intent mailIntent = new Intent(Intent.ACTION_SEND);
                mailIntent.setType("text/plain");

                // putting the subject and recipient details along with
                // intent
                mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { sendTo });
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

                try {
                    startActivity(Intent.createChooser(mailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    // if there is no mail client then exception will cause and
                    // display following message
                    Toast.makeText(getApplicationContext(),
                            "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                menuLayout.setVisibility(View.INVISIBLE);
            }
        });

        btn_moreapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {

                    // Opens the developer's store page. If no app handles the link, a toast is
                    // shown instead of the exception escaping.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/developer?id=EXAMPLE+DEVELOPER")));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "No app can open the link.",
                            Toast.LENGTH_SHORT).show();
                }
                menuLayout.setVisibility(View.INVISIBLE);
            }
        });

        btn_rateus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String appPackageName = getPackageName(); // package name of the
                // app

                try {
                    // Tries the store app's market scheme first; if no app handles it, the same
                    // listing is opened through its web address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appPackageName)));

                }
                menuLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Must run before gridLayout, grid and the three buttons are used below, or they are still
        // null.
        onInitializationControls();

        // The splash image and loading text start hidden. They are shown only on the first
        // creation in this process, while onlyFirstTime is still true.
        iv_splashScreen = findViewById(R.id.iv_splashScreen);
        tv_loading = findViewById(R.id.tv_loading);
        iv_splashScreen.setVisibility(View.GONE);
        tv_loading.setVisibility(View.GONE);
        if (onlyFirstTime == true) {
            iv_splashScreen.setVisibility(View.VISIBLE);
            tv_loading.setVisibility(View.VISIBLE);
        }

        // Hides the splash after 7000 ms, which is seven seconds, even if no ad arrives; if an ad
        // loads sooner, onAdLoaded hides it earlier.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                iv_splashScreen.setVisibility(View.GONE);
                tv_loading.setVisibility(View.GONE);
            }
        }, 7000);

        // --------------For Interstitial Ad------------------------------
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adRequestInterstitial = new AdRequest.Builder().build();
        // Requested only while onlyFirstTime is true, so once an ad has loaded and shown, later
        // creations request none.
        if (onlyFirstTime == true) {
            interstitialAd.loadAd(adRequestInterstitial);
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // On load, clears onlyFirstTime, shows the ad and removes the splash without
                // waiting for the seven-second timer.
                if (interstitialAd.isLoaded()) {
                    onlyFirstTime = false;
                    interstitialAd.show();
                    iv_splashScreen.setVisibility(View.GONE);
                    tv_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        // After 1000 ms, one second, the hidden grid container slides in with the left_to_right
        // animation and becomes visible.
        int DELAY = 1000;
        try {

            new Handler().postDelayed(new Runnable() {

                public void run() {

                    gridLayout.setAnimation(AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.left_to_right));
                    gridLayout.setVisibility(View.VISIBLE);
                }
            }, DELAY);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Grid position n shows appNames[n] with imageId[n]; for example, position 8 is the last
        // entry of both arrays.
        adapter = new CustomGrid(MainActivity.this, appNames, imageId);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Connectivity is checked on every tap. With no connection, only a toast appears
                // and no store page is opened.
                cd = new ConnectionDetector(getApplicationContext());
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {

                    // Without a store app the market link cannot be opened.
                    try {
                        // Positions 0 to 8 follow the order of appNames and imageId; any other
                        // position does nothing.
                        switch (position) {
                            case 0:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.syndicateapps.funmania")));
                                break;

                            case 1:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.syndicateapps.textframe")));

                                break;
                            case 2:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.lorvebex.gemanddiamond")));
                                break;
                            case 3:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.lorvebex.naturephotoframes")));
                                break;
                            case 4:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.lorvebex.lovephotoframe")));
                                break;
                            case 5:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.lorvebex.photoframehapes")));
                                break;
                            case 6:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.lorvebex.photoframehoardings")));
                                break;
                            case 7:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.syndicateappsolution.photoframelab")));
                                break;

                            case 8:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.lorvebex.coffeemugframes")));
                                break;

                            default:

                                break;
                        }
                    } catch (ActivityNotFoundException anfe) {
                        // Any position whose store link has no handler ends here with a toast
                        // instead of an exception.
                        Toast.makeText(getApplicationContext(), "No app can open the store.",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please check internet connection....",
                            Toast.LENGTH_SHORT).show();
                }
            }

        });
        // -------------Capteing Photo button-------------------------------
        btnCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // fileName gets the click time as text, but the picture itself always targets the
                // same fixed file on external storage, so each capture aims at that one path.
                time = System.currentTimeMillis();
                fileName = String.valueOf(time);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File file = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "imagee.jpg");
                // Kept in the field rather than a local, because onActivityResult and
                // onSaveInstanceState need it after the camera returns.
                cameraUri = Uri.fromFile(file);

                // EXTRA_OUTPUT asks the camera app to save the full-size image to this file
                // instead of returning only a small thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

                startActivityForResult(intent,
                        CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE);
            }
        });
        // Goes through startGalleryApp, which asks for the storage permission first if it is not
        // held.
        btnGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                startGalleryApp();
            }
        });

        btnMoreApps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The More Apps button only shows a toast.
                Toast.makeText(getApplicationContext(), "Coming Soon...",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds the photo buttons, the grid and its container from the content view, so it works only
     * after setContentView has run.
     */
    private void onInitializationControls() {
        btnCamera = findViewById(R.id.btnCamera);
        btnGallery = findViewById(R.id.btnGallery);
        btnMoreApps = findViewById(R.id.btnMoreApps);
        gridLayout = findViewById(R.id.gridlayout);
        llButtonLayout = findViewById(R.id.llButtonLayout);
        grid = findViewById(R.id.grid);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour. Back never closes the screen directly; it shows a
        // rate dialog that back or an outside tap cannot dismiss because of setCancelable(false),
        // leaving OK, No and Exit as the only ways out.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                this);
        alertDialogBuilder.setTitle(Html.fromHtml("Rate Us"));
        alertDialogBuilder
                .setMessage(
                        Html.fromHtml("Dear user, Please rate us. It will help us to improve our product."))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        // Finishes this screen, then opens this app's store listing; if no app can
                        // open it, only a toast appears and the screen is still finishing.
                        finish();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id="
                                            + "com.lorvebex.hotcoffeemugframes")));
                        } catch (ActivityNotFoundException anfe) {
                            Toast.makeText(getApplicationContext(), "No app can open the store.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNeutralButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int which) {
                        // No just closes the dialog and stays on this screen.
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        // Exit ends the whole process at once.
                        System.exit(0);
                    }
                });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; its result is read back from this Uri.
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        // Gallery result: the picked image's Uri comes from the returned Intent and goes to
        // CroppingActivity, and this screen stays in the back stack.
        if (requestCode == REQUEST_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            final Intent intent = new Intent(this, CroppingActivity.class);
            intent.putExtra(EXTRA_URI, data.getData());
            startActivity(intent);
        }

        // Camera result: the image is taken from cameraUri, not from data. This screen then
        // finishes without a transition animation, so back from cropping does not return here.
        if (requestCode == CAPTURE_IMAGE_FULLSIZE_ACTIVITY_REQUEST_CODE
                && resultCode == RESULT_OK) {

            final Intent intent = new Intent(this, CroppingActivity.class);
            intent.putExtra(EXTRA_URI, cameraUri);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        // Only the storage request is handled here. A grant calls startGalleryApp again, which now
        // passes its check and opens the picker; a denial does nothing.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // results are empty when the request was interrupted
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startGalleryApp();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void startGalleryApp() {
        // With the permission held, a chooser opens; otherwise the permission is requested, and
        // the flow continues in onRequestPermissionsResult.
        if (Permissions.isGranted(MainActivity.this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // CATEGORY_OPENABLE limits the choices to content that can be opened as a stream, so
            // the returned Uri can be read later.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent = Intent.createChooser(intent,
                    getString(R.string.title_choose_image));

            startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
        } else {
            requestPermissions(
                    new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    REQUEST_STORAGE_PERMISSION);
        }
    }
}
