/*
 * Manages the live sticker being rendered. A StickerSession ties one template to its face
 * decoders, scene decoders and a FaceDistortionHelper. setSticker stops the old session and builds
 * a new one; building it claims native decoder indexes and records each as a bit in decoderMask.
 * release() then packs sticker sizes, anchors and scene layout into arrays, sends them to venus
 * under the shared write lock, switches filter features under filterLock and loads distortion
 * models. setStickerData routes per-frame display and reset flags to the decoders, and cleanup
 * stops the decoders and returns the claimed indexes.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.content.Context;
import android.graphics.PointF;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.torletro.clgpuimage.cosmetic.CLStickerLiveFilter;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class FunStickerHelper {
	public static final class StickerSession {
		/**
		 * One all-false array shared by every invalid or released session, so a write into it
		 * changes what all of them report.
		 */
		private static final boolean[] emptyFlags = new boolean[3];

		/**
		 * Flat list: all stickers of the first selected group come first, then the second group's;
		 * pushToNative depends on this order.
		 */
		private final List<StickerDecoder> faceDecoders = new ArrayList<StickerDecoder>();
		private final FaceDistortionHelper faceHelper;
		private final List<StickerDecoder> sceneDecoders = new ArrayList<StickerDecoder>();
		private final FunStickerTemplate template;
		/**
		 * Set only by releaseAll; once set, getEnabledFlags returns emptyFlags.
		 */
		private boolean released;
		private final FunStickerHelper owner;

		/**
		 * Only decoders whose index equals decoderIndex are touched, and j counts those matches,
		 * so the flag arrays are read by position among the matches. For example, with decoder
		 * indexes [0,0,1,1] and decoderIndex 1, the third decoder reads slot 0 and the fourth
		 * reads slot 1. The reset is applied before update.
		 */
		private static void applyFlags(Iterable<StickerDecoder> decoders, boolean[] reset_decoder, boolean[] enabled, int decoderIndex) {
			int j = 0;
			for (StickerDecoder decoder : decoders) {
				if (decoder.index == decoderIndex) {
					if (reset_decoder[j]) {
						decoder.reset();
					}
					decoder.update(enabled[j]);
					j++;
				}
			}
		}

		/**
		 * Apply a batch of {@link com.torletro.clgpuimage.cosmetic.CLStickerLiveFilter.StickerData StickerData} to native decoders.
		 *
		 * @param dataList a StickerData list
		 */
		public final void updateStickerData(List<CLStickerLiveFilter.StickerData> dataList) {
			// Entry i of dataList drives the face decoders whose index equals i.
			int i = 0;
			for (final CLStickerLiveFilter.StickerData data : dataList) {
				applyFlags(faceDecoders, data.reset_decoder, data.is_face_sticker_displayed, i);
				i++;
			}

			// Scene flags are taken only from the first entry; an empty list throws
			// IndexOutOfBoundsException here.
			CLStickerLiveFilter.StickerData data = dataList.get(0);
			applyFlags(sceneDecoders, data.reset_scene_decoder, data.is_scene_displayed, -1);
		}

		/**
		 * Get the enabled flags. It returns a default false-filled array for an invalid or released template.
		 *
		 * @return the flags.
		 */
		public final boolean[] getEnabledFlags() {
			// Returns faceHelper's own array, so callers see later enable and disable changes to
			// it.
			return template.isValid() && !released ? faceHelper.getEnabledFlags() : emptyFlags;
		}

		/**
		 * The per-face arrays have maxFaceCount rows. Rows beyond the number of selected groups
		 * stay null, and their stickerNum stays 0.
		 */
		public static void pushToNative(StickerSession session) {
			List<StickerDecoder> faceDecoders = session.faceDecoders;
			List<StickerDecoder> sceneDecoders = session.sceneDecoders;
			FunStickerTemplate template = session.template;
			FunStickerHelper owner = session.owner;
			int faceCount = owner.maxFaceCount;
			final int[] stickerNum = new int[faceCount];
			final int[][] imageWidthArray = new int[faceCount][];
			final int[][] imageHeightArray = new int[faceCount][];
			final PointF[][] modelOffsetArray = new PointF[faceCount][];
			final float[][] modelScaleRatioArray = new float[faceCount][];
			final float[][] modelDepthRatioArray = new float[faceCount][];
			final PointF[][][] imageAnchorPointsArray = new PointF[faceCount][][];
			final int[][] imageAnchorNumArray = new int[faceCount][];
			final int[][] imageAnchorTypeArray = new int[faceCount][];
			int i = 0;
			// k walks faceDecoders across all groups in the order setupDecoders appended them.
			// With groups of sizes 2 and 3, sticker 0 of the second group uses decoder k=2.
			int k = 0;
			for (final FunStickerTemplate.MultiFaceSticker multiFaceSticker : template.getSelectedFaceStickers()) {
				final List<FunStickerTemplate.FaceSticker> stickers = multiFaceSticker.getFaceStickers();
				int j = 0;
				int sticker_n = stickers.size();
				imageWidthArray[i] = new int[sticker_n];
				imageHeightArray[i] = new int[sticker_n];
				modelOffsetArray[i] = new PointF[sticker_n];
				modelScaleRatioArray[i] = new float[sticker_n];
				modelDepthRatioArray[i] = new float[sticker_n];
				imageAnchorPointsArray[i] = new PointF[sticker_n][];
				imageAnchorNumArray[i] = new int[sticker_n];
				imageAnchorTypeArray[i] = new int[sticker_n];
				stickerNum[i] = sticker_n;
				while (j < sticker_n) {
					final StickerDecoder decoder = faceDecoders.get(k);
					imageWidthArray[i][j] = decoder.width;
					imageHeightArray[i][j] = decoder.height;
					FunStickerTemplate.FaceSticker sticker = stickers.get(j);
					modelOffsetArray[i][j] = sticker.model_offset;
					modelScaleRatioArray[i][j] = sticker.model_scale_ratio;
					modelDepthRatioArray[i][j] = sticker.model_depth_ratio;
					int size = sticker.image_anchor_point.size();
					// Copies the anchor list into an array of exact size; the same count goes to
					// imageAnchorNumArray.
					imageAnchorPointsArray[i][j] = sticker.image_anchor_point.toArray(new PointF[size]);
					imageAnchorNumArray[i][j] = size;
					imageAnchorTypeArray[i][j] = sticker.getAnchorTypeOrdinal();
					j++;
					k++;
				}
				i++;
			}
			// Scene arrays are parallel to sceneDecoders, which setupDecoders filled in
			// getSceneStickers order.
			final int sceneStickerCount = template.getSceneStickers().size();
			int[] sceneTypeArray = new int[sceneStickerCount];
			int[] sceneWidthArray = new int[sceneStickerCount];
			int[] sceneHeightArray = new int[sceneStickerCount];
			int[] sceneAlignTypeArray = new int[sceneStickerCount];
			int[] sceneInsetTopArray = new int[sceneStickerCount];
			int[] sceneInsetBottomArray = new int[sceneStickerCount];
			for (int n = 0; n < sceneStickerCount; n++) {
				StickerDecoder decoder = sceneDecoders.get(n);
				FunStickerTemplate.SceneSticker sceneSticker = (FunStickerTemplate.SceneSticker) template.getSceneStickers().get(n);
				sceneTypeArray[n] = sceneSticker.getSceneTypeOrdinal();
				sceneWidthArray[n] = decoder.width;
				sceneHeightArray[n] = decoder.height;
				sceneAlignTypeArray[n] = sceneSticker.getAlignModeOrdinal();
				sceneInsetTopArray[n] = sceneSticker.capInsetTop;
				// The bottom inset is stored as an offset from the top: a height of 400 with
				// capInsetBottom 50 gives 350.
				sceneInsetBottomArray[n] = decoder.height - sceneSticker.capInsetBottom;
			}

			// initTestBuffer runs under filterLock before the native sticker info is set.
			synchronized (owner.filterLock) {
				owner.filter.initTestBuffer();
			}
			// All venus calls hold the write lock shared with ApplyEffectCtrl; the finally block
			// releases it even if a native call throws.
			owner.venusWriteLock.lock();
			try {
				owner.venus.SetStickerInfo(imageWidthArray, imageHeightArray, modelOffsetArray, modelScaleRatioArray, modelDepthRatioArray, imageAnchorPointsArray, imageAnchorNumArray, imageAnchorTypeArray, stickerNum, sceneTypeArray, sceneWidthArray, sceneHeightArray, sceneAlignTypeArray, sceneInsetTopArray, sceneInsetBottomArray, sceneStickerCount);
				// Only the first extra event is sent to native.
				if (!template.getExtraEvents().isEmpty()) {
					final FunStickerTemplate.StickerEvent stickerTrigger = (FunStickerTemplate.StickerEvent) template.getExtraEvents().get(0);
					owner.venus.SetEventInfo(stickerTrigger.getTriggerOrdinal(), stickerTrigger.getReactionOrdinal());
				}
			} finally {
				owner.venusWriteLock.unlock();
			}

			synchronized (owner.filterLock) {
				// The sticker feature is on only if there are face decoders, and scene stickers
				// are on only if there are scene decoders.
				owner.filter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.STICKER, !faceDecoders.isEmpty());
				owner.filter.sceneStickerEnabled = !sceneDecoders.isEmpty();
			}

			// Distortion models load last; setupModels catches its own failures and turns the
			// distortion feature off.
			session.faceHelper.setupModels(template);
		}

		/**
		 * Stops the decoders but keeps both lists and the mask, so cleanup can still see that
		 * decoders existed.
		 */
		public final void releaseDecoders() {
			for (StickerDecoder decoder : faceDecoders) {
				decoder.stop();
			}
			for (StickerDecoder decoder : sceneDecoders) {
				decoder.stop();
			}
		}

		/**
		 * Stops and clears both lists and marks the session released. Decoder indexes are not
		 * returned here: the next setupDecoders or cleanup returns them from decoderMask.
		 */
		public static void releaseAll(StickerSession session) {
			for (StickerDecoder decoder : session.faceDecoders) {
				decoder.stop();
			}
			session.faceDecoders.clear();
			for (StickerDecoder decoder : session.sceneDecoders) {
				decoder.stop();
			}
			session.sceneDecoders.clear();
			session.released = true;
		}

		/**
		 * First returns every index left in the owner's mask and zeroes it, then claims a fresh
		 * index per sticker. Face decoders receive (j within the group, group i); scene decoders
		 * receive (j, -1).
		 */
		private void setupDecoders(FunStickerHelper owner) {
			final BaseVenus venus = owner.venus;
			final FaceDistortionHelper faceHelper = this.faceHelper;
			final FunStickerTemplate template = this.template;
			returnDecoderIndexes(venus, FunStickerHelper.getDecoderMask(owner).getAndSet(0));
			int i = 0;
			for (FunStickerTemplate.MultiFaceSticker multiFaceSticker : template.getSelectedFaceStickers()) {
				int j = 0;
				for (FunStickerTemplate.TriggerableSticker surroundSticker : multiFaceSticker.getFaceStickers()) {
					int decoderIndex = venus.getDecoderIndex();
					AtomicInteger mask = FunStickerHelper.getDecoderMask(owner);
					// Bit 1<<decoderIndex records the claim; claiming indexes 0 and 2 gives mask
					// 5.
					mask.set(mask.get() | (1 << decoderIndex));
					faceDecoders.add(new StickerDecoder.MaskStickerDecoder(new StickerDecoder.DecoderParams(owner, faceHelper, surroundSticker, template.getDirectory(), decoderIndex, j, i)));
					j++;
				}
				i++;
			}

			int j = 0;
			for (FunStickerTemplate.TriggerableSticker sceneSticker : template.getSceneStickers()) {
				int decoderIndex = venus.getDecoderIndex();
				AtomicInteger mask = FunStickerHelper.getDecoderMask(owner);
				mask.set(mask.get() | (1 << decoderIndex));
				sceneDecoders.add(new StickerDecoder.ImageStickerDecoder(new StickerDecoder.DecoderParams(owner, faceHelper, sceneSticker, template.getDirectory(), decoderIndex, j, -1)));
				j++;
			}
		}

		/**
		 * Building a session claims decoders at once, recycling the previous session's indexes.
		 */
		private StickerSession(FunStickerTemplate template, FunStickerHelper owner) {
			this.template = template;
			this.owner = owner;
			faceHelper = new FaceDistortionHelper(owner);
			setupDecoders(owner);
		}

		public static FunStickerTemplate getTemplate(StickerSession session) {
			return session.template;
		}
	}

	public static FunStickerHelper create(Context context, BaseVenus engine, CLMakeupLiveFilter filter, Object lock) {
		return new FunStickerHelper(context, engine, filter, lock);
	}

	public static AtomicInteger getDecoderMask(FunStickerHelper helper) {
		return helper.decoderMask;
	}

	/** Returns each decoder index whose bit is set in mask, lowest first. */
	private static void returnDecoderIndexes(BaseVenus venus, int mask) {
		// numberOfTrailingZeros picks the lowest set bit and mask & (mask - 1) clears it. For mask
		// 5, index 0 is returned and the mask becomes 4; then index 2 is returned and the mask
		// becomes 0.
		while (mask != 0) {
			venus.returnDecoderIndex(Integer.numberOfTrailingZeros(mask));
			mask &= mask - 1;
		}
	}

	public final void release() {
		// Pushes the session currently stored in the volatile field to native; it is meant to
		// follow setSticker.
		StickerSession.pushToNative(currentSticker);
	}

	/**
	 * Read once from native; it sizes the distortion helper's arrays and the per-face arrays in
	 * pushToNative.
	 */
	final int maxFaceCount = CUIMakeupLive.GetMaxDetectedFaceCount();

	/**
	 * Bit n is set while the current session holds native decoder index n.
	 */
	private final AtomicInteger decoderMask = new AtomicInteger(0);

	/**
	 * Replaced as a whole by setSticker; volatile so a new session becomes visible to other
	 * threads.
	 */
	private volatile StickerSession currentSticker;

	private Context context;

	final BaseVenus venus;
	final CLMakeupLiveFilter filter;
	final ReentrantReadWriteLock.WriteLock venusWriteLock = ApplyEffectCtrl.VENUS_WRITE_LOCK;
	/**
	 * Supplied by the caller; guards changes to filter state made here.
	 */
	final Object filterLock;

	/**
	 * Set a sticker to render. The current sticker is released first.
	 * After calling this method, call {@link #release()} to push the sticker info to native.
	 *
	 * @param template the template containing the sticker data; if it is invalid, the sticker features are disabled and the NULL template is used.
	 */
	public final void setSticker(FunStickerTemplate template) {
		// Stops the old decoders first; their indexes are returned when the new session's
		// setupDecoders runs.
		StickerSession.releaseAll(currentSticker);

		if (template.isValid()) {
			currentSticker = new StickerSession(template, this);
		} else {
			Log.println(5, TAG, "It's an invalid template. GUID=" + template.getGuid());
			synchronized (filterLock) {
				filter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.STICKER, false);
				filter.sceneStickerEnabled = false;
			}
			// Even for an invalid template a session exists, so currentSticker is never null.
			currentSticker = new StickerSession(FunStickerTemplate.NULL, this);
		}
	}

	public final void setStickerData(List<CLStickerLiveFilter.StickerData> stickerData) {
		currentSticker.updateStickerData(stickerData);
	}

	private static final String TAG = "FunStickerHelper";

	private FunStickerHelper(Context context, BaseVenus engine, CLMakeupLiveFilter filter, Object lock) {
		this.context = context.getApplicationContext();
		venus = engine;
		this.filter = filter;
		filterLock = lock;
		// Starting with the NULL template session lets the other methods use currentSticker
		// without a null check.
		currentSticker = new StickerSession(FunStickerTemplate.NULL, this);
	}

	public final boolean hasValidSticker() {
		return StickerSession.getTemplate(currentSticker).isValid();
	}

	public final FunStickerTemplate getTemplate() {
		return StickerSession.getTemplate(currentSticker);
	}

	public final boolean[] getEnabledFeatures() {
		return currentSticker.getEnabledFlags();
	}

	/** Release all decoders. */
	public final void cleanup() {
		// Stops the decoders, then returns early if both lists are empty, as after an earlier
		// cleanup or releaseAll, leaving the mask untouched.
		currentSticker.releaseDecoders();
		if (currentSticker.faceDecoders.isEmpty() && currentSticker.sceneDecoders.isEmpty()) {
			return;
		}
		// Clears the lists and marks the session released, then returns every claimed index and
		// zeroes the mask.
		StickerSession.releaseAll(currentSticker);
		returnDecoderIndexes(venus, decoderMask.getAndSet(0));
	}
}
