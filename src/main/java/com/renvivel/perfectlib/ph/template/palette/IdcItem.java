/*
 * Turns one palette colour entry, read from JSON by Gson, into template records for a look.
 * buildTemplate runs on a worker thread and fills a TemplateBundle with three things. It adds the
 * entry's SKU guid when there is one and a ColorInfo under a freshly generated guid. It adds a
 * palette row only when PaletteData reports that palette as not yet stored for the given source
 * type. The row points back to the colour through the value ColorInfo.getSetGUID returns.
 */
package com.renvivel.perfectlib.ph.template.palette;

import android.text.TextUtils;

import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.ColorInfo;
import com.renvivel.perfectlib.ph.template.TemplateOptionals;
import com.renvivel.perfectlib.ph.template.TemplateRow;
import com.renvivel.perfectlib.ph.template.TemplateUtils;
import com.google.common.base.Optional;

import com.renvivel.common.gson.GsonHolder;

@Gsonlizable
public final class IdcItem {
    public final String attr_sku_guid;
    public final String attr_guid;
    public final String attr_color_number;
    public final String attr_intensity;
    public final String attr_glow_intensity;
    public final String attr_coverage_intensity;
    public final String attr_skin_smooth_intensity;
    public final String inner_text;

    static {
        new IdcItem();
    }

    /**
     * Every field starts as an empty string and Gson overwrites only the attributes present in the
     * JSON, so absent ones reach buildTemplate as empty text rather than null.
     */
    private IdcItem() {
        this.attr_sku_guid = "";
        this.attr_guid = "";
        this.attr_color_number = "";
        this.attr_intensity = "";
        this.attr_glow_intensity = "";
        this.attr_coverage_intensity = "";
        this.attr_skin_smooth_intensity = "";
        this.inner_text = "";
    }

    /**
     * look_guid becomes the owner of the ColorInfo and the guid of the palette row. sourceType is
     * stored by name in both and also decides the already-stored lookup.
     */
    public final Optional<TemplateUtils.TemplateBundle> buildTemplate(final String look_guid, final YMKPrimitiveData.SourceType sourceType) {
        ThreadAssertions.assertWorkerThread();
        final TemplateUtils.TemplateBundle bundle = new TemplateUtils.TemplateBundle();
        // skuGuid
        if (!TextUtils.isEmpty(attr_sku_guid)) {
            // An empty SKU guid adds nothing, so the bundle's SKU list carries only real ids.
            bundle.skuGuids.add(attr_sku_guid);
        }
        // YMKMakeupColor
        final String colorGuid = TemplateUtils.generateGuid();
        // Only the glow, coverage and skin-smooth intensities come from this item; the remaining
        // ExtraData slots get fixed defaults.
        final String extra_data = YMKPrimitiveData.MakeupColor.ExtraData.toJSON("", "", "false", "-1", "", "-1", null, attr_glow_intensity,
                attr_coverage_intensity, attr_skin_smooth_intensity).toString();
        // The colour guid is generated anew on each call, so building the same item twice yields
        // two distinct colours. inner_text is trimmed before hex conversion, so whitespace around
        // the element text is ignored.
        final ColorInfo colorInfo = new ColorInfo(
                colorGuid,
                look_guid,
                TemplateUtils.toHexColor(inner_text.trim()),
                String.valueOf(attr_intensity),
                sourceType.name(),
                extra_data, attr_guid, "");
        bundle.colors.add(colorInfo);

        // PaletteItem
        if (!PaletteData.isPaletteStored(attr_guid, sourceType)) {
            // Skipped when the palette for attr_guid is already stored for this source type, which
            // keeps a re-import from adding a duplicate row; the colour above is still added.
            final TemplateRow row;
            {
                final String effectName = "";
                final String strengthValue = "";
                final String type = sourceType.name();
                final float makeupVer = TemplateUtils.MAKEUP_VERSION;
                // True only for DOWNLOAD sources.
                final boolean isNew = sourceType == YMKPrimitiveData.SourceType.DOWNLOAD;
                final String skuGuid = attr_sku_guid;
                final String guid = look_guid;
                final String subColorNumber = attr_color_number;
                final String fx = "";
                // Serializes a FinishAttributes built with no builder settings.
                final String timeBasedData = GsonHolder.gson.toJson(new PaletteData.FinishAttributes.FinishAttributesBuilder().build());

                row = new TemplateRow(attr_guid, colorInfo.getSetGUID(), 1, effectName, strengthValue, type, makeupVer, isNew, skuGuid, guid, subColorNumber, fx, timeBasedData);
            }
            bundle.rows.add(row);
        }
        return TemplateOptionals.optionalIfHasContent(bundle);
    }
}
