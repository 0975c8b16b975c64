/*
 * Composites up to four face-tracked stickers and two scene stickers over a camera frame in one
 * GLES 2.0 pass. Producer threads hand in a StickerData through updateData, which copies it under
 * dataLock; onDrawArraysPre copies that again into a draw-only snapshot, turns it into attribute
 * and uniform values, and binds the sticker textures set by setInputTextures. onInit must run
 * before drawing, since it fills every uniform and attribute location that onDrawArraysPre writes
 * to. The fragment shader warps face stickers by per-face homographies, offsets, scales and
 * stretches scene stickers, hides samples outside [0, 1] and blends the layers in a fixed order.
 */
package com.torletro.clgpuimage.cosmetic;

import android.opengl.GLES20;

import com.torletro.clgpuimage.BaseGLFilter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import makeup.camera.NativeBuffers;

/**
 * Fixed slot counts run through the whole class: four face slots and two scene slots, matching the
 * per-slot arrays here, the numbered shader uniforms and the array sizes in StickerData; changing
 * a count means changing all three.
 */
final public class CLStickerLiveFilter extends BaseGLFilter {
    /**
     * Held while the face loop reads faceTextures and the face model sizes, so code that changes
     * those under the same lock cannot interleave with one frame's uploads.
     */
    public final Object faceStateLock = new Object();
    /**
     * Guards stickerData and dynamicRangeMetadata: updateData writes both and onDrawArraysPre
     * reads both under it, so a frame never sees half of one update.
     */
    public final Object dataLock = new Object();
    /**
     * Latest data from updateData; only read under dataLock, and only to be copied into
     * drawStickerData.
     */
    public final StickerData stickerData = new StickerData();
    /**
     * Filled by updateData; its min_rgb and max_rgb arrays are uploaded as one three-float vector
     * each per frame.
     */
    public final CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRangeMetadata = new CLMakeupLiveFilter.LiveDynamicRangeMetadata();
    // Scene sticker textures
    public final int[] sceneTextures = new int[2];
    /**
     * Uniform locations filled by onInit, indexed by scene slot 0 or 1 to match the _0 and _1
     * suffixes of the shader names.
     */
    public final int[] sceneTextureLocations = new int[2];
    public final int[] sceneScaleRatioLocations = new int[2];
    public final int[] sceneOffsetLocations = new int[2];
    public final int[] sceneStretchStartLocations = new int[2];
    public final int[] sceneStretchEndLocations = new int[2];
    public final int[] sceneDisplayedLocations = new int[2];
    // Face sticker textures
    public final int[] faceTextures = new int[4];
    /**
     * Sampler uniform locations for face slots 0 to 3; each is pointed at texture unit slot + 1 in
     * onDrawArraysPre.
     */
    public final int[] faceTextureLocations = new int[4];
    // Size of the face and scene models
    public final int faceModelWidths[] = new int[4], faceModelHeights[] = new int[4];
    public final int sceneModelWidths[] = new int[2], sceneModelHeights[] = new int[2];
    /**
     * rotateTexCoords measures rotation relative to this; with the default 90, a StickerData
     * rotation of 90 leaves coordinates unrotated.
     */
    public int defaultRotation = 90;
    /**
     * Four (x, y) corners of the unit square, in the order (0,0), (1,0), (0,1), (1,1);
     * rotateTexCoords only reorders these pairs.
     */
    public final static float[] TEXTURE_COORDS = {
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f,     1.0f, 1.0f, 1.0f,
    };
    /**
     * Attribute location for the face template coordinate, fed from positionBuffer with the frame
     * rotation applied.
     */
    public int templateTexCoordLocation;
    /**
     * Attribute location for the scene template coordinate, fed from templateTexCoordBuffer.
     */
    public int sceneTemplateTexCoordLocation;
    /**
     * Combined with each slot's is_scene_displayed; false hides both scene stickers whatever the
     * data says.
     */
    public boolean isSceneEnabled;

    public int minRgbLocation;
    public int maxRgbLocation;
    // Stretch multiplier
    public final int[] aspectRatioLocations = new int[2];
    // Ratio between frame size and face model size
    public final int[] frameScaleRatioLocations = new int[4];
    /**
     * Per face slot: the 0 or 1 display flag that scales the blend weight, and the 3x3 homography
     * applied to the template coordinate.
     */
    public final int[] faceDisplayedLocations = new int[4];
    public final int[] faceHomographyLocations = new int[4];

    /**
     * Each buffer holds 8 floats (8 * 32 bits / 8 = 32 bytes). Despite its name, positionBuffer
     * carries the rotated face template coordinates, not vertex positions.
     */
    public final FloatBuffer positionBuffer = NativeBuffers.toFloatBuffer(ByteBuffer.allocateDirect(TEXTURE_COORDS.length * Float.SIZE / 8));
    /**
     * Carries the scene template coordinates, which are always in the unrotated corner order.
     */
    public final FloatBuffer templateTexCoordBuffer = NativeBuffers.toFloatBuffer(ByteBuffer.allocateDirect(TEXTURE_COORDS.length * Float.SIZE / 8));
    /**
     * Draw-thread snapshot reused every frame; StickerData.Copy fills its arrays in place, so they
     * are never the caller's arrays.
     */
    private final StickerData drawStickerData = new StickerData();

    /**
     * Face layers: the template coordinate (x, y, 1) is multiplied by the slot's homography,
     * divided by its third component, then scaled by the frame-to-model ratio; with the identity
     * homography and a ratio of (2, 2), template point (0.25, 0.4) samples the sticker at (0.5,
     * 0.8). Any layer whose coordinate leaves [0, 1] on either axis gets alpha 0 there, so edge
     * clamping or wrapping never shows. Layers are mixed over the frame in order faces 0 to 3,
     * then scenes 0 and 1, each weighted by its alpha times its display flag; output alpha is
     * forced to 1.
     */
    public CLStickerLiveFilter() {
        // Scene layers: the coordinate is (template - offset) / scale, then only y is remapped by
        // GetNewPositionForStretch. With multiplier m, y in [0, start/m] maps to [0, start], the
        // top band of height (1 - end)/m maps to [end, 1], and the rest stretches linearly onto
        // [start, end]. Example with start 0.2, end 0.8, m 1.25: [0, 0.16] goes to [0, 0.2],
        // [0.84, 1] goes to [0.8, 1], and 0.5 maps to 0.2 + (0.34 / 0.68) * 0.6 = 0.5. A start of
        // 0 with an end of 1 returns y unchanged.
        super(
            "" +
            "attribute vec4 position;" +
            "attribute vec4 inputTextureCoordinate;" +
            "attribute vec4 inputStickerTemplateTextureCoordinate;" +
            "attribute vec4 inputStickerSceneTemplateTextureCoordinate;" +
            "varying vec2 textureCoordinate;" +
            "varying vec2 template_texture_coordinate;" +
            "varying vec2 scene_template_texture_coordinate;" +
            "void main()" +
            "{" +
                "    gl_Position = position;" +
                "    textureCoordinate = inputTextureCoordinate.xy;" +
                "    template_texture_coordinate = inputStickerTemplateTextureCoordinate.xy;" +
                "    scene_template_texture_coordinate = inputStickerSceneTemplateTextureCoordinate.xy;" +
            "}",
            "" +
            "\n#ifdef GL_FRAGMENT_PRECISION_HIGH\nprecision highp float;\n#else\nprecision mediump float;\n#endif\n" +
            "varying vec2 textureCoordinate;" +
            "varying vec2 template_texture_coordinate;" +
            "varying vec2 scene_template_texture_coordinate;" +

            "uniform vec2 frame_face_sticker_scale_ratio_0;" +
            "uniform vec2 frame_face_sticker_scale_ratio_1;" +
            "uniform vec2 frame_face_sticker_scale_ratio_2;" +
            "uniform vec2 frame_face_sticker_scale_ratio_3;" +

            "uniform mat3 face_sticker_homography_0;" +
            "uniform mat3 face_sticker_homography_1;" +
            "uniform mat3 face_sticker_homography_2;" +
            "uniform mat3 face_sticker_homography_3;" +

            "uniform sampler2D inputImageTexture;" +
            "uniform sampler2D sticker_template_texture;" +
            "uniform sampler2D face_sticker_texture_0;" +
            "uniform sampler2D face_sticker_texture_1;" +
            "uniform sampler2D face_sticker_texture_2;" +
            "uniform sampler2D face_sticker_texture_3;" +
            "uniform sampler2D scene_sticker_texture_0;" +
            "uniform sampler2D scene_sticker_texture_1;" +

            "uniform float face_sticker_displayed_0;" +
            "uniform float face_sticker_displayed_1;" +
            "uniform float face_sticker_displayed_2;" +
            "uniform float face_sticker_displayed_3;" +
            "uniform float scene_sticker_displayed_0;" +
            "uniform float scene_sticker_displayed_1;" +

            "uniform vec3 min_rgb;" +
            "uniform vec3 max_rgb;" +

            "uniform vec2 scene_sticker_scale_ratio_0;" +
            "uniform vec2 scene_sticker_scale_ratio_1;" +
            "uniform vec2 scene_sticker_offset_0;" +
            "uniform vec2 scene_sticker_offset_1;" +
            "uniform vec2 scene_sticker_stretch_start_0;" +
            "uniform vec2 scene_sticker_stretch_start_1;" +
            "uniform vec2 scene_sticker_stretch_end_0;" +
            "uniform vec2 scene_sticker_stretch_end_1;" +

            "uniform float aspect_ratio_multiplier_frame_over_scene_0;" +
            "uniform float aspect_ratio_multiplier_frame_over_scene_1;" +

            "float GetNewPositionForStretch(float old_position, float start, float end, float aspect_ratio_multiplier)" +
            "{" +
                "    float new_position = old_position;" +
                "    if (start == 0.0 && end == 1.0)" +
                "    {" +
                    "        return new_position;" +
                "    }" +

                "    if (old_position <= start / aspect_ratio_multiplier)" +
                "    {" +
                    "        new_position = old_position * aspect_ratio_multiplier;" +
                "    }" +
                "    else if (old_position >= 1.0 - (1.0 - end) / aspect_ratio_multiplier)" +
                "    {" +
                    "        float range_y = (1.0 - end) / aspect_ratio_multiplier;" +
                    "        float offset_y = old_position - (1.0 - range_y);" +
                    "        float offset_y_ratio = offset_y / range_y;" +
                    "        new_position = end + (1.0 - end) * offset_y_ratio;" +
                "    }" +
                "    else" +
                "    {" +
                    "        float range_y = 1.0 - (start + (1.0 - end)) / aspect_ratio_multiplier;" +
                    "        float offset_y = old_position - start / aspect_ratio_multiplier;" +
                    "        float offset_y_ratio = offset_y / range_y;" +
                    "        new_position = start + offset_y_ratio * (end - start);" +
                "    }" +

                "    return new_position;" +
            "}" +

            "void main()" +
            "{" +
                "    vec4 source = texture2D(inputImageTexture, textureCoordinate);" +

                "    vec2 scene_sticker_texture_coordinate_0 = (scene_template_texture_coordinate - scene_sticker_offset_0) / scene_sticker_scale_ratio_0;" +
                "    vec2 scene_sticker_texture_coordinate_1 = (scene_template_texture_coordinate - scene_sticker_offset_1) / scene_sticker_scale_ratio_1;" +

                "    scene_sticker_texture_coordinate_0.y = GetNewPositionForStretch(scene_sticker_texture_coordinate_0.y, scene_sticker_stretch_start_0.y, scene_sticker_stretch_end_0.y, aspect_ratio_multiplier_frame_over_scene_0);" +
                "    scene_sticker_texture_coordinate_1.y = GetNewPositionForStretch(scene_sticker_texture_coordinate_1.y, scene_sticker_stretch_start_1.y, scene_sticker_stretch_end_1.y, aspect_ratio_multiplier_frame_over_scene_1);" +

                "    vec4 scene_sticker_template_0 = texture2D(scene_sticker_texture_0, scene_sticker_texture_coordinate_0);" +
                "    vec4 scene_sticker_template_1 = texture2D(scene_sticker_texture_1, scene_sticker_texture_coordinate_1);" +

                "    bool condition_scene_0 = (any(lessThan(scene_sticker_texture_coordinate_0, vec2(0.0))) || any(greaterThan(scene_sticker_texture_coordinate_0, vec2(1.0))));" +
                "    bool condition_scene_1 = (any(lessThan(scene_sticker_texture_coordinate_1, vec2(0.0))) || any(greaterThan(scene_sticker_texture_coordinate_1, vec2(1.0))));" +

                "    vec3 temp_coordinate_0 = vec3(template_texture_coordinate, 1.0) * face_sticker_homography_0;" +
                "    vec2 warp_face_sticker_texture_coordinate_0 = vec2(temp_coordinate_0.x / temp_coordinate_0.z, temp_coordinate_0.y / temp_coordinate_0.z) * frame_face_sticker_scale_ratio_0;" +

                "    vec3 temp_coordinate_1 = vec3(template_texture_coordinate, 1.0) * face_sticker_homography_1;" +
                "    vec2 warp_face_sticker_texture_coordinate_1 = vec2(temp_coordinate_1.x / temp_coordinate_1.z, temp_coordinate_1.y / temp_coordinate_1.z) * frame_face_sticker_scale_ratio_1;" +

                "    vec3 temp_coordinate_2 = vec3(template_texture_coordinate, 1.0) * face_sticker_homography_2;" +
                "    vec2 warp_face_sticker_texture_coordinate_2 = vec2(temp_coordinate_2.x / temp_coordinate_2.z, temp_coordinate_2.y / temp_coordinate_2.z) * frame_face_sticker_scale_ratio_2;" +

                "    vec3 temp_coordinate_3 = vec3(template_texture_coordinate, 1.0) * face_sticker_homography_3;" +
                "    vec2 warp_face_sticker_texture_coordinate_3 = vec2(temp_coordinate_3.x / temp_coordinate_3.z, temp_coordinate_3.y / temp_coordinate_3.z) * frame_face_sticker_scale_ratio_3;" +

                "    bool condition_0 = (any(lessThan(warp_face_sticker_texture_coordinate_0, vec2(0.0))) || any(greaterThan(warp_face_sticker_texture_coordinate_0, vec2(1.0))));" +
                "    bool condition_1 = (any(lessThan(warp_face_sticker_texture_coordinate_1, vec2(0.0))) || any(greaterThan(warp_face_sticker_texture_coordinate_1, vec2(1.0))));" +
                "    bool condition_2 = (any(lessThan(warp_face_sticker_texture_coordinate_2, vec2(0.0))) || any(greaterThan(warp_face_sticker_texture_coordinate_2, vec2(1.0))));" +
                "    bool condition_3 = (any(lessThan(warp_face_sticker_texture_coordinate_3, vec2(0.0))) || any(greaterThan(warp_face_sticker_texture_coordinate_3, vec2(1.0))));" +

                "    vec4 face_sticker_0 = texture2D(face_sticker_texture_0, warp_face_sticker_texture_coordinate_0);" +
                "    vec4 face_sticker_1 = texture2D(face_sticker_texture_1, warp_face_sticker_texture_coordinate_1);" +
                "    vec4 face_sticker_2 = texture2D(face_sticker_texture_2, warp_face_sticker_texture_coordinate_2);" +
                "    vec4 face_sticker_3 = texture2D(face_sticker_texture_3, warp_face_sticker_texture_coordinate_3);" +

                "    if (condition_0)" +
                "    {" +
                    "        face_sticker_0.a = 0.0;" +
                "    }" +
                "    if (condition_1)" +
                "    {" +
                    "        face_sticker_1.a = 0.0;" +
                "    }" +
                "    if (condition_2)" +
                "    {" +
                    "        face_sticker_2.a = 0.0;" +
                "    }" +
                "    if (condition_3)" +
                "    {" +
                    "        face_sticker_3.a = 0.0;" +
                "    }" +
                "    if (condition_scene_0)" +
                "    {" +
                    "        scene_sticker_template_0.a = 0.0;" +
                "    }" +
                "    if (condition_scene_1)" +
                "    {" +
                    "        scene_sticker_template_1.a = 0.0;" +
                "    }" +

                "    vec4 result = mix(source, face_sticker_0, face_sticker_0.a * face_sticker_displayed_0);" +
                "    result = mix(result, face_sticker_1, face_sticker_1.a * face_sticker_displayed_1);" +
                "    result = mix(result, face_sticker_2, face_sticker_2.a * face_sticker_displayed_2);" +
                "    result = mix(result, face_sticker_3, face_sticker_3.a * face_sticker_displayed_3);" +
                "    result = mix(result, scene_sticker_template_0, scene_sticker_template_0.a * scene_sticker_displayed_0);" +
                "    result = mix(result, scene_sticker_template_1, scene_sticker_template_1.a * scene_sticker_displayed_1);" +

                "    gl_FragColor = vec4(result.rgb, 1.0);" +
            "}"
        );
    }

    /**
     * Callable from any thread; copies both inputs into this filter's own objects under dataLock,
     * so the caller may reuse or change its objects right after returning.
     */
    public final void updateData(StickerData data, CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRangeMetadata) {
        synchronized (dataLock) {
            stickerData.Copy(data);
            this.dynamicRangeMetadata.Copy(dynamicRangeMetadata);

            // Queues a NoOpRunnable through runOnDraw; the runnable carries no data, so the new
            // values reach the GPU only when the next onDrawArraysPre snapshots them.
            runOnDraw(new NoOpRunnable());
        }
    }

    /**
     * Copies at most four face and two scene texture IDs; extra entries are ignored, and slots
     * past a shorter array keep their earlier IDs. A slot holding -1 is not bound by
     * onDrawArraysPre. A null array throws NullPointerException at its length read.
     */
    public final void setInputTextures(int[] faceTextureIDs, int[] sceneTextureIDs) {

        int num = Math.min(faceTextureIDs.length, 4);
        for (int i = 0; i < num; i++) {
            faceTextures[i] = faceTextureIDs[i];
        }

        num = Math.min(sceneTextureIDs.length, 2);
        for (int i = 0; i < num; i++) {
            sceneTextures[i] = sceneTextureIDs[i];
        }
    }

    /**
     * Reorders the four corner pairs of ori by rotation relative to defaultRotation; ori needs at
     * least 8 floats. With defaultRotation 90, rotation 0 picks corners 2,0,3,1, 270 picks
     * 3,2,1,0, 180 picks 1,3,0,2, and 90 or any other value (including negatives or 360 and up)
     * keeps 0,1,2,3. Passing defaultRotation itself always hits the last case, because (d + 90),
     * (d + 180) and (d + 270) modulo 360 never equal d.
     */
    public final float[] rotateTexCoords(int rotation, float[] ori) {
        float[] result;
        if (rotation == (defaultRotation + 270) % 360) {
            result = new float[]{
                    ori[4], ori[5], ori[0], ori[1],
                    ori[6], ori[7], ori[2], ori[3],
            };
        } else if (rotation == (defaultRotation + 180) % 360) {
            result = new float[]{
                    ori[6], ori[7], ori[4], ori[5],
                    ori[2], ori[3], ori[0], ori[1],
            };
        } else if (rotation == (defaultRotation + 90) % 360) {
            result = new float[]{
                    ori[2], ori[3], ori[6], ori[7],
                    ori[0], ori[1], ori[4], ori[5],
            };
        } else {
            result = new float[]{
                    ori[0], ori[1], ori[2], ori[3],
                    ori[4], ori[5], ori[6], ori[7],
            };
        }
        return result;
    }

    /**
     * Takes effect at the next onDrawArraysPre, where it gates both scene slots.
     */
    public final void setSceneEnabled(boolean on) {
        isSceneEnabled = on;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDrawArraysPre() {
        // The dynamic-range values are read under dataLock, and stickerData is copied into a
        // draw-thread snapshot there. The code below reads only that snapshot.
        final StickerData stickerData = drawStickerData;
        synchronized (dataLock) {
            stickerData.Copy(this.stickerData);
            // Dynamic metadata
            GLES20.glUniform3fv(minRgbLocation, 1, FloatBuffer.wrap(dynamicRangeMetadata.min_rgb));
            GLES20.glUniform3fv(maxRgbLocation, 1, FloatBuffer.wrap(dynamicRangeMetadata.max_rgb));
        }

        ((Buffer) positionBuffer).clear();
        // Face template coordinates follow the snapshot's rotation; for example, rotation 0 with
        // the default 90 feeds the corners in order 2,0,3,1. The casts to Buffer call clear and
        // position through the Buffer type, which keeps these calls linkable on Android runtimes
        // whose FloatBuffer lacks the covariant overrides.
        positionBuffer.put(rotateTexCoords(stickerData.rotation, TEXTURE_COORDS));
        ((Buffer) positionBuffer).position(0);
        GLES20.glVertexAttribPointer(templateTexCoordLocation, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        GLES20.glEnableVertexAttribArray(templateTexCoordLocation);

        ((Buffer) templateTexCoordBuffer).clear();
        // rotateTexCoords(defaultRotation, ...) always returns the unrotated order, so scene
        // coordinates ignore the frame rotation.
        templateTexCoordBuffer.put(rotateTexCoords(defaultRotation, TEXTURE_COORDS));
        ((Buffer) templateTexCoordBuffer).position(0);
        GLES20.glVertexAttribPointer(sceneTemplateTexCoordLocation, 2, GLES20.GL_FLOAT, false, 0, templateTexCoordBuffer);
        GLES20.glEnableVertexAttribArray(sceneTemplateTexCoordLocation);

        synchronized (faceStateLock) {

            for (int i = 0; i < 4; ++i) {
                // Compare with the expected model size
                boolean match = stickerData.face_sticker_model_width[i] == faceModelWidths[i]
                        && stickerData.face_sticker_model_height[i] == faceModelHeights[i];

                // Binding and the scale ratio are skipped for a -1 slot, but the homography and
                // display flag below are still uploaded. Slot i uses texture unit i + 1, so units
                // 1 to 4 hold faces, and the sampler uniform gets the same number.
                if (faceTextures[i] != -1) {
                    if (i == 0) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    } else if (i == 1) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                    } else if (i == 2) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    } else if (i == 3) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    }
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, faceTextures[i]);
                    GLES20.glUniform1i(faceTextureLocations[i], i + 1);

                    // Update frame resolution
                    int face_frame_width = stickerData.frame_width;
                    int face_frame_height = stickerData.frame_height;
                    // Frame size over model size per axis; a 480x640 frame with a 240x320 model
                    // gives (2, 2), and the shader multiplies the homography output by this.
                    GLES20.glUniform2f(frameScaleRatioLocations[i], (float) face_frame_width / faceModelWidths[i], (float) face_frame_height / faceModelHeights[i]);
                }

                // Update face homography
                float homoGraphyCopy[] = new float[9];
                for (int m = 0; m < 9; m++)
                    homoGraphyCopy[m] = stickerData.face_sticker_homography[i * 9 + m];

                // Uploaded with transpose false, so GL reads the nine floats column by column; the
                // shader's vec3 * mat3 then computes the row-major matrix times (x, y, 1),
                // matching the array's row order.
                GLES20.glUniformMatrix3fv(faceHomographyLocations[i], 1, false, homoGraphyCopy, 0);

                // Update display state
                float isDisplayed = (match && stickerData.is_face_sticker_displayed[i] && stickerData.is_face_detected) ? 1.0f : 0.0f;
                GLES20.glUniform1f(faceDisplayedLocations[i], isDisplayed);
            }
        }

        for (int i = 0; i < 2; ++i) {
            // Scene slots use units 5 and 6, after the face units. Scale, offset, aspect
            // multiplier and stretch range are uploaded only for bound slots; an unbound slot's
            // uniforms keep whatever values they last held in the program.
            if (sceneTextures[i] != -1) {
                if (i == 0) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
                } else if (i == 1) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
                }
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sceneTextures[i]);
                GLES20.glUniform1i(sceneTextureLocations[i], i + 5);
                GLES20.glUniform2f(sceneScaleRatioLocations[i], stickerData.scene_ratio_x[i], stickerData.scene_ratio_y[i]);
                GLES20.glUniform2f(sceneOffsetLocations[i], stickerData.scene_offset_x[i], stickerData.scene_offset_y[i]);

                //compute aspect ratio
                int min_frame_side = Math.max(Math.min(stickerData.frame_width, stickerData.frame_height), 1);
                int max_frame_side = Math.max(Math.max(stickerData.frame_width, stickerData.frame_height), 1);
                // Template width and height are used as given, not sorted, and clamped to at least
                // 1; the multiplier is frame long/short side over template height/width. For
                // example, a 1080x2340 frame gives 2.1667, a 720x1280 template gives 1.7778, and
                // the multiplier is 1.21875.
                int min_template_side = Math.max(sceneModelWidths[i], 1);
                int max_template_side = Math.max(sceneModelHeights[i], 1);
                float aspect_ratio_multiplier_frame_over_scene = (float)max_frame_side / min_frame_side;
                float aspect_ratio_multiplier_template = (float)max_template_side / min_template_side;
                aspect_ratio_multiplier_frame_over_scene = aspect_ratio_multiplier_frame_over_scene / aspect_ratio_multiplier_template;

                GLES20.glUniform1f(aspectRatioLocations[i], aspect_ratio_multiplier_frame_over_scene);

                // Only a frame that is relatively taller than the template applies the sticker's
                // stretch range; otherwise start (0, 0) and end (1, 1) make the shader skip the
                // remap. With a 1080x1920 frame and a 720x1280 template the multiplier is exactly
                // 1, so no stretch happens.
                if (aspect_ratio_multiplier_frame_over_scene > 1.0f) {
                    GLES20.glUniform2f(sceneStretchStartLocations[i], stickerData.scene_stretch_start_x[i], stickerData.scene_stretch_start_y[i]);
                    GLES20.glUniform2f(sceneStretchEndLocations[i], stickerData.scene_stretch_end_x[i], stickerData.scene_stretch_end_y[i]);
                }
                else {
                    GLES20.glUniform2f(sceneStretchStartLocations[i], 0.0f, 0.0f);
                    GLES20.glUniform2f(sceneStretchEndLocations[i], 1.0f, 1.0f);
                }
            }
            // Uploaded even for a -1 slot; requires both isSceneEnabled and the slot's flag.
            float isDisplayed = (isSceneEnabled && stickerData.is_scene_displayed[i]) ? 1.0f : 0.0f;
            GLES20.glUniform1f(sceneDisplayedLocations[i], isDisplayed);
        }
    }

    @Override
    public final void onInit() {
        // super.onInit() runs first, and getProgram() is then queried for each location. Each name
        // must match the shader text exactly, since glGetUniformLocation and glGetAttribLocation
        // return -1 for names they do not find, and GL ignores uploads to location -1.
        super.onInit();

        templateTexCoordLocation = GLES20.glGetAttribLocation(getProgram(), "inputStickerTemplateTextureCoordinate");
        sceneTemplateTexCoordLocation = GLES20.glGetAttribLocation(getProgram(), "inputStickerSceneTemplateTextureCoordinate");

        sceneTextureLocations[0] = GLES20.glGetUniformLocation(getProgram(),
                "scene_sticker_texture_0");
        sceneTextureLocations[1] = GLES20.glGetUniformLocation(getProgram(),
                "scene_sticker_texture_1");
        faceTextureLocations[0] = GLES20.glGetUniformLocation(getProgram(),
                "face_sticker_texture_0");
        faceTextureLocations[1] = GLES20.glGetUniformLocation(getProgram(),
                "face_sticker_texture_1");
        faceTextureLocations[2] = GLES20.glGetUniformLocation(getProgram(),
                "face_sticker_texture_2");
        faceTextureLocations[3] = GLES20.glGetUniformLocation(getProgram(),
                "face_sticker_texture_3");
        minRgbLocation = GLES20.glGetUniformLocation(getProgram(), "min_rgb");
        maxRgbLocation = GLES20.glGetUniformLocation(getProgram(), "max_rgb");
        aspectRatioLocations[0] = GLES20.glGetUniformLocation(getProgram(), "aspect_ratio_multiplier_frame_over_scene_0");
        aspectRatioLocations[1] = GLES20.glGetUniformLocation(getProgram(), "aspect_ratio_multiplier_frame_over_scene_1");

        frameScaleRatioLocations[0] = GLES20.glGetUniformLocation(getProgram(), "frame_face_sticker_scale_ratio_0");
        faceDisplayedLocations[0] = GLES20.glGetUniformLocation(getProgram(), "face_sticker_displayed_0");
        faceHomographyLocations[0] = GLES20.glGetUniformLocation(getProgram(), "face_sticker_homography_0");

        frameScaleRatioLocations[1] = GLES20.glGetUniformLocation(getProgram(), "frame_face_sticker_scale_ratio_1");
        faceDisplayedLocations[1] = GLES20.glGetUniformLocation(getProgram(), "face_sticker_displayed_1");
        faceHomographyLocations[1] = GLES20.glGetUniformLocation(getProgram(), "face_sticker_homography_1");

        frameScaleRatioLocations[2] = GLES20.glGetUniformLocation(getProgram(), "frame_face_sticker_scale_ratio_2");
        faceDisplayedLocations[2] = GLES20.glGetUniformLocation(getProgram(), "face_sticker_displayed_2");
        faceHomographyLocations[2] = GLES20.glGetUniformLocation(getProgram(), "face_sticker_homography_2");

        frameScaleRatioLocations[3] = GLES20.glGetUniformLocation(getProgram(), "frame_face_sticker_scale_ratio_3");
        faceDisplayedLocations[3] = GLES20.glGetUniformLocation(getProgram(), "face_sticker_displayed_3");
        faceHomographyLocations[3] = GLES20.glGetUniformLocation(getProgram(), "face_sticker_homography_3");

        sceneScaleRatioLocations[0] = GLES20.glGetUniformLocation(getProgram(), "scene_sticker_scale_ratio_0");
        sceneOffsetLocations[0] = GLES20.glGetUniformLocation(getProgram(), "scene_sticker_offset_0");
        sceneDisplayedLocations[0] = GLES20.glGetUniformLocation(getProgram(), "scene_sticker_displayed_0");

        sceneScaleRatioLocations[1] = GLES20.glGetUniformLocation(getProgram(), "scene_sticker_scale_ratio_1");
        sceneOffsetLocations[1] = GLES20.glGetUniformLocation(getProgram(), "scene_sticker_offset_1");
        sceneDisplayedLocations[1] = GLES20.glGetUniformLocation(getProgram(), "scene_sticker_displayed_1");

        sceneStretchStartLocations[0] = GLES20.glGetUniformLocation(getProgram(), "scene_sticker_stretch_start_0");
        sceneStretchEndLocations[0] = GLES20.glGetUniformLocation(getProgram(), "scene_sticker_stretch_end_0");
        sceneStretchStartLocations[1] = GLES20.glGetUniformLocation(getProgram(), "scene_sticker_stretch_start_1");
        sceneStretchEndLocations[1] = GLES20.glGetUniformLocation(getProgram(), "scene_sticker_stretch_end_1");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
    }

    /**
     * Only delegates to BaseGLFilter, as onDestroy and onInitialized do.
     */
    @Override
    public final void runPendingOnDrawTasks() {
        super.runPendingOnDrawTasks();
    }

    /**
     * Per-frame data passed from the producer to the filter. Its arrays are fixed at four face
     * slots and two scene slots and are never reallocated, only filled by Copy.
     */
    public static class StickerData {
        /**
         * Floats per face homography; face_sticker_homography holds four of them back to back.
         */
        final int HOMOGRAPY_SIZE = 9;
        final float[] IDENTICAL_HOMOGRAPHY = new float[]{
                1, 0, 0,
                0, 1, 0,
                0, 0, 1,
        };

        public boolean is_enabled;
        public boolean is_face_detected;
        public int rotation;
        public boolean is_flip;
        public int frame_width;
        public int frame_height;

        public int[] face_sticker_model_width;
        public int[] face_sticker_model_height;
        public boolean[] is_face_sticker_displayed;
        public boolean[] reset_decoder;
        public float face_sticker_homography[];

        public float[] scene_ratio_x;
        public float[] scene_ratio_y;
        public float[] scene_offset_x;
        public float[] scene_offset_y;

        public float[] scene_stretch_start_x;
        public float[] scene_stretch_start_y;
        public float[] scene_stretch_end_x;
        public float[] scene_stretch_end_y;

        public boolean[] is_scene_displayed;
        public boolean[] reset_scene_decoder;

        public int face_sticker_count;
        public int scene_sticker_count;

        /**
         * The defaults describe a 480x640 frame at rotation 90 with no face detected, no scene
         * flagged and identity homographies, so a fresh instance draws no sticker and leaves
         * coordinates unrotated under the default defaultRotation.
         */
        public StickerData() {
            is_face_detected = false;
            rotation = 90;
            is_flip = false;
            frame_width = 480;
            frame_height = 640;
            face_sticker_model_width = new int[4];
            face_sticker_model_height = new int[4];
            is_face_sticker_displayed = new boolean[4];
            reset_decoder = new boolean[4];
            face_sticker_homography = new float[4 * HOMOGRAPY_SIZE];
            face_sticker_count = 0;

            scene_ratio_x = new float[2];
            scene_ratio_y = new float[2];
            scene_offset_x = new float[2];
            scene_offset_y = new float[2];
            scene_stretch_start_x = new float[2];
            scene_stretch_end_x = new float[2];
            scene_stretch_start_y = new float[2];
            scene_stretch_end_y = new float[2];
            is_scene_displayed = new boolean[2];
            reset_scene_decoder = new boolean[2];
            scene_sticker_count = 0;

            // Each of the four 9-float blocks starts as the identity, so an unset slot passes
            // template coordinates through the homography unchanged.
            for (int i = 0; i < 4; ++i) {
                System.arraycopy(IDENTICAL_HOMOGRAPHY, 0, face_sticker_homography, i * HOMOGRAPY_SIZE, HOMOGRAPY_SIZE);
            }
        }

        /**
         * Copies src element by element into this instance's existing arrays, so the two objects
         * never share an array. If a src array has fewer than 2 scene entries, 4 face entries or
         * 36 homography floats, System.arraycopy throws IndexOutOfBoundsException; a null array
         * throws NullPointerException.
         */
        public void Copy(StickerData src) {
            is_enabled = src.is_enabled;
            rotation = src.rotation;
            is_flip = src.is_flip;
            is_face_detected = src.is_face_detected;
            frame_width = src.frame_width;
            frame_height = src.frame_height;

            System.arraycopy(src.is_scene_displayed, 0, is_scene_displayed, 0, 2);
            System.arraycopy(src.reset_scene_decoder, 0, reset_scene_decoder, 0, 2);
            System.arraycopy(src.scene_offset_x, 0, scene_offset_x, 0, 2);
            System.arraycopy(src.scene_offset_y, 0, scene_offset_y, 0, 2);
            System.arraycopy(src.scene_ratio_x, 0, scene_ratio_x, 0, 2);
            System.arraycopy(src.scene_ratio_y, 0, scene_ratio_y, 0, 2);
            System.arraycopy(src.scene_stretch_start_x, 0, scene_stretch_start_x, 0, 2);
            System.arraycopy(src.scene_stretch_end_x, 0, scene_stretch_end_x, 0, 2);
            System.arraycopy(src.scene_stretch_start_y, 0, scene_stretch_start_y, 0, 2);
            System.arraycopy(src.scene_stretch_end_y, 0, scene_stretch_end_y, 0, 2);

            System.arraycopy(src.face_sticker_model_width, 0, face_sticker_model_width, 0, 4);
            System.arraycopy(src.face_sticker_model_height, 0, face_sticker_model_height, 0, 4);
            System.arraycopy(src.is_face_sticker_displayed, 0, is_face_sticker_displayed, 0, 4);
            System.arraycopy(src.reset_decoder, 0, reset_decoder, 0, 4);
            face_sticker_count = src.face_sticker_count;
            System.arraycopy(src.face_sticker_homography, 0, face_sticker_homography, 0, 4 * HOMOGRAPY_SIZE);
            scene_sticker_count = src.scene_sticker_count;
        }
    }
}
