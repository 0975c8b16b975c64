/*
 * Stores list and object fields of Room entities as JSON text and reads them back, with Gson-based
 * writer and reader methods for the stored types. Room picks a converter by its parameter and
 * return types, so a writer's input type needs a reader that returns that same type. The writers
 * shown turn a null value into the JSON text null rather than a SQL NULL. The readers handle
 * failures in different ways: some return null on any exception, some only on syntax errors, and
 * the last four catch nothing.
 */
package cosplay.ai.talnerix.common.data.model.result

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import cosplay.ai.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import cosplay.ai.talnerix.common.data.model.galberio.collection.PeopleData
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioPromotion
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrl
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponse
import cosplay.ai.talnerix.common.data.model.galberio.response.UploadUrlResponseContent
import cosplay.ai.core.data.SelectedPicture

/**
 * Holds no state, and every method builds its own Gson instance, so the calls need no order.
 */
class Converters {

    @TypeConverter
    fun categoryListToJsonString(value: List<ContentItem?>?): String {
        val gson = Gson()
        // Gson writes a null list as the four-character text null, which the readers below parse
        // back to null.
        return gson.toJson(value)
    }

    @TypeConverter
    fun zalreRioContentItemListToJsonString(value: List<ZalreRioGenerationResultData.ZalreRioContentItem>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun contentImageItemToJsonString(value: List<ContentImageItem>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun stringListToJsonString(value: List<String>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun resultProcessToJsonString(value: ResultProcess?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun stringItemJsonStringToList(value: String?): List<String>? {
        // A NULL or empty column reads as null. Only syntax errors are caught here; any other Gson
        // failure still throws.
        if (value.isNullOrEmpty()) return null
        val gson = Gson()
        return try {
            // The array class keeps the element type at runtime, and a stored text null parses to
            // a null array, which the safe call turns into null.
            gson.fromJson(value, Array<String>::class.java)?.toList()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            // The failure is only printed to stderr, and the row still loads with this field set
            // to null.
            null
        }
    }

    @TypeConverter
    fun galbeRioCollectionToJsonString(value: GalbeRioCollection?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun galbeRioCollectionJsonStringToList(value: String?): GalbeRioCollection? {
        // Only a Kotlin null returns early here. All other input goes to Gson, and any exception
        // it throws is swallowed and gives null without logging.
        if (value == null) return null
        val gson = Gson()
        return try {
            gson.fromJson(value, GalbeRioCollection::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    @TypeConverter
    fun uploadUrlResponseToJsonString(value: UploadUrlResponse?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun uploadUrlResponseJsonStringToList(value: String?): UploadUrlResponse? {
        if (value == null) return null
        val gson = Gson()
        return try {
            gson.fromJson(value, UploadUrlResponse::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    @TypeConverter
    fun uploadUploadUrlResponseContentToJsonString(value: UploadUrlResponseContent?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun uploadUploadUrlResponseContentJsonStringToList(value: String?): UploadUrlResponseContent? {
        if (value == null) return null
        val gson = Gson()
        return try {
            gson.fromJson(value, UploadUrlResponseContent::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    @TypeConverter
    fun uploadUrlListToJsonString(value: List<UploadUrl?>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun uploadUrlListJsonStringToList(value: String?): List<UploadUrl>? {
        if (value == null) return null
        val gson = Gson()
        return try {
            // There is no safe call, so a stored text null makes toList throw, and the catch below
            // then returns null, as it does for malformed JSON.
            gson.fromJson(value, Array<UploadUrl>::class.java).toList()
        } catch (ex: Exception) {
            null
        }
    }

    @TypeConverter
    fun galbeRioSelectionListToJsonString(value: List<GalbeRioSelectionLocal?>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun galbeRioSelectionJsonStringToList(value: String?): List<GalbeRioSelectionLocal>? {
        if (value == null) return null
        val gson = Gson()
        return try {
            // Example: [] gives an empty list, while {} is not an array, so Gson throws and the
            // catch returns null.
            gson.fromJson(value, Array<GalbeRioSelectionLocal>::class.java).toList()
        } catch (ex: Exception) {
            null
        }
    }

    @TypeConverter
    fun galbeRioSelectionPromotionListToJsonString(value: List<GalbeRioPromotion>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun galbeRioSelectionPromotionJsonStringToList(value: String?): List<GalbeRioPromotion>? {
        if (value == null) return null
        val gson = Gson()
        return try {
            gson.fromJson(value, Array<GalbeRioPromotion>::class.java).toList()
        } catch (ex: Exception) {
            null
        }
    }

    @TypeConverter
    fun galbeRioPromotionToJsonString(value: GalbeRioPromotion?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun galbeRioPromotionJsonStringToList(value: String?): GalbeRioPromotion? {
        if (value == null) return null
        val gson = Gson()
        return try {
            // A single object is read with its class directly, so a JSON array here is a syntax
            // error and gives null.
            gson.fromJson(value, GalbeRioPromotion::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    @TypeConverter
    fun uploadUrlMultiListMultiListToJsonString(value: List<List<UploadUrl>>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun uploadUrlMultiListJsonStringToList(value: String?): List<List<UploadUrl>>? {
        // Null and empty input both return before Gson runs, so an empty column is never parsed.
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            // The anonymous TypeToken subclass records the full nested generic type, so inner
            // elements come back as UploadUrl objects rather than generic maps, which an array
            // class for only the outer level could not do.
            val listType = object : TypeToken<List<List<UploadUrl>>>() {}.type
            // The cast is unchecked: Gson builds whatever the token describes, and a JSON null
            // gives null.
            Gson().fromJson(value, listType) as List<List<UploadUrl>>?
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun selectedPictureListToJsonString(value: List<SelectedPicture>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun selectedPictureJsonStringToList(value: String?): List<SelectedPicture>? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            // Example: [] gives an empty list, the text null gives null, and truncated JSON such
            // as [{ prints a stack trace and gives null.
            val listType = object : TypeToken<List<SelectedPicture>>() {}.type
            Gson().fromJson(value, listType) as List<SelectedPicture>?
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun selectedPictureMultiListToJsonString(value: List<List<SelectedPicture>>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun selectedPictureMultiJsonStringToList(value: String?): List<List<SelectedPicture>>? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            val listType = object : TypeToken<List<List<SelectedPicture>>>() {}.type
            Gson().fromJson(value, listType) as List<List<SelectedPicture>>?
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun peopleListToJsonString(value: List<PeopleData>?): String {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun peopleListJsonStringToList(value: String?): List<PeopleData>? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            val listType = object : TypeToken<List<PeopleData>>() {}.type
            Gson().fromJson(value, listType) as List<PeopleData>?
        } catch (e: JsonSyntaxException) {
            // Only malformed JSON is caught here, and other exceptions from Gson reach the caller.
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun resultProcessJsonStringToList(value: String?): ResultProcess? {
        val gson = Gson()
        // There is no guard or catch: a null column gives null because Gson returns null for null
        // input, but malformed JSON throws out to the Room query.
        return gson.fromJson(value, ResultProcess::class.java)
    }

    @TypeConverter
    fun zalreRioContentItemJsonStringToList(value: String?): List<ZalreRioGenerationResultData.ZalreRioContentItem>? {
        val gson = Gson()
        // Unlike the readers above, a syntax error here is not caught, and the safe call only
        // covers Gson returning null.
        return gson.fromJson(value, Array<ZalreRioGenerationResultData.ZalreRioContentItem>::class.java)?.toList()
    }

    @TypeConverter
    fun categoryJsonStringToList(value: String?): List<ContentItem>? {
        val gson = Gson()
        return gson.fromJson(value, Array<ContentItem>::class.java)?.toList()
    }

    /**
     * The array class carries the element type; a NULL column gives null.
     */
    @TypeConverter
    fun contentImageItemJsonStringToList(value: String?): List<ContentImageItem>? {
        val gson = Gson()
        return gson.fromJson(value, Array<ContentImageItem>::class.java)?.toList()
    }
}
