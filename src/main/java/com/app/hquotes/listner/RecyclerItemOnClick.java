/*
 * Callback the two adapters use to report a tapped row's adapter position.
 */
package com.app.hquotes.listner;

public interface RecyclerItemOnClick {
    void OnItemPos(int pos);
}
