package beauty.makeup.cosmo.app.data.home;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.json.g_2;

import org.jetbrains.annotations.NotNull;

/**
 * INSTANCE is built once for Section. Use it rather than constructing new ones.
 */
public final class HomeSerializer extends g_2<Section> {
    @NotNull
    public static final HomeSerializer INSTANCE = new HomeSerializer(Reflection.getOrCreateKotlinClass(Section.class));

    public HomeSerializer(KClass kc) {
        super(kc);
    }
}
