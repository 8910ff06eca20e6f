/*
 * Stand-in for the phone's media store (the host's part, which a phone has and Robolectric lacks): the content provider
 * on the authority "media", for what the app and the platform call. Its external images (each an id and a file) answer
 * the gallery's queries; the call scan_file (made by the platform for a camera's file:// output when the app targets
 * below 30, and by a phone's scanner for a new photo) makes a file one of them and answers its content address under
 * Intent.EXTRA_STREAM; openFile opens that address's file, so that a camera writes its photo through it.
 * The host base registers it before the app starts.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaStoreStandIn extends ContentProvider {
    /** The files of the external images; an image's id is its place in the list plus one. */
    private final List<String> images = new CopyOnWriteArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return null;
        if (!images.contains(arg)) images.add(arg);
        Bundle answer = new Bundle();
        answer.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images.indexOf(arg) + 1));
        return answer;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(projection);
        if (!uri.getPath().startsWith("/external/images/media")) return rows;
        for (int i = 0; i < images.size(); i++) {
            String id = String.valueOf(i + 1);
            // One image is asked for by its id, at the end of the address or as the selection's argument.
            if (uri.getPathSegments().size() > 3 && !id.equals(uri.getLastPathSegment())) continue;
            if (selectionArgs != null && !id.equals(selectionArgs[0])) continue;
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) row[c] = MediaStore.MediaColumns._ID.equals(projection[c]) ? id : images.get(i);
            rows.addRow(row);
        }
        return rows;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int i = (int) ContentUris.parseId(uri) - 1;
        if (i < 0 || i >= images.size()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(images.get(i)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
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
