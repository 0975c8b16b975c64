package com.renvivel.perfectlib.ymk.video;

import com.torletro.clgpuimage.FrameSource;

import java.io.File;

/**
 * Drives a single VideoRecorder and tracks the recording listener and the audio-failure flag for
 * it.
 */
public final class VideoCtrl {

    //////////////////////////////////////////////////////////////////////////////
    // Listener / NOP Implementation
    //////////////////////////////////////////////////////////////////////////////
    /**
     * An interface to the recording event listener.
     */
    public interface RecordingListener {
        /**
         * Triggered when a single frame has been encoded.
         *
         * @param encodedFrameTime
         *         The time reported for the encoded frame.
         */
        void onFrameEncoded(final long encodedFrameTime);

        /**
         * Triggered when any error/exception on the recording thread is thrown.
         */
        void onFailure(final Throwable t);

        /**
         * Dummy Recording Listener.
         */
        RecordingListener NOP = new NoOpRecordingListener();
    }

    //////////////////////////////////////////////////////////////////////////////
    // Data Members
    //////////////////////////////////////////////////////////////////////////////
    /**
     * The event listener, non-null.
     */
    private volatile RecordingListener listener = RecordingListener.NOP;

    //////////////////////////////////////////////////////////////////////////////
    // Helper Classes
    //////////////////////////////////////////////////////////////////////////////
    private final VideoRecorder recorder;

    //////////////////////////////////////////////////////////////////////////////
    // Constructor
    //////////////////////////////////////////////////////////////////////////////
    public VideoCtrl(final File outputTempFile) {
        // The recorder is assigned before the listeners are registered; registration happens only
        // here, never on reset.
        recorder = new VideoRecorder(outputTempFile);
        registerFilterListeners();
    }

    //////////////////////////////////////////////////////////////////////////////
    // Recording Implementation
    //////////////////////////////////////////////////////////////////////////////
    /**
     * Private method to reset all data associated with the recording state
     * machine.
     */
    private void resetRecordingState() {
        // Clears the flag, releases the recorder, then reverts to NOP so the listener is never
        // null.
        audioInitFail = false;
        disposeRecorder();
        listener = RecordingListener.NOP;
    }

    /**
     * Private method to begin the recording work of the video controller. The
     * recording actions taken are based on the current state of the video
     * recorder.
     */
    private void prepareRecording() {
        // The recorder is reset only when stopped or idle, so a session in progress is not reset;
        // the toggle runs in every state.
        if (getState() == VideoRecorder.RecorderState.STOP || getState().isIdle()) {
            resetRecorder();
        }
        recorder.toggleRecording();
    }

    /**
     * Private method to stop the recording work of the video controller.
     */
    private void stopRecordingIfActive() {
        // transition to stopping if recording is already in progress
        if (getState().isRecording()) {
            recorder.toggleRecording();
        }
    }

    //////////////////////////////////////////////////////////////////////////////
    // Public Recording API
    //////////////////////////////////////////////////////////////////////////////
    /**
     * Sets the encoding configuration of the recorder.
     */
    public void initEncodingConfig(
            final String videoFile,
            final int videoWidth,
            final int videoHeight,
            final int videoBitRate,
            final int videoFps) {
        recorder.setEncodingConfig(new LiveRecordingFilter.EncodingConfigBuilder()
                .setOutputFile(videoFile)
                .setVideoSize(videoWidth, videoHeight)
                .setBitRateAndFps(videoBitRate, videoFps)
                .build());
    }

    /**
     * Public method that resets all associated with the state machine
     * framework.
     */
    public void resetAllState() {
        // Only a non-idle recorder is stopped and released first; reset and start then run in
        // every case.
        if (!recorder.getState().isIdle()) {
            stopRecording();
            resetRecordingState();
        }
        resetRecorder();
        startRecorder();
    }

    /**
     * Public method to start video recording.
     *
     * @param toRecordingListener
     *         The {@link RecordingListener} instance to be notified of the
     *         recording events, or null to use {@link RecordingListener#NOP}.
     */
    public void startRecording(final RecordingListener toRecordingListener) {
        // Null becomes NOP to keep the listener non-null, and it is set before recording is
        // prepared.
        listener = toRecordingListener == null ? RecordingListener.NOP : toRecordingListener;
        prepareRecording();
    }

    //////////////////////////////////////////////////////////////////////////////
    // Event Listeners
    //////////////////////////////////////////////////////////////////////////////
    private volatile boolean audioInitFail;

    /**
     * Returns the current recording listener of the given controller.
     *
     * @param ctrl
     *         The controller to read the listener from.
     */
    public static RecordingListener getListener(final VideoCtrl ctrl) {
        return ctrl.listener;
    }

    /**
     * The callback hook that will be triggered when an error happens during the initialization
     * of the audio recording process.
     *
     * @param ctrl
     *         The controller to update.
     * @param toIsFail
     *         True if the audio encoder failed to initialize, false otherwise.
     */
    public static boolean setAudioInitFail(final VideoCtrl ctrl, final boolean toIsFail) {
        // Returns the value passed in, so a caller can set and test the flag in one expression.
        ctrl.audioInitFail = toIsFail;
        return toIsFail;
    }

    /**
     * Private method to register the internal {@link FilterListener} instances
     * that will be used to report various video recording events with respect to the current
     * recording state managed by the Video Controller.
     */
    private void registerFilterListeners() {
        // One instance serves as both recorder listener and frame callback; the casts require
        // FilterListener to implement both interfaces.
        final FilterListener filterListener = new FilterListener(this);
        recorder.setRecorderListener((LiveRecordingFilter.RecorderListener) filterListener);
        recorder.setFrameCallback((LiveRecordingFilter.FrameCallback) filterListener);
    }

    //////////////////////////////////////////////////////////////////////////////
    // State Machine
    //////////////////////////////////////////////////////////////////////////////
    /**
     * Private method to stop the recording work of the video controller.
     */
    private void stopRecording() {
        stopRecordingIfActive();
    }

    /**Private method to dispose the underlying recorder object that does the
     * recording.
     */
    private void disposeRecorder() {
        recorder.release();
    }

    private VideoRecorder.RecorderState getState() {
        return recorder.getState();
    }

    private void resetRecorder() {
        recorder.reset();
    }

    private void startRecorder() {
        recorder.start();
    }

    public FrameSource.OnFrameAvailableListener<? super FrameSource.Frame> getOnFrameAvailableListener() {
        return recorder.getOnFrameAvailableListener();
    }

    public LiveRecordingFilter getVideoFilter() {
        return recorder.getVideoFilter();
    }

    public boolean isAudioInitFail(){
        return audioInitFail;
    }

    public boolean isAudioStarted() {
        return recorder.isAudioStarted();
    }

    public void onPreviewStarted() {
        recorder.onPreviewStarted();
    }
}
