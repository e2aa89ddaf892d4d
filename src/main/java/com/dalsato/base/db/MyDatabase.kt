/*
 * Declares the Room schema: four entity tables at version 1, with one DAO getter for each. The
 * companion's create builds a separate process-wide instance under the fixed name DB_NAME. This is
 * distinct from the per-user files that DBManager builds from the same class.
 */
package com.dalsato.base.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dalsato.base.db.conversation.Conversation
import com.dalsato.base.db.follow.FollowCount
import conversation.dao.ConversationDao
import app.follow.db.FollowCountDao
import app.foundation.application
import app.message.Message
import app.message.MessageDao
import app.search.SearchKeyword
import search.SearchKeywordDao

@Database(
    version = 1,
    entities = [
        Conversation::class,
        Message::class,
        FollowCount::class,
        SearchKeyword::class,
    ],
    autoMigrations = [],
)
abstract class MyDatabase : RoomDatabase() {
    companion object {

        const val DB_NAME = "soda_db_v2"
        @Volatile private var instance: MyDatabase? = null

        /**
         * Double-checked locking reads the volatile field once, then re-checks inside the lock, so
         * concurrent first calls build only one instance.
         */
        fun create(): MyDatabase {
            var database = instance
            if (database == null) {
                synchronized(this) {
                    database = instance ?: Room.databaseBuilder(
                        application.applicationContext,
                        MyDatabase::class.java,
                        DB_NAME
                    )
                        .build()
                    instance = database
                }
            }
            return database!!
        }
    }

    abstract fun getConversationDao(): ConversationDao
    abstract fun getFollowCountDao(): FollowCountDao

    abstract fun getMessageDao(): MessageDao

    abstract fun getSearchKeywordDao(): SearchKeywordDao
}
