package app.flight.model;

import java.io.Serializable;

/** Dictionary entry of a reply; nothing reads its fields. */
public class SeatCharacteristic implements Serializable {
    private static final long serialVersionUID = 1L;
}
