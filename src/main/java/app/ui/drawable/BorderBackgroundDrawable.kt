package app.ui.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.style.color.ColorResolver

/**
 * A themed shape behind a view. Colours are theme keys (resolved through [ColorResolver]).
 * [borderWidth] selects the kind of shape:
 * 1 = card: border in [borderColor], fill in [backgroundColor], a drop shadow in [shadowColor];
 * 2 = plain fill in [borderColor] with the rounded corners of [cornerType];
 * 4 = outlined: border in [borderColor], fill in [backgroundColor];
 * 5 = pill (fully rounded ends) filled with [borderColor].
 * [cornerType] lists the rounded corners ("TR,TL,BR,BL"); null rounds all four, "" none.
 * Corner radius 10 and border width 2 unless set otherwise.
 */
class BorderBackgroundDrawable @JvmOverloads constructor(
    private val borderColor: String,
    private val borderWidth: Int,
    private val backgroundColor: String? = null,
    private val shadowColor: String? = null,
    private val cornerType: String? = null
) : Drawable() {

    /** The Java form of a default-argument call: the defaulted arguments come as null. */
    constructor(borderColor: String, borderWidth: Int, backgroundColor: String?, shadowColor: String?,
                cornerType: String?, mask: Int, marker: Any?) :
            this(borderColor, borderWidth, backgroundColor, shadowColor, cornerType)

    private var cornerRadius = 10f
    private var strokeWidth = 2f
    private var shadowOffset = 2f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidateSelf()
    }

    fun setBorderWidth(width: Float) {
        strokeWidth = width
        invalidateSelf()
    }

    fun setRadius(radius: Float) = setCornerRadius(radius)

    fun setStrokeWidth(width: Float) = setBorderWidth(width)

    /** How far the card's shadow shows below it (2 unless set). */
    fun setShadowOffset(offset: Float) {
        shadowOffset = offset
        invalidateSelf()
    }

    fun withCornerRadius(radius: Float): BorderBackgroundDrawable = apply { setCornerRadius(radius) }

    fun withBorderWidth(width: Float): BorderBackgroundDrawable = apply { setBorderWidth(width) }

    private fun color(key: String?): Int = if (key.isNullOrEmpty()) 0 else ColorResolver.resolve(key)

    private fun path(rect: RectF, radius: Float): Path {
        val corners = cornerType?.split(',')?.map { it.trim().uppercase() }
        fun r(corner: String) = if (borderWidth == 5 || corners == null || corner in corners) radius else 0f
        val tl = r("TL"); val tr = r("TR"); val br = r("BR"); val bl = r("BL")
        return Path().apply {
            addRoundRect(rect, floatArrayOf(tl, tl, tr, tr, br, br, bl, bl), Path.Direction.CW)
        }
    }

    override fun draw(canvas: Canvas) {
        val bounds = RectF(bounds)
        if (bounds.isEmpty) return
        val radius = if (borderWidth == 5) bounds.height() / 2 else cornerRadius
        paint.style = Paint.Style.FILL
        when (borderWidth) {
            1, 4 -> {
                val shadow = color(shadowColor)
                val body = RectF(bounds)
                if (borderWidth == 1 && shadow != 0) {
                    // The shadow is the same shape, offset down, showing below the card.
                    body.bottom -= shadowOffset
                    paint.color = shadow
                    canvas.drawPath(path(RectF(body.left, body.top + shadowOffset, body.right, body.bottom + shadowOffset), radius), paint)
                }
                val inset = strokeWidth / 2
                val inner = RectF(body.left + inset, body.top + inset, body.right - inset, body.bottom - inset)
                paint.color = color(backgroundColor)
                canvas.drawPath(path(inner, radius), paint)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                paint.color = color(borderColor)
                canvas.drawPath(path(inner, radius), paint)
            }
            else -> {
                paint.color = color(borderColor)
                canvas.drawPath(path(bounds, radius), paint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
