package com.renvivel.perfectlib.makeupcam.camera;

import android.text.TextUtils;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFaceDistortionFilter;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.engine.MutableInteger;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import com.google.common.io.Files;

/**
 * Provide setup and control functions for face distortion stickers.
 */
final class FaceDistortionHelper {
	/** Model file source. */
	public static final class ModelSource {
		/** Absolute path to the model file. */
		final String path;
		/** If true, the distortion stays enabled and cannot be toggled; otherwise it starts enabled and can be toggled. */
		final boolean enabled;

		/**
		 * Empty path makes mapModelFile return null, so this placeholder leaves its face disabled
		 * and unmodifiable while keeping its position in the list.
		 */
		public ModelSource() {
			this("", true);
		}

		/**
		 * When enabled is true the face gets a fixed state; when false it gets a mutable state.
		 * Both start enabled (see loadModels).
		 */
		public ModelSource(String path, boolean enabled) {
			this.path = path;
			this.enabled = enabled;
		}
	}

	/** Enabled state of the distortion on a single face. */
	public abstract static class FaceState {
		public static final class MutableFaceState extends FaceState {
			private boolean enabled;

			private MutableFaceState(boolean enabled) {
				this.enabled = enabled;
			}

			@Override
			public final void setEnabled(boolean enabled) {
				this.enabled = enabled;
			}

			@Override
			public final boolean isEnabled() {
				return enabled;
			}
		}

		public static final class FixedFaceState extends FaceState {
			private final boolean enabled;

			private FixedFaceState(boolean enabled) {
				this.enabled = enabled;
			}

			/**
			 * Ignores the request, so a fixed face keeps its initial state.
			 */
			@Override
			public final void setEnabled(boolean enabled) {}

			@Override
			public final boolean isEnabled() {
				return enabled;
			}
		}

		/**
		 * modifiable selects MutableFaceState; otherwise the state is frozen at the given value.
		 */
		public static FaceState createState(boolean modifiable, boolean enabled) {
			return modifiable ? new MutableFaceState(enabled) : new FixedFaceState(enabled);
		}

		/**
		 * @return whether the distortion of this face is enabled.
		 */
		public abstract boolean isEnabled();

		public abstract void setEnabled(boolean enabled);

		private FaceState() {}
	}

	/** Mapping a single file. Never throws exception. */
	private static ByteBuffer mapModelFile(ModelSource modelSource) {
		String path = modelSource.path;
		// An empty or null path means no model for this face; no file is touched.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		try {
			return Files.map(new File(path));
		} catch (Throwable ignored) {
			Log.d("FaceDistortionHelper", "Files.map() failed.", ignored);
			return null;
		}
	}

	/**
	 * Get the intermediate size from Venus, also known as the size of byte array which the face
	 * distortion models loads the model data to.
	 *
	 * @return the intermediate size.
	 * @throws RuntimeException if Venus call failed.
	 */
	private int getIntermediateSize() {
		MutableInteger intermediateSize = new MutableInteger();
		// Every native call in this class is made under the shared write lock.
		helper.venusWriteLock.lock();
		try {
			if (!helper.venus.GetFaceDistortionIntermediateSize(intermediateSize)) {
				throw new RuntimeException("get intermediate size failed");
			}
		} finally {
			helper.venusWriteLock.unlock();
		}
		return intermediateSize.value;
	}

	/** Send the current enabled states to the makeup live. */
	private void applyEnabledFlags() {
		// faceStates entries stay null until loadModels or the setupModels failure path fills
		// them, so enableFace, disableFace and this method must not run before setupModels.
		for (int i = 0; i < modelCount; i++) {
			enabledFlags[i] = faceStates[i].isEnabled();
		}
		synchronized (helper.filterLock) {
			// The filter has three distortion filters; flags for faces beyond index 2 are kept but
			// never sent.
			for (int i = 0, n = Math.min(3, enabledFlags.length); i < n; i++) {
				CLMakeupLiveFaceDistortionFilter distortionFilter = helper.filter.faceDistortionFilters[i];
				boolean enabled = enabledFlags[i];
				synchronized (distortionFilter.stateLock) {
					distortionFilter.enabled = enabled;
				}
			}
		}
	}

	private final boolean[] enabledFlags;
	private final FaceState[] faceStates;
	private final int modelCount;
	private final FunStickerHelper helper;

	/**
	 * Enable the effect of a specific face.
	 *
	 * @param faceIndex the index of the face.
	 */
	public final void enableFace(int faceIndex) {
		// faceIndex must be below maxFaceCount. A fixed face ignores this call, but the flags are
		// still re-sent.
		faceStates[faceIndex].setEnabled(true);
		applyEnabledFlags();
	}

	/**
	 * Disable the effect of a specific face.
	 *
	 * @param faceIndex the index of the face.
	 */
	public final void disableFace(int faceIndex) {
		faceStates[faceIndex].setEnabled(false);
		applyEnabledFlags();
	}

	/**
	 * For the given {@link FunStickerTemplate FunStickerTemplate}, load models of the active face distortions,
	 * and set the proper enabled flags. If the method failed, all models will be marked as invalid and
	 * the corresponding distortion will be disabled.
	 *
	 * @param template the template.
	 * @see #loadModels(java.util.List)
	 */
	public final void setupModels(FunStickerTemplate template) {
		try {
			final List<ModelSource> models = new ArrayList<ModelSource>();
			// Empty or file-less stickers still add a placeholder, so list position keeps matching
			// face index.
			for (FunStickerTemplate.FaceDistortionSticker sticker : template.getActiveFaceDistortions()) {
				if (sticker != FunStickerTemplate.FaceDistortionSticker.EMPTY && !TextUtils.isEmpty(sticker.file_name)) {
					String modelPath = sticker.getFilePath(template.getDirectory());
					boolean enabled = sticker.selected;
					models.add(new ModelSource(modelPath, enabled));
				} else {
					models.add(new ModelSource());
				}
			}

			// loadModels reads maxFaceCount entries by position. A shorter list throws, and the
			// exception lands in the catch below.
			loadModels(models);
			applyEnabledFlags();
			helper.filter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.FACE_DISTORTION, true);
		} catch (Throwable e) {
			Log.error("FaceDistortionHelper", "setupModel failed", e);
			for (int i = 0; i < modelCount; i++) {
				faceStates[i] = FaceState.createState(false, false);
			}
			applyEnabledFlags();
			helper.filter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.FACE_DISTORTION, false);
		}
	}

	/**
	 * Load models from files, specifically, setup buffers to native and then transfer them to the makeup live.
	 * For multiple faces, the nth model will be bound to the nth face.
	 * <p/>
	 * All models should be specified. If you want some faces without effect, specify empty model source
	 * at the correct position.
	 * <p/>
	 * The faces where no model has been set will be disabled and considered as unmodifiable.
	 *
	 * @param modelSources a list of model sources. The size of the list should be equal to
	 * {@link CUIMakeupLive#GetMaxDetectedFaceCount()}.
	 * @throws IllegalArgumentException if the argument is an empty list.
	 * @throws IllegalStateException if no valid model buffer has been set.
	 * @throws RuntimeException if Venus call failed.
	 */
	private void loadModels(List<ModelSource> modelSources) {
		if (modelSources.isEmpty()) {
			throw new IllegalArgumentException("empty list");
		}

		boolean all_buffers_are_null = true;

		// Queried once; each face then gets its own buffer of this size.
		final int intermediateSize = getIntermediateSize();
		for (int i = 0; i < modelCount; i++) {
			ByteBuffer modelBuffer = mapModelFile(modelSources.get(i));
			if (modelBuffer != null) {
				// A source flagged enabled becomes a fixed state. Every loaded face starts enabled
				// either way.
				faceStates[i] = FaceState.createState(!modelSources.get(i).enabled, /* enabled */true);
				// A fresh buffer per face, because the native call fills it with that face's maps.
				final byte[] intermediateBuffer = new byte[intermediateSize];
				helper.venusWriteLock.lock();
				try {
					helper.venus.SetFaceDistortionModel(modelBuffer, intermediateBuffer, i);
				} finally {
					helper.venusWriteLock.unlock();
				}
				// Copy the two maps of the intermediate buffer into the live filter; index -1 sets the shared maps.
				CLMakeupLiveFilter filter = helper.filter;
				if (i >= -1 && i < 3) {
					synchronized (filter.faceDistortionLock) {
						// If the filter is not ready, the model is still set natively, but no maps
						// are copied to the filter.
						if (filter.faceDistortionReady) {
							if (i == -1) {
								filter.sharedDistortionMapX = null;
								filter.sharedDistortionMapY = null;
								for (int face = 0; face < 3; face++) {
									filter.faceDistortionMapsX[face] = null;
									filter.faceDistortionMapsY[face] = null;
								}
								int gridSize = filter.distortionMapWidth * filter.distortionMapHeight;
								int mapBytes = gridSize << 2;
								if (intermediateSize >= gridSize << 3) {
									if (filter.sharedDistortionMapX == null || filter.sharedDistortionMapX.capacity() != mapBytes) {
										filter.sharedDistortionMapX = ByteBuffer.allocate(mapBytes);
									}
									if (filter.sharedDistortionMapY == null || filter.sharedDistortionMapY.capacity() != mapBytes) {
										filter.sharedDistortionMapY = ByteBuffer.allocate(mapBytes);
									}
									filter.sharedDistortionMapX.clear();
									filter.sharedDistortionMapX.put(intermediateBuffer, 0, mapBytes);
									filter.sharedDistortionMapX.position(0);
									filter.sharedDistortionMapY.clear();
									filter.sharedDistortionMapY.put(intermediateBuffer, mapBytes, mapBytes);
									filter.sharedDistortionMapY.position(0);
									filter.sharedDistortionMapReady = true;
									for (int face = 0; face < 3; face++) {
										filter.faceDistortionMapUsed[face] = false;
										filter.faceDistortionFilters[face].markDirty();
									}
								}
							} else {
								filter.resetFaceDistortionMap(i);
								// Each map takes 4 bytes per grid cell, and the buffer holds the X
								// map then the Y map back to back. E.g. 32×32 grid: gridSize 1024,
								// mapBytes 4096, so intermediateSize must be at least 8192; a
								// smaller buffer leaves the face map reset.
								int gridSize = filter.distortionMapWidth * filter.distortionMapHeight;
								int mapBytes = gridSize << 2;
								if (intermediateSize >= gridSize << 3) {
									ByteBuffer mapX = filter.faceDistortionMapsX[i];
									// Existing buffers are reused only when their capacity matches
									// exactly.
									if (mapX == null || mapX.capacity() != mapBytes) {
										filter.faceDistortionMapsX[i] = ByteBuffer.allocate(mapBytes);
									}
									ByteBuffer mapY = filter.faceDistortionMapsY[i];
									if (mapY == null || mapY.capacity() != mapBytes) {
										filter.faceDistortionMapsY[i] = ByteBuffer.allocate(mapBytes);
									}
									// clear() before put and position(0) after, so readers see the
									// whole map from the start.
									filter.faceDistortionMapsX[i].clear();
									filter.faceDistortionMapsX[i].put(intermediateBuffer, 0, mapBytes);
									filter.faceDistortionMapsX[i].position(0);
									filter.faceDistortionMapsY[i].clear();
									filter.faceDistortionMapsY[i].put(intermediateBuffer, mapBytes, mapBytes);
									filter.faceDistortionMapsY[i].position(0);
									filter.faceDistortionFilters[i].markDirty();
									filter.faceDistortionMapUsed[i] = true;
									filter.faceDistortionMapUpdated[i] = true;
								}
							}
						}
					}
				}
				all_buffers_are_null = false;
			} else {
				faceStates[i] = FaceState.createState(false, false);
			}
		}

		// Thrown only when no face had a mappable file; setupModels catches it.
		if (all_buffers_are_null) {
			throw new IllegalStateException("no valid buffer been set");
		}
	}

	/**
	 * Get the enabled flags of current distortion models.
	 *
	 * @return the flags.
	 */
	public final boolean[] getEnabledFlags() {
		// The internal array is returned; applyEnabledFlags updates it in place, so callers see
		// later changes.
		return enabledFlags;
	}

	/**
	 * Both arrays are sized by the helper's maxFaceCount and indexed by face.
	 */
	public FaceDistortionHelper(FunStickerHelper helper) {
		this.helper = helper;
		modelCount = helper.maxFaceCount;
		faceStates = new FaceState[modelCount];
		enabledFlags = new boolean[modelCount];
	}
}
