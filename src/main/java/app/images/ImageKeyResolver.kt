package app.images

import io.reactivex.rxjava3.subjects.PublishSubject

/** Destination images: the loaded ones are published to the pages that asked for them. */
object ImageKeyResolver {
    /** Card position to image URL, published once the image service has resolved them. */
    object store {
        @JvmField
        val events: PublishSubject<Map<Int, String>> = PublishSubject.create()

        @JvmStatic
        fun saveImages(images: Map<Int, String>) {
            events.onNext(HashMap(images))
        }
    }
}
