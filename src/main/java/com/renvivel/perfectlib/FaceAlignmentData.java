package com.renvivel.perfectlib;

import android.graphics.PointF;

import com.torletro.clgpuimage.cosmetic.CLShowAlignFilter;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A wrapper used for live face tracking
 */
@Keep
@KeepPublicClassMembers
public abstract class FaceAlignmentData {
  /**
   * Private, so only the nested Impl and Invalid can extend this class and every instance comes
   * from this file.
   */
  private FaceAlignmentData() {
  }

  /**
   * Returns {@code true} if this data is valid.
   */
  public abstract boolean isValid();

  /**
   * Get the rotation degree value of the aligned face data.
   *
   * @return int the rotation degree
   */
  public abstract int getRotation();

  /**
   * Get the feature points of faces
   *
   * @return List<PointF> the points of face feature
   */
  public abstract List<PointF> getFeaturePoints();

  /**
   * One shared instance is returned for every invalid case, so callers should check isValid()
   * rather than compare with null.
   */
  private static final FaceAlignmentData invalid = new Invalid();

  /**
   * Create a new <code>FaceAlignmentData</code>.
   * Returns an invalid instance if the data is missing or not valid, or the points are missing.
   *
   * @param data          an instance of <code>CLShowAlignFilter.ShowAlignData</code> that is used to get the rotation degree.
   * @param featurePoints a list of <code>PointF</code> that is used to provide face feature position
   */
  public static FaceAlignmentData create(CLShowAlignFilter.ShowAlignData data, List<PointF> featurePoints) {
    // An empty featurePoints list is accepted and gives a valid instance with no points.
    if (data == null || !data.m_is_data_valid || featurePoints == null) {
      return invalid;
    }
    return new Impl(data, featurePoints);
  }

  public static final class Impl extends FaceAlignmentData {
    private final CLShowAlignFilter.ShowAlignData alignData = new CLShowAlignFilter.ShowAlignData();

    private final List<PointF> featurePoints;

    public Impl(CLShowAlignFilter.ShowAlignData data, List<PointF> featurePoints) {
      // The state is taken into a ShowAlignData owned by this object rather than keeping the
      // caller's reference.
      alignData.Copy(data);
      // Shallow copy: later changes to the caller's list do not show here, but the PointF objects
      // are shared.
      this.featurePoints = new ArrayList<>(featurePoints);
    }

    @Override
    public final boolean isValid() {
      return true;
    }

    @Override
    public final int getRotation() {
      return alignData.rotation;
    }

    @Override
    public final List<PointF> getFeaturePoints() {
      // Returns the internal list itself, so changes made through it change this data.
      return featurePoints;
    }
  }

  public static final class Invalid extends FaceAlignmentData {
    private Invalid() {
    }

    @Override
    public final boolean isValid() {
      return false;
    }

    @Override
    public final int getRotation() {
      return 0;
    }

    @Override
    public final List<PointF> getFeaturePoints() {
      // Immutable, so callers cannot add points to invalid data.
      return Collections.emptyList();
    }
  }
}
