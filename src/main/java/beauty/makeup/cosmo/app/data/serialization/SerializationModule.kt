/*
 * Builds the single Json instance that Dagger injects, with the app's custom serializers
 * registered as contextual ones.
 */
package beauty.makeup.cosmo.app.data.serialization

import android.graphics.RectF
import android.net.Uri
import android.util.Size
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.contextual

@Module
object SerializationModule {

    @Provides
    @Singleton
    fun provideJson(): Json {
        // Contextual serializers apply only to properties marked @Contextual or looked up through
        // the module. Unmarked properties of these types still fail.
        val module = SerializersModule {
            contextual(Size::class, SizeSerializer)
            // The type is inferred from the serializer, so Matrix needs no explicit class
            // argument.
            contextual(MatrixSerializer)
            contextual(Uri::class, UriSerializer)
            contextual(RectF::class, RectFSerializer)
            contextual(V3CategoryData::class, V3CategoryDataSerializer())
            contextual(File::class, FileSerializer)
        }

        // All other Json settings keep their defaults.
        val json = Json {
            serializersModule = module
        }

        return json
    }

}
