/*
 * Replaces two GLES20 calls under Robolectric so a test can see which program the last
 * glUseProgram bound at each glUniform1f; the location and value are ignored.
 */
package beauty.makeup.cosmo.app.ui.depthblur;

import android.opengl.GLES20;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/** GLES20 that notes which program is in use at each float uniform write. */
@Implements(GLES20.class)
public class ProgramInUseGLES20 extends ShadowGLES20 {
    static int inUse;
    /**
     * Static and never cleared here, so it collects every recorded write in order.
     */
    static final List<Integer> programsAtUniform1f = new ArrayList<>();

    @Implementation
    protected static void glUseProgram(int program) {
        inUse = program;
    }

    @Implementation
    protected static void glUniform1f(int location, float value) {
        programsAtUniform1f.add(inUse);
    }
}
