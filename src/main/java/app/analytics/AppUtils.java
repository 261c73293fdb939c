/*
 * Static helpers for writing a bitmap as a PNG file in the app's files directory and turning a
 * base64 global id back into its text form. Two Uri helpers are forwarded unchanged to ShopUtils.
 */
package app.analytics;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** App-wide small utilities. */
public final class AppUtils {
    private AppUtils() {
    }

    /** Saves the shop logo as the image the next launch shows, then runs the completion action. */
    public static void saveSplashImage(Context context, Bitmap bitmap, Runnable onDone) throws IOException {
        // The try-with-resources closes the stream before onDone runs, so the PNG is completely
        // written when the action runs. An existing "splash.png" is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "splash.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    /** The text of a base64 global id (gid://shopify/Product/1); a plain one and null stay as they are. */
    public static String decodeBase64Gid(String id) {
        // The prefix test is the only check: any other non-null string is decoded as base64, and
        // its bytes are read as UTF-8.
        if (id == null || id.startsWith("gid://")) return id;
        return new String(android.util.Base64.decode(id, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8);
    }

    public static boolean hasPathSegment(android.net.Uri uri, String segment) {
        return ShopUtils.hasPathSegment(uri, segment);
    }

    public static void openBlogPost(android.net.Uri url, Context context, Boolean flag) {
        ShopUtils.openBlogPost(url, context, flag);
    }
}
