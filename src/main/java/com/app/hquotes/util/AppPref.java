/*
 * Wraps the private SharedPreferences file hquotes_pref and turns the ad configuration into an
 * AdsResponse. getAdsResponse parses the JSON again on every call, and getAdsId then picks a
 * single id from the result.
 */
package com.app.hquotes.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.hquotes.R;
import com.app.hquotes.model.AdsResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * The app's stored preferences. The ad configuration is read from here; while none is stored, the
 * one shipped in res/raw/ads_config.json is used.
 */
public class AppPref {

    public static final String ADS_RESPONSE = "ads_response";

    public enum AdTypes {
        BANNER, INTERSTITIAL
    }

    private Context context;
    private SharedPreferences pref;

    public AppPref(Context context) {
        this.context = context;
        pref = context.getSharedPreferences("hquotes_pref", Context.MODE_PRIVATE);
    }

    public AdsResponse getAdsResponse() {
        // Any stored value overrides the bundled file, even one whose lists are empty. The
        // category test stores exactly that to drop the banner.
        String stored = pref.getString(ADS_RESPONSE, null);
        if (stored != null) {
            return new Gson().fromJson(stored, AdsResponse.class);
        }
        // The file is read as UTF-8, and try-with-resources closes the reader on both return
        // paths. An IOException is printed and yields null.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.ads_config), "UTF-8")) {
            return new Gson().fromJson(reader, AdsResponse.class);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first placement id listed for the type: type1 for BANNER, type2 for INTERSTITIAL.
     */
    public String getAdsId(Context context, AdTypes adTypes) {
        AdsResponse.Data data = getAdsResponse().getData();
        // Every type other than BANNER reads type2.
        List<String> ids = adTypes == AdTypes.BANNER ? data.getType1() : data.getType2();
        // A null or empty list gives "" instead of throwing. With type1 set to [], the category
        // screen adds no banner.
        return ids == null || ids.isEmpty() ? "" : ids.get(0);
    }
}
