/*
 * Feeds each camera preview frame into a started H.264 MediaCodec encoder and drains whatever
 * output is ready. The constructor configures and starts the codec, onPreviewFrame runs once per
 * frame, and stopEncoding must come before release.
 */
package com.elvalio.itelmobiledialer.video;

import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;

final class VideoEncoder implements Camera.PreviewCallback {

    final MediaCodec codec;
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    VideoEncoder(int width, int height) throws IOException {
        codec = MediaCodec.createEncoderByType("video/avc");
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        // 1,000,000 bits per second at 30 frames per second, with a key frame every second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 1000000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A zero timeout never blocks the camera thread; if no input buffer is free, the frame is
        // dropped. A 640 by 480 YUV 4:2:0 frame is 460,800 bytes and must fit in the buffer, or
        // put throws.
        int index = codec.dequeueInputBuffer(0);
        if (index >= 0) {
            codec.getInputBuffer(index).put(data);
            // Presentation time is in microseconds, hence nanoTime divided by 1000.
            codec.queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, 0);
        }
        // Loops until no output is ready. Negative codes such as a format change are skipped, and
        // each encoded buffer is handed back unread, without rendering.
        while ((index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (index >= 0) {
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    void stopEncoding() {
        codec.stop();
    }

    void release() {
        codec.release();
    }
}
