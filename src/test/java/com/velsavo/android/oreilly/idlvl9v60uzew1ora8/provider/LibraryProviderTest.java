/*
 * Drives LibraryProvider through the application's content resolver, using the URI helpers of
 * Library to reach the related-record and author lists. Each test builds a small set of books,
 * labels, collections and associations. It then compares one column of each listed URI against the
 * expected titles or names. The insert and list helpers at the end build and read the rows for
 * every test.
 */
package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.Authors;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.Books;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.CollectionAssociations;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.Collections;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.LabelAssociations;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.Labels;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryProviderTest
{
    private final ContentResolver resolver =
            RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void relatedRecordsAreListedThroughEachHelper()
    {
        long walden = insert(Books.CONTENT_URI, Books.TITLE, "Walden", Books.AUTHOR, "Thoreau");
        // The quotes in this author's name exercise the quote doubling that the helpers do and
        // whereArgs undoes.
        long quoted = insert(Books.CONTENT_URI, Books.TITLE, "Essays",
                Books.AUTHOR, "Jo \"J\" Smith");
        long fiction = insert(Labels.CONTENT_URI, Labels.NAME, "fiction");
        long nature = insert(Labels.CONTENT_URI, Labels.NAME, "nature");
        long shelf = insert(Collections.CONTENT_URI, Collections.NAME, "shelf");
        long later = insert(Collections.CONTENT_URI, Collections.NAME, "later");
        // There are only two links: Walden to nature and Essays to shelf. Fiction and later stay
        // unlinked, so each on and not-on pair below splits its table exactly.
        insert(LabelAssociations.CONTENT_URI, LabelAssociations.BOOK_ID, walden,
                LabelAssociations.LABEL_ID, nature);
        insert(CollectionAssociations.CONTENT_URI, CollectionAssociations.BOOK_ID, quoted,
                CollectionAssociations.COLLECTION_ID, shelf);

        assertEquals(List.of("nature"), list(Library.getUriLabelsOnBook(walden), Labels.NAME));
        assertEquals(List.of("fiction"),
                list(Library.getUriLabelsNotOnBook(walden), Labels.NAME));
        assertEquals(List.of("shelf"),
                list(Library.getUriCollectionsOnBook(quoted), Collections.NAME));
        assertEquals(List.of("later"),
                list(Library.getUriCollectionsNotOnBook(quoted), Collections.NAME));
        assertEquals(List.of("Walden"), list(Library.getUriBooksWithLabel(nature), Books.TITLE));
        assertEquals(List.of("Essays"),
                list(Library.getUriBooksWithoutLabel(nature), Books.TITLE));
        // A label with no association gives an empty list, not an error.
        assertEquals(List.of(), list(Library.getUriBooksWithLabel(fiction), Books.TITLE));
        assertEquals(List.of("Essays"),
                list(Library.getUriBooksWithCollection(shelf), Books.TITLE));
        assertEquals(List.of("Walden"),
                list(Library.getUriBooksWithoutCollection(shelf), Books.TITLE));
        assertEquals(List.of("Essays"),
                list(Library.getUriBooksFromAuthor("Jo \"J\" Smith"), Books.TITLE));
        assertEquals(List.of("Walden"),
                list(Library.getUriBooksNotFromAuthor("Jo \"J\" Smith"), Books.TITLE));
        // The authors URI has no default order, so the names are sorted before comparing.
        List<String> authors = list(Authors.CONTENT_URI, Books.AUTHOR);
        java.util.Collections.sort(authors);
        assertEquals(List.of("Jo \"J\" Smith", "Thoreau"), authors);
    }

    @Test
    public void otherFormsAreTheExactRest()
    {
        insert(Books.CONTENT_URI, Books.TITLE, "Beowulf");
        insert(Books.CONTENT_URI, Books.TITLE, "Poems", Books.AUTHOR, "Keats");

        // A book with no author is still one that the author did not write.
        assertEquals(List.of("Beowulf"),
                list(Library.getUriBooksNotFromAuthor("Keats"), Books.TITLE));
    }

    @Test
    public void authorNameWithUriCharactersFindsItsBooks()
    {
        // Slash, percent, hash and question mark all have meaning in a URI, yet the name must
        // still reach the provider as one path segment.
        insert(Books.CONTENT_URI, Books.TITLE, "Live", Books.AUTHOR, "AC/DC 100% #1?");
        insert(Books.CONTENT_URI, Books.TITLE, "Poems", Books.AUTHOR, "Keats");

        assertEquals(List.of("Live"),
                list(Library.getUriBooksFromAuthor("AC/DC 100% #1?"), Books.TITLE));
        assertEquals(List.of("Poems"),
                list(Library.getUriBooksNotFromAuthor("AC/DC 100% #1?"), Books.TITLE));
    }

    @Test
    public void itemUriUpdatesAndDeletesOnlyItsRow()
    {
        long first = insert(Labels.CONTENT_URI, Labels.NAME, "a");
        long second = insert(Labels.CONTENT_URI, Labels.NAME, "b");
        ContentValues values = new ContentValues();
        values.put(Labels.NAME, "c");

        // update and delete return the number of rows changed, so 1 shows that the item URI
        // reached only its own row.
        assertEquals(1, resolver.update(ContentUris.withAppendedId(Labels.CONTENT_URI, first),
                values, null, null));
        // Relies on the labels' default order putting b before c.
        assertEquals(List.of("b", "c"), list(Labels.CONTENT_URI, Labels.NAME));
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(Labels.CONTENT_URI, second),
                null, null));
        assertEquals(List.of("c"), list(Labels.CONTENT_URI, Labels.NAME));
    }

    @Test
    public void currentSelectionPicksTheCurrentBooks()
    {
        // New has no ISCURRENT value, so the selection must leave out both it and the false row.
        insert(Books.CONTENT_URI, Books.TITLE, "Open", Books.ISCURRENT, true);
        insert(Books.CONTENT_URI, Books.TITLE, "Shelved", Books.ISCURRENT, false);
        insert(Books.CONTENT_URI, Books.TITLE, "New");

        try (Cursor cursor = resolver.query(Books.CONTENT_URI, new String[] {Books.TITLE},
                Books.CURRENT_SELECTION, null, null))
        {
            cursor.moveToFirst();
            assertEquals(1, cursor.getCount());
            assertEquals("Open", cursor.getString(0));
        }
    }

    @Test
    public void nullSortOrderGivesTheDefaultSortOrder()
    {
        // These are inserted in the opposite order to the expected one, so the result shows the
        // default sort order rather than insertion order.
        insert(Books.CONTENT_URI, Books.TITLE, "Zen", Books.RATING, 1);
        insert(Books.CONTENT_URI, Books.TITLE, "Art", Books.RATING, 5);

        assertEquals(List.of("Art", "Zen"), list(Books.CONTENT_URI, Books.TITLE));
        // A label with no books makes the without-label URI list every book, which checks that
        // related-record URIs also fall back to the books' default order.
        long label = insert(Labels.CONTENT_URI, Labels.NAME, "none");
        assertEquals(List.of("Art", "Zen"), list(Library.getUriBooksWithoutLabel(label),
                Books.TITLE));
    }

    /**
     * Inserts a row of column and value pairs, and gives its id.
     */
    private long insert(Uri uri, Object... pairs)
    {
        ContentValues values = new ContentValues();
        // pairs alternates column name and value; an odd count would throw when reading the
        // missing value.
        for (int i = 0; i < pairs.length; i += 2)
            values.putObject((String) pairs[i], pairs[i + 1]);
        // parseId reads the id from the returned item URI.
        return ContentUris.parseId(resolver.insert(uri, values));
    }

    /**
     * Gives one column of the rows that a URI lists, in the provider's order.
     */
    private List<String> list(Uri uri, String column)
    {
        List<String> values = new ArrayList<>();
        // A null projection asks for all columns, or for the author column alone on the authors
        // URI.
        try (Cursor cursor = resolver.query(uri, null, null, null, null))
        {
            while (cursor.moveToNext())
                values.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
        }
        return values;
    }
}
