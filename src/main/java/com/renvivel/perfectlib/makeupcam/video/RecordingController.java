/*
 * Runs a recording state machine over one LiveRecordingFilter and turns state changes into encoder
 * calls. togglePause cycles STOP to START, START or RESUME to PAUSE, and PAUSE to RESUME, while
 * UNKNOWN is left unchanged, so a fresh or released controller must be stopped before it can
 * start. setConfig should come before that start, because startRecording receives whatever
 * settings are stored.
 */
package com.renvivel.perfectlib.makeupcam.video;

import com.torletro.clgpuimage.GPUImageRenderer;

import java.io.File;

public final class RecordingController
{
    private LiveRecordingFilter.RecordingSettings config;
    private final LiveRecordingFilter encoder = new LiveRecordingFilter();
    /**
     * Starts as UNKNOWN, where togglePause does nothing until stop moves it to STOP.
     */
    private RecordingState state = RecordingState.UNKNOWN;

    public enum RecordingState
    {
        START, PAUSE, RESUME, STOP, UNKNOWN;

        public final boolean isUnknown()
        {
            return this == UNKNOWN;
        }
    }

    public final void reset()
    {
        this.state = RecordingState.UNKNOWN;
    }

    public final void setConfig(final LiveRecordingFilter.RecordingSettings config)
    {
        this.config = config;
    }

    public final void addErrorListener(final LiveRecordingFilter.ErrorListener listener)
    {
        encoder.setErrorListener(listener);
    }

    public final void addProgressListener(final LiveRecordingFilter.FrameTimeListener listener)
    {
        encoder.setFrameListener(listener);
    }

    public RecordingController(final File previewHint)
    {
    }

    private void stopInternal()
    {
        state = RecordingState.STOP;
        encoder.stopRecording();
    }

    public final void togglePause()
    {
        if (state == RecordingState.STOP)
        {
            state = RecordingState.START;
            // Passes the stored settings, which are null if setConfig was never called.
            encoder.startRecording(config);
        }
        else if ((state == RecordingState.START) || (state == RecordingState.RESUME))
        {
            state = RecordingState.PAUSE;
            encoder.pauseRecording();
        }
        else if (state == RecordingState.PAUSE)
        {
            state = RecordingState.RESUME;
            encoder.resumeRecording();
        }
    }

    public final void stop()
    {
        stopInternal();
    }

    public final void release()
    {
        this.stopInternal();
        // Release ends in UNKNOWN rather than STOP, so a later togglePause has no effect until
        // stop is called again.
        this.state = RecordingState.UNKNOWN;
    }

    public final RecordingState getState()
    {
        return this.state;
    }

    public final void flush()
    {
        // Forwards onPreviewStarted to the encoder.
        encoder.onPreviewStarted();
    }

    public final boolean isEncoding()
    {
        return encoder.isAudioRecording();
    }

    public final LiveRecordingFilter getEncoder()
    {
        return encoder;
    }

    /**
     * The encoder itself is the sink that receives rendered frames.
     */
    public final GPUImageRenderer.OnFrameAvailableListener<? super GPUImageRenderer.Frame> getSink()
    {
        return encoder;
    }
}
