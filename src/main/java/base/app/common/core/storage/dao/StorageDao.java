package base.app.common.core.storage.dao;

/**
 * The key/value table "baseStringEntity": one string value per key. Calls block, so they run off
 * the main thread.
 */
public interface StorageDao {
    /** The value stored under the key, or null when there is none. */
    String getValue(String key);

    /** Stores the value under the key, replacing any earlier one; gives the row id. */
    long putValue(String key, String value);

    void delete(String key);

    /** Every stored key, for reading the whole table back. */
    java.util.List<String> getKeys();
}
