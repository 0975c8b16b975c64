/*
 * Public catalogue of effects, each tying a BeautyMode and an ItemSubType to the EventFeature used
 * for it. Constants built with two arguments take their EventFeature from
 * beautyMode.getEventFeature(), while the others name it explicitly. of() maps a mode and subtype
 * back to a constant: it handles three modes specially and then falls back to a general scan. Each
 * scan returns the first match in declaration order, so reordering the constants can change what
 * of() returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.YMKFeatures.EventFeature;

@Keep @KeepPublicClassMembers public enum PerfectEffect {
  EYESHADOW(BeautyMode.EYE_SHADOW, ItemSubType.NONE),
  EYELASHES(BeautyMode.EYE_LASHES, ItemSubType.EYELASHES),
  MASCARA(BeautyMode.EYE_LASHES, ItemSubType.MASCARA),
  EYELINER(BeautyMode.EYE_LINES, ItemSubType.NONE),
  BLUSH(BeautyMode.BLUSH, ItemSubType.NONE),
  FOUNDATION(BeautyMode.SKIN_TONER, ItemSubType.NONE),
  LIPSTICK(BeautyMode.LIP_STICK, ItemSubType.NONE),
  HAIR_COLOR(BeautyMode.HAIR_DYE, ItemSubType.NONE),
  EYE_COLOR(BeautyMode.EYE_CONTACT, ItemSubType.NONE),
  EYEBROW(BeautyMode.EYE_BROW, ItemSubType.NONE),
  FACE_ART(BeautyMode.FACE_ART, ItemSubType.NONE),
  EYEWEAR(BeautyMode.CUBE_EYEWEAR, ItemSubType.EYEWEAR_CUBE),
  EYEWEAR_3D(BeautyMode.REAL_3D_EYEWEAR, ItemSubType.EYEWEAR_3D),
  EARRINGS(BeautyMode.EARRINGS, ItemSubType.NONE),
  HEADBAND(BeautyMode.HAIR_BAND, ItemSubType.NONE),
  HIGHLIGHTER(BeautyMode.FACE_CONTOUR, ItemSubType.HIGHLIGHT, EventFeature.FaceHighlight),
  CONTOUR(BeautyMode.FACE_CONTOUR, ItemSubType.CONTOUR,  EventFeature.FaceContourPattern),
  HIGHLIGHTER_AND_CONTOUR(BeautyMode.FACE_CONTOUR, ItemSubType.HIGHLIGHT_CONTOUR, EventFeature.HighlightContour),
  LIP_LINER(BeautyMode.LIP_LINER, ItemSubType.NONE, EventFeature.LipLiner),
  FUN_STICKER(BeautyMode.UNDEFINED, ItemSubType.NONE, EventFeature.UNDEFINED),
  BACKGROUND(BeautyMode.BACKGROUND, ItemSubType.NONE, EventFeature.Background),
  BRONZER(BeautyMode.BRONZER, ItemSubType.NONE, EventFeature.Bronzer),
  CONCEALER(BeautyMode.CONCEALER, ItemSubType.NONE, EventFeature.Concealer),
  SKIN_SMOOTH(BeautyMode.SKIN_SMOOTHER, ItemSubType.NONE),
  TEETH_WHITENING(BeautyMode.TEETH_WHITENER, ItemSubType.NONE),
  NAIL(BeautyMode.NAIL, ItemSubType.NAIL_POLISH, EventFeature.Nails),
  NAIL_TIP(BeautyMode.NAIL, ItemSubType.NAIL_TIP, EventFeature.Nails),
  WATCH(BeautyMode.WATCH, ItemSubType.NONE, EventFeature.Watch),
  BRACELET(BeautyMode.BRACELET, ItemSubType.NONE, EventFeature.Bracelet),
  RING(BeautyMode.RING, ItemSubType.NONE, EventFeature.Ring),
  ;

  final BeautyMode beautyMode;
  final ItemSubType itemSubType;
  final EventFeature eventFeature;

  /**
   * Takes the EventFeature from the mode, so for example EYESHADOW gets whatever
   * BeautyMode.EYE_SHADOW reports.
   */
  PerfectEffect(final BeautyMode beautyMode, final ItemSubType itemSubType) {
    this(beautyMode, itemSubType, beautyMode.getEventFeature());
  }

  PerfectEffect(final BeautyMode beautyMode, final ItemSubType itemSubType, EventFeature eventFeature) {
    this.beautyMode = beautyMode;
    this.itemSubType = itemSubType;
    this.eventFeature = eventFeature;
  }

  public static PerfectEffect of(final BeautyMode beautyMode, final ItemSubType itemSubType) {
    // Eyelash mode is split by subtype alone. EYELASHES gives EYELASHES and every other subtype,
    // NONE included, gives MASCARA, so this branch never throws.
    if (beautyMode == BeautyMode.EYE_LASHES)
      return itemSubType == ItemSubType.EYELASHES
          ? EYELASHES
          : MASCARA;
    // The second face-art layer has no constant of its own and shares FACE_ART whatever the
    // subtype.
    if (beautyMode == BeautyMode.FACE_ART_LAYER_2)
      return FACE_ART;
    // Eyewear is matched on subtype only, because no constant uses BeautyMode.EYE_WEAR; for
    // example, EYEWEAR_3D yields EYEWEAR_3D. If no constant carries the subtype, control falls
    // through to the general scan.
    if (beautyMode == BeautyMode.EYE_WEAR)
      for (final PerfectEffect v:values()) {
        if (v.itemSubType == itemSubType)
          return v;
      }
    // Both fields must match. For example, FACE_CONTOUR with HIGHLIGHT gives HIGHLIGHTER and NAIL
    // with NAIL_TIP gives NAIL_TIP; any pair without a constant throws IllegalArgumentException.
    for (final PerfectEffect v:values())
      if (v.beautyMode == beautyMode && v.itemSubType == itemSubType)
        return v;
    throw new IllegalArgumentException("Unsupported mode=" + beautyMode + ", itemSubType=" + itemSubType);
  }
}
