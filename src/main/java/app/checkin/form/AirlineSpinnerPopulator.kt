/*
 * Fills the airline spinner from a code-to-name map passed in as the function argument. The
 * configured comma-separated codes are checked against the map in their listed order. Each
 * matching name is appended to the shared name list, and its position is recorded against its code
 * so that a spinner position can be mapped back to a code.
 */
package app.checkin.form

import android.widget.Spinner
import app.res.R

/** Populates the airline spinner with the names of the given airline codes found in the map. */
internal class AirlineSpinnerPopulator(
    private val owner: CheckinFragment,
    private val airlineCodes: String,
    private val airlineNames: ArrayList<String>,
    private val airlineIndexMap: MutableMap<Int, String>
) : (Map<String, String>?) -> Unit {
    override fun invoke(quickDialAirlines: Map<String, String>?) { populateAirlines(quickDialAirlines) }
    fun populateAirlines(quickDialAirlines: Map<String, String>?) {
        quickDialAirlines?.let {
            // Trailing empty entries are dropped, so "AA,BB," gives ["AA","BB"]. For "XX,YY,ZZ"
            // with only XX and ZZ in the map, the names of XX and ZZ are added and the index map
            // becomes {0:XX, 1:ZZ}.
            val airlineCodeArray = airlineCodes.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var index = 0
            airlineCodeArray.forEach { code ->
                if (quickDialAirlines.containsKey(code)) {
                    airlineNames.add(quickDialAirlines[code]!!)
                    airlineIndexMap[index++] = code
                }
            }
        }
        // The adapter is set even when the map is null, using whatever names the list already
        // holds.
        val spinner: Spinner = owner.requireView().findViewById(R.id.airlineSpinner)
        spinner.adapter = owner.createAirlineAdapter(
            airlineNames, owner.safeContext
        )
    }
}
