/*
 * Holds the fragment tag strings for the upcoming and past trip screens. Both are assigned once in
 * the static initializer, and this class offers only getters for them.
 */
package app.trips.tags;

public final class TripFragmentTags {
    public static final TripFragmentTags INSTANCE;
    private static String pastTag;
    private static String upcomingTag;

    private TripFragmentTags() {
    }

    static {
        // The singleton is created before the tags are assigned, all within one class
        // initialization.
        TripFragmentTags tripFragmentTags = new TripFragmentTags();
        INSTANCE = tripFragmentTags;
        upcomingTag = "UPCOMING_TRIP_FRAGMENT";
        pastTag = "PAST_TRIP_FRAGMENT";
    }

    public final String getUpcomingTag() {
        return upcomingTag;
    }

    public final String getPastTag() {
        return pastTag;
    }
}
