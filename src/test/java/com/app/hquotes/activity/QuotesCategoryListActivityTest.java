/*
 * Checks the category screen built from the database node HindiquotesCategories. It covers the
 * grid's contents and layout, reloading the data, the banner, the Up button, data that arrives
 * after destroy, an empty banner list, and the offline dialog. Each test builds the screen with
 * Robolectric and idles the main looper so database callbacks and posted work finish before the
 * asserts.
 */
package com.app.hquotes.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.hquotes.R;
import com.app.hquotes.util.AppPref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileReader;

import static com.app.hquotes.activity.Screens.assertLogged;
import static com.app.hquotes.activity.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuotesCategoryListActivityTest {

    /**
     * Builds the screen through resume, then idles so the first database reply has been delivered.
     */
    private static QuotesCategoryListActivity open() {
        QuotesCategoryListActivity screen = Robolectric.buildActivity(QuotesCategoryListActivity.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void showsTheDatabaseCategoriesInTwoColumnsWithABannerAndUpCloses() throws Exception {
        QuotesCategoryListActivity screen = open();
        assertLogged("quotes_category_screen");
        JsonArray categories;
        // The system property firebase.database.file names the JSON that backs the database.
        // Reading it directly gives an independent expected list.
        try (FileReader reader = new FileReader(System.getProperty("firebase.database.file"))) {
            categories = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("HindiquotesCategories");
        }
        RecyclerView grid = screen.findViewById(R.id.recycler_view);
        // The grid has one cell per category.
        assertEquals(categories.size(), grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The holder exists only because setup and idle have laid out the grid.
        TextView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_cat_name);
        assertEquals(categories.get(0).getAsJsonObject().get("catName").getAsString(), first.getText().toString());
        // A one-element array lets the anonymous listener hand its snapshot out.
        final DataSnapshot[] again = new DataSnapshot[1];
        // A second listener on the same node captures a snapshot to replay into the screen.
        FirebaseDatabase.getInstance().getReference().child("HindiquotesCategories").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                again[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        // Replaying the same snapshot must leave the count unchanged, so the screen replaces its
        // list rather than appending to it.
        screen.postListener.onDataChange(again[0]);
        assertEquals(categories.size(), grid.getAdapter().getItemCount());

        // With the bundled config, exactly one Facebook AdView is added to adViewFrame.
        FrameLayout ads = screen.findViewById(R.id.adViewFrame);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dataArrivingAfterTheScreenIsGoneDoesNotReachIt() {
        // The screen is created but never started, then destroyed before idle. The database reply
        // therefore arrives after destroy.
        ActivityController<QuotesCategoryListActivity> controller = Robolectric.buildActivity(QuotesCategoryListActivity.class).create();
        controller.destroy();
        idle();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        // The reply sets nothing on the dead screen, so the grid still has no adapter.
        assertNull(grid.getAdapter());
    }

    @Test
    public void anEmptyType1ListLeavesTheBannerOut() {
        // commit writes synchronously, so the screen reads this config when it opens. Both lists
        // are empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("hquotes_pref", Context.MODE_PRIVATE).edit()
                .putString(AppPref.ADS_RESPONSE, "{\"data\": {\"type1\": [], \"type2\": []}}").commit();
        FrameLayout ads = open().findViewById(R.id.adViewFrame);
        // An empty type1 list yields "", and no banner child is added.
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void theFirstOpenOfflineShowsTheNoConnectionDialogOnce() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wifi and mobile are both marked disconnected, so the screen sees no network.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        // calledAlready is static and carries over between screens and tests. Setting it to false
        // makes the next open count as the first.
        QuotesCategoryListActivity.calledAlready = false;
        open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        // reset clears the latest dialog, so the null check below sees only what the second open
        // did.
        ShadowDialog.reset();
        open();
        // The second offline open shows no dialog, because calledAlready was set by the first.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
