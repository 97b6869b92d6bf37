package app.enroll.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The genders the enrolment form offers (config MEMBER_GENDER) and the one chosen, as an index into them. */
public final class GenderData extends java.util.ArrayList<TypeOption> {
    private int selectedIndex;

    public GenderData(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** Bit 0 of mask gives the default index 0. */
    public GenderData(int selectedIndex, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : selectedIndex);
    }

    public int getSelectedIndex() { return selectedIndex; }
    public void setSelectedIndex(int selectedIndex) { this.selectedIndex = selectedIndex; }
}
