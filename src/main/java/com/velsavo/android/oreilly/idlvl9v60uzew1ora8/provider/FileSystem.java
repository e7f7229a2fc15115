package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import android.net.Uri;

/**
 * Constants for accessing the file system through the content provider.
 */
public class FileSystem
{
    /**
     * The authority of the content provider
     */
    public static final String AUTHORITY = "com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider.filesystem";

    /**
     * The uri of the content provider
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

}
