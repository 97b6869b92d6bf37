package storage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/** The watch database's one table: the latest message of each type replaces the one before. */
@Dao
public interface BaseStringDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BaseStringEntity entity);

    @Query("SELECT value FROM baseStringEntity WHERE type = :type")
    String getValue(String type);
}
