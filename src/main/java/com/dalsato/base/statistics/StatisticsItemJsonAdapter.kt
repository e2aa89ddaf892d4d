/*
 * Converts StatisticsItem objects to and from JSON objects with Moshi, using one key for each of
 * the 26 constructor parameters. Reading collects every value into a local variable and keeps an
 * int bitmask of the parameters that have defaults but were present. If every such parameter was
 * present, the normal constructor is called. Otherwise the Kotlin synthetic defaults constructor
 * is found by reflection once, cached, and called with the mask so that absent fields take their
 * defaults. Writing always emits all 26 keys in the same order as the read options.
 */
package com.dalsato.base.statistics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Reading and writing are independent: fromJson needs only the injected adapters, and toJson never
 * touches the mask or constructorCache.
 */
class StatisticsItemJsonAdapter(moshi: Moshi) : JsonAdapter<StatisticsItem>() {
    /**
     * The position of each name here is the index selectName returns, so the order must match the
     * when branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_id", "user_id", "country", "lang",
        "user_language", "user_language_script", "user_country", "os", "os_version", "version_name",
        "version_code", "event_time", "channel", "device_model", "device_brand", "event_id",
        "network", "adid", "aifa", "timezone", "build_info", "user_type_v2", "platform_role",
        "event_name", "event_params", "retryCount")

    /**
     * One adapter serves every String field. The name argument is only the first field that uses
     * it, and the same holds for the Int adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "device_id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version_code")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "event_time")

    /**
     * Values inside event_params are read with Moshi's generic Any handling, so JSON numbers in
     * the map come back as Double and nested objects come back as maps.
     */
    private val mapAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
        String::class.java, Any::class.java), emptySet(), "event_params")

    /**
     * The synthetic constructor is looked up lazily on the first partial object. If two threads
     * race, both may look it up, but each writes an equivalent constructor, and later calls reuse
     * it.
     */
    @Volatile
    private var constructorCache: Constructor<StatisticsItem>? = null

    /**
     * A JSON null for any known key throws at once, rather than being treated as absent. Only a
     * key that is missing lets the default apply.
     */
    override fun fromJson(reader: JsonReader): StatisticsItem {
        var device_id: String? = null
        var user_id: String? = null
        var country: String? = null
        var lang: String? = null
        var user_language: String? = null
        var user_language_script: String? = null
        var user_country: String? = null
        var os: String? = null
        var os_version: String? = null
        var version_name: String? = null
        // Primitive-typed slots start at 0 instead of null. When the key is absent, the reflective
        // call still gets a boxed value it can unbox, while the mask bit makes the constructor use
        // the real default.
        var version_code: Int? = 0
        var event_time: Long? = 0L
        var channel: String? = null
        var device_model: String? = null
        var device_brand: String? = null
        var event_id: String? = null
        var network: String? = null
        var adid: String? = null
        var aifa: String? = null
        var timezone: String? = null
        var build_info: String? = null
        var user_type_v2: Int? = 0
        var platform_role: Int? = 0
        var event_name: String? = null
        var event_params: Map<String, Any>? = null
        var retryCount: Int? = 0
        // All bits start set, and a set bit means "use this parameter's default". Each present
        // field clears its own bit, indexed by parameter position.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the input simply overwrites the earlier value, and its mask bit is
            // cleared again with no other effect.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value, including nested objects or arrays, must
                    // be consumed so the reader stays aligned on the next key.
                    reader.skipValue()
                }
                0 -> {
                    // The bit is cleared only after a non-null value is stored, so a cleared bit
                    // guarantees the later !! in the direct constructor call cannot fail.
                    device_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device_id",
                        "device_id", reader)

                    // 0xfffffffe has only bit 0 unset, so this clears the bit for parameter 0.
                    // Each later branch clears bit n for parameter n.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    user_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_id",
                        "user_id", reader)

                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
                        "country", reader)

                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    lang = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lang", "lang",
                        reader)

                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    user_language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_language",
                        "user_language", reader)

                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    user_language_script = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_language_script",
                        "user_language_script", reader)

                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    user_country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_country",
                        "user_country", reader)

                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os", "os", reader)

                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    os_version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os_version",
                        "os_version", reader)

                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    version_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version_name",
                        "version_name", reader)

                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    version_code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version_code",
                        "version_code", reader)

                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    event_time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event_time",
                        "event_time", reader)

                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
                        "channel", reader)

                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    device_model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device_model",
                        "device_model", reader)

                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    device_brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device_brand",
                        "device_brand", reader)

                    mask = mask and 0xffffbfff.toInt()
                }
                15 -> {
                    // event_id has no default value, so it has no mask bit.
                    event_id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event_id",
                        "event_id", reader)
                }
                16 -> {
                    network = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("network",
                        "network", reader)

                    // Parameter 15, event_id, keeps bit 15 set, so network at index 16 clears bit
                    // 16 with mask 0xfffeffff.
                    mask = mask and 0xfffeffff.toInt()
                }
                17 -> {
                    adid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adid", "adid",
                        reader)

                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    aifa = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aifa", "aifa",
                        reader)

                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone",
                        "timezone", reader)

                    mask = mask and 0xfff7ffff.toInt()
                }
                20 -> {
                    build_info = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("build_info",
                        "build_info", reader)

                    mask = mask and 0xffefffff.toInt()
                }
                21 -> {
                    user_type_v2 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user_type_v2",
                        "user_type_v2", reader)

                    mask = mask and 0xffdfffff.toInt()
                }
                22 -> {
                    platform_role = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform_role",
                        "platform_role", reader)

                    mask = mask and 0xffbfffff.toInt()
                }
                23 -> {
                    // event_name has no default value, so it has no mask bit.
                    event_name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event_name",
                        "event_name", reader)
                }
                24 -> {
                    event_params = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event_params",
                        "event_params", reader)

                    // Bit 23 is skipped for event_name, so event_params at index 24 clears bit 24.
                    mask = mask and 0xfeffffff.toInt()
                }
                25 -> {
                    retryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retryCount",
                        "retryCount", reader)

                    mask = mask and 0xfdffffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfc808000 leaves set only bits 15 and 23, for the two required fields, and bits 26 to
        // 31, which match no parameter. For example, if only retryCount is absent, bit 25 is also
        // set, giving 0xfe808000, so the reflective path is taken instead.
        if (mask == 0xfc808000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            return StatisticsItem(
                device_id!!,
                user_id!!,
                country!!,
                lang!!,
                user_language!!,
                user_language_script!!,
                user_country!!,
                os!!,
                os_version!!,
                version_name!!,
                version_code!!,
                event_time!!,
                channel!!,
                device_model!!,
                device_brand!!,
                event_id ?: throw Util.missingProperty("event_id", "event_id", reader),
                network!!,
                adid!!,
                aifa!!,
                timezone!!,
                build_info!!,
                user_type_v2!!,
                platform_role!!,
                event_name ?: throw Util.missingProperty("event_name", "event_name", reader),
                event_params!!,
                retryCount!!
            )
        }
        // From here on, at least one defaulted field was absent from the input.
        var constructor = constructorCache
        if (constructor == null) {
            // The parameter list is the 26 property types in order, with primitives for Int and
            // Long and the raw Map class. It ends with an extra int for the defaults mask and the
            // DefaultConstructorMarker type that Kotlin adds to its synthetic defaults
            // constructor.
            constructor = StatisticsItem::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Map::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorCache = constructor
        }

        // The required fields are checked only after the constructor lookup, so a missing event_id
        // still triggers and caches the reflective lookup before the exception.
        if (event_id == null) {
            throw Util.missingProperty("event_id", "event_id", reader)
        }

        if (event_name == null) {
            throw Util.missingProperty("event_name", "event_name", reader)
        }

        // The last two arguments are the mask and a null marker. Any exception thrown inside the
        // constructor reaches the caller wrapped by reflection rather than thrown directly.
        return constructor.newInstance(
            device_id,
            user_id,
            country,
            lang,
            user_language,
            user_language_script,
            user_country,
            os,
            os_version,
            version_name,
            version_code,
            event_time,
            channel,
            device_model,
            device_brand,
            event_id,
            network,
            adid,
            aifa,
            timezone,
            build_info,
            user_type_v2,
            platform_role,
            event_name,
            event_params,
            retryCount,
            mask,
            null
        )
    }

    /**
     * Nullable values are rejected here, as Moshi expects. Callers wanting null support wrap the
     * adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: StatisticsItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including retryCount and the defaulted ones. Output read back
        // by fromJson therefore always has a cleared mask and takes the direct constructor path.
        writer.beginObject()
        writer.name("device_id")
        this.stringAdapter.toJson(writer, value_.device_id)
        writer.name("user_id")
        this.stringAdapter.toJson(writer, value_.user_id)
        writer.name("country")
        this.stringAdapter.toJson(writer, value_.country)
        writer.name("lang")
        this.stringAdapter.toJson(writer, value_.lang)
        writer.name("user_language")
        this.stringAdapter.toJson(writer, value_.user_language)
        writer.name("user_language_script")
        this.stringAdapter.toJson(writer, value_.user_language_script)
        writer.name("user_country")
        this.stringAdapter.toJson(writer, value_.user_country)
        writer.name("os")
        this.stringAdapter.toJson(writer, value_.os)
        writer.name("os_version")
        this.stringAdapter.toJson(writer, value_.os_version)
        writer.name("version_name")
        this.stringAdapter.toJson(writer, value_.version_name)
        writer.name("version_code")
        this.intAdapter.toJson(writer, value_.version_code)
        writer.name("event_time")
        this.longAdapter.toJson(writer, value_.event_time)
        writer.name("channel")
        this.stringAdapter.toJson(writer, value_.channel)
        writer.name("device_model")
        this.stringAdapter.toJson(writer, value_.device_model)
        writer.name("device_brand")
        this.stringAdapter.toJson(writer, value_.device_brand)
        writer.name("event_id")
        this.stringAdapter.toJson(writer, value_.event_id)
        writer.name("network")
        this.stringAdapter.toJson(writer, value_.network)
        writer.name("adid")
        this.stringAdapter.toJson(writer, value_.adid)
        writer.name("aifa")
        this.stringAdapter.toJson(writer, value_.aifa)
        writer.name("timezone")
        this.stringAdapter.toJson(writer, value_.timezone)
        writer.name("build_info")
        this.stringAdapter.toJson(writer, value_.build_info)
        writer.name("user_type_v2")
        this.intAdapter.toJson(writer, value_.user_type_v2)
        writer.name("platform_role")
        this.intAdapter.toJson(writer, value_.platform_role)
        writer.name("event_name")
        this.stringAdapter.toJson(writer, value_.event_name)
        writer.name("event_params")
        // The map is written through the same generic adapter used for reading, so its values must
        // be types Moshi can serialize from Any.
        this.mapAdapter.toJson(writer, value_.event_params)
        writer.name("retryCount")
        this.intAdapter.toJson(writer, value_.retryCount)
        writer.endObject()
    }

    /**
     * The initial capacity of 36 is exactly the length of the result, 21 characters for the
     * prefix, 14 for the class name and 1 for the closing parenthesis, so the builder never grows.
     */
    override fun toString(): String {
        val sb = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(").append("StatisticsItem").append(')')
        return sb.toString()
    }
}
