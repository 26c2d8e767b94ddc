package com.brarotra.sdk.internal.ui.resources.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Images packed with the SDK's classes, so that it needs no resources of the app.
 */
public class BitmapResources {
    public static Bitmap getIcon(Context context) {
        // Looked up in this class's package inside the SDK's own classes, not in the app's
        // resources.
        try (InputStream in = BitmapResources.class.getResourceAsStream("icon.png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Callers must handle null, which also comes when the bytes are not an image.
            return null;
        }
    }
}
