package com.welbemex.qrscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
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
        Canvas canvas = new Canvas();
        help.draw(canvas);
        // at density 1 the 320 px square ends at y 460; the caption's baseline is one text height below
        assertEquals(1, shadowOf(canvas).getTextHistoryCount());
        assertEquals("Scan QR Code", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals(485f, shadowOf(canvas).getDrawnTextEvent(0).y, 0.01f);
    }
}
