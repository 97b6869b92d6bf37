package app.search.paxlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util.FeatureFlags
import app.style.color.ColorResolver
import app.util.formatText
import app.util.toIntValue
import app.search.model.PaxInfoType
import app.search.model.PaxObject
import app.res.CommonStrings
import app.search.formatPaxTypes
import app.search.paxlist.PaxInfoCopier.copyPaxInfoList
import app.brasaren.BrasaRenView
import app.ui.ToastFactory

/**
 * minValue, maxValue and steps pass unchanged through onBindViewHolder into bind, where bindTexts
 * uses each one as a text color when it is nonzero. paxInfoIconList feeds only infoMap, which
 * decides which rows show an info icon.
 */
class PaxListAdapter(private val context: Context?, private val pList: ArrayList<PaxObject>?, private val minValue: Int, private val maxValue: Int, private val steps: Int, private val paxInfoIconList: ArrayList<PaxInfoType>) : RecyclerView.Adapter<PaxListAdapter.PaxViewHolder>() {
    
    /**
     * Holds the last toast shown, so that displayMessage can cancel it before showing a new one
     * and only one message is visible at a time.
     */
    private var toast: Toast? = null
    val paxList = copyPaxInfoList(pList)
    /**
     * Sum of the counts of primary pax. panelsPaxCounter rebuilds it, and autoSelect compares it
     * against 1.
     */
    private var selectedPax: Int = 0
    /**
     * Total of every pax with a non-empty type. changeStateV2 compares it against maxPax but does
     * not recount it, so panelsPaxCounter must run first for the comparison to be current.
     */
    private var pax: Int =0
    /**
     * Each per-type counter holds the count of the last PaxObject of that type seen by
     * updatePaxTypeCount. These counters are never reset, so if a type occurs twice, the later row
     * wins.
     */
    private var adult: Int = 0
    private var youth: Int = 0
    private var studentPax: Int = 0
    private var b15pax: Int = 0
    private var ycd: Int = 0
    private var military: Int = 0
    private var labrador: Int = 0
    private var disabled: Int = 0
    private var infant: Int = 0
    private var child:Int = 0
    private var source:Int = 0
    /**
     * Upper limit of travellers, taken from the "numOfTrav" config when the adapter is created.
     */
    private var maxPax : Int = 0
    /**
     * Maps each restricted pax type to the types whose counts limit it. For example, a config of
     * "INF:ADT;CHD:ADT,YTH" gives INF→[ADT] and CHD→[ADT, YTH].
     */
    private var relationsMap = HashMap<String, List<String>>()
    /**
     * For each restricted type, the summed count of its limiting types. switchOff uses this as the
     * cap for that type.
     */
    private var refMap = HashMap<String, Int>()
    /**
     * Keyed by the uppercased code. Only rows whose type matches one of these keys get an info
     * icon.
     */
    private var infoMap : HashMap<String, PaxInfoType> = HashMap<String, PaxInfoType>()

    init {
        // The order matters here. Counts and the default primary pax are set first, then
        // restrictions and plus states are computed from them, and only then is infoMap filled.
        // bind later reads infoMap.
        setupInitialCount()
        changeStateV2()
        notifyDataSetChanged()
        infoPaxIcons()
    }

    private fun readRestrictionsFromConfigFile() {
        val restrictions = FeatureFlags.getConfig("restrictCompanionPax")
        // The config is split on ';' into relations and on ':' into parent and children. A part
        // with no ':' (including the single empty part of an empty config) has no second element,
        // so it is skipped. Because relationsMap is never cleared, keys read earlier stay in it.
        val restrictions_split = (if (restrictions.isEmpty()) "" else restrictions).split(';')

        for(s in restrictions_split) {
            val relation = s.split(':')
            val parent = relation[0]
            val childs = relation.getOrNull(1)?.split(',') ?: continue
            relationsMap[parent] = childs
        }
        // All restricted types start at 0 again before doRestrictions recomputes their references.
        resetRefMap()
    }

    private fun resetRefMap() {
        for (ptckey in relationsMap.keys) {
            refMap[ptckey] = 0
        }
    }

    private fun setupInitialCount() {
        maxPax = toIntValue(FeatureFlags.getConfig("numOfTrav"))
        // The counts are computed before the check below, so selectedPax reflects the primary pax
        // already present in the list.
        panelsPaxCounter()

        //Set the default value 1 to the first primary pax
        if(selectedPax <= 0){
            // Only the first primary row is set to 1, and only when no primary pax has been chosen
            // yet. With two primary rows at 0, the first becomes 1 and the second stays 0.
            paxList.firstOrNull { it.primary }?.count = 1
        }
    }

    private fun infoPaxIcons(){

        for(paxsInfo in paxInfoIconList) {
            // Entries with an empty code or description are ignored. A later entry with the same
            // code replaces an earlier one.
            if(paxsInfo.code.length > 0 && paxsInfo.description.length > 0){
                infoHasToBeDisplayed(paxsInfo)
            }
        }
    }

    private fun infoHasToBeDisplayed(paxInfoType: PaxInfoType){
        when(paxInfoType.code.uppercase()){
            "ADT", "B15", "CHD", "DIS", "INF", "LBR", "MIL", "OFW", "SRC", "STU", "YCD", "YTH" -> infoMap.put(paxInfoType.code.uppercase(), paxInfoType)
        }
    }

    private fun panelsPaxCounter() {
        // Both totals are reset so that repeated calls recount from scratch instead of
        // accumulating.
        selectedPax = 0
        pax = 0 //Total amount of pax

        for (paxObject in paxList) {
            addPaxToTotal(paxObject)
        }
    }

    private fun addPaxToTotal(paxObject: PaxObject) {
        updatePaxTypeCount(paxObject)
        // Rows with an empty type update no total. A type missing from updatePaxTypeCount, such as
        // OFW, still adds to pax but to no per-type counter.
        if(paxObject.type != "") {
            //Add the current pax to the total
            pax += paxObject.count
            //Primary pax are counted separately as well
            if (paxObject.primary) selectedPax += paxObject.count
        }
    }

    private fun updatePaxTypeCount(paxObject: PaxObject) {
        when(paxObject.type){
            "ADT" -> adult = paxObject.count
            "B15" -> b15pax = paxObject.count
            "CHD" -> child = paxObject.count
            "DIS" -> disabled = paxObject.count
            "INF" -> infant = paxObject.count
            "LBR" -> labrador = paxObject.count
            "MIL" -> military = paxObject.count
            "SRC" -> source = paxObject.count
            "STU" -> studentPax = paxObject.count
            "YCD" -> ycd = paxObject.count
            "YTH" -> youth = paxObject.count
        }
    }

    private fun isRestrictedType(type: String): Boolean {
        for (entry in relationsMap.entries) {
            if (entry.key == type) {
                return true
            }
        }
        return false
    }

    fun doRestrictions(paxObject: PaxObject) {
        // The restriction config is re-read on every call. changeStateV2 calls this once per row,
        // so one pass reads the config as many times as there are rows.
        readRestrictionsFromConfigFile()
        // The passed pax is refreshed first, so its new count is used even before panelsPaxCounter
        // runs again.
        updatePaxTypeCount(paxObject)

        for (entry in relationsMap.entries) {
            var references = 0
            for (type in entry.value) {
                // The counts of all limiting types are added together. With INF→[ADT, YTH], 2
                // adults and 1 youth, refMap["INF"] becomes 3.
                when (type) {
                    "ADT" -> references += adult
                    "B15" -> references += b15pax
                    "CHD" -> references += child
                    "DIS" -> references += disabled
                    "INF" -> references += infant
                    "LBR" -> references += labrador
                    "MIL" -> references += military
                    "SRC" -> references += source
                    "STU" -> references += studentPax
                    "YCD" -> references += ycd
                    "YTH" -> references += youth
                }
            }
            refMap[entry.key] = references

            //Apply the restriction to every pax of the restricted type
            for (item in paxList) {
                if (item.type == entry.key) {
                    // switchOff is only reached for items of entry.key, whose refMap value was set
                    // on the line above, so the non-null assertions in switchOff hold here.
                    switchOff(item)
                }
            }
        }
    }

    private fun switchOff(paxObject: PaxObject){
        // A type stays free only while it has at least one reference and its count is below the
        // reference total. With refs 2, a count of 1 leaves plus enabled, while a count of 2
        // disables it.
        if(refMap[paxObject.type]!! >= 1 && paxObject.count < refMap[paxObject.type]!!){
            paxObject.restrictCount = false
            paxObject.disablePlus = false
            return
        }
        // Otherwise plus is blocked and the row is marked as restricted.
        paxObject.disablePlus = true
        paxObject.restrictCount = true
        // The count is clamped down to the reference total. If adults drop from 2 to 1 while
        // infants are 2, infants become 1. With no adults left, refs are 0 and infants drop to 0.
        if(paxObject.count > refMap[paxObject.type]!!){
            paxObject.count = refMap[paxObject.type]!!
        }
    }

    fun changeStateV2(){

        for (paxObject in paxList) {
            doRestrictions(paxObject)
            //Disable plus once the maximum of travellers is reached, enable it again below the maximum
            if(pax >= maxPax && paxObject.type != "" && !paxObject.disablePlus) {
                paxObject.disablePlus = true
                continue
            }
            // Below the limit, plus is re-enabled only for rows that switchOff has not marked as
            // restricted, so a companion cap still holds under the traveller limit.
            if(pax < maxPax && paxObject.type != "" && !paxObject.restrictCount) {
                paxObject.disablePlus = false
                continue
            }

            if(!paxObject.disablePlus){ paxObject.disablePlus = false }
        }
    }

    inner class PaxViewHolder(brasaRen: BrasaRenView):
        RecyclerView.ViewHolder(brasaRen) {

        fun bind(position: Int, min: Int, max: Int, steps: Int) {
            val brasaRen = itemView as BrasaRenView
            // The same PaxObject instance is captured by the click listeners and by
            // onCounterChange, so their edits change the list entry directly.
            val pax = paxList[position]

            //Set Text values
            bindTexts(brasaRen, pax, min, max, steps)

            //Bind counter
            bindCounter(brasaRen, pax)

            if(infoMap.containsKey(pax.type)) {
                val paxInfo = infoMap[pax.type]
                if(paxInfo != null) {
                    brasaRen.paxTypeInfoIcon.isVisible = true
                    // The content description carries the pax type, which tells the icons of
                    // different rows apart.
                    brasaRen.paxTypeInfoIcon.contentDescription = "img_info_msg_" + pax.type

                    // A click handler for the info icon is attached only when the icon is
                    // clickable.
                    if(brasaRen.paxTypeInfoIcon.isClickable) {
                        brasaRen.setDefaultInfoIconClick(paxInfo)
                    }
                }
            } else {
                brasaRen.paxTypeInfoIcon.isVisible = false
            }

            //Hide the divider after the last pax
            brasaRen.paxTypeDivider.isVisible = !(position == paxList.size-1)
            // The divider color is resolved again on every bind, using the "divider1" key.
            brasaRen.paxTypeDivider.setBackgroundColor(ColorResolver.resolve("divider1"))

            //Recount the selected pax
            panelsPaxCounter()
            //Selected has to be disabled when = 0
            toggleSelected(brasaRen, pax)
            //Disable minus when only one primary pax is selected
            autoSelect(brasaRen, pax)

            brasaRen.counterView.plusButtonView.setOnClickListener(
                PaxCounterClickListener(
                    brasaRen,
                    this,
                    pax,
                    min,
                    max,
                    steps,
                    position,
                    brasaRen
                )
            )

            brasaRen.counterView.minusButtonView.setOnClickListener(
                BackClickListener(
                    brasaRen,
                    this,
                    pax,
                    min,
                    max,
                    steps,
                    position,
                    brasaRen
                )
            )
        }

        private fun bindTexts(
            brasaRenView: BrasaRenView,
            pax: PaxObject,
            min: Int,
            max: Int,
            steps: Int
        ) {
            with(brasaRenView.counterView) {
                // A value of 0 leaves the view's existing color unchanged.
                if (min != 0) {
                    counterTextView.setTextColor(min)
                }
                counterTextView.text = pax.count.toString()
            }
            with(brasaRenView.paxTypeTitle) {
                if (max != 0) {
                    setTextColor(max)
                }
                text = pax.name
            }
            with(brasaRenView.paxTypeDescription) {
                if (steps != 0) {
                    setTextColor(steps)
                }
                text = pax.description
            }
        }

        private fun bindCounter(brasaRenView: BrasaRenView, pax: PaxObject) {
            // A row flagged disabled only gets disableAll. The minus and plus states are applied
            // only to enabled rows.
            if (pax.disabled) {
                brasaRenView.disableAll()
            } else {
                brasaRenView.enableAll()
                toggleVisibility(brasaRenView, pax)
                setState(brasaRenView, pax)
            }

            // The callback is replaced on each bind, so a recycled view reports changes for the
            // pax it currently shows.
            brasaRenView.counterView.onCounterChange = { newCount, returnType ->
                onCounterChanged(brasaRenView, pax, newCount, returnType)
            }
        }

        private fun autoSelect(it: BrasaRenView, item: PaxObject) {
            if (selectedPax <=1 && item.type != "" && item.primary) {
                item.disableMinus = true
                toggleVisibility(it, item)
            }
        }

        private fun toggleSelected(it: BrasaRenView, cartItem: PaxObject) {
            // Minus is disabled at zero or below. The minus listener itself does not check the
            // count, so this state is what keeps counts from going below 0.
            cartItem.disableMinus = cartItem.count <= 0
            toggleVisibility(it, cartItem)
        }

        private fun setState(it: BrasaRenView, pax: PaxObject) {
            if (pax.disablePlus) {
                it.disablePlus()
            } else {
                it.enablePlus()
            }
        }

        private fun displayMessage(s:String){
            if(toast != null){
                toast?.cancel()
            }
            // With a null context no toast is created, and the old one has already been cancelled.
            toast = context?.let { ToastFactory.makeToast(it, s, Toast.LENGTH_LONG, false) }
            toast?.show()
        }

        private fun onCounterChanged(
            view: BrasaRenView,
            pax: PaxObject,
            newCount: Int,
            returnType: Int
        ) {
            pax.count = newCount

            // The new count goes through restrictions, a recount and plus states, and then every
            // row is rebound so other rows show the changed limits.
            doRestrictions(pax)
            panelsPaxCounter()
            changeStateV2()
            setState(view, pax)
            notifyDataSetChanged()
        }

        private fun showMessage(pax: PaxObject) {
            val message = when(pax.reasonToDisable){
                "restrictedByPaxTypeCabinClassRestriction" -> {
                    // The cabin message fills in the pax name and the formatted types, joined by
                    // the localized comma, or by "," when there is no context.
                    formatText(FeatureFlags.getText("tx_merciapps_pax_cabin_restriction_msg"), listOf(pax.name, formatPaxTypes(pax.type, context?.getString(CommonStrings.comma) ?: ",")))
                }
                else -> {
                    // Any other reason falls back to the generic restriction message with only the
                    // pax name.
                    formatText(FeatureFlags.getText("tx_merciapps_restricted_pax_info"), listOf(pax.name))
                }
            }
            displayMessage(message)
        }

        private fun toggleVisibility(it: BrasaRenView, pObj: PaxObject) {
            // Minus is disabled either by the disableMinus flag or by a zero count, so a row at 0
            // cannot decrement even if the flag is false.
            if (pObj.disableMinus || pObj.count == 0) {
                it.disableMinus()
            } else {
                it.enableMinus()
            }
        }

        private inner class PaxCounterClickListener(
            private val brasaRenView: BrasaRenView,
            private val paxViewHolder: PaxViewHolder,
            private val pax: PaxObject,
            private val min: Int,
            private val max: Int,
            private val steps: Int,
            private val position: Int,
            private val it: BrasaRenView
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                if (pax.disabled) {
                    brasaRenView.disableAll()
                } else {
                    // The row is disabled before the count is incremented. toggleVisibility and
                    // setState below re-enable minus and plus as the new state allows.
                    brasaRenView.disableAll()
                    brasaRenView.counterView.counterTextView.text = (pax.count + 1).toString()
                    paxList[position].count = (pax.count + 1)
                    paxViewHolder.toggleVisibility(brasaRenView, pax)
                }
                //Recount the selected pax
                panelsPaxCounter()
                //Update the plus button of every pax
                changeStateV2()
                //Enable or disable the minus button
                paxViewHolder.toggleVisibility(brasaRenView, pax)
                //Restrictions for different Pax type
                doRestrictions(pax)

                // This branch depends on what switchOff set after the increment. Reaching the cap
                // already counts as restricted: with 1 adult, raising infants from 0 to 1 makes
                // refs 1, so the message is shown.
                if(!pax.restrictCount){
                    changeStateV2()
                    //Enable or disable the minus button
                    paxViewHolder.toggleVisibility(brasaRenView, pax)
                    //Restrictions for different Pax type
                    doRestrictions(pax)
                    paxViewHolder.setState(it, pax)
                }else{
                    paxViewHolder.showMessage(pax)
                }
                //Enable or disable the minus button
                paxViewHolder.toggleVisibility(brasaRenView, pax)
                // The final state applied to this row comes from the last doRestrictions and
                // changeStateV2. This listener does not call notifyDataSetChanged, so other rows
                // change only in their PaxObject flags until they are rebound.
                paxViewHolder.setState(brasaRenView, pax)
                //Restrictions for different Pax type
                doRestrictions(pax)

                //Update the plus button of this pax
                paxViewHolder.setState(brasaRenView, pax)

            }

        }

        private inner class BackClickListener(
            private val brasaRenView: BrasaRenView,
            private val paxViewHolder: PaxViewHolder,
            private val pax: PaxObject,
            private val min: Int,
            private val max: Int,
            private val steps: Int,
            private val position: Int,
            private val it: BrasaRenView
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                with(brasaRenView) {

                    if (pax.disabled) {
                        disableAll()
                    } else {
                        // The displayed and stored counts go down by one before restrictions run,
                        // so any companion types are clamped against the smaller reference total.
                        counterView.counterTextView.text = (pax.count - 1).toString()
                        paxList[position].count = (pax.count - 1)

                        //Recount the selected pax
                        panelsPaxCounter()

                        //Enable or disable the minus button
                        paxViewHolder.toggleVisibility(brasaRenView, pax)
                    }
                }

                //Restrictions for different Pax type
                doRestrictions(pax)
                //Update the plus button of every pax
                changeStateV2()
                //Enable or disable the minus button
                paxViewHolder.toggleVisibility(brasaRenView, pax)

                //Recount the selected pax
                panelsPaxCounter()
                //Enable or disable the minus button
                paxViewHolder.toggleVisibility(brasaRenView, pax)
                //Restrictions for different Pax type
                doRestrictions(pax)
                //Update the plus button of this pax
                paxViewHolder.setState(it, pax)

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaxViewHolder {
        // The context given to the constructor is preferred. Without one, the parent's context is
        // used, so creating a view never depends on the nullable field.
        return PaxViewHolder(BrasaRenView(context ?: parent.context))
    }

    override fun onBindViewHolder(holder: PaxViewHolder, position: Int) {
        holder.bind(position, minValue, maxValue, steps)
    }

    /**
     * The row count comes from paxList, the list the counters and listeners edit, not from the
     * pList passed to the constructor.
     */
    override fun getItemCount(): Int = paxList.size
}
