package app.search.result

import app.search.model.AirportData
import app.search.model.DateSearchState
import app.search.model.TabViewObject

/** What the timetable screen shows: trip-type tabs, the airports, the dates and the search button's text. */
data class TimeTableResult(
        val tripTypeList: TripTypeList,
        val airportData: AirportData,
        val dateSearchState: DateSearchState,
        val searchButtonText: String
)

/** The trip-type tabs and which one is selected. */
data class TripTypeList(val tabs: ArrayList<TabViewObject>, val selectedTab: SelectedTab)

data class SelectedTab(val type: String, val position: Int)
