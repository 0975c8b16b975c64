/*
 * Immutable pairing of an id with the ids it references, turned into one ContentValues row whose
 * ReferencedIds column holds the whole list as the JSON text produced by
 * TemplatePaths.toJsonString.
 */
package com.renvivel.perfectlib.ph.template;

import android.content.ContentValues;

import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class PatternReferences {

    private final String id;
    private final List<String> referencedIds;

    public PatternReferences(String id, String referencedId) {
        this(id, Collections.singletonList(referencedId));
    }

    public PatternReferences(String id, Collection<String> referencedIds) {
        this.id = id;
        // Copying detaches the list from the caller's collection, and a null collection becomes an
        // empty list; a null element, including one passed to the single-id constructor, makes
        // ImmutableList.copyOf throw NullPointerException.
        this.referencedIds = referencedIds != null ? ImmutableList.copyOf(referencedIds) : Collections.<String>emptyList();
    }

    public String getId() {
        return id;
    }

    public List<String> getReferencedIds() {
        // Returns the immutable copy, so callers cannot change it.
        return referencedIds;
    }

    public ContentValues toContentValues() {
        ContentValues ret = new ContentValues();
        ret.put("Id", id);
        ret.put("ReferencedIds", TemplatePaths.toJsonString(referencedIds));
        return ret;
    }
}
