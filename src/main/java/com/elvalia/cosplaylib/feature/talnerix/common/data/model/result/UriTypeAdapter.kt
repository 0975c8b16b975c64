/*
 * Lets Gson write an Android Uri as its string form and read it back with Uri.parse. A null Uri is
 * written as JSON null, and both JSON null and an empty string read back as null.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.data.model.result

import android.net.Uri
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class UriTypeAdapter : TypeAdapter<Uri>() {

    override fun write(out: JsonWriter, value: Uri?) {
        out.value(value?.toString())
    }

    override fun read(reader: JsonReader): Uri? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val uriString = reader.nextString()
        return if (uriString.isNullOrEmpty()) {
            null
        } else {
            Uri.parse(uriString)
        }
    }

}
