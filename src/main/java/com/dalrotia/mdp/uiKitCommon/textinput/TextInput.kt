/*
 * Wraps a labelled text field, its clear and password icons, an error line and an underline in one
 * custom view. init inflates the layout, binds the children through the lazy view cache, applies
 * themed styles and attaches focus, text-change and clear-click listeners that each receive this
 * view. setError and clearError switch the error text and underline colour, and clearError
 * restores the underline padding only when the field is unfocused. The password toggle is opt-in:
 * callers invoke showPasswordToggle to show the icon and mask the input.
 */
package com.dalrotia.mdp.uiKitCommon.textinput

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import shared.base.core.res.R

import app.util.dpToPx

import com.travel.app.core.theme.ThemeRegistry
import app.style.applyTextStyle
import app.style.applyViewStyle
import app.style.color.ColorResolver

class TextInput(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    lateinit var textInputLabel: TextView
    lateinit var textInputEditText: EditText
    lateinit var passwordIcon: ImageView
    lateinit var clearIcon: ImageView
    lateinit var errorText: TextView
    lateinit var underlineHolder: LinearLayout
    lateinit var underline: View
    private var viewCache: HashMap<Int, View>? = null
    private var isFocused: Boolean = false
    /**
     * Set by setError and reset by clearError.
     */
    private var hasError: Boolean = false
    private var passwordTransformation = PasswordTransformation()
    /**
     * Public drawable ids for the password icon, set to the default images in init;
     * showPasswordToggle reads showPasswordImageRes when called, so assign replacements before
     * calling it.
     */
    var showPasswordImageRes: Int = 0
    var hidePasswordImageRes: Int = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_text_input, this, true) as ConstraintLayout
        textInputLabel = getCachedView(R.id.text_input_label) as TextView
        textInputEditText = getCachedView(R.id.text_input_edit_text) as EditText
        passwordIcon = getCachedView(R.id.password_icon) as ImageView
        clearIcon = getCachedView(R.id.clear_icon) as ImageView
        showPasswordImageRes = R.drawable.img_show_password
        hidePasswordImageRes = R.drawable.img_hide_password
        errorText = getCachedView(R.id.text_error) as TextView
        underlineHolder = getCachedView(R.id.under_line_holder) as LinearLayout
        underline = getCachedView(R.id.under_line)

        applyThemeStyles()

        bindListeners()

    }

    private fun bindListeners() {
        textInputEditText.onFocusChangeListener = FocusChangeListener(this)
        textInputEditText.addTextChangedListener(ClearIconWatcher(this))
        clearIcon.setOnClickListener(ClearTextClickListener(this))
    }

    private fun applyThemeStyles() {
        textInputLabel.applyTextStyle("inputTextTitle", context)
        textInputEditText.applyTextStyle("inputText", context)
        errorText.applyTextStyle("inputTextValidationMsg", context)
        textInputEditText.applyViewStyle(
            ThemeRegistry.getColorCode(
                "inputText"
            )
        )
    }

    private fun clearUnderlinePadding() {
        underlineHolder.setPaddingRelative(0, 0, 0, 0)
    }

    /**
     * Adds 1 dp above and below the underline; the fractional pixel value is truncated by toInt,
     * so at density 2.5 it becomes 2 px.
     */
    private fun applyUnderlinePadding() {
        underlineHolder.setPaddingRelative(
            0,
            1.dpToPx().toInt(),
            0,
            1.dpToPx().toInt()
        )
    }

    /**
     * Creates the map on first call; a miss searches with findViewById and stores the result under
     * the id.
     */
    fun getCachedView(resId: Int): View {
        if (viewCache == null)
            viewCache = HashMap()

        var view = viewCache!!.get(resId)
        if (view == null) {
            view = findViewById(resId)
            viewCache!!.put(resId, view)
        }
        return view
    }

    fun setError(errorMessage: String) {
        hasError = true
        errorText.text = errorMessage
        errorText.visibility = VISIBLE
        // The error state drops the padding so the underline fills its holder; clearError restores
        // it only for an unfocused field.
        clearUnderlinePadding()
        underline.setBackgroundColor(ColorResolver.getColor("inputTextLineFocussedError"))
    }

    fun clearError() {
        hasError = false
        errorText.text = ""
        errorText.visibility = GONE
        underline.setBackgroundColor(ColorResolver.getColor("inputTextLineFocussed"))
        // While the field has focus, the padding is left unchanged here.
        if (!textInputEditText.hasFocus()) {
            applyUnderlinePadding()
        }
    }

    fun showPasswordToggle() {
        passwordIcon.visibility = VISIBLE
        passwordIcon.setImageResource(showPasswordImageRes)
        // Masks the input with PasswordTransformation; the same instance is reused on every call.
        textInputEditText.transformationMethod = passwordTransformation
        // Each call installs a new listener, replacing any earlier one on the icon.
        passwordIcon.setOnClickListener(CloseClickListener(passwordIcon, this))
    }
}
