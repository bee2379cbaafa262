/*
 * Exercises the quote editor end to end. The tests cover opening with MainActivity's extras, ratio
 * sizing, picture priority, the edit, colour and alignment tools, the static handler messages (100
 * for a quote, 200 for a picked picture), the category and background screens that feed those
 * messages, and sharing through DisplayImageActivity. Results are read by pressing Up, which must
 * return RESULT_OK with quote_text, path_of_pic and pos_of_pic. Rendering checks draw the sticker
 * view to a bitmap and look for pixels of a given colour. Launched activities are built by hand
 * from the recorded intents.
 */
package com.app.hquotes.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.app.hquotes.R;
import com.app.hquotes.model.QuotesCategoriesItem;
import com.xiaopo.flying.sticker.TextSticker;
import com.zet.enterprises.multimediapicker.ImagePickerActivity;
import com.zet.enterprises.multimediapicker.model.Image;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static com.app.hquotes.activity.Screens.assertLogged;
import static com.app.hquotes.activity.Screens.bounds;
import static com.app.hquotes.activity.Screens.cornerColour;
import static com.app.hquotes.activity.Screens.idle;
import static com.app.hquotes.activity.Screens.picture;
import static com.app.hquotes.activity.Screens.render;
import static com.app.hquotes.activity.Screens.shows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuotesEditorActivityTest {

    /**
     * A fixed quote used as sent_quote and compared back through the sticker text and the Up
     * result.
     */
    private static final String QUOTE = "जो वादा तोड़े, वो अपना नहीं होता।";

    /** Opens the editor the way the start screen does, on bundled background img_pos 2. */
    static QuotesEditorActivity openEditor(String ratio, String quote, String path) {
        // The extras use the same keys as MainActivity's ratioClick. img_pos 2 means list entry 3,
        // which is back_img3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesEditorActivity.class)
                .putExtra("ratio", ratio).putExtra("img_pos", 2)
                .putExtra("text_width", 400).putExtra("text_height", 150)
                .putExtra("indexQC_pos", 0).putExtra("indexQuoteLine_pos", 1)
                .putExtra("sent_quote", quote).putExtra("sent_path", path);
        QuotesEditorActivity editor = Robolectric.buildActivity(QuotesEditorActivity.class, intent).setup().get();
        // Idling lets posted layout work run, so the sticker view has its final size before the
        // asserts.
        idle();
        return editor;
    }

    /**
     * A down and an up at the same point and time make a tap without movement, in sticker view
     * coordinates.
     */
    private static void touch(QuotesEditorActivity editor, float x, float y) {
        long now = SystemClock.uptimeMillis();
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.stickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Up must end with RESULT_OK, and the result intent carries the edited state back to
     * MainActivity.
     */
    private static Intent up(QuotesEditorActivity editor) {
        shadowOf(editor).clickMenuItem(android.R.id.home);
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        return shadowOf(editor).getResultIntent();
    }

    @Test
    public void opensWithTheQuoteCentredOverTheBundledBackground() {
        QuotesEditorActivity editor = openEditor("9:16", QUOTE, null);
        assertLogged("quotes_editor_screen");
        // For 9:16 the height fills layout_height and the width is layout_height * 9 / 16 with
        // integer division. For example, 1600 gives 900.
        assertEquals(editor.layout_height * 9 / 16, editor.stickerView.getWidth());
        assertEquals(editor.layout_height, editor.stickerView.getHeight());
        assertTrue(shows(editor.set_img, R.drawable.back_img3));
        // The editor opens with two stickers, and the text sticker is the selected one.
        assertEquals(2, editor.stickerView.getStickerCount());
        assertSame(editor.textSticker, editor.stickerView.getCurrentSticker());
        assertEquals(QUOTE, editor.textSticker.getText());

        // bounds finds the box of white pixels. Its centre must lie within 4 px of the view's
        // centre.
        Rect text = bounds(render(editor.stickerView), Color.WHITE);
        assertEquals(editor.stickerView.getWidth() / 2f, text.exactCenterX(), 4);
        assertEquals(editor.stickerView.getHeight() / 2f, text.exactCenterY(), 4);
    }

    @Test
    public void categoryIndexSevenHoldsTheDhairyaQuotes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesEditorActivity.class)
                .putExtra("ratio", "1:1").putExtra("indexQC_pos", 7).putExtra("sent_quote", QUOTE);
        QuotesEditorActivity editor = Robolectric.buildActivity(QuotesEditorActivity.class, intent).setup().get();
        // indexQC 7 must load the dhairya array into dailyQuotes.
        assertEquals(Arrays.asList(editor.getResources().getStringArray(R.array.dhairya)), editor.dailyQuotes);
    }

    @Test
    public void ratioSizes() {
        QuotesEditorActivity editor = openEditor("1:1", QUOTE, null);
        // When the first limit is huge, only the second one binds. 1601 * 9 / 16 = 900.56
        // truncates to 900.
        assertArrayEquals(new int[]{900, 1601}, editor.funRatio9by16(5000, 1601));
        // 1310 * 6 / 13 = 604.6 truncates to 604.
        assertArrayEquals(new int[]{604, 1310}, editor.funRatio6by13(5000, 1310));
        // For 1:1 the side is the 1080 limit minus 50, which is 1030.
        assertArrayEquals(new int[]{1030, 1030}, editor.funRatio1by1(1080, 5000));
        // The measured view is layout_width - 50 wide but layout_width - 48 tall. For example,
        // 1080 gives 1030 by 1032.
        assertEquals(editor.layout_width - 50, editor.stickerView.getWidth());
        assertEquals(editor.layout_width - 48, editor.stickerView.getHeight());
        // The 6:13 width comes from layout_height * 6 / 13.
        assertEquals(editor.layout_height * 6 / 13, openEditor("6:13", QUOTE, null).stickerView.getWidth());
    }

    @Test
    public void aSentPictureComesBeforeTheBundledOneAndUpReturnsIt() throws Exception {
        // A blue file makes it visible whether the sent picture or back_img3 is shown.
        File file = picture("sent.png", Color.BLUE);
        QuotesEditorActivity editor = openEditor("9:16", QUOTE, file.getAbsolutePath());
        assertEquals(Color.BLUE, cornerColour(editor.set_img));

        Intent result = up(editor);
        assertEquals(QUOTE, result.getStringExtra("quote_text"));
        assertEquals(file.getAbsolutePath(), result.getStringExtra("path_of_pic"));
        // pos_of_pic stays img_pos + 1 = 3 even while a sent picture is shown, and the path comes
        // back unchanged.
        assertEquals(3, result.getIntExtra("pos_of_pic", -1));
    }

    @Test
    public void editTextDoneSetsItEmptyInputAndCancelChangeNothing() {
        QuotesEditorActivity editor = openEditor("9:16", QUOTE, null);
        // Three rounds run: empty input with Done, new text with Done, and other text with Cancel.
        String[] inputs = {"", "नया दिन, नई उम्मीद", "रद्द"};
        int[] buttons = {R.id.btnEditDone, R.id.btnEditDone, R.id.btnCancelDone};
        String[] expected = {QUOTE, "नया दिन, नई उम्मीद", "नया दिन, नई उम्मीद"};
        for (int i = 0; i < 3; i++) {
            editor.btnEditQuotes.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText editText = dialog.findViewById(R.id.edtText);
            // The dialog opens pre-filled with the current text. expected[max(0, i - 1)] gives
            // QUOTE, QUOTE, then the new text, because the empty Done changed nothing.
            assertEquals(expected[Math.max(0, i - 1)], editText.getText().toString());
            editText.setText(inputs[i]);
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            // Done with empty input keeps the old text, and Cancel discards whatever was typed.
            assertEquals(expected[i], editor.textSticker.getText());
        }
        assertEquals("नया दिन, नई उम्मीद", up(editor).getStringExtra("quote_text"));
    }

    @Test
    public void colourOkColoursTheText() {
        QuotesEditorActivity editor = openEditor("9:16", QUOTE, null);
        // The colour dialog's OK applies currentColor, so setting it directly picks red.
        editor.currentColor = Color.RED;
        editor.lable_set_color.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Bitmap shown = render(editor.stickerView);
        // After OK no pure white text pixels remain and red ones appear.
        assertNull(bounds(shown, Color.WHITE));
        assertNotNull(bounds(shown, Color.RED));
    }

    @Test
    public void alignmentMovesTheWrappedLines() {
        // Three copies make the text wrap, so line alignment changes the pixels.
        QuotesEditorActivity editor = openEditor("9:16", QUOTE + " " + QUOTE + " " + QUOTE, null);
        Bitmap centre = render(editor.stickerView);
        int[] buttons = {R.id.alignment_left, R.id.alignment_right, R.id.alignment_center};
        Bitmap[] shown = new Bitmap[3];
        for (int i = 0; i < 3; i++) {
            editor.btnSetTextAlignment.performClick();
            Dialog popup = ShadowDialog.getLatestDialog();
            popup.findViewById(buttons[i]).performClick();
            assertFalse(popup.isShowing());
            shown[i] = render(editor.stickerView);
        }
        // Left must differ from centre and right from left, while choosing centre again must
        // reproduce the first render exactly.
        assertFalse(shown[0].sameAs(centre));
        assertFalse(shown[1].sameAs(shown[0]));
        assertTrue(shown[2].sameAs(centre));
    }

    @Test
    public void withNoTextSelectedEditColourAndAlignmentOnlyToast() {
        QuotesEditorActivity editor = openEditor("9:16", QUOTE, null);
        // A tap at (2, 2) misses every sticker and clears the selection.
        touch(editor, 2, 2);
        assertNull(editor.stickerView.getCurrentSticker());
        editor.lable_edt_text.performClick();
        editor.btnSetFontColor.performClick();
        editor.lable_set_alignment.performClick();
        // Each of the three tools shows the select_text toast once and opens no dialog.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(editor.getString(R.string.select_text), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aQuoteAfterTheTextStickerWasDeletedAddsANewOne() {
        QuotesEditorActivity editor = openEditor("9:16", QUOTE, null);
        TextSticker deleted = editor.textSticker;
        // With the sticker centred, a tap at its top-left corner removes it, and the count drops
        // from 2 to 1.
        touch(editor, editor.stickerView.getWidth() / 2 - deleted.getWidth() / 2,
                editor.stickerView.getHeight() / 2 - deleted.getHeight() / 2);
        assertEquals(1, editor.stickerView.getStickerCount());

        Message message = new Message();
        message.what = 100;
        message.obj = "नई बात";
        // The static handler takes message 100 with the quote as obj, which is the same message
        // QuatesListActivity sends.
        QuotesEditorActivity.handler.sendMessage(message);
        idle();
        assertEquals(2, editor.stickerView.getStickerCount());
        // A new text sticker is added and selected. The deleted one is not brought back.
        assertNotSame(deleted, editor.stickerView.getCurrentSticker());
        assertEquals("नई बात", ((TextSticker) editor.stickerView.getCurrentSticker()).getText());
    }

    @Test
    public void aQuotePickedThroughTheCategoriesReachesTheEditor() {
        QuotesEditorActivity editor = openEditor("9:16", QUOTE, null);
        // Robolectric only records the started intent, so each next screen is built by hand from
        // it.
        editor.btnAddQuotes.performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        QuotesCategoryListActivity categories = Robolectric.buildActivity(QuotesCategoryListActivity.class, intent).setup().get();
        idle();
        RecyclerView grid = categories.findViewById(R.id.recycler_view);
        // The second category cell is tapped.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        intent = shadowOf(categories).getNextStartedActivity();
        // The category screen passes the tapped position under R.string.pos and the item under
        // R.string.array.
        assertEquals(1, intent.getIntExtra(categories.getString(R.string.pos), -1));
        QuotesCategoriesItem item = (QuotesCategoriesItem) intent.getSerializableExtra(categories.getString(R.string.array));
        QuatesListActivity quotes = Robolectric.buildActivity(QuatesListActivity.class, intent).setup().get();
        assertLogged("quotes_list_screen");
        assertEquals(item.getCatName(), quotes.getSupportActionBar().getTitle());
        ListView list = quotes.findViewById(R.id.list_view);
        assertEquals(item.getQuotes().size(), list.getCount());
        // Picks the second quote, at position 1 with id 1.
        list.performItemClick(null, 1, 1);
        idle();

        // The quote reached the editor through its handler, and both list screens are finishing.
        assertEquals(item.getQuotes().get(1).getQuote(), editor.textSticker.getText());
        assertTrue(quotes.isFinishing());
        assertTrue(categories.isFinishing());
    }

    @Test
    public void aBundledBackgroundReplacesAPickedPictureAndAResultWithoutPosChangesNothing() throws Exception {
        QuotesEditorActivity editor = openEditor("9:16", QUOTE, null);
        Message message = new Message();
        // Message 200 carries the Uri of a picked picture as obj.
        message.what = 200;
        message.obj = Uri.fromFile(picture("picked.png", Color.GREEN));
        QuotesEditorActivity.handler.sendMessage(message);
        idle();
        assertEquals(Color.GREEN, cornerColour(editor.set_img));

        editor.btnSetBackground.performClick();
        ShadowActivity.IntentForResult select = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SelectBackgroudActivity.class.getName(), select.intent.getComponent().getClassName());
        // A result without "pos" leaves the picked picture in place.
        shadowOf(editor).receiveResult(select.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Color.GREEN, cornerColour(editor.set_img));
        // Here "pos" is the list entry itself, so 7 shows back_img7.
        shadowOf(editor).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("pos", 7));
        assertTrue(shows(editor.set_img, R.drawable.back_img7));

        Intent result = up(editor);
        // Choosing a bundled background clears path_of_pic, and pos_of_pic becomes 7.
        assertNull(result.getStringExtra("path_of_pic"));
        assertEquals(7, result.getIntExtra("pos_of_pic", -1));
    }

    @Test
    public void theBackgroundScreenReturnsATileOrAGalleryPicture() throws Exception {
        QuotesEditorActivity editor = openEditor("9:16", QUOTE, null);
        // The screen is built without an intent. A gallery pick reaches the already open editor
        // directly, not through a result.
        SelectBackgroudActivity select = Robolectric.buildActivity(SelectBackgroudActivity.class).setup().get();
        idle();
        assertLogged("select_background_screen");
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        // There are 31 tiles: entry 0 opens the picker, and entries 1 to 30 are the bundled
        // backgrounds.
        assertEquals(31, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(SelectBackgroudActivity.PICK_IMAGE, picker.requestCode);
        // A result with null data shows a toast and keeps the screen open.
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertEquals("Please Select Logo !", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(picture("gallery.png", Color.YELLOW).getAbsolutePath()));
        // The picker returns an ArrayList of Image under "selectedImages". The first image goes to
        // the editor, and this screen finishes.
        shadowOf(select).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("selectedImages", images));
        idle();
        assertEquals(Color.YELLOW, cornerColour(editor.set_img));
        assertTrue(select.isFinishing());

        grid.findViewHolderForAdapterPosition(9).itemView.performClick();
        // Tapping tile 9 returns pos 9 as this screen's result.
        assertEquals(9, shadowOf(select).getResultIntent().getIntExtra("pos", -1));
    }

    @Test
    public void shareSavesThePictureAndOffersIt() {
        QuotesEditorActivity editor = openEditor("9:16", QUOTE, null);
        // The share item saves the rendered stickers as a PNG and opens DisplayImageActivity with
        // the file path as "photo".
        shadowOf(editor).clickMenuItem(R.id.share);
        idle();
        Intent display = shadowOf(editor).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), display.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(display.getStringExtra("photo"));
        // The saved image matches the sticker view's size exactly.
        assertEquals(editor.stickerView.getWidth(), saved.getWidth());
        assertEquals(editor.stickerView.getHeight(), saved.getHeight());
        Bitmap background = BitmapFactory.decodeResource(editor.getResources(), R.drawable.back_img3);
        // The corner pixel equals back_img3's corner, so the background is drawn from the image's
        // top-left.
        assertEquals(background.getPixel(0, 0), saved.getPixel(0, 0));
        assertNotNull(bounds(saved, Color.WHITE));

        DisplayImageActivity shown = Robolectric.buildActivity(DisplayImageActivity.class, display).setup().get();
        assertLogged("display_image_screen");
        assertNotNull(((android.widget.ImageView) shown.findViewById(R.id.display_img)).getDrawable());
        shadowOf(shown).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(shown).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.app.hquotes.provider", stream.getAuthority());
        // The read grant must be set on the send intent inside the chooser.
        assertNotEquals(0, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
