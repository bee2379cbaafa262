/*
 * Keeps the state of the last edit in fields and both shows it and forwards it: quote text,
 * picture path, background index and quote indices. Each ratio button sends all of it to the
 * editor under request code EDIT_QUOTE. onActivityResult overwrites the fields, and the next click
 * sends the new values, so the state makes a round trip through the editor each time.
 */
package com.app.hquotes.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.app.hquotes.R;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

/**
 * The start screen. It shows a quote over a bundled background and opens QuotesEditorActivity in
 * one of three ratios. The editor's result (text and picture) is shown here and sent again on the
 * next edit.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * onActivityResult acts only on results that carry this request code.
     */
    private static final int EDIT_QUOTE = 101;

    AppCompatImageView main_img;
    AppCompatTextView main_quote;
    // img_pos indexes the bundled backgrounds from 0; the editor shows list entry img_pos + 1.
    int img_pos = 0, indexQC = 0, indexQuoteLine = 0;
    /**
     * onCreate fills sent_quote. sent_path stays null until the editor returns a path.
     */
    String sent_quote, sent_path;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString(getString(R.string.screen_open), getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.main_screen), params);

        main_img = findViewById(R.id.main_img);
        main_quote = findViewById(R.id.main_quote);

        // quote_categories lists the quote arrays in the editor's order, so indexQC means the
        // same category in both screens.
        TypedArray categories = getResources().obtainTypedArray(R.array.quote_categories);
        // getResourceId gives the id of the category's string array. With both indices at 0, this
        // is the first quote of the first category. An index past the end of either array throws.
        sent_quote = getResources().getStringArray(categories.getResourceId(indexQC, 0))[indexQuoteLine];
        // A TypedArray must be recycled once read and cannot be used after this call.
        categories.recycle();
        main_quote.setText(sent_quote);
        // img_pos 0 becomes list entry 1, so the first launch shows background_img.
        main_img.setImageResource(backgroundAt(img_pos + 1));

        findViewById(R.id.btnRatio9by16).setOnClickListener(ratioClick("9:16"));
        findViewById(R.id.btnRatio6by13).setOnClickListener(ratioClick("6:13"));
        findViewById(R.id.btnRatio1by1).setOnClickListener(ratioClick("1:1"));
    }

    /**
     * The bundled background at an index of the editor's image list: 1 is background_img and n
     * from 2 to 30 is back_img n.
     */
    private int backgroundAt(int pos) {
        // Looks up the drawable by name at runtime. A name with no matching drawable gives 0.
        return getResources().getIdentifier(pos == 1 ? "background_img" : "back_img" + pos, "drawable", getPackageName());
    }

    /**
     * The listener reads the fields when clicked, not when built, so values written by
     * onActivityResult go out with the next edit.
     */
    private View.OnClickListener ratioClick(final String ratio) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, QuotesEditorActivity.class);
                intent.putExtra("ratio", ratio);
                intent.putExtra("img_pos", img_pos);
                // The sizes are read at click time, after layout, so they are the laid-out size of
                // the quote view.
                intent.putExtra("text_width", main_quote.getWidth());
                intent.putExtra("text_height", main_quote.getHeight());
                intent.putExtra("indexQC_pos", indexQC);
                intent.putExtra("indexQuoteLine_pos", indexQuoteLine);
                intent.putExtra("sent_quote", sent_quote);
                intent.putExtra("sent_path", sent_path);
                startActivityForResult(intent, EDIT_QUOTE);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a result with no data leaves all state as it was.
        if (requestCode == EDIT_QUOTE && resultCode == RESULT_OK && data != null) {
            sent_quote = data.getStringExtra("quote_text");
            sent_path = data.getStringExtra("path_of_pic");
            // The default is img_pos + 1, so a missing extra leaves img_pos unchanged. For
            // example, pos_of_pic 5 gives img_pos 4 and back_img5.
            img_pos = data.getIntExtra("pos_of_pic", img_pos + 1) - 1;
            main_quote.setText(sent_quote);
            // A returned path takes priority over the bundled background. Only when there is no
            // path does img_pos choose the drawable.
            if (sent_path != null) {
                main_img.setImageURI(Uri.parse(sent_path));
            } else {
                main_img.setImageResource(backgroundAt(img_pos + 1));
            }
        }
    }
}
