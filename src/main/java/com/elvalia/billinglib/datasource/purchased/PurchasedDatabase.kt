/*
 * Room database that exposes the purchased DAO and the purchase-history DAO, stored in a file
 * named purchased_database. Callers get it through getDatabase, which builds it from the
 * application context and keeps the built instance in a companion field for later calls.
 */
package com.elvalia.billinglib.datasource.purchased

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import purchased.PurchasedDao
import purchasehistory.PurchaseHistoryDao

internal abstract class PurchasedDatabase : RoomDatabase() {

    abstract fun getPurchasedDao(): PurchasedDao
    abstract fun getPurchaseHistoryDao(): PurchaseHistoryDao

    companion object {

        /**
         * Volatile makes an instance written under the lock visible to threads that read it
         * without taking the lock.
         */
        @Volatile
        private var INSTANCE: PurchasedDatabase? = null

        fun getDatabase(
            context: Context,
        ): PurchasedDatabase {
            // Returns the cached instance when one is set. Otherwise it builds one inside the
            // companion lock and stores it before returning it.
            return INSTANCE ?: synchronized(this) {
                val instance =
                    Room.databaseBuilder(
                        context.applicationContext,
                        PurchasedDatabase::class.java,
                        "purchased_database",
                    )
                        .e()
                        .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
