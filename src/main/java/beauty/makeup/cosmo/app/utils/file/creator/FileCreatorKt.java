package beauty.makeup.cosmo.app.utils.file.creator;

import android.content.Context;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class FileCreatorKt {
    public static Object getVideoFilePath(Context baseContext, Continuation<? super String> continuation) {
        // The timestamp is read before the context switch, so it reflects when the call was made.
        String stringValue = String.valueOf(System.currentTimeMillis());
        return BuildersKt.withContext(Dispatchers.b, new FileCreator$getVideoFilePath$2(stringValue, baseContext, null), continuation);
    }
}
