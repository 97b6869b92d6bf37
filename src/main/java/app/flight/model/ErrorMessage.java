package app.flight.model;

import java.io.Serializable;

/** An error entry of a reply; nothing reads its fields. */
public class ErrorMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
