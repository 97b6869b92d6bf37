package com.dalrotia.mdp.uiKitCommon.textinput

import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import app.style.applyTextStyle
import app.style.color.ColorResolver

/** Hides the typed characters of a password field. */
class PasswordTransformation : PasswordTransformationMethod()

/** A focused field gets the focused title style and underline colour; an error keeps its colour. */
class FocusChangeListener(private val textInput: TextInput) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        textInput.textInputLabel.applyTextStyle(if (hasFocus) "inputTextTitleFocussed" else "inputTextTitle", view.context)
        if (textInput.errorText.visibility != View.VISIBLE) {
            textInput.underline.setBackgroundColor(
                ColorResolver.getColor(if (hasFocus) "inputTextLineFocussed" else "inputTextLine"))
        }
    }
}

/** The clear icon shows only while the field holds text. */
class ClearIconWatcher(private val textInput: TextInput) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        textInput.clearIcon.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/** Empties the field. */
class ClearTextClickListener(private val textInput: TextInput) : View.OnClickListener {
    override fun onClick(view: View) {
        textInput.textInputEditText.setText("")
    }
}

/** Switches the password between hidden and shown, with the matching icon. */
class CloseClickListener(private val icon: ImageView, private val textInput: TextInput) : View.OnClickListener {
    override fun onClick(view: View) {
        val editText = textInput.textInputEditText
        val hidden = editText.transformationMethod is PasswordTransformationMethod
        editText.transformationMethod = if (hidden) null else PasswordTransformation()
        icon.setImageResource(if (hidden) textInput.hidePasswordImageRes else textInput.showPasswordImageRes)
        editText.setSelection(editText.text.length)
    }
}
