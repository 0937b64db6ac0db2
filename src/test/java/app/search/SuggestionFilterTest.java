/*
 * Tests SuggestionFilter, which is built around a SearchView's SuggestionsAdapter, under
 * Robolectric. A local content provider answers case-insensitive prefix matches from a fixed list
 * of names. Setup attaches a SearchView to a started LoginActivity, marks its window shown, and
 * wraps an adapter that counts every changeCursor call. The cases check that a shown view gets the
 * matching rows, and that a throwing query, a hidden window or a gone view report zero and keep
 * the held cursor. They also check that publishing the same results twice swaps the cursor only
 * once.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static in.cyrania.patholinks.reference.BackendTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SuggestionsAdapter;

import in.cyrania.patholinks.reference.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestionFilterTest {
    /**
     * The provider reads the last path segment of the queried URI as the typed text.
     */
    private static final Uri SUGGESTIONS = Uri.parse("content://test.suggestions/tests");

    /** Suggests the test names that start with the typed text; "fail" throws. */
    public static class TestNames extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String typed = uri.getLastPathSegment();
            // "fail" throws so that a test can exercise a failing query.
            if (typed.equals("fail")) {
                throw new IllegalStateException("suggestions down");
            }
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1});
            String[] names = {"CBC", "Calcium", "Lipid profile"};
            for (int i = 0; i < names.length; i++) {
                // Typed "c" matches CBC and Calcium but not Lipid profile, which gives the two
                // rows the first test expects; "l" matches only Lipid profile.
                if (names[i].toLowerCase().startsWith(typed.toLowerCase())) {
                    // Each row's id is the name's index in the array.
                    cursor.addRow(new Object[] {i, names[i]});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SearchView searchView;
    private int swaps;
    private SuggestionFilter filter;

    @Before
    public void showSearchView() throws Exception {
        // Registers the provider under the authority SUGGESTIONS uses, before anything queries it.
        Robolectric.setupContentProvider(TestNames.class, "test.suggestions");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        searchView = new SearchView(activity);
        // Attaching the view gives it a window, which showWindow reaches through the root view.
        activity.addContentView(searchView, new ViewGroup.LayoutParams(-1, -2));
        showWindow(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The subclass counts cursor swaps in swaps, so tests can tell an actual swap from a
        // skipped one.
        filter = new SuggestionFilter(new SuggestionsAdapter(activity, searchView, SUGGESTIONS) {
            @Override
            public void changeCursor(Cursor cursor) {
                swaps++;
                super.changeCursor(cursor);
            }
        });
    }

    /** Tells the search view's window that the app is shown or hidden, as the window manager does. */
    private void showWindow(boolean shown) throws Exception {
        // The root view's parent is the window's root object; its type is found at run time, and
        // dispatchAppVisibility is called on it by reflection.
        Object root = searchView.getRootView().getParent();
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, shown);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SuggestionsAdapter adapter() {
        return (SuggestionsAdapter) filter.adapter;
    }

    /** Filters text as the search view's typing does, and gives the count it reports. */
    private int filter(String text) throws Exception {
        // A one-slot array lets the lambda write the result; -1 means no answer yet, since a
        // reported count is never negative.
        int[] count = {-1};
        filter.filter(text, found -> count[0] = found);
        // Runs the main looper until the listener has fired, for at most five seconds.
        await(() -> count[0] >= 0);
        return count[0];
    }

    @Test
    public void shownSearchViewGetsTheSuggestionsForTheTypedText() throws Exception {
        // After "c", the cursor holds CBC at position 0 and Calcium at position 1.
        assertEquals(2, filter("c"));
        Cursor cursor = adapter().getCursor();
        cursor.moveToPosition(1);
        assertEquals("Calcium", filter.convertResultToString(cursor));
    }

    @Test
    public void hiddenSearchViewOrFailingQueryChangesNothing() throws Exception {
        // This first filter is the single swap counted at the end; its cursor is the one that must
        // survive.
        filter("c");
        Cursor held = adapter().getCursor();
        // A throwing query reports 0 and must not replace the held cursor.
        assertEquals(0, filter("fail"));
        // A hidden window reports 0 for text that does match.
        showWindow(false);
        assertEquals(0, filter("c"));
        showWindow(true);
        // With the window shown again but the view GONE, the result is still 0.
        searchView.setVisibility(View.GONE);
        assertEquals(0, filter("c"));
        assertSame(held, adapter().getCursor());
        assertEquals(1, swaps);
    }

    /** Filter.FilterResults is protected: this subclass of Filter reaches it. */
    private abstract static class Republish extends Filter {
        static void twice(SuggestionFilter filter, String text) {
            FilterResults results = filter.performFiltering(text);
            filter.publishResults(text, results);
            filter.publishResults(text, results);
        }
    }

    @Test
    public void publishingTheHeldCursorSwapsNothing() {
        // "l" gives one row; the first publish swaps it in, and the second, with the same results,
        // must not swap again.
        Republish.twice(filter, "l");
        assertEquals(1, swaps);
        assertEquals(1, adapter().getCount());
    }
}
