/*
 * Checks that queries saved through SearchRecentSuggestions come back from
 * BookViewSearchSuggestionsProvider as suggestions filtered by the typed text. Two queries are
 * saved. The suggestion URI is then polled with the prefix mob until a row arrives or the tries
 * run out. Only the matching query may be returned.
 */
package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookViewSearchSuggestionsProviderTest
{
    @Test
    public void savedQueriesComeBackAsSuggestionsForAPrefix() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        SearchRecentSuggestions recent = new SearchRecentSuggestions(context,
                BookViewSearchSuggestionsProvider.AUTHORITY,
                BookViewSearchSuggestionsProvider.MODE);
        recent.saveRecentQuery("moby dick", null);
        recent.saveRecentQuery("walden", null);

        // This is the suggestion path of SearchManager; the typed text travels as the first
        // selection argument.
        Uri uri = Uri.parse("content://" + BookViewSearchSuggestionsProvider.AUTHORITY + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY);
        List<String> suggestions = new ArrayList<>();
        // The queries are saved on a background thread, so the test waits for them to arrive.
        for (int tries = 0; tries < 50 && suggestions.size() < 1; tries++)
        {
            // There are at most 50 waits of 100 ms, about five seconds, before the assertion
            // judges whatever was read last.
            Thread.sleep(100);
            try (Cursor cursor = context.getContentResolver().query(uri, null, null,
                    new String[] {"mob"}, null))
            {
                // Each poll replaces the previous result rather than adding to it.
                suggestions.clear();
                while (cursor.moveToNext())
                    suggestions.add(cursor.getString(
                            cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY)));
            }
        }
        // walden does not start with mob, so it must be filtered out.
        assertEquals(List.of("moby dick"), suggestions);
    }
}
