package beauty.makeup.cosmo.app.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PackageIdentity {

    /**
     * Names no app (no package name); the shared instance fills any slot that needs an implementation.
     */
    public final class NoOpPackageIdentity implements PackageIdentity {
        @NotNull
        public static final NoOpPackageIdentity instance = new NoOpPackageIdentity();

        @Override
        public final void getName() {
        }

        @Override
        @Nullable
        public final String getPackageName() {
            return null;
        }
    }

    void getName();

    @Nullable
    String getPackageName();
}
