/*
 * Represents one makeup look as a view over its catalog metadata and, when available, its
 * downloaded look data, preferring the look's localized name and description and otherwise falling
 * back to the metadata. The look is resolved from the downloaded-looks map by the metadata guid,
 * once in the constructor and again in isDownloaded, so a download made later is picked up. The
 * map is stored by reference, and getters return an empty string rather than null.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.Look;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;
import com.google.common.base.MoreObjects;

import java.util.Map;
import java.util.Objects;

import com.google.common.base.Strings;

@Keep
@KeepPublicClassMembers
public final class LookInfo
{
    private final MakeupItemMetadata makeupItemMetadata;

    private final Map<String, Look> downloadedLooks;

    private final String thumbnailUrl;

    /**
     * Volatile so that a look filled in lazily by isDownloaded on one thread is visible to other
     * threads; once set, it is never cleared.
     */
    private volatile Look look;

    public LookInfo(final Map<String, Look> downloadedLookDatas,
            final MakeupItemMetadata makeupItemMetadata, final Look look, final Configuration.ImageSource imageSource)
    {
        this.downloadedLooks = Objects.requireNonNull(downloadedLookDatas, "downloadedLookDatas can't be null");
        this.makeupItemMetadata = Objects.requireNonNull(makeupItemMetadata, "makeupItemMetadata can't be null");
        this.look = look;
        if (this.look == null)
        {
            // This runs after makeupItemMetadata is assigned, because getGuid reads it.
            this.look = downloadedLookDatas.get(getGuid());
        }
        // Without look data passed in, the thumbnail comes from the metadata.
        this.thumbnailUrl =
                Strings.nullToEmpty(look != null ? DownloadImageHelper.getImagePath(imageSource, look.getThumbnail()) : makeupItemMetadata
                        .getThumbnailUrl());
    }

    public MakeupItemMetadata getMakeupItemMetadata()
    {
        return makeupItemMetadata;
    }

    public String getDescription()
    {
        return Strings.nullToEmpty(look != null ? look.getLocaleDescription() : makeupItemMetadata.getDescription());
    }

    public String getGuid()
    {
        return Strings.nullToEmpty(makeupItemMetadata.getGuid());
    }

    public String getName()
    {
        return Strings.nullToEmpty(look != null ? look.getName().getLocaleText() : makeupItemMetadata.getName());
    }

    public String getThumbnailUrl()
    {
        return thumbnailUrl;
    }

    public boolean isDownloaded()
    {
        // The look may have been downloaded after this object was created.
        if (look == null)
        {
            // Only a null look is looked up, so a found look is cached and later calls skip the
            // map.
            look = downloadedLooks.get(getGuid());
        }
        return look != null;
    }

    @Override
    public String toString()
    {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("LookInfo");
        helper.add("Guid", getGuid());
        helper.add("Name", getName());
        // This call can resolve the look as a side effect, so the name printed just before may
        // still come from the metadata while isDownloaded reports true.
        helper.add("isDownloaded", isDownloaded());
        return helper.toString();
    }
}
