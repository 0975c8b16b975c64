/*
 * Holds Gson-mapped types for a template response and helpers that pull usable items out of it. A
 * response holds a list of entries, and each entry has an id, a last-modified time and a payload
 * that may carry a pattern, a palette and a texture. Each getter walks the entries and skips those
 * with an empty id. It also skips payload parts that are still the INSTANCE placeholder or that
 * lack an attr_guid, and returns what remains, mostly paired with the entry's timestamp.
 */
package com.renvivel.perfectlib.ph.template;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.ph.template.palette.IdcPattern;
import com.renvivel.perfectlib.ph.template.palette.PaletteData;
import com.renvivel.perfectlib.ph.template.palette.TemplateAttribute;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TemplateOptionals {
    public static Optional<TemplateUtils.TemplateBundle> optionalIfHasContent(TemplateUtils.TemplateBundle bundle) {
        // A null bundle, or one whose patterns and rows are both empty, gives absent; a single
        // non-empty list is enough for a present result.
        return bundle != null && (!bundle.patterns.isEmpty() || !bundle.rows.isEmpty()) ? Optional.of(bundle) : Optional.absent();
    }

    @Gsonlizable
    public static final class TemplatePayload {
        /**
         * Starts as the IdcPattern.INSTANCE placeholder, which hasPattern treats as no pattern;
         * the palette and texture fields are judged against their own placeholders in the getters.
         */
        final IdcPattern pattern;
        final PaletteData palette;
        final TemplateAttribute texture;

        public final boolean hasPattern() {
            // This is an identity check, so only that exact placeholder object counts as missing.
            return this.pattern != IdcPattern.INSTANCE;
        }

        /**
         * Sets the placeholders so that fields missing from the JSON keep them instead of null, as
         * long as the object is built through this constructor.
         */
        private TemplatePayload() {
            this.pattern = IdcPattern.INSTANCE;
            this.palette = PaletteData.INSTANCE;
            this.texture = TemplateAttribute.INSTANCE;
        }

        /**
         * The byte argument is ignored; this constructor only delegates to the private default
         * one.
         */
        public TemplatePayload(byte unused) {
            this();
        }
    }

    @Gsonlizable
    public static final class TemplateEntry {
        final String id;
        final TemplatePayload payload;
        final long lastModified;

        /**
         * The empty default id means an entry built here is skipped by every getter in
         * TemplateResponse until real data replaces it.
         */
        public TemplateEntry() {
            this.id = "";
            this.payload = new TemplatePayload((byte) 0);
            this.lastModified = 0L;
        }
    }

    @Gsonlizable
    public static class TemplateResponse {
        List<TemplateEntry> result;

        public final List<Pair<IdcPattern, Long>> getPatternsWithTimestamps() {
            // A null or empty result returns the shared immutable empty list, so callers must not
            // add to it.
            if (CollectionUtils.isNullOrEmpty(this.result)) {
                return Collections.emptyList();
            } else {
                ArrayList list = new ArrayList();
                Iterator iterator = this.result.iterator();

                while (iterator.hasNext()) {
                    TemplateEntry entry = (TemplateEntry) iterator.next();
                    // Entries whose id is null or empty are skipped, whatever their payload holds.
                    if (!TextUtils.isEmpty(entry.id)) {
                        TemplatePayload payload = entry.payload;
                        IdcPattern pattern = payload.pattern;
                        // Both checks are needed: the placeholder test rejects entries with no
                        // pattern, and the attr_guid test rejects patterns without an id. For
                        // example, an entry with time 42 and pattern guid "a" yields the pair
                        // (pattern, 42).
                        if (payload.hasPattern() && !TextUtils.isEmpty(pattern.attr_guid)) {
                            list.add(Pair.create(pattern, entry.lastModified));
                        }
                    }
                }

                return list;
            }
        }

        /**
         * Applies the same filtering as getPatternsWithTimestamps but returns the patterns without
         * timestamps.
         */
        public final List<IdcPattern> getPatterns() {
            if (CollectionUtils.isNullOrEmpty(this.result)) {
                return Collections.emptyList();
            } else {
                ArrayList list = new ArrayList();
                Iterator iterator = this.result.iterator();

                while (iterator.hasNext()) {
                    TemplateEntry entry = (TemplateEntry) iterator.next();
                    if (!TextUtils.isEmpty(entry.id)) {
                        TemplatePayload payload = entry.payload;
                        IdcPattern pattern = payload.pattern;
                        if (payload.hasPattern() && !TextUtils.isEmpty(pattern.attr_guid)) {
                            list.add(pattern);
                        }
                    }
                }

                return list;
            }
        }

        public final List<Pair<PaletteData, Long>> getPalettesWithTimestamps() {
            if (CollectionUtils.isNullOrEmpty(this.result)) {
                return Collections.emptyList();
            } else {
                ArrayList list = new ArrayList();
                Iterator iterator = this.result.iterator();

                while (iterator.hasNext()) {
                    TemplateEntry entry = (TemplateEntry) iterator.next();
                    if (!TextUtils.isEmpty(entry.id)) {
                        PaletteData palette = entry.payload.palette;
                        // Palettes are filtered the same way, compared directly against the
                        // PaletteData.INSTANCE placeholder.
                        if (palette != PaletteData.INSTANCE && !TextUtils.isEmpty(palette.attr_guid)) {
                            list.add(Pair.create(palette, entry.lastModified));
                        }
                    }
                }

                return list;
            }
        }

        public final List<Pair<TemplateAttribute, Long>> getTexturesWithTimestamps() {
            if (CollectionUtils.isNullOrEmpty(this.result)) {
                return Collections.emptyList();
            } else {
                ArrayList list = new ArrayList();
                Iterator iterator = this.result.iterator();

                while (iterator.hasNext()) {
                    TemplateEntry entry = (TemplateEntry) iterator.next();
                    if (!TextUtils.isEmpty(entry.id)) {
                        TemplateAttribute texture = entry.payload.texture;
                        // Textures follow the same rule against the TemplateAttribute.INSTANCE
                        // placeholder.
                        if (texture != TemplateAttribute.INSTANCE && !TextUtils.isEmpty(texture.attr_guid)) {
                            list.add(Pair.create(texture, entry.lastModified));
                        }
                    }
                }

                return list;
            }
        }

        private TemplateResponse() {
            // Starting empty means JSON without a result field still gives empty getter results;
            // isNullOrEmpty also covers an explicit null.
            this.result = Collections.emptyList();
        }
    }
}
