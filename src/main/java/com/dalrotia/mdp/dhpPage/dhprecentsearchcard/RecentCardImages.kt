/*
 * Fills a rounded image view with a destination picture for a recent search, and queues background
 * fetching of destination images. The arrival airport is turned into a key by ImageKeyResolver.
 * That key selects a bundled drawable, nothing, or a Picasso download. RecentCardImages exposes
 * both functions under one object name.
 */
package com.dalrotia.mdp.dhpPage.dhprecentsearchcard

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

import androidx.core.app.JobIntentService
import androidx.core.os.bundleOf

import app.config.getArrivalAirportCode
import app.images.ImageKeyResolver
import app.res.DrawableIds
import app.search.model.SearchData
import app.trip.TripObject
import app.util.FeatureFlags

import com.dalrotia.mdp.uiKitCommon.imagemanager.service.DestinationImageIntentService
import com.joooonho.SelectableRoundedImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator


import java.util.HashMap

fun loadDestinationImage(imageView: SelectableRoundedImageView, searchData: SearchData, context: Context) {
    val tripObject: TripObject;
    tripObject = TripObject();
    tripObject.arrAirportIATA = getArrivalAirportCode(searchData) ?: "";
    val imageKeyValue: String = ImageKeyResolver.resolveImageKey(context, tripObject, true);
    if (imageKeyValue.isNotEmpty()) {
        // The lowercased airport code names the drawable, e.g. "LHR" looks up "lhr". If none is
        // found, the view keeps its image.
        if (imageKeyValue == "drawableExists") {
            val imageName: String? = tripObject.arrAirportIATA?.lowercase();
            val cardImage: Drawable? = imageName?.let { FeatureFlags.getDrawableByName(it, context) };
            cardImage?.apply { imageView.setImageDrawable(this) };
        } else if (imageKeyValue != "drawableDoesNotExist") {
            // Any other key is loaded as an image location
            val imageURI = imageKeyValue;
            val picasso: Picasso = Picasso.get();
            val requestCreator: RequestCreator = picasso.load(imageURI);
            // The default image shows while loading and on failure. fit() scales the download to
            // the view's measured size.
            requestCreator.placeholder(DrawableIds.img_recent_default);
            requestCreator.error(DrawableIds.img_recent_default);
            requestCreator.fit();
            requestCreator.into(imageView, ImageLoadCallback(tripObject));
        }
    }
}

/**
 * An empty map enqueues nothing. Otherwise the map goes in the intent extras with flags marking a
 * recent-card request.
 */
fun requestDestinationImages(imageRequest: HashMap<Int, String>, context: Context) {
    if (imageRequest.isNotEmpty()) {
        val intent = Intent()
        intent.putExtras(
            bundleOf(
                Pair("imagesRequested", imageRequest),
                Pair("isForRecent", true),
                Pair("requestSource", "dhpRecentSearchCard")
            )
        )

        // JobIntentService expects one job ID per service class, so other enqueues of this service
        // must use the same ID.
        JobIntentService.enqueueWork(
            context,
            DestinationImageIntentService::class.java,
            654,
            intent
        )
        timber.log.Timber.d("Destination images $imageRequest");
    }
}

/** The functions above under the object name the recent-search adapters call them by. */
object RecentCardImages {
    /**
     * Unqualified, this call would resolve to the member itself and recurse.
     */
    fun loadDestinationImage(imageView: SelectableRoundedImageView, searchData: SearchData, context: Context) =
        com.dalrotia.mdp.dhpPage.dhprecentsearchcard.loadDestinationImage(imageView, searchData, context)

    fun requestDestinationImages(imageRequest: HashMap<Int, String>, context: Context) =
        com.dalrotia.mdp.dhpPage.dhprecentsearchcard.requestDestinationImages(imageRequest, context)
}
