/*
 * Converts model values to and from JSON text with one shared Gson, so that string lists, people
 * lists, nested picture lists, a Uri and several selection, promotion and collection values can be
 * kept as strings. Each serializer is paired with a parser that maps null input to null and turns
 * failed parsing into null rather than an exception. Some parsers also treat empty text as null
 * and print the stack trace, while others catch every Exception silently. A Uri adapter is
 * registered on the Gson before it is built, and every method reads that same instance.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.net.Uri

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.PeopleData
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioPromotion
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal

class Converters {
    private val gson: Gson

    /**
     * The Uri adapter must be registered before create(), since a built Gson does not take new
     * adapters.
     */
    init {
        val gsonBuilder = GsonBuilder()
        val adapter = UriTypeAdapter()
        gsonBuilder.registerTypeAdapter(Uri::class.java, adapter)
        gson = gsonBuilder.create()
    }

    /**
     * Under Gson's default handling a null list is written as the text "null", which the parser
     * below reads back as null.
     */
    fun stringListToJsonString(value: List<String>?): String {
        return gson.toJson(value)
    }

    /**
     * Empty text returns null before parsing, and a JSON array such as ["a","b"] is read into an
     * Array and copied to a List. The text "null" yields null through the safe call.
     */
    fun stringItemJsonStringToList(value: String): List<String>? {
        return if (value.isEmpty()) {
            null
        } else {
            try {
                gson.fromJson(value, Array<String>::class.java)?.toList()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
        }
    }

    fun peopleListJsonStringToList(value: String?): List<PeopleData>? {
        return if (value.isNullOrEmpty())
            null
        else
            try {
                // A TypeToken is needed to carry the element type, because a plain List class
                // would lose PeopleData to erasure and Gson could not build the elements.
                val listType = object : TypeToken<List<PeopleData>>() {}.type
                gson.fromJson(value, listType)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
    }

    fun peopleListToJsonString(value: List<PeopleData>?): String {
        return gson.toJson(value)
    }

    fun selectedPictureListToJsonString(value: List<SelectedPicture>?): String {
        return gson.toJson(value)
    }

    fun selectedPictureJsonStringToList(value: String?): List<SelectedPicture>? {
        return if (value.isNullOrEmpty())
            null
        else
            try {
                val listType = object : TypeToken<List<SelectedPicture>>() {}.type
                gson.fromJson(value, listType)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
    }

    /**
     * The nesting is kept, so [[a],[b,c]] is still two inner lists after a round trip through the
     * parser below.
     */
    fun selectedPictureMultiListToJsonString(value: List<List<SelectedPicture>>?): String {
        return gson.toJson(value)
    }

    fun selectedPictureMultiJsonStringToList(value: String?): List<List<SelectedPicture>>? {
        return if (value.isNullOrEmpty())
            null
        else
            try {
                val listType = object : TypeToken<List<List<SelectedPicture>>>() {}.type
                gson.fromJson(value, listType)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
    }

    /**
     * Unlike the list serializers, a null Uri returns null instead of the text "null", and the Uri
     * adapter registered in init sets the JSON shape.
     */
    fun uriToJsonString(value: Uri?): String? {
        return if (value != null) {
            gson.toJson(value)
        } else
            null
    }

    fun uriJsonStringToList(value: String?): Uri? {
        return if (value != null) {
            try {
                gson.fromJson(value, Uri::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        } else
            null
    }

    fun galbeRioSelectionListToJsonString(value: List<GalbeRioSelectionLocal>?): String {
        return gson.toJson(value)
    }

    fun galbeRioSelectionJsonStringToList(value: String?): List<GalbeRioSelectionLocal>? {
        // Only null skips parsing here. For empty text or "null", fromJson returns null and the
        // following toList throws, and catching any Exception turns that into null as well.
        return if (value == null) {
            null
        } else {
            try {
                gson.fromJson(value, Array<GalbeRioSelectionLocal>::class.java).toList()
            } catch (e: Exception) {
                null
            }
        }
    }

    fun galbeRioSelectionPromotionListToJsonString(value: List<GalbeRioPromotion>?): String {
        return gson.toJson(value)
    }

    fun galbeRioSelectionPromotionJsonStringToList(value: String?): List<GalbeRioPromotion>? {
        return if (value == null) {
            null
        } else {
            // This follows the same handling as the selection parser above, applied to promotion
            // arrays.
            try {
                gson.fromJson(value, Array<GalbeRioPromotion>::class.java).toList()
            } catch (e: Exception) {
                null
            }
        }
    }

    fun galbeRioPromotionToJsonString(value: GalbeRioPromotion?): String {
        return gson.toJson(value)
    }

    fun galbeRioPromotionJsonStringToList(value: String?): GalbeRioPromotion? {
        return if (value == null) {
            null
        } else {
            try {
                // This reads one promotion object, not a list, and any exception during parsing
                // yields null.
                gson.fromJson(value, GalbeRioPromotion::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun galbeRioCollectionToJsonString(value: GalbeRioCollection?): String {
        return gson.toJson(value)
    }

    fun galbeRioCollectionJsonStringToList(value: String?): GalbeRioCollection? {
        return if (value == null) {
            null
        } else {
            try {
                // This reads one collection object. Null input or any parse failure gives null,
                // and empty text also comes back from Gson as null.
                gson.fromJson(value, GalbeRioCollection::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
