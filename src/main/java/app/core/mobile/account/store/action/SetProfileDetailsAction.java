/*
 * A redux Action holding four contact strings, first and last name, email and phone, fixed at
 * construction and returned unchanged.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class SetProfileDetailsAction implements Action {
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String phone;

    /**
     * Four String parameters in a row: passing them in another order compiles silently and
     * misassigns the values, so callers must follow this order.
     */
    public SetProfileDetailsAction(String firstName, String lastName, String email, String phone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
