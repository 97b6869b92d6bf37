package com.dalrotia.mdp.searchpage.multicity

import androidx.recyclerview.widget.RecyclerView
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton

/** What the search page needs of the multi-city block: its list, its "add flight" button and that button's action. */
interface MultiCityViewApi {
    var multiCityRecyclerView: RecyclerView
    var addFlightButtonView: ActionButton
    var onAddFlightButtonClicked: (() -> Unit)?
}
