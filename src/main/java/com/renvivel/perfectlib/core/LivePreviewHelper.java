/*
 * Tracks camera and display orientation for a live camera preview. onCameraOpened records the
 * camera's facing, mounting orientation and preview size. applyOnPreview then reads the current
 * display rotation and derives the camera rotation, the matching GPU rotation and the two flips,
 * which the getters return. getDeviceRotation combines that camera rotation with gravity readings
 * that OrientationListener writes into sensorValues under the shared lock, while registered
 * between onResume and onPause. applyOnPreview should follow onCameraOpened; before that call the
 * camera counts as a back camera with orientation 0.
 */
package com.renvivel.perfectlib.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.torletro.clgpuimage.Rotation;
import com.renvivel.common.utility.Log;

import java.util.Objects;

import com.renvivel.common.utility.AppContext;

public final class LivePreviewHelper
{
    private static final String TAG = "LivePreviewHelper";
    private final Object lock = new Object();
    /**
     * Latest reading in display-aligned axes, written by OrientationListener; all zeros means no
     * reading has arrived yet.
     */
    private final float[] sensorValues = new float[]{0, 0, 0};
    private final SensorEventListener sensorListener;
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final WindowManager windowManager;

    private volatile boolean frontCamera;
    private volatile int cameraOrientation;
    private volatile Rotation gpuRotation;
    private volatile boolean horizontalFlip;
    private volatile boolean verticalFlip;
    private volatile int screenRotation;
    private volatile int cameraRotation;
    private volatile int previewHeight;
    private volatile int previewWidth;

    public LivePreviewHelper()
    {
        sensorListener = new OrientationListener(this);
        sensorManager = (SensorManager) AppContext.get().getSystemService(Context.SENSOR_SERVICE);
        // The gravity sensor is preferred, and the raw accelerometer is used only when gravity is
        // absent. If neither exists, the listener is never registered and getDeviceRotation always
        // returns 90.
        Sensor tmpAcc = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (tmpAcc == null)
        {
            tmpAcc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        accelerometer = tmpAcc;
        if (accelerometer == null)
        {
            Log.log(TAG, "sensor is null");
        }
        windowManager = (WindowManager) Objects.requireNonNull(AppContext.get().getSystemService(Context.WINDOW_SERVICE), "Can't get WINDOW_SERVICE.");
    }

    /**
     * These accessors give OrientationListener the lock and the live sensor array; writes through
     * the returned array change this helper's state directly.
     */
    public static Object getLock(final LivePreviewHelper helper)
    {
        return helper.lock;
    }

    public static WindowManager getWindowManager(final LivePreviewHelper helper)
    {
        return helper.windowManager;
    }

    public static float[] getSensorValues(final LivePreviewHelper helper)
    {
        return helper.sensorValues;
    }

    public final void applyOnPreview()
    {
        final int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation)
        {
            case Surface.ROTATION_90:
                screenRotation = 90;
                break;
            case Surface.ROTATION_180:
                screenRotation = 180;
                break;
            case Surface.ROTATION_270:
                screenRotation = 270;
                break;
            case Surface.ROTATION_0:
            default:
                screenRotation = 0;
        }
        if (frontCamera)
        {
            // Front camera: the sum is mirrored. For example, orientation 270 at screen 0 gives
            // (360 - 270) % 360 = 90, and the outer % 360 turns a result of 360 into 0.
            cameraRotation = (360 - ((cameraOrientation + screenRotation) % 360)) % 360;
        }
        else
        {
            // Back camera: adding 360 before the modulo keeps the result non-negative. For
            // example, orientation 90 at screen 180 gives (90 - 180 + 360) % 360 = 270.
            cameraRotation = ((cameraOrientation - screenRotation) + 360) % 360;
        }

        switch (cameraRotation)
        {
            case 90:
                gpuRotation = Rotation.ROTATION_90;
                break;
            case 180:
                gpuRotation = Rotation.ROTATION_180;
                break;
            case 270:
                gpuRotation = Rotation.ROTATION_270;
                break;
            default:
                gpuRotation = Rotation.NORMAL;
        }


        final Resources res = AppContext.get().getResources();
        final Configuration config = res.getConfiguration();
        final boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // For multiples of 90, this is 0 when camera and screen rotation together make a half or
        // full turn, and 90 otherwise; the flips below depend on it and on the configured
        // orientation.
        final int checkOrientation = (cameraOrientation + screenRotation) % 180;
        if (!frontCamera)
        {
            // Back camera: both flips are on when checkOrientation is not 0 and both are off when
            // it is 0, in either orientation. For example, orientation 90 in portrait at screen 0
            // turns both on.
            if ((isLandscape && checkOrientation == 0) || (!isLandscape && checkOrientation != 0))
            {
                if (isLandscape)
                {
                    horizontalFlip = false;
                    verticalFlip = false;
                }
                else
                {
                    horizontalFlip = true;
                    verticalFlip = true;
                }
            }
            else
            {
                if (isLandscape)
                {
                    horizontalFlip = true;
                    verticalFlip = true;
                }
                else
                {
                    horizontalFlip = false;
                    verticalFlip = false;
                }
            }
        }
        else
        {
            // Front camera: exactly one flip is set. It is horizontal whenever checkOrientation is
            // 0 and vertical otherwise, in either orientation.
            if ((isLandscape && checkOrientation == 0) || (!isLandscape && checkOrientation != 0))
            {
                if (isLandscape)
                {
                    horizontalFlip = true;
                    verticalFlip = false;
                }
                else
                {
                    horizontalFlip = false;
                    verticalFlip = true;
                }
            }
            else
            {
                if (isLandscape)
                {
                    horizontalFlip = false;
                    verticalFlip = true;
                }
                else
                {
                    horizontalFlip = true;
                    verticalFlip = false;
                }
            }
        }
    }

    public final boolean flipHorizontal()
    {
        return horizontalFlip;
    }

    public final boolean flipVertical()
    {
        return verticalFlip;
    }

    public final int getCameraOrientation()
    {
        return cameraOrientation;
    }

    public final int getCameraRotation()
    {
        return cameraRotation;
    }

    /**
     * Maps the display-aligned gravity reading to one of four rotations relative to the camera
     * rotation. It holds the lock so that the three values come from one sensor event.
     */
    public final int getDeviceRotation()
    {
        synchronized (lock)
        {
            final float[] values = sensorValues;
            final Sensor acc = accelerometer;
            if (acc == null)
            {
                return 90;
            }
            if ((Math.abs(values[0]) < 0.01 && Math.abs(values[1]) < 0.01 && Math.abs(values[2]) < 0.01)
                || Math.abs(values[2]) > 9.2f)
            {   // No reading yet, or the device lies face up/down
                return 90;
            }
            // The x axis wins only when it exceeds y by more than 3 m/s², so near-diagonal holds
            // fall through to the y test. For example, with cameraRotation 90, x = 9 and y = 1
            // give (90 + 270) % 360 = 0.
            if (Math.abs(values[0]) > Math.abs(values[1]) + 3)
            {
                if (values[0] > 0)
                {
                    return (cameraRotation + 270) % 360;
                }
                return (cameraRotation + 90) % 360;
            }

            // Otherwise the sign of y chooses between the camera rotation itself and that rotation
            // turned by 180 degrees.
            if (values[1] > 0)
            {
                return cameraRotation;
            }

            return (cameraRotation + 180) % 360;
        }
    }

    public final Rotation getGpuRotation()
    {
        return gpuRotation;
    }

    public final int getPreviewHeight()
    {
        return previewHeight;
    }

    public final int getPreviewWidth()
    {
        return previewWidth;
    }

    public final int getScreenRotation()
    {
        return screenRotation;
    }

    public final boolean isFrontCamera()
    {
        return frontCamera;
    }

    public final void onCameraOpened(final boolean frontCamera, final int cameraOrientation, final int previewWidth, final int previewHeight)
    {
        this.frontCamera = frontCamera;
        this.cameraOrientation = cameraOrientation;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    /**
     * Exceptions from the sensor service are logged and not rethrown, so pausing never fails.
     */
    public final void onPause()
    {
        try
        {
            sensorManager.unregisterListener(sensorListener);
        }
        catch (Exception e)
        {
            Log.d(TAG, "onPause", e);
        }
    }

    public final void onResume()
    {
        try
        {
            if (accelerometer != null)
            {
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "onResume", e);
        }
    }
}
