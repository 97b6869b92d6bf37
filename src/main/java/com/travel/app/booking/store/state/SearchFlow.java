package com.travel.app.booking.store.state;

import java.util.Objects;

import app.bridge.card.CardItem;
import app.search.model.SearchData;

/**
 * Where the search page's current search came from (a deal, a recent search, a miles search or a
 * chat), with the data it came with. Two flows are equal when they are of one kind and carry equal
 * data.
 */
public abstract class SearchFlow {
    private final Object data;

    private SearchFlow(Object data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Objects.equals(((SearchFlow) other).data, data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), data);
    }

    public static final class DealFlow extends SearchFlow {
        public DealFlow(CardItem deal) {
            super(deal);
        }
    }

    public static final class RecentFlow extends SearchFlow {
        public RecentFlow(SearchData searchData) {
            super(searchData);
        }
    }

    public static final class MilesFlow extends SearchFlow {
        public MilesFlow(SearchData searchData) {
            super(searchData);
        }
    }

    public static final class ChatFlow extends SearchFlow {
        public ChatFlow(SearchData searchData) {
            super(searchData);
        }
    }
}
