package app.ext

/**
 * Add the specified [elements] to the collection if [elements] is not null.
 */
fun <E> MutableCollection<E>.addAllNonNull(elements: Collection<E>?): Boolean {
    // A null argument returns false and leaves the collection as it was.
    return elements != null && addAll(elements)
}
