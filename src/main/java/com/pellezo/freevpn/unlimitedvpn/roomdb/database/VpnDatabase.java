/*
 * Provides one shared Room database, "VpnDb", that exposes a speed-test DAO and a bookmark DAO.
 * Callers go through Companion.getDatabase, which builds the database on first use and returns
 * that same instance afterwards. When the schema version changes with no migration, the tables are
 * dropped and recreated, so stored rows are lost.
 */
package com.pellezo.freevpn.unlimitedvpn.roomdb.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.BookmarkDao;
import dao.SpeedTestDao;


public abstract class VpnDatabase extends RoomDatabase {

    /**
     * volatile so that a thread reading it outside the lock sees a fully built database.
     */
    private static volatile VpnDatabase instance;

    public abstract SpeedTestDao speedTestDao();
    public abstract BookmarkDao bookmarkDao();

    public static final Companion Companion = new Companion();

    // Singleton pattern to get instance of database
    public static final class Companion {
        private Companion() {
        }

        public final VpnDatabase getDatabase(Context context) {
            // The outer check skips the lock once the database exists, and the inner check stops
            // two threads that both saw null from each building one.
            if (getInstance() == null) {
                synchronized (VpnDatabase.class) {
                    if (getInstance() == null) {
                        // The application context is used so the database keeps no reference to
                        // the caller's activity.
                        VpnDatabase newInstance = Room.databaseBuilder(
                                        context.getApplicationContext(),
                                        VpnDatabase.class,
                                        "VpnDb"
                                )
                                .fallbackToDestructiveMigration()
                                .build();
                        setInstance(newInstance);
                    }
                }
            }

            return getInstance();
        }
    }

    public static final VpnDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(VpnDatabase instance) {
        VpnDatabase.instance = instance;
    }
}
