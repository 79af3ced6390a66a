package com.cymemex.countries.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.CountryDao
import com.cymemex.countries.modal.Countries

/**
 * The app's Room database; LocalDatabase_Impl is its implementation.
 */
@Database(entities = [Countries::class], version = 1, exportSchema = false)
abstract class LocalDatabase : RoomDatabase() {

    abstract fun countriesDao(): CountryDao

    companion object {
        @Volatile
        private var INSTANCE: LocalDatabase? = null

        /**
         * One database for the whole app, built on the first call.
         */
        fun getInstance(context: Context): LocalDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, LocalDatabase::class.java, "countries.db")
                    .build().also { INSTANCE = it }
            }
    }
}
