package com.lorvebex.hotcoffeemugframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colours a photo through a 3-D colour table. The table image holds an n x n x n cube in a W x W
 * image with W = n * sqrt(n): blue picks the tile, left to right then top to bottom; inside a tile
 * red runs along x and green along y. The lookup is computed on the pixels, so it runs wherever
 * RenderScript does not.
 */
public class RenderScriptLutColorFilter {

    public RenderScriptLutColorFilter(Context context) {
    }

    /** A new bitmap in which each pixel's colour is looked up in lut; alpha is kept. */
    public Bitmap renderImage(Bitmap photo, Bitmap lut) {
        int width = photo.getWidth(), height = photo.getHeight();
        int[] pixels = new int[width * height];
        photo.getPixels(pixels, 0, width, 0, 0, width, height);
        int lutWidth = lut.getWidth();
        int[] table = new int[lutWidth * lutWidth];
        lut.getPixels(table, 0, lutWidth, 0, 0, lutWidth, lutWidth);
        int n = (int) Math.round(Math.cbrt((double) lutWidth * lutWidth));
        int tilesPerRow = lutWidth / n;
        for (int i = 0; i < pixels.length; i++) {
            int red = Math.round(Color.red(pixels[i]) * (n - 1) / 255f);
            int green = Math.round(Color.green(pixels[i]) * (n - 1) / 255f);
            int blue = Math.round(Color.blue(pixels[i]) * (n - 1) / 255f);
            int x = blue % tilesPerRow * n + red;
            int y = blue / tilesPerRow * n + green;
            pixels[i] = pixels[i] & 0xFF000000 | table[y * lutWidth + x] & 0x00FFFFFF;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
