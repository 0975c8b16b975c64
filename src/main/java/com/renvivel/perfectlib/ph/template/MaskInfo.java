/*
 * Holds one mask's data as an immutable record whose twelve fields are set once by the
 * constructor. To change a mask, callers copy it into MaskInfoBuilder, replace some fields and
 * call build() to get a new MaskInfo. The nine-argument constructor serves callers that have no
 * cache files, textures or mask mode, and passes empty lists and an empty string to the full
 * constructor for those. Getters hand back the stored list references themselves, so the record is
 * only as unchangeable as the lists given to it.
 */
package com.renvivel.perfectlib.ph.template;

import java.util.Collections;
import java.util.List;

/**
 * One mask of a pattern, as stored in the MaskInfo table. The id is the GUID of the pattern the
 * mask belongs to, so all masks of one pattern share it; positions is the mask's place in its
 * pattern ("1", "2", ...). image1Paths are the mask images, image2Paths the thumbnails.
 */
public final class MaskInfo {
    private final String id;
    private final String positions;
    private final List<String> image1Paths;
    private final String extra;
    private final List<String> image2Paths;
    private final String colorSetGuid;
    private final List<String> obbPaths;
    private final List<String> occluderPaths;
    private final int hairWarpingStrength;
    private final List<String> cacheFilePaths;
    private final List<String> texturePaths;
    private final String maskMode;

    public MaskInfo(String id, String positions, List<String> image1Paths, String extra, List<String> image2Paths,
                    String colorSetGuid, List<String> obbPaths, List<String> occluderPaths, int hairWarpingStrength) {
        // Supplies two Collections.emptyList() values and "" for the three trailing fields. Those
        // lists are immutable, so adding to getCacheFilePaths() or getTexturePaths() of such a
        // mask throws unless a builder first swaps in new lists.
        this(id, positions, image1Paths, extra, image2Paths, colorSetGuid, obbPaths, occluderPaths, hairWarpingStrength,
                Collections.emptyList(), Collections.emptyList(), "");
    }

    /**
     * Stores each argument as given, with no null checks or copies. Most parameters share the
     * types String or List<String>, so passing them out of order still compiles and goes
     * unnoticed.
     */
    public MaskInfo(String id, String positions, List<String> image1Paths, String extra, List<String> image2Paths,
                    String colorSetGuid, List<String> obbPaths, List<String> occluderPaths, int hairWarpingStrength,
                    List<String> cacheFilePaths, List<String> texturePaths, String maskMode) {
        this.id = id;
        this.positions = positions;
        this.image1Paths = image1Paths;
        this.extra = extra;
        this.image2Paths = image2Paths;
        this.colorSetGuid = colorSetGuid;
        this.obbPaths = obbPaths;
        this.occluderPaths = occluderPaths;
        this.hairWarpingStrength = hairWarpingStrength;
        this.cacheFilePaths = cacheFilePaths;
        this.texturePaths = texturePaths;
        this.maskMode = maskMode;
    }

    public String getId() {
        return id;
    }

    public String getPositions() {
        return positions;
    }

    public List<String> getImage1Paths() {
        return image1Paths;
    }

    public String getExtra() {
        return extra;
    }

    public List<String> getImage2Paths() {
        return image2Paths;
    }

    public String getColorSetGuid() {
        return colorSetGuid;
    }

    public List<String> getObbPaths() {
        return obbPaths;
    }

    public List<String> getOccluderPaths() {
        return occluderPaths;
    }

    public int getHairWarpingStrength() {
        return hairWarpingStrength;
    }

    public List<String> getCacheFilePaths() {
        return cacheFilePaths;
    }

    public List<String> getTexturePaths() {
        return texturePaths;
    }

    public String getMaskMode() {
        return maskMode;
    }

    /** Starts from a copy of every field of the given mask. */
    public static final class MaskInfoBuilder {
        /**
         * id, colorSetGuid, occluderPaths and hairWarpingStrength are final here and have no
         * setter, so a built copy keeps those four from the source mask; the other eight fields
         * can be replaced.
         */
        private final String id;
        private String positions;
        private List<String> image1Paths;
        private String extra;
        private List<String> image2Paths;
        private final String colorSetGuid;
        private List<String> obbPaths;
        private final List<String> occluderPaths;
        private final int hairWarpingStrength;
        private List<String> cacheFilePaths;
        private List<String> texturePaths;
        private String maskMode;

        /**
         * Copies references, not list contents, so the new MaskInfo shares every list left unset
         * with the source mask.
         */
        public MaskInfoBuilder(MaskInfo info) {
            id = info.id;
            positions = info.positions;
            image1Paths = info.image1Paths;
            extra = info.extra;
            image2Paths = info.image2Paths;
            colorSetGuid = info.colorSetGuid;
            obbPaths = info.obbPaths;
            occluderPaths = info.occluderPaths;
            hairWarpingStrength = info.hairWarpingStrength;
            cacheFilePaths = info.cacheFilePaths;
            texturePaths = info.texturePaths;
            maskMode = info.maskMode;
        }

        /**
         * Each setter returns this so that calls chain; for example, new
         * MaskInfoBuilder(m).setPositions("2").build() yields a mask equal to m in every field
         * except positions.
         */
        public MaskInfoBuilder setCacheFilePaths(List<String> cacheFilePaths) {
            this.cacheFilePaths = cacheFilePaths;
            return this;
        }

        public MaskInfoBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public MaskInfoBuilder setImage1Paths(List<String> image1Paths) {
            this.image1Paths = image1Paths;
            return this;
        }

        public MaskInfoBuilder setImage2Paths(List<String> image2Paths) {
            this.image2Paths = image2Paths;
            return this;
        }

        public MaskInfoBuilder setTexturePaths(List<String> texturePaths) {
            this.texturePaths = texturePaths;
            return this;
        }

        public MaskInfoBuilder setObbPaths(List<String> obbPaths) {
            this.obbPaths = obbPaths;
            return this;
        }

        public MaskInfoBuilder setMaskMode(String maskMode) {
            this.maskMode = maskMode;
            return this;
        }

        public MaskInfoBuilder setPositions(String positions) {
            this.positions = positions;
            return this;
        }

        /**
         * Each call creates a new MaskInfo from the builder's current fields and leaves the source
         * mask unchanged, so building twice gives two records with the same field values.
         */
        public MaskInfo build() {
            return new MaskInfo(id, positions, image1Paths, extra, image2Paths, colorSetGuid, obbPaths, occluderPaths,
                    hairWarpingStrength, cacheFilePaths, texturePaths, maskMode);
        }
    }
}
