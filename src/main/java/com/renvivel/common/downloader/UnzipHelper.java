/*
 * Extracts zip data into a directory. unzipFile opens a file and passes it to unzipStream.
 * unzipStream extracts into a sibling "_temp" directory through unzip and renames that directory
 * into place only after every entry is written. unzip rejects entries that resolve outside the
 * target, creates parent folders, and attaches a CRC check when the entry's CRC is known.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.utility.IOUtils;


import com.renvivel.common.utility.Log;

import com.google.common.io.ByteStreams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helpers for unzipping.
 */
public final class UnzipHelper {

    public static void unzip(ZipInputStream src, File dstDir) throws IOException {
        // Reads entries in order until getNextEntry returns null; each file entry's data is copied
        // from the same stream before the next entry is read.
        for (ZipEntry entry; (entry = src.getNextEntry()) != null;) {
            String entryName = entry.getName();

            // Canonical paths resolve ".." and links, so an entry such as "../x" resolves above
            // dstDir and fails the check below.
            File dstFile = new File(dstDir, entryName);
            String dstFileCanonicalPath = dstFile.getCanonicalPath();
            String dstDirCanonicalPath = dstDir.getCanonicalPath();
            // The entry must stay inside dstDir itself, not in a sibling sharing its name as prefix.
            if (!dstFileCanonicalPath.equals(dstDirCanonicalPath)
                    && !dstFileCanonicalPath.startsWith(dstDirCanonicalPath + File.separator)) {
                throw new SecurityException(
                        "zip file contains unsafe unzipping patterns, dstFile canonicalPath=" + dstFileCanonicalPath);
            }

            if (entry.isDirectory()) {
                dstFile.mkdirs();
            } else {
                File dstFolder = dstFile.getParentFile();
                // The parent may already exist from an earlier entry; the copy fails only when it
                // is missing and cannot be created.
                if (!dstFolder.isDirectory() && !dstFolder.mkdirs()) {
                    throw new IOException("mkdirs() failed at " + dstFolder);
                }

                // ZipEntry reports -1 when the CRC is unknown, and in that case no calculator is
                // attached.
                long expectedCrc = entry.getCrc();

                VerifiedFileOutputStream os = null;
                try {
                    os = new VerifiedFileOutputStream(dstFile);

                    if (expectedCrc != -1) {
                        Crc32Calculator crcCalculator = new Crc32Calculator();
                        crcCalculator.expectedCrc = expectedCrc;
                        os.crcCalculator = crcCalculator;
                    }

                    ByteStreams.copy(src, os);
                    // Set only after the copy returns without error, so an interrupted copy leaves
                    // the stream marked incomplete when it is closed.
                    os.completed = true;
                } finally {
                    IOUtils.closeQuietly(new ZipStreamCloser(src));
                    if (os != null) {
                        os.close();
                    }
                }
            }
        }
    }

    /**
     * Unzip srcFile to dstDir.
     * The dstDir will be created if not exists.
     */
    public static void unzipFile(File srcFile, File dstDir) throws IOException {
        // The caller's file is closed here, after unzipStream has also tried to close its own
        // wrappers around it.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(srcFile);
            unzipStream(dstDir, fis);
        } finally {
            IOUtils.closeQuietly(fis);
        }
    }

    public static void unzipStream(File dstDir, InputStream srcStream) throws IOException {
        // The temporary directory sits beside the target, e.g. /data/pack becomes /data/pack_temp,
        // so the rename stays within one parent directory.
        File dstFolderTemp = new File(dstDir.getAbsolutePath() + "_temp");
        dstFolderTemp.mkdirs();

        // A failure to create the marker file is only logged and does not stop extraction.
        File nomedia = new File(dstFolderTemp, ".nomedia");
        if (!nomedia.exists()) {
            try {
                if (!nomedia.createNewFile()) {
                    throw new IOException("createNewFile() failed.");
                }
            } catch (Throwable e) {
                Log.i("UnzipHelper", "Failed to create file " + nomedia.getAbsolutePath(), e);
            }
        }

        BufferedInputStream bis = null;
        ZipInputStream zis = null;
        try {
            bis = new BufferedInputStream(srcStream);
            zis = new ZipInputStream(bis);
            unzip(zis, dstFolderTemp);
            if (!dstFolderTemp.renameTo(dstDir)) {
                throw new IOException("Can't rename src=\"" + dstFolderTemp + "\" to dst=\"" + dstDir + "\"");
            }
        } catch (Throwable error) {
            IOUtils.delete(dstFolderTemp);
            IOUtils.delete(dstDir);
            throw error;
        } finally {
            // Also closes srcStream, so the caller's stream is always closed when this returns or
            // throws.
            IOUtils.closeQuietly(zis, bis, srcStream);
        }
    }
}
