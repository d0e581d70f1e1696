/*
 * Shows a live camera preview in a SurfaceView, using a legacy android.hardware.Camera that it
 * receives already opened. It registers itself as its holder's callback. surfaceCreated attaches
 * the camera to the surface and sets previewReady. surfaceChanged stops any running preview, sets
 * the display rotation from the screen and sensor orientation, reattaches the surface and preview
 * callback, and restarts the preview. Autofocus is requested only after surfaceCreated has
 * succeeded, and nothing here stops the preview or releases the camera.
 */
package com.welbemex.qrscanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private int cameraId;
    private WindowManager windowManager;
    private Camera.AutoFocusCallback autoFocusCallback;
    private Camera.PreviewCallback previewCallback;
    
    /**
     * Set only by a successful surfaceCreated and never cleared here; it gates the autofocus
     * request in surfaceChanged.
     */
    boolean previewReady = false;
    
    /**
     * The camera must already be open, and cameraId must match it, since it is used to look up
     * that camera's facing and sensor orientation.
     */
    public CameraPreview(Context context, Camera camera, int cameraId, Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        this.camera = camera;
        this.cameraId = cameraId;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // deprecated setting
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Checks the holder from getHolder rather than the argument; without a surface there is
        // nothing to attach the preview to.
        if (surfaceHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            camera.stopPreview();
        } catch (Exception e){
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
        	Camera.CameraInfo info = new Camera.CameraInfo();
        	Camera.getCameraInfo(cameraId, info);
        	int degrees = 0;
        	// Any rotation value outside the four cases leaves degrees at 0.
        	switch (windowManager.getDefaultDisplay().getRotation()) {
        		case Surface.ROTATION_0: degrees = 0; break;
        		case Surface.ROTATION_90: degrees = 90; break;
        		case Surface.ROTATION_180: degrees = 180; break;
        		case Surface.ROTATION_270: degrees = 270; break;
        	}

        	// Cancels display rotation against sensor orientation. The +360 keeps the result
        	// non-negative, because Java's % can be negative: sensor 0 at ROTATION_270 gives (0 -
        	// 270 + 360) % 360 = 90. A front camera's preview is mirrored, so its rotation is
        	// added and then mirrored back: sensor 270 at ROTATION_90 gives (360 - 0) % 360 = 0.
        	if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        		camera.setDisplayOrientation((360 - (info.orientation + degrees) % 360) % 360);
        	} else {
        		camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        	}
            // The surface is reattached after stopPreview, and the callback is set before
            // startPreview so frames are delivered from the first one.
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            
            // Autofocus works only while a preview is running, so it must follow startPreview.
            if (previewReady) {
                camera.autoFocus(autoFocusCallback);
            }

            
        } catch (Exception e){
            // Any failure from the orientation lookup, setPreviewDisplay or startPreview is only
            // logged, and the preview can be left stopped.
            Log.d("TordelorPlugin", "Error starting camera preview: " + e.getMessage());
        }
    }

	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
			// Reached only if setPreviewDisplay did not throw.
			previewReady = true;
		} catch (IOException e) {
			Log.d("DBG", "Error setting camera preview: " + e.getMessage());
		}
	}

	/**
	 * Empty, so the preview keeps its state and the camera stays open when the surface goes away.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {}
}
