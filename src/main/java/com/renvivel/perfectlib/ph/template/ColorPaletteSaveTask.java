/*
 * Replaces the stored colors of one color set and then records a palette row for that set, all as
 * one Runnable over a given SQLite database. run first deletes by the effect's color set id, then
 * inserts each supplied color. Finally it builds a palette row from the extras and the effect
 * info, with fixed defaults for most columns.
 */
package com.renvivel.perfectlib.ph.template;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.gson.GsonHolder;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.makeupcam.template.ColorInfo;
import com.renvivel.perfectlib.makeupcam.template.EffectInfo;
import com.renvivel.perfectlib.makeupcam.template.LocalizedString;
import com.renvivel.perfectlib.ph.database.ymk.color.ColorInfoDao;
import com.renvivel.perfectlib.ph.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;

import java.util.Collection;
import java.util.Collections;

final class ColorPaletteSaveTask implements Runnable {
    private SQLiteDatabase database;
    private EffectInfo effectInfo;
    private Collection colors;
    private EffectInfo.Extras extras;

    public ColorPaletteSaveTask(SQLiteDatabase database, EffectInfo info, Collection collection, EffectInfo.Extras extras) {
        this.database = database;
        this.effectInfo = info;
        this.colors = collection;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // Runs before the inserts, so whatever it removes for this set id cannot include the
        // colors inserted below.
        ColorInfoDao.deleteBySetGuid(this.database, this.effectInfo.getColorSetID());
        for (Object colorInfo : this.colors) {
            // An element that is not a ColorInfo throws ClassCastException part way through, after
            // the delete and any earlier inserts have already run.
            ColorInfoDao.insert(this.database, (ColorInfo) colorInfo);
        }

        String id = extras.getPaletteID();
        String setGuid = this.effectInfo.getColorSetID();
        // Taken from the collection size, so it matches the number of colors inserted above.
        int colorCount = this.colors.size();
        // The title is the JSON form of a freshly created LocalizedString, not text taken from the
        // effect.
        String title = new LocalizedString().toJSON().toString();
        String saleRegion = "";
        String sourceType = YMKPrimitiveData.SourceType.DEFAULT.name();
        float version = extras.getVersion();
        boolean isMock = false;
        String categoryId = "";
        // The effect type fills the category name, while the category id stays empty.
        String categoryName = this.effectInfo.getEffectType();
        String hash = "";
        String url = "";
        String attributes = GsonHolder.gson.toJson(new PaletteData.FinishAttributes.FinishAttributesBuilder().build());
        TemplateRow row = new TemplateRow(id, setGuid, colorCount, title, saleRegion, sourceType, version,
                isMock, categoryId, categoryName, hash, url, attributes);
        PaletteDao.insert(this.database, row, Collections.emptyList());
    }
}
