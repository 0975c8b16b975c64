package com.renvivel.perfectlib.makeupcam.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvivel.common.utility.Log;

import java.io.BufferedInputStream;
import java.io.IOException;

public final class BitmapUtils
{
    public static final String TAG = "BitmapUtils";
    /**
     * These options are shared mutable objects, so changing a field affects every later decode
     * that uses them.
     */
    public static final BitmapFactory.Options defaultOpt = new BitmapFactory.Options();
    public static final BitmapFactory.Options alpha8Opt = new BitmapFactory.Options();

    static
    {
        defaultOpt.inPreferredConfig = Bitmap.Config.ARGB_8888 ;
        alpha8Opt.inPreferredConfig = Bitmap.Config.ALPHA_8 ;
    }

    public static Bitmap getBitmap(Context context, String path)
    {
        return getBitmap(context, path, defaultOpt);
    }

    public static Bitmap getBitmap(Context context, String path, BitmapFactory.Options opt)
    {
        if (path == null)
            return null;
        Bitmap bitmap = null;
        try
        {
            if (path.indexOf("assets://") == 0)
            {
                final BufferedInputStream in = new BufferedInputStream(context.getAssets().open(path.substring("assets://".length())));
                bitmap = BitmapFactory.decodeStream(in, null, opt);
                in.close();
            }
            else
            {
                // decodeFile returns null for a missing or undecodable file instead of throwing.
                bitmap = BitmapFactory.decodeFile(path, opt);
            }
        }
        catch (IOException e)
        {
            Log.d(TAG, "", e);
        }
        return bitmap;
    }

    private BitmapUtils()
    {
    }
}
