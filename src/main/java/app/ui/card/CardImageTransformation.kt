package app.ui.card

import com.squareup.picasso.Callback
import timber.log.Timber

/** Picasso's answer for a card image: a failed load is logged and the view keeps its image. */
class CardImageTransformation : Callback {
    override fun onSuccess() {
        Timber.d("card image loaded")
    }

    override fun onError(e: Exception) {
        Timber.e(e, "card image not loaded")
    }
}
