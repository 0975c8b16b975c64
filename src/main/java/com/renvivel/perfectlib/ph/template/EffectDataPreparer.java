/*
 * Walks a list of makeup effects and prepares live camera data for each one through CanvasClipper,
 * storing palette colors in the LiveSettingCtrl of the EffectListPreparer it was built with. An
 * effect that has a pattern GUID first gets its pattern data prepared. SKU preparation is then
 * chosen by effect type: face contour by mask subtype, eye shadow and eye lines once per type,
 * skin toner after its color list is cached, and any other type directly. The walk can stop early,
 * and the same list that was passed in is returned.
 */
package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ymk.debug.DebugLog;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

final class EffectDataPreparer implements Callable<List<YMKPrimitiveData.Effect>> {
    private EffectListPreparer preparer;
    /**
     * Held as a raw list and cast to Effect elements in call; it is returned as is, so the next
     * stage receives the caller's own list and not a new one.
     */
    private List effects;

    public EffectDataPreparer(EffectListPreparer preparer, List effects) {
        this.preparer = preparer;
        this.effects = effects;
    }

    @Override
    public List<YMKPrimitiveData.Effect> call() {
        // Each flag is set in the eye branch on the first effect of its own type. SKU data is
        // prepared only for the first eye shadow and the first eye line effect, and later eye
        // effects only cache palette colors.
        boolean appliedShadow = false;
        boolean appliedEyeLiner = false;
        for (YMKPrimitiveData.Effect effect : (List<YMKPrimitiveData.Effect>) effects) {
            // Effects without a pattern GUID skip pattern preparation and go straight to the SKU
            // step below.
            if (effect.getPatternGUID() != null) {
                final DebugLog.Tracer tracer1 = DebugLog.execution("PanelDataCenter", "prepareMakeupCamEffectData");

                CanvasClipper.prepareMakeupCamEffectData(preparer.liveSettingCtrl, effect.getEffectType(), effect.getPatternGUID());

                tracer1.close();
            }

            final DebugLog.Tracer tracer2 = DebugLog.execution("PanelDataCenter", "prepareMakeupCamSkuData");
            if (effect.getEffectType() == BeautyMode.FACE_CONTOUR) {
                // The palette's color collection is copied into a new list before it is stored
                // under the palette GUID, so the stored list is a separate container from the one
                // CanvasClipper returned.
                List colors = new ArrayList<>((Collection) CanvasClipper.loadPaletteColors(CanvasClipper.getPalette(effect.getPaletteGUID())).d());
                preparer.liveSettingCtrl.putPaletteColors(effect.getPaletteGUID(), colors);

                // With index -1 the else branch prepares both highlight and contour subtype data.
                // Any other index selects a mask from the pattern's mask list, and an index past
                // the end throws from get. The mask's position picks a single subtype, and
                // positions other than highlight and contour prepare none.
                if (effect.getPatternMaskIndex() != -1) {
                    YMKPrimitiveData.Mask mask = preparer.liveSettingCtrl.getMasks(effect.getPatternGUID()).get(effect.getPatternMaskIndex());
                    switch (mask.getPosition()) {
                        case HIGHLIGHT:
                            CanvasClipper.prepareMakeupCamSubTypeSkuData(preparer.liveSettingCtrl, effect.getEffectType(), effect.getPaletteGUID(), ItemSubType.HIGHLIGHT);
                            break;
                        case CONTOUR:
                            CanvasClipper.prepareMakeupCamSubTypeSkuData(preparer.liveSettingCtrl, effect.getEffectType(), effect.getPaletteGUID(), ItemSubType.CONTOUR);
                            break;
                        default:
                            break;
                    }
                } else {
                    CanvasClipper.prepareMakeupCamSubTypeSkuData(preparer.liveSettingCtrl, effect.getEffectType(), effect.getPaletteGUID(), ItemSubType.HIGHLIGHT);
                    CanvasClipper.prepareMakeupCamSubTypeSkuData(preparer.liveSettingCtrl, effect.getEffectType(), effect.getPaletteGUID(), ItemSubType.CONTOUR);
                }
            } else if (effect.getEffectType() == BeautyMode.EYE_SHADOW
                    || effect.getEffectType() == BeautyMode.EYE_LINES) {
                List colors = new ArrayList<>((Collection) CanvasClipper.loadPaletteColors(CanvasClipper.getPalette(effect.getPaletteGUID())).d());
                preparer.liveSettingCtrl.putPaletteColors(effect.getPaletteGUID(), colors);

                if (effect.getEffectType() == BeautyMode.EYE_SHADOW && !appliedShadow) {
                    // In special mode the pattern GUID is used as the SKU key instead of the
                    // palette GUID; the skin toner branch and the default branch below use the
                    // same rule.
                    CanvasClipper.prepareMakeupCamSkuData(preparer.liveSettingCtrl,
                            effect.getEffectType(),
                            SkuTemplateUtils.isSpecialMode(effect.getEffectType()) ?
                                    effect.getPatternGUID() :
                                    effect.getPaletteGUID());
                    appliedShadow = true;
                }
                if (effect.getEffectType() == BeautyMode.EYE_LINES && !appliedEyeLiner) {
                    CanvasClipper.prepareMakeupCamSkuData(preparer.liveSettingCtrl,
                            effect.getEffectType(),
                            SkuTemplateUtils.isSpecialMode(effect.getEffectType()) ?
                                    effect.getPatternGUID() :
                                    effect.getPaletteGUID());
                    appliedEyeLiner = true;
                }
            } else if (effect.getEffectType() == BeautyMode.SKIN_TONER) {
                // Skin toner takes its colors from getColorList rather than loadPaletteColors. Its
                // SKU data is prepared on every pass through this branch, but the check after the
                // branches ends the loop right after a skin toner.
                List colors = new ArrayList<>(CanvasClipper.getColorList(CanvasClipper.getPalette(effect.getPaletteGUID())));
                preparer.liveSettingCtrl.putPaletteColors(effect.getPaletteGUID(), colors);

                CanvasClipper.prepareMakeupCamSkuData(preparer.liveSettingCtrl, effect.getEffectType(),
                        SkuTemplateUtils.isSpecialMode(effect.getEffectType()) ? effect.getPatternGUID() : effect.getPaletteGUID());
            } else {
                // Face art lands here as well, and it is the only type from this branch that lets
                // the loop continue.
                CanvasClipper.prepareMakeupCamSkuData(preparer.liveSettingCtrl,
                        effect.getEffectType(),
                        SkuTemplateUtils.isSpecialMode(effect.getEffectType()) ?
                                effect.getPatternGUID() :
                                effect.getPaletteGUID());
            }
            // This tracer spans the SKU step of whichever branch ran.
            tracer2.close();

            // Only face art, face contour and eye effects let the loop go on.
            if (effect.getEffectType() != BeautyMode.FACE_ART
                    && effect.getEffectType() != BeautyMode.FACE_CONTOUR
                    && effect.getEffectType() != BeautyMode.EYE_SHADOW
                    && effect.getEffectType() != BeautyMode.EYE_LINES) {
                // Example with the list [EYE_SHADOW, EYE_SHADOW, FACE_CONTOUR, SKIN_TONER,
                // EYE_LINES]. The first shadow prepares SKU data, the second only caches colors,
                // and the contour prepares subtype data. The skin toner prepares its data and ends
                // the loop, so the eye line effect is never reached.
                break;
            }
        }

        return effects;
    }
}
