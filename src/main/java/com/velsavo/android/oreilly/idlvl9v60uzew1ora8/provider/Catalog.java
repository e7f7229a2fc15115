package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * A simple utility class for declaring a number of shared constants related to the Velsavo catalog
 * database used in the content provider.
 */
public class Catalog
{
    private Catalog()
    {
        // Private Constructor
    }

    public static final String AUTHORITY = "com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.catalog";

    public static final String DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.velsavo.catalog";
    public static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.velsavo.catalog";

    /**
     * Defines the columns for the catalog entry table.
     */
    public interface CatalogEntriesColumns
    {
        public static final String TITLE = "title";
        public static final String URL = "url";
        public static final String DESCRIPTION = "description";
        public static final String TYPE = "type";
    }

    /**
     * Encapsulates the "catalogEntries" path for catalog entries.
     */
    public static final class CatalogEntries implements BaseColumns, CatalogEntriesColumns
    {
        private CatalogEntries()
        {
            // Private Constructor
        }

        public static final String PATH = "catalogEntries";

        /**
         * This yields "vnd.android.cursor.dir/vnd.velsavo.catalog.catalogEntries", so renaming PATH
         * also changes the advertised MIME types.
         */
        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + "." + PATH;

        /**
         * The full item URI for an entry is this URI with the row id appended, e.g.
         * ".../catalogEntries/5", which is how the utility methods address single rows.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        /**
         * Null leaves row order to the provider's own default.
         */
        public static final String DEFAULT_SORT_ORDER = null;

        /**
         * Values stored in the TYPE column; changing them breaks rows already saved with the old
         * numbers.
         */
        public static final int TYPE_OPDS = 0;
        public static final int TYPE_HTML = 1;
    }
}
