package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Catalog.CatalogEntries;

/**
 * A set of utility methods designed to make things easier when working with catalog content
 * providers. This class is essentially a wrapper for the corresponding content provider
 * commands, with some minimal argument checking.
 */
public class CatalogContentProviderUtilities
{
    private CatalogContentProviderUtilities() { /* Private Constructor */ }

    /**
     * @param resolver The content resolver to be used for this method.
     * @param entryID The id of the CatalogEntry we want to look up.
     *
     * @return The title of the catalog entry, or null if not found.
     */
    public static String getCatalogEntryTitle(ContentResolver resolver, long entryID)
    {
        return getCatalogEntryStringColumn(resolver, entryID, CatalogEntries.TITLE);
    }

    /**
     * @param resolver The content resolver to be used for this method.
     * @param entryID The id of the CatalogEntry we want to look up.
     *
     * @return The url of the catalog entry, or null if not found.
     */
    public static String getCatalogEntryUrl(ContentResolver resolver, long entryID)
    {
        return getCatalogEntryStringColumn(resolver, entryID, CatalogEntries.URL);
    }

    /**
     * @param resolver The content resolver to be used for this method.
     * @param entryID The id of the CatalogEntry we want to look up.
     *
     * @return The description of the catalog entry, or null if not found.
     */
    public static String getCatalogEntryDescription(ContentResolver resolver, long entryID)
    {
        return getCatalogEntryStringColumn(resolver, entryID, CatalogEntries.DESCRIPTION);
    }

    private static String getCatalogEntryStringColumn(ContentResolver resolver, long entryID,
                                                      String column)
    {
        String result = null;

        // Only the three text columns may be read; any other name, or null, yields null without
        // querying the provider.
        if (column == null)
            return result;
        else if (!column.equals(CatalogEntries.TITLE) && !column.equals(CatalogEntries.URL)
                && !column.equals(CatalogEntries.DESCRIPTION))
            return result;

        Uri entryUri = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, entryID);
        // Passing a null projection returns every column, so getColumnIndex below can find
        // whichever of the allowed columns was asked for.
        final Cursor cursor = resolver.query(entryUri, null, null, null, null);

        // The resolver may return null when the provider is missing or fails, which is treated the
        // same as "not found".
        if (cursor != null)
        {
            // The cursor is closed in finally so it is released even if reading the row throws.
            try
            {
                // An empty cursor means no entry has that id; the result stays null.
                if (cursor.moveToFirst())
                {
                    final int colIndex = cursor.getColumnIndex(column);
                    // If the provider's cursor lacks the column, getColumnIndex returns -1 and
                    // getString will throw rather than return null.
                    result = cursor.getString(colIndex);
                }
            }
            finally
            {
                cursor.close();
            }
        }

        return result;
    }

    /**
     *
     * @param resolver The content resolver to be used for this method.
     * @param title The title to use for the new entry.
     * @param url The url to use for the new entry.
     * @param description The description to use for the new entry.
     *
     * @return A Uri pointing to the newly inserted entry, or null if the title or url is null.
     */
    public static Uri createCatalogEntry(ContentResolver resolver, String title, String url,
                                         String description)
    {
        // Title and url are both required; nothing is inserted and null is returned if either is
        // missing, while an empty string is still accepted here.
        if (title == null || url == null)
            return null;

        ContentValues cv = new ContentValues();
        cv.put(CatalogEntries.TITLE, title);
        cv.put(CatalogEntries.URL, url);

        // A null description is left out of the values rather than stored, so the provider decides
        // what the column holds.
        if (description != null)
            cv.put(CatalogEntries.DESCRIPTION, description);

        // The returned Uri comes straight from the provider and may itself be null if the insert
        // fails.
        return resolver.insert(Catalog.CatalogEntries.CONTENT_URI, cv);
    }

    /**
     *
     * @param resolver The content resolver to be used for this method.
     * @param entryID The id of the CatalogEntry to delete.
     */
    public static void deleteCatalogEntry(ContentResolver resolver, long entryID)
    {
        Uri entryUri = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, entryID);
        // No selection is given; the id in the URI alone picks the row, and deleting an id that
        // does not exist is not reported.
        resolver.delete(entryUri, null, null);
    }

    /**
     * This method can be used to edit all aspects of a given catalog entry. To edit individual
     * fields there are other options, like editCatalogEntryTitle.
     *
     * @param resolver The content resolver to be used for this method.
     * @param entryID The id of the CatalogEntry to edit.
     * @param newTitle The new title to use (required, non-empty).
     * @param newUrl The new url to use (required, non-empty).
     * @param newDescription The new description to use (optional).
     */
    public static void editCatalogEntry(ContentResolver resolver, long entryID, String newTitle,
                                        String newUrl, String newDescription)
    {
        // Unlike createCatalogEntry, empty strings are rejected here too; the method returns
        // silently without updating.
        if (newTitle == null || newTitle.length() <= 0)
            return;
        if (newUrl == null || newUrl.length() <= 0)
            return;

        ContentValues cv = new ContentValues();
        cv.put(CatalogEntries.TITLE, newTitle);
        cv.put(CatalogEntries.URL, newUrl);

        // A null description leaves the stored description unchanged instead of clearing it.
        if (newDescription != null)
            cv.put(CatalogEntries.DESCRIPTION, newDescription);

        Uri entryUri = ContentUris.withAppendedId(Catalog.CatalogEntries.CONTENT_URI, entryID);
        // The number of updated rows is ignored, so an unknown id passes without notice.
        resolver.update(entryUri, cv, null, null);
    }

    /**
     *
     * @param resolver The content resolver to be used for this method.
     * @param entryID The id of the CatalogEntry to edit.
     * @param newTitle The new title to use.
     */
    public static void editCatalogEntryTitle(ContentResolver resolver, long entryID,
                                             String newTitle)
    {
        // Null or empty titles are ignored silently so the entry never loses its title.
        if (newTitle == null || newTitle.length() == 0)
            return;

        editCatalogEntryColumn(resolver, entryID, newTitle, CatalogEntries.TITLE);
    }

    /**
     *
     * @param resolver The content resolver to be used for this method.
     * @param entryID The id of the CatalogEntry to edit.
     * @param newURL The new url to use.
     */
    public static void editCatalogEntryUrl(ContentResolver resolver, long entryID, String newURL)
    {
        if (newURL == null || newURL.length() == 0)
            return;

        editCatalogEntryColumn(resolver, entryID, newURL, CatalogEntries.URL);
    }

    /**
     *
     * @param resolver The content resolver to be used for this method.
     * @param entryID The id of the CatalogEntry to edit.
     * @param newDescription The new description to use.
     */
    public static void editCatalogEntryDescription(ContentResolver resolver, long entryID,
                                                   String newDescription)
    {
        // No check is made here, so null or empty descriptions are written as given, which clears
        // the description.
        editCatalogEntryColumn(resolver, entryID, newDescription, CatalogEntries.DESCRIPTION);
    }

    private static void editCatalogEntryColumn(ContentResolver resolver, long entryID,
                                               String newContent, String column)
    {
        // Guards against writing to arbitrary columns; column must be non-null since equals is
        // called on it.
        if (!column.equals(CatalogEntries.TITLE) && !column.equals(CatalogEntries.URL)
                && !column.equals(CatalogEntries.DESCRIPTION))
            return;

        ContentValues cv = new ContentValues();
        cv.put(column, newContent);

        Uri entryUri = ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, entryID);
        resolver.update(entryUri, cv, null, null);
    }
}
