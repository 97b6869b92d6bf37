package com.travel.app.booking.store.state;

/**
 * What the search page knows of the stored recent searches, as its recent-search status events
 * carry it: not read (null), read and empty, or at least one stored.
 */
public abstract class RecentSearchState {
    private RecentSearchState() {
    }

    public static final class NullState extends RecentSearchState {
    }

    public static final class EmptyState extends RecentSearchState {
    }

    public static final class ExistsState extends RecentSearchState {
    }
}
