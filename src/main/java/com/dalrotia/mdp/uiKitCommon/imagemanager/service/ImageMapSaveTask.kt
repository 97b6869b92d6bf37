package com.dalrotia.mdp.uiKitCommon.imagemanager.service

import org.json.JSONObject
import shared.base.core.widgets.images.model.ImageItem

/**
 * Reads the saved DB_IMAGE_MAP for the service: saved URLs join the service's map, codes with no
 * saved URL are requested from the image service, and when all are known the pages are told.
 */
class ImageMapSaveTask(
    private val requestedImages: HashMap<Int, String>,
    private val service: DestinationImageIntentService,
    private val requestSource: String
) : (String?) -> Unit {
    override fun invoke(saved: String?) {
        if (!saved.isNullOrEmpty()) {
            val json = JSONObject(saved)
            for (code in json.keys()) {
                service.imageMap[code.uppercase()] = json.optString(code)
            }
        }
        val missing = ArrayList<ImageItem>()
        for ((position, code) in requestedImages) {
            if (!service.imageMap.containsKey(code.uppercase())) {
                missing.add(ImageItem(position, code.uppercase()))
            }
        }
        if (missing.isEmpty()) {
            service.loadCachedImages(requestSource)
        } else {
            service.requestImages(missing, requestSource)
        }
    }
}
