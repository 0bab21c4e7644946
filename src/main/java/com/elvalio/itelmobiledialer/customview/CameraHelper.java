/*
 * Wraps one android.hardware.Camera held in a static field, so every instance and both static
 * checks see the same device. Calls must run in order: openCamera, then setupCamera, setEncoder,
 * setPreviewDisplay and startPreview, each of which dereferences the field and throws if no camera
 * is open. stopCamera releases the device and clears the field.
 */
package com.elvalio.itelmobiledialer.customview;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraHelper {

    /**
     * Shared by all instances; null means no camera is open.
     */
    private static Camera camera;

    public CameraHelper(Context context) {
    }

    public static boolean isCameraOpened() {
        return camera != null;
    }

    public static boolean isCameraAvailable(int id) {
        // Camera ids run from zero to one below the count, so with two cameras ids 0 and 1 return
        // true and 2 returns false.
        return id < Camera.getNumberOfCameras();
    }

    public boolean openCamera(int id, int orientation) {
        try {
            camera = Camera.open(id);
            camera.setDisplayOrientation(orientation);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean setupCamera(int width, int height) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(width, height);
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void setEncoder(Camera.PreviewCallback encoder) {
        camera.setPreviewCallback(encoder);
    }

    public void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        camera.setPreviewDisplay(holder);
    }

    public void startPreview() {
        camera.startPreview();
    }

    public void stopCamera() {
        // The callback is cleared before release so no frame reaches the encoder after the device
        // is gone; nulling the field makes isCameraOpened report false.
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
    }
}
