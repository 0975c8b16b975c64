/*
 * Builds the storage-permission state for a composable from StorageAccess.permissions and a result
 * callback. Both the callback wrapper and the returned StorageAccessPermissionsState are kept in
 * composition slots, so recompositions reuse them.
 */
package beauty.makeup.cosmo.app.utils.permission;

import androidx.compose.runtime.Composer;

import com.google.accompanist.permissions.MutableMultiplePermissionsState;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class StorageAccessPermissionsStateKt {
    @NotNull
    public static final StorageAccessPermissionsState rememberStorageAccessPermissionsState(Function1 function1, Composer $composer, int $changed) {
        $composer.K(-368521111);
        // When the low bit of $changed is set, the callback is replaced by the shared default
        // instance.
        if (($changed & 1) != 0) {
            function1 = StorageAccessPermissionsStateKt$rememberStorageAccessPermissionsState$1.INSTANCE;
        }
        StorageAccess.Companion.getClass();
        List<String> storagePermissions = StorageAccess.permissions;
        $composer.K(-1615741930);
        boolean changed = $composer.J(function1);
        Object it = $composer.v();
        // The wrapper is rebuilt when the composer's check on function1 returns true or the slot
        // holds Composer.Companion.a; otherwise the stored wrapper is reused.
        if (changed || it == Composer.Companion.a) {
            it = new StorageAccessPermissionsStateKt$rememberStorageAccessPermissionsState$permissionsState$1$1(function1);
            $composer.n(it);
        }
        Function1 onPermissionsResult = (Function1) it;
        $composer.E();
        MutableMultiplePermissionsState permissionsState = com.google.accompanist.permissions.b_2.a(storagePermissions, onPermissionsResult, $composer, 6);
        $composer.K(-1615738882);
        Object it2 = $composer.v();
        // Created only when the slot holds Composer.Companion.a. Later passes return the stored
        // object, which wraps the permissionsState from its first pass.
        if (it2 == Composer.Companion.a) {
            it2 = new StorageAccessPermissionsState(permissionsState);
            $composer.n(it2);
        }
        StorageAccessPermissionsState storageAccessPermissionsState = (StorageAccessPermissionsState) it2;
        $composer.E();
        $composer.E();
        return storageAccessPermissionsState;
    }
}
