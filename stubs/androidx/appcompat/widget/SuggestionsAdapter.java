/*
 * Stand-in for appcompat's SuggestionsAdapter, whose own class is package-private and keeps the
 * members app.search.SuggestionFilter uses private: those members under appcompat's names, doing
 * that work for real over a suggestions content provider, whose URI stands in for the searchable.
 * It replaces appcompat's class of the same name on the class path.
 */
package androidx.appcompat.widget;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import app.search.SuggestionFilter;

public class SuggestionsAdapter extends CursorAdapter implements SuggestionFilter.SuggestionOwner {
    /** The search view the suggestions are for. */
    public final SearchView mSearchView;
    /** The suggestions provider's content URI; the typed text is appended as a path segment. */
    public final Uri mSearchable;

    public SuggestionsAdapter(Context context, SearchView searchView, Uri suggestions) {
        super(context, null, 0);
        mSearchView = searchView;
        mSearchable = suggestions;
    }

    /** Runs the suggestions query for query. */
    public Cursor getSearchManagerSuggestions(Uri searchable, String query) {
        Uri uri = searchable.buildUpon().appendPath(query).build();
        return mContext.getContentResolver().query(uri, null, null, new String[] {query}, null);
    }

    /** The text of the cursor's current row. */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        int column = cursor == null ? -1 : cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        return column < 0 ? null : cursor.getString(column);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return new TextView(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(convertToString(cursor));
    }
}
