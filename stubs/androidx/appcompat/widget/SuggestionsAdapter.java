/*
 * Stand-in for appcompat's SuggestionsAdapter, whose own class is package-private and has none of
 * the members app.search.SuggestionFilter uses: just those members, doing that work for real over
 * a suggestions content provider. It replaces appcompat's class of the same name on the class path.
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
    public final SearchView o;
    /** The suggestions provider's content URI; the typed text is appended as a path segment. */
    public final Uri p;
    /** The cursor held now. */
    public Cursor f;

    public SuggestionsAdapter(Context context, SearchView searchView, Uri suggestions) {
        super(context, null, 0);
        o = searchView;
        p = suggestions;
    }

    /** Runs the suggestions query for query. */
    public Cursor h(Uri suggestions, String query) {
        Uri uri = suggestions.buildUpon().appendPath(query).build();
        return mContext.getContentResolver().query(uri, null, null, new String[] {query}, null);
    }

    /** Takes a new cursor, closing the one held before. */
    public void c(Cursor cursor) {
        f = cursor;
        changeCursor(cursor);
    }

    /** The text of the cursor's current row. */
    public CharSequence d(Cursor cursor) {
        int column = cursor == null ? -1 : cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        return column < 0 ? null : cursor.getString(column);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return new TextView(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(d(cursor));
    }
}
