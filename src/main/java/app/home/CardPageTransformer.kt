package app.home

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Shrinks and fades the cards beside the current one. */
class CardPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = 1f - 0.1f * abs(position).coerceAtMost(1f)
        page.scaleY = scale
        page.alpha = 1f - 0.3f * abs(position).coerceAtMost(1f)
    }
}
