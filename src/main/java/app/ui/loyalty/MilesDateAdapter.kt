/*
 * Shows loyalty miles grouped by date as a vertical timeline. Each row shows a date's day, month
 * and year, plus a nested list built by MilesAdapter from that date's entries. Rows follow the
 * map's insertion order through a key list captured at construction. Each row's bullets and
 * connecting line are tinted with the "milesConnectedLine" color.
 */
package app.ui.loyalty

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.style.ViewStyler
import app.style.color.ColorResolver
import app.res.LayoutIds
import app.res.ResourceIds
import app.voucher.DateKey
import app.voucher.MilesEntry

class MilesDateAdapter(private val dataMap: LinkedHashMap<DateKey, ArrayList<MilesEntry>>?,
                       private val context: Context?) :
    RecyclerView.Adapter<MilesDateAdapter.DateViewHolder>() {

    /**
     * Copied from the map's keys once in init, so a row position indexes the keys in the order
     * they had at construction.
     */
    private val dateKeys: List<DateKey>?

    init {
        dateKeys = dataMap?.keys?.toList()
    }

    class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayText: TextView = view.findViewById(ResourceIds.day)
        val monthText: TextView = view.findViewById(ResourceIds.month)
        val yearText: TextView = view.findViewById(ResourceIds.year)
        val activityList: RecyclerView = view.findViewById(ResourceIds.rv_miles_activity_list)
        val bottomBullet: ImageView = view.findViewById(ResourceIds.round_bullet_bottom)

        private val bullet: ImageView = view.findViewById(ResourceIds.round_bullet)
        private val dottedLine: ImageView = view.findViewById(ResourceIds.dotted_line)

        /**
         * The layout's bullet and line images must be LayerDrawables holding GradientDrawable
         * circles; otherwise these casts throw when the holder is created.
         */
        init {
            tintBullet(bottomBullet.drawable as LayerDrawable)
            tintBullet(bullet.drawable as LayerDrawable)
            (dottedLine.drawable as LayerDrawable).findDrawableByLayerId(ResourceIds.line).setTint(
                ColorResolver.resolve("milesConnectedLine"))
        }

        fun tintBullet(layerDrawable: LayerDrawable) {
            val out = layerDrawable.findDrawableByLayerId(ResourceIds.outer_circle) as GradientDrawable
            val inner = layerDrawable.findDrawableByLayerId(ResourceIds.inner_circle) as GradientDrawable

            // The outer circle gets a 3-pixel stroke and the inner circle a solid fill, both in
            // the same color.
            out.setStroke(3,ColorResolver.resolve("milesConnectedLine"))
            inner.setColor(ColorResolver.resolve("milesConnectedLine"))
        }
    }

    /**
     * A null map gives zero rows.
     */
    override fun getItemCount() = dataMap?.size ?: 0

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {

        // Reads the holder's current adapter position, not the position argument.
        holder.dayText.text = dateKeys?.get(holder.adapterPosition)?.day
        holder.monthText.text = dateKeys?.get(holder.adapterPosition)?.month
        holder.yearText.text = dateKeys?.get(holder.adapterPosition)?.year

        // Each bind gives the nested list a fresh layout manager. The key's entry list gets a
        // fresh MilesAdapter only when the map holds one.
        holder.activityList.layoutManager =
            LinearLayoutManager(holder.activityList.context)
        val milesEntryList = dateKeys?.get(holder.adapterPosition)?.let { dataMap?.get(it) }

        if(milesEntryList!=null)
            holder.activityList.adapter = MilesAdapter(milesEntryList, context)

        // Only the final row gets the bottom bullet made visible. For example, with three dates it
        // is row index 2.
        if (holder.adapterPosition == itemCount - 1) {
            holder.bottomBullet.visibility = View.VISIBLE
        }

        bindDates(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.layout_mdp_date_box, parent, false)
        return DateViewHolder(view)
    }

    /**
     * The styles use the adapter's nullable context, not the holder view's context.
     */
    private fun bindDates(holder: DateViewHolder) {
        ViewStyler.applyStyle(holder.dayText, "milesDate", context)
        ViewStyler.applyStyle(holder.monthText, "milesMonth", context)
        ViewStyler.applyStyle(holder.yearText, "milesYear", context)
    }
}
