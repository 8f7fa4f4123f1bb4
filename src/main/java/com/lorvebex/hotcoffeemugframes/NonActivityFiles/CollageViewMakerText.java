package com.lorvebex.hotcoffeemugframes.NonActivityFiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The layer of texts and stickers above the frame.
 */
public class CollageViewMakerText extends CollageViewMaker {
    public CollageViewMakerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a rendered text the same way as a sticker. */
    public int loadImagesForText(Context context, Bitmap bitmap) {
        return loadImages(context, bitmap);
    }
}
