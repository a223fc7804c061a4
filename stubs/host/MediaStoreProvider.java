// Stand-in for the host's MediaStore: serves the image files under the external storage to a query
// for their mime types, in DATE_MODIFIED order when asked.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        // Unlike MediaStore, only a sort order exactly equal to DATE_MODIFIED sorts, ascending;
        // any other order string is ignored.
        if (MediaStore.Images.Media.DATE_MODIFIED.equals(sortOrder)) {
            files.sort(Comparator.comparingLong(File::lastModified));
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED});
        for (File file : files) {
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
            // Unlike MediaStore, selection and projection are ignored; a row is kept when its mime
            // type, guessed from the name, is among selectionArgs.
            if (Arrays.asList(selectionArgs).contains(mimeType)) {
                cursor.addRow(new Object[]{cursor.getCount() + 1, file.getPath(), mimeType, file.lastModified() / 1000});
            }
        }
        return cursor;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    collect(child, files);
                } else {
                    files.add(child);
                }
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
