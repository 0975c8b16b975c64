/*
 * Holds the switches for each effect group plus two occluder file paths, as public fields that any
 * thread may read or write. Each field is volatile, so a single read sees the latest single write.
 * copyFrom and toString touch the fields one at a time, so a reader on another thread can see some
 * fields from before a copy and some from after. A new field has to be added to both copyFrom and
 * toString by hand.
 */
package com.renvivel.perfectlib.core;

import com.google.common.base.MoreObjects;

public final class ApplyEffectParams
{
    public volatile boolean enableFaceShaper;
    public volatile boolean enableEyeEnlarger;
    public volatile boolean enableFunSticker;
    public volatile boolean enableDetailedReshape;
    public volatile String defaultOccluderFilePath;
    public volatile String defaultEyewearOccluderFilePath;
    public volatile boolean enableCubeEyewear;
    public volatile boolean enableReal3DEyewear;
    public volatile boolean enableEarrings;
    public volatile boolean enableBackground;
    public volatile boolean enableTeethWhitening;
    public volatile boolean enableMakeup;
    public volatile boolean enableHairDye;
    public volatile boolean enableFoundationOnly;

    @Override
    public String toString()
    {
        // The label is fixed text, so the output keeps this name even though it differs from the
        // class name.
        final MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("ApplyEffectCtrl$Params");
        helper.add("defaultOccluderFilePath", defaultOccluderFilePath);
        helper.add("defaultEyewearOccluderFilePath", defaultEyewearOccluderFilePath);
        helper.add("enableFaceShaper", enableFaceShaper);
        helper.add("enableEyeEnlarger", enableEyeEnlarger);
        helper.add("enableMakeup", enableMakeup);
        helper.add("enableHairDye", enableHairDye);
        helper.add("enableFoundationOnly", enableFoundationOnly);
        helper.add("enableFunSticker", enableFunSticker);
        helper.add("enableDetailedReshape", enableDetailedReshape);
        helper.add("enableCubeEyewear", enableCubeEyewear);
        helper.add("enableReal3DEyewear", enableReal3DEyewear);
        helper.add("enableEarrings", enableEarrings);
        helper.add("enableBackground", enableBackground);
        helper.add("enableTeethWhitening", enableTeethWhitening);
        return helper.toString();
    }

    /**
     * Overwrites all fourteen fields with the values from p, one field at a time; p must be
     * non-null, and passing this object itself leaves it unchanged.
     */
    public final void copyFrom(final ApplyEffectParams p)
    {
        defaultOccluderFilePath = p.defaultOccluderFilePath;
        defaultEyewearOccluderFilePath = p.defaultEyewearOccluderFilePath;
        enableFaceShaper = p.enableFaceShaper;
        enableEyeEnlarger = p.enableEyeEnlarger;
        enableMakeup = p.enableMakeup;
        enableHairDye = p.enableHairDye;
        enableFoundationOnly = p.enableFoundationOnly;
        enableFunSticker = p.enableFunSticker;
        enableDetailedReshape = p.enableDetailedReshape;
        enableCubeEyewear = p.enableCubeEyewear;
        enableReal3DEyewear = p.enableReal3DEyewear;
        enableEarrings = p.enableEarrings;
        enableBackground = p.enableBackground;
        enableTeethWhitening = p.enableTeethWhitening;
    }
}
