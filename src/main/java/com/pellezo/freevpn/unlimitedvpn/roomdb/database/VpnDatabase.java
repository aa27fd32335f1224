package com.pellezo.freevpn.unlimitedvpn.roomdb.database;

import android.content.Context;

import androidx.room.q_2;
import androidx.room.r_2;

import dao.BookmarkDao;
import dao.SpeedTestDao;

import uc.g_2;

public abstract class VpnDatabase extends r_2 {

    private static VpnDatabase instance;

    public abstract SpeedTestDao speedTestDao();
    public abstract BookmarkDao bookmarkDao();

    public static final Companion Companion = new Companion(null);

    // Singleton pattern to get instance of database
    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        /**
         * Double-checked locking: the outer check skips the lock once the database is built, and
         * the inner one stops two threads that both saw null from each building one.
         */
        public final VpnDatabase getDatabase(Context context) {
            if (getInstance() == null) {
                synchronized (VpnDatabase.class) {
                    if (getInstance() == null) {
                        // Only the application context is passed on, never the caller's own
                        // context.
                        VpnDatabase newInstance = q_2.a(
                                        context.getApplicationContext(),
                                        VpnDatabase.class,
                                        "VpnDb"
                                )
                                .e()
                                .d();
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

    /**
     * Anything can replace or clear the cached instance here; getDatabase builds a new one
     * whenever it finds null.
     */
    public static final void setInstance(VpnDatabase instance) {
        VpnDatabase.instance = instance;
    }
}
