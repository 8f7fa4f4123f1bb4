/*
 * Robolectric tests for MainActivity: the splash delay, the grid's store links and offline
 * warning, the storage permission step before the gallery chooser, the camera and gallery
 * hand-offs to CroppingActivity, the menu actions and the exit dialog. Each test starts from a
 * fresh activity built in launch, and nextStarted pops the next recorded intent, giving null when
 * none is left.
 */
package com.lorvebex.hotcoffeemugframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void launch() {
        // setup runs create, start and resume; the controller is kept so a test can recreate the
        // activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    Intent nextStarted() {
        // Each call consumes one recorded intent, so two calls read two different launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashHidesAfterSevenSecondsAndGridShows() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_splashScreen).getVisibility());
        // Advancing the main looper's clock by seven seconds runs the delayed work that hides the
        // splash and shows the grid.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_splashScreen).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gridlayout).getVisibility());
        // Nine entries, so grid positions 0 to 8 are valid for the taps below.
        assertEquals(9, activity.grid.getAdapter().getCount());
    }

    @Test
    public void gridTapOpensTheStorePageOnlineAndWarnsOffline() {
        // Position 8 and id 8, passed with no view; while online, the tap starts a view intent on
        // that entry's store page.
        activity.grid.performItemClick(null, 8, 8);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lorvebex.coffeemugframes", store.getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what ConnectionDetector reports as offline, so the next tap
        // must start nothing and show a toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.grid.performItemClick(null, 0, 0);
        assertNull(nextStarted());
        assertEquals("Please check internet connection....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAStoreAppStoreLinksWarnInsteadOfCrashing() {
        // checkActivities makes starting an intent that no installed activity resolves fail, as on
        // a device with no store app; the grid link and the rating dialog's positive button must
        // each warn by toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.grid.performItemClick(null, 8, 8);
        assertEquals("No app can open the store.", ShadowToast.getTextOfLatestToast());
        // Clearing the earlier toast means the last assert can only pass on a new toast from the
        // dialog.
        ShadowToast.reset();
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("No app can open the store.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryAsksForStorageAndOpensTheChooserOnGrant() {
        activity.findViewById(R.id.btnGallery).performClick();
        // Without the grant, the click requests WRITE_EXTERNAL_STORAGE, which Robolectric records
        // as a started permission-request intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // A denial delivered under request code 9 starts nothing.
        activity.onRequestPermissionsResult(9, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(nextStarted());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(9, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.title_choose_image), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void galleryPickGoesToTheCropScreen() {
        // With the permission already granted, the click goes straight to the chooser, and its
        // result is fed back as a picked content Uri.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btnGallery).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = nextStarted();
        assertEquals(CroppingActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getParcelableExtra(MainActivity.EXTRA_URI));
        // Unlike the camera path, the main screen stays open after a gallery pick.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cameraPhotoGoesToTheCropScreenAndClosesThisOne() {
        activity.findViewById(R.id.btnCamera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write a file named imagee.jpg, and the same Uri must reach the
        // crop screen later.
        assertTrue(output.getPath().endsWith("/imagee.jpg"));
        // The camera may outlive this screen, as on rotation.
        activity = controller.recreate().get();
        // The result goes to the recreated instance, yet the crop intent must still carry the
        // first instance's output Uri.
        activity.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Intent crop = nextStarted();
        assertEquals(CroppingActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(output, crop.getParcelableExtra(MainActivity.EXTRA_URI));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuActionsStartTheirIntentsAndCloseTheMenu() {
        View menu = activity.findViewById(R.id.menu_layout);
        // The menu icon shows the menu and each action hides it again, which is why the menu is
        // reopened before rate us.
        activity.findViewById(R.id.iv_homeMenu).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        activity.findViewById(R.id.btn_invitefriends).performClick();
        assertEquals(View.INVISIBLE, menu.getVisibility());
        // Share and feedback come wrapped in choosers, so the inner intent is read from
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Hot Coffee Mug Frames"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.lorvebex.hotcoffeemugframes"));

        activity.findViewById(R.id.btn_feedback).performClick();
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        activity.findViewById(R.id.btn_privacypolicy).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        activity.findViewById(R.id.btn_moreapps).performClick();
        assertTrue(nextStarted().getDataString().contains("store/apps/developer"));
        activity.findViewById(R.id.iv_homeMenu).performClick();
        activity.findViewById(R.id.btn_rateus).performClick();
        assertEquals("market://details?id=com.lorvebex.hotcoffeemugframes", nextStarted().getDataString());
        assertEquals(View.INVISIBLE, menu.getVisibility());

        // The main screen's own more-apps button only shows a toast.
        activity.findViewById(R.id.btnMoreApps).performClick();
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksForARatingAndOkOpensTheStorePage() {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Neutral dismisses without leaving or opening anything; positive finishes the screen and
        // opens this app's store page.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertNull(nextStarted());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals("market://details?id=com.lorvebex.hotcoffeemugframes", nextStarted().getDataString());
    }
}
