/*
 * Shows the quote categories stored under the Firebase Realtime Database node
 * "HindiquotesCategories" as a two-column grid, and opens QuatesListActivity for the tapped
 * category. onCreate sets up the views, shows an interstitial ad if one is already loaded, logs a
 * screen-open event, adds a banner ad and registers a static Handler. It then calls LoadData,
 * whose value listener rebuilds the list and adapter on each database callback until onDestroy
 * removes it. On the first creation in the process only, it also checks connectivity and enables
 * Firebase disk persistence, guarded by the static calledAlready flag.
 */
package com.app.hquotes.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.app.hquotes.R;
import com.app.hquotes.adapter.CategoryQuatesAdapter;
import com.app.hquotes.listner.RecyclerItemOnClick;
import com.app.hquotes.model.Quotes;
import com.app.hquotes.model.QuotesCategoriesItem;
import com.app.hquotes.util.AppPref;
import com.app.hquotes.util.BaseApp;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class QuotesCategoryListActivity extends AppCompatActivity {

    private static final String TAG = "QuotesCategoryListActiv";


    /**
     * Set by initHandler and cleared in onDestroy, so it is null whenever no instance of this
     * screen is alive; senders must check for null first.
     */
    public static Handler handler;
    public static int COUNT;
    Quotes quotes = new Quotes();

    QuotesCategoriesItem quotesCategoriesItem = new QuotesCategoriesItem();

    List<QuotesCategoriesItem> quotesCategoriesItemList = new ArrayList<>();
    RecyclerView recyclerView;
    FrameLayout frameLayout;
    String[] quates_array;
    List<String> stringList;
    DatabaseReference mDatabase;
    ValueEventListener postListener;
    ProgressBar progressBar;
    /**
     * Static so it survives across instances in the same process: setPersistenceEnabled must run
     * before the database instance is first used, and calling it a second time would fail.
     */
    static boolean calledAlready = false;


    FirebaseAnalytics mFirebaseAnalytics;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_quotes_category_list);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_circle);
        // The interstitial is shared through BaseApp and is shown on every creation of this
        // screen, but only if it has finished loading.
        if(BaseApp.interstitialAd!=null && BaseApp.interstitialAd.isAdLoaded())
        {
            BaseApp.interstitialAd.show();
        }

        frameLayout = findViewById(R.id.adViewFrame);
        mAdView = new AdView(this);

        /*********** firebase *******************/

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fireBaseLog();

        showBannerAds();

        // The connectivity dialog and the persistence switch both run only on the first onCreate
        // in the process; later visits skip the network check.
        if (!calledAlready) {
            isInternetConnectionCheck();

            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            calledAlready = true;
        }

        progressBar=findViewById(R.id.progress_circle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Categories Of Quotes");
        getSupportActionBar().setElevation(0);
        quotesCategoriesItem = new QuotesCategoriesItem();

        initHandler();
        LoadData();

    }

    private void LoadData() {
        postListener = new ValueEventListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get Post object and use the values to update the UI
                if(dataSnapshot!=null)
                {
                    if(progressBar!=null || !progressBar.isShown())
                    {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    // Each call brings the whole node again, so the list is refilled from empty.
                    quotesCategoriesItemList.clear();
                    for (DataSnapshot snapshot : dataSnapshot.getChildren())
                    {
                        QuotesCategoriesItem quotesCategoriesItem = snapshot.getValue(QuotesCategoriesItem.class);
                        quotesCategoriesItemList.add(quotesCategoriesItem);
                    }

                    // The adapter and this click handler share quotesCategoriesItemList, so pos
                    // indexes the same list the grid shows. If a later onDataChange refills the
                    // list, the next tap reads the new contents.
                    CategoryQuatesAdapter adapter = new CategoryQuatesAdapter(QuotesCategoryListActivity.this, quotesCategoriesItemList, new RecyclerItemOnClick() {
                        @Override
                        public void OnItemPos(int pos) {

                            Bundle params = new Bundle();
                            // Logs the tapped category's name under the select_cat_name event
                            // before navigating.
                            params.putString(getString(R.string.cat_name),quotesCategoriesItemList.get(pos).getCatName());
                            mFirebaseAnalytics.logEvent(getString(R.string.select_cat_name), params);
                            Intent intent = new Intent(QuotesCategoryListActivity.this, QuatesListActivity.class);
                            intent.putExtra(getString(R.string.pos),pos);
                            // Passes the whole category item as an extra, so QuotesCategoriesItem
                            // must be Parcelable or Serializable for this overload to resolve.
                            intent.putExtra(getString(R.string.array),quotesCategoriesItemList.get(pos));
                            startActivity(intent);
                        }
                    });
                    // A new layout manager and adapter are set on every callback, so each database
                    // change redraws the grid from the refilled list.
                    recyclerView.setLayoutManager(new GridLayoutManager(QuotesCategoryListActivity.this, 2));
                    recyclerView.setAdapter(adapter);
                    // Hides the spinner once the adapter is attached. With an empty node the grid
                    // is simply empty, with no message.
                    if(progressBar!=null)
                        if(progressBar.isShown())
                        {
                            progressBar.setVisibility(View.GONE);
                        }
                }
                else
                {
                    Log.d(TAG, "error");
                }

            }

            @SuppressLint("LongLogTag")
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Getting Post failed, log a message
                Log.d(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        };
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // addValueEventListener delivers the current data once and then calls back again on every
        // change under this node until onDestroy removes the listener.
        mDatabase.child("HindiquotesCategories").addValueEventListener(postListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same listener LoadData registered. This depends on LoadData having run in
        // onCreate, because mDatabase and postListener are set only there.
        mDatabase.child("HindiquotesCategories").removeEventListener(postListener);
        handler = null;
    }

    private void initHandler()
    {
        // The handler is static so other screens can post to it; onDestroy clears it. Message 100
        // closes this screen.
        // Returning false lets the Handler's own handleMessage run as well.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what==100)
                {
                    finish();
                }

                return false;
            }
        });
    }

    /**
     * Logs one analytics event per creation of this screen, using the screen_open string as both
     * the parameter key and its value.
     */
    private void fireBaseLog()
    {
        Bundle params = new Bundle();
        params.putString(getString(R.string.screen_open),getString(R.string.screen_open));
        mFirebaseAnalytics.logEvent(getString(R.string.quotes_category_screen), params);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog only informs the user; its OK button just dismisses it, and LoadData still runs
     * afterwards either way.
     */
    private void isInternetConnectionCheck() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileData = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // a missing network type (e.g. no mobile radio) counts as not connected
        boolean connected = (wifi != null && wifi.isConnected()) | (mobileData != null && mobileData.isConnected());
        if (connected) {
            return;
        }

        new AlertDialog.Builder(this, R.style.LLDialog)
                .setTitle(R.string.no_internet)
                .setMessage(R.string.check_connection)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }


    /**
     * Adds a 50dp Facebook banner to adViewFrame, depending on the ad configuration cached in
     * BaseApp's preferences. With no ads response or no data, nothing is added. A type1 list that
     * exists but is empty also disables the banner, whereas a null type1 still shows it.
     */
    public void showBannerAds() {

        AppPref appPref  = new AppPref(this);
        // Any exception thrown while reading the config or building the ad is printed, and the
        // screen continues without a banner.
        try {

            if (BaseApp.getInstance().getPref().getAdsResponse() != null)
            {
                if (BaseApp.getInstance().getPref().getAdsResponse().getData() != null)
                {

                       if(     BaseApp.getInstance().getPref().getAdsResponse().getData().getType1() !=null &&
                                BaseApp.getInstance().getPref().getAdsResponse().getData().getType1().size() == 0 )
                    {
                        Log.d(TAG, "intializ Ad: 222");
                        return;
                    }
                    // The placement id comes from AppPref for the BANNER type.
                    String bannerId = appPref.getAdsId(this,AppPref.AdTypes.BANNER);

                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, bannerId, AdSize.BANNER_HEIGHT_50);
                    adView.loadAd();
                    frameLayout.addView(adView);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            Log.e("post", "error setting " + ad.toString() + "  "+ad.getPlacementId());
                            Log.e("post", "error setting " + adError.getErrorCode() + "  "+adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Ad loaded callback
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
