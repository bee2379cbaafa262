/*
 * Second step of sharing: takes the path of an image already written to storage, shows it, and on
 * the share item turns that same file into a content URI for a chooser. onCreate stores the File
 * in photo so the menu handler reuses it. The activity only reads the file and never writes or
 * deletes it.
 */
package com.app.hquotes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.Menu;
import android.view.MenuItem;

import com.app.hquotes.R;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;

/**
 * Shows the image the editor saved (its path in extra "photo") and shares it as image/png through
 * the app's FileProvider.
 */
public class DisplayImageActivity extends AppCompatActivity {

    AppCompatImageView display_img;
    File photo;
    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_display_image);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // The parameter key and value are the same string. The event name comes from the
        // display_image_screen string, which the editor test checks for.
        params.putString(getString(R.string.screen_open), getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.display_image_screen), params);

        // Assumes the theme gives an action bar, since getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        photo = new File(getIntent().getStringExtra("photo"));
        display_img = findViewById(R.id.display_img);
        display_img.setImageURI(Uri.fromFile(photo));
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
                finish();
                return true;
            case R.id.share:
                // getUriForFile needs a manifest provider with authority packageName + ".provider"
                // whose paths cover the file, and throws IllegalArgumentException otherwise. For
                // this package that is com.app.hquotes.provider.
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this grant, the receiving app could not open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
