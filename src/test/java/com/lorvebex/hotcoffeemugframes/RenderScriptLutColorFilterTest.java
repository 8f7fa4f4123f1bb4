/*
 * Checks under Robolectric that RenderScriptLutColorFilter.renderImage replaces each pixel's
 * colour with its entry in a lookup table laid out as tiles, one tile per blue level, while
 * keeping the pixel's alpha.
 */
package com.lorvebex.hotcoffeemugframes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenderScriptLutColorFilterTest {

    @Test
    public void eachColourIsLookedUpInTheTableAndAlphaIsKept() {
        // A 4 x 4 x 4 table in an 8 x 8 image, as 2 x 2 tiles, that inverts every colour.
        Bitmap lut = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                // Tiles are numbered left to right, then down, so the pixel at x 5, y 6 is in tile
                // 1 * 2 + 1 = 3.
                int blue = y / 4 * 2 + x / 4;
                lut.setPixel(x, y, Color.rgb(255 - x % 4 * 85, 255 - y % 4 * 85, 255 - blue * 85));
            }
        }
        Bitmap photo = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        photo.setPixel(0, 0, Color.rgb(255, 0, 85));
        photo.setPixel(1, 0, Color.argb(0x80, 255, 255, 255));

        Bitmap result = new RenderScriptLutColorFilter(RuntimeEnvironment.getApplication()).renderImage(photo, lut);
        // With steps of 85, red 255, green 0 and blue 85 give column 3, row 0 of tile 1, which is
        // the cell at x 7, y 0; its inverted entry is (0, 255, 170).
        assertEquals(Color.rgb(0, 255, 170), result.getPixel(0, 0));
        assertEquals(0x80, Color.alpha(result.getPixel(1, 0)));
    }
}
