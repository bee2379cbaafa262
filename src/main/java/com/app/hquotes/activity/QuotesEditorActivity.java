/*
 * Runs the quote-image editor: a background image sits behind a StickerView that holds a
 * transparent frame sticker and an editable text sticker. onCreate reads the quote category and
 * line indexes, the aspect ratio, the frame size and any incoming text and picture path from the
 * launching intent. After layout it sizes the sticker view to the chosen ratio and adds the frame,
 * then the text sticker. Buttons and their matching labels open dialogs that edit, recolour or
 * realign the selected TextSticker, or start screens to pick a new quote or background. New quotes
 * and picked image Uris arrive through the static handler. The Up action returns the text, picture
 * path and background position to the caller, and share saves the view to a temp file and opens
 * it.
 */
package com.app.hquotes.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.hquotes.R;
import com.app.hquotes.model.ImageData;
import com.app.hquotes.util.FileUtil;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class QuotesEditorActivity extends AppCompatActivity {

    /**
     * stickerView is the editing canvas. onCreate sets its width and height from the ratio
     * results, and the share action saves its contents to a file.
     */
    StickerView stickerView, stickerView2;
    /**
     * Holds the TextSticker built most recently, either at startup in initTextSticker or by a
     * quote message after a deletion. editQuotes falls back to its text when singleQuote is still
     * null.
     */
    TextSticker textSticker;
    AppCompatImageView set_img, set_img2;
    /**
     * img_pos is the background index from the intent and is used as img_pos + 1, because entry 0
     * of imageDataList is the add-photo icon. indexQC picks the quote category array and
     * indexQuoteLine a line within it.
     */
    int img_pos, indexQC, indexQuoteLine;
    /**
     * Starts true because initTextSticker adds a text sticker during startup.
     */
    boolean hasTextSticker = true;
    AppCompatImageButton btnAddQuotes, btnEditQuotes, btnSetFontColor, btnSetBackground, btnSetTextAlignment, btnSaveImage, btnWp, btnFb, btnInsta, btnAspectRatio;
    FrameLayout frameLayout;
    /**
     * Pixel size, read from the intent, that initTransparentShape gives the transparent frame
     * drawable.
     */
    int text_width, text_height;
    DrawableSticker drawableSticker;
    int[] result6by13;
    Drawable drawable;
    GradientDrawable gradientDrawable;
    Bitmap bitmap;
    /**
     * current_text and current_img_path are the values received in the intent. tmp_back_text and
     * tmp_back_img_path follow later changes and are handed back on Up.
     */
    String path, current_text, current_img_path, tmp_back_text, tmp_back_img_path;
    int index;
    int quote_pos;
    private static final String TAG = "QuotesEditorActivity";

    /**
     * imageDataList holds the background drawables in picker order. imageData only refers to the
     * last entry built.
     */
    List<ImageData> imageDataList;
    ImageData imageData;
    /**
     * linear_three's height sets the vertical position of the alignment popup in DisplayDialog.
     */
    LinearLayout linear_three, lin_one, lin_two, lin_sub_1, lin_sub_2, lin_sub_3, lin_sub_4;
    /**
     * Matched against "9:16", "6:13" and "1:1" in onCreate. Any other value leaves set_width and
     * set_height at their previous values.
     */
    String current_ratio;
    int[] result9by16;
    int[] result1by1;
    /**
     * backImagePos indexes imageDataList for the current bundled background and is returned on Up
     * as pos_of_pic. It starts at img_pos + 1 and is replaced by the pos that
     * SelectBackgroudActivity returns.
     */
    int set_width, set_height, backImagePos;
    /**
     * Text labels that repeat the toolbar buttons' actions. They are wired in textClickListner.
     */
    AppCompatTextView lable_photos, lable_category, lable_edt_text, lable_set_alignment, lable_set_color;
    ConstraintLayout layout;
    int layout_width, layout_height;
    ImageButton alignment_center, alignment_right, alignment_left;
    FirebaseAnalytics mFirebaseAnalytics;
    public static Handler handler;
    List<String> dailyQuotes;
    /**
     * Last colour picked in the colour dialog, and the dialog's starting colour the next time it
     * opens. Until the first pick it is the int default, 0.
     */
    int currentColor;
    /**
     * Latest quote text, set by a what 100 message or by the edit dialog. It stays null until one
     * of those sets it, and editQuotes checks that.
     */
    String singleQuote;
    /**
     * Holds the latest colour dialog. Each openColorDialog call replaces it.
     */
    AmbilWarnaDialog dialog;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_quotes_editor);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fireBaseLog();

        // Enabling Up makes android.R.id.home reach onOptionsItemSelected, which returns the
        // edited state to the caller.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        // getInt returns 0 for any missing int key, so a missing index falls back to the first
        // category, line or background. String.valueOf turns a missing ratio into the text "null",
        // which matches none of the three ratios.
        Bundle bundle = getIntent().getExtras();
        current_ratio = String.valueOf(bundle.get("ratio"));
        img_pos = bundle.getInt("img_pos");

        text_width = bundle.getInt("text_width");
        text_height = bundle.getInt("text_height");

        indexQC = bundle.getInt("indexQC_pos");
        current_text = bundle.getString("sent_quote");
        current_img_path = bundle.getString("sent_path");
        indexQuoteLine = bundle.getInt("indexQuoteLine_pos");


        Log.d(TAG, "onCreate: " + current_ratio);

        // initQuote only needs indexQC and indexQuoteLine, so it can run before any views are
        // bound.
        initQuote();

        // Views must be bound here, because the layout.post below and the listeners set afterwards
        // all use these fields.
        findViewById();

        // get width,height of layout
        layout.post(new Runnable() {
            @Override
            public void run() {
                // Posting to layout delays this until the first layout pass, when the measured
                // size is known. Read directly in onCreate, both values would still be 0.
                layout_width = layout.getMeasuredWidth();
                layout_height = layout.getMeasuredHeight();

                // All three ratio sizes are computed from the measured layout, but only the one
                // matching current_ratio is applied below. Example: a 1920-high layout gives a
                // 9:16 size of 1920*9/16 = 1080 by 1920.
                funRatio9by16(layout_width, layout_height);
                funRatio6by13(layout_width, layout_height);
                funRatio1by1(layout_width, layout_height);

                // The nested post runs after the ratio arrays above have been filled, so the
                // branches below read finished results.
                stickerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // At most one branch matches. An unknown ratio leaves set_width and
                        // set_height as they were, which is 0 on a first run.
                        if (current_ratio.equals("9:16")) {
                            set_width = result9by16[0];
                            set_height = result9by16[1];
                        }
                        if (current_ratio.equals("6:13")) {
                            set_width = result6by13[0];
                            set_height = result6by13[1];
                        }
                        if (current_ratio.equals("1:1")) {
                            set_width = result1by1[0];
                            // The 1:1 height is two pixels more than its width. A 1030 side gives
                            // 1030 by 1032.
                            set_height = result1by1[1] + 2;
                        }
                        // Cloning copies every current constraint of the layout and then changes
                        // only sticker_view's width and height. applyTo writes them back, which
                        // asks for a new layout.
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(layout);
                        constraintSet.constrainWidth(R.id.sticker_view, set_width);
                        constraintSet.constrainHeight(R.id.sticker_view, set_height);
                        constraintSet.applyTo(layout);

                        //create transparent shape
                        initTransparentShape();

                        //TextSticker
                        initTextSticker();

                        // initTransparentShape and initTextSticker each post their work again, so
                        // the stickers are placed after this resize is laid out. The width and
                        // height logged here can still be the old size.
                        Log.d(TAG, "1:1: " + stickerView.getWidth() + "  " + stickerView.getHeight());

                    }
                });
            }
        });

        // initImageList fills imageDataList before any posted runnable runs, because this onCreate
        // code finishes first. initTextSticker can then safely index the list.
        initHandler();
        initImageList();
        clickListner();

        mAdView = new AdView(this);

        Log.e("", "" + this.getResources().getDisplayMetrics().density);

        // Only deletion changes any state here. Every other callback just logs.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
                if (sticker instanceof TextSticker) {
                    // Deleting a text sticker clears hasTextSticker. The next quote message (what
                    // 100) then builds a fresh TextSticker instead of only updating the current one.
                    hasTextSticker = false;
                }
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }

            @Override
            public void onStickerTouchedUp(@NonNull Sticker sticker) {

            }
        });
    }

    private void fireBaseLog() {
        Bundle bundle = new Bundle();
        // Logs one analytics event, named by the quotes_editor_screen string, with one parameter
        // whose key and value are both the screen_open string.
        bundle.putString(getString(R.string.screen_open), getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.quotes_editor_screen), bundle);
    }

    private void initQuote() {
        // Each category array is loaded from resources. Its place in the quotes array below is the
        // index that indexQC selects.
        String[] quotesBewafa = getResources().getStringArray(R.array.bewafa);
        String[] quotesCharitra = getResources().getStringArray(R.array.charitrya);
        String[] quotesDard = getResources().getStringArray(R.array.dard);
        String[] quotesDaya = getResources().getStringArray(R.array.daya);
        String[] quotesDhan = getResources().getStringArray(R.array.dhan);
        String[] quotesDhiraj = getResources().getStringArray(R.array.dhiraj);
        String[] quotesDosti = getResources().getStringArray(R.array.dosti);
        String[] quotesDhairya = getResources().getStringArray(R.array.dhairya);
        String[] quotesGaribi = getResources().getStringArray(R.array.garibi);
        String[] quotesEshwar = getResources().getStringArray(R.array.ishvar);
        String[] quotesJivan = getResources().getStringArray(R.array.jivan);
        String[] quotesKartvay = getResources().getStringArray(R.array.kartavya);
        String[] quotesKhushiya = getResources().getStringArray(R.array.khushiya);
        String[] quotesKitab = getResources().getStringArray(R.array.kitab);
        String[] quotesKrodh = getResources().getStringArray(R.array.krodh);
        String[] quotesMa = getResources().getStringArray(R.array.maa);
        String[] quotesMazedar = getResources().getStringArray(R.array.majedar);
        String[] quotesManovriti = getResources().getStringArray(R.array.manovruti);
        String[] quotesManushya = getResources().getStringArray(R.array.manushya);
        String[] quotesPrem = getResources().getStringArray(R.array.prem);
        String[] quotesPrerana = getResources().getStringArray(R.array.prernadayi);
        String[] quotesRashtra = getResources().getStringArray(R.array.rashtra);
        String[] quotesRishte = getResources().getStringArray(R.array.rishte);
        String[] quotesSafta = getResources().getStringArray(R.array.safalta);
        String[] quotesSahiGadt = getResources().getStringArray(R.array.sahi_galat);
        String[] quotesSamay = getResources().getStringArray(R.array.samay);
        String[] quotesShanti = getResources().getStringArray(R.array.shanti);
        String[] quotesSandarmak = getResources().getStringArray(R.array.sakaratmak);
        String[] quotesShikayat = getResources().getStringArray(R.array.shikayat);
        String[] quotesVishvas = getResources().getStringArray(R.array.vishvas);
        String[] quotesYaad = getResources().getStringArray(R.array.yad);

        // The order here defines indexQC: 0 is the bewafa array and 30 the yad array, 31
        // categories in all. An indexQC outside 0 to 30 throws ArrayIndexOutOfBoundsException.
        String[][] quotes = {
                quotesBewafa, quotesCharitra, quotesDard, quotesDaya, quotesDhan, quotesDhiraj,
                quotesDosti, quotesDhairya, quotesGaribi, quotesEshwar, quotesJivan, quotesKartvay,
                quotesKhushiya, quotesKitab, quotesKrodh, quotesMa, quotesMazedar, quotesManovriti,
                quotesManushya, quotesPrem, quotesPrerana, quotesRashtra, quotesRishte,
                quotesSafta, quotesSahiGadt, quotesSamay, quotesShanti, quotesSandarmak,
                quotesShikayat, quotesVishvas, quotesYaad};

        // Arrays.asList wraps the chosen array in a fixed-size list backed by it. An
        // indexQuoteLine beyond that array makes the log line below throw
        // IndexOutOfBoundsException.
        dailyQuotes = Arrays.asList(quotes[indexQC]);

        Log.d(TAG, "initQuote: " + dailyQuotes.get(indexQuoteLine));
    }

    private void initHandler() {
        // The handler is public and static, so it can be reached without a reference to this
        // activity. Each onCreate replaces it with one bound to the newest instance, and onDestroy
        // clears it, so other screens find it null once the editor is gone. Message 100
        // carries a quote whose text is obj.toString(). Message 200 carries a background Uri.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 100:
                        // A what 100 message needs a non-null obj, because toString is called on
                        // it directly.
                        Log.d(TAG, "handleMessage: " + msg.obj.toString());
                        singleQuote = msg.obj.toString();
                        Log.d(TAG, "handleMessage: ");
                        if (!hasTextSticker) {
                            // This runnable is posted before the update runnable below, so a
                            // sticker added here is already in the view when that update runs.
                            // hasTextSticker returns to true, so only one sticker is re-added per
                            // deletion.
                            stickerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Updating tmp_back_text keeps the text returned on Up in step
                                    // with the re-added sticker.
                                    tmp_back_text = singleQuote;

                                    textSticker = new TextSticker(QuotesEditorActivity.this);
                                    textSticker.setText(singleQuote);
                                    textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background_normal));
                                    textSticker.setLetterSpacingExtra(0);
                                    textSticker.setStickerViewWidth(stickerView.getWidth());
                                    textSticker.setTextColor(Color.WHITE);

                                    // The size range, alignment, rotation and scale match the
                                    // settings in initTextSticker, so a re-added sticker starts
                                    // out like the first one.
                                    textSticker.setMinTextSize(12);
                                    textSticker.setMaxTextSize(15);
                                    textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                                    textSticker.setRotation(0);
                                    textSticker.setScale(1);

                                    // The order is the current sticker count, the next index after
                                    // the stickers already in the view.
                                    textSticker.setOrder(stickerView.getStickerCount());

                                    // resizeText runs before setDx and setDy, which compute the
                                    // centring offsets from the sticker's width and height.
                                    textSticker.resizeText();


                                    // This uses integer centring. With a 1031-wide view and a
                                    // 400-wide sticker, dx is 515 - 200 = 315.
                                    textSticker.setDx(stickerView.getWidth() / 2 - textSticker.getWidth() / 2);
                                    textSticker.setDy(stickerView.getHeight() / 2 - textSticker.getHeight() / 2);
                                    stickerView.addSticker(textSticker);
                                    hasTextSticker = true;
                                    Log.d(TAG, "add (new)");
                                    Log.d(TAG, "textSticker" + textSticker.getTextHeight() + " h " + textSticker.getTextWidth());
                                }
                            });
                        }

                        // Changes whichever sticker stickerView reports as current, not the
                        // textSticker field. It does nothing when no sticker is selected, when the
                        // selected one is not a TextSticker, or when the quote is empty.
                        stickerView.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "update");
                                // tmp_back_text takes the new quote even when no sticker is
                                // updated below, so Up still returns it.
                                tmp_back_text = singleQuote;
                                if (stickerView.getCurrentSticker() != null) {
                                    if (!singleQuote.equals("")) {
                                        if (stickerView.getCurrentSticker() instanceof TextSticker) {
                                            TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
                                            textSticker.setText(singleQuote);
                                            textSticker.setMinTextSize(12);
                                            textSticker.setMaxTextSize(15);
                                            textSticker.setStickerViewWidth(stickerView.getWidth());
                                            textSticker.resizeText();
                                            // updateTextSticker and invalidate follow resizeText,
                                            // so the redraw uses the new text and size.
                                            stickerView.updateTextSticker(textSticker);
                                            stickerView.invalidate();
                                            Log.d(TAG, "textSticker" + textSticker.getTextHeight() + " h " + textSticker.getTextWidth());
                                        }
                                    }


                                }
                            }
                        });


                        break;
                    case 200:
                        // The cast requires obj to be a Uri or null.
                        Uri uri = (Uri) msg.obj;
                        // A non-null Uri clears current_img_path, so on Up tmp_back_img_path is
                        // sent as path_of_pic instead of the picture from the intent.
                        if (uri != null) {
                            current_img_path = null;

                        }
                        // The Uri is kept as a string, so a later initTextSticker and the Up
                        // result can reuse it.
                        tmp_back_img_path = String.valueOf(uri);
                        set_img.setImageURI(uri);
                        break;
                }
                // Returning false reports the message as not consumed by the callback, so Handler
                // also calls its own handleMessage, which does nothing on a plain Handler.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    /**
     * Binds the views this activity uses directly. The alignment buttons bound here are separate
     * from the ones DisplayDialog finds in its own inflated popup layout.
     */
    private void findViewById() {
        frameLayout = findViewById(R.id.adViewFrame);
        stickerView = findViewById(R.id.sticker_view);
        btnAddQuotes = findViewById(R.id.btnAddQuotes);
        btnEditQuotes = findViewById(R.id.btnEditQuotes);
        btnSetFontColor = findViewById(R.id.btnSetColor);
        btnSetTextAlignment = findViewById(R.id.btnSetTextAlignment);
        set_img = findViewById(R.id.set_img1);
        linear_three = findViewById(R.id.linear_three);
        btnSetBackground = findViewById(R.id.btnSetBackground);
        // This ConstraintLayout's measured size drives the ratio sizes, and its constraints are
        // rewritten to size sticker_view.
        layout = findViewById(R.id.con1);

        lable_photos = findViewById(R.id.lable_photos);
        lable_category = findViewById(R.id.lable_category);
        lable_edt_text = findViewById(R.id.lable_edt_text);
        lable_set_color = findViewById(R.id.lable_set_color);
        lable_set_alignment = findViewById(R.id.lable_set_alignment);

        alignment_center = findViewById(R.id.alignment_center);
        alignment_right = findViewById(R.id.alignment_right);
        alignment_left = findViewById(R.id.alignment_left);

    }

    private void initImageList() {//builds the list of background images
        // Index 0 is the add-photo icon and indexes 1 to 30 are the bundled backgrounds, so a
        // background's position is its index here. This is why img_pos from the intent is offset
        // by one.
        imageDataList = new ArrayList<>();
        imageData = new ImageData(R.drawable.ic_add_a_photo_black_24dp);
        imageDataList.add(imageData);

        imageData = new ImageData(R.drawable.background_img);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img2);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img3);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img4);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img5);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img6);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img7);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img8);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img9);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img10);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img11);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img12);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img13);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img14);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img15);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img16);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img17);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img18);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img19);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img20);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img21);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img22);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img23);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img24);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img25);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img26);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img27);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img28);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img29);
        imageDataList.add(imageData);
        imageData = new ImageData(R.drawable.back_img30);
        imageDataList.add(imageData);

    }

    private void initTransparentShape() {
        // Posted, so it runs after the size set in onCreate has been laid out. This post is queued
        // before the one in initTextSticker, so the frame sticker is added before the text
        // sticker.
        stickerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception while building or adding the frame sticker is caught and
                    // printed, so the text sticker is still added afterwards.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.custom_transparent_shape);
                        // setSize gives the shape drawable an intrinsic size of text_width by
                        // text_height pixels.
                        gradientDrawable.setSize(text_width, text_height);
                    }
                    drawableSticker = new DrawableSticker(gradientDrawable);
                    drawableSticker.setOrder(stickerView.getStickerCount());
                    drawableSticker.setScale(1);
                    drawableSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                    // Uses the same integer centring as the text sticker. A 1080 by 1920 view with
                    // a 600 by 400 frame gives dx 540 - 300 = 240 and dy 960 - 200 = 760.
                    drawableSticker.setDx(stickerView.getWidth() / 2 - drawableSticker.getWidth() / 2);
                    drawableSticker.setDy(stickerView.getHeight() / 2 - drawableSticker.getHeight() / 2);

                    stickerView.addSticker(drawableSticker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initTextSticker() {
        // Picks the background in priority order: a Uri picked earlier, then the path from the
        // intent, then the bundled image at img_pos + 1. Example: img_pos 0 shows entry 1,
        // background_img, and skips the add-photo icon.
        if (tmp_back_img_path != null) {
            set_img.setImageURI(Uri.parse(tmp_back_img_path));
        } else if (current_img_path != null) {
            set_img.setImageURI(Uri.parse(current_img_path));
        } else {
            set_img.setImageResource(imageDataList.get(img_pos + 1).getImage());
        }

        // Set whichever branch ran above, so the Up result carries a bundled position even while a
        // picked or passed image is shown.
        backImagePos = img_pos + 1;

        stickerView.post(new Runnable() {
            @Override
            public void run() {

                // tmp_back_text starts as the quote from the intent, so Up returns it unchanged if
                // no edit or message arrives.
                tmp_back_text = current_text;

                textSticker = new TextSticker(QuotesEditorActivity.this);
                textSticker.setText(current_text);
                textSticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background_normal));
                // The sticker view width is read inside the post, after the resize in onCreate has
                // been laid out.
                textSticker.setStickerViewWidth(stickerView.getWidth());
                textSticker.setLetterSpacingExtra(0);
                textSticker.setStickerViewWidth(stickerView.getWidth());
                textSticker.setTextColor(Color.WHITE);


                textSticker.setMinTextSize(12);
                textSticker.setMaxTextSize(15);
                textSticker.setLineSpacingMultiplier(1);
                textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                textSticker.setRotation(0);
                textSticker.setScale(1);
                textSticker.resizeText();

                // After the frame sticker has been added, the count and therefore this order is 1.
                // If the frame failed, it is 0.
                textSticker.setOrder(stickerView.getStickerCount());
                textSticker.setDx(stickerView.getWidth() / 2 - textSticker.getWidth() / 2);
                textSticker.setDy(stickerView.getHeight() / 2 - textSticker.getHeight() / 2);
                stickerView.addSticker(textSticker);
                Log.d(TAG, "first");
                Log.d(TAG, "run: " + stickerView.getMeasuredHeight() + "  " + stickerView.getMeasuredWidth());
                Log.d(TAG, "textSticker" + textSticker.getTextWidth() + " h " + textSticker.getTextHeight());
            }
        });

    }

    private void editQuotes() {

        // Shows a full-screen dialog prefilled with the quote. Done writes non-empty text to
        // singleQuote and to the selected TextSticker, and Cancel only closes it.
        final Dialog editDialog = new Dialog(this, R.style.MyDialog);
        editDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        editDialog.setTitle("Enter Text");
        editDialog.setCancelable(true);

        editDialog.setContentView(R.layout.edit_text_dialog);

        final EditText editText = editDialog.findViewById(R.id.edtText);
        Button editDone = editDialog.findViewById(R.id.btnEditDone);
        Button editCancel = editDialog.findViewById(R.id.btnCancelDone);

        editText.setText(textSticker.getText());

        // Once a quote has arrived by message or from an earlier edit, singleQuote takes
        // precedence over the sticker's own text.
        if (singleQuote != null) {
            editText.setText(singleQuote);
        } else {
            editText.setText(textSticker.getText());
        }


        editDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored. The dialog still closes, but neither singleQuote nor the
                // sticker changes.
                if (!editText.getText().toString().equals("")) {
                    singleQuote = editText.getText().toString();
                    // Edits the sticker that is selected now. That may be a different object from
                    // the textSticker field.
                    if (stickerView.getCurrentSticker() != null) {
                        if (stickerView.getCurrentSticker() instanceof TextSticker) {
                            ((TextSticker) stickerView.getCurrentSticker()).setText(singleQuote);
                            ((TextSticker) stickerView.getCurrentSticker()).setStickerViewWidth(stickerView.getWidth());
                            stickerView.updateTextSticker(stickerView.getCurrentSticker());
                            ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                            stickerView.invalidate();
                        }
                        // tmp_back_text is only updated when a sticker is selected. With no
                        // selection, only singleQuote keeps the new text.
                        tmp_back_text = singleQuote = editText.getText().toString();
                    }
                }

                if (editDialog != null) {
                    if (editDialog.isShowing()) {
                        editDialog.dismiss();
                    }
                }
            }
        });

        editCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editDialog != null) {
                    if (editDialog.isShowing()) {
                        editDialog.dismiss();
                    }
                }
            }
        });
        editDialog.show();
    }

    private void openColorDialog() {
        // The dialog opens on currentColor, so it reopens on the last colour chosen. Before any
        // pick that value is 0.
        dialog = new AmbilWarnaDialog(QuotesEditorActivity.this, currentColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // currentColor is stored even when no TextSticker is selected. In that case only
                // the next dialog's starting colour changes.
                currentColor = color;
                if (stickerView.getCurrentSticker() != null) {
                    if (stickerView.getCurrentSticker() instanceof TextSticker) {
                        ((TextSticker) stickerView.getCurrentSticker()).setTextColor(currentColor);
                        ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                        stickerView.invalidate();
                    }
                }
            }
        });
        dialog.show();
    }

    private void clickListner() {

        // setCurrentStickerLast runs before the category screen opens, because a quote sent back
        // through message 100 is applied to whatever sticker is current. An exception from it is
        // printed, and the screen still opens.
        btnAddQuotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: " + stickerView.findStickersPosition(1));

                try {
                    stickerView.setCurrentStickerLast();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                startActivity(new Intent(getApplicationContext(), QuotesCategoryListActivity.class));
            }
        });

        btnEditQuotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "ln h" + linear_three.getMeasuredHeight() + " ln w" + linear_three.getMeasuredWidth());
                // Editing, colour and alignment all need a selected TextSticker. Without one, a
                // select_text toast is shown instead.
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    editQuotes();
                    stickerView.invalidate();
                } else {
                    Toast.makeText(QuotesEditorActivity.this, getString(R.string.select_text), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnSetFontColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    openColorDialog();

                } else {
                    Toast.makeText(QuotesEditorActivity.this, getString(R.string.select_text), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Request code 100 is matched in onActivityResult, which reads the chosen pos. This is
        // separate from message code 100 in the handler.
        btnSetBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), SelectBackgroudActivity.class), 100);
            }
        });


        btnSetTextAlignment.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {

                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    DisplayDialog(view);
                    stickerView.invalidate();
                } else {
                    Toast.makeText(QuotesEditorActivity.this, getString(R.string.select_text), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The text labels get the same actions as the buttons above.
        textClickListner();
    }

    private void textClickListner() {


        // Each label mirrors a button in clickListner. Category opens the quote list, edit text
        // and set colour need a selected TextSticker, photos opens the background picker with
        // request code 100, and set alignment shows the alignment popup.
        lable_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    stickerView.setCurrentStickerLast();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getApplicationContext(), QuotesCategoryListActivity.class));
            }
        });

        lable_edt_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "ln h" + linear_three.getMeasuredHeight() + " ln w" + linear_three.getMeasuredWidth());
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    editQuotes();
                    stickerView.invalidate();
                } else {
                    Toast.makeText(QuotesEditorActivity.this, getString(R.string.select_text), Toast.LENGTH_SHORT).show();
                }
            }
        });

        lable_set_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    openColorDialog();
                } else {
                    Toast.makeText(QuotesEditorActivity.this, getString(R.string.select_text), Toast.LENGTH_SHORT).show();
                }
            }
        });

        lable_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), SelectBackgroudActivity.class), 100);
            }
        });

        lable_set_alignment.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ResourceType")
            @Override
            public void onClick(View view) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    DisplayDialog(view);
                    stickerView.invalidate();
                } else {
                    Toast.makeText(QuotesEditorActivity.this, getString(R.string.select_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void DisplayDialog(View view) {

        final Dialog dialog;
        // Shows an undimmed popup of three alignment buttons with no title and a transparent
        // background, near the bottom of the screen. Its horizontal position depends on the tapped
        // view's x position.
        int X = (int) view.getX();
        View dialogView = getLayoutInflater().inflate(R.layout.layout_align, null);
        dialog = new Dialog(QuotesEditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0f);

        final WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
        window.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // Example: a tapped label at x 400 gives window.x 200. With BOTTOM gravity, window.y is
        // measured up from the bottom edge, here 40 pixels less than linear_three's height.
        window.x = X / 2;
        window.y = linear_three.getHeight() - 40;


        dialog.setContentView(dialogView);
        dialog.show();

        // These local buttons come from the popup's layout and hide the activity fields with the
        // same names.
        ImageButton alignment_left = dialogView.findViewById(R.id.alignment_left);
        ImageButton alignment_center = dialogView.findViewById(R.id.alignment_center);
        ImageButton alignment_right = dialogView.findViewById(R.id.alignment_right);

        alignment_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each alignment button changes only the selected TextSticker, then lays out its
                // text again and redraws. The popup closes whether or not a text sticker was
                // selected.
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) stickerView.getCurrentSticker()).setTextAlign(Layout.Alignment.ALIGN_LEFT);
                    ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                    stickerView.invalidate();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        alignment_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) stickerView.getCurrentSticker()).setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                    stickerView.invalidate();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        alignment_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    ((TextSticker) stickerView.getCurrentSticker()).setTextAlign(Layout.Alignment.ALIGN_RIGHT);
                    ((TextSticker) stickerView.getCurrentSticker()).resizeText();
                    stickerView.invalidate();
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Posted to stickerView's queue, so it runs after any update runnables that a
                // quote message has already posted there.
                stickerView.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra("quote_text", tmp_back_text);
                        // The intent's picture path wins while it is set. It is cleared when a Uri
                        // arrives or when a bundled background with pos above 0 is chosen, and
                        // after that tmp_back_img_path, which may be null, is sent.
                        if (current_img_path != null) {
                            intent.putExtra("path_of_pic", current_img_path);
                        } else {
                            intent.putExtra("path_of_pic", tmp_back_img_path);
                        }

                        // setResult comes before finish, so these extras reach the caller's
                        // onActivityResult.
                        intent.putExtra("pos_of_pic", backImagePos);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
            case R.id.share:
                stickerView.post(new Runnable() {
                    @Override
                    public void run() {
                        File file = FileUtil.getTempFile(QuotesEditorActivity.this,
                                "Quotes Of The Day/Temp");
                        // A null file from getTempFile skips both saving and opening the display
                        // screen.
                        if (file != null) {
                            // The saved file's absolute path is passed to DisplayImageActivity as
                            // the photo extra.
                            stickerView.save(file);
                            path = file.getAbsolutePath();// img path in string
                            if (path != null) {
                                Intent intent = new Intent(getApplicationContext(), DisplayImageActivity.class);
                                intent.putExtra("photo", path);
                                startActivity(intent);
                            }
                        }
                    }
                });
                break;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);

        }
        // Returning true marks the home and share items as handled.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled. A cancelled pick leaves the background
        // unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                // The cast needs pos to be an Integer. Null data or a missing pos throws, and the
                // catch below prints the error without changing the background.
                backImagePos = (int) data.getExtras().get("pos");
                // Any pos above 0 is a bundled background, so neither the incoming picture path
                // nor a picked Uri applies any longer.
                if (backImagePos > 0) {
                    current_img_path = null;
                    tmp_back_img_path = null;
                }
                // pos indexes imageDataList, so 0 shows the add-photo icon and 1 to 30 a bundled
                // background. A pos outside that range throws and is caught.
                if (!imageDataList.isEmpty()) {
                    set_img.setImageResource(imageDataList.get(backImagePos).getImage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Width is 9/16 of the height, with the integer division done last. A 1600-high layout gives
     * 1600*9/16 = 900 by 1600.
     */
    public int[] funRatio9by16(int w, int h) {
        result9by16 = new int[2];
        result9by16[0] = (h * (9)) / 16;
        result9by16[1] = (h);
        Log.d(TAG, "funRatio9by16: " + result6by13);
        return result9by16;
    }

    /**
     * Width is 6/13 of the height, truncated. A 1300-high layout gives 600 by 1300, and a
     * 1000-high one gives 6000/13 = 461 by 1000.
     */
    public int[] funRatio6by13(int w, int h) {
        result6by13 = new int[2];
        result6by13[0] = (h * (6)) / 13;
        result6by13[1] = (h);
        Log.d(TAG, "result6by13: " + result6by13);
        return result6by13;
    }

    public int[] funRatio1by1(int w, int h) {
        result1by1 = new int[2];
        // The square side is the layout width less 50 pixels. A 1080-wide layout gives 1030 by
        // 1030, and onCreate adds 2 to the height.
        int fix_h_w = w - 50;
        result1by1[0] = fix_h_w;
        result1by1[1] = fix_h_w;
        return result1by1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
