/*
 * Stand-in for cardslib-core's Card (it.gmariotti.cardslib), which no registry here serves.
 * Only the members the app calls: a data holder for a title, a header and a thumbnail.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class Card {

    protected Context mContext;
    protected String mTitle;
    protected CardHeader mCardHeader;
    protected CardThumbnail mCardThumbnail;

    public Card(Context context) {
        mContext = context;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void addCardHeader(CardHeader cardHeader) {
        mCardHeader = cardHeader;
    }

    public void addCardThumbnail(CardThumbnail cardThumbnail) {
        mCardThumbnail = cardThumbnail;
    }
}
