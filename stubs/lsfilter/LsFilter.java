// The work of the lsFilter stand-in (lsFilter.c hands OpenCVLib's native calls on to it): a Gaussian
// blur of a bitmap in place, and a bitmap read from and saved to a PNG file.
package lsfilter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class LsFilter {
    private LsFilter() {}

    /**
     * Blurs [bitmap] in place with a square Gaussian kernel of odd size [kernelSize] (its caller
     * computes an odd kernel); [sigma] 0 takes the sigma from the kernel size, as OpenCV does.
     */
    public static void gaussBlur(Bitmap bitmap, int kernelSize, int sigma) {
        int radius = Math.max(kernelSize, 1) / 2;
        double s = sigma > 0 ? sigma : 0.3 * ((2 * radius) * 0.5 - 1) + 0.8;
        double[] kernel = new double[2 * radius + 1];
        double sum = 0;
        for (int i = -radius; i <= radius; i++) sum += kernel[i + radius] = Math.exp(-(i * i) / (2 * s * s));
        for (int i = 0; i < kernel.length; i++) kernel[i] /= sum;

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] rows = pass(pixels, w, h, kernel, 1, w);
        int[] blurred = pass(rows, w, h, kernel, w, 1);
        bitmap.setPixels(blurred, 0, w, 0, 0, w, h);
    }

    /** One direction of the blur: [step] between neighbours, [line] between the lines along it; edges repeat. */
    private static int[] pass(int[] in, int w, int h, double[] kernel, int step, int line) {
        int[] out = new int[in.length];
        int radius = kernel.length / 2;
        int length = step == 1 ? w : h;
        int lines = step == 1 ? h : w;
        for (int l = 0; l < lines; l++) {
            for (int p = 0; p < length; p++) {
                double a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    int q = Math.min(Math.max(p + k, 0), length - 1);
                    int c = in[l * line + q * step];
                    double weight = kernel[k + radius];
                    a += weight * (c >>> 24);
                    r += weight * ((c >> 16) & 0xff);
                    g += weight * ((c >> 8) & 0xff);
                    b += weight * (c & 0xff);
                }
                out[l * line + p * step] = ((int) Math.round(a) << 24) | ((int) Math.round(r) << 16)
                    | ((int) Math.round(g) << 8) | (int) Math.round(b);
            }
        }
        return out;
    }

    /** Draws the image in the file at [path] into [bitmap], scaled to its size. */
    public static void readBitmapFromFile(String path, Bitmap bitmap) {
        Bitmap image = BitmapFactory.decodeFile(path);
        if (image == null) throw new IllegalArgumentException("No image at " + path);
        new Canvas(bitmap).drawBitmap(image, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
    }

    /** Saves [bitmap] as a PNG file at [path] (an alpha-only bitmap keeps its alpha). */
    public static void saveBitmapToFile(String path, Bitmap bitmap) {
        Bitmap image = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        try (FileOutputStream out = new FileOutputStream(path)) {
            if (!image.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("Not saved: " + path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
