/*
 * Gson fills these fields from JSON shaped as {"data": {"type1": [...], "type2": [...]}}. Absent
 * keys stay null, which getAdsId treats like an empty list.
 */
package com.app.hquotes.model;

import java.util.List;

/**
 * The ad configuration: type1 lists the banner placement ids, type2 the interstitial ones.
 */
public class AdsResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<String> type1;
        private List<String> type2;

        public List<String> getType1() {
            return type1;
        }

        public List<String> getType2() {
            return type2;
        }
    }
}
