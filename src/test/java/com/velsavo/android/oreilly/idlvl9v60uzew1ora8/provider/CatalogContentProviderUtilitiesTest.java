/*
 * Exercises the static helpers of CatalogContentProviderUtilities against the catalog provider
 * through the application's content resolver. Each test creates entries, edits them with the
 * whole-entry and single-field helpers, and reads fields back by id. The tests check that a change
 * touches only its own entry and that missing or empty titles and URLs are refused. The zero count
 * in the second test relies on each test starting with an empty catalog.
 */
package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import static com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.CatalogContentProviderUtilities.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;

import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Catalog.CatalogEntries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CatalogContentProviderUtilitiesTest
{
    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void entriesAreCreatedReadEditedAndDeleted()
    {
        // The helpers return the new entry's URI, and parseId takes the id from its last segment.
        long a = ContentUris.parseId(createCatalogEntry(resolver, "Feed", "http://a/feed", "OPDS"));
        long b = ContentUris.parseId(createCatalogEntry(resolver, "Site", "http://b/", null));
        assertEquals("Feed", getCatalogEntryTitle(resolver, a));
        assertEquals("http://a/feed", getCatalogEntryUrl(resolver, a));
        assertEquals("OPDS", getCatalogEntryDescription(resolver, a));
        // A null description is stored as null, not as text.
        assertNull(getCatalogEntryDescription(resolver, b));

        editCatalogEntry(resolver, a, "Feed 2", "http://a/feed2", "New");
        assertEquals("Feed 2", getCatalogEntryTitle(resolver, a));
        assertEquals("http://a/feed2", getCatalogEntryUrl(resolver, a));
        assertEquals("New", getCatalogEntryDescription(resolver, a));
        editCatalogEntryTitle(resolver, a, "Feed 3");
        editCatalogEntryUrl(resolver, a, "http://a/feed3");
        editCatalogEntryDescription(resolver, a, "Newer");
        assertEquals("Feed 3", getCatalogEntryTitle(resolver, a));
        assertEquals("http://a/feed3", getCatalogEntryUrl(resolver, a));
        assertEquals("Newer", getCatalogEntryDescription(resolver, a));
        // Editing a must leave b as it was.
        assertEquals("Site", getCatalogEntryTitle(resolver, b));

        deleteCatalogEntry(resolver, a);
        // Reading a deleted id gives null, the same as an id that was never used.
        assertNull(getCatalogEntryTitle(resolver, a));
        assertEquals("Site", getCatalogEntryTitle(resolver, b));
    }

    @Test
    public void missingOrEmptyTitleOrUrlChangesNothing()
    {
        // A refused create returns null and inserts nothing, as the zero count below shows.
        assertNull(createCatalogEntry(resolver, null, "http://a/", "d"));
        assertNull(createCatalogEntry(resolver, "Feed", null, "d"));
        try (Cursor cursor = resolver.query(CatalogEntries.CONTENT_URI, null, null, null, null))
        {
            assertEquals(0, cursor.getCount());
        }

        long id = ContentUris.parseId(createCatalogEntry(resolver, "Feed", "http://a/", "d"));
        // Each of these edits carries an empty title or URL, so each is refused as a whole; even
        // the description e from the first two is not written.
        editCatalogEntry(resolver, id, "", "http://b/", "e");
        editCatalogEntry(resolver, id, "Other", "", "e");
        editCatalogEntryTitle(resolver, id, "");
        editCatalogEntryUrl(resolver, id, "");
        assertEquals("Feed", getCatalogEntryTitle(resolver, id));
        assertEquals("http://a/", getCatalogEntryUrl(resolver, id));
        assertEquals("d", getCatalogEntryDescription(resolver, id));
    }

    @Test
    public void nullDescriptionIsKeptByWholeEditAndClearedByDescriptionEdit()
    {
        long id = ContentUris.parseId(createCatalogEntry(resolver, "Feed", "http://a/", "d"));
        // A whole-entry edit with a null description keeps the old description, while the
        // description edit below writes the null.
        editCatalogEntry(resolver, id, "Feed", "http://a/", null);
        assertEquals("d", getCatalogEntryDescription(resolver, id));
        editCatalogEntryDescription(resolver, id, null);
        assertNull(getCatalogEntryDescription(resolver, id));
    }

    @Test
    public void unknownIdReadsAsNull()
    {
        long id = ContentUris.parseId(createCatalogEntry(resolver, "Feed", "http://a/", "d"));
        // id + 1 is past the largest id, so no row has it.
        assertNull(getCatalogEntryTitle(resolver, id + 1));
        assertNull(getCatalogEntryUrl(resolver, id + 1));
    }
}
