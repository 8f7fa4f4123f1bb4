// Stand-in for the crop library's result receiver (the library is not served here). A crop result
// is sent as a sticky broadcast, so a receiver that registers after the crop still gets it.
package com.steelkiwi.cropiwa.image;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

public class CropIwaResultReceiver extends BroadcastReceiver {
    private static final String ACTION_CROP_COMPLETED = "cropIwa_action_crop_completed";
    private static final String EXTRA_URI = "extra_uri";
    private static final String EXTRA_ERROR = "extra_error";

    private Listener listener;

    /** Announces a cropped image written to {@code croppedUri}. */
    public static void onCropCompleted(Context context, Uri croppedUri) {
        context.sendStickyBroadcast(new Intent(ACTION_CROP_COMPLETED).putExtra(EXTRA_URI, croppedUri));
    }

    /** Announces a crop that could not be made. */
    public static void onCropFailed(Context context, Throwable error) {
        context.sendStickyBroadcast(new Intent(ACTION_CROP_COMPLETED).putExtra(EXTRA_ERROR, error));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ACTION_CROP_COMPLETED));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        Uri uri = intent.getParcelableExtra(EXTRA_URI);
        if (uri != null) {
            listener.onCropSuccess(uri);
        } else {
            listener.onCropFailed((Throwable) intent.getSerializableExtra(EXTRA_ERROR));
        }
    }

    public interface Listener {
        void onCropSuccess(Uri croppedUri);

        void onCropFailed(Throwable e);
    }
}
