/*
 * Declares data access for WellaRiaGenerationEntity records. Each method that takes a Continuation
 * is a Kotlin suspend function and returns its result through it, while observeAll returns a
 * stream object without suspending.
 */
package wellaria.generation;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.i1_2;

import org.jetbrains.annotations.NotNull;

public interface ItemDao {
    Object getAll(@NotNull Continuation<? super List<WellaRiaGenerationEntity>> continuation);

    @NotNull
    i1_2 observeAll();

    Object insert(@NotNull WellaRiaGenerationEntity wellaRiaGenerationEntity, @NotNull Continuation<? super Unit> continuation);

    Object delete(@NotNull WellaRiaGenerationEntity wellaRiaGenerationEntity, @NotNull Continuation<? super Unit> continuation);

    /**
     * Unlike deleteByCorrelationId, this lookup accepts a null correlation ID.
     */
    Object findByCorrelationId(String correlationId, @NotNull Continuation<? super WellaRiaGenerationEntity> continuation);

    Object deleteByCorrelationId(@NotNull String correlationID, @NotNull Continuation<? super Unit> continuation);
}
