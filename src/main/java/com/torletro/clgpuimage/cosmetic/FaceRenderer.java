/*
 * Draws an input texture twice per call: once with the caller's buffers into the currently bound
 * target, and once, rotated by the offset of rotation from baseRotation, into an offscreen
 * framebuffer that onDraw rebuilds every frame. captureSnapshot reads that offscreen framebuffer
 * back into an int array, so it returns pixels only after onDraw has run with a current context.
 * releaseTargets frees the framebuffer and texture, both before onDraw reallocates them and from
 * onDestroy.
 */
package com.torletro.clgpuimage.cosmetic;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.torletro.clgpuimage.BaseGLFilter;
import com.torletro.clgpuimage.VertexCoordinates;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import makeup.camera.NativeBuffers;
import texture.TextureCoordinates;

public final class FaceRenderer extends BaseGLFilter {

	public final FloatBuffer cubeVertexBuffer;
	public final FloatBuffer textureCoordBuffer;

	/**
	 * Degrees; 90 or 270 keep the output width and height as the frame size, any other value swaps
	 * them, and its offset from baseRotation picks the coordinate order in onDraw.
	 */
	public int rotation;
	public int baseRotation;
	public ArrayList<PointF> points;
	public final CLMakeupLiveFilter.LiveDynamicRangeMetadata dynamicRangeMetadata;
	public final PointPair cropPoints;
	public final CLMakeupLiveHairDyeFilter.HairDyeData hairDyeData;
	public int[] framebuffers;
	public int[] textures;
	public int frameWidth;
	public int frameHeight;
	/**
	 * Offscreen framebuffer filled by the second draw in onDraw and read by captureSnapshot.
	 */
	public int framebufferId;

	public FaceRenderer() {
		rotation = 90;
		baseRotation = 90;
		dynamicRangeMetadata = new CLMakeupLiveFilter.LiveDynamicRangeMetadata();
		cropPoints = new PointPair();
		hairDyeData = new CLMakeupLiveHairDyeFilter.HairDyeData();
		framebuffers = new int[2];
		textures = new int[2];
		float[] vertices = VertexCoordinates.CUBE;
		// 32 bytes hold eight floats, two coordinates for each of the four vertices in the second
		// draw.
		cubeVertexBuffer = NativeBuffers.toFloatBuffer(ByteBuffer.allocateDirect(32));
		cubeVertexBuffer.put(vertices).position(0);
		FloatBuffer coordBuffer = NativeBuffers.toFloatBuffer(ByteBuffer.allocateDirect(32));
		coordBuffer.put(TextureCoordinates.DEFAULT).position(0);
		textureCoordBuffer = NativeBuffers.toFloatBuffer(ByteBuffer.allocateDirect(8 * 4));
		textureCoordBuffer.put(TextureCoordinates.DEFAULT).position(0);
		points = new ArrayList<PointF>();
	}

	public static final class FrameSnapshot {
		public int width;
		public int height;
		public int[] pixels;
	}

	/**
	 * Reads frameWidth by frameHeight pixels, four bytes each, from the offscreen framebuffer and
	 * then rebinds the previous framebuffer; a 720 by 1280 frame gives 921600 ints through a
	 * 3686400-byte buffer. Before onDraw has run the size is zero and the array is empty.
	 */
	public final FrameSnapshot captureSnapshot() {
		final FrameSnapshot snapshot = new FrameSnapshot();
		new ArrayList<PointF>();
		final CLMakeupLiveFilter.LiveDynamicRangeMetadata copy = new CLMakeupLiveFilter.LiveDynamicRangeMetadata();
		final PointF pointF = new PointF();
		final PointF pointF2 = new PointF();
		final CLMakeupLiveHairDyeFilter.HairDyeData copy2 = new CLMakeupLiveHairDyeFilter.HairDyeData();
		snapshot.width = this.frameWidth;
		snapshot.height = this.frameHeight;
		new ArrayList<PointF>(this.points);
		copy.Copy(this.dynamicRangeMetadata);
		PointPair cropPoints = this.cropPoints;
		cropPoints.getClass();
		final PointF topLeft = cropPoints.topLeft;
		pointF.x = topLeft.x;
		pointF.y = topLeft.y;
		final PointF bottomRight = cropPoints.bottomRight;
		pointF2.x = bottomRight.x;
		pointF2.y = bottomRight.y;
		copy2.Copy(this.hairDyeData);
		final int frameWidth = this.frameWidth * this.frameHeight;
		snapshot.pixels = new int[frameWidth];
		final ByteBuffer order = ByteBuffer.allocateDirect(frameWidth << 2).order(ByteOrder.nativeOrder());
		((Buffer)order).position(0);
		final IntBuffer previousFramebuffer = IntBuffer.allocate(1);
		GLES20.glGetIntegerv(36006, previousFramebuffer);
		GLES20.glBindFramebuffer(36160, this.framebufferId);
		GLES20.glReadPixels(0, 0, this.frameWidth, this.frameHeight, 6408, 5121, (Buffer)order);
		GLES20.glBindFramebuffer(36160, previousFramebuffer.get(0));
		// The int view keeps native byte order, so on a little-endian device each pixel's first
		// byte lands in the lowest bits.
		order.asIntBuffer().get(snapshot.pixels);
		// Swap the red and blue channels of each pixel.
		for (int i = 0; i < this.frameWidth * this.frameHeight; ++i) {
			final int[] pixels = snapshot.pixels;
			final int n = pixels[i];
			// Example: 0x80112233 becomes 0x80332211; the top and second bytes stay, the lowest
			// and third trade places.
			pixels[i] = ((n >> 16 & 0xFF) | ((n & 0xFF00FF00) | (n & 0xFF) << 16));
		}
		return snapshot;
	}

	@Override
	public final void onDrawArraysPre() {}

	@Override
	public final void onOutputSizeChanged(final int n, final int n2) {
		super.onOutputSizeChanged(n, n2);
	}

	/**
	 * Nulling the arrays makes a later call skip objects already deleted.
	 */
	public final void releaseTargets() {
		if (this.textures != null) {
			GLES20.glDeleteTextures(this.textures.length, this.textures, 0);
			this.textures = null;
		}
		if (this.framebuffers != null) {
			GLES20.glDeleteFramebuffers(this.framebuffers.length, this.framebuffers, 0);
			this.framebuffers = null;
		}
	}

	public final void setRotation(final int n) {
		this.rotation = n;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		this.releaseTargets();
	}

	public static final class PointPair {
		public final PointF topLeft;
		public final PointF bottomRight;

		public PointPair() {
			this.topLeft = new PointF();
			this.bottomRight = new PointF();
		}

		/**
		 * Copies coordinates, not references, so the pairs stay independent; getClass throws on a
		 * null argument.
		 */
		public final void copyFrom(final PointPair pointPair) {
			pointPair.getClass();
			this.topLeft.x = pointPair.topLeft.x;
			this.topLeft.y = pointPair.topLeft.y;
			this.bottomRight.x = pointPair.bottomRight.x;
			this.bottomRight.y = pointPair.bottomRight.y;
		}
	}

	@Override
	public final void onDraw(final int n, final FloatBuffer floatBuffer, final FloatBuffer buffer) {
		GLES20.glUseProgram(this.mGLProgId);
		this.runPendingOnDrawTasks();
		if (!this.isInitialized()) {
			return;
		}
		// Waits for earlier GL work, then saves the framebuffer binding and the four viewport
		// values so both can be restored after the offscreen target is built.
		GLES20.glFinish();
		final IntBuffer allocate = IntBuffer.allocate(1);
		GLES20.glGetIntegerv(36006, allocate);
		final IntBuffer allocate2 = IntBuffer.allocate(4);
		GLES20.glGetIntegerv(2978, allocate2);
		// Rebuilding every frame makes a change of output size or rotation take effect on the next
		// draw.
		this.releaseTargets();
		final int rotation = this.rotation;
		// Example: output 720 by 1280 with rotation 0 gives a 1280 by 720 frame; with rotation 90
		// it stays 720 by 1280.
		if (rotation != 90 && rotation != 270) {
			this.frameWidth = this.mOutputHeight;
			this.frameHeight = this.mOutputWidth;
		} else {
			this.frameWidth = this.mOutputWidth;
			this.frameHeight = this.mOutputHeight;
		}
		final int frameWidth = this.frameWidth;
		final int frameHeight = this.frameHeight;
		this.framebuffers = new int[1];
		this.textures = new int[1];
		GLES20.glGenFramebuffers(1, this.framebuffers, 0);
		GLES20.glGenTextures(1, this.textures, 0);
		GLES20.glBindTexture(3553, this.textures[0]);
		// Null data allocates storage of frame size without contents; the texture is attached to
		// the new framebuffer and both bindings are reset before the saved ones return.
		GLES20.glTexImage2D(3553, 0, 6408, frameWidth, frameHeight, 0, 6408, 5121, (Buffer)null);
		GLES20.glTexParameterf(3553, 10240, 9729.0f);
		GLES20.glTexParameterf(3553, 10241, 9729.0f);
		GLES20.glTexParameterf(3553, 10242, 33071.0f);
		GLES20.glTexParameterf(3553, 10243, 33071.0f);
		GLES20.glBindFramebuffer(36160, this.framebuffers[0]);
		GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textures[0], 0);
		GLES20.glBindTexture(3553, 0);
		GLES20.glBindFramebuffer(36160, 0);
		this.framebufferId = this.framebuffers[0];
		GLES20.glBindFramebuffer(36160, allocate.get(0));
		GLES20.glViewport(allocate2.get(0), allocate2.get(1), allocate2.get(2), allocate2.get(3));
		GLES20.glBindTexture(3553, 0);
		// The first draw goes to the restored framebuffer and viewport, using the caller's
		// coordinate buffers.
		floatBuffer.position(0);
		GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, 5126, false, 0, (Buffer)floatBuffer);
		GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
		buffer.position(0);
		GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, 5126, false, 0, (Buffer)buffer);
		GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);
		// With n equal to -1 no input texture is bound here, so the draw uses whatever texture is
		// already bound.
		if (n != -1) {
			GLES20.glActiveTexture(33984);
			GLES20.glBindTexture(3553, n);
			GLES20.glUniform1i(this.mGLUniformTexture, 0);
		}
		GLES20.glDrawArrays(5, 0, 4);
		GLES20.glDisableVertexAttribArray(this.mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(this.mGLAttribTextureCoordinate);
		// Draw the input again into the offscreen target, rotated relative to the base rotation.
		floatBuffer.position(0);
		GLES20.glVertexAttribPointer(this.mGLAttribPosition, 2, 5126, false, 0, this.cubeVertexBuffer);
		GLES20.glEnableVertexAttribArray(this.mGLAttribPosition);
		((FloatBuffer) this.textureCoordBuffer).clear();
		final float[] a = TextureCoordinates.DEFAULT;
		float[] array;
		// Example: with baseRotation 90, rotation 180 takes this branch, 270 the next and 0 the
		// third; 90 itself, or any other value, keeps the default order.
		if (this.rotation == (this.baseRotation + 90) % 360) {
			array = new float[] { a[4], a[5], a[0], a[1], a[6], a[7], a[2], a[3] };
		}
		else if (this.rotation == (this.baseRotation + 180) % 360) {
			array = new float[] { a[6], a[7], a[4], a[5], a[2], a[3], a[0], a[1] };
		}
		else if (this.rotation == (this.baseRotation + 270) % 360) {
			array = new float[] { a[2], a[3], a[6], a[7], a[0], a[1], a[4], a[5] };
		}
		else {
			array = new float[] { a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7] };
		}
		((FloatBuffer) this.textureCoordBuffer).put(new float[] { array[4], array[5], array[6], array[7], array[0], array[1], array[2], array[3] });
		((FloatBuffer) this.textureCoordBuffer).position(0);
		// The put above moves the third and fourth coordinate pairs ahead of the first two,
		// swapping the two halves of the strip before the buffer is rewound and bound.
		GLES20.glVertexAttribPointer(this.mGLAttribTextureCoordinate, 2, 5126, false, 0, (Buffer)this.textureCoordBuffer);
		GLES20.glEnableVertexAttribArray(this.mGLAttribTextureCoordinate);
		final IntBuffer allocate3 = IntBuffer.allocate(1);
		GLES20.glGetIntegerv(36006, allocate3);
		final IntBuffer allocate4 = IntBuffer.allocate(4);
		GLES20.glGetIntegerv(2978, allocate4);
		// The texture bound for the first draw stays bound, so this pass samples it into the
		// offscreen framebuffer at frame size, then restores the binding and viewport saved just
		// before.
		GLES20.glBindFramebuffer(36160, this.framebufferId);
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glViewport(0, 0, this.frameWidth, this.frameHeight);
		GLES20.glDrawArrays(5, 0, 4);
		GLES20.glDisableVertexAttribArray(this.mGLAttribPosition);
		GLES20.glDisableVertexAttribArray(this.mGLAttribTextureCoordinate);
		GLES20.glBindFramebuffer(36160, allocate3.get(0));
		GLES20.glViewport(allocate4.get(0), allocate4.get(1), allocate4.get(2), allocate4.get(3));
		GLES20.glBindTexture(3553, 0);
	}
}
