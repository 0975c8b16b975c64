// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection), whose model runs only on a
// device. It hands the work to OpenCV (org.openpnp:opencv, native OpenCV for the JVM) with the LBP
// frontal face cascade that Debian's opencv-data ships: process() finds the faces on a background
// thread and completes the returned Task with one Face per face found, as ML Kit does.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

/**
 * Every detector shares one daemon worker thread, so images queued by any detector are searched
 * one at a time in order. They also share one cascade, loaded on first use. Only the minimum face
 * size reaches the search, and each Face carries just a bounding box, where ML Kit can also give
 * landmarks, contours and classifications.
 */
public class FaceDetector implements Closeable {
    private static final String CASCADE = "lbpcascade_frontalface_improved.xml";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "face-detection");
        t.setDaemon(true);
        return t;
    });
    private static CascadeClassifier classifier;

    private final FaceDetectorOptions options;
    private volatile boolean closed;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        TaskCompletionSource<List<Face>> source = new TaskCompletionSource<>();
        if (closed) {
            source.setException(new IllegalStateException("This detector is already closed!"));
            return source.getTask();
        }
        EXECUTOR.execute(() -> {
            try {
                source.setResult(detect(image));
            } catch (Exception e) {
                source.setException(e);
            } catch (Throwable t) {
                source.setException(new Exception(t));
            }
        });
        return source.getTask();
    }

    @Override
    public void close() {
        // This only rejects later calls to process; the shared cascade and worker thread stay up.
        // ML Kit's close also frees the detector's resources.
        closed = true;
    }

    private List<Face> detect(InputImage image) throws IOException {
        CascadeClassifier cascade = classifier();
        Bitmap bitmap = image.getBitmapInternal();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] gray = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            gray[i] = (byte) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        }
        Mat mat = new Mat(height, width, CvType.CV_8UC1);
        mat.put(0, 0, gray);
        switch (image.getRotationDegrees()) {
            case 90: Core.rotate(mat, mat, Core.ROTATE_90_CLOCKWISE); break;
            case 180: Core.rotate(mat, mat, Core.ROTATE_180); break;
            case 270: Core.rotate(mat, mat, Core.ROTATE_90_COUNTERCLOCKWISE); break;
            default: break;
        }
        Imgproc.equalizeHist(mat, mat);
        // ML Kit's minimum face size is the face's width as a share of the image's width.
        double minSize = Math.max(1, Math.round(options.minFaceSize * mat.cols()));
        MatOfRect found = new MatOfRect();
        cascade.detectMultiScale(mat, found, 1.1, 3, 0, new Size(minSize, minSize), new Size());
        List<Face> faces = new ArrayList<>();
        for (org.opencv.core.Rect r : found.toArray()) {
            faces.add(new Face(new Rect(r.x, r.y, r.x + r.width, r.y + r.height)));
        }
        mat.release();
        found.release();
        return faces;
    }

    private static synchronized CascadeClassifier classifier() throws IOException {
        if (classifier == null) {
            nu.pattern.OpenCV.loadLocally();
            File file = File.createTempFile("face-cascade", ".xml");
            file.deleteOnExit();
            try (InputStream in = FaceDetector.class.getResourceAsStream(CASCADE)) {
                if (in == null) throw new IOException("Missing " + CASCADE);
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            CascadeClassifier cascade = new CascadeClassifier(file.getAbsolutePath());
            if (cascade.empty()) throw new IOException("Can't load " + CASCADE);
            classifier = cascade;
        }
        return classifier;
    }
}
