/*
 * Resolves file paths for the native engine's model files. Assets copies a model bundled in the
 * app's assets into the app's files directory under mcsdk/makeup_model on first request and
 * returns the path of that copy. Before copying, it deletes older versions that share the model's
 * prefix and postfix. Later requests return the existing copy without checking its content. Files
 * only resolves a name under a given resource folder and checks that the file exists. Both classes
 * offer a getPath that throws when the model is missing and a getPathIfExist that logs and returns
 * null.
 */
package com.renvivel.perfectlib.core;

import com.renvivel.common.utility.IOUtils;

import android.content.Context;
import android.text.TextUtils;


import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ConcatLogger;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

import com.google.common.base.Preconditions;

public final class VenusModel
{
    public static final class Assets
    {
        public Assets(final String versionedName)
        {
            // With this constructor, prefix and postfix are empty, so deleteOldVersions skips
            // cleanup for this model.
            Preconditions.checkArgument(!TextUtils.isEmpty(versionedName), "versionedName can't be null or empty");
            this.prefix = "";
            this.postfix = "";
            this.versionedName = versionedName;
        }

        public Assets(final String prefix, final String postfix, final String versionedName)
        {
            Preconditions.checkArgument(!TextUtils.isEmpty(prefix), "prefix can't be null or empty");
            Preconditions.checkArgument(!TextUtils.isEmpty(postfix), "postfix can't be null or empty");
            Preconditions.checkArgument(!TextUtils.isEmpty(versionedName), "versionedName can't be null or empty");
            this.prefix = prefix;
            this.postfix = postfix;
            this.versionedName = versionedName;
        }

        private final String prefix;
        private final String postfix;
        private final String versionedName;

        private static void copyAssetToFile(
            final Context ctx,
            final String assetName,
            final File target) throws IOException
        {
            {
                final File dir = target.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                {
                    throw new IOException("Could not create directory at " + dir.getAbsolutePath());
                }
            }

            // A ZipException is retried up to five times. A sixth attempt follows outside the loop
            // so that its exception reaches the caller, and any other IOException ends the retries
            // at once.
            for (int retry = 0; retry < 5; ++retry)
            {
                try
                {
                    IOUtils.copyAsset(ctx, assetName, target);
                    return;
                }
                catch (final ZipException e)
                {
                    // Retry on ZipException.
                }
            }

            IOUtils.copyAsset(ctx, assetName, target);
        }

        private static void deleteMatchingFiles(
            final File dir,
            final FilenameFilter filter)
            throws IOException
        {
            final File files[] = dir.listFiles(filter);
            if (files != null)
            {
                deleteFiles(files);
            }
        }

        private static void deleteFiles(
            final File... files)
            throws IOException
        {
            for (final File file : files)
            {
                // A file that could not be deleted but no longer exists is not treated as an
                // error.
                if (!file.delete() && file.exists())
                {
                    throw new IOException("Delete file failed. file=" + file.getAbsolutePath());
                }
            }
        }

        private static boolean isOldVersion(
            final Assets model,
            final String candidate)
        {
            // For example, with prefix m_, postfix .dat and name m_3.dat, the file m_2.dat is
            // deleted while m_3.dat and x_2.dat are kept.
            return candidate.startsWith(model.prefix) &&
                    candidate.endsWith(model.postfix) &&
                    !candidate.equals(model.versionedName);
        }

        private static void deleteOldVersions(
            final Context applicationContext,
            final Assets model)
            throws IOException
        {
            // With an empty prefix or postfix, that side of the filter would match any name, so
            // cleanup is skipped instead.
            if (TextUtils.isEmpty(model.prefix) || TextUtils.isEmpty(model.postfix))
            {
                return;
            }

            deleteMatchingFiles(new File(getExternalFolder(applicationContext)), (dir, candidate) -> isOldVersion(model, candidate));
        }

        public static String getExternalFolder(final Context applicationContext)
        {
            // The folder ends with a separator, so a versioned name can be appended directly.
            return applicationContext.getFilesDir().getAbsolutePath() + "/mcsdk/makeup_model/";
        }

        public static String getPath(final Context context, final String folder, final Assets model)
        {
            final Context applicationContext = context.getApplicationContext();

            // folder is joined to the name with no separator added, so it must end with one; for
            // example, models/ gives models/face.dat.
            final String assetModelPath = new StringBuilder().append(folder).append(model.versionedName).toString();
            final String externalModelPath = getExternalFolder(applicationContext) + model.versionedName;

            final File file = new File(externalModelPath);
            // An existing copy is returned as it is, so the versioned name must change whenever
            // the asset's content changes.
            if (!file.exists())
            {
                try
                {
                    deleteOldVersions(applicationContext, model);
                    copyAssetToFile(applicationContext, assetModelPath, file);
                }
                catch (final IOException e)
                {
                    // Cleanup or copy failures surface as unchecked exceptions that carry the
                    // model name and keep the IOException as the cause.
                    throw new RuntimeException("Cannot copy model. fileName=" + model.versionedName, e);
                }
            }

            return externalModelPath;
        }

        public static String getPathIfExist(final Context context, final String folder, final Assets model)
        {
            final Context applicationContext = context.getApplicationContext();

            final String assetModelPath = new StringBuilder().append(folder).append(model.versionedName).toString();
            final String externalModelPath = getExternalFolder(applicationContext) + model.versionedName;

            final File file = new File(externalModelPath);
            if (!file.exists())
            {
                try
                {
                    // Old versions are deleted before the asset is probed, so they are removed
                    // even when this call then returns null.
                    deleteOldVersions(applicationContext, model);

                    // The stream is opened only to learn whether the asset exists and is closed at
                    // once; any failure to open means the model is absent.
                    try (final InputStream is = applicationContext.getAssets().open(assetModelPath))
                    {
                        // only checks that the asset can be opened
                    }
                    catch (final Throwable e)
                    {
                        Log.println(3, "VenusModel", "Doesn't have model " + assetModelPath);
                        return null;
                    }
                    copyAssetToFile(applicationContext, assetModelPath, file);
                }
                catch (final IOException e)
                {
                    throw new RuntimeException("Cannot copy model. fileName=" + model.versionedName, e);
                }
            }

            return externalModelPath;
        }
    }

    public static final class Files
    {
        private final String fileName;

        /**
         * Nothing is copied here: the path is the folder plus the name, so the folder needs a
         * trailing separator, and a missing file throws RuntimeException.
         */
        public static String getPath(final String resourceFolder, final Files model)
        {
            final String path = new StringBuilder().append(resourceFolder).append(model.fileName).toString();

            if (!new File(path).exists())
            {
                throw new RuntimeException("Cannot find model. fileName=" + model.fileName);
            }

            return path;
        }

        public static String getPathIfExist(final String resourceFolder, final Files model)
        {
            final String path = new StringBuilder().append(resourceFolder).append(model.fileName).toString();

            if (!new File(path).exists())
            {
                // Logs at level 3, the same level the Assets variant uses, before returning null.
                ConcatLogger.concatAndLog("Doesn't have model ", path, 3, "VenusModel");
                return null;
            }

            return path;
        }

        public Files(final String fileName)
        {
            this.fileName = fileName;
        }
    }
}
