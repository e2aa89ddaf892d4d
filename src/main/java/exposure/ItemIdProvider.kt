package exposure

/**
 * A list row that shows an album; exposure tracking reads the bound album's id, null while none is
 * bound.
 */
interface ItemIdProvider {
    fun provideItemId(): Long?
}
