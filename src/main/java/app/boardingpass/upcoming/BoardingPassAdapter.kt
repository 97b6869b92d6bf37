/*
 * Shows each BoardingPassItem as a BoardingPassCardView filled with its source, destination and
 * departure date. The click handler set while binding passes that item's boarding-pass list to
 * onClick.
 */
package app.boardingpass.upcoming

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.boardingpass.BoardingPass
import app.boardingpass.BoardingPassItem
import com.dalrotia.mdp.boardingpasspage.boardingPassCardStack.BoardingPassCardView

/** One card per flight (departure, arrival, date); a tap hands the flight's passes to onClick. */
class BoardingPassAdapter(
    private val context: Context?,
    private val items: List<BoardingPassItem>,
    private val onClick: (ArrayList<BoardingPass>) -> Unit
) : RecyclerView.Adapter<BoardingPassAdapter.CardHolder>() {

    class CardHolder(val card: BoardingPassCardView) : RecyclerView.ViewHolder(card)

    /**
     * When no context was given, the parent's context builds the card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(BoardingPassCardView(context ?: parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val item = items[position]
        holder.card.deptAirport.text = item.source
        holder.card.arrAirport.text = item.destination
        holder.card.journeyDate.text = item.departureDate
        // The listener is set again on every bind, so a recycled card always reports the item it
        // now shows.
        holder.card.setOnClickListener { onClick(item.boardingPasses) }
    }

    override fun getItemCount() = items.size
}
