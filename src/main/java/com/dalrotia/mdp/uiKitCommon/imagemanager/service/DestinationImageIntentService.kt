/*
 * Background job that fetches an image map over the network and caches it. onHandleWork reads the
 * requested images from the intent and passes them to an ImageMapSaveTask through a storage load
 * of DB_IMAGE_MAP. requestImages posts a form request tagged with the request source;
 * onRequestSuccess parses the reply, merges it into imageMap, hands the requested images for that
 * tag to ImageKeyResolver and saves the merged map. The source string keys imageRequests and
 * doubles as the request tag, and isForRecent is shared by request building and parsing.
 */
package com.dalrotia.mdp.uiKitCommon.imagemanager.service

import android.content.Intent

import androidx.core.app.JobIntentService

import app.request.RequestConfig
import app.request.RequestConfig.RequestParam
import app.request.RequestListener

import app.images.ImageKeyResolver
import shared.base.core.widgets.images.model.ImageItem
import shared.base.core.widgets.images.parser.ImageMapParser
import shared.base.core.widgets.images.request.DestinationImageRequestFactory

import app.analytics.AnalyticsTracker

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.toJSON

import logging.core.Logger

class DestinationImageIntentService : JobIntentService(), RequestListener {

    /**
     * Accumulates parsed entries across replies; putAll means a later reply overwrites an earlier
     * value for the same key.
     */
    internal var imageMap: HashMap<String, String> = HashMap()
    private val imageRequests = HashMap<String, HashMap<Int, String>>()
    private var imageList: ArrayList<ImageItem>? = null
    private var isForRecent = true

    override fun onHandleWork(intent: Intent) {
        // Defaults to true when the extra is absent; this one field drives both request building
        // and reply parsing.
        isForRecent = intent.getBooleanExtra("isForRecent", true)
        val requestSource = intent.getStringExtra("requestSource")
            ?: "ImageAtDestinationRequest"
        // Stored under the source name, replacing any earlier request from the same source.
        imageRequests[requestSource] =
            intent.getSerializableExtra("imagesRequested") as HashMap<Int, String>

        val requestedImages = imageRequests[requestSource]
        if (!requestedImages.isNullOrEmpty()) {
            AnalyticsTracker.Storage.load(
                "DB_IMAGE_MAP",
                ImageMapSaveTask(requestedImages, this, requestSource)
            )
        }
    }

    internal fun requestImages(imagesToRequest: ArrayList<ImageItem>, requestSource: String) {
        val param =
            DestinationImageRequestFactory.build(applicationContext, imagesToRequest, isForRecent)
        // The factory result must contain REQ_URL and REQ_PARAMS, or !! throws; the source comes
        // back as reqTag in the callbacks.
        RequestConfig.sendRequest(
            mapOf(
                RequestParam.TYPE to "FORM",
                RequestParam.METHOD to "POST",
                RequestParam.URL to param["REQ_URL"]!!,
                RequestParam.POST_PARAM to param["REQ_PARAMS"]!!,
                RequestParam.REQ_TAG to requestSource
            ), this
        )
    }

    override fun onRequestSuccess(
        reqTag: String,
        data: String,
        originalRequest: Map<RequestConfig.RequestParam, Any>
    ) {
        // An empty body is ignored: nothing is merged, pushed or saved.
        if (data.isNotEmpty()) {
            Logger.d(data)
            val imageMap: HashMap<String, String> = ImageMapParser.parse(data, isForRecent)
            this.imageMap.putAll(imageMap)
            loadCachedImages(reqTag)
            saveImageMap(this.imageMap)
        }
    }

    internal fun loadCachedImages(targetType: String) {
        ImageKeyResolver.clear(imageMap)
        val requestedImages = imageRequests[targetType]
        if (!requestedImages.isNullOrEmpty()) {
            ImageKeyResolver.store.saveImages(requestedImages)
        }
    }

    /**
     * Saves the whole merged map, not just the latest reply, under the same key that onHandleWork
     * loads.
     */
    private fun saveImageMap(imageMap: HashMap<String, String>) {
        AnalyticsTracker.Storage.save("DB_IMAGE_MAP", imageMap.toJSON().toString())
    }

    override fun onRequestError(
        reqTag: String,
        error: String,
        originalRequest: Map<RequestConfig.RequestParam, Any>
    ) {
        // Errors are only logged; the entry for that source stays in imageRequests.
        Logger.e(error)
    }
}
