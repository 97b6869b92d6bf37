@file:JvmName("StyleFunctions")

package app.style

import android.content.Context
import android.view.View
import android.widget.TextView
import app.style.color.ColorResolver

// Plain-function forms of the ViewStyler members (their JVM signatures equal the extension forms',
// so they live in their own file facade).

fun applyTextStyle(view: TextView, key: String, context: Context?) = ViewStyler.applyTextStyle(view, key, context)

fun applyStyle(view: TextView, key: String, context: Context?) = ViewStyler.applyTextStyle(view, key, context)

fun applyBackgroundColor(view: View, key: String) = ViewStyler.applyBackground(view, key)

fun getThemeColor(key: String): Int = ColorResolver.resolve(key)
