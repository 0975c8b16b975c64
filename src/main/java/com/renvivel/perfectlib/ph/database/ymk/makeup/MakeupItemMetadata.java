package com.renvivel.perfectlib.ph.database.ymk.makeup;

import android.text.TextUtils;

import com.renvivel.perfectlib.ph.database.ymk.look.LookInfoRow;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadMetadata;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One makeup item (a look, a nail look or a reference element such as earrings or eyewear) as the
 * catalogue server lists it, or as metadata.json in the preloaded content lists it. The JSON it
 * was read from is kept and is what the databases store (getExtStr2).
 */
public final class MakeupItemMetadata implements DownloadMetadata {

    /** statusCode of an item the server knows and serves. */
    public static final int STATUS_OK = 0;

    private final JSONObject json;
    private final String guid;
    private final String type;
    private final String name;
    private final String description;
    private final String thumbnailUrl;
    private final String downloadUrl;
    private final String trackingName;
    private final String languageCode;
    private final int statusCode;
    private final long lastModified;
    private final List<ReferenceElement> referenceElements;

    /**
     * @throws ParseException when the item has no guid, so it can't be stored or looked up
     */
    public MakeupItemMetadata(JSONObject json) throws JSONException, ParseException {
        this.json = json;
        this.guid = json.optString("guid");
        if (TextUtils.isEmpty(guid)) {
            throw new ParseException("makeup item without guid: " + json, 0);
        }
        this.type = json.optString("type");
        this.name = json.optString("name");
        this.description = json.optString("description");
        this.thumbnailUrl = json.optString("thumbnail");
        this.downloadUrl = json.optString("downloadUrl");
        this.trackingName = json.optString("trackingName");
        this.languageCode = json.optString("languageCode");
        this.statusCode = json.optInt("statusCode", STATUS_OK);
        this.lastModified = json.optLong("lastModified", 0L);
        final JSONArray elements = json.optJSONArray("referenceElements");
        if (elements == null) {
            this.referenceElements = Collections.emptyList();
        } else {
            final List<ReferenceElement> list = new ArrayList<>();
            for (int i = 0; i < elements.length(); i++) {
                list.add(new ReferenceElement(elements.getJSONObject(i).getString("elementId")));
            }
            this.referenceElements = Collections.unmodifiableList(list);
        }
    }

    /** True for null and for an item the server reports as not found or not supported. */
    public static boolean isInvalid(MakeupItemMetadata item) {
        return item == null || item.statusCode != STATUS_OK;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    /** Downloaded makeup items sit in the download folder's makeup kind. */
    @Override
    public String getExtraString() {
        return DownloadFolderHelper.Folder.MAKEUP;
    }

    @Override
    public String getDownloadId() {
        return getId();
    }

    /** The guid, the item's id in folders and loaded-id sets. */
    public String getId() {
        return guid;
    }

    /** The guid, the item's key in the metadata table. */
    public String getKey() {
        return guid;
    }

    /** "Look", "NailLook", "Earrings", "EyeWear", ... */
    public String getType() {
        return type;
    }

    public LookInfoRow.LookType getLookType() {
        return "NailLook".equalsIgnoreCase(type) ? LookInfoRow.LookType.NAIL : LookInfoRow.LookType.MAKEUP;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTrackingName() {
        return trackingName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getLastModified() {
        return lastModified;
    }

    public List<ReferenceElement> getReferenceElements() {
        return referenceElements;
    }

    /** The JSON this item was read from, as the LookInfo table's ExtStr2 holds it. */
    public JSONObject getExtStr2() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    /** An element (earrings, eyewear, ...) a look is made with, by its guid. */
    public static final class ReferenceElement {
        public final String elementId;

        public ReferenceElement(String elementId) {
            this.elementId = elementId;
        }
    }
}
