/*
 * QuatesListActivity uses catName as its title and copies each quote's text into its list. Fields
 * that were never filled stay null.
 */
package com.app.hquotes.model;

import java.io.Serializable;
import java.util.List;

/**
 * One child of the database node HindiquotesCategories. It travels to QuatesListActivity as an
 * intent extra, so it is Serializable.
 */
public class QuotesCategoriesItem implements Serializable {

    private String catName;
    private List<Quotes> quotes;

    public String getCatName() {
        return catName;
    }

    public List<Quotes> getQuotes() {
        return quotes;
    }
}
