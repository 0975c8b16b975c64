/*
 * Receives gravity or accelerometer events for a LivePreviewHelper and stores each reading in the
 * helper's sensorValues. Each reading is rotated from the device's natural axes into the current
 * display's axes, so getDeviceRotation works in screen terms. The write happens under the helper's
 * lock, which getDeviceRotation also holds, so it never reads a half-updated triple.
 */
package com.renvivel.perfectlib.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Surface;

/*package*/ final class OrientationListener implements SensorEventListener
{
    private LivePreviewHelper helper;

    public OrientationListener(final LivePreviewHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy)
    {

    }

    @Override
    public final void onSensorChanged(final SensorEvent event)
    {
        synchronized (LivePreviewHelper.getLock(helper))
        {
            final int rotation = LivePreviewHelper.getWindowManager(helper).getDefaultDisplay().getRotation();
            // x and y are rotated by the display rotation while z is kept. For example, at
            // ROTATION_90 a raw reading with x 2 and y 9 is stored as (-9, 2).
            switch (rotation)
            {
                case Surface.ROTATION_0:
                    LivePreviewHelper.getSensorValues(helper)[0] = event.values[0];
                    LivePreviewHelper.getSensorValues(helper)[1] = event.values[1];
                    LivePreviewHelper.getSensorValues(helper)[2] = event.values[2];
                    break;
                case Surface.ROTATION_90:
                    LivePreviewHelper.getSensorValues(helper)[0] = -event.values[1];
                    LivePreviewHelper.getSensorValues(helper)[1] = event.values[0];
                    LivePreviewHelper.getSensorValues(helper)[2] = event.values[2];
                    break;
                case Surface.ROTATION_180:
                    LivePreviewHelper.getSensorValues(helper)[0] = -event.values[0];
                    LivePreviewHelper.getSensorValues(helper)[1] = -event.values[1];
                    LivePreviewHelper.getSensorValues(helper)[2] = event.values[2];
                    break;
                case Surface.ROTATION_270:
                    LivePreviewHelper.getSensorValues(helper)[0] = event.values[1];
                    LivePreviewHelper.getSensorValues(helper)[1] = -event.values[0];
                    LivePreviewHelper.getSensorValues(helper)[2] = event.values[2];
                // Any other rotation value leaves the previous reading in place.
                default:
            }
        }
    }
}
