package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.List;
import java.util.Objects;

/**
 * Base data object class for vto.
 */
@Keep
@KeepPublicClassMembers
public class VtoObject
{
    /**
     * Package-private and final, so code in this package can read it directly and it never changes
     * after construction.
     */
    final String guid;
    /**
     * Assigned only in the constructor and exposed only through a getter.
     */
    private String name;
    private String thumbnailUrl;

    /**
     * All three arguments must be non-null or Objects.requireNonNull throws NullPointerException.
     * Empty strings are accepted as given.
     */
    public VtoObject(@NonNull String guid, @NonNull String name, @NonNull String thumbnailUrl)
    {
        this.guid = Objects.requireNonNull(guid);
        this.name = Objects.requireNonNull(name);
        this.thumbnailUrl = Objects.requireNonNull(thumbnailUrl);
    }

    /**
     * The GUID for this VTO object.
     *
     * @return the VTO object GUID.
     */
    @NonNull
    public final String getGuid()
    {
        return guid;
    }

    /**
     * The name of the VTO object.
     *
     * @return the VTO object name.
     */
    @NonNull
    public final String getName()
    {
        return name;
    }

    /**
     * @return URL for any thumbnail associated with the object.
     */
    @NonNull
    public final String getThumbnailUrl()
    {
        return thumbnailUrl;
    }

    /**
     * Callback methods for querying VTO objects.
     *
     * @param <T> extends {@link VtoObject}
     */
    @Keep
    @KeepPublicClassMembers
    public interface Callback<T extends VtoObject>
    {
        /**
         * Typed to the VtoObject subtype being queried.
         */
        void onSuccess(@NonNull List<T> result);

        void onFailure(@NonNull Throwable e);
    }
}
