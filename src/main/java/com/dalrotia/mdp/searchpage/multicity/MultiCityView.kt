/*
 * Shows the rows of a multi-city search in a RecyclerView, together with an add-flight button.
 * updateCities is the entry point: the first call builds the adapter and wires the listeners.
 * Later calls compare the adapter's list with the new one and then add a row, remove a row or
 * refresh the rows. The view remembers the last selected row so that a delete knows which row to
 * drop. After every call it shows the add button only while the list is below a remotely
 * configured maximum.
 */
package com.dalrotia.mdp.searchpage.multicity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.remote.ResourceStore
import app.res.LayoutIds
import app.res.ResourceIds
import app.search.model.FlightSegment
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.airportselector.AirportSelector

class MultiCityView(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), MultiCityViewApi {

    override lateinit var multiCityRecyclerView: RecyclerView
    override lateinit var addFlightButtonView: ActionButton
    /**
     * Read at click time, so it can be replaced whenever needed; the click listener that reads it
     * is attached only by the first updateCities.
     */
    override var onAddFlightButtonClicked: (() -> Unit)? = null

    /**
     * Null until the first updateCities, which is what tells later calls to compare lists instead
     * of building an adapter.
     */
    private var adapter: MultiCityAdapter? = null
    /**
     * -1 means no row has reported a selection; the wrapper built in initAdapter sets it.
     */
    private var selectedCityIndex = -1
    private var onCitySelected: ((Int) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutIds.layout_multi_city_view, this, true) as ConstraintLayout

        multiCityRecyclerView = findViewById(ResourceIds.mcRecyclerView)!!

        addFlightButtonView = findViewById(ResourceIds.addFlightButton)!!
        // The label is a plus sign, three spaces, then the ResourceStore text.
        addFlightButtonView.setText("+" + "   " + ResourceStore.getString("tx_merci_addFlight"))
    }

    fun updateCities(
        newMultiCityList: ArrayList<FlightSegment>,
        index: Int,
        onSelectDepartureClicked: ((AirportSelector, Int) -> Unit)?,
        onSelectArrivalClicked: ((AirportSelector, Int) -> Unit)?,
        onCitySelectedListener: ((Int) -> Unit)?,
        onDeleteClicked: ((FlightSegment, Int) -> Unit)?
    ) {
        // The first call gives the list to the adapter as its own; later calls keep that adapter
        // and pass changes to it.
        if (adapter == null) {
            initAdapter(
                newMultiCityList,
                onSelectDepartureClicked,
                onSelectArrivalClicked,
                onCitySelectedListener,
                onDeleteClicked
            )
        } else {
            adapter?.let { adp ->
                when {
                    MultiCityUtil.checkAddCityCase(
                        adp.multiCityList,
                        newMultiCityList
                    ) -> {
                        // The add case takes the last entry of the new list as the added row.
                        val addedCity = newMultiCityList[newMultiCityList.size - 1]
                        adp.addCity(addedCity)
                    }

                    MultiCityUtil.checkDeleteCityCase(
                        adp.multiCityList,
                        newMultiCityList
                    ) -> {
                        // Without a selected city, the last one is removed
                        if (selectedCityIndex < 0)
                            selectedCityIndex = adp.multiCityList.size - 1
                        // Example: with three rows shown and none selected, index 2 is removed,
                        // then the adapter is given the new list with that same index.
                        adp.removeCity(selectedCityIndex)
                        adp.updateCities(newMultiCityList, selectedCityIndex)
                    }

                    else -> {
                        // Neither an add nor a delete: the adapter gets the new list and the
                        // caller's index, plus a callback built from this view, that list and that
                        // index.
                        adp.updateCities(
                            newMultiCityList,
                            index,
                            MultiCityRequestCallback(this, newMultiCityList, index)
                        )
                    }
                }
            }
        }

        // toInt throws NumberFormatException if the property is not a whole number. With a maximum
        // of 4, three rows leave the button visible and a fourth row hides it; this check runs on
        // the first call too.
        val maxCitiesVal = ResourceStore.getProperty("multicityMaxCityPair").toInt()
        addFlightButtonView.visibility =
            if (maxCitiesVal > newMultiCityList.size) View.VISIBLE else View.GONE
    }

    /**
     * The search page's order: departure, arrival, then the row's date and its delete button. The
     * rows are handed on as a copy: the page changes its one list in place, and updateCities tells
     * an added or deleted row by comparing the list it shows with the one it is handed.
     */
    fun setup(
        multiCityList: ArrayList<FlightSegment>,
        index: Int,
        onSelectDepartureClicked: ((AirportSelector, Int) -> Unit)?,
        onSelectArrivalClicked: ((AirportSelector, Int) -> Unit)?,
        onDateClicked: ((FlightSegment, Int) -> Unit)?,
        onDeleteClicked: ((Int) -> Unit)?
    ) = updateCities(ArrayList(multiCityList), index, onSelectDepartureClicked, onSelectArrivalClicked, onDeleteClicked, onDateClicked)

    // Defers the refresh until running item animations have finished
    internal fun notifyRecyclerSafely(recyclerView: RecyclerView) {
        if (recyclerView.isAnimating) {
            // The animator calls back once its animations end, and the recursive call then checks
            // again, so the notify waits until no animation is left. If no animator is set, no
            // refresh happens.
            recyclerView.itemAnimator?.isRunning {
                notifyRecyclerSafely(recyclerView)
            }
        } else {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    private fun initAdapter(
        multiCityList: ArrayList<FlightSegment>, selectDeparture: ((AirportSelector, Int) -> Unit)?,
        selectArrival: ((AirportSelector, Int) -> Unit)?,
        onCitySelectedListener: ((Int) -> Unit)?,
        onDeleteClicked: ((FlightSegment, Int) -> Unit)?
    ) {
        // The wrapper records the index before forwarding it, so the selection is kept even when
        // the caller's listener is null.
        onCitySelected = { index ->
            selectedCityIndex = index
            onCitySelectedListener?.invoke(index)
        }
        adapter = MultiCityAdapter(
            multiCityList, selectDeparture, selectArrival, onCitySelected, onDeleteClicked
        )
        addFlightButtonView.setOnClickListener { onAddFlightButtonClicked?.invoke() }
        multiCityRecyclerView.apply {
            // Qualified because inside apply a bare adapter would name the RecyclerView's own
            // property.
            this.adapter = this@MultiCityView.adapter
            layoutManager = LinearLayoutManager(context)
            // notifyRecyclerSafely waits for this animator to finish.
            itemAnimator = MultiCityItemAnimator()
        }
    }
}
