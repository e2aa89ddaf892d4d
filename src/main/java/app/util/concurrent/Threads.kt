/*
 * Thread helpers: getOrSet fills a ThreadLocal lazily, and newThread builds a Thread running
 * block, applying only the options given.
 */
package app.util.concurrent

public inline fun <T> ThreadLocal<T>.getOrSet(default: () -> T): T {
    // A null stored value calls default(), stores its result and returns it.
    return this.get() ?: default().also { this.set(it) }
}

public fun newThread(
    start: Boolean = true,
    daemon: Boolean = false,
    loader: ClassLoader? = null,
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit
): Thread {
    val thread = object : Thread() {
        override fun run() {
            block()
        }
    }
    if (daemon) thread.isDaemon = true
    // The default of -1 keeps the inherited priority.
    if (priority > 0) thread.priority = priority
    if (name != null) thread.name = name
    if (loader != null) thread.contextClassLoader = loader
    if (start) thread.start()
    return thread
}
