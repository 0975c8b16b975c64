package beauty.makeup.cosmo.app.utils.ad;

import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.s_2;

import org.jetbrains.annotations.NotNull;

public final class AdsConsentHelper {
    public static Object showConsent(@NotNull FragmentActivity activity, @NotNull Continuation continuation) {
        sm.b_2 defaultDispatcher = Dispatchers.a;
        // Suspends the caller until the consent flow finishes in the target context; the result
        // returns through the continuation.
        return BuildersKt.withContext(s_2.a, new AdsConsentManager$showConsent$2(activity, null), continuation);
    }

    /**
     * Equality and hash depend only on the error flag.
     */
    public static final class ConsentResult {
        public final boolean error;

        public ConsentResult(boolean z) {
            this.error = z;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof ConsentResult) && this.error == ((ConsentResult) obj).error;
        }

        @Override
        public final int hashCode() {
            return Boolean.hashCode(this.error);
        }

        @Override
        @NotNull
        public final String toString() {
            // Prints as Result(error=...), without the class's own name.
            return "Result(error=" + this.error + ")";
        }
    }
}
