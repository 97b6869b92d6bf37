package com.dalrotia.mdp.uikit.pageheaderlarge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.LayoutIds
import app.res.ResourceIds
import app.style.ViewStyler

/**
 * PageHeaderLarge is a custom view that represents a large page header.
 * It includes a background image, a logo icon, and a back button.
 *
 * @param context The context in which the view is created.
 * @param attrs The attributes of the XML tag that is inflating the view.
 */
class PageHeaderLarge(context: Context?, attrs: AttributeSet? = null) :
    ConstraintLayout(context!!, attrs) {
    var pageHeaderBg: ImageView
    var logoIcon: ImageView
    var pageBack: ImageView

    /**
     * The layout must be inflated before the children are looked up, and pageBack must be assigned
     * before styleBackButton reads it.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_page_header_large, this, true) as ConstraintLayout
        pageHeaderBg = findViewById(ResourceIds.page_header_background)
        logoIcon = findViewById(ResourceIds.logo_icon)
        pageBack = findViewById(ResourceIds.page_back)
        styleBackButton()
    }

    /**
     * Styling runs once, at construction; replacing pageBack later does not restyle it.
     */
    private fun styleBackButton() {
        ViewStyler.applyStyle(pageBack, context)
    }
}
