/*
 * Holds one CIE L*a*b* colour as three floats and rejects components outside the documented ranges
 * when it is constructed.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.google.common.base.Preconditions;
import com.renvivel.annotation.proguard.KeepClassMembers;

/**
 * CIE 1976 L*a*b*<br/>
 * L* in the range [0, 100]<br/>
 * a* in the range [-128, 128]<br/>
 * b* in the range [-128, 128]
 */
@KeepClassMembers
public final class ColorLab32f {
    public final float l;
    public final float a;
    public final float b;

    public ColorLab32f(final float l, final float a, final float b) {
        // The bounds are inclusive: L* = 100 and a* = -128 are both accepted. A failing check
        // throws IllegalArgumentException with the message shown. Because each check is a negated
        // comparison, a NaN component passes every check.
        Preconditions.checkArgument(!(l < 0f), "L* < 0");
        Preconditions.checkArgument(!(l > 100f), "L* > 100");
        Preconditions.checkArgument(!(a < -128f), "a* < -128");
        Preconditions.checkArgument(!(a > 128f), "a* > 128");
        Preconditions.checkArgument(!(b < -128f), "b* < -128");
        Preconditions.checkArgument(!(b > 128f), "b* > 128");
        this.l = l;
        this.a = a;
        this.b = b;
    }
}
