/*
 * Runs search-suggestion queries for an androidx SuggestionsAdapter through the Filter framework.
 * performFiltering fetches a suggestions Cursor from the search manager on a worker thread, and
 * publishResults swaps it into the adapter on the UI thread. The owner is held as the empty
 * SuggestionOwner type, but every method casts it to SuggestionsAdapter, so any other owner causes
 * a ClassCastException.
 */
package app.search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

public final class SuggestionFilter extends Filter {

    public SuggestionOwner adapter;

    public interface SuggestionOwner {
    }

    public SuggestionFilter(SuggestionOwner owner) {
        adapter = owner;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // The adapter decides the text for a picked suggestion row.
        return ((SuggestionsAdapter) adapter).convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        SuggestionsAdapter search = (SuggestionsAdapter) adapter;
        // A null constraint becomes the empty query, so an empty search box still asks for
        // suggestions.
        String query = (constraint == null) ? "" : constraint.toString();
        Cursor cursor = null;
        // The query runs only when the search view and its window are both visible; otherwise the
        // result is empty.
        if (search.mSearchView.getVisibility() == View.VISIBLE
                && search.mSearchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = search.getSearchManagerSuggestions(search.mSearchable, query);
                if (cursor != null) {
                    // Touching the count here makes a lazily filled cursor do its query work on
                    // this worker thread. Any RuntimeException it throws is then caught below
                    // instead of on the UI thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // A failing suggestions query is logged and treated as no suggestions rather than
                // a crash.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            // A null value with count 0 means no cursor, and publishResults then keeps the current
            // cursor in place.
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        SuggestionsAdapter search = (SuggestionsAdapter) adapter;
        Cursor oldCursor = search.getCursor();
        // Only a new, non-null cursor is installed, and changeCursor closes the old one. An empty
        // result leaves the previous suggestions showing.
        if (results.values != null && results.values != oldCursor) {
            Cursor cursor = (Cursor) results.values;
            search.changeCursor(cursor);
        }
    }
}
