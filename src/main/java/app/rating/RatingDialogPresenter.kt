/*
 * Drives a rating dialog fragment that is reached only through weak references. start binds the
 * fragment's views and registers the fragment as click listener for its three buttons, then fills
 * them with localized text, styles and a rounded background. Clicks record a flag in preferences;
 * positive and negative also post a navigation event carrying the activity. The dialog is then
 * dismissed. bindDialog must run first, because fillContent and onClick read the lateinit fields
 * it sets.
 */
package app.rating

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.bus.EventBus as EventBusProvider
import app.config.remote.ResourceStore
import app.prefs.PreferenceStore
import com.travel.app.core.theme.ThemeRegistry
import app.style.ViewStyler
import app.util.DimensionUtils
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.res.ResourceIds
import java.lang.ref.WeakReference

/**
 * Dialog which allow user to give feedbacks to the application.
 */


open class RatingDialogPresenter(private val context: WeakReference<Context>, private val fragment: WeakReference<RatingDialogFragment>) {

    /**
     * Set only in bindDialog. If the weak reference is already cleared on the first bind, later
     * reads of this field throw.
     */
    private lateinit var ratingDialog : RatingDialogFragment

    private lateinit var ratingContext : Context

    /**
     * Preference key written on every button click: true after a positive or negative choice,
     * false after "later".
     */
    private val ratedKey = "APPLICATION_ALREADY_RATED"

    open fun start() {
        bindDialog()
        fillContent()
    }

    /**
     * Create a background for the rating dialog
     */
    private fun createBackground(): Drawable {

        // Uses the first "pageBg" color, or white when none is defined. Color.parseColor throws on
        // a malformed color string.
        val colorValues = ThemeRegistry.getColors("pageBg")
        val colorStartInt = if (colorValues.isNotEmpty()) {
            Color.parseColor(colorValues[0])
        } else {
            Color.WHITE
        }

        // Both gradient stops are the same color, so the result is a solid fill.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(colorStartInt, colorStartInt)
        )

        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the two top corners get a 20dp radius; the bottom corners stay square.
        gradientDrawable.cornerRadii = floatArrayOf(DimensionUtils.dpToPx(20).toFloat(), DimensionUtils.dpToPx(20).toFloat(), DimensionUtils.dpToPx(20).toFloat(), DimensionUtils.dpToPx(20).toFloat(), 0.0f, 0.0f, 0.0f, 0.0f)

        return gradientDrawable
    }

    /**
     * Bind all views
     */
    open fun bindDialog() {
        val fragment = this.fragment.get()

        // A cleared reference leaves the previously bound fragment and context in place, rather
        // than replacing them with null.
        if (fragment != null) {
            ratingDialog = fragment
        }

        val context = this.context.get()

        if (context != null) {
            this.ratingContext = context
        }

        val ratingDialog = this.ratingDialog

        // requireView throws unless the fragment's view has been created, so this must run after
        // the fragment's view exists.
        ratingDialog.ratingTitle = ratingDialog.requireView().findViewById(ResourceIds.rating_title)
        ratingDialog.ratingSubtitle = ratingDialog.requireView().findViewById(ResourceIds.rating_subtitle)
        ratingDialog.positiveButton = ratingDialog.requireView().findViewById(ResourceIds.positive_button)
        ratingDialog.negativeButton = ratingDialog.requireView().findViewById(ResourceIds.negative_button)
        ratingDialog.laterButton = ratingDialog.requireView().findViewById(ResourceIds.later_button)

        // The fragment itself is the listener for all three buttons.
        ratingDialog.positiveButton.setOnClickListener(ratingDialog)
        ratingDialog.negativeButton.setOnClickListener(ratingDialog)
        ratingDialog.laterButton.setOnClickListener(ratingDialog)
    }

    /**
     * Fill views content
     */
    open fun fillContent() {
        val ratingDialog = this.ratingDialog

        // Each style is applied before the text is set, using the fragment's own context.
        ViewStyler.applyStyle(ratingDialog.ratingTitle, "modalHeading1", ratingDialog.requireContext())
        ratingDialog.ratingTitle.text = ResourceStore.getLocalized("tx_merci_like_our_application")

        ViewStyler.applyStyle(ratingDialog.ratingSubtitle, "modalContent1", ratingDialog.requireContext())
        ratingDialog.ratingSubtitle.text = ResourceStore.getLocalized("tx_merci_app_rating_msg")

        ratingDialog.positiveButton.text = ResourceStore.getLocalized("tx_merciapps_rateusonplaystore")

        ratingDialog.negativeButton.text = ResourceStore.getLocalized("tx_merci_app_feedback_bad")

        ViewStyler.applyStyle(ratingDialog.laterButton, "customBtnText2", ratingDialog.requireContext())
        ratingDialog.laterButton.text = ResourceStore.getLocalized("tx_merci_app_feedback_later")

        val ratingContainer = ratingDialog.requireView().findViewById<LinearLayout>(ResourceIds.rating_container )

        ratingContainer.background = createBackground()
    }

    open fun onClick(v: View) {
        val ratingDialog = this.ratingDialog

        when (v.id) {
            ResourceIds.positive_button -> {
                val prefs = PreferenceStore.getPreferences()
                val editor = prefs.edit()
                editor.putBoolean(ratedKey, true)
                editor.apply()
                val eventBus = EventBusProvider.getEventBus()
                val ratingContext = this.ratingContext
                // The cast requires the stored context to be an AppCompatActivity. Any other
                // context throws ClassCastException here.
                val activityRef = WeakReference(ratingContext as AppCompatActivity)
                eventBus.b(NavigationEvent("RATING_DIALOG", "POSITIVE_RATING", activityRef))
            }
            ResourceIds.negative_button -> {
                val prefs = PreferenceStore.getPreferences()
                val editor = prefs.edit()
                editor.putBoolean(ratedKey, true)
                editor.apply()
                val eventBus = EventBusProvider.getEventBus()
                val ratingContext = this.ratingContext
                val activityRef = WeakReference(ratingContext as AppCompatActivity)
                eventBus.b(NavigationEvent("RATING_DIALOG", "NEGATIVE_RATING", activityRef))
            }
            // "Later" stores false and posts no event.
            ResourceIds.later_button -> {
                    val prefs = PreferenceStore.getPreferences()
                    val editor = prefs.edit()
                    editor.putBoolean(ratedKey, false)
                    editor.apply()
            }
        }
        // Runs for every click, including ids outside the three buttons.
        ratingDialog.dialog?.dismiss()
    }
}
