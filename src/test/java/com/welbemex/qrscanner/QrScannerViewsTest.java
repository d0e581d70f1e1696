/*
 * Exercises the camera preview view and the scan help overlay under Robolectric: cameras are
 * registered with ShadowCamera and opened, surface holder callbacks are driven by hand, and the
 * tests read back the preview display, preview state and display orientation the preview set on
 * the camera. The overlay is laid out and drawn onto a recording canvas.
 */
package com.welbemex.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class QrScannerViewsTest {

    private static Camera openCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        // Registered before open, so getCameraInfo for this id returns these values.
        ShadowCamera.addCameraInfo(id, info);
        return Camera.open(id);
    }

    @Test
    public void previewAttachesToTheSurfaceHolder() {
        Camera camera = openCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        // An array so the focus lambda can record its result.
        final boolean[] focused = {false};
        Camera.PreviewCallback frames = (data, cam) -> {};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CameraPreview preview = new CameraPreview(activity, camera, 0, frames, (success, cam) -> focused[0] = success);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The preview adds itself to its holder's callbacks when constructed.
        assertTrue(holder.getCallbacks().contains(preview));

        // Simulates surface creation for every callback, which gives the camera the holder as its
        // display.
        holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertTrue(preview.previewReady);

        // the holder has no surface yet, so the preview waits for one
        holder.emitSurfaceChanged(0, 480, 640);
        assertFalse(shadowOf(camera).isPreviewing());
        assertFalse(focused[0]);
    }

    @Test
    public void frontCameraPreviewIsMirroredBackInLandscape() {
        Camera camera = openCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Display rotated 90 degrees, a landscape position.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // a holder that has its surface, so the preview starts
        Surface surface = new Surface(new SurfaceTexture(false));
        // A dynamic proxy whose getSurface returns the real surface; other methods return null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);
        // getHolder is overridden so the preview works with that proxy.
        CameraPreview preview = new CameraPreview(activity, camera, 1, null, null) {
            @Override
            public SurfaceHolder getHolder() {
                return holder;
            }
        };

        // Called directly, as a surface change with width 640 and height 480.
        preview.surfaceChanged(holder, 0, 640, 480);
        assertTrue(shadowOf(camera).isPreviewing());
        // With sensor orientation 270 and display rotation 90, the expected display orientation is
        // 0.
        assertEquals(0, shadowOf(camera).getDisplayOrientation());
    }

    @Test
    public void helpViewDrawsSquareAndCaption() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewHelpView help = new PreviewHelpView(activity, Robolectric.buildAttributeSet().build());
        // Laid out at 400 by 600 so the overlay has a size to draw in.
        help.layout(0, 0, 400, 600);
        Canvas canvas = new Canvas();
        // A Canvas without a bitmap; Robolectric's shadow records the text drawn on it.
        help.draw(canvas);
        // at density 1 the 320 px square ends at y 460; the caption's baseline is one text height below
        assertEquals(1, shadowOf(canvas).getTextHistoryCount());
        assertEquals("Scan QR Code", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals(485f, shadowOf(canvas).getDrawnTextEvent(0).y, 0.01f);
    }
}
