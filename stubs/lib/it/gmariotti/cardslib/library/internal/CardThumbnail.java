/*
 * Stand-in for cardslib-core's CardThumbnail (it.gmariotti.cardslib), which no registry here serves.
 * Only the members the app calls.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class CardThumbnail {

    protected Context mContext;

    public CardThumbnail(Context context) {
        mContext = context;
    }
}
