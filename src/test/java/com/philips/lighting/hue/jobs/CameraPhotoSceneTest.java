package com.philips.lighting.hue.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.philips.lighting.hue.CameraActivity;
import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scene from a photo taken with the camera (blue at the left, red at the right), cropped and saved. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPhotoSceneTest extends HostsTestBase {

    @Test
    public void cameraPhotoGivesTheLightsItsColours() throws Exception {
        // The phone has a camera and its storage; the app may read the storage.
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HueContentActivity activity = launchConnected();
        PhotoSceneTest.samePickerPlaces();

        // Dashboard menu -> photo -> "Library": its first tile is the camera's; the camera is allowed when asked.
        GridView grid = openPhotoLibrary(activity);
        waitFor("the camera tile", () -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        grid.getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();

        // The app's camera screen starts the system camera, which writes its photo to the address it is handed.
        ShadowActivity.IntentForResult toCamera = shadowOf(activity).getNextStartedActivityForResult();
        Activity camera = Robolectric.buildActivity(CameraActivity.class, toCamera.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        try (OutputStream out = context().getContentResolver().openOutputStream((Uri) capture.intent.getParcelableExtra("output"))) {
            LibraryPhotoSceneTest.halves(Color.BLUE, Color.RED).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        idle();

        // The crop used; the upper table's picker on the right half and the living room's on the left one. A picker
        // near the one dragged may be taken in its stead: then both drags are done again (as in PhotoSceneTest).
        assertTrue(shadowOf(activity).clickMenuItem(R.id.use_crop));
        idle();
        View screen = activity.getWindow().getDecorView();
        PhotoSceneTest.frame(screen);
        ColorPickerView pickers = find(screen, ColorPickerView.class);
        PointF[] left = {new PointF(25, 25), new PointF(25, 75)};
        PointF[] right = {new PointF(75, 25), new PointF(75, 75)};
        boolean placed = false;
        for (int i = 0; i < pickers.getPickers().size() && !placed; i++) {
            boolean red = PhotoSceneTest.dragToFreeCorner(pickers, "Table up", right);
            placed = PhotoSceneTest.dragToFreeCorner(pickers, "Living room", left) && red;
        }
        assertTrue("the pickers on the halves", placed);

        saveSceneAs(activity, "Camera");

        // Red has the highest x of the lamps' colours, blue the lowest y (the living room starts white, the upper table blue).
        waitFor("blue on the living room and red on the upper table", () -> {
            JSONArray blue = bridgeResource("lights/1/state").optJSONArray("xy");
            JSONArray red = bridgeResource("lights/3/state").optJSONArray("xy");
            return red.optDouble(0) > 0.6 && blue.optDouble(1) < 0.1;
        });
    }
}
