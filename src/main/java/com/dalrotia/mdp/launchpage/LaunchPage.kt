/*
 * Builds the launch screen's country and language picker as a ConstraintLayout: the constructor
 * inflates the layout into itself, looks up each child, then styles, labels and fills them. These
 * steps run once and in that order, since the later ones reach the children only through the
 * fields. Texts and the background come from ResourceStore and ViewStyler by key. No listeners are
 * set here; other code reaches the children through the public fields.
 */
package com.dalrotia.mdp.launchpage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.remote.ResourceStore
import app.style.ViewStyler
import app.util.DimensionUtils
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import com.dalrotia.mdp.uiKitCommon.actionbutton.ActionButton
import com.dalrotia.mdp.uikit.customheader.CustomHeader
import com.dalrotia.mdp.uikit.fieldselector.FieldSelector

class LaunchPage(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    var launchPageHeader: CustomHeader
    var fieldSelectorCountry: FieldSelector
    var fieldSelectorLanguage: FieldSelector
    var confirmButton: ActionButton
    var countryTitle: TextView
    var languageTitle: TextView
    var mainLayout: View

    init {
        // With attachToRoot true the inflated children join this view and the call returns this
        // view itself, so the cast holds and findViewById below can find them.
        LayoutInflater.from(context)
            .inflate(LayoutIds.layout_mdp_launch_page, this, true) as ConstraintLayout

        // Each lookup ends in !!, so a layout missing one of these ids fails here with a
        // NullPointerException.
        launchPageHeader = findViewById(ResourceIds.launchHeader)!!
        fieldSelectorCountry = findViewById(ResourceIds.field_selector_country)!!
        fieldSelectorLanguage = findViewById(ResourceIds.field_selector_language)!!
        confirmButton = findViewById(ResourceIds.confirm_button)!!
        countryTitle = findViewById(ResourceIds.country_title)!!
        languageTitle = findViewById(ResourceIds.language_title)!!
        mainLayout = findViewById<ConstraintLayout>(ResourceIds.main_layout)!!
        applyTextStyles()
        applyContentDescriptions()

        populateViews()
    }

    private fun applyContentDescriptions(){
        // Descriptions go on the selectors' inner text views, not on the selectors themselves.
        fieldSelectorCountry.getFieldSelectorText().contentDescription = "country"
        fieldSelectorLanguage.getFieldSelectorText().contentDescription = "language"
        confirmButton.contentDescription = "confirm_now"

    }
    private fun applyTextStyles(){
        // Each title is paired with its selector through two shared style keys; the page
        // background goes on the inner main layout, not on this view.
        ViewStyler.applyTextStyle(countryTitle, "searchHeading2", context)
        ViewStyler.applyTextStyle(languageTitle, "searchHeading2", context)
        ViewStyler.applyTextStyle(fieldSelectorCountry.getFieldSelectorText(), "searchContent2", context)
        ViewStyler.applyTextStyle(fieldSelectorLanguage.getFieldSelectorText(), "searchContent2", context)
        ViewStyler.applyBackground(mainLayout, "pageBg")
    }


    private fun populateViews() {
        // Both drawables are required: if either lookup returns null, construction stops with a
        // NullPointerException.
        launchPageHeader.bind(
            drawableBackgroundImage = DimensionUtils.getCompatDrawable(DrawableIds.img_custom_launch_header_bg, context)
                ?: throw NullPointerException(),
            drawableIcon = DimensionUtils.getCompatDrawable(DrawableIds.img_launch_logo, context)
                ?: throw NullPointerException(),
            title = ResourceStore.getString("tx_merciapps_custom_header_title"),
            content = ResourceStore.getString("tx_merciapps_custom_header_content")
        )

        fieldSelectorCountry.getFieldSelectorIconFrame().visibility = View.GONE
        fieldSelectorLanguage.getFieldSelectorIconFrame().visibility = View.GONE

        fieldSelectorCountry.getFieldSelectorText().text = ResourceStore.getString("tx_merciapps_hint_country")
        fieldSelectorLanguage.getFieldSelectorText().text = ResourceStore.getString("tx_merciapps_lbl_select_language")

        fieldSelectorLanguage.getFieldSelectorIcon().setImageResource(DrawableIds.img_language)

        confirmButton.setText(ResourceStore.getString("tx_merciapps_confirm_now"))
        countryTitle.text = ResourceStore.getString("tx_merciapps_country")
        languageTitle.text = ResourceStore.getString("tx_merciapps_language")
    }
}
