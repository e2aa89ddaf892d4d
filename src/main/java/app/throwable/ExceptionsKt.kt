/*
 * Extension helpers that rethrow a Throwable: Errors and fatal JVM conditions pass through
 * unchanged, while exceptions are wrapped in RuntimeException.
 */
package app.throwable

/**
 * 判断是否是 Exception 或者 Error 是的话就丢出去
 *
 *
 */
fun Throwable.propagate() {
    if (this is Error) {
        throw this
    }
    (this as Exception).rethrowAsRuntime()
}

/**
 * 包装成RuntimeException后往外层抛出
 */
@Throws(RuntimeException::class)
fun Exception.rethrowAsRuntime() {
    throw wrapAsRuntime()
}

/**
 * 判断错误 如果是致命错误就抛出
 */
fun Throwable.throwIfFatal() = apply {
    when (this) {
        is VirtualMachineError -> throw this
        is ThreadDeath -> throw this
        is LinkageError -> throw this
    }
}



fun Exception.wrapAsRuntime(): RuntimeException {
    // A RuntimeException is returned as it is, so wrapping never nests twice.
    return if (this is RuntimeException) this else RuntimeException(this)
}
