package app.style

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import app.style.color.ColorResolver
import app.theme.ColorConfig
import com.google.android.material.snackbar.Snackbar

/**
 * Applies theme keys to views: a text style is the typeface, size (sp), style and colour the key
 * holds in fonts.json and colors.json; a background is the key's colour, a gradient for two or more.
 * A key the theme lacks leaves the view as it is.
 */
object ViewStyler {
    private val typefaces = HashMap<String, Typeface?>()

    /** The typeface of a font file in assets/fonts ("name" or "name.ttf"), null when there is none. */
    @JvmStatic
    fun getTypeface(context: Context, font: String?): Typeface? {
        if (font.isNullOrEmpty()) return null
        return typefaces.getOrPut(font) {
            val file = if (font.contains('.')) font else "$font.ttf"
            try {
                Typeface.createFromAsset(context.assets, "fonts/$file")
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    @JvmStatic
    fun applyTextStyle(view: TextView, context: Context?, style: ColorConfig.TextStyle) {
        val typeface = getTypeface(context ?: view.context, style.font) ?: view.typeface
        view.setTypeface(typeface, when (style.style?.lowercase()) {
            "bold" -> Typeface.BOLD
            "italic" -> Typeface.ITALIC
            "bold_italic", "bolditalic" -> Typeface.BOLD_ITALIC
            else -> Typeface.NORMAL
        })
        style.size?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
    }

    @JvmStatic
    @JvmOverloads
    fun applyTextStyle(view: TextView, key: String, context: Context? = null) {
        ColorConfig.getTextStyle(key)?.let { applyTextStyle(view, context, it) }
        applyTextColor(view, key)
    }

    @JvmStatic
    fun applyTextColor(view: TextView, key: String) {
        if (ColorConfig.getColors(key).isNotEmpty()) view.setTextColor(ColorResolver.resolve(key))
    }

    @JvmStatic
    @JvmOverloads
    fun applyStyle(view: TextView, key: String, context: Context? = null) = applyTextStyle(view, key, context)

    /** The Java form of the default-argument call: a null context is the default. */
    @JvmStatic
    fun applyStyle(view: TextView, key: String, context: Context?, mask: Int, marker: Any?) = applyTextStyle(view, key, context)

    @JvmStatic
    fun styleWithDefaults(view: TextView, key: String, context: Context?, mask: Int, marker: Any?) = applyTextStyle(view, key, context)

    @JvmStatic fun applyTextStyleOrDefault(view: TextView, key: String) = applyTextStyle(view, key, null)
    @JvmStatic fun styleWithContext(view: TextView, key: String, context: Context?) = applyTextStyle(view, key, context)
    @JvmStatic fun applyStyleWithContext(view: TextView, key: String, context: Context?) = applyTextStyle(view, key, context)
    @JvmStatic fun applyContextStyle(view: TextView, key: String, context: Context?) = applyTextStyle(view, key, context)
    @JvmStatic fun applyText(view: TextView, key: String, context: Context?) = applyTextStyle(view, key, context)
    @JvmStatic fun styleText(view: TextView, key: String, context: Context?) = applyTextStyle(view, key, context)
    @JvmStatic fun style(view: TextView, key: String, context: Context?) = applyTextStyle(view, key, context)
    @JvmStatic fun b(view: TextView, key: String, context: Context?) = applyTextStyle(view, key, context)

    /** The key's colour as background, a top-to-bottom gradient when it holds two or more. */
    @JvmStatic
    fun applyBackground(view: View, key: String) {
        val colors = ColorConfig.getColors(key)
        if (colors.size >= 2) view.background = ColorConfig.ThemeRegistry.createGradientDrawable(colors)
        else if (colors.size == 1) view.setBackgroundColor(ColorResolver.resolve(key))
    }

    @JvmStatic fun applyStyle(view: View, key: String) = applyBackground(view, key)
    @JvmStatic fun applyBackgroundStyle(view: View, key: String) = applyBackground(view, key)
    @JvmStatic fun styleBackground(view: View, key: String) = applyBackground(view, key)
    @JvmStatic fun applyBackgroundColor(view: View, key: String) = applyBackground(view, key)

    /** Direction icons (arrows, back) point the other way in a right-to-left layout. */
    @JvmStatic
    fun applyStyle(view: ImageView, context: Context) {
        val rtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        view.scaleX = if (rtl) -1f else 1f
    }

    @JvmStatic fun applyIconStyle(view: ImageView, context: Context) = applyStyle(view, context)
    @JvmStatic fun applyImageStyle(view: ImageView, context: Context) = applyStyle(view, context)
    @JvmStatic fun applyTheme(view: ImageView, context: Context) = applyStyle(view, context)
    @JvmStatic fun applyTripArrowStyle(view: ImageView, context: Context) = applyStyle(view, context)
    @JvmStatic fun style(view: ImageView, context: Context) = applyStyle(view, context)

    @JvmStatic
    fun hideViews(views: List<View?>) {
        for (view in views) view?.visibility = View.GONE
    }

    @JvmStatic
    fun showMessage(view: View, message: String?) {
        Snackbar.make(view, message ?: "", Snackbar.LENGTH_LONG).show()
    }

    /** A message whose action opens the system settings. */
    @JvmStatic
    fun showMessageWithAction(view: View, context: Context, message: String?, actionLabel: String?) {
        Snackbar.make(view, message ?: "", Snackbar.LENGTH_LONG)
            .setAction(actionLabel) { context.startActivity(Intent(Settings.ACTION_SETTINGS)) }
            .show()
    }

    /** A message whose action opens this app's settings page (its permissions). */
    @JvmStatic
    fun showMessageWithSettingsAction(view: View, context: Context, message: String?, actionLabel: String?) {
        Snackbar.make(view, message ?: "", Snackbar.LENGTH_LONG)
            .setAction(actionLabel) {
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.packageName, null)))
            }
            .show()
    }

    @JvmStatic
    fun showSnackbar(view: View, context: Context, message: String?, actionLabel: String?) =
        showMessageWithSettingsAction(view, context, message, actionLabel)

    /** Runs the callback once, just before the view is next drawn. */
    @JvmStatic
    fun onPreDraw(view: View, callback: () -> Unit) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                callback()
                return true
            }
        })
    }
}
