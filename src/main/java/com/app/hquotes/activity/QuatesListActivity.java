/*
 * Turns the QuotesCategoriesItem it receives into a plain list of quote strings and shows it. On a
 * tap it reaches the other screens only through their static handlers. The editor receives the
 * quote text, and the category list receives an empty message 100 that finishes it. Then this
 * screen finishes, so one tap returns straight to the editor.
 */
package com.app.hquotes.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.hquotes.R;
import com.app.hquotes.model.Quotes;
import com.app.hquotes.model.QuotesCategoriesItem;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the quotes of the category chosen in QuotesCategoryListActivity. A tapped quote goes to
 * the editor as message 100 and closes this screen and the category list.
 */
public class QuatesListActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Filled in the category's order, so a list position is also an index into this list.
     */
    List<String> quoteList = new ArrayList<>();
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_quates_list);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fireBaseLog();

        // The category arrives keyed by the R.string.array text. Without it the item is null and
        // getCatName throws.
        QuotesCategoriesItem quotesCategoriesItem = (QuotesCategoriesItem) getIntent().getSerializableExtra(getString(R.string.array));
        getSupportActionBar().setTitle(quotesCategoriesItem.getCatName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        // A category whose quotes list is null throws NullPointerException here.
        for (Quotes quotes : quotesCategoriesItem.getQuotes()) {
            quoteList.add(quotes.getQuote());
        }
        listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, quoteList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both handlers are static and null-checked, so a tap with no editor or category
                // list alive only closes this screen.
                if (QuotesEditorActivity.handler != null) {
                    Message message = new Message();
                    message.what = 100;
                    message.obj = quoteList.get(position);
                    QuotesEditorActivity.handler.sendMessage(message);
                }
                if (QuotesCategoryListActivity.handler != null) {
                    // Message 100 with no payload makes the category list finish, so both lists
                    // close on the same tap.
                    QuotesCategoryListActivity.handler.sendEmptyMessage(100);
                }
                // The sent messages wait in the main looper's queue and run after this click
                // handler returns.
                finish();
            }
        });
    }

    private void fireBaseLog() {
        Bundle params = new Bundle();
        params.putString(getString(R.string.screen_open), getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.quotes_list_screen), params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
