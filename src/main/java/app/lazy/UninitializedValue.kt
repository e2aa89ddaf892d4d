package app.lazy

/** Marks a lazy value that has not been initialized yet. */
internal object UninitializedValue
