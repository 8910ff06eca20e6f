package com.philips.lighting.hue.jobs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: a scene from a photo of the phone's library (two photos in its media store), cropped and saved with the photo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPhotoSceneTest extends HostsTestBase {

    @Test
    public void libraryPhotoGivesAScene() throws Exception {
        // The phone's media store holds two photos (yellow|cyan and magenta); the app may read them.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        MediaStoreProvider.photos.add(photo("halves.png", Color.YELLOW, Color.CYAN));
        MediaStoreProvider.photos.add(photo("magenta.png", Color.MAGENTA, Color.MAGENTA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        HueContentActivity activity = launchConnected();

        // Dashboard menu -> photo -> "Library" in the source list: both photos' thumbnails.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_photo));
        idle();
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        idle();
        GridView grid = find(activity.getWindow().getDecorView(), GridView.class);
        waitFor("both thumbnails", () -> grid.getChildCount() == 2 && leftColour(grid.getChildAt(0)) == Color.YELLOW
                && leftColour(grid.getChildAt(1)) == Color.MAGENTA);

        // The yellow|cyan photo, its crop used and the scene saved.
        grid.getChildAt(0).performClick();
        idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.use_crop));
        idle();
        View screen = activity.getWindow().getDecorView(); // its first frame places the pickers (Robolectric draws none)
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.save_scene));
        idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("Library");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor("the saved scene", () -> query("select _id from SCENE_ABSTRACT where title='Library'") != null);

        // The scene keeps the cropped photo, yellow at the left and cyan at the right.
        String id = query("select _id from SCENE_ABSTRACT where title='Library'");
        Bitmap image = BitmapFactory.decodeFile(new File(context().getFilesDir(), query("select image from NORMAL_SCENE where scene_id=" + id)).getPath());
        assertEquals(Color.YELLOW, image.getPixel(0, image.getHeight() / 2));
        assertEquals(Color.CYAN, image.getPixel(image.getWidth() - 1, image.getHeight() / 2));
    }

    /** A photo file, its left half in one colour and its right half in another. */
    private String photo(String name, int left, int right) throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(right);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(left);
        File file = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The colour at the left middle of a gallery tile's picture (0 while it shows none). */
    private static int leftColour(View tile) {
        if (!(((ImageView) tile).getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap shown = ((BitmapDrawable) ((ImageView) tile).getDrawable()).getBitmap();
        return shown == null || shown.isRecycled() ? 0 : shown.getPixel(0, shown.getHeight() / 2);
    }

    /** The phone's media store as the gallery queries it: the external images, each with its id and file. */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<String> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(projection);
            if (!uri.getPath().startsWith("/external/images/media")) return rows;
            for (int i = 0; i < photos.size(); i++) {
                String id = String.valueOf(i + 1);
                // One photo is asked for by its id, at the end of the address or as the selection's argument.
                if (uri.getPathSegments().size() > 3 && !id.equals(uri.getLastPathSegment())) continue;
                if (selectionArgs != null && !id.equals(selectionArgs[0])) continue;
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) row[c] = "_id".equals(projection[c]) ? id : photos.get(i);
                rows.addRow(row);
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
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
}
