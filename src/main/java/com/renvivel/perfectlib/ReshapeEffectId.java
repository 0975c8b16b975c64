package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.google.common.base.MoreObjects;

/**
 * Immutable pair of reshape type and intensity. The constructor does not check the intensity;
 * ReshapeEffect.checkAndGetValidIntensity validates it per type.
 */
@Keep
@KeepPublicClassMembers
public final class ReshapeEffectId {

  final int intensity;
  final ReshapeEffect effectType;

  /**
   * Returns intensity of a reshape
   *
   * @return intensity of a reshape
   */
  public final int getIntensity() {
    return intensity;
  }

  /**
   * Returns type of a reshape
   *
   * @return type of a reshape
   */
  public final ReshapeEffect getType() {
    return this.effectType;
  }

  @Override
  public final String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("ReshapeEffectId");
    helper.add("type", effectType.name());
    helper.add("intensity", intensity);
    return helper.toString();
  }

  public ReshapeEffectId(ReshapeEffect type, int intensity) {
    this.effectType = type;
    this.intensity = intensity;
  }
}
