package com.lorvebex.hotcoffeemugframes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.steelkiwi.cropiwa.CropIwaView;

import java.io.File;

/**
 * Crop screen: shows the chosen image with a crop frame. The crop button saves the part inside the
 * frame and opens PhotoEditingActivity, whose CropIwaResultReceiver then receives the result.
 */
public class CroppingActivity extends Activity {
    CropIwaView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cropping_activity);
        cropView = findViewById(R.id.crop_view);

        // The main screen hands a Uri under EXTRA_URI; the editor's camera and gallery buttons hand
        // a file path under "BitmapImage".
        Uri imageUri = getIntent().getParcelableExtra(MainActivity.EXTRA_URI);
        String imagePath = getIntent().getStringExtra("BitmapImage");
        if (imageUri == null && imagePath != null) {
            imageUri = Uri.fromFile(new File(imagePath));
        }
        cropView.setImageUri(imageUri);

        findViewById(R.id.btnCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.crop(Uri.fromFile(new File(getCacheDir(), "cropped.png")));
                startActivity(new Intent(CroppingActivity.this, PhotoEditingActivity.class));
                finish();
            }
        });
    }
}
