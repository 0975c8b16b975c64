/*
 * Immutable value for one stored template: its id, the ids it references, a size and a
 * last-modified time, which can be turned into ContentValues for an SQLite row. The shorter
 * constructors fill in defaults, and each chain ends in the four-argument one.
 */
package com.renvivel.perfectlib.ph.template;

import android.content.ContentValues;

import com.renvivel.perfectlib.makeupcam.template.TemplatePaths;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TemplateRecord {
    private final String id;
    private final List<String> referencedIds;
    private final long size;
    private final long lastModified;

    public TemplateRecord(String id) {
        // The shortest form: no references, zero size and zero last-modified time.
        this(id, Collections.emptyList(), 0L);
    }

    public TemplateRecord(String id, String referencedId, long lastModified) {
        // Wraps the single referenced id in a one-element list; a null id later fails
        // ImmutableList.copyOf, which rejects null elements.
        this(id, Collections.singletonList(referencedId), lastModified);
    }

    public TemplateRecord(String id, Collection<String> referencedIds, long lastModified) {
        // The size defaults to zero when only the references and a time are given.
        this(id, referencedIds, 0L, lastModified);
    }

    public TemplateRecord(String id, Collection<String> referencedIds, long size, long lastModified) {
        this.id = id;
        List<String> ids;
        // Copying into an ImmutableList keeps the record apart from later changes to the caller's
        // collection, and a null collection becomes an empty list.
        if (referencedIds != null)
            ids = ImmutableList.copyOf(referencedIds);
        else
            ids = Collections.emptyList();
        this.referencedIds = ids;
        this.size = size;
        this.lastModified = lastModified;
    }

    public final String getId() {
        return this.id;
    }

    public final long getSize() {
        long value = this.size;
        return value;
    }

    public final long getLastModified() {
        return this.lastModified;
    }

    public final List<String> getReferencedIds() {
        return this.referencedIds;
    }

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("Id", this.id);
        // ContentValues cannot hold a list, so the referenced ids are stored as one JSON string.
        values.put("ReferencedIds", TemplatePaths.toJsonString(this.referencedIds));
        values.put("Size", this.size);
        values.put("LastModified", this.lastModified);
        return values;
    }
}
