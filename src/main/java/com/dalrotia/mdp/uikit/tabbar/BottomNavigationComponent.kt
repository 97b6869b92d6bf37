package com.dalrotia.mdp.uikit.tabbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.mdp.core.model.data.button.CustomButton
import app.config.remote.ResourceStore
import app.style.ViewStyler
import com.dalrotia.merci.np.R

/**
 * The main screen's bottom bar: one tab per configured button, at most [MAX_TABS]. Tapping a tab
 * selects it and hands its button to the listener.
 */
class BottomNavigationComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private var buttons = listOf<CustomButton>()
    private var listener: ((CustomButton) -> Unit)? = null
    var selectedIndex = -1
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setBottomTabListener(listener: (CustomButton) -> Unit) {
        this.listener = listener
    }

    /**
     * Shows the buttons, at most [MAX_TABS]: with more, the first four and a More tab (MORE-N, the
     * page that lists the rest); the tab whose id is [selectedId] (or the first) is selected.
     */
    @JvmOverloads
    fun setupTabs(customButtons: List<CustomButton>, selectedId: String? = null) {
        buttons = if (customButtons.size <= MAX_TABS) customButtons else customButtons.take(MAX_TABS - 1) +
            CustomButton(title = ResourceStore.getLabel("tx_merciapps_more"), type = "MORE", id = "MORE-N", tabName = "MORE-N")
        removeAllViews()
        buttons.forEachIndexed { index, button ->
            val tab = LayoutInflater.from(context).inflate(R.layout.layout_bottom_tab, this, false) as TextView
            tab.text = button.title ?: ""
            tab.contentDescription = button.tabName
            tab.setOnClickListener {
                select(index)
                listener?.invoke(button)
            }
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        val selected = buttons.indexOfFirst { it.id != null && it.id == selectedId }
        select(if (selected >= 0) selected else 0)
        ViewStyler.applyBackground(this, "tabBg")
    }

    fun setTabTitle(index: Int, title: String) {
        (getChildAt(index) as? TextView)?.text = title
    }

    /** Re-reads the More tab's title from its button. */
    fun updateMoreTab() {
        buttons.forEachIndexed { index, button ->
            if (button.type.toString().startsWith("MORE") || button.tabName.toString().contains("MORE")) {
                setTabTitle(index, button.title ?: "")
            }
        }
    }

    private fun select(index: Int) {
        if (index >= childCount) return
        selectedIndex = index
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as TextView
            tab.isSelected = i == index
            ViewStyler.applyTextStyle(tab, if (i == index) "tabActiveText" else "tabNormalText", context)
        }
    }

    companion object {
        const val MAX_TABS = 5
    }
}
