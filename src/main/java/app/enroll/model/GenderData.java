package app.enroll.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The gender chosen on the enrolment form, as an index into the config's genders. */
public final class GenderData {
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
