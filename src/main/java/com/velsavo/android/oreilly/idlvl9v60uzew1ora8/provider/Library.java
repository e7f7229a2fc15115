package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * A simple utility class for declaring a number of shared constants related to the Velsavo book
 * database used in the content provider.
 */
public final class Library
{
    private Library()
    {
        // Private Constructor
    }

    public static final String AUTHORITY = "com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.library";

    public static final String DIR_TYPE_PREFIX = "vnd.android.cursor.dir/vnd.velsavo";
    public static final String ITEM_TYPE_PREFIX = "vnd.android.cursor.item/vnd.velsavo";

    /**
     * Defines the columns for the book table.
     */
    public interface BooksColumns
    {
        public static final String TITLE = "title";
        /**
         * Names with a leading underscore are the file path columns of the book and its cover
         * images.
         */
        public static final String _DATA = "_data";
        public static final String DATE = "date";
        public static final String PUBLISHER = "publisher";
        public static final String AUTHOR = "author";
        public static final String _COVER = "_cover";
        public static final String _THUMB_COVER = "_thumb_cover";
        public static final String SOURCE_ID = "source_id";
        public static final String RATING = "rating";
        public static final String NOTE = "note";
        public static final String ISSTARTED = "isstarted";
        public static final String LAST_DATE = "last_date";
        public static final String LAST_POSITION = "last_position";
        public static final String CREATED_DATE = "created_date";
        public static final String ISFINISHED = "isfinished";
        public static final String FINISHED_DATE = "finished_date";
        public static final String ISCURRENT = "iscurrent";
        @Deprecated
        public static final String ISSOURCEFEEDBOOKS = "issoucefeedbooks";
    }


    /**
     * Encapsulates the "books" path for books.
     */
    public static final class Books implements BaseColumns, BooksColumns
    {
        private Books()
        {
            // Private Constructor
        }

        public static final String PATH = "books";

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;
        /**
         * Item types use a singular suffix, giving "vnd.android.cursor.item/vnd.velsavo.book",
         * while the directory type uses the path "books".
         */
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".book";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String DEFAULT_SORT_ORDER = "title ASC";

        public static final String TITLE_SORT_ORDER = "title ASC";
        public static final String AUTHOR_SORT_ORDER = "author ASC";
        public static final String RATING_SORT_ORDER = "rating DESC";
        public static final String LAST_SORT_ORDER = "last_date DESC";
        public static final String CREATED_DATE_SORT_ORDER = "created_date DESC";

        /**
         * SQL selection for the books marked as current, with iscurrent stored as the integer 1.
         */
        public static final String CURRENT_SELECTION = "iscurrent=1";
    }


    /**
     * Defines the columns for the bookmark table.
     */
    public interface BookmarksColumns
    {
        public static final String BOOK_ID = "book_id";
        public static final String SPINE_INDEX = "spine_index";
        public static final String POSITION = "position";
        public static final String TITLE = "title";
        public static final String CHAPTER = "chapter";
        public static final String NOTE = "note";
        public static final String CREATED_DATE = "created_date";
        public static final String MODIFIED_DATE = "modified_date";
        public static final String ISBOOKMARK = "isbookmark";
    }


    /**
     * Encapsulates the "bookmarks" path for bookmarks.
     */
    public static final class Bookmarks implements BaseColumns, BookmarksColumns
    {
        private Bookmarks()
        {
            // Private Constructor
        }

        public static final String PATH = "bookmarks";

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".bookmark";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String DEFAULT_SORT_ORDER = "modified_date DESC";

        /**
         * Sorts bookmarks in reading order: first by spine item, then by position within it.
         */
        public static final String POSITION_SORT_ORDER = "spine_index ASC, position ASC";
        public static final String MODIFIED_DATE_SORT_ORDER = "modified_date DESC";
    }


    /**
     * Defines the columns for the "collections" table.
     */
    public interface CollectionsColumns
    {
        public static final String NAME = "name";
        public static final String NOTE = "note";
    }


    /**
     * Encapsulates the "collections" path for collections.
     */
    public static final class Collections implements BaseColumns, CollectionsColumns
    {
        private Collections()
        {
            // Private Constructor
        }

        public static final String PATH = "collections";

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".collection";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String DEFAULT_SORT_ORDER = "name ASC";

        public static final String NAME_SORT_ORDER = "name ASC";
    }


    /**
     * Defines the columns for the "labels" table
     */
    public interface LabelsColumns
    {
        public static final String NAME = "name";
    }


    /**
     * Encapsulates the "labels" path for labels.
     */
    public static final class Labels implements BaseColumns, LabelsColumns
    {
        private Labels()
        {
            // Private Constructor
        }

        public static final String PATH = "labels";

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".label";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String DEFAULT_SORT_ORDER = "name ASC";

        public static final String NAME_SORT_ORDER = "name ASC";
    }


    /**
     * Defines the columns for the "labelassociations" table
     */
    public interface LabelAssociationsColumns
    {
        public static final String BOOK_ID = "book_id";
        public static final String LABEL_ID = "label_id";
    }


    /**
     * Encapsulates the "labelassociations" path for labels
     */
    public static final class LabelAssociations implements BaseColumns, LabelAssociationsColumns
    {
        private LabelAssociations()
        {
            // Private Constructor
        }

        public static final String PATH = "labelassociations";

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".labelassociation";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String DEFAULT_SORT_ORDER = "book_id ASC, label_id ASC";
    }


    /**
     * Defines the columns for the "collectionassociations" table
     */
    public interface CollectionAssociationsColumns
    {
        public static final String BOOK_ID = "book_id";
        public static final String COLLECTION_ID = "collection_id";
    }


    /**
     * Encapsulates the "collectionassociations" path for collections
     */
    public static final class CollectionAssociations implements BaseColumns, CollectionAssociationsColumns
    {
        private CollectionAssociations()
        {
            /* Private Constructor */
        }

        public static final String PATH = "collectionassociations";

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".collectionassociation";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);

        public static final String DEFAULT_SORT_ORDER = "book_id ASC, collection_id ASC";
    }


    /**
     * Encapsulates the "authors" path for authors. Books from a given author are addressed by
     * appending the author name and "/books" to its URI, see {@link #getUriBooksFromAuthor}.
     */
    public static final class Authors
    {
        private Authors()
        {
            // Private Constructor
        }

        public static final String PATH = "authors";

        public static final String CONTENT_TYPE = DIR_TYPE_PREFIX + "." + PATH;
        public static final String CONTENT_ITEM_TYPE = ITEM_TYPE_PREFIX + ".author";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);
    }





    // Helper methods building URIs for related records

    /**
     * Creates a URI addressing all the labels that are associated with the book whose ID is bookId
     * @param bookId The id of the book.
     * @return A URI addressing all the labels that are associated to the book with id bookId.
     *         Labels are represented by {@link Labels}
     */
    public static final Uri getUriLabelsOnBook(long bookId)
    {
        return Uri.withAppendedPath(
                ContentUris.withAppendedId(Library.Books.CONTENT_URI, bookId), "labels");
    }

    /**
     * Creates a URI addressing all the labels that are <b>not</b> associated to the book with id
     * bookId
     * @param bookId the id of the book in the database
     * @return all labels that are <b>not</b> associated to the book with id bookId.
     *         Labels are represented by {@link Labels}
     */
    public static final Uri getUriLabelsNotOnBook(long bookId)
    {
        // The "otherlabels" suffix asks for the complement: labels with no association to the
        // book.
        return Uri.withAppendedPath(
                ContentUris.withAppendedId(Library.Books.CONTENT_URI, bookId), "otherlabels");
    }

    /**
     * Creates a URI addressing all the collections that the book with id bookId is part of.
     * @param bookId The id of the book.
     * @return A URI addressing all the collections that are associated to the book with id bookId.
     */
    public static final Uri getUriCollectionsOnBook(long bookId)
    {
        return Uri.withAppendedPath(
                ContentUris.withAppendedId(Library.Books.CONTENT_URI, bookId), "collections");
    }

    /**
     * Get a Uri addressing all the collections the book with id bookId <b>is not</b> a part of.
     * @param bookId The id of the book in the database.
     * @return A URI addressing all the collections that the book with id bookId <b>is not</b>
     *         associated to.
     */
    public static final Uri getUriCollectionsNotOnBook(long bookId)
    {
        return Uri.withAppendedPath(
                ContentUris.withAppendedId(Library.Books.CONTENT_URI, bookId), "othercollections");
    }

    /**
     * Get the list of books associated to the label with id labelId.
     * @param labelId the id of the label.
     * @return A URI addressing all the books associated to the label with id labelId.
     */
    public static final Uri getUriBooksWithLabel(long labelId)
    {
        // For labelId 3 this gives ".../labels/3/books".
        return Uri.withAppendedPath(ContentUris.withAppendedId(Library.Labels.CONTENT_URI, labelId),
                "books");
    }

    /**
     * Get all the books that are not associated to the label with id labelId.
     * @param labelId the id of the label
     * @return A URI addressing all the books <b>not</b> associated to the label with
     *         id labelId.
     */
    public static final Uri getUriBooksWithoutLabel(long labelId)
    {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Library.Labels.CONTENT_URI, labelId),
                "otherbooks");
    }

    /**
     * Get the list of books that are part of a certain collection.
     * @param collectionId the id of the collection
     * @return A URI addressing the books associated to the collection with
     *         id collectionId.
     */
    public static final Uri getUriBooksWithCollection(long collectionId)
    {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Library.Collections.CONTENT_URI, collectionId),
                "books");
    }

    /**
     * Get the list of books that are not part of a certain collection.
     * @param collectionId the id of the collection
     * @return A URI addressing all the books <b>not</b> associated to the collection with
     *         id collectionId.
     */
    public static final Uri getUriBooksWithoutCollection(long collectionId)
    {
        return Uri.withAppendedPath(ContentUris.withAppendedId(Library.Collections.CONTENT_URI, collectionId),
                "otherbooks");
    }

    /**
     * Get the list of books written by a certain author.
     * @param author the author of the books.
     * @return A URI addressing all the books written by the given author.
     */
    public static final Uri getUriBooksFromAuthor( String author)
    {
        // Double quotes in the name are doubled, e.g. Jo "J" Smith becomes Jo ""J"" Smith, so the
        // name can sit inside a double-quoted SQL string, then the name is encoded as one path
        // segment; a null author throws NullPointerException.
        return Uri.withAppendedPath(Library.Authors.CONTENT_URI, 
                Uri.encode(author.replace("\"", "\"\"")) + "/books");
    }

    /**
     * Get the list of books not written by a certain author.
     * @param author the author of the books.
     * @return A URI addressing all the books <b>not</b> written by the given author.
     */
    public static final Uri getUriBooksNotFromAuthor( String author)
    {
        // Same quote doubling and encoding as getUriBooksFromAuthor, with the "otherbooks" suffix
        // for books by anyone else.
        return Uri.withAppendedPath(Library.Authors.CONTENT_URI, 
                Uri.encode(author.replace("\"", "\"\"")) + "/otherbooks");
    }
}
