/*
 * Loads images from the app's assets, either as a Drawable as stored or as a Bitmap scaled to fit
 * a box while keeping its aspect ratio. Both loaders open the asset stream, print and swallow any
 * IOException, and close the stream in finally, so a failed read returns null.
 */
package com.eltavo.to.draw.lego;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AssetsReader {
    public static Drawable getDrawableFromAssets(Context context, String path) {
        Drawable d = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            d = Drawable.createFromStream(is, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return d;
    }

    /**
     * Decodes twice: once for the bounds only, to learn the asset's own size, then the full image,
     * which is then scaled to fit width by height.
     */
    public static Bitmap getBitmapFromAssets(Context context, String path, int width, int height) {
        Bitmap b = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, opts);

            // That pass read the stream, so the pixels are decoded from a fresh one.
            is.close();
            is = context.getAssets().open(path);
            b = BitmapFactory.decodeStream(is);
            b = AssetsReader.createScaledBitmap(b, opts.outWidth, opts.outHeight, width, height);


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return b;
    }

    /**
     * Matches the width first, and matches the height instead if the first result would be too
     * tall. For example, 800x400 in 1080x1920 gives 1080x540, while 400x800 would be 2160 high, so
     * it becomes 960x1920.
     */
    public static Bitmap createScaledBitmap(Bitmap src, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        Log.d("dimensions", "width: " + srcWidth +
                        "\n height: " + srcHeight +
                        "\n new width: " + dstWidth +
                        "\n new height: " + dstHeight);
        float srcRatio = (float) srcWidth / srcHeight;
        float scaledWidth;
        float scaledHeight;
        // A zero ratio, from a zero source width, yields a square dstWidth on each side.
        if (srcRatio == 0) {
            scaledWidth = dstWidth;
            scaledHeight = dstWidth;
        } else {
            scaledHeight = dstWidth / srcRatio;
            if (scaledHeight > dstHeight) {
                scaledHeight = dstHeight;
                scaledWidth = srcRatio * scaledHeight;
            } else {
                scaledWidth = dstWidth;
            }
        }
        Log.d("dimensions", "scaledWidth: " + scaledWidth + "\n scaledHeight: " + scaledHeight);
        // Sizes are truncated to int, and scaling skips bilinear filtering.
        return Bitmap.createScaledBitmap(src, (int) scaledWidth, (int) scaledHeight, false);
    }
}
