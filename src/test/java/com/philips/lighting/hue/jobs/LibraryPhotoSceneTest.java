package com.philips.lighting.hue.jobs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scene from a photo of the phone's library (two photos in its media store), cropped and saved with the photo. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPhotoSceneTest extends HostsTestBase {

    @Test
    public void libraryPhotoGivesAScene() throws Exception {
        // The phone's media store holds two photos (yellow|cyan and magenta); the app may read them.
        MediaStore.scanFile(context().getContentResolver(), photo("halves.png", Color.YELLOW, Color.CYAN));
        MediaStore.scanFile(context().getContentResolver(), photo("magenta.png", Color.MAGENTA, Color.MAGENTA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        HueContentActivity activity = launchConnected();
        PhotoSceneTest.samePickerPlaces();

        // Dashboard menu -> photo -> "Library" in the source list: both photos' thumbnails.
        GridView grid = openPhotoLibrary(activity);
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
        saveSceneAs(activity, "Library");
        waitFor("the saved scene", () -> query("select _id from SCENE_ABSTRACT where title='Library'") != null);

        // The scene keeps the cropped photo, yellow at the left and cyan at the right.
        String id = query("select _id from SCENE_ABSTRACT where title='Library'");
        Bitmap image = BitmapFactory.decodeFile(new File(context().getFilesDir(), query("select image from NORMAL_SCENE where scene_id=" + id)).getPath());
        assertEquals(Color.YELLOW, image.getPixel(0, image.getHeight() / 2));
        assertEquals(Color.CYAN, image.getPixel(image.getWidth() - 1, image.getHeight() / 2));
    }

    /** The photo of halves() as a file. */
    private File photo(String name, int left, int right) throws Exception {
        File file = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            halves(left, right).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A photo, its left half in one colour and its right half in another. */
    static Bitmap halves(int left, int right) {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(right);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, 200, 300);
        canvas.drawColor(left);
        return photo;
    }

    /** The colour at the left middle of a gallery tile's picture (0 while it shows none). */
    private static int leftColour(View tile) {
        if (!(((ImageView) tile).getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap shown = ((BitmapDrawable) ((ImageView) tile).getDrawable()).getBitmap();
        return shown == null || shown.isRecycled() ? 0 : shown.getPixel(0, shown.getHeight() / 2);
    }
}
