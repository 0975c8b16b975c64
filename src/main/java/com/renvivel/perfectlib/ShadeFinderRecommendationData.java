/*
 * Carries the input for a shade finder recommendation together with its deltaE thresholds, for use
 * as a RecommendationData.
 */
package com.renvivel.perfectlib;

import static com.google.common.base.Preconditions.checkNotNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/** {@link ShadeFinderRecommendationData} contains data for Shade Finder recommendation. */
@Keep
@KeepPublicClassMembers
public final class ShadeFinderRecommendationData implements RecommendationData {

  final ShadeFinderData shadeFinderData;
  final ShadeFinderDeltaE deltaE;

  public ShadeFinderRecommendationData(
      ShadeFinderData shadeFinderData,
      ShadeFinderDeltaE deltaE) {
    // Both arguments are required; a null throws NullPointerException with the given message, so
    // neither field is ever null.
    this.shadeFinderData =
      checkNotNull(shadeFinderData, "shadeFinderData can't be null");
    this.deltaE =
      checkNotNull(deltaE, "shadeFinderDeltaE can't be null");
  }
}
