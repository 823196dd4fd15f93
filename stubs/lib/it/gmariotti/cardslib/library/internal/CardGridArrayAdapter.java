/*
 * Stand-in for cardslib-core's CardGridArrayAdapter (it.gmariotti.cardslib), which no registry here
 * serves. An ArrayAdapter of cards; the app's subclasses draw every cell themselves.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class CardGridArrayAdapter extends ArrayAdapter<Card> {

    public CardGridArrayAdapter(Context context, List<Card> cards) {
        // Unlike cardslib's adapter, which builds each card cell in getView, resource 0 makes
        // ArrayAdapter's own getView fail, so subclasses must override it.
        super(context, 0, cards);
    }
}
