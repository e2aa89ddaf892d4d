/*
 * Keeps one Room database per user uid, opened explicitly through openOrCreateDatabase or on
 * demand through requireDatabase, and one task runner that executes queued database work. The
 * methods that read or replace database are synchronized on this object. closeDatabase clears
 * currentUid at once but leaves the actual close to the runner's stop callback. Opening a database
 * also starts the runner with that uid.
 */
package com.dalsato.base.db

import androidx.room.Room
import androidx.room.RoomDatabase
import app.database.DbThreadExecutor
import app.database.TaskRunner
import app.foundation.application
import log.Logger
import com.blankj.utilcode.util.EncryptUtils
import java.util.concurrent.Executors

object DBManager {

    private const val TAG = "DBManager"
    /**
     * Null until openOrCreateDatabase builds one, and reset to null by the close callback.
     */
    private var database: MyDatabase? = null

    // 当前数据库所属用户
    var currentUid: String = "soda-default-db"

    private val service: TaskRunner by lazy {
        DbThreadExecutor()
    }

    private val queryCallbackExecutor by lazy {
        Executors.newSingleThreadExecutor()
    }

    @Synchronized
    fun closeDatabase() {
        // An empty uid marks the closed state, so repeated calls return early; on first use
        // currentUid is the default uid, so closing still proceeds.
        if (currentUid.isEmpty()) {
            Logger.d(TAG, "not need to close again.")
            return
        }
        Logger.d(TAG, "close db for $currentUid")
        currentUid = ""
        // Captured now so the deferred task closes this instance, and the identity check below
        // leaves a database opened in the meantime untouched.
        val closing = database
        service.stop {
            closing?.close()
            // Takes the same lock as the synchronized methods before it changes database.
            synchronized(DBManager) {
                if (database === closing) {
                    database = null
                }
            }
            Logger.d(TAG, "db have bean closed")
        }
    }

    @Synchronized
    fun requireDatabase(): MyDatabase {
        if (database == null) {
            // An empty uid (after closeDatabase) opens the default database, as before any login.
            openOrCreateDatabase(currentUid.ifEmpty { "soda-default-db" })
        }
        // Safe to unwrap because the uid passed above is never empty, and openOrCreateDatabase
        // assigns database for any non-empty uid that is new or has no open database.
        return database!!
    }

    private const val DB_NAME_PREFIX = "FWDB_"

    /**
     * 构建存放DB的名字
     */
    fun buildDbName(uid: String): String {
        // Each uid gets its own file, for example "FWDB_" followed by the 32 hex characters of the
        // uid's MD5.
        return "$DB_NAME_PREFIX${EncryptUtils.encryptMD5ToString(uid)}"
    }

    @Synchronized
    fun openOrCreateDatabase(uid: String) {

        if (uid.isEmpty()) {
            Logger.w(TAG, "openOrCreateDatabase cancel: uid is empty")
            return
        }

        // Same user with an open database is a no-op; after closeDatabase, currentUid is empty, so
        // the same uid reopens.
        if (uid == currentUid && database != null) {
            Logger.w(TAG, "openOrCreateDatabase cancel: uid=$uid, database=$database")
            return
        }
        Logger.d(TAG, "openOrCreateDatabase start: uid=$uid")

        // The previous user's database is closed synchronously before switching.
        database?.close()
        currentUid = uid
        val dbName = buildDbName(uid)

        // Uses WAL journaling, allows queries on the main thread, drops and recreates data on a
        // schema version mismatch, and logs every query on a single-thread executor.
        database = Room.databaseBuilder(
            application, MyDatabase::class.java, dbName
        )
            .setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .setQueryCallback(
                { sqlQuery, bindArgs -> Logger.i(TAG, "execute sql: $sqlQuery, args: $bindArgs") },
                queryCallbackExecutor
            )
            .build()
        startDb(uid)
    }

    /**
     * 数据库操作任务
     */
    fun postWriteTask(
        runnable: () -> Unit
    ) {
        // Exceptions are not caught here, unlike postReadTask.
        service.enqueue {
            runnable()
        }
    }

    fun postReadTask(
        runnable: () -> Unit
    ) {
        service.submit {
            // Failures are logged and swallowed, so callers get no error signal.
            try {
                runnable()
            } catch (e: Exception) {
                Logger.e(TAG, "db error failed to execute db write task", e)
            }
        }
    }

    @Synchronized
    fun startDb(uid: String) {
        Logger.d(TAG, "start db $uid")
        service.start(uid)
    }
}
