package app.home

import android.content.Context
import androidx.viewpager.widget.ViewPager

/** The home page's card pager; it takes the height of its tallest card. */
class CardViewPager(context: Context?) : ViewPager(context!!) {
    fun applyPageTransformer(reverseDrawingOrder: Boolean, transformer: PageTransformer) =
        setPageTransformer(reverseDrawingOrder, transformer)

    fun addPageListener(listener: OnPageChangeListener) = addOnPageChangeListener(listener)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The pager adds its current pages while it measures, so a first pass finds them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, child.measuredHeight)
        }
        super.onMeasure(widthMeasureSpec, if (height > 0) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec)
    }
}
