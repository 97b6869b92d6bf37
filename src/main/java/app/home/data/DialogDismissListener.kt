package app.home.data

import io.reactivex.rxjava3.functions.Consumer

/** Hands each map of loaded destination images (card position to image URL) to the page. */
class DialogDismissListener(private val source: HomeDataSource) : Consumer<Map<Int, String>> {
    override fun accept(images: Map<Int, String>) {
        source.localizationListener?.invoke(images)
    }
}
