package beauty.makeup.cosmo.app.ui.navigation;

import androidx.navigation.NavGraphBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies a route string and adds its destinations to a graph builder.
 */
public interface NavGraphRouteProvider {
    @NotNull
    String invoke();

    void addGraph(@NotNull NavGraphBuilder navGraphBuilder);
}
