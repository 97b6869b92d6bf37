package app.home.data

import app.booking.state.HomeState
import app.state.AppEvent
import k.d.q

/** Selects the home slice of the store for HomeDataSource, skipping repeats. */
object CloseClickListener {
    @JvmField
    val EVENT_KEY: (q<AppEvent>) -> q<HomeState> = { it.a { state: AppEvent -> state.homeState }.a() }
}
