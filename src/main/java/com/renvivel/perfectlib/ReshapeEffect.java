package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.ValueRanges;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import com.google.common.base.Preconditions;

/**
 * Each public option drives the BeautyMode passed to it. Names need not match: NOSE_LIFT drives
 * NOSE_LENGTH and EYE_ANGLE drives EYE_SLANT.
 */
@Keep
@KeepPublicClassMembers
public enum ReshapeEffect {
  /** Face Shape. */
  FACE_SHAPE_OVERALL(BeautyMode.FACE_RESHAPE),
  /** Left Face Shape. */
  FACE_SHAPE_LEFT(BeautyMode.FACE_RESHAPE_LEFT),
  /** Right Face Shape. */
  FACE_SHAPE_RIGHT(BeautyMode.FACE_RESHAPE_RIGHT),
  /** Face Width. */
  FACE_WIDTH(BeautyMode.FACE_WIDTH),
  /** Face Jaw. */
  JAW(BeautyMode.FACE_JAW),
  /** Face Cheekbone. */
  CHEEKBONE(BeautyMode.FACE_CHEEKBONE),
  /** Chin Length. */
  CHIN_LENGTH(BeautyMode.CHIN_LENGTH),
  /** Chin Shape. */
  CHIN_SHAPE_OVERALL(BeautyMode.CHIN_RESHAPE),
  /** Left Chin Shape. */
  CHIN_SHAPE_LEFT(BeautyMode.CHIN_RESHAPE_LEFT),
  /** Right Chin Shape. */
  CHIN_SHAPE_RIGHT(BeautyMode.CHIN_RESHAPE_RIGHT),
  /** Nose Size. */
  NOSE_SIZE(BeautyMode.NOSE_SIZE),
  /** Overall Nose Length. */
  NOSE_LIFT(BeautyMode.NOSE_LENGTH),
  /** Nose Bridge. */
  NOSE_BRIDGE(BeautyMode.NOSE_BRIDGE),
  /** Nose Tip. */
  NOSE_TIP(BeautyMode.NOSE_TIP),
  /** Nose Wing. */
  NOSE_WING(BeautyMode.NOSE_WING),
  /** Nose Width. */
  NOSE_WIDTH(BeautyMode.NOSE_WIDTH),
  /** Lip Size. */
  LIP_SIZE(BeautyMode.LIP_SIZE),
  /** Lip Width. */
  LIP_WIDTH(BeautyMode.LIP_WIDTH),
  /** Lip Height. Control overall lip height. */
  LIP_HEIGHT_OVERALL(BeautyMode.LIP_HEIGHT),
  /** Lip Height. Control upper lip height. */
  LIP_HEIGHT_UPPER(BeautyMode.LIP_HEIGHT_UPPER),
  /** Lip Height. Control lower lip height. */
  LIP_HEIGHT_LOWER(BeautyMode.LIP_HEIGHT_LOWER),
  /** Lip Peak. */
  LIP_PEAK(BeautyMode.LIP_PEAK),
  /** Overall Eye Size. */
  EYE_SIZE_OVERALL(BeautyMode.EYE_SIZE),
  /** Left Eye Size. */
  EYE_SIZE_LEFT(BeautyMode.EYE_SIZE_LEFT),
  /** Right Eye Size. */
  EYE_SIZE_RIGHT(BeautyMode.EYE_SIZE_RIGHT),
  /** Eye Width. */
  EYE_WIDTH(BeautyMode.EYE_WIDTH),
  /** Eye Height. */
  EYE_HEIGHT(BeautyMode.EYE_HEIGHT),
  /** Eye Distance. */
  EYE_DISTANCE(BeautyMode.EYE_DISTANCE),
  /** Eye Angle. */
  EYE_ANGLE(BeautyMode.EYE_SLANT);

  final BeautyMode beautyMode;

  /** Constructs an ReshapeEffect by given BeautyMode. */
  ReshapeEffect(BeautyMode beautyMode) {
    this.beautyMode = beautyMode;
  }

  /**  Returns a valid intensity or 0 if it isn't valid. */
  public final int getValidIntensity(int intensity) {
    // Any failed check becomes 0 instead of an exception. For example, JAW with -20 gives 0, and
    // NOSE_SIZE with 150 gives 0.
    try {
      return checkAndGetValidIntensity(intensity, "intensity");
    } catch (Throwable t) {
      return 0;
    }
  }

  /** Check and return a valid intensity. */
  public final int checkAndGetValidIntensity(int reshapeIntensity, String intensityArgumentName) {
    final BeautyMode beautyMode = this.beautyMode;
    // Cheekbone and jaw accept only ValueRanges.percentRange, which the message gives as 0~100.
    // All other modes use signedPercentRange, given as -100~100. A valid value is returned
    // unchanged; it is never clamped.
    if (beautyMode == BeautyMode.FACE_CHEEKBONE || beautyMode == BeautyMode.FACE_JAW) {
      Preconditions.checkArgument(ValueRanges.percentRange.contains(reshapeIntensity), intensityArgumentName + " isn't in 0~100");
      return reshapeIntensity;
    } else {
      Preconditions.checkArgument(ValueRanges.signedPercentRange.contains(reshapeIntensity), intensityArgumentName + " isn't in -100~100");
      return reshapeIntensity;
    }
  }
}
