/*
 * Stores catalog entries in one SQLite table and serves them through the content resolver. A URI
 * names either the whole table or one row by its numeric id. Query, update and delete pass the URI
 * to where and whereArgs, which add an id condition and put the id first among the arguments.
 * Insert accepts only the table URI. The database opens on the first call that needs it, not in
 * onCreate.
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

import com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.Catalog.CatalogEntries;

/**
 * The content provider of the catalog, serving {@link CatalogEntries#CONTENT_URI} and its item
 * URIs from an SQLite database.
 */
public class CatalogProvider extends ContentProvider
{
    private static final String DATABASE_NAME = "catalog.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Match codes for the table URI and for an item URI; getType and where switch on them.
     */
    private static final int ENTRIES = 1;
    private static final int ENTRY_ID = 2;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        MATCHER.addURI(Catalog.AUTHORITY, CatalogEntries.PATH, ENTRIES);
        // The # wildcard takes only digits, so the table path followed by /abc matches nothing,
        // and where then throws.
        MATCHER.addURI(Catalog.AUTHORITY, CatalogEntries.PATH + "/#", ENTRY_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate()
    {
        // Building the helper does not open the file. The first getReadableDatabase or
        // getWritableDatabase call does, and runs onCreate below when the file does not exist yet.
        helper = new SQLiteOpenHelper(getContext(), DATABASE_NAME, null, DATABASE_VERSION)
        {
            @Override
            public void onCreate(SQLiteDatabase db)
            {
                // The table is named after the URI path. Because _id is INTEGER PRIMARY KEY, it is
                // the rowid, so the id that insert returns is the value that item URIs carry.
                db.execSQL("CREATE TABLE " + CatalogEntries.PATH + " (" + CatalogEntries._ID
                        + " INTEGER PRIMARY KEY, " + CatalogEntries.TITLE + " TEXT, "
                        + CatalogEntries.URL + " TEXT, " + CatalogEntries.DESCRIPTION + " TEXT, "
                        + CatalogEntries.TYPE + " INTEGER)");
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
        switch (MATCHER.match(uri))
        {
            case ENTRIES:
                return CatalogEntries.CONTENT_TYPE;
            case ENTRY_ID:
                return CatalogEntries.CONTENT_ITEM_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder)
    {
        // An unknown URI throws from where before any database work. When no order is given, rows
        // come in the default sort order.
        return helper.getReadableDatabase().query(CatalogEntries.PATH, projection,
                where(uri, selection), whereArgs(uri, selectionArgs), null, null,
                sortOrder == null ? CatalogEntries.DEFAULT_SORT_ORDER : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        // An item URI would name a row that does not exist yet, so only the table URI may insert.
        if (MATCHER.match(uri) != ENTRIES)
            throw new IllegalArgumentException("Unknown URI " + uri);

        long id = helper.getWritableDatabase().insert(CatalogEntries.PATH, null, values);
        // SQLiteDatabase.insert gives -1 on failure, which becomes null. An id of 7 becomes the
        // table URI with /7 appended.
        return id < 0 ? null : ContentUris.withAppendedId(CatalogEntries.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return helper.getWritableDatabase().update(CatalogEntries.PATH, values,
                where(uri, selection), whereArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // As with update, an item URI limits the delete to its own row, and the selection can only
        // narrow it further.
        return helper.getWritableDatabase().delete(CatalogEntries.PATH, where(uri, selection),
                whereArgs(uri, selectionArgs));
    }

    /**
     * The id of an item URI picks its row, and a selection, if given, narrows that.
     */
    private static String where(Uri uri, String selection)
    {
        switch (MATCHER.match(uri))
        {
            case ENTRIES:
                return selection;
            case ENTRY_ID:
                // With a null selection this is just the id condition. With title = ? it becomes
                // (_id = ?) AND (title = ?), so the id placeholder comes first.
                return DatabaseUtils.concatenateWhere(CatalogEntries._ID + " = ?", selection);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs)
    {
        // Only item URIs add an argument. The callers compute where first, so an unknown URI has
        // already thrown before this point.
        if (MATCHER.match(uri) != ENTRY_ID)
            return selectionArgs;
        String[] idArgs = {uri.getLastPathSegment()};
        // For an item URI ending in /5 with caller arguments {x}, this gives {5, x}, which matches
        // the placeholder order that where builds.
        return selectionArgs == null ? idArgs
                : DatabaseUtils.appendSelectionArgs(idArgs, selectionArgs);
    }
}
