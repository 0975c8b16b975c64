/*
 * Loads a sticker template from a JSON file with Gson and prepares it for a given number of faces.
 * Older formats are upgraded in place: version 1 becomes 2, then 2 becomes 3. Lists are
 * null-filtered, and each face distortion is linked to a face sticker whose file name it
 * references. Multi-face entries are then picked per face, and one distortion is chosen per face.
 * Triggers for features the caller does not list are forced to ALWAYS_ON, and validity is checked
 * lazily and cached. The nested classes hold JSON strings and resolve them to enum ordinals on
 * first use, falling back to a default when a name is unknown.
 */
package com.renvivel.perfectlib.makeupcam.camera;


import com.google.common.collect.Collections2;

import com.renvivel.common.utility.IOUtils;

import android.graphics.PointF;
import android.text.TextUtils;


import com.renvivel.annotation.proguard.KeepPublicClassMemberNames;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ThrowableLogger;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import com.renvivel.common.gson.GsonHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;



/**
 * Gson fills the fields that mirror JSON keys. The transient fields and the per-face lists are
 * derived by loadTemplate, whose step order matters because each step reads what the one before it
 * built.
 */
@Gsonlizable
public final class FunStickerTemplate {
    /**
     * Sentinel template built by the no-arg constructor. isSupportedVersion accepts it, but
     * isValid returns false for it without running validate.
     */
    public static final FunStickerTemplate NULL;
    /**
     * Features used by parseTemplate. Only FACE_DISTORTION is listed, so eye-blink and mouth
     * triggers are reset to ALWAYS_ON there.
     */
    private static final List<SupportedFeature> defaultFeatures = ImmutableList.of(SupportedFeature.FACE_DISTORTION);
    /**
     * Holds one distortion per face, in face order, filled by assignDistortions or
     * resetFaceDistortions. Callers get this live list.
     */
    private final transient List<FaceDistortionSticker> activeFaceDistortions;
    /**
     * Holds one entry per covered face, in face order. The same MultiFaceSticker repeats when it
     * covers several faces.
     */
    private final transient List<MultiFaceSticker> selectedFaceStickers;

    static {
        NULL = new FunStickerTemplate();
    }

    /**
     * Cached result of getActionHints. It stays null until the first call, and later changes to
     * action_hint are not seen.
     */
    private transient List<ActionHint> actionHints;
    private List<String> action_hint;
    /**
     * Replaced by upgradeFromVersion2 when loading a version 2 template; otherwise it keeps
     * whatever the JSON held.
     */
    private List<String> action_hint_image;
    private List<String> categories;
    private transient String directory;
    private List<StickerEvent> extra_event;
    private List<FaceDistortionSticker> face_distortion;

    /**
     * Read only when upgrading a version 1 template, which moves this list into a single
     * multi-face entry.
     */
    @Deprecated
    private List<FaceSticker> face_sticker;

    private String guid;
    /**
     * isValid and isValidated cache the outcome of the first isValid call.
     */
    private boolean isValid;
    private boolean isValidated;

    @Deprecated
    private String look_guid;

    private List<MultiFaceSticker> multi_face_sticker;
    private List<SceneSticker> scene_sticker;
    private transient String resourceDir;
    private String thumbnail;
    /**
     * Versions 1 and 2 are upgraded on load; isSupportedVersion accepts 1 through 5.
     */
    private int version;

    /**
     * Gson uses this no-arg constructor, so the two per-face lists exist even though they are
     * never in the JSON.
     */
    public FunStickerTemplate() {
        this.selectedFaceStickers = new ArrayList<MultiFaceSticker>();
        this.activeFaceDistortions = new ArrayList<FaceDistortionSticker>();
    }

    /**
     * Reads the file as UTF-8, upgrades and normalizes the template, links distortions, selects
     * entries for faceCount faces and applies unsupported-feature resets. The result is not
     * validated; callers check isValid. Any failure is logged with the folder and rethrown
     * unchecked.
     */
    private static FunStickerTemplate loadTemplate(String directory, String fileName, int faceCount, Iterable<SupportedFeature> supportedFeatures) {
        try {
            try {
                FileInputStream stream = new FileInputStream(new File(directory, fileName));
                InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                Object parsed;
                try {
                    // Closing the reader in the finally also closes the file stream under it, even
                    // when parsing throws.
                    parsed = GsonHolder.gson.fromJson(reader, FunStickerTemplate.class);
                } finally {
                    IOUtils.closeQuietly(reader);
                }

                FunStickerTemplate template = (FunStickerTemplate) parsed;
                // An empty file makes Gson return null; this turns that into an exception that the
                // catch below logs and rethrows.
                Objects.requireNonNull(template, "parsed template is null!!! folder=" + directory);
                Log.println(3, "FunStickerTemplate", "parseTemplate folder=" + directory);
                // getFilePath appends file_name straight onto the directory string it is given,
                // adding no separator of its own.
                template.directory = IOUtils.withSeparator(directory);
                template.resourceDir = IOUtils.withSeparator(directory);
                // Version 1 templates hold a single face sticker list; wrap it as one multi-face entry.
                if (template.version == 1) {
                    // Example: a version 1 file with face_sticker [a, b] and look_guid g becomes
                    // multi_face_sticker [{face_count 1, look_guid g, face_sticker [a, b]}]. Any
                    // multi_face_sticker in the file is replaced.
                    template.version = 2;
                    template.multi_face_sticker = new ArrayList<>();
                    MultiFaceSticker multiFaceSticker = new MultiFaceSticker();
                    multiFaceSticker.face_count = 1;
                    multiFaceSticker.look_guid = template.look_guid;
                    multiFaceSticker.face_sticker = template.face_sticker;
                    template.multi_face_sticker.add(multiFaceSticker);
                }

                // The upgrades chain, so a version 1 file ends up at version 3 here.
                template.upgradeFromVersion2();
                // Null entries are dropped into a fresh mutable list. A missing list becomes an
                // immutable empty list, so later steps can iterate without null checks.
                template.scene_sticker = template.scene_sticker == null ? Collections.emptyList() : new ArrayList<>(Collections2.filter(template.scene_sticker, Predicates.notNull()));
                template.face_distortion = template.face_distortion == null ? Collections.emptyList() : new ArrayList<>(Collections2.filter(template.face_distortion, Predicates.notNull()));
                // normalizeStickers must run first because linking iterates every face_sticker
                // list. pickFaceDistortion sets linkedDistortion, which assignDistortions reads,
                // and selectFaceStickers fills the list that assignDistortions walks.
                template.normalizeStickers();
                FaceDistortionSticker fallback = template.pickFaceDistortion();
                template.selectFaceStickers(faceCount);
                template.assignDistortions(fallback, faceCount);
                template.extra_event = template.extra_event == null ? Collections.emptyList() : new ArrayList<>(Collections2.filter(template.extra_event, Predicates.and(Predicates.notNull(), EnabledStickerPredicate.get())));
                // Collects TriggerEvent ordinals for features absent from supportedFeatures.
                ArrayList<Integer> triggerEvents = Lists.newArrayList();
                for (SupportedFeature feature : SupportedFeature.values()) {
                    if (Iterables.contains(supportedFeatures, feature)) {
                        continue;
                    }
                    switch (feature) {
                        case EYE_BLINKING: {
                            triggerEvents.add(Integer.valueOf(TriggerableSticker.TriggerEvent.EYE_BLINKING_EVENT_ONCE.ordinal()));
                            break;
                        }
                        case MOUTH: {
                            triggerEvents.add(Integer.valueOf(TriggerableSticker.TriggerEvent.MOUTH_CLOSED_STATE_REPEAT.ordinal()));
                            triggerEvents.add(Integer.valueOf(TriggerableSticker.TriggerEvent.MOUTH_CLOSING_EVENT_ONCE.ordinal()));
                            triggerEvents.add(Integer.valueOf(TriggerableSticker.TriggerEvent.MOUTH_OPENED_STATE_REPEAT.ordinal()));
                            triggerEvents.add(Integer.valueOf(TriggerableSticker.TriggerEvent.MOUTH_OPENING_EVENT_ONCE.ordinal()));
                            break;
                        }
                        case FACE_DISTORTION: {
                            // Without FACE_DISTORTION in the list, this discards the
                            // distortions assigned above. activeFaceDistortions
                            // becomes faceCount EMPTY entries and selected face stickers lose
                            // their linkedDistortion.
                            template.resetFaceDistortions(faceCount);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }

                if (!CollectionUtils.isNullOrEmpty(triggerEvents)) {
                    // Stickers waiting on an event the caller does not list as supported are
                    // switched to ALWAYS_ON. So omitting EYE_BLINKING or MOUTH makes those stickers
                    // show without the gesture. Matching is by TriggerEvent ordinal.
                    template.disableTriggeredStickers(triggerEvents);
                }

                return template;
            } catch (Throwable e) {
                // Logs with the folder name, then rethrows the same throwable to the outer catch.
                ThrowableLogger.concatAndLogThrowable("parseTemplate folder=", directory, "FunStickerTemplate", e);
                throw e;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. This lets checked exceptions, such as a missing file,
            // leave the method without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks every multi-face entry, chosen by selectFaceStickers or not. Any failure yields false
     * instead of an exception.
     */
    private boolean validate() {
        try {
            if (TextUtils.isEmpty(this.guid)) {
                throw new NullPointerException("GUID is empty or null string.");
            }

            // The message reports 5 as the highest supported version, the same bound
            // isSupportedVersion uses.
            if (!this.isSupportedVersion()) {
                throw new IllegalArgumentException(String.format("Unsupported version!!! version=%d, SUPPORTED_VERSION=%d", Integer.valueOf(this.version), Integer.valueOf(5)));
            }

            FunStickerTemplate.checkFileNames(this.scene_sticker);
            this.validateFaceStickers();
            return true;
        } catch (Throwable e) {
            Log.i("FunStickerTemplate", "Template validate failed.", e);
            return false;
        }
    }

    /**
     * A face_count of 0 passes, since selectFaceStickers reads it as all remaining faces; a
     * negative one is rejected. Every face sticker also needs a file_name and a model_offset.
     */
    private void validateFaceStickers() {
        for (MultiFaceSticker multiFaceSticker : this.multi_face_sticker) {
            if (multiFaceSticker.face_count < 0) {
                throw new IllegalArgumentException("face_count < 0");
            }

            FunStickerTemplate.checkFileNames(multiFaceSticker.face_sticker);
            FunStickerTemplate.checkModelOffsets(multiFaceSticker.face_sticker);
        }
    }

    /**
     * Throws on the first sticker with a null or empty file_name; validate turns that into false.
     */
    private static void checkFileNames(Iterable<? extends StickerBase> iterable) {
        for (StickerBase sticker : iterable) {
            if (TextUtils.isEmpty(sticker.file_name)) {
                throw new NullPointerException("file_name is empty or null string.");
            }
        }
    }

    private static void checkModelOffsets(Iterable<FaceSticker> iterable) {
        for (FaceSticker sticker : iterable) {
            Objects.requireNonNull(sticker.model_offset, "model_offset == null");
        }
    }

    /**
     * Resolves once and caches, including an empty result. The set step removes duplicates and
     * keeps first-seen order, and the returned list is immutable.
     */
    public final List<ActionHint> getActionHints() {
        this.actionHints = FunStickerTemplate.resolveEnumList(this.action_hint, this.actionHints, ActionHint.NONE);
        return this.actionHints;
    }

    /**
     * Holds faceCount entries after loading; when faceCount is zero or negative, none are added.
     */
    public final List<FaceDistortionSticker> getActiveFaceDistortions() {
        return this.activeFaceDistortions;
    }

    public final String getDirectory() {
        return this.directory;
    }

    public final List<StickerEvent> getExtraEvents() {
        // After loadTemplate this is never null; the fallback covers templates not built through
        // it, such as NULL.
        List<StickerEvent> events = this.extra_event != null ? this.extra_event : Collections.emptyList();
        return events;
    }

    public final String getGuid() {
        return this.guid;
    }

    public final List<SceneSticker> getSceneStickers() {
        List<SceneSticker> stickers = this.scene_sticker != null ? this.scene_sticker : Collections.emptyList();
        return stickers;
    }

    public final List<MultiFaceSticker> getSelectedFaceStickers() {
        return this.selectedFaceStickers;
    }

    public final int getVersion() {
        return this.version;
    }

    /**
     * Here n is the face count. Each selected entry gets the distortion linked to its first linked
     * face sticker, or the fallback, and EMPTY pads the rest. Example: faceCount 3 with selected
     * [A, A] and A linked to d gives [d, d, EMPTY].
     */
    private void assignDistortions(FaceDistortionSticker fallback, int n) {
        for (MultiFaceSticker multiFaceSticker : this.selectedFaceStickers) {
            // Use the first distortion linked to one of this entry's face stickers, else the fallback.
            FaceDistortionSticker distortion = fallback;
            Iterator<FaceSticker> iterator = multiFaceSticker.face_sticker.iterator();
            while (iterator.hasNext()) {
                FaceDistortionSticker linked = iterator.next().linkedDistortion;
                if (linked != null) {
                    distortion = linked;
                    break;
                }
            }

            this.activeFaceDistortions.add(distortion);
            --n;
        }

        // selectFaceStickers adds at most n entries, so this pads the list to exactly n for any n
        // of zero or more.
        for (; n > 0; --n) {
            this.activeFaceDistortions.add(FaceDistortionSticker.EMPTY);
        }
    }

    /**
     * After loading, a version 1 or 2 file reports 3, so it always passes this check.
     */
    public final boolean isSupportedVersion() {
        boolean supported = this == NULL || this.version > 0 && this.version <= 5;
        return supported;
    }

    /**
     * The first answer is kept, so changes made after that call are never rechecked.
     */
    public final boolean isValid() {
        if (this.isValidated) {
            return this.isValid;
        }

        boolean valid = this != NULL && this.validate();
        this.isValid = valid;
        this.isValidated = true;
        return valid;
    }

    /**
     * Both overloads do the same lookup; only the argument order differs.
     */
    public static Enum lookupEnum(Enum def, String name) {
        return FunStickerTemplate.lookupEnum2(name, def);
    }

    public static Enum lookupEnum(String name, Enum def) {
        return FunStickerTemplate.lookupEnum2(name, def);
    }

    /**
     * Upper-cases with Locale.US so matching does not depend on the device locale. A null or
     * unknown name is logged and gives def. Example: "always_on" gives ALWAYS_ON, while "blink"
     * against TriggerEvent gives the default. def must not be null, because its class picks the
     * enum.
     */
    private static Enum lookupEnum2(String name, Enum def) {
        try {
            return Enum.valueOf((Class) def.getClass(), name.toUpperCase(Locale.US));
        } catch (Throwable e) {
            Log.println(5, "FunStickerTemplate", "The name doesn't exist in input enum!!! class=" + def.getClass() + ", name=" + name);
            return def;
        }
    }

    /**
     * Compares by identity, which is equality for enum constants.
     */
    public static boolean isDifferentEnum(Enum a, Enum b) {
        return b != a;
    }

    /**
     * Each sticker's anchor list becomes a mutable copy without nulls, or an empty list if it was
     * missing.
     */
    private static void normalizeAnchorPoints(Iterable<FaceSticker> iterable) {
        for (FaceSticker sticker : iterable) {
            sticker.image_anchor_point = sticker.image_anchor_point == null ? Collections.emptyList() : new ArrayList<>(Collections2.filter(sticker.image_anchor_point, Predicates.notNull()));
        }
    }

    /**
     * Returns the cached list when there is one. It gives an empty list for null names and never
     * returns null.
     */
    private static List resolveEnumList(List names, List existing, Enum defaultValue) {
        if (existing != null) {
            return existing;
        }

        if (names == null) {
            return Collections.emptyList();
        }

        // Map names to enum values and drop those that fell back to the default.
        Iterable values = FluentIterable.from(names).transform(EnumFromStringFunction.create(defaultValue)).filter(EnumPredicate.create(defaultValue)).toSet();
        return FluentIterable.from(Iterables.unmodifiableIterable(values)).toList();
    }

    /**
     * Example: hints [MULTIFACE, BLINK] give action_hint_image ["multiface"]. Hints with neither
     * multi-face value give null, overwriting any image hints from the JSON.
     */
    private void upgradeFromVersion2() {
        if (this.version == 2) {
            this.version = 3;
            List hints = FunStickerTemplate.resolveEnumList(this.action_hint, null, ActionHint.NONE);
            if (hints != null) {
                List<String> imageHints = new ArrayList<>();
                for (Object hint : hints) {
                    switch ((ActionHint) hint) {
                        case MULTIFACE: {
                            imageHints.add("multiface");
                            break;
                        }
                        case MULTIFACE3: {
                            imageHints.add("multiface3");
                            break;
                        }
                        default: {
                            continue;
                        }
                    }
                }

                if (imageHints.isEmpty()) {
                    imageHints = null;
                }

                this.action_hint_image = imageHints;
            }
        }
    }

    /**
     * Leaves multi_face_sticker and each entry's face_sticker non-null and free of null elements,
     * as the linking and selection steps require.
     */
    private void normalizeStickers() {
        this.multi_face_sticker = this.multi_face_sticker == null ? Collections.emptyList() : new ArrayList<>(Collections2.filter(this.multi_face_sticker, Predicates.notNull()));
        for (MultiFaceSticker multiFaceSticker : this.multi_face_sticker) {
            multiFaceSticker.face_sticker = multiFaceSticker.face_sticker == null ? Collections.emptyList() : new ArrayList<>(Collections2.filter(multiFaceSticker.face_sticker, Predicates.notNull()));
            FunStickerTemplate.normalizeAnchorPoints(multiFaceSticker.face_sticker);
        }
    }

    /**
     * Walks distortions in file order. Each one claims every still-unclaimed entry that has a face
     * sticker whose file_name equals its reference_sticker_name, so the first distortion to match
     * an entry owns it. Example: d1 matches entries 0 and 1 and d2 matches nothing, so d1 links
     * both and d2 becomes the fallback.
     */
    private FaceDistortionSticker pickFaceDistortion() {
        HashSet<Integer> linkedIndices = new HashSet<>();
        ArrayList<FaceDistortionSticker> unlinked = new ArrayList<>(this.face_distortion);
        Iterator<FaceDistortionSticker> iterator = unlinked.iterator();
        while (iterator.hasNext()) {
            FaceDistortionSticker distortion = iterator.next();
            int index = 0;
            boolean linked = false;
            for (MultiFaceSticker multiFaceSticker : this.multi_face_sticker) {
                if (!linkedIndices.contains(Integer.valueOf(index)) && FunStickerTemplate.linkDistortionToSticker(distortion, multiFaceSticker.face_sticker)) {
                    linkedIndices.add(Integer.valueOf(index));
                    linked = true;
                }

                ++index;
            }

            // Distortions that claimed at least one entry are removed; those left in the list are
            // either unmatched or arrived after their entries were claimed.
            if (linked) {
                iterator.remove();
            }
        }

        // The first distortion not bound to any face sticker becomes the shared fallback.
        FaceDistortionSticker fallback = FaceDistortionSticker.EMPTY;
        if (!unlinked.isEmpty()) {
            fallback = unlinked.get(0);
            // Only the fallback is flagged; EMPTY is returned unflagged when every distortion was
            // linked.
            fallback.selected = true;
        }

        return fallback;
    }

    /**
     * Used when FACE_DISTORTION is not supported. It clears any distortions assigned earlier, so
     * it must run after assignDistortions.
     */
    private void resetFaceDistortions(int faceCount) {
        this.activeFaceDistortions.clear();
        while (faceCount > 0) {
            this.activeFaceDistortions.add(FaceDistortionSticker.EMPTY);
            --faceCount;
        }

        if (!CollectionUtils.isNullOrEmpty(this.selectedFaceStickers)) {
            for (MultiFaceSticker multiFaceSticker : this.selectedFaceStickers) {
                Iterator<FaceSticker> iterator = multiFaceSticker.getFaceStickers().iterator();
                while (iterator.hasNext()) {
                    iterator.next().linkedDistortion = null;
                }
            }
        }
    }

    /**
     * Takes entries in order, each one face_count times, until n faces are covered; face_count 0
     * takes all remaining faces. Example: n 3 with [A(1), B(0)] gives [A, B, B]. With [A(1), C(1)]
     * it gives only [A, C].
     */
    private void selectFaceStickers(int n) {
        for (MultiFaceSticker multiFaceSticker : this.multi_face_sticker) {
            int count = multiFaceSticker.face_count;
            // A face_count of 0 means this entry covers all remaining faces.
            if (count == 0) {
                while (n > 0) {
                    this.selectedFaceStickers.add(multiFaceSticker);
                    --n;
                }

                n = 0;
            } else {
                // A negative face_count skips the entry, because this loop does not run.
                for (; count > 0 && n > 0; --count) {
                    --n;
                    this.selectedFaceStickers.add(multiFaceSticker);
                }
            }

            if (n <= 0) {
                break;
            }
        }
    }

    /**
     * Links only the first matching candidate and stops, so a second sticker with the same file
     * name in that entry stays unlinked.
     */
    private static boolean linkDistortionToSticker(FaceDistortionSticker sticker, Iterable<? extends TriggerableSticker> target) {
        for (TriggerableSticker candidate : target) {
            if (Objects.equals(sticker.reference_sticker_name, candidate.file_name)) {
                candidate.linkedDistortion = sticker;
                return true;
            }
        }

        return false;
    }

    /**
     * Public entry point. It can throw on I/O or parse errors, and it returns an unvalidated
     * template.
     */
    public static FunStickerTemplate parseTemplate(String directory, String fileName, int faceCount) {
        return FunStickerTemplate.loadTemplate(directory, fileName, faceCount, FunStickerTemplate.defaultFeatures);
    }

    /**
     * Touches scene stickers and only the face stickers of selected entries. Only the cached
     * ordinal changes, so trigger_event and toString keep the original name.
     */
    private void disableTriggeredStickers(Collection<Integer> triggerEvents) {
        if (!CollectionUtils.isNullOrEmpty(this.scene_sticker)) {
            Iterator<SceneSticker> iterator = this.scene_sticker.iterator();
            while (iterator.hasNext()) {
                // The ordinal is resolved and cached before the compare, and resetTrigger then
                // overwrites that cache.
                TriggerableSticker sticker = iterator.next();
                if (triggerEvents.contains(Integer.valueOf(sticker.getTriggerEventOrdinal()))) {
                    sticker.resetTrigger();
                }
            }
        }

        if (!CollectionUtils.isNullOrEmpty(this.selectedFaceStickers)) {
            for (MultiFaceSticker multiFaceSticker : this.selectedFaceStickers) {
                Iterator<FaceSticker> iterator = multiFaceSticker.getFaceStickers().iterator();
                while (iterator.hasNext()) {
                    TriggerableSticker sticker = iterator.next();
                    if (triggerEvents.contains(Integer.valueOf(sticker.getTriggerEventOrdinal()))) {
                        sticker.resetTrigger();
                    }
                }
            }
        }
    }

    /**
     * Serializes the whole template with the shared Gson instance, showing the state after
     * loading.
     */
    @Override
    public final String toString() {
        return GsonHolder.gson.toJson(this);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates unchanged.
        throw (T) thrown;
    }

    public enum SupportedFeature {
        FACE_DISTORTION,
        EYE_BLINKING,
        MOUTH;

        /**
         * Returns an array the caller may change without affecting the enum.
         */
        public static SupportedFeature[] copyOfValues() {
            return (SupportedFeature[]) values().clone();
        }
    }

    /**
     * Pairs a trigger with a reaction, each resolved from its string on first use and cached.
     */
    @Gsonlizable
    public static final class StickerEvent {
        private transient Trigger triggerValue;
        private transient Reaction reactionValue;
        String react;
        String trigger;

        private Trigger getTrigger() {
            Trigger cached = triggerValue;
            if (cached != null) {
                return cached;
            }
            // A null or unknown trigger resolves to NONE and is cached, so the lookup and its log
            // run only once.
            return triggerValue = (Trigger) FunStickerTemplate.lookupEnum(trigger, Trigger.NONE);
        }

        private Reaction getReaction() {
            Reaction cached = reactionValue;
            if (cached != null) {
                return cached;
            }
            return reactionValue = (Reaction) FunStickerTemplate.lookupEnum(react, Reaction.NONE);
        }

        public final int getTriggerOrdinal() {
            return getTrigger().ordinal();
        }

        public final int getReactionOrdinal() {
            return getReaction().ordinal();
        }

        /**
         * Both must resolve to something other than NONE.
         */
        public final boolean isEnabled() {
            return getTrigger() != Trigger.NONE && getReaction() != Reaction.NONE;
        }

        @KeepPublicClassMemberNames
        public enum Reaction {
            NONE,
            RESET_LOOK,
            SHIFT_LOOK
        }

        @KeepPublicClassMemberNames
        public enum Trigger {
            NONE,
            BY_MOUTH_OPEN,
            BY_EYE_BLINK
        }
    }

    @Gsonlizable
    public static final class FaceDistortionSticker extends StickerBase {
        /**
         * Shared placeholder that pads per-face distortion lists; every padded slot is this same
         * instance.
         */
        public static final FaceDistortionSticker EMPTY = new FaceDistortionSticker();
        /**
         * Set only on the fallback picked by pickFaceDistortion.
         */
        transient boolean selected;
        /**
         * Matched against face sticker file names by exact equality.
         */
        String reference_sticker_name;

        public FaceDistortionSticker() {
            // The byte value is ignored; StickerBase's only public constructor takes it and
            // delegates to the private no-arg one.
            super((byte) 0);
        }
    }

    @Gsonlizable
    public static final class MultiFaceSticker {
        /**
         * Number of faces this entry covers: 0 means all remaining, and a negative value fails
         * validation.
         */
        int face_count;
        List<FaceSticker> face_sticker;
        String look_guid;

        /**
         * Returns an empty list instead of null.
         */
        public final List<FaceSticker> getFaceStickers() {
            List<FaceSticker> stickers = this.face_sticker;
            if (stickers != null) {
                return stickers;
            }
            return Collections.emptyList();
        }
    }

    @Gsonlizable
    public static final class FaceSticker extends TriggerableSticker {
        List<PointF> image_anchor_point;
        float model_depth_ratio;
        /**
         * Must be non-null for validation to pass.
         */
        PointF model_offset;
        float model_scale_ratio;
        String anchor_type;
        /**
         * -1 marks the value as not yet resolved. A missing or unknown anchor_type resolves to
         * ANCHOR_FACE.
         */
        private transient int anchorTypeOrdinal = -1;

        /**
         * The first call resolves anchor_type and caches the ordinal.
         */
        public final int getAnchorTypeOrdinal() {
            int ordinal = anchorTypeOrdinal;
            if (ordinal < 0) {
                ordinal = ((AnchorType) FunStickerTemplate.lookupEnum(anchor_type, AnchorType.ANCHOR_FACE)).ordinal();
                anchorTypeOrdinal = ordinal;
            }
            return ordinal;
        }

        /** What the sticker's anchor points are matched to; only the face is known here. */
        @KeepPublicClassMemberNames
        public enum AnchorType {
            ANCHOR_FACE
        }
    }

    @Gsonlizable
    public static final class SceneSticker extends TriggerableSticker {
        String align_mode;
        int capInsetBottom;
        int capInsetLeft;
        int capInsetRight;
        int capInsetTop;
        /**
         * -1 marks the value as not yet resolved; a missing or unknown align_mode resolves to
         * ALIGN_STRETCH.
         */
        private transient int alignModeOrdinal = -1;
        String scene_type;
        /**
         * -1 marks the value as not yet resolved. A missing or unknown scene_type resolves to
         * SCENE_FOREGROUND.
         */
        private transient int sceneTypeOrdinal = -1;

        public final int getSceneTypeOrdinal() {
            int ordinal = sceneTypeOrdinal;
            if (ordinal < 0) {
                ordinal = ((SceneType) FunStickerTemplate.lookupEnum(scene_type, SceneType.SCENE_FOREGROUND)).ordinal();
                sceneTypeOrdinal = ordinal;
            }
            return ordinal;
        }

        public final int getAlignModeOrdinal() {
            int ordinal = alignModeOrdinal;
            if (ordinal < 0) {
                ordinal = ((AlignMode) FunStickerTemplate.lookupEnum(align_mode, AlignMode.ALIGN_STRETCH)).ordinal();
                alignModeOrdinal = ordinal;
            }
            return ordinal;
        }

        /** Where the scene sticker is drawn; only over the frame is known here. */
        @KeepPublicClassMemberNames
        public enum SceneType {
            SCENE_FOREGROUND
        }

        @KeepPublicClassMemberNames
        public enum AlignMode {
            ALIGN_STRETCH,
            ALIGN_TOP,
            ALIGN_BOTTOM,
            ALIGN_CENTER
        }
    }

    @Gsonlizable
    public static class TriggerableSticker extends StickerBase {
        /**
         * Set by linkDistortionToSticker and cleared by resetFaceDistortions.
         */
        transient FaceDistortionSticker linkedDistortion;
        String trigger_event;
        /**
         * -1 marks the value as not yet resolved; a missing or unknown trigger_event resolves to
         * ALWAYS_ON.
         */
        private transient int triggerEventOrdinal = -1;

        public TriggerableSticker() {
            super((byte) 0);
        }

        public final int getTriggerEventOrdinal() {
            int ordinal = triggerEventOrdinal;
            if (ordinal < 0) {
                ordinal = ((TriggerEvent) FunStickerTemplate.lookupEnum(trigger_event, TriggerEvent.ALWAYS_ON)).ordinal();
                triggerEventOrdinal = ordinal;
            }
            return ordinal;
        }

        /**
         * Overwrites the cache, so later calls to getTriggerEventOrdinal report ALWAYS_ON whatever
         * trigger_event says.
         */
        public final void resetTrigger() {
            triggerEventOrdinal = TriggerEvent.ALWAYS_ON.ordinal();
        }

        /**
         * trigger_event strings are matched to these names case-insensitively, so renaming a
         * constant changes which JSON values parse.
         */
        @KeepPublicClassMemberNames
        public enum TriggerEvent {
            ALWAYS_ON,
            MOUTH_OPENED_STATE_REPEAT,
            MOUTH_OPENING_EVENT_ONCE,
            MOUTH_CLOSED_STATE_REPEAT,
            MOUTH_CLOSING_EVENT_ONCE,
            EYE_BLINKING_EVENT_ONCE
        }
    }

    @Gsonlizable
    public static class StickerBase {
        String file_name;

        public StickerBase(byte unused) {
            this();
        }

        /**
         * Plain concatenation. Example: "/x/y/" plus "a.png" gives "/x/y/a.png".
         */
        public final String getFilePath(String directory) {
            return new StringBuilder().append(directory).append(file_name).toString();
        }

        private StickerBase() {}
    }

    /**
     * NONE is the default passed to resolveEnumList.
     */
    @KeepPublicClassMemberNames
    public enum ActionHint {
        NONE,
        MOUTH_OPEN,
        MULTIFACE,
        MULTIFACE3,
        BLINK
    }
}
