/*
 * Funnels every store verb into Companion.run, which queues a Task on the DISK thread. Each Task
 * asks the DaoSource for the DAO afresh, does its database work and may return a Runnable, which
 * is then posted to the MAIN handler. The static fields INSTANCE, instance, companion and
 * listeners all name one shared Companion, and the static methods of this class and of Storage
 * forward to it too. The many method names therefore reduce to six operations: write, writeForId,
 * read, delete, clear and readAll.
 */
package app.analytics;

import android.os.Handler;
import android.os.Looper;

import com.dalrotia.mdp.androidCommon.mdpstorage.database.AppDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.storage.DatabaseHolder;
import base.app.common.core.storage.dao.StorageDao;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The app's key/value store: one string value per key (DB_TRIPLIST, DB_USERPROFILES,
 * search_data_key, LOW_FARE_DATA, siteParams, labels ...) in the Room table of AppDatabase
 * ("mainDatabase.db"). Each call runs on one background thread, in the order made; its callback
 * comes back on the main thread. A read of a key with nothing stored gives null.
 */
public final class AnalyticsTracker {
    /**
     * With a single worker thread, a read queued after a write to the same key sees the written
     * value.
     */
    private static final ExecutorService DISK = Executors.newSingleThreadExecutor();
    /**
     * Callbacks posted here run on the UI thread, only after their database work has finished.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The DAO is looked up on each call, so calls made before the database opens find null.
     */
    public static final Companion Companion = new Companion(new DaoSource() {
        @Override
        public StorageDao get() {
            AppDatabase database = DatabaseHolder.getAppDatabase();
            return database == null ? null : database.getDao();
        }
    });
    /**
     * These are four more names for the same object, so they share one DaoSource and one queue.
     */
    public static final Companion INSTANCE = Companion;
    public static final Companion instance = Companion;
    public static final Companion companion = Companion;
    public static final Companion listeners = Companion;
    /**
     * Storage's methods are static, so this instance carries no state of its own.
     */
    public static final Storage store = new Storage();

    private AnalyticsTracker() {
    }

    /** Where a store finds its table; null while the database is not open yet. */
    public interface DaoSource {
        /**
         * Returning null makes run() skip the task altogether, so its callback never fires.
         */
        StorageDao get();
    }

    public static Companion getInstance() {
        return Companion;
    }

    public static void track(String key, String value) {
        Companion.write(key, value, null);
    }

    /**
     * The overloads are told apart by callback type: a Function1 taking a String reads the key.
     */
    public static void track(String key, Function1<? super String, Unit> callback) {
        Companion.read(key, callback);
    }

    public static void saveResponse(String key, String value) {
        Companion.write(key, value, null);
    }

    public static void register(String key, Function1<? super String, Unit> callback) {
        Companion.read(key, callback);
    }

    /**
     * With a no-argument callback, register deletes the key, unlike the Function1 overload above,
     * which reads it.
     */
    public static void register(String key, Function0<Unit> callback) {
        Companion.delete(key, callback);
    }

    public static void registerCallback(String key, Function1<? super String, Unit> callback) {
        Companion.read(key, callback);
    }

    public static void clearTable(String key, Function0<Unit> callback) {
        Companion.delete(key, callback);
    }

    /** Reads the key and hands the value (or null) to the updater, which writes the result. */
    public static void runTransaction(String key, Function1<? super String, Unit> updater) {
        Companion.read(key, updater);
    }

    /** One store over one table, with the verbs its callers use. */
    public static final class Companion {
        private final DaoSource source;

        public Companion(DaoSource source) {
            this.source = source;
        }

        /**
         * run() does the database work and the callback hand-off in two stages. The Task body runs
         * on DISK and returns either a Runnable for the main thread or null when there is nothing
         * to report.
         */
        private void run(final Task task) {
            DISK.execute(new Runnable() {
                @Override
                public void run() {
                    StorageDao dao = source.get();
                    // If the DAO is null, the task is dropped. For example, read("DB_TRIPLIST",
                    // cb) called before the database opens does nothing, and cb is never invoked.
                    final Runnable callback = dao == null ? null : task.run(dao);
                    if (callback != null) {
                        MAIN.post(callback);
                    }
                }
            });
        }

        private interface Task {
            Runnable run(StorageDao dao);
        }

        /** Deletes every key, in turn with the calls made before and after it. */
        public void clear() {
            // The key list is fetched and each key deleted inside one task, so no other queued
            // call can run between the deletions.
            run(new Task() {
                @Override
                public Runnable run(StorageDao dao) {
                    for (String key : dao.getKeys()) {
                        dao.delete(key);
                    }
                    return null;
                }
            });
        }

        /** Stores the value; the callback, when given, runs once it is written. */
        public void write(final String key, final String value, final Function0<Unit> callback) {
            run(new Task() {
                @Override
                public Runnable run(StorageDao dao) {
                    dao.putValue(key, value);
                    // A null callback means nothing is posted to the main thread.
                    return callback == null ? null : new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke();
                        }
                    };
                }
            });
        }

        /** Stores the value and hands the row id to the callback. */
        public void writeForId(final String key, final String value, final Function1<? super Long, Unit> callback) {
            run(new Task() {
                @Override
                public Runnable run(StorageDao dao) {
                    // putValue's returned row id is captured so that the posted Runnable can pass
                    // it on.
                    final long id = dao.putValue(key, value);
                    return callback == null ? null : new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke(id);
                        }
                    };
                }
            });
        }

        /** Hands the stored value, or null when nothing is stored, to the callback. */
        public void read(final String key, final Function1<? super String, Unit> callback) {
            run(new Task() {
                @Override
                public Runnable run(StorageDao dao) {
                    // The value is read on the disk thread and captured, then handed over on the
                    // main thread.
                    final String value = dao.getValue(key);
                    return callback == null ? null : new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke(value);
                        }
                    };
                }
            });
        }

        /** Removes the key; the callback runs once it is gone. */
        public void delete(final String key, final Function0<Unit> callback) {
            run(new Task() {
                @Override
                public Runnable run(StorageDao dao) {
                    dao.delete(key);
                    return callback == null ? null : new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke();
                        }
                    };
                }
            });
        }

        /** Hands every stored key and value to the callback. */
        public void readAll(final Function1<? super java.util.Map<String, String>, Unit> callback) {
            run(new Task() {
                @Override
                public Runnable run(StorageDao dao) {
                    // A HashMap keeps no key order. The callback is required here, because this
                    // verb posts it with no null check.
                    final java.util.Map<String, String> all = new java.util.HashMap<>();
                    for (String key : dao.getKeys()) {
                        all.put(key, dao.getValue(key));
                    }
                    return new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke(all);
                        }
                    };
                }
            });
        }

        public void saveValue(String key, String value, Function0<Unit> callback) {
            write(key, value, callback);
        }

        /**
         * The $default forms ignore mask and marker and write through the tracker argument rather
         * than this.
         */
        public void saveValue$default(Companion tracker, String key, String value, Function0<Unit> callback, int mask, Object marker) {
            tracker.write(key, value, callback);
        }

        public void putValue(String key, String value, Function0<Unit> callback) {
            write(key, value, callback);
        }

        public void putValue$default(Companion tracker, String key, String value, Function0<Unit> callback, int mask, Object marker) {
            tracker.write(key, value, callback);
        }

        public void put(String key, String value, Function0<Unit> callback) {
            write(key, value, callback);
        }

        public void put(String key, String value, Function1<? super Long, Unit> callback) {
            writeForId(key, value, callback);
        }

        public void putValue(String key, String value, Function1<? super Long, Unit> callback) {
            writeForId(key, value, callback);
        }

        public void save(String key, String value) {
            write(key, value, null);
        }

        public void save(String key, String value, Function0<Unit> callback) {
            write(key, value, callback);
        }

        public void save(String key, String value, Function1<? super Long, Unit> callback) {
            writeForId(key, value, callback);
        }

        /**
         * The callback argument is ignored and null is passed, so no callback runs after this
         * write.
         */
        public void save$default(Companion tracker, String key, String value, Object callback, int mask, Object marker) {
            tracker.write(key, value, null);
        }

        public void store(String key, String value, Function0<Unit> callback) {
            write(key, value, callback);
        }

        public void track(String key, String value) {
            write(key, value, null);
        }

        /**
         * Writes through the tracker argument; mask and marker are unused.
         */
        public void track(Companion tracker, String key, String value, Function0<Unit> callback, int mask, Object marker) {
            tracker.write(key, value, callback);
        }

        public void track(String key, Function1<? super String, Unit> callback) {
            read(key, callback);
        }

        public void load(String key, Function1<? super String, Unit> callback) {
            read(key, callback);
        }

        /**
         * With a no-argument callback, load deletes the key instead of reading it.
         */
        public void load(String key, Function0<Unit> callback) {
            delete(key, callback);
        }

        public void query(String key, Function1<? super String, Unit> callback) {
            read(key, callback);
        }

        public void getValue(String key, Function1<? super String, Unit> callback) {
            read(key, callback);
        }

        public void subscribe(String key, Function1<? super String, Unit> callback) {
            read(key, callback);
        }

        public void fetch(String key, Function1<? super String, Unit> callback) {
            read(key, callback);
        }

        public void request(String key, Function1<? super String, Unit> callback) {
            read(key, callback);
        }

        public void register(String key, Function1<? super String, Unit> callback) {
            read(key, callback);
        }

        /**
         * As with the static register, a no-argument callback means the key is deleted.
         */
        public void register(String key, Function0<Unit> callback) {
            delete(key, callback);
        }

        public void remove(String key, Function0<Unit> callback) {
            delete(key, callback);
        }

        /** Removes the key, then runs the callback (DynamicHomeManager reloads its cards there). */
        public void post(String key, Function0<Unit> callback) {
            delete(key, callback);
        }
    }

    /** The same store, under the name the image and profile code use. */
    public static final class Storage {
        /**
         * Storage forwards to the shared Companion, so its calls queue together with every other
         * store call.
         */
        public static void save(String key, String value) {
            Companion.write(key, value, null);
        }

        public static void save(String key, String value, Function1<? super Long, Unit> callback) {
            Companion.writeForId(key, value, callback);
        }

        public static void load(String key, Function1<? super String, Unit> callback) {
            Companion.read(key, callback);
        }
    }
}
