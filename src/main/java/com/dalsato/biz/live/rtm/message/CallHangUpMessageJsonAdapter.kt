/*
 * Converts CallHangUpMessage to and from a JSON object using Moshi. fromJson reads keys in any
 * order, maps each name to an index through options and hands the value to a per-type delegate
 * adapter, skipping names it does not know. It builds the message only after endObject, so a
 * missing callApi is detected only once the whole object has been read. toJson writes all six
 * names in a fixed order, each followed by its delegate's output. The options table and the
 * delegate adapters are fields built once from the Moshi instance passed to the constructor.
 */
package com.dalsato.biz.live.rtm.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused")
public class CallHangUpMessageJsonAdapter(moshi: Moshi) : JsonAdapter<CallHangUpMessage>() {
    public override fun fromJson(reader: JsonReader): CallHangUpMessage {
        var roomName: String? = null
        var roomNumber: String? = null
        var userNumber: String? = null
        var anchorNumber: String? = null
        // Boxed so that "key never seen" (null) can be told apart from a real false.
        var callApi: Boolean? = null
        var textI18N: TextI18N? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's position in options, or -1 when the name is not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key must have both its name and its value consumed, or the next
                    // hasNext/selectName would land in the middle of the skipped entry.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> roomName = stringAdapter.fromJson(reader)
                1 -> roomNumber = stringAdapter.fromJson(reader)
                2 -> userNumber = stringAdapter.fromJson(reader)
                3 -> anchorNumber = stringAdapter.fromJson(reader)
                // An explicit JSON null for callApi throws here instead of falling back to false,
                // because the property is non-null.
                4 -> callApi = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callApi",
                        "callApi", reader)

                // If a key repeats, the later value overwrites the earlier one.
                5 -> textI18N = textI18NAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CallHangUpMessage(
                roomName = roomName,
                roomNumber = roomNumber,
                userNumber = userNumber,
                anchorNumber = anchorNumber,
                callApi = callApi ?: throw Util.missingProperty("callApi", "callApi", reader),
                textI18N = textI18N
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CallHangUpMessage?) {
        // The adapter itself refuses null, so callers that may pass null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("roomName")
        stringAdapter.toJson(writer, value_.roomName)
        writer.name("roomNumber")
        stringAdapter.toJson(writer, value_.roomNumber)
        writer.name("userNumber")
        stringAdapter.toJson(writer, value_.userNumber)
        writer.name("anchorNumber")
        stringAdapter.toJson(writer, value_.anchorNumber)
        writer.name("callApi")
        booleanAdapter.toJson(writer, value_.callApi)
        writer.name("textI18N")
        textI18NAdapter.toJson(writer, value_.textI18N)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CallHangUpMessage").append(')')
    }

    /**
     * The order of these names fixes the indices 0 to 5 in fromJson's when, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("roomName", "roomNumber",
            "userNumber", "anchorNumber", "callApi", "textI18N")

    /**
     * A single String adapter is shared by all four string properties.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "roomName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "callApi")

    private val textI18NAdapter: JsonAdapter<TextI18N?> = moshi.adapter(TextI18N::class.java,
            emptySet(), "textI18N")
}
