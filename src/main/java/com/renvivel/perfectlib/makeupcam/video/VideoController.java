/*
 * Front end for video recording that owns a RecordingController and registers itself as its
 * progress and error listener, forwarding those events to a replaceable Listener. configure stores
 * the output path, size and bitrates, and setListener then steps the recorder's state machine,
 * which starts recording from a stopped or fresh state. stop pauses an active recording, releases
 * it and resets to UNKNOWN. audioUnavailable records audio configuration or timeout failures until
 * a stop that finds a known state.
 */
package com.renvivel.perfectlib.makeupcam.video;

import com.torletro.clgpuimage.GPUImageRenderer;
import com.renvivel.common.utility.Log;

import java.io.File;

public class VideoController implements LiveRecordingFilter.ErrorListener, LiveRecordingFilter.FrameTimeListener
{
    /**
     * Volatile so that writes made in encoder callbacks are seen by readers on other threads.
     */
    private volatile boolean audioUnavailable;

    /**
     * Starts as the no-op listener and is restored to it on stop.
     */
    private volatile Listener listener = Listener.DEFAULT_LISTENER;

    private final RecordingController recorder;

    public interface Listener
    {
        Listener DEFAULT_LISTENER = new NoOpListener();

        void onProgress(final long frameTime);

        void onError(final Throwable e);
    }

    public final LiveRecordingFilter getEncoder()
    {
        return recorder.getEncoder();
    }

    public final void flush()
    {
        recorder.flush();
    }

    @Override
    public void onAudioError(final Exception e)
    {
        Log.d("VideoCtrl", "cannotConfigureAudioEncoder", e);
        this.audioUnavailable = true;
        this.listener.onError(e);
    }

    public final GPUImageRenderer.OnFrameAvailableListener<? super GPUImageRenderer.Frame> getSink()
    {
        return recorder.getSink();
    }

    public final void stop()
    {
        // Only a known state triggers the pause, release and listener reset; START or RESUME is
        // first toggled to PAUSE.
        if (!recorder.getState().isUnknown())
        {
            final RecordingController.RecordingState currentState = recorder.getState();
            if (currentState == RecordingController.RecordingState.START || currentState == RecordingController.RecordingState.RESUME)
            {
                recorder.togglePause();
            }

            this.audioUnavailable = false;
            recorder.release();
            listener = Listener.DEFAULT_LISTENER;
        }
        // Runs in every case: stop sets STOP and reset then leaves the recorder UNKNOWN.
        recorder.stop();
        recorder.reset();
    }

    @Override
    public void onFrameTime(final long timeUs)
    {
        this.listener.onProgress(timeUs);
    }

    @Override
    public void onStartError(final Exception e)
    {
        Log.d("VideoCtrl", "cannotConfigureVideoEncoder", e);
        this.listener.onError(e);
    }

    public final boolean isEncoderActive()
    {
        return recorder.isEncoding();
    }

    /**
     * Audio is recorded while a recording runs (started or resumed) and the audio encoder has not
     * failed.
     */
    public final boolean isAudioActive()
    {
        final RecordingController.RecordingState state = recorder.getState();
        // A PAUSE or STOP state reports false even when audio works.
        return !audioUnavailable && (state == RecordingController.RecordingState.START || state == RecordingController.RecordingState.RESUME);
    }

    @Override
    public void onEncodeError(final Exception e)
    {
        Log.d("VideoCtrl", "cannotGetVideoOutputBuffer", e);
        this.listener.onError(e);
    }

    @Override
    public void onTimeoutError(final Exception e)
    {
        Log.d("VideoCtrl", "audioIsNotInitialized", e);
        this.listener.onError(e);
        this.audioUnavailable = true;
    }

    public final void setListener(Listener listener)
    {
        this.listener = listener;
        // From STOP or UNKNOWN, stop forces STOP so the toggle below starts recording; from START
        // or RESUME the toggle pauses, and from PAUSE it resumes.
        if (recorder.getState() == RecordingController.RecordingState.STOP || recorder.getState().isUnknown())
            recorder.stop();
        recorder.togglePause();
    }

    @Override
    public void onMuxerError(final Exception e)
    {
        Log.d("VideoCtrl", "cannotCreateMuxer", e);
        this.listener.onError(e);
    }

    public final void configure(final String outPath, final int w, final int h, final int videoBR, final int audioBR)
    {
        // Builds the settings from path, size and the video and audio bitrates; they take effect
        // at the next start.
        LiveRecordingFilter.RecordingConfig config = new LiveRecordingFilter.RecordingConfig().setOutputPath(outPath).setSize(w, h).setBitrates(videoBR, audioBR);
        this.recorder.setConfig(new LiveRecordingFilter.RecordingSettings(config));
    }

    public VideoController(final File hint)
    {
        recorder = new RecordingController(hint);
        // The casts pick which listener interface each registration uses, since this class
        // implements both.
        recorder.addProgressListener((LiveRecordingFilter.FrameTimeListener)this);
        recorder.addErrorListener((LiveRecordingFilter.ErrorListener)this);
    }

    public final boolean isAudioUnavailable()
    {
        return audioUnavailable;
    }
}
