package app.enroll.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The enrolment form's data: the user being enrolled and the title chosen (an index into the config's titles). */
public final class FieldData {
    private EnrollUserObject user;
    private int selection;

    public FieldData(EnrollUserObject user, Integer selection) {
        this.user = user == null ? new EnrollUserObject() : user;
        this.selection = selection == null ? 0 : selection;
    }

    /** A set bit i in mask gives field i+1 its default (a new user, the first title). */
    public FieldData(EnrollUserObject user, Integer selection, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : user, (mask & 2) != 0 ? null : selection);
    }

    /** A copy whose user can be changed without touching this one's. */
    public FieldData copy() { return new FieldData(user.deepCopy(), selection); }

    public EnrollUserObject getUser() { return user; }
    public void setUser(EnrollUserObject user) { this.user = user; }
    public int getSelection() { return selection; }
    public void setSelection(int selection) { this.selection = selection; }
}
