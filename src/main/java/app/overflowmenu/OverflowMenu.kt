/*
 * Builds and shows a platform PopupMenu from a list of labelled items. The Builder gathers the
 * items, an optional text style and three optional listeners. show() creates the PopupMenu and
 * adds each item. It then wires the click and dismiss listeners, opens the popup and finally tells
 * the show listener. A click is mapped back to its item through the list index that show() gives
 * each entry.
 */
package app.overflowmenu

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.PopupMenu
import app.overflowmenu.style.MenuTextStyle

/**
 * A popup menu of labelled items anchored to a view (the trip card's overflow button). The Builder
 * collects the items, the optional text style and the listeners; show() opens the menu.
 */
class OverflowMenu private constructor(private val popup: PopupMenu) {

    interface OnItemClickListener {
        /** itemType is the item's type (its icon id), index its position in the menu. */
        fun onOverflowMenuItemSelected(itemType: Int, index: Int)
    }

    interface OnShowListener {
        fun onOverflowMenuShow(overflowMenu: OverflowMenu)
    }

    interface OnDismissListener {
        fun onOverflowMenuDismiss(overflowMenu: OverflowMenu)
    }

    fun dismiss() = popup.dismiss()

    class Builder(private val context: Context, private val anchor: View) {
        private val items = ArrayList<OverflowMenuItem>()
        private var textStyle: MenuTextStyle? = null
        private var itemClickListener: OnItemClickListener? = null
        private var showListener: OnShowListener? = null
        private var dismissListener: OnDismissListener? = null

        fun addItem(item: OverflowMenuItem) = apply { items.add(item) }
        fun setTextStyle(style: MenuTextStyle) = apply { textStyle = style }
        fun setOnItemClickListener(listener: OnItemClickListener) = apply { itemClickListener = listener }
        fun setOnShowListener(listener: OnShowListener) = apply { showListener = listener }
        fun setOnDismissListener(listener: OnDismissListener) = apply { dismissListener = listener }

        fun show(): OverflowMenu {
            val popup = PopupMenu(context, anchor)
            val menu = OverflowMenu(popup)
            // The index serves as both the item id and the order, so the menu keeps insertion
            // order and the click handler can find the item with items[itemId]. For example, the
            // third item added gets id 2 and order 2.
            items.forEachIndexed { index, item -> popup.menu.add(0, index, index, styled(item.name)) }
            popup.setOnMenuItemClickListener {
                itemClickListener?.onOverflowMenuItemSelected(items[it.itemId].type, it.itemId)
                // Returning true marks the click as consumed.
                true
            }
            // The dismiss listener receives the same OverflowMenu instance that show() returns.
            popup.setOnDismissListener { dismissListener?.onOverflowMenuDismiss(menu) }
            popup.show()
            // The show listener runs only after popup.show(), so it sees a menu that is already
            // open.
            showListener?.onOverflowMenuShow(menu)
            return menu
        }

        private fun styled(label: String): CharSequence {
            // When no style is set, the label is used as plain text with no spans.
            val style = textStyle ?: return label
            val text = SpannableString(label)
            style.family?.let { text.setSpan(TypefaceSpan(it), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            // Every span covers the whole label. The size is passed to AbsoluteSizeSpan with the
            // dip flag set and is truncated to an integer, so 14.5 becomes 14 dp.
            style.size?.let { text.setSpan(AbsoluteSizeSpan(it.toInt(), true), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            // The comparison ignores case, so "Bold" also matches. A null style never equals
            // "bold", so the label stays plain.
            if (style.style.equals("bold", true)) text.setSpan(StyleSpan(Typeface.BOLD), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return text
        }
    }
}
