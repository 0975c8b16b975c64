// Stand-in for the GPU filter library's live recording filter: the MediaCodec video/audio
// encoder that takes the drawn frames and writes them to an MP4. There is no encoder here, so a
// start reports a start error to the error listener and no frame is written.
package com.renvivel.perfectlib.makeupcam.video;

import com.torletro.clgpuimage.GPUImageRenderer;

public class LiveRecordingFilter implements GPUImageRenderer.OnFrameAvailableListener<GPUImageRenderer.Frame> {

    /** Told when the encoder, audio or muxer fails. */
    public interface ErrorListener {
        void onAudioError(Exception e);

        void onStartError(Exception e);

        void onEncodeError(Exception e);

        void onTimeoutError(Exception e);

        void onMuxerError(Exception e);
    }

    /** Told the time of each encoded frame. */
    public interface FrameTimeListener {
        void onFrameTime(long timeUs);
    }

    /** Output file, size and bit rates of a recording. */
    public static final class RecordingConfig {
        String outputPath;
        int width;
        int height;
        int videoBitrate;
        int audioBitrate;

        public RecordingConfig setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public RecordingConfig setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public RecordingConfig setBitrates(int videoBitrate, int audioBitrate) {
            this.videoBitrate = videoBitrate;
            this.audioBitrate = audioBitrate;
            return this;
        }
    }

    /** The settings a recording starts with. */
    public static final class RecordingSettings {
        final RecordingConfig config;

        public RecordingSettings(RecordingConfig config) {
            this.config = config;
        }
    }

    private ErrorListener errorListener;
    private FrameTimeListener frameListener;

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setFrameListener(FrameTimeListener listener) {
        this.frameListener = listener;
    }

    public void startRecording(RecordingSettings settings) {
        if (errorListener != null) {
            errorListener.onStartError(new IllegalStateException("No video encoder on this device."));
        }
    }

    public void pauseRecording() {
    }

    public void resumeRecording() {
    }

    public void stopRecording() {
    }

    public void onPreviewStarted() {
    }

    public boolean isAudioRecording() {
        return false;
    }

    @Override
    public void onFrameAvailable(GPUImageRenderer.Frame frame) {
    }
}
