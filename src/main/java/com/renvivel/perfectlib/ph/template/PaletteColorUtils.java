package com.renvivel.perfectlib.ph.template;

import android.text.TextUtils;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.ColorInfo;
import com.renvivel.perfectlib.ph.database.ymk.color.ColorInfoDao;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The colours of a stored palette: the ColorInfo rows of its colour set, in stored order, with the
 * intensities their extra data holds.
 */
public final class PaletteColorUtils {

    private PaletteColorUtils() {
    }

    /** The palette's colours; empty for no palette or a palette without colours. */
    public static List<YMKPrimitiveData.MakeupColor> getColors(YMKPrimitiveData.Palette palette) {
        if (palette == null || TextUtils.isEmpty(palette.getColorSetGUID())) {
            return Collections.emptyList();
        }
        final List<YMKPrimitiveData.MakeupColor> colors = new ArrayList<>();
        for (ColorInfo info : ColorInfoDao.queryBySetGuid(YMKDatabase.getReadableDatabase(), palette.getColorSetGUID())) {
            colors.add(toMakeupColor(info));
        }
        return colors;
    }

    private static YMKPrimitiveData.MakeupColor toMakeupColor(ColorInfo info) {
        final YMKPrimitiveData.MakeupColor color = new YMKPrimitiveData.MakeupColor(TemplateUtils.parseColor(info.getColor()));
        color.setIntensity(toInt(info.getIntensity()));
        JSONObject extra;
        try {
            extra = new JSONObject(TextUtils.isEmpty(info.getExtraData()) ? "{}" : info.getExtraData());
        } catch (JSONException e) {
            Log.d("PaletteColorUtils", "extra data of set " + info.getSetGUID(), e);
            extra = new JSONObject();
        }
        color.setShimmerIntensity(toInt(extra.optString("shimmer_intensity")));
        color.setShineIntensity(toInt(extra.optString("shine_intensity")));
        color.setGlowIntensity(toInt(extra.optString("glow_intensity")));
        color.setSkinSmoothIntensity(toInt(extra.optString("skin_smooth_intensity")));
        return color;
    }

    /** A stored intensity ("50", "50.0") as an int; -1 when there is none. */
    private static int toInt(String value) {
        return (int) TemplateUtils.parseFloat(value, -1);
    }
}
