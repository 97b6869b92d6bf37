package com.dalrotia.mdp.uikit.pageheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalrotia.merci.np.R

/** A screen's header bar: back icon, title and an action icon on the far side. */
class PageHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val pageHeaderLayout: LinearLayout
    val pageHeaderIcon: ImageView
    val pageHeaderText: TextView
    val pageHeaderIcon3: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_page_header, this, true)
        pageHeaderLayout = findViewById(R.id.page_header_layout)
        pageHeaderIcon = findViewById(R.id.page_header_icon)
        pageHeaderText = findViewById(R.id.page_header_text)
        pageHeaderIcon3 = findViewById(R.id.page_header_icon3)
    }
}
