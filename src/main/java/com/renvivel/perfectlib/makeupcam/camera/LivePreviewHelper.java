/*
 * Tracks the display rotation, the camera's mounting orientation and a gravity or accelerometer
 * reading to work out how live camera frames must be rotated and mirrored for rendering.
 * onCameraOpened stores the camera's facing, orientation and preview size. applyOnPreview then
 * reads the display rotation, derives cameraRotation, and from it sets the GPU Rotation and the
 * two flip flags, which callers read back through the getters. onResume and onPause register and
 * unregister the sensor listener. getDeviceRotation turns the shared sensorValues array, read
 * under lock, into a device angle measured from cameraRotation.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.torletro.clgpuimage.Rotation;
import com.renvivel.common.utility.Log;

import com.renvivel.common.utility.AppContext;
import com.google.common.base.Preconditions;

public final class LivePreviewHelper {
    /**
     * Guards sensorValues: getDeviceRotation reads the array under it, and getLock hands this same
     * object to other code so that reads and writes of the array can be serialized.
     */
    private final Object lock = new Object();
    /**
     * Three-axis sensor reading that starts at all zeros; while all three values stay near zero,
     * computeDeviceRotation returns its default of 90.
     */
    private final float[] sensorValues;
    private final SensorEventListener sensorListener;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final WindowManager windowManager;
    private volatile boolean frontCamera;
    private volatile boolean flipHorizontal;
    private volatile boolean flipVertical;

    private volatile int screenRotation;
    /**
     * The angle between the camera and the device.
     */
    private volatile int cameraRotation;
    private volatile int cameraOrientation;
    private volatile int previewWidth;
    private volatile int previewHeight;
    private volatile Rotation gpuRotation;

    /**
     * Prefers the gravity sensor and falls back to the accelerometer. A device with neither only
     * logs an error and leaves sensor null, so onResume skips registration and getDeviceRotation
     * always returns 90. The window service must exist, or checkNotNull throws a
     * NullPointerException.
     */
    public LivePreviewHelper() {
        sensorValues = new float[] { 0, 0, 0 };
        // The listener receives this helper while the constructor is still running, before
        // sensorManager, sensor and windowManager are assigned.
        sensorListener = new OrientationListener(this);

        sensorManager = (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        this.sensor = sensor;

        if (this.sensor == null)
            Log.e("LivePreviewHelper", "sensor is null");

        this.windowManager = ((WindowManager) Preconditions.checkNotNull(AppContext.getContext().getSystemService(Context.WINDOW_SERVICE), "Can't get WINDOW_SERVICE."));
    }

    /**
     * updateRotation must run first, because updateFlips works from the screenRotation and
     * cameraRotation it writes. Call this after onCameraOpened; otherwise it uses frontCamera
     * false and cameraOrientation 0.
     */
    public void applyOnPreview() {
        updateRotation();
        updateFlips(screenRotation, cameraRotation);
    }

    public int getDeviceRotation() {
        synchronized (lock) {
            return computeDeviceRotation(sensorValues);
        }
    }

    /**
     * Only stores the values; cameraRotation, gpuRotation and the flips stay unchanged until the
     * next applyOnPreview.
     */
    public void onCameraOpened(boolean frontCamera, int cameraOrientation, int previewWidth, int previewHeight) {
        this.frontCamera = frontCamera;
        this.cameraOrientation = cameraOrientation;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    public void onPause() {
        // A failure is logged and not rethrown, so pausing never throws from here.
        try {
            sensorManager.unregisterListener(sensorListener);
        } catch (Exception e) {
            Log.f("LivePreviewHelper", "onPause", e);
        }
    }

    public void onResume() {
        try {
            // Events arrive at the SENSOR_DELAY_UI rate; a failed registration is only logged,
            // leaving sensorValues as they were.
            if (sensor != null)
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
            Log.f("LivePreviewHelper", "onResume", e);
        }
    }

    private void updateRotation() {
        // Any display rotation other than 90, 180 or 270 leaves 0.
        screenRotation = 0;
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                screenRotation = 90;
                break;
            case Surface.ROTATION_180:
                screenRotation = 180;
                break;
            case Surface.ROTATION_270:
                screenRotation = 270;
                break;
        }

        if (frontCamera) {
            // Front camera example: orientation 270 with screen 90 gives (270+90)%360 = 0, then
            // (360-0)%360 = 0; with screen 0 it gives 270, then 90.
            cameraRotation = (cameraOrientation + screenRotation) % 360;
            cameraRotation = (360 - cameraRotation) % 360;
        } else {
            // Adding 360 keeps the dividend non-negative, since Java's % keeps the sign. Example:
            // orientation 90 with screen 90 gives 0; with screen 0 it gives 90.
            cameraRotation = (cameraOrientation - screenRotation + 360) % 360;
        }
    }

    /**
     * The screenRotation parameter shadows the field of the same name.
     */
    private void updateFlips(int screenRotation, int cameraRotation) {
        switch (cameraRotation) {
            case 90:
                gpuRotation = Rotation.ROTATION_90;
                break;
            case 180:
                gpuRotation = Rotation.ROTATION_180;
                break;
            case 270:
                gpuRotation = Rotation.ROTATION_270;
                break;
            // Any cameraRotation that is not 90, 180 or 270 maps to NORMAL.
            default:
                gpuRotation = Rotation.NORMAL;
        }
        // Landscape comes from the resource configuration, not from screenRotation.
        final boolean landscape = AppContext.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // The result is 0 or 90 only when both angles are multiples of 90. Examples: 90+0 gives
        // 90, 90+90 gives 0.
        int rotate = (cameraOrientation + screenRotation) % 180; // 0 or 90
        if (frontCamera) {
            // True when the configuration and rotate agree: landscape with 0, or portrait with 90.
            // Then the front camera flips horizontally in landscape and vertically in portrait;
            // the other case swaps the axes.
            if ((landscape && rotate == 0) || (!landscape && rotate != 0)) {
                if (landscape) {
                    flipHorizontal = true;
                    flipVertical = false;
                } else {
                    flipHorizontal = false;
                    flipVertical = true;
                }
            } else {
                if (landscape) {
                    flipHorizontal = false;
                    flipVertical = true;
                } else {
                    flipHorizontal = true;
                    flipVertical = false;
                }
            }
        } else {
            // Back camera example: orientation 90, screen 0, portrait gives rotate 90, which
            // matches, so both flips are true. Orientation 90, screen 90, landscape gives rotate
            // 0, so there are no flips.
            if ((landscape && rotate == 0) || (!landscape && rotate != 0)) {
                if (landscape) {
                    flipHorizontal = false;
                    flipVertical = false;
                } else {
                    flipHorizontal = true;
                    flipVertical = true;
                }
            } else {
                if (landscape) {
                    flipHorizontal = true;
                    flipVertical = true;
                } else {
                    flipHorizontal = false;
                    flipVertical = false;
                }
            }
        }
    }

    /**
     * Returns 90 when there is no sensor, no reading yet, or |z| above 9.2. That last case means
     * most of standard gravity (about 9.81 m/s²) lies along z, with the device near flat.
     * Otherwise the dominant axis picks an offset that is added to cameraRotation.
     */
    private int computeDeviceRotation(float[] values) {
        if (sensor == null) {
            return 90;
        }

        if (Math.abs(values[0]) < 0.01 && Math.abs(values[1]) < 0.01 && Math.abs(values[2]) < 0.01) {
            return 90;
        }

        if (Math.abs(values[2]) > 9.2f) {
            return 90;
        }

        // Landscape needs |x| to beat |y| by more than 3, so near-diagonal readings fall to
        // portrait. Example: cameraRotation 90, x=9, y=1 gives 9 > 4 and x > 0, so (90+270)%360 =
        // 0; with x=-9 the result is 180.
        if (Math.abs(values[0]) > Math.abs(values[1]) + 3) { // landscape
            if (values[0] > 0) {
                return (cameraRotation + 270) % 360;
            } else {
                return (cameraRotation + 90) % 360;
            }
        } else { // portrait
            // Example: cameraRotation 90 with y=9 returns 90; with y=-9 it returns 270.
            if (values[1] > 0) {
                return cameraRotation;
            } else {
                return (cameraRotation + 180) % 360;
            }
        }
    }

    public static WindowManager getWindowManager(LivePreviewHelper helper) {
        return helper.windowManager;
    }

    /**
     * Returns the live array itself rather than a copy; access it while holding getLock's object.
     */
    public static float[] getSensorValues(LivePreviewHelper helper) {
        return helper.sensorValues;
    }

    public static Object getLock(LivePreviewHelper helper) {
        return helper.lock;
    }

    public boolean flipHorizontal() {
        return flipHorizontal;
    }

    public boolean flipVertical() {
        return flipVertical;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    public int getCameraRotation() {
        return cameraRotation;
    }

    public Rotation getGpuRotation() {
        return gpuRotation;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getScreenRotation() {
        return screenRotation;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
