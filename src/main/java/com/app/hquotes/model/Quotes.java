/*
 * Holds a single quote string. It is Serializable so it can travel inside a QuotesCategoriesItem
 * extra.
 */
package com.app.hquotes.model;

import java.io.Serializable;

/**
 * One quote of a category, as stored under HindiquotesCategories in the database.
 */
public class Quotes implements Serializable {

    private String quote;

    public String getQuote() {
        return quote;
    }
}
