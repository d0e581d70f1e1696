package com.welbemex.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScannerViewsTest {

    @Test
    public void previewAttachesToTheSurfaceHolder() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        final boolean[] focused = {false};
        Camera.PreviewCallback frames = (data, cam) -> {};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CameraPreview preview = new CameraPreview(activity, camera, 0, frames, (success, cam) -> focused[0] = success);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        assertTrue(holder.getCallbacks().contains(preview));

        holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertTrue(preview.previewReady);

        // the holder has no surface yet, so the preview waits for one
        holder.emitSurfaceChanged(0, 480, 640);
        assertFalse(shadowOf(camera).isPreviewing());
        assertFalse(focused[0]);
    }

    @Test
    public void helpViewDrawsSquareAndCaption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewHelpView help = new PreviewHelpView(activity, Robolectric.buildAttributeSet().build());
        help.layout(0, 0, 400, 600);
        Bitmap bitmap = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
        help.draw(new Canvas(bitmap));
        // at density 1: a 320 px square from (40,140), the caption below it
        assertEquals(0xFF000000, bitmap.getPixel(200, 140));
        assertEquals(0xFF000000, bitmap.getPixel(40, 300));
        assertEquals(0, bitmap.getPixel(200, 300));
        boolean caption = false;
        for (int x = 100; x < 300 && !caption; x++) {
            for (int y = 465; y < 490 && !caption; y++) {
                caption = bitmap.getPixel(x, y) != 0;
            }
        }
        assertTrue(caption);
    }
}
