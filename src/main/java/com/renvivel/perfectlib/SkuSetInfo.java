/*
 * Holds a named SKU set and resolves a stored set into titled groups of SkuSetItemInfo.
 * getSkuSetGroups picks a path from the set's beauty mode: eye and hair sets read
 * supported-pattern pairs, lipstick sets read wearing-style pairs through loadGroupsFromTemplate,
 * and any other type throws UnsupportedOperationException. Both paths gather the distinct sku
 * guids of all items and fetch their ProductInfo map in one SkuHandler call. They then match each
 * item to its product and sku with getInfoPair. The work reads cached data and blocks on stream
 * results, so it runs on a worker thread.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.makeupcam.template.TemplateConsts;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetItem;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetSupportedPattern;
import com.renvivel.perfectlib.ph.database.ymk.skuset.SkuSetWearingStyle;
import com.renvivel.perfectlib.ph.template.TemplateCacheDao;
import com.renvivel.perfectlib.ph.unit.sku.SkuSetUtils;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.utility.Nulls;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import io.reactivex.Flowable;
import functions.OperatorHolder;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@Keep
@KeepPublicClassMembers
public final class SkuSetInfo {
    private final PerfectEffect effect;
    private final String guid;
    private final String name;
    private final List<SkuSetItemInfo> items;

    /**
     * The effect comes from the stored set type with ItemSubType.NONE. The guid is the
     * caller-assigned one, not the set's own id, and items is kept as the given list.
     */
    public SkuSetInfo(SkuSet dbSkuSet, String skuSetGuidAssigned, List<SkuSetItemInfo> items) {
        this.effect = PerfectEffect.of(TemplateConsts.convertCategoryToBeautyMode(dbSkuSet.getType()), ItemSubType.NONE);
        this.guid = Nulls.toEmpty(skuSetGuidAssigned);
        this.name = Nulls.toEmpty(dbSkuSet.getMetadata().name);
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    public static List<Pair<String, List<SkuSetItemInfo>>> getSkuSetGroups(SkuSet skuSet, boolean forceCachedDB) {
        // Checked before any work because the calls below read cached templates and block on
        // blockingGet.
        ThreadAssertions.assertWorkerThread();
        final String skuSetGuid = skuSet.getSkuSetId();

        final BeautyMode beautyMode = BeautyMode.valueOfSkuFeatureType(skuSet.getType());
        if (SkuSetUtils.isEyeOrHairMode(beautyMode)) {
            final List<Pair<String, List<Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference>>>> groups = TemplateCacheDao.SkuSets.getSupportedPatternPairs(skuSetGuid);
            // Flattens every group's pairs to their sku guids and collects them into a HashSet, so
            // a product shared by several items is requested once; blockingGet waits for the set
            // on this thread.
            final Collection<String> skuGuids = (Collection<String>) Flowable.fromIterable(groups)
                    .map(e -> e.second)
                    .flatMapIterable(OperatorHolder.IDENTITY)
                    .map(e -> ((Pair<SkuSetItem, ?>) e).first.getSkuGuid())
                    .collectInto(new HashSet<String>(), (set, skuGuid) -> ((HashSet<String>) set).add((String) skuGuid))
                    .blockingGet();

            // forceCachedDB is passed through unchanged; a sku guid missing from the returned map
            // makes getInfoPair fail for that item.
            final Map<String, ProductInfo> map = SkuHandler.getInstance().getProductInfoMap(skuGuids, forceCachedDB);

            final ImmutableList.Builder<Pair<String, List<SkuSetItemInfo>>> infoGroups = ImmutableList.builder();
            for (Pair<String, List<Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference>>> group : groups) {
                final String title = group.first;
                final ImmutableList.Builder<SkuSetItemInfo> infoItems = ImmutableList.builder();

                for (Pair<SkuSetItem, SkuSetSupportedPattern.ColorReference> item : group.second) {
                    final Pair<ProductInfo, SkuInfo> info = getInfoPair(map, item.first);
                    if (info == null) {
                        // One unresolved item discards every group built so far.
                        return Collections.emptyList();
                    }
                    infoItems.add(new SkuSetItemInfo(info.first, info.second, item.second));
                }

                infoGroups.add(Pair.create(title, infoItems.build()));
            }
            return infoGroups.build();
        } else if (SkuSetUtils.isLipStickMode(beautyMode)) {
            return loadGroupsFromTemplate(forceCachedDB, skuSetGuid);
        }

        throw new UnsupportedOperationException("unsupported SKU set type " + skuSet.getType());
    }

    @SuppressWarnings("unchecked")
    private static List<Pair<String, List<SkuSetItemInfo>>> loadGroupsFromTemplate(boolean forceCachedDB, String skuSetGuid) {
        final List<Pair<String, List<Pair<SkuSetItem, SkuSetWearingStyle.ColorReference>>>> groups = TemplateCacheDao.SkuSets.getWearingStylePairs(skuSetGuid);
        final Collection<String> skuGuids = (Collection<String>) Flowable.fromIterable(groups)
                .map(e -> e.second)
                .flatMapIterable(OperatorHolder.IDENTITY)
                .map(e -> ((Pair<SkuSetItem, ?>) e).first.getSkuGuid())
                .collectInto(new HashSet<String>(), (set, skuGuid) -> ((HashSet<String>) set).add((String) skuGuid))
                .blockingGet();

        final Map<String, ProductInfo> map = SkuHandler.getInstance().getProductInfoMap(skuGuids, forceCachedDB);

        final ImmutableList.Builder<Pair<String, List<SkuSetItemInfo>>> infoGroups = ImmutableList.builder();
        for (Pair<String, List<Pair<SkuSetItem, SkuSetWearingStyle.ColorReference>>> group : groups) {
            final String title = group.first;
            final ImmutableList.Builder<SkuSetItemInfo> infoItems = ImmutableList.builder();

            for (Pair<SkuSetItem, SkuSetWearingStyle.ColorReference> item : group.second) {
                final Pair<ProductInfo, SkuInfo> info = getInfoPair(map, item.first);
                if (info == null) {
                    return Collections.emptyList();
                }
                infoItems.add(new SkuSetItemInfo(info.first, info.second, item.second));
            }

            infoGroups.add(Pair.create(title, infoItems.build()));
        }
        return infoGroups.build();
    }

    /**
     * Looks up the product by the item's sku guid, then returns the first of its skus whose item
     * guid field equals the item's guid. A missing product or sku is logged with its reason and
     * yields null, which both callers turn into an empty result.
     */
    private static Pair<ProductInfo, SkuInfo> getInfoPair(Map<String, ProductInfo> map, SkuSetItem skuSetItem) {
        String errorMessage;
        final ProductInfo productInfo = map.get(skuSetItem.getSkuGuid());
        if (productInfo != null) {
            SkuInfo skuInfo = null;
            for (SkuInfo skuInfoItem : productInfo.getSkus()) {
                if (skuSetItem.getItemGuid().equals(skuInfoItem.guid)) {
                    skuInfo = skuInfoItem;
                    break;
                }
            }

            if (skuInfo != null) {
                return Pair.create(productInfo, skuInfo);
            }

            errorMessage = "[getInfoPair] sku guid=" + productInfo.guid + " without skuItem guid=" + skuSetItem.getItemGuid();
        } else {
            errorMessage = "[getInfoPair] sku guid=" + skuSetItem.getSkuGuid() + " doesn't exist in DB or masked.";
        }
        Log.log("SkuSetInfo", errorMessage);
        return null;
    }

    public final String getGuid() {
        return guid;
    }

    public final List<SkuSetItemInfo> getItems() {
        return items;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final String toString() {
        MoreObjects.ToStringHelper describer = MoreObjects.toStringHelper("SkuSetInfo");
        describer.add("guid", guid);
        describer.add("name", name);
        return describer.toString();
    }
}
