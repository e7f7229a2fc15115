package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The content provider of {@link FileSystem#CONTENT_URI}: the path of a URI under it is the path of
 * the file that it opens. It has no rows, so it answers the other calls with nothing.
 */
public class FileSystemProvider extends ContentProvider
{
    @Override
    public boolean onCreate()
    {
        return true;
    }

    /**
     * Opens the file whose path is the URI's path, in the mode asked.
     *
     * @throws FileNotFoundException if the file cannot be opened in that mode.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        // The whole URI path is used as the file path with nothing stripped, so a URI whose path
        // is /sdcard/b.epub opens /sdcard/b.epub. parseMode throws IllegalArgumentException for a
        // mode string it does not know.
        return ParcelFileDescriptor.open(new File(uri.getPath()),
                ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder)
    {
        // There are no rows, so query gives a null cursor and never an empty one.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
