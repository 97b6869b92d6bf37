/*
 * A Redux action carrying a passenger's name parts and documents, all fixed when built and each
 * returned by its getter.
 */
package app.booking.action;

import java.util.Map;
import redux.api.Action;

public final class SubmitPassengerDetailsEvent implements Action {
    private final String lastName;
    private final String firstName;
    private final String middleName;
    private final String prefix;
    private final String suffix;
    /**
     * A raw Map: readers must cast its keys and values. The caller's reference is kept as given,
     * so changes made to that map later show through getDocuments.
     */
    private final Map documents;

    public SubmitPassengerDetailsEvent(String lastName, String firstName, String middleName, String prefix, String suffix, Map documents) {
        this.lastName = lastName;
        this.firstName = firstName;
        this.middleName = middleName;
        this.prefix = prefix;
        this.suffix = suffix;
        this.documents = documents;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public Map getDocuments() {
        return documents;
    }
}
