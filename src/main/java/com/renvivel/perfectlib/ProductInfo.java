/*
 * Holds display data for one product, built from either a catalog SKU record or a background item,
 * plus SkuInfo entries that are attached after construction. The SKU path parses the record's JSON
 * with the shared Gson and picks a thumbnail from the first room template. The background path
 * reads the parsed payload. getGuid exposes the mapped id.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.gson.GsonHolder;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.sku.BackgroundItemByGuidResponse;
import com.renvivel.perfectlib.ph.template.RoomJson;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.utility.Nulls;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

@Keep
@KeepPublicClassMembers
public final class ProductInfo {

    /**
     * Synchronized so that addSkus and getSkus can be called from different threads; LinkedList
     * keeps SKUs in the order they were added.
     */
    private final List<SkuInfo> skus = Collections.synchronizedList(new LinkedList<SkuInfo>());

    final BeautyMode beautyMode;
    final String guid;
    final String mappedId;
    private final String vendor;
    final Configuration.ImageSource imageSource;
    private final String name;
    private final String longName;
    private final String thumbnailUrl;
    final PerfectEffect perfectEffect;
    final SkuEntity.ExtraInfo.EyewearInfo eyewearInfo;

    public ProductInfo(BeautyMode beautyMode, String mappedId, Sku sku, Configuration.ImageSource type) {
        // Derives the effect from the beauty mode and the SKU subtype, then delegates, so both SKU
        // constructors fill the same fields.
        this(PerfectEffect.of(beautyMode, ItemSubType.of(beautyMode, sku.getSubType())), mappedId, sku, type);
    }

    public ProductInfo(PerfectEffect perfectEffect, String mappedId, Sku sku, Configuration.ImageSource type) {
        this.perfectEffect = perfectEffect;
        this.beautyMode = perfectEffect.beautyMode;
        this.mappedId = mappedId;
        this.imageSource = type;
        this.guid = Nulls.toEmpty(sku.getSkuGuid());
        this.name = Nulls.toEmpty(sku.getName());
        this.longName = Nulls.toEmpty(sku.getLongName());
        this.vendor = Nulls.toEmpty(sku.getVendor());

        RoomJson.RoomSku skuTemplate;

        // Parsing is outside the try, so malformed info JSON propagates. Only failures while
        // walking the parsed result fall back.
        SkuEntity.SkuInfo2 skuInfo = (SkuEntity.SkuInfo2) GsonHolder.gson.fromJson(sku.getInfo(), SkuEntity.SkuInfo2.class);
        try {
            // A null result, a null room, or an empty list at either level throws here and falls
            // back to RoomSku.EMPTY, so the path lookups below always have a template.
            skuTemplate = skuInfo.room.skus.get(0).sku.get(0);
        } catch (Throwable e) {
            Log.w("ProductInfo", "this SKU without room info, id=" + sku.getSkuGuid());
            skuTemplate = RoomJson.RoomSku.EMPTY;
        }

        final String skuThumb = DownloadImageHelper.getImagePath(type, skuTemplate.getSkuThumbnailPath(sku));
        final String skuPopup = DownloadImageHelper.getImagePath(type, skuTemplate.getMenuPopupPath(sku));
        final String skuHighRes = DownloadImageHelper.getImagePath(type, skuTemplate.getMenuPath(sku));

        // The thumbnail wins, then the popup, then the high-resolution menu path. For example, an
        // empty or null thumbnail with a nonempty popup yields the popup. If all three are empty,
        // the last value is stored as is.
        if (!TextUtils.isEmpty(skuThumb)) this.thumbnailUrl = skuThumb;
        else if (!TextUtils.isEmpty(skuPopup)) this.thumbnailUrl = skuPopup;
        else this.thumbnailUrl = skuHighRes;

        SkuEntity.ExtraInfo extraInfo = (SkuEntity.ExtraInfo) GsonHolder.gson.fromJson(sku.getExtraInfo(), SkuEntity.ExtraInfo.class);

        // Gson returns null for a null or empty extra-info string, which leaves eyewearInfo null.
        eyewearInfo = extraInfo == null ? null : extraInfo.eyewearInfo;
    }

    public ProductInfo(String mappedId, BackgroundInfo backgroundInfo, Configuration.ImageSource type) {
        perfectEffect = PerfectEffect.BACKGROUND;
        this.beautyMode = perfectEffect.beautyMode;
        this.mappedId = mappedId;
        this.imageSource = type;
        String thumbnai_url;
        this.guid = Nulls.toEmpty(backgroundInfo.guid);
        // Without a payload, the names stay empty and the stored thumbnail path is used without
        // DownloadImageHelper resolution.
        BackgroundItemByGuidResponse.SkuPayload skuPayload = backgroundInfo.getParsePayload();
        if (skuPayload != null) {
            this.name = Nulls.toEmpty(skuPayload.data.name);
            this.longName = Nulls.toEmpty(skuPayload.data.description);
            thumbnai_url = DownloadImageHelper.getImagePath(type, skuPayload.data.thumbnail);
        } else {
            this.name = "";
            this.longName = "";
            thumbnai_url = backgroundInfo.getThumbnailPath();
        }
        this.thumbnailUrl = thumbnai_url;
        this.vendor = "";
        this.eyewearInfo = null;
    }

    /**
     * Appends in the given order and keeps duplicates.
     */
    public final void addSkus(List<SkuInfo> skus) {
        this.skus.addAll(skus);
    }

    /**
     * Returns mappedId, not the guid field read from the record.
     */
    public final String getGuid() {
        return mappedId;
    }

    public final String getLongName() {
        return longName;
    }

    public final String getName() {
        return name;
    }

    public final PerfectEffect getPerfectEffect() {
        return perfectEffect;
    }

    /**
     * The view wraps the live list, so SKUs added later also appear through a view obtained
     * earlier.
     */
    public final List<SkuInfo> getSkus() {
        return Collections.unmodifiableList(skus);
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final String getVendor() {
        return vendor;
    }

    @Override
    public final String toString() {
        return "guid:" + guid + ", mappedID:" + mappedId + ", items:" + skus;
    }
}
