package app.util.concurrent

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Wraps this lock [action] with [Lock.lock] and [Lock.unlock] calls.
 */
public inline fun <T> Lock.withLock(action: () -> T): T {
    lock()
    try {
        return action()
    } finally {
        unlock()
    }
}

/**
 * Threads that previously held a read lock and acquire a write lock must release their
 * read lock before having the ability to acquire the write lock.
 */
public inline fun <T> ReentrantReadWriteLock.withWriteLock(action: () -> T): T {
    val readLock = readLock()
    // Read holds are dropped only when no write lock is held. A read lock cannot be upgraded, so
    // keeping them would deadlock on writeLock.lock().
    val readCount = if (writeHoldCount == 0) readHoldCount else 0

    repeat(readCount) {
        readLock.unlock()
    }

    val writeLock = writeLock()
    writeLock.lock()
    try {
        return action()
    } finally {
        // Read holds are retaken before the write lock is released. Downgrading is allowed, so the
        // caller gets back its original hold count.
        repeat(readCount) {
            readLock.lock()
        }
        writeLock.unlock()
    }
}

/**
 * Acquires the read lock of this lock object with [action].
 */
public inline fun <T> ReentrantReadWriteLock.withReadLock(action: () -> T): T {
    val lock = readLock()
    lock.lock()
    try {
        return action()
    } finally {
        lock.unlock()
    }
}
