/*
 * Renders one passenger-type row of a passenger selector: an inflated layout with an icon, a
 * title, a description, a counter, a divider and an info icon, plus methods that dim and block the
 * counter buttons or the whole row. The info icon starts hidden. setDefaultInfoIconClick looks up
 * a localized message by key and hands it to showPaxInfo. showPaxInfo installs a click listener
 * that posts an analytics event on the event bus and toggles one info snackbar held in
 * mdpSnackbar. showPaxInfo checks the icon's clickability only when it is called, so calling
 * disableAll first means no listener is installed.
 */
package app.brasaren

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.bus.EventBus
import app.config.remote.ResourceStore
import logging.core.Logger
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.search.model.PaxInfoType
import app.store.actions.StoreAction
import app.style.ViewStyler
import app.util.AnalyticsContextFactory
import app.ui.snackbar.MessageSnackbar
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.AnalyticsKey
import com.dalrotia.mdp.uikit.counterview.CounterView

class BrasaRenView : ConstraintLayout {

    lateinit var paxTypeTitle: TextView
    lateinit var paxTypeIcon: ImageView
    lateinit var paxTypeInfoIcon: ImageView
    lateinit var counterView: CounterView
    lateinit var paxTypeDescription: TextView
    lateinit var paxTypeDivider: View

    /**
     * Holds the info snackbar between taps so the next tap can tell whether it is showing. It is
     * reset to null after a dismiss so that a new one gets built.
     */
    var mdpSnackbar: MessageSnackbar? = null

    /**
     * Each read calls ContextCompat.getDrawable again, and the result is not kept in a field.
     */
    val paxAdultImage: Drawable?
        get() {
            return ContextCompat.getDrawable(
                context, DrawableIds.img_pax_adult
            )
        }

    val paxInfantImage: Drawable?
        get() {
            return ContextCompat.getDrawable(
                context, DrawableIds.img_pax_infant
            )
        }

    val paxChildrenImage: Drawable?
        get() {
            return ContextCompat.getDrawable(
                context, DrawableIds.img_pax_children
            )
        }

    /**
     * Fixed cap of 12 passengers. This class does not apply it itself; it is read only through
     * getMaxPassengers.
     */
    private val maxPassengers = 12


    /**
     * The single constructor defaults attrs to null, so the view can be built from code or
     * inflated from XML, and the init block runs in both cases.
     */
    constructor(paramContext: Context, attrs: AttributeSet? = null) : super(paramContext, attrs)

    init {
        val inflater = LayoutInflater.from(context)
        // Inflates the row layout with this view as the attached parent, so the findViewById calls
        // below find the inflated children; they would not find them before this step.
        inflater.inflate(LayoutIds.layout_pax_selector, this, true) as ConstraintLayout

        this.paxTypeIcon = findViewById(ResourceIds.pax_type_icon)
        this.paxTypeTitle = findViewById(ResourceIds.pax_type_title)
        ViewStyler.styleWithContext(this.paxTypeTitle,"list1Heading1", context)

        this.paxTypeDescription = findViewById(ResourceIds.pax_type_desc)
        ViewStyler.styleWithContext(this.paxTypeDescription,"list1Content1", context)

        this.counterView = findViewById(ResourceIds.counterComponent)
        this.paxTypeDivider = findViewById(ResourceIds.pax_type_divider)
        this.paxTypeInfoIcon = findViewById(ResourceIds.pax_type_info_image)
        // The info icon stays hidden here, and showPaxInfo only attaches a listener without
        // changing its visibility.
        this.paxTypeInfoIcon.visibility = View.GONE
    }


    /**
     * Dims the plus button to 40% opacity and stops it taking clicks. enablePlus undoes this, and
     * the minus pair works the same way.
     */
    fun disablePlus() {
        counterView.plusButtonView.alpha = 0.4f
        counterView.plusButtonView.isClickable = false
    }

    fun disableMinus() {
        counterView.minusButtonView.alpha = 0.4f
        counterView.minusButtonView.isClickable = false
    }

    /**
     * Dims the counter, the info icon, the type icon, the title and the description to 40%. Only
     * the counter and the info icon are also made non-clickable, and the info icon's flag is what
     * showPaxInfo checks.
     */
    fun disableAll() {
        counterView.alpha = 0.4f
        counterView.isClickable = false
        paxTypeInfoIcon.alpha = 0.4f
        paxTypeInfoIcon.isClickable = false
        paxTypeIcon.alpha = 0.4f
        paxTypeTitle.alpha = 0.4f
        paxTypeDescription.alpha = 0.4f
    }

    fun enablePlus() {
        counterView.plusButtonView.alpha = 1.0f
        counterView.plusButtonView.isClickable = true
    }

    fun enableMinus() {
        counterView.minusButtonView.alpha = 1.0f
        counterView.minusButtonView.isClickable = true
    }

    fun enableAll() {
        counterView.alpha = 1.0f
        counterView.isClickable = true
        paxTypeInfoIcon.alpha = 1.0f
        paxTypeInfoIcon.isClickable = true
        paxTypeIcon.alpha = 1.0f
        paxTypeTitle.alpha = 1.0f
        paxTypeDescription.alpha = 1.0f
    }


    /**
     * Requires a non-empty info key on the pax type. With an empty key it only logs an error, and
     * no click listener is installed.
     */
    fun setDefaultInfoIconClick(paxInfoType: PaxInfoType) {
        if (paxInfoType.info.isNotEmpty()) {
            val infoStringKey = paxInfoType.info
            showPaxInfo(ResourceStore.getLocalizedString(infoStringKey), paxInfoType.paxId)
        } else {
            Logger.error("PaxInfo type object error: missing info")
        }
    }

    fun showPaxInfo(msg: String, paxId: String) {

        // Clickability is checked once, at setup time: if the icon is not clickable now, it gets
        // no listener at all, even if enableAll runs later.
        if (paxTypeInfoIcon.isClickable) {
            setInfoIconClickListener({
                try {
                    trackInfoIconTapped(paxId)
                    // Each tap posts the analytics event first, then creates the snackbar if none
                    // is held. Together with the branch below, successive taps alternate between
                    // showing it and dismissing it.
                    if (mdpSnackbar == null) {
                        mdpSnackbar = MessageSnackbar(
                            this,
                            context,
                            msg,
                            MessageSnackbar.STYLE_INFO
                        )
                    }

                    // A shown snackbar is dismissed and its reference dropped, so the next tap
                    // builds a fresh one; otherwise the held snackbar is shown.
                    if (mdpSnackbar!!.isShown()) {
                        mdpSnackbar!!.dismiss()
                        mdpSnackbar = null

                    } else {
                        mdpSnackbar!!.show()
                    }
                } catch (exc: Exception) {
                    Logger.error(
                        """Exception show paxInfo ${exc.localizedMessage}
${exc.stackTrace}"""
                    )
                }
            }
            )
        }
    }

    /**
     * Puts the pax id under the pax-type analytics key, wraps it in an analytics context built
     * with the connectivity manager, and posts it as a store action on the default event bus.
     */
    fun trackInfoIconTapped(paxId: String) {
        var paxMap = HashMap<String, Any>()
        paxMap[AnalyticsKey.PAXTYPE.value] = paxId

        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val analyticsObj = AnalyticsContextFactory.create(context, cm, paxMap)
        EventBus.getDefault()
            .post(StoreAction(AnalyticsKey.MAppPaxInfoIconTapped.value, analyticsObj))
    }

    /**
     * Each call replaces any earlier listener on the info icon, so after repeated showPaxInfo
     * calls only the last message and pax id are used.
     */
    fun setInfoIconClickListener(block: () -> Unit) {
        this.paxTypeInfoIcon.setOnClickListener(BlockClickListener(block))
    }

    companion object {
        /** The passenger maximum, as the Java passenger-info click (PaxInfoClickTask) reads it. */
        @JvmStatic fun getMaxPassengers(view: BrasaRenView) = view.maxPassengers
    }
}
