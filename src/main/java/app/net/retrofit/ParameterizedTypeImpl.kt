/*
 * Builds a generic type such as Repo<User> at run time, out of a raw type, an optional owner and
 * the type arguments, for code that needs a Type value rather than a class.
 */
package app.net.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A ParameterizedType built by hand, e.g. Repo<User> for the converter in RepoCallAdapterFactory.
 */
class ParameterizedTypeImpl(
    private val ownerType: Type?,
    private val rawType: Type,
    vararg typeArguments: Type,
) : ParameterizedType {

    private val typeArguments: Array<Type> = arrayOf(*typeArguments)

    /**
     * The varargs were copied into an array this object owns, and callers get a clone of it, so
     * nothing outside can change the arguments after construction.
     */
    override fun getActualTypeArguments(): Array<Type> = typeArguments.clone()

    override fun getRawType(): Type = rawType

    override fun getOwnerType(): Type? = ownerType

    /**
     * Matches any ParameterizedType, not just this class, when the raw type, owner and arguments
     * agree in order.
     */
    override fun equals(other: Any?): Boolean {
        return other is ParameterizedType
            && rawType == other.rawType
            && ownerType == other.ownerType
            && typeArguments.contentEquals(other.actualTypeArguments)
    }

    /**
     * Built from the same three parts that equals compares, so equal types hash alike.
     */
    override fun hashCode(): Int =
        typeArguments.contentHashCode() xor rawType.hashCode() xor (ownerType?.hashCode() ?: 0)

    /**
     * For example, java.util.List<java.lang.String>; the owner type is never printed.
     */
    override fun toString(): String = buildString {
        append(rawType.typeName)
        if (typeArguments.isNotEmpty()) {
            append(typeArguments.joinToString(", ", "<", ">") { it.typeName })
        }
    }
}
