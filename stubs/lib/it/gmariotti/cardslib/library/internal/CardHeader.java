/*
 * Stand-in for cardslib-core's CardHeader (it.gmariotti.cardslib), which no registry here serves.
 * Only the members the app calls.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class CardHeader {

    protected Context mContext;
    protected String mTitle;

    public CardHeader(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
