/*
 * Serves the library's tables from one SQLite database, with the URI scheme built from data rather
 * than switch statements. The static block turns each Table into a directory URI and an item URI,
 * and adds related-record URIs for labels, collections and authors. It registers every path in
 * MATCHER with a match code equal to the index of its Target in TARGETS. Query, insert, update and
 * delete look up the Target, join its condition to the caller's selection, and let whereArgs put
 * the URI's second path segment first among the arguments. Only the authors URI has no Target; it
 * is answered by a distinct query on the books table.
 */
package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.Authors;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.Bookmarks;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.Books;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.CollectionAssociations;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.Collections;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.LabelAssociations;
import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Library.Labels;

import java.util.ArrayList;
import java.util.List;

/**
 * The content provider of the {@link Library} contract: its tables, with their item URIs, the
 * related-record URIs that its helpers build, and the authors of the books, from an SQLite
 * database.
 */
public class LibraryProvider extends ContentProvider
{
    private static final String DATABASE_NAME = "library.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * A table of the contract: its name, MIME types, order of rows when none is asked and the
     * definitions of its columns beside _id.
     */
    private static final class Table
    {
        final String name;
        final String dirType;
        final String itemType;
        final String sortOrder;
        /**
         * Each entry is a ready column definition, a name followed by TEXT or INTEGER, which
         * onCreate joins into the CREATE TABLE statement.
         */
        final String[] columns;

        Table(String name, String dirType, String itemType, String sortOrder, String... columns)
        {
            this.name = name;
            this.dirType = dirType;
            this.itemType = itemType;
            this.sortOrder = sortOrder;
            this.columns = columns;
        }
    }

    /**
     * What a URI addresses: rows of a table, picked by a condition on the URI's second path
     * segment when there is one, the MIME type of the answer and whether it may be written.
     */
    private static final class Target
    {
        final Table table;
        /**
         * Null for a directory URI. Otherwise it is a condition with exactly one placeholder,
         * which whereArgs fills from the URI.
         */
        final String where;
        final String type;
        /**
         * Only the plain table and item URIs are writable; the related-record and author URIs are
         * read-only lists.
         */
        final boolean writable;

        Target(Table table, String where, String type, boolean writable)
        {
            this.table = table;
            this.where = where;
            this.type = type;
            this.writable = writable;
        }
    }

    /**
     * The leading space lets a column name and its type be joined by plain concatenation.
     */
    private static final String TEXT = " TEXT";
    private static final String INTEGER = " INTEGER";

    @SuppressWarnings("deprecation")
    private static final Table BOOKS = new Table(Books.PATH, Books.CONTENT_TYPE,
            Books.CONTENT_ITEM_TYPE, Books.DEFAULT_SORT_ORDER, Books.TITLE + TEXT,
            Books._DATA + TEXT, Books.DATE + TEXT, Books.PUBLISHER + TEXT, Books.AUTHOR + TEXT,
            Books._COVER + TEXT, Books._THUMB_COVER + TEXT, Books.SOURCE_ID + INTEGER,
            Books.RATING + INTEGER, Books.NOTE + TEXT, Books.ISSTARTED + INTEGER,
            Books.LAST_DATE + INTEGER, Books.LAST_POSITION + INTEGER,
            Books.CREATED_DATE + INTEGER, Books.ISFINISHED + INTEGER,
            Books.FINISHED_DATE + INTEGER, Books.ISCURRENT + INTEGER,
            Books.ISSOURCEFEEDBOOKS + INTEGER);
    private static final Table BOOKMARKS = new Table(Bookmarks.PATH, Bookmarks.CONTENT_TYPE,
            Bookmarks.CONTENT_ITEM_TYPE, Bookmarks.DEFAULT_SORT_ORDER, Bookmarks.BOOK_ID + INTEGER,
            Bookmarks.SPINE_INDEX + INTEGER, Bookmarks.POSITION + INTEGER, Bookmarks.TITLE + TEXT,
            Bookmarks.CHAPTER + TEXT, Bookmarks.NOTE + TEXT, Bookmarks.CREATED_DATE + INTEGER,
            Bookmarks.MODIFIED_DATE + INTEGER, Bookmarks.ISBOOKMARK + INTEGER);
    private static final Table COLLECTIONS = new Table(Collections.PATH,
            Collections.CONTENT_TYPE, Collections.CONTENT_ITEM_TYPE,
            Collections.DEFAULT_SORT_ORDER, Collections.NAME + TEXT, Collections.NOTE + TEXT);
    private static final Table LABELS = new Table(Labels.PATH, Labels.CONTENT_TYPE,
            Labels.CONTENT_ITEM_TYPE, Labels.DEFAULT_SORT_ORDER, Labels.NAME + TEXT);
    private static final Table LABEL_ASSOCIATIONS = new Table(LabelAssociations.PATH,
            LabelAssociations.CONTENT_TYPE, LabelAssociations.CONTENT_ITEM_TYPE,
            LabelAssociations.DEFAULT_SORT_ORDER, LabelAssociations.BOOK_ID + INTEGER,
            LabelAssociations.LABEL_ID + INTEGER);
    private static final Table COLLECTION_ASSOCIATIONS = new Table(CollectionAssociations.PATH,
            CollectionAssociations.CONTENT_TYPE, CollectionAssociations.CONTENT_ITEM_TYPE,
            CollectionAssociations.DEFAULT_SORT_ORDER, CollectionAssociations.BOOK_ID + INTEGER,
            CollectionAssociations.COLLECTION_ID + INTEGER);

    /**
     * This order fixes both the order in which tables are created and their match codes. Table i
     * gets 2i for its directory URI and 2i + 1 for its item URI, so books take 0 and 1 and
     * collection associations take 10 and 11.
     */
    private static final Table[] TABLES = {BOOKS, BOOKMARKS, COLLECTIONS, LABELS,
            LABEL_ASSOCIATIONS, COLLECTION_ASSOCIATIONS};

    /**
     * The match code of Authors.CONTENT_URI; every other code is an index in TARGETS.
     */
    private static final int AUTHORS = 1000;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * MATCHER and TARGETS are declared above the static block because static initializers run in
     * source order; otherwise the block would find them null.
     */
    private static final List<Target> TARGETS = new ArrayList<>();

    static
    {
        for (Table table : TABLES)
        {
            // A directory target has no condition, so only the caller's selection filters it.
            add(table.name, new Target(table, null, table.dirType, true));
            add(table.name + "/#",
                    new Target(table, BaseColumns._ID + " = ?", table.itemType, true));
        }
        // The four relate calls take codes 12 to 19 in order: the first takes 12 and 13, and the
        // last takes 18 and 19.
        relate(BOOKS, "labels", "otherlabels", LABELS, LABEL_ASSOCIATIONS,
                LabelAssociations.LABEL_ID, LabelAssociations.BOOK_ID);
        relate(BOOKS, "collections", "othercollections", COLLECTIONS, COLLECTION_ASSOCIATIONS,
                CollectionAssociations.COLLECTION_ID, CollectionAssociations.BOOK_ID);
        relate(LABELS, "books", "otherbooks", BOOKS, LABEL_ASSOCIATIONS,
                LabelAssociations.BOOK_ID, LabelAssociations.LABEL_ID);
        relate(COLLECTIONS, "books", "otherbooks", BOOKS, COLLECTION_ASSOCIATIONS,
                CollectionAssociations.BOOK_ID, CollectionAssociations.COLLECTION_ID);

        // The authors URI is registered directly, not through add, so it has no Target. Code 1000
        // is at least TARGETS.size(), so target rejects it, and insert, update and delete on it
        // fail.
        MATCHER.addURI(Library.AUTHORITY, Authors.PATH, AUTHORS);
        // The * wildcard takes one whole segment, and Uri.getPathSegments decodes it, so a name
        // with a slash or percent sign arrives intact when the URI encodes it. These two paths
        // take codes 20 and 21.
        add(Authors.PATH + "/*/books",
                new Target(BOOKS, Books.AUTHOR + " = ?", BOOKS.dirType, false));
        // Unlike !=, IS NOT is true when the author is NULL, so books without an author count as
        // not written by the named author.
        add(Authors.PATH + "/*/otherbooks",
                new Target(BOOKS, Books.AUTHOR + " IS NOT ?", BOOKS.dirType, false));
    }

    private static void add(String path, Target target)
    {
        // The code is the list size before adding, which is the index the target then gets.
        MATCHER.addURI(Library.AUTHORITY, path, TARGETS.size());
        TARGETS.add(target);
    }

    /**
     * Adds the URIs, under an item of one table, of the rows that an association table joins to
     * that item, and of all the other rows.
     */
    private static void relate(Table from, String suffix, String otherSuffix, Table rows,
                               Table association, String rowColumn, String idColumn)
    {
        // This is a correlated subquery on the listed table rather than a join, so a row appears
        // once however many association rows link it. It checks that the association's row column
        // equals the listed row's _id and its id column equals the URI's id.
        String joined = "EXISTS (SELECT 1 FROM " + association.name + " WHERE "
                + association.name + "." + rowColumn + " = " + rows.name + "." + BaseColumns._ID
                + " AND " + association.name + "." + idColumn + " = ?)";
        add(from.name + "/#/" + suffix, new Target(rows, joined, rows.dirType, false));
        // NOT EXISTS also keeps rows with no association at all, so each pair of lists splits the
        // table exactly.
        add(from.name + "/#/" + otherSuffix,
                new Target(rows, "NOT " + joined, rows.dirType, false));
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate()
    {
        helper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION)
        {
            @Override
            public void onCreate(SQLiteDatabase db)
            {
                // Each table gets _id INTEGER PRIMARY KEY, the rowid, followed by its own column
                // definitions.
                for (Table table : TABLES)
                    db.execSQL("CREATE TABLE " + table.name + " (" + BaseColumns._ID
                            + " INTEGER PRIMARY KEY, " + String.join(", ", table.columns) + ")");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
            {
                // There is only the first version.
            }
        };
        return true;
    }

    @Override
    public String getType(Uri uri)
    {
        int match = MATCHER.match(uri);
        if (match == AUTHORS)
            return Authors.CONTENT_TYPE;
        // An unknown URI gives null here rather than an exception.
        return match == UriMatcher.NO_MATCH ? null : TARGETS.get(match).type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder)
    {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The authors list is a SELECT DISTINCT over the books table, defaulting to the author
        // column. The caller's selection applies to books unchanged, no default order is used, and
        // books with no author add one null row.
        if (MATCHER.match(uri) == AUTHORS)
        {
            return db.query(true, Books.PATH,
                    projection == null ? new String[] {Books.AUTHOR} : projection, selection,
                    selectionArgs, null, null, sortOrder, null);
        }

        // Throws for unknown URIs and for the authors code, though the branch above has already
        // handled the authors code.
        Target target = target(uri, false);
        // concatenateWhere returns the caller's selection alone when the target has no condition.
        // Otherwise it puts the target's condition first, matching the argument order from
        // whereArgs.
        return db.query(target.table.name, projection,
                DatabaseUtils.concatenateWhere(target.where, selection),
                whereArgs(uri, target, selectionArgs), null, null,
                sortOrder == null ? target.table.sortOrder : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        Target target = target(uri, true);
        // Item targets are writable but carry a condition, so only the six directory URIs can
        // insert.
        if (target.where != null)
            throw new IllegalArgumentException("Unknown URI " + uri);

        long id = helper.getWritableDatabase().insert(target.table.name, null, values);
        // The id is appended to the URI inserted into, which here is always a directory URI,
        // giving that table's item URI.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // Related-record and author URIs throw here, because target rejects read-only targets when
        // write is true.
        Target target = target(uri, true);
        return helper.getWritableDatabase().update(target.table.name, values,
                DatabaseUtils.concatenateWhere(target.where, selection),
                whereArgs(uri, target, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        Target target = target(uri, true);
        return helper.getWritableDatabase().delete(target.table.name,
                DatabaseUtils.concatenateWhere(target.where, selection),
                whereArgs(uri, target, selectionArgs));
    }

    private static Target target(Uri uri, boolean write)
    {
        int match = MATCHER.match(uri);
        // NO_MATCH is -1 and is caught by match < 0; AUTHORS is caught by the upper bound.
        if (match < 0 || match >= TARGETS.size() || (write && !TARGETS.get(match).writable))
            throw new IllegalArgumentException("Unknown URI " + uri);
        return TARGETS.get(match);
    }

    /**
     * The target's own argument, the id or author name after the table's name in the URI, comes
     * before the caller's.
     */
    private static String[] whereArgs(Uri uri, Target target, String[] selectionArgs)
    {
        if (target.where == null)
            return selectionArgs;

        // Segment 1 is the id for item and related-record URIs, and the author's name for author
        // URIs.
        String value = uri.getPathSegments().get(1);
        // The helpers double each double quote of an author's name.
        if (Authors.PATH.equals(uri.getPathSegments().get(0)))
            value = value.replace("\"\"", "\"");
        // The target's condition comes first in the concatenated where, so its value goes first.
        // For example, the books item path with /5 and caller arguments {x} gives {5, x}.
        String[] args = {value};
        return selectionArgs == null ? args
                : DatabaseUtils.appendSelectionArgs(args, selectionArgs);
    }
}
