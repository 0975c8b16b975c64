package beauty.makeup.cosmo.app.utils;

import org.jetbrains.annotations.NotNull;

public interface PackageIdentity {

    /**
     * Both methods do nothing; the shared instance fills any slot that needs an implementation.
     */
    public final class NoOpPackageIdentity implements PackageIdentity {
        @NotNull
        public static final NoOpPackageIdentity instance = new NoOpPackageIdentity();

        @Override
        public final void getName() {
        }

        @Override
        public final void getPackageName() {
        }
    }

    void getName();

    void getPackageName();
}
