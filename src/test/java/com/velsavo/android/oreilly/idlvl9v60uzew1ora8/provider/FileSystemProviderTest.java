/*
 * Checks that FileSystemProvider opens a file given by its path under FileSystem.CONTENT_URI.
 * Bytes written to a temporary file are read back unchanged through the content resolver. A path
 * with no file behind it fails with FileNotFoundException.
 */
package com.velsavo.android.oreilly.idlvl9v60uzew1ora8.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileSystemProviderTest
{
    @Test
    public void fileIsReadThroughItsPathUnderTheContentUri() throws Exception
    {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        File file = File.createTempFile("book", ".epub");
        file.deleteOnExit();
        byte[] bytes = {'P', 'K', 3, 4, 0, (byte) 0xff};
        Files.write(file.toPath(), bytes);

        // The provider opens the URI's whole path, so the file's path is appended unchanged.
        Uri uri = Uri.withAppendedPath(FileSystem.CONTENT_URI, file.getPath());
        try (InputStream in = resolver.openInputStream(uri))
        {
            assertArrayEquals(bytes, in.readAllBytes());
        }

        Uri missing = Uri.withAppendedPath(FileSystem.CONTENT_URI, file.getPath() + ".missing");
        // ParcelFileDescriptor.open throws for the missing file, and the resolver passes that
        // exception through.
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(missing));
    }
}
