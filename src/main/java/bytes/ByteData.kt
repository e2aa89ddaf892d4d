package bytes

/**
 * An immutable run of bytes, such as a tag written into a file.
 */
class ByteData(private val data: ByteArray) {

    val size: Int
        get() = data.size

    fun toByteArray(): ByteArray = data.copyOf()

    fun utf8(): String = String(data, Charsets.UTF_8)

    override fun equals(other: Any?): Boolean = other is ByteData && data.contentEquals(other.data)

    override fun hashCode(): Int = data.contentHashCode()

    override fun toString(): String = utf8()
}

fun String.encodeToByteData(): ByteData = ByteData(toByteArray(Charsets.UTF_8))
