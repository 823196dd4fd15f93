/*
 * Stand-in for cardslib-core's CardGridView (it.gmariotti.cardslib), which no registry here serves.
 * A GridView that shows a CardGridArrayAdapter, or an outer adapter wrapping one.
 */
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import it.gmariotti.cardslib.library.internal.CardGridArrayAdapter;

public class CardGridView extends GridView {

    protected CardGridArrayAdapter mAdapter;

    public CardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CardGridArrayAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    public void setExternalAdapter(ListAdapter adapter, CardGridArrayAdapter cardGridArrayAdapter) {
        mAdapter = cardGridArrayAdapter;
        super.setAdapter(adapter);
    }
}
