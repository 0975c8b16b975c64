/*
 * Loads a sticker-effect template from a JSON file and turns it into per-face-slot runtime lists.
 * parseTemplate runs a fixed sequence: legacy version upgrades, null-stripping of every list,
 * binding of face distortions to the face stickers they reference, expansion of sticker groups
 * into one entry per slot up to maxFaceCount, then a parallel list of one distortion per slot.
 * Features the caller lacks are then disabled by making dependent stickers always-on or by
 * blanking distortions. The nested types hold parsed elements and lazily turn string fields into
 * enum ordinals through parseEnum, which falls back to a default.
 */
package com.renvivel.perfectlib.ymk.template;

import com.google.common.collect.Collections2;

import java.util.Objects;

import android.graphics.PointF;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.KeepPublicClassMemberNames;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.Log;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import util.CollectionChecks;
import util.ExceptionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@Gsonlizable
public final class FunStickerTemplate {
	private static final String TAG = "FunStickerTemplate";
	/**
	 * Highest accepted version; isVersionInRange allows 1 through this value, so 0, negatives and
	 * anything above it are rejected.
	 */
	public static final int SUPPORTED_VERSION = 5;
	/**
	 * Empty sentinel: isValid always reports false for it while isSupportedVersion reports true,
	 * and getSceneStickers and getExtraEvents turn its null lists into empty ones.
	 */
	public static final FunStickerTemplate NULL = new FunStickerTemplate();
	/**
	 * One entry per filled face slot, built by assignMultiFaceStickers; a group with face_count 2
	 * appears twice as the same object, so a change through one slot shows in the other.
	 */
	private final transient List<MultiFaceSticker> multifaceStickers = new ArrayList<MultiFaceSticker>();
	/**
	 * Parallel to multifaceStickers by slot index and padded with FaceDistortion.NULL up to
	 * maxFaceCount, so slot i's distortion is at index i.
	 */
	private final transient List<FaceDistortion> faceDistortions = new ArrayList<FaceDistortion>();
	/**
	 * parseTemplate sets both folders from the same argument.
	 */
	private transient String rootFolder;
	private transient String resourceFolder;
	/**
	 * Lazily parsed caches of action_hint and action_hint_image; once non-null, toEnumList hands
	 * them back without reparsing.
	 */
	private transient List<ActionHint> actionHints;
	private transient List<ActionHintImage> actionHintImages;
	/**
	 * isValid stores the outcome of validate here on its first call.
	 */
	private boolean isValidated;
	private boolean isValid;
	private String guid;
	private List<String> categories;
	private int version;
	private List<String> action_hint;
	private List<String> action_hint_image;
	/**
	 * Legacy single-face fields; upgradeVersion1 moves them into a one-face MultiFaceSticker.
	 */
	@Deprecated
	private List<FaceSticker> face_sticker;
	@Deprecated
	private String look_guid;
	private String thumbnail;
	private List<SceneSticker> scene_sticker;
	private List<MultiFaceSticker> multi_face_sticker;
	private List<FaceDistortion> face_distortion;
	private List<ExtraEvent> extra_event;

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================
	@KeepPublicClassMemberNames
	public enum ActionHint {
		/**
		 * Constant names are matched against upper-cased template strings, so renaming one stops
		 * existing templates from mapping onto it.
		 */
		NONE, MOUTH_OPEN, MULTIFACE, MULTIFACE3, BLINK
	}

	@KeepPublicClassMemberNames
	public enum ActionHintImage {
		NONE, MULTIFACE, MULTIFACE3
	}

	public enum SupportedFeature {
		/**
		 * parseTemplate disables every constant missing from the caller's supported set.
		 */
		FACE_DISTORTION, EYE_BLINKING, MOUTH
	}

	@Gsonlizable
	public static final class ExtraEvent {
		/**
		 * Raw JSON strings; the transient enums below cache their parsed form, with unknown or
		 * missing names becoming NONE.
		 */
		String trigger;
		String react;
		transient Trigger triggerType;
		transient React reactType;

		@KeepPublicClassMemberNames
		public enum Trigger {
			NONE, BY_MOUTH_OPEN, BY_EYE_BLINK
		}

		@KeepPublicClassMemberNames
		public enum React {
			NONE, RESET_LOOK, SHIFT_LOOK
		}

		private Trigger getTriggerType() {
			if (triggerType == null) {
				triggerType = (Trigger) parseEnum(trigger, Trigger.NONE);
			}
			return triggerType;
		}

		private React getReactType() {
			if (reactType == null) {
				reactType = (React) parseEnum(react, React.NONE);
			}
			return reactType;
		}

		/**
		 * normalizeExtraEvents drops events failing this, so one unknown trigger or react name
		 * removes the whole event.
		 */
		public boolean isEffective() {
			return getTriggerType() != Trigger.NONE && getReactType() != React.NONE;
		}

		/**
		 * Returns an ordinal, so reordering the React or Trigger constants changes the numbers
		 * callers receive.
		 */
		public int getReactEvent() {
			return getReactType().ordinal();
		}

		public int getTriggerEvent() {
			return getTriggerType().ordinal();
		}
	}

	@Gsonlizable
	public static final class MultiFaceSticker {
		/**
		 * 0 makes the group take every remaining face slot; a negative value fails
		 * checkMultiFaceStickers and fills no slot in assignMultiFaceStickers.
		 */
		int face_count;
		List<FaceSticker> face_sticker;
		String look_guid;

		public List<FaceSticker> getFaceStickers() {
			return (face_sticker == null) ? Collections.<FaceSticker>emptyList() : face_sticker;
		}
	}

	@Gsonlizable
	public static class BaseElement {
		String file_name;

		private BaseElement() {
		}

		public String getFileName() {
			return file_name;
		}

		/**
		 * Plain concatenation with no separator added, so the folder must already end with one:
		 * "/a/b/" + "s.png" gives "/a/b/s.png".
		 */
		public String getFilePath(String resourceFolder) {
			return resourceFolder + file_name;
		}
	}

	@Gsonlizable
	public static final class FaceSticker extends BaseSticker {
		float model_scale_ratio;
		float model_depth_ratio;
		List<PointF> image_anchor_point;
		PointF model_offset;

		public List<PointF> getImageAnchorPoint() {
			return image_anchor_point;
		}

		public float getModelDepthRatio() {
			return model_depth_ratio;
		}

		public PointF getModelOffest() {
			return model_offset;
		}

		public float getModelScaleRatio() {
			return model_scale_ratio;
		}
	}

	@Gsonlizable
	public static final class FaceDistortion extends BaseElement {
		/**
		 * Compared by bindFaceDistortion with a face sticker's file_name; a distortion matching no
		 * sticker can become the template's global distortion.
		 */
		String reference_sticker_name;
		/**
		 * Set only by takeGlobalFaceDistortion, never read from the file.
		 */
		transient boolean global;

		/**
		 * Filler shared by every face slot that has no distortion.
		 */
		public static final FaceDistortion NULL = new FaceDistortion();

		/**
		 * True for the distortion that is not bound to any face sticker.
		 */
		public boolean isGlobal() {
			return global;
		}
	}

	@Gsonlizable
	public static final class SceneSticker extends BaseSticker {
		public static final int FACE_INDEX = -1;
		String align_mode;
		int capInsetTop, capInsetLeft, capInsetBottom, capInsetRight;
		private transient int alignModeIndex = -1;

		@KeepPublicClassMemberNames
		public enum AlignMode {
			ALIGN_STRETCH, ALIGN_TOP, ALIGN_BOTTOM, ALIGN_CENTER
		}

		/**
		 * Parses align_mode once and caches its ordinal; a missing or unknown name gives
		 * ALIGN_STRETCH, ordinal 0.
		 */
		public final int getAlignMode() {
			if (alignModeIndex < 0) {
				alignModeIndex = parseEnum(align_mode, AlignMode.ALIGN_STRETCH).ordinal();
			}
			return alignModeIndex;
		}

		public final int getCapInsetBottom() {
			return capInsetBottom;
		}

		public final int getCapInsetTop() {
			return capInsetTop;
		}
	}

	@Gsonlizable
	public static class BaseSticker extends BaseElement {
		String trigger_event;
		/**
		 * -1 means not yet parsed; makeAlwaysOn writes this cache directly, so trigger_event keeps
		 * the string as read and is never reparsed afterwards.
		 */
		private transient int triggerEventIndex = -1;
		/**
		 * Bound by bindFaceDistortion, otherwise null; resetFaceDistortions clears it again.
		 */
		transient FaceDistortion faceDistortion;

		public BaseSticker() {
			super();
		}

		@KeepPublicClassMemberNames
		public enum TriggerEvent {
			/**
			 * getTriggerEvent returns these ordinals and parseTemplate collects them for
			 * unsupported features, so their order matters.
			 */
			ALWAYS_ON, MOUTH_OPENED_STATE_REPEAT, MOUTH_OPENING_EVENT_ONCE, MOUTH_CLOSED_STATE_REPEAT, MOUTH_CLOSING_EVENT_ONCE, EYE_BLINKING_EVENT_ONCE
		}

		/**
		 * True only for the three *_ONCE events; ALWAYS_ON and the *_STATE_REPEAT events give
		 * false.
		 */
		public final boolean isTriggerEventDisplayOnce() {
			final int triggerEvent = getTriggerEvent();
			return triggerEvent == TriggerEvent.EYE_BLINKING_EVENT_ONCE.ordinal() || triggerEvent == TriggerEvent.MOUTH_OPENING_EVENT_ONCE.ordinal() || triggerEvent == TriggerEvent.MOUTH_CLOSING_EVENT_ONCE.ordinal()
					;
		}

		public void makeAlwaysOn() {
			triggerEventIndex = TriggerEvent.ALWAYS_ON.ordinal();
		}

		public FaceDistortion getFaceDistortion() {
			return faceDistortion;
		}

		public final int getTriggerEvent() {
			if (triggerEventIndex < 0) {
				triggerEventIndex = parseEnum(trigger_event, TriggerEvent.ALWAYS_ON).ordinal();
			}
			return triggerEventIndex;
		}
	}

	private static <T extends Enum<T>> T parseEnumSafe(final String name, final T defaultValue) {
		// Locale.US upper-casing maps "mouth_open" to MOUTH_OPEN whatever the device locale; a
		// null name fails in toUpperCase and an unknown one in valueOf, and both are caught and
		// answered with defaultValue.
		try {
			return (T) Enum.valueOf((Class) defaultValue.getClass(), name.toUpperCase(Locale.US));
		} catch (final Throwable e) {
			Log.w(TAG, "The name doesn't exist in input enum!!! class=" + defaultValue.getClass() + ", name=" + name);
			return defaultValue;
		}
	}

	public static FunStickerTemplate parseTemplate(final String resourceFolder, final String templateName, final int maxFaceCount, final Iterable<SupportedFeature> supportedFeatures) {
		// try-with-resources closes the stream whether parsing succeeds or throws.
		try (final FileInputStream templateStream = new FileInputStream(new File(resourceFolder, templateName))) {
			final FunStickerTemplate newTemplate = json.JsonUtils.fromJson(templateStream, FunStickerTemplate.class);
			Preconditions.checkNotNull(newTemplate, "parsed template is null!!! folder=" + resourceFolder);
			Log.i(TAG, "parseTemplate folder=" + resourceFolder);
			newTemplate.setRootFolder(resourceFolder);
			newTemplate.setResourceFolder(resourceFolder);
			// Upgrades must precede normalizeLists, since version 1 templates only get a
			// multi_face_sticker list here, which normalization then filters.
			newTemplate.upgradeLegacy();
			// Every later step iterates face_distortion, multi_face_sticker and their face_sticker
			// lists without null checks, so this must come first.
			newTemplate.normalizeLists();
			// Binds referenced distortions onto face stickers, which assignFaceDistortions reads,
			// so it must come before that call; the returned leftover serves slots whose group has
			// none.
			final FaceDistortion globalFaceDistortion = newTemplate.takeGlobalFaceDistortion();
			// Fills multifaceStickers, which assignFaceDistortions and applyTriggerEvents both
			// iterate.
			newTemplate.assignMultiFaceStickers(maxFaceCount);
			newTemplate.assignFaceDistortions(globalFaceDistortion, maxFaceCount);
			newTemplate.normalizeExtraEvents();

			// Collects the TriggerEvent ordinals belonging to features absent from
			// supportedFeatures.
			final Collection<Integer> triggerEvents = Lists.b();
			for (final SupportedFeature supportedFeature : SupportedFeature.values()) {
				// Supported features need no change. E.g. supportedFeatures {MOUTH} still collects
				// EYE_BLINKING_EVENT_ONCE and resets face distortions.
				if (Iterables.contains(supportedFeatures, supportedFeature)) {
					continue;
				}
				switch (supportedFeature) {
					case EYE_BLINKING: {
						triggerEvents.add(BaseSticker.TriggerEvent.EYE_BLINKING_EVENT_ONCE.ordinal());
						break;
					}
					case MOUTH: {
						triggerEvents.add(BaseSticker.TriggerEvent.MOUTH_CLOSED_STATE_REPEAT.ordinal());
						triggerEvents.add(BaseSticker.TriggerEvent.MOUTH_CLOSING_EVENT_ONCE.ordinal());
						triggerEvents.add(BaseSticker.TriggerEvent.MOUTH_OPENED_STATE_REPEAT.ordinal());
						triggerEvents.add(BaseSticker.TriggerEvent.MOUTH_OPENING_EVENT_ONCE.ordinal());
						break;
					}
					case FACE_DISTORTION: {
						// Without face distortion support, replaces all per-face distortions with
						// NULL placeholders and unbinds them from face stickers, keeping one entry per face.
						newTemplate.resetFaceDistortions(maxFaceCount);
						break;
					}
				}
			}

			if (!CollectionChecks.isEmpty(triggerEvents)) {
				// Stickers waiting on an event of an unsupported feature are switched to always-on.
				newTemplate.applyTriggerEvents(triggerEvents);
			}
			return newTemplate;

		} catch (final Throwable e) {
			Log.e(TAG, "parseTemplate folder=" + resourceFolder, e);
			// Any failure, such as a missing file, bad JSON or a null parse result, is logged with
			// the folder and the value from ExceptionUtils.propagate is thrown, so no half-built
			// template is returned.
			throw ExceptionUtils.propagate(e);
		}
	}

	/**
	 * Leaves exactly maxFaceCount entries, or none when it is zero or negative.
	 */
	private void resetFaceDistortions(final int maxFaceCount) {
		faceDistortions.clear();
		for (int i = maxFaceCount; i > 0; --i) {
			faceDistortions.add(FaceDistortion.NULL);
		}
		if (!CollectionChecks.isEmpty(multifaceStickers)) {
			for (final MultiFaceSticker multiFaceSticker : multifaceStickers) {
				for (final FaceSticker faceSticker : multiFaceSticker.getFaceStickers()) {
					faceSticker.faceDistortion = null;
				}
			}
		}
	}

	/**
	 * Each slot gets the distortion bound to the first face sticker of its group that has one,
	 * else the global one, which may be NULL; NULL then pads the free slots. E.g. maxFaceCount 3
	 * with slots [A, B, B], only B's sticker bound to D, gives [global, D, D]; slots [A] alone
	 * give [global, NULL, NULL].
	 */
	private void assignFaceDistortions(final FaceDistortion globalFaceDistortion, int maxFaceCount) {
		for (final MultiFaceSticker multiFaceSticker : multifaceStickers) {
			FaceDistortion distortion = globalFaceDistortion;
			for (final FaceSticker faceSticker : multiFaceSticker.face_sticker) {
				if (null != faceSticker.faceDistortion) {
					distortion = faceSticker.faceDistortion;
					break;
				}
			}
			faceDistortions.add(distortion);
			--maxFaceCount;
		}
		for (int i = maxFaceCount; i > 0; --i) {
			faceDistortions.add(FaceDistortion.NULL);
		}
	}

	/**
	 * Example: maxFaceCount 3 with groups of face_count 1 then 0: the first adds A once, leaving
	 * 2, the second takes both, giving [A, B, B]; the break skips any further groups.
	 */
	private void assignMultiFaceStickers(int maxFaceCount) {
		for (final MultiFaceSticker multiFaceSticker : multi_face_sticker) {
			int faceCount = multiFaceSticker.face_count;
			// A face count of 0 takes all remaining faces.
			if (faceCount == 0) {
				faceCount = maxFaceCount;
			}
			while (faceCount > 0 && maxFaceCount > 0) {
				--maxFaceCount;
				--faceCount;
				multifaceStickers.add(multiFaceSticker);
			}
			if (maxFaceCount <= 0) {
				break;
			}
		}
	}

	/**
	 * A distortion binds to every unclaimed group holding a sticker whose file_name equals its
	 * reference_sticker_name, and a group is claimed at most once. Distortions that bound nothing
	 * stay in the working copy and the first becomes global, else NULL is returned. E.g. D1
	 * referencing "a.png" and D2 referencing "z.png", with two groups holding "a.png": D1 claims
	 * both, D2 is returned. face_distortion itself is not modified.
	 */
	private FaceDistortion takeGlobalFaceDistortion() {
		final Set<Integer> bindedMultiFaceSticker = new HashSet<Integer>();
		final List<FaceDistortion> faceDistortions = new ArrayList<FaceDistortion>(face_distortion);
		for (final Iterator<FaceDistortion> iterator = faceDistortions.iterator(); iterator.hasNext(); ) {
			final FaceDistortion faceDistortion = iterator.next();
			boolean bind = false;
			int i = 0;
			for (final MultiFaceSticker face : multi_face_sticker) {
				if (!bindedMultiFaceSticker.contains(i) && bindFaceDistortion(faceDistortion, face.face_sticker)) {
					bindedMultiFaceSticker.add(i);
					bind = true;
				}
				++i;
			}
			if (bind) {
				iterator.remove();
			}
		}
		FaceDistortion globalFaceDistortion = FaceDistortion.NULL;
		if (!faceDistortions.isEmpty()) {
			globalFaceDistortion = faceDistortions.get(0);
			globalFaceDistortion.global = true;
		}
		return globalFaceDistortion;
	}

	/**
	 * Reference comparison suffices because each enum constant exists once.
	 */
	public static boolean isDifferentEnum(final Enum<?> baseEnum, final Enum<?> otherEnum) {
		return otherEnum != baseEnum;
	}

	public static Enum parseEnum(final String name, final Enum defaultValue) {
		return parseEnumSafe(name, defaultValue);
	}

	/**
	 * Same as {@link #parseEnum(String, Enum)} with the arguments swapped.
	 */
	public static Enum parseEnumReversed(final Enum defaultValue, final String name) {
		return parseEnumSafe(name, defaultValue);
	}

	private void setRootFolder(final String rootFolder) {
		this.rootFolder = file.FolderPaths.normalize(rootFolder);
	}

	private void setResourceFolder(final String resourceFolder) {
		this.resourceFolder = file.FolderPaths.normalize(resourceFolder);
	}

	/**
	 * Throws IllegalArgumentException for versions outside 1..SUPPORTED_VERSION; validate catches
	 * it.
	 */
	private void checkVersion() {
		Preconditions.checkArgument(isSupportedVersion(), "Unsupported version!!! version=%d, SUPPORTED_VERSION=%d", version, SUPPORTED_VERSION);
	}

	private void checkGuid() {
		if (TextUtils.isEmpty(guid)) {
			throw new NullPointerException("GUID is empty or null string.");
		}
	}

	private static void checkFileNames(final Iterable<? extends BaseElement> baseElements) {
		for (final BaseElement baseElement : baseElements) {
			if (TextUtils.isEmpty(baseElement.file_name)) {
				throw new NullPointerException("file_name is empty or null string.");
			}
		}
	}

	/**
	 * model_offset has no default, so a face sticker without one is rejected.
	 */
	private static void checkModelOffsets(final Iterable<FaceSticker> faceStickers) {
		for (final FaceSticker faceSticker : faceStickers) {
			Preconditions.checkNotNull(faceSticker.model_offset, "model_offset == null");
		}
	}

	/**
	 * Iterates the raw groups rather than the per-slot expansion, so each group is checked once.
	 */
	private void checkMultiFaceStickers() {
		for (final MultiFaceSticker multiFaceSticker : multi_face_sticker) {
			if (multiFaceSticker.face_count < 0)
				throw new IllegalArgumentException("face_count < 0");
			checkFileNames(multiFaceSticker.face_sticker);
			checkModelOffsets(multiFaceSticker.face_sticker);
		}
	}

	/**
	 * Stops at the first failing check; any exception is logged and becomes false, including a
	 * null list on a template whose lists were never normalized.
	 */
	private boolean validate() {
		try {
			checkGuid();
			checkVersion();
			checkFileNames(scene_sticker);
			checkMultiFaceStickers();
			return true;
		} catch (final Throwable e) {
			Log.w(TAG, "Template validate failed.", e);
		}
		return false;
	}

	/**
	 * A null anchor list becomes an immutable empty list; otherwise null points are dropped into a
	 * fresh ArrayList.
	 */
	private static void normalizeAnchorPoints(final Iterable<FaceSticker> multiFaceSticker) {
		for (final FaceSticker faceSticker : multiFaceSticker) {
			if (faceSticker.image_anchor_point == null) {
				faceSticker.image_anchor_point = Collections.emptyList();
				continue;
			}
			faceSticker.image_anchor_point = new ArrayList<PointF>(Collections2.filter(faceSticker.image_anchor_point, Predicates.notNull()));
		}
	}

	/**
	 * Null lists become immutable empty lists, so nothing may be added to them later; others are
	 * copied with null entries removed, the pattern repeated for distortions, groups and their
	 * face stickers.
	 */
	private void normalizeSceneStickers() {
		if (scene_sticker == null) {
			scene_sticker = Collections.emptyList();
		} else {
			scene_sticker = new ArrayList<SceneSticker>(Collections2.filter(scene_sticker, Predicates.notNull()));
		}
	}

	private void normalizeFaceDistortions() {
		if (face_distortion == null) {
			face_distortion = Collections.emptyList();
		} else {
			face_distortion = new ArrayList<FaceDistortion>(Collections2.filter(face_distortion, Predicates.notNull()));
		}
	}

	private void normalizeMultiFaceStickers() {
		if (multi_face_sticker == null) {
			multi_face_sticker = Collections.emptyList();
		} else {
			multi_face_sticker = new ArrayList<FunStickerTemplate.MultiFaceSticker>(Collections2.filter(multi_face_sticker, Predicates.notNull()));
		}
		for (final MultiFaceSticker multiFaceSticker : multi_face_sticker) {
			if (multiFaceSticker.face_sticker == null) {
				multiFaceSticker.face_sticker = Collections.emptyList();
			} else {
				multiFaceSticker.face_sticker = new ArrayList<FaceSticker>(Collections2.filter(multiFaceSticker.face_sticker, Predicates.notNull()));
			}
			normalizeAnchorPoints(multiFaceSticker.face_sticker);
		}
	}

	private void normalizeLists() {
		normalizeSceneStickers();
		normalizeFaceDistortions();
		normalizeMultiFaceStickers();
	}

	private void normalizeExtraEvents() {
		if (extra_event == null) {
			extra_event = Collections.emptyList();
		} else {
			// Predicates.and tests in order and stops at the first false, so isEffective never
			// sees a null entry.
			extra_event = new ArrayList<ExtraEvent>(Collections2.filter(extra_event, Predicates.and(Predicates.notNull(), new Predicate() {
				@Override
				public boolean apply(final Object extraEvent) {
					return ((ExtraEvent) extraEvent).isEffective();
				}
			})));
		}
	}

	/**
	 * Stickers repeated across face slots are visited more than once, which is harmless because
	 * makeAlwaysOn only overwrites the cached index.
	 */
	private void applyTriggerEvents(final Collection<Integer> triggerEvents) {
		if (!CollectionChecks.isEmpty(scene_sticker)) {
			for (final SceneSticker sticker : scene_sticker) {
				if (triggerEvents.contains(sticker.getTriggerEvent())) {
					sticker.makeAlwaysOn();
				}
			}
		}
		if (!CollectionChecks.isEmpty(multifaceStickers)) {
			for (final MultiFaceSticker faceSticker : multifaceStickers) {
				for (final FaceSticker sticker : faceSticker.getFaceStickers()) {
					if (triggerEvents.contains(sticker.getTriggerEvent())) {
						sticker.makeAlwaysOn();
					}
				}
			}
		}
	}

	/**
	 * Replaces any multi_face_sticker from the file with one group built from the legacy fields,
	 * and bumps the version so upgradeVersion2 applies next.
	 */
	private void upgradeVersion1() {
		if (version == 1) {
			version = 2;
			multi_face_sticker = new ArrayList<FunStickerTemplate.MultiFaceSticker>();
			final MultiFaceSticker multiFaceSticker = new MultiFaceSticker();
			multiFaceSticker.face_count = 1;
			multiFaceSticker.look_guid = look_guid;
			multiFaceSticker.face_sticker = face_sticker;
			multi_face_sticker.add(multiFaceSticker);
		}

	}

	private void upgradeVersion2() {
		if (version == 2) {
			version = 3;
			// A missing action_hint gives an empty list here, so action_hint_image ends up null.
			final List<ActionHint> hints = toEnumList(action_hint, null, ActionHint.NONE);
			if (hints != null) {
				final List<String> newActionHintImage = new ArrayList<String>();
				// Only MULTIFACE and MULTIFACE3 carry over, in lower case; parseEnumSafe
				// upper-cases them back to ActionHintImage constants.
				for (final ActionHint hint : hints) {
					switch (hint) {
						case MULTIFACE: {
							newActionHintImage.add("multiface");
							break;
						}
						case MULTIFACE3: {
							newActionHintImage.add("multiface3");
							break;
						}
						default: {
							break;
						}
					}
				}
				// Overwrites any action_hint_image the file already had.
				action_hint_image = (newActionHintImage.isEmpty()) ? null : newActionHintImage;
			}
		}
	}

	/**
	 * Chained so a version 1 template passes through both steps and ends at version 3; other
	 * versions stay unchanged.
	 */
	private void upgradeLegacy() {
		upgradeVersion1();
		upgradeVersion2();
	}

	private static boolean isVersionInRange(final int version) {
		return (version > 0) && (version <= SUPPORTED_VERSION);
	}

	public static boolean isNotEmpty(final String string) {
		return !TextUtils.isEmpty(string);
	}

	/**
	 * A non-null actionHints is returned as is, which is how the getters cache; null strings give
	 * an immutable empty list. Otherwise the function parses each string with defaultValue as
	 * fallback, and the predicate accepts only values differing from it, so unknown names and ones
	 * naming the default, such as "none", are both rejected.
	 */
	public static <T extends Enum<T>> List<T> toEnumList(final List<String> actionHintStr, final List<T> actionHints, final T defaultValue) {
		if (actionHints != null) {
			return actionHints;
		}
		if (actionHintStr == null) {
			return Collections.emptyList();
		}
		return FluentIterable.p(actionHintStr).v(new Function<String, T>() {
			@Override
			public T apply(final String actionHintStr) {
				return (T) parseEnumReversed(defaultValue, actionHintStr);
			}
		}).n(new Predicate<T>() {
			@Override
			public boolean apply(final T hint) {
				return isDifferentEnum(defaultValue, hint);
			}
		}).d(2).t();
	}

	/**
	 * Stops at the first sticker whose file_name equals reference_sticker_name and overwrites any
	 * earlier binding there; Objects.equals lets a null reference name match a null file_name.
	 */
	private static boolean bindFaceDistortion(final FaceDistortion faceDistortion, final Iterable<? extends BaseSticker> faceStickers) {
		for (final BaseSticker faceSticker : faceStickers) {
			if (Objects.equals(faceDistortion.reference_sticker_name, faceSticker.file_name)) {
				faceSticker.faceDistortion = faceDistortion;
				return true;
			}
		}
		return false;
	}

	// ===========================================================
	// Getters
	// ===========================================================
	public String getGuid() {
		return guid;
	}

	public String getRootFolder() {
		return rootFolder;
	}

	public int getVersion() {
		return version;
	}

	public final List<ActionHint> getActionHints() {
		// After the first call, toEnumList returns the cached list directly.
		return (actionHints = toEnumList(action_hint, actionHints, ActionHint.NONE));
	}

	public final ActionHintImage getActionHintImages() {
		final ActionHintImage defaultActionHintImage = ActionHintImage.NONE;
		// Only the first parsed image hint counts; an empty result yields NONE.
		return !(actionHintImages = toEnumList(action_hint_image, actionHintImages, defaultActionHintImage)).isEmpty() ? actionHintImages.get(0) : defaultActionHintImage;
	}

	/**
	 * Computed once; later changes to the template do not update the result.
	 */
	public boolean isValid() {
		if (isValidated) {
			return isValid;
		}
		isValid = this != NULL && validate();
		isValidated = true;
		return isValid;
	}

	public boolean isSupportedVersion() {
		// NULL counts as supported even though its version is 0.
		return this == NULL || isVersionInRange(version);
	}

	public List<ExtraEvent> getExtraEvents() {
		return (extra_event == null) ? Collections.<ExtraEvent>emptyList() : extra_event;
	}

	public List<SceneSticker> getSceneStickers() {
		return (scene_sticker == null) ? Collections.<SceneSticker>emptyList() : scene_sticker;
	}

	public List<FaceDistortion> getFaceDistortions() {
		return faceDistortions;
	}

	public List<MultiFaceSticker> getMultifaceStickers() {
		return multifaceStickers;
	}

	public boolean hasScene() {
		return !CollectionChecks.isEmpty(scene_sticker);
	}

	@Override
	public String toString() {
		return json.JsonUtils.gson.toJson(this);
	}
}
