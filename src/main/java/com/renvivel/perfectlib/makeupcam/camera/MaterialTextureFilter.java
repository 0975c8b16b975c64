/*
 * Adapts a 3D material's data into a FilenameFilter, deciding from each file name whether that
 * file is one of the material's textures.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.cosmetic.CLShare3DRelatedClasses;

import java.io.File;
import java.io.FilenameFilter;

final class MaterialTextureFilter implements FilenameFilter {
    private final CLShare3DRelatedClasses.LiveObject3DMaterialData data;

    private MaterialTextureFilter(CLShare3DRelatedClasses.LiveObject3DMaterialData data) {
        this.data = data;
    }

    public static FilenameFilter create(CLShare3DRelatedClasses.LiveObject3DMaterialData data) {
        return new MaterialTextureFilter(data);
    }

    @Override
    public final boolean accept(File dir, String name) {
        // The decision uses only the file name and the material data; the directory argument is
        // ignored.
        return ApplyEffectCtrl.Object3dLoader.matchesTexture(data, name);
    }
}
