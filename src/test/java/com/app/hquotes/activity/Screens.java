/*
 * Helpers for Robolectric UI tests on a paused main looper: idle runs posted work and layout,
 * after which render draws a view to a bitmap and bounds finds where one exact colour landed.
 * picture writes solid-colour PNGs, and assertLogged reads the log lines that the
 * FirebaseAnalytics stub writes.
 */
package com.app.hquotes.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: running the main looper, and looking at what a view shows. */
class Screens {

    /** Runs what is posted, layout passes included. */
    static void idle() {
        // Advances the looper clock 100 ms and runs every task due by then; tasks posted with
        // longer delays stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Bitmap render(View view) {
        // A view that has not been laid out yet has zero size, which makes createBitmap throw, so
        // call idle first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The bounds of the pixels of exactly this colour, or null when there are none. */
    static Rect bounds(Bitmap bitmap, int color) {
        Rect rect = null;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Compares the whole ARGB value, alpha included, so blended edge pixels are not
                // counted.
                if (bitmap.getPixel(x, y) == color) {
                    if (rect == null) {
                        rect = new Rect(x, y, x + 1, y + 1);
                    } else {
                        rect.union(x, y);
                    }
                }
            }
        }
        return rect;
    }

    static boolean shows(ImageView view, int drawableId) {
        Bitmap expected = BitmapFactory.decodeResource(view.getResources(), drawableId);
        // sameAs compares size, config and every pixel; a drawable that is not a BitmapDrawable
        // fails the cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected);
    }

    static int cornerColour(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** A picture file of one solid colour, as a gallery would hold. */
    static File picture(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so decoding the file gives back
            // exactly this colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void assertLogged(String event) {
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // A line counts only when screen_open is the first parameter printed after the event
            // name.
            found |= item.msg.startsWith(event + " screen_open=");
        }
        assertTrue(event, found);
    }
}
