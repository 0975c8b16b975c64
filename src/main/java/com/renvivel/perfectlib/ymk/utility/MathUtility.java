/*
 * Converts between slider positions and color temperatures, and rotates 2D offsets. For non-raw
 * images the slider range is split into 24 equal steps, and each boundary is paired with an entry
 * of jpgTemperatureSteps. Positions between boundaries are blended linearly through linearMapping
 * and interpolation, while raw images pass values through unchanged.
 */
package com.renvivel.perfectlib.ymk.utility;

import android.graphics.PointF;

import mathutil.InterpolationUtil;

public class MathUtility
{
    /**
     * Slider endpoints for each image kind, read as {min, max} by the conversions.
     */
    public static final int[] JPG_TEMP_SLIDER_RANGE  = new int[]{-100, 100};
    public static final int[] RAW_TEMP_SLIDER_RANGE = new int[]{2000, 50000};

    private static final int[] rawTemperatureSteps = {};
    private static final int[] jpgTemperatureSteps = {};

    public static float convertSliderValueToTemperature(final float sliderValue, final boolean isRawFile, final int[] tempertureRange)
    {
        if (isRawFile)
        {
            return sliderValue;
        }

        // With JPG_TEMP_SLIDER_RANGE the step is 200/24, about 8.33. A slider of -100 gives offset
        // 0 and index 0, which sits on a boundary, so entry 0 is returned. A slider of -90 gives
        // offset 10 and index 1, so the result blends entries 1 and 2.
        final float stepValue = ((float) (tempertureRange[1] - tempertureRange[0])) / 24.0F;
        final float sliderValueRef = sliderValue - tempertureRange[0];
        final int floorIndex = (int) Math.floor(sliderValueRef / stepValue);
        final float floorRef = floorIndex * stepValue;
        if (sliderValueRef - floorRef == 0.0F)
        {
            return jpgTemperatureSteps[floorIndex];
        }
        else
        {
            final int anotherIndex = floorIndex + 1;
            return linearMapping(
                    floorRef,
                    anotherIndex * stepValue,
                    jpgTemperatureSteps[floorIndex],
                    jpgTemperatureSteps[anotherIndex],
                    sliderValueRef);
        }
    }

    /**
     * Walks the boundary temperatures at indices 0 to 24 and stops at the first one at or above
     * the input, treating the entries as ascending. It then maps the input back to a slider
     * position between that boundary and the one before it.
     */
    public static float convertTemperatureToSliderValue(final int temperature, final boolean isRawFile, final int[] tempertureRange)
    {

        float floorRef = 0.0F;
        float prevStep = 0.0F;
        float difference = 0.0F;

        if (isRawFile)
        {
            return temperature;
        }

        final float stepValue = ((float) (tempertureRange[1] - tempertureRange[0])) / 24.0F;
        int anotherIndex = 0;
        for (anotherIndex = 0; anotherIndex <= 24; anotherIndex++)
        {
            floorRef = jpgTemperatureSteps[anotherIndex];
            if (temperature <= floorRef)
            {
                // At index 0 the previous index is clamped to 0, so prevStep equals floorRef.
                int prevIndex = Math.max(anotherIndex - 1, 0);
                prevStep = jpgTemperatureSteps[prevIndex];
                difference = floorRef - temperature;
                break;
            }
        }

        // No distance to the matched step (or no step matched): use the step position directly.
        if (difference == 0.0F)
        {
            // With the JPG range, a match at index 3 returns -100 + 3 × 200/24 = -75.
            return tempertureRange[0] + anotherIndex * stepValue;
        }
        else
        {
            // Here the mapping runs from temperature space (prevStep to floorRef) to slider
            // offsets ((i-1)·step to i·step), the reverse of the forward conversion. The minimum
            // is added afterward because those offsets are relative to it.
            return tempertureRange[0]
                    + linearMapping(
                    prevStep,
                    floorRef,
                    (anotherIndex - 1) * stepValue,
                    anotherIndex * stepValue,
                    temperature);
        }
    }

    /**
     * targetRef and anotherTargetRef are the distances from the value to the lower and upper
     * bounds. A zero distance returns that bound's endpoint exactly and skips the ratio, which
     * would be 0/0 if both were zero. Otherwise distanceRatio is the fraction of the way from the
     * lower bound, so distances 2 and 6 give 0.25.
     */
    public static float interpolation(float targetRef, float anotherTargetRef, float prevStep, float floorRef)
    {
        if (targetRef == 0.0F)
        {
            return prevStep;
        }
        else if (anotherTargetRef == 0.0F)
        {
            return floorRef;
        }
        else
        {
            float distanceRatio = targetRef / (targetRef + anotherTargetRef);
            return InterpolationUtil.interpolate(floorRef, prevStep, distanceRatio, prevStep);
        }
    }

    /**
     * Turns a position between targetRef and anotherTargetRef into the two distances that
     * interpolation expects, and maps it onto prevStep to floorRef. For bounds 0 and 8 and a value
     * of 2, the distances are 2 and 6.
     */
    public static float linearMapping(float targetRef, float anotherTargetRef, float prevStep, float floorRef, float sliderValueRef)
    {
        return interpolation(sliderValueRef - targetRef,
                anotherTargetRef - sliderValueRef,
                prevStep,
                floorRef);
    }

    public static void rotateMapping(double rotateAngle,
                                     float offsetX,
                                     float offsetY,
                                     PointF newCord)
    {
        // Applies the standard rotation matrix about the origin for an angle given in degrees, and
        // writes the result into newCord. For 90 degrees, (1, 0) becomes about (0, 1).
        final double radianAngle = Math.toRadians(rotateAngle);
        final double tempX = offsetX;
        final double tempY = offsetY;
        final double sinTheta = Math.sin(radianAngle);
        final double cosTheta = Math.cos(radianAngle);
        newCord.x = (float) (tempX * cosTheta - tempY * sinTheta);
        newCord.y = (float) (tempX * sinTheta + tempY * cosTheta);
    }
}
