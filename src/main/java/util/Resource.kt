package util

/**
 * The outcome of a load, as a view model posts it to its screen.
 */
class Resource<out T>(val data: T?)
