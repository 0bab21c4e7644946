/*
 * Checks under Robolectric that the surface callback opens the shared camera when the surface is
 * created and releases it when the surface is destroyed, without finishing the activity.
 */
package com.elvalio.itelmobiledialer.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.elvalio.itelmobiledialer.customview.CameraHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodingSurfaceCallbackTest {

    @Test
    public void previewRunsUntilSurfaceIsDestroyed() {
        var activity = Robolectric.setupActivity(VideoCallFrameActivity.class);
        // The first callback registered on the fake holder is the one added in onCreate.
        var callback = shadowOf(VideoCallFrameActivity.previewSurfaceView).getFakeSurfaceHolder().getCallbacks().iterator().next();
        // A null holder is passed; the test checks only the camera state and whether the activity
        // is finishing.
        callback.surfaceCreated(null);
        assertTrue(CameraHelper.isCameraOpened());
        assertFalse(activity.isFinishing());
        callback.surfaceDestroyed(null);
        assertFalse(CameraHelper.isCameraOpened());
    }
}
