package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.f_2;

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
    f_2.a_2 helper = new f_2.a_2("ReshapeEffectId");
    helper.a(effectType.name(), "type");
    helper.a(intensity, "intensity");
    return helper.toString();
  }

  public ReshapeEffectId(ReshapeEffect type, int intensity) {
    this.effectType = type;
    this.intensity = intensity;
  }
}
