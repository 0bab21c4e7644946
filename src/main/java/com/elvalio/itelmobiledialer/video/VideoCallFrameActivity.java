/*
 * Inflates a preview surface and registers an EncodingSurfaceCallback, given this activity, on the
 * surface's holder. createEncoder builds a 640 by 480 encoder, and finishWithMessage ends the
 * screen with a notice.
 */
package com.elvalio.itelmobiledialer.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.elvalio.itelmobiledialer.customview.CameraHelper;
import com.elvalio.mobiledialer.beacon_infotech.vtok_new.R;

import java.io.IOException;

public class VideoCallFrameActivity extends Activity {

    static int cameraId;
    static int cameraOrientation = 90;
    /**
     * Static so code without the activity instance, such as the test, can reach the surface's
     * holder.
     */
    static SurfaceView previewSurfaceView;

    CameraHelper cameraHelper;
    VideoEncoder encoder;
    int videoWidth = 640;
    int videoHeight = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_frame);
        previewSurfaceView = findViewById(R.id.previewSurfaceView);
        previewSurfaceView.getHolder().addCallback(new EncodingSurfaceCallback(this));
    }

    VideoEncoder createEncoder() {
        try {
            return new VideoEncoder(videoWidth, videoHeight);
        } catch (IOException e) {
            // A null return means the codec could not be created, so callers must check for it
            // before use.
            return null;
        }
    }

    static void finishWithMessage(Activity activity, String message) {
        // The toast is shown before finish, and it stays on screen after the activity closes.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
