package com.renvivel.perfectlib.ph.database.ymk.tattooMask;

import java.util.Collections;
import java.util.List;

/**
 * One mask of a tattoo pattern, as stored in the TattooMask table. The id is the GUID of the
 * pattern the mask belongs to, so all masks of one pattern share it; positions is the mask's place
 * in its pattern ("1", "2", ...).
 */
public final class TattooMask {
    private final String id;
    private final String positions;
    private final List<String> imagePaths;
    private final String extra;
    private final String colorSetGuid;
    private final String maskMode;
    private final List<String> cacheFilePaths;

    public TattooMask(String id, String positions, List<String> imagePaths, String extra, String colorSetGuid, String maskMode) {
        this(id, positions, imagePaths, extra, colorSetGuid, maskMode, Collections.emptyList());
    }

    public TattooMask(String id, String positions, List<String> imagePaths, String extra, String colorSetGuid, String maskMode,
                      List<String> cacheFilePaths) {
        this.id = id;
        this.positions = positions;
        this.imagePaths = imagePaths;
        this.extra = extra;
        this.colorSetGuid = colorSetGuid;
        this.maskMode = maskMode;
        this.cacheFilePaths = cacheFilePaths;
    }

    public String getId() {
        return id;
    }

    public String getPositions() {
        return positions;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public String getExtra() {
        return extra;
    }

    public String getColorSetGuid() {
        return colorSetGuid;
    }

    public String getMaskMode() {
        return maskMode;
    }

    public List<String> getCacheFilePaths() {
        return cacheFilePaths;
    }

    /** Starts from a copy of every field of the given mask. */
    public static final class TattooMaskBuilder {
        private final TattooMask mask;
        private List<String> cacheFilePaths;

        public TattooMaskBuilder(TattooMask mask) {
            this.mask = mask;
            this.cacheFilePaths = mask.cacheFilePaths;
        }

        public TattooMaskBuilder setCacheFilePaths(List<String> cacheFilePaths) {
            this.cacheFilePaths = cacheFilePaths;
            return this;
        }

        public TattooMask build() {
            return new TattooMask(mask.id, mask.positions, mask.imagePaths, mask.extra, mask.colorSetGuid, mask.maskMode,
                    cacheFilePaths);
        }
    }
}
