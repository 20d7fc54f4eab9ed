/*
 * Abstract Room database whose methods hand out the DAOs for token inserts, token queries,
 * accounts and transfer records.
 */
package org.meltanor.common.database

import androidx.room.RoomDatabase
import app.data.dao.AccountDao
import app.data.dao.TokenInsertDao
import app.data.dao.TokenQueryDao
import app.data.dao.TransRecordDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun tokenDao() : TokenInsertDao
    abstract fun quoteDao() : TokenQueryDao
    abstract fun accountDao() : AccountDao
    abstract fun transRecordDao() : TransRecordDao
}
