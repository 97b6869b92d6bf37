package com.travel.app.booking.store.state;

/** The search flow the app is in now, shared by every search page (null before the first). */
public final class SearchFlowState {
    private static SearchFlow currentFlow;

    private SearchFlowState() {
    }

    public static synchronized SearchFlow getCurrentFlow() {
        return currentFlow;
    }

    public static synchronized void setCurrentFlow(SearchFlow flow) {
        currentFlow = flow;
    }
}
