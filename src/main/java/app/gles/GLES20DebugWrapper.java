/*
 * Extends GLES20 with a static error check that reads glGetError and turns any nonzero code into a
 * logged GLException.
 */
package app.gles;

import android.annotation.SuppressLint;
import android.opengl.GLES20;
import android.opengl.GLException;

import com.renvivel.common.utility.Log;

@SuppressLint({"NewApi"})
public final class GLES20DebugWrapper extends GLES20 {
    public static final int noError = 0;
    // Read by the GL helpers before their checked calls.
    public static int debugLevel = 0;

    public static void checkError(String msg) {
        int e = GLES20.glGetError();
        // A zero result equals noError; any other code is logged with the caller's message and
        // thrown.
        if (e != 0) {
            Log.error("GLES20DebugWrapper", msg + ": glError " + e);
            throw new GLException(e);
        }
    }
}
