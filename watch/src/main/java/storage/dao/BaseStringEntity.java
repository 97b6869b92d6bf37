package storage.dao;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One stored message from the phone: its type (TYPE_TRIP, TYPE_LABELS, ...) and its JSON text. */
@Entity(tableName = "baseStringEntity")
public final class BaseStringEntity {
    @PrimaryKey
    @NonNull
    public final String type;

    public final String value;

    public BaseStringEntity(@NonNull String type, String value) {
        this.type = type;
        this.value = value;
    }
}
