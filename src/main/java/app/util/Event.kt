package app.util

/**
 * One result posted through LiveData to the screen that observes it.
 */
class Event<out T>(val data: T)
