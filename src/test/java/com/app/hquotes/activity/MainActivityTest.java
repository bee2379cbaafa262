/*
 * Drives MainActivity through a full cycle. It checks the first launch, then the extras each ratio
 * button sends to the editor, then how two editor results change the screen and the next request.
 * Robolectric records started activities instead of running them, and feeds results back through
 * receiveResult.
 */
package com.app.hquotes.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.app.hquotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.app.hquotes.activity.Screens.assertLogged;
import static com.app.hquotes.activity.Screens.cornerColour;
import static com.app.hquotes.activity.Screens.picture;
import static com.app.hquotes.activity.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensTheEditorInEachRatioAndShowsWhatItReturns() throws Exception {
        // After setup, layout is done, so view sizes are real.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertLogged("main_screen");
        // indexQC and indexQuoteLine start at 0, so the expected quote is entry 0 of the first
        // category array, bewafa.
        String quote = main.getResources().getStringArray(R.array.bewafa)[0];
        assertEquals(quote, main.main_quote.getText().toString());
        // img_pos 0 maps through backgroundAt(1) to background_img.
        assertTrue(shows(main.main_img, R.drawable.background_img));

        String[] ratios = {"9:16", "6:13", "1:1"};
        int[] buttons = {R.id.btnRatio9by16, R.id.btnRatio6by13, R.id.btnRatio1by1};
        // Each pass clicks one ratio button and takes its started intent off the queue, so the
        // next pass sees only its own request.
        for (int i = 0; i < 3; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent editor = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(QuotesEditorActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(ratios[i], editor.getStringExtra("ratio"));
            // All three indices are still 0, because no result has arrived yet.
            assertEquals(0, editor.getIntExtra("img_pos", -1));
            assertEquals(0, editor.getIntExtra("indexQC_pos", -1));
            assertEquals(0, editor.getIntExtra("indexQuoteLine_pos", -1));
            assertEquals(quote, editor.getStringExtra("sent_quote"));
            // No path exists until the editor returns one.
            assertNull(editor.getStringExtra("sent_path"));
            // The width must be positive after layout, and the height must match the quote view's
            // own height at click time.
            assertTrue(editor.getIntExtra("text_width", 0) > 0);
            assertEquals(main.main_quote.getHeight(), editor.getIntExtra("text_height", -1));
        }

        // A bundled background comes back as its list position, one above img_pos.
        Intent editor = new Intent(main, QuotesEditorActivity.class);
        // receiveResult finds the request code by matching this intent's component with an earlier
        // startActivityForResult, so onActivityResult sees EDIT_QUOTE.
        shadowOf(main).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("quote_text", "नई सुबह").putExtra("pos_of_pic", 5));
        assertEquals("नई सुबह", main.main_quote.getText().toString());
        // With no path, pos_of_pic 5 becomes img_pos 4, and backgroundAt(5) gives back_img5.
        assertTrue(shows(main.main_img, R.drawable.back_img5));
        main.findViewById(R.id.btnRatio9by16).performClick();
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("नई सुबह", next.getStringExtra("sent_quote"));
        // 4 is pos_of_pic 5 minus 1, sent back as img_pos.
        assertEquals(4, next.getIntExtra("img_pos", -1));

        // A picture path, when present, is shown and sent again.
        File file = picture("returned.png", Color.BLUE);
        // The second result keeps pos 5 but adds a path, and the path takes priority over
        // back_img5.
        shadowOf(main).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("quote_text", "नई सुबह")
                .putExtra("path_of_pic", file.getAbsolutePath()).putExtra("pos_of_pic", 5));
        // A blue corner proves the returned file is shown, not the bundled drawable.
        assertEquals(Color.BLUE, cornerColour(main.main_img));
        main.findViewById(R.id.btnRatio1by1).performClick();
        // The same path is sent again on the next edit, whichever ratio is chosen.
        assertEquals(file.getAbsolutePath(), shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("sent_path"));
    }
}
