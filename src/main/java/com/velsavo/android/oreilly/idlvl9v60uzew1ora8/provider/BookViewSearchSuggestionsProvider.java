/*
 * Keeps recent search queries in a suggestions provider registered under its own authority, so
 * past searches can be offered again as suggestions.
 */
package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import android.content.SearchRecentSuggestionsProvider;

public class BookViewSearchSuggestionsProvider extends SearchRecentSuggestionsProvider
{
    public final static String AUTHORITY = "com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.BookViewSearchSuggestions";
    /**
     * DATABASE_MODE_QUERIES records only the query text, with no second display line per
     * suggestion.
     */
    public final static int MODE = DATABASE_MODE_QUERIES;

    public BookViewSearchSuggestionsProvider()
    {
        setupSuggestions(AUTHORITY, MODE);
    }
}
