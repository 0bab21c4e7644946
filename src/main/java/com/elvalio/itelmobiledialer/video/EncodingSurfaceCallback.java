/*
 * Ties a VideoCallFrameActivity's camera and video encoder to the lifetime of a preview surface.
 * When the surface appears, a camera is opened and configured only if none is open. Camera 1 is
 * preferred, and the switch button is hidden when it is unavailable. Then an encoder is built,
 * handed to the camera helper, and the preview starts on the surface. When the surface goes away,
 * the camera is stopped and the encoder is stopped and released. Shared state lives on the
 * activity: cameraHelper, encoder and the static cameraId.
 */
package com.elvalio.itelmobiledialer.video;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraHelper;
import com.elvalio.mobiledialer.beacon_infotech.vtok_new.R;

final class EncodingSurfaceCallback implements SurfaceHolder.Callback {

    final VideoCallFrameActivity activity;

    EncodingSurfaceCallback(VideoCallFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.i("encodingCallback", "surfaceCreated");
        // An existing helper whose camera is still open is reused, so a recreated surface only
        // gets a new encoder.
        if (activity.cameraHelper == null || !CameraHelper.isCameraOpened()) {
            activity.cameraHelper = new CameraHelper(activity.getApplicationContext());

            // By default, force front camera if available
            if (CameraHelper.isCameraAvailable(1)) {
                VideoCallFrameActivity.cameraId = 1;
            } else {
                VideoCallFrameActivity.cameraId = 0;
                activity.findViewById(R.id.cameraSwitchButton).setVisibility(View.GONE);
            }

            // Opening must come before setupCamera, which sizes the opened camera to videoWidth
            // and videoHeight; either failure finishes the activity before any encoder is created.
            if (!activity.cameraHelper.openCamera(VideoCallFrameActivity.cameraId, VideoCallFrameActivity.cameraOrientation)) {
                Log.e("Camera", "Failed to open camera");
                activity.finish();
                return;
            }

            if (!activity.cameraHelper.setupCamera(activity.videoWidth, activity.videoHeight)) {
                Log.e("Camera", "Failed to access camera");
                activity.finish();
                return;
            }
        }

        activity.encoder = activity.createEncoder();
        if (activity.encoder == null) {
            Log.e("VideoCallFrameActivity", "Encoder is null! Exiting...");
            Toast.makeText(activity.getApplicationContext(), "Video not available! Encoder is null.", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }

        Log.d("VideoCallFrameActivity", "encodingCallback surfaceCreated");

        try {
            activity.cameraHelper.setEncoder(activity.encoder);
            activity.cameraHelper.setPreviewDisplay(surfaceHolder);
            activity.cameraHelper.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d("VideoCallFrameActivity", "encodingCallback surfaceChanged");
        // Runs on every format or size change, keeping the static preview view layered above the
        // rest of its window.
        VideoCallFrameActivity.previewSurfaceView.setZOrderOnTop(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.w("VideoCallFrameActivity", "encodingCallback surfaceDestroyed");

        try {
            if (activity.cameraHelper != null) {
                activity.cameraHelper.stopCamera();
            }

            if (activity.encoder != null) {
                activity.encoder.stopEncoding();
                activity.encoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            VideoCallFrameActivity.finishWithMessage(activity, "");
        }
    }
}
