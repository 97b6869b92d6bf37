/*
 * Runs a background job that posts a card's base facts to a URL and saves a valid response under
 * the card's id. start packs URL, id, card type and facts into an Intent and enqueues it.
 * onHandleWork sends a JSON POST tagged with the card type, with id, URL and facts as body params.
 * On success storeCustomCard reads those params from the request map, records the id in the
 * preference id set and passes buildStorageJson output to AnalyticsTracker. Errors are only
 * logged.
 */
package com.dalrotia.mdp.dhpPage.dynamicviewbuilder

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.analytics.AnalyticsTracker
import app.boardingpass.parser.DealCardParser
import logging.core.Logger
import app.prefs.PreferenceStore
import app.request.RequestConfig
import app.request.RequestListener
import org.json.JSONObject

class CustomCardDataFetchService : JobIntentService(), RequestListener {
	companion object {
		fun start(url: String, cardIdToReturn: String, map: HashMap<String, String>?, context: Context, cardType: String) {
			val intent = Intent(context, CustomCardDataFetchService::class.java)
			intent.putExtra("basefactsMap", map)
			intent.putExtra("url", url)
			intent.putExtra("id", cardIdToReturn)
			intent.putExtra("cardType", cardType)
			// JobIntentService needs one job id for every enqueue of the same service class.
			JobIntentService.enqueueWork(
				context,
				CustomCardDataFetchService::class.java, 777, intent
			)
		}
	}

	override fun onSuccess(reqTag: String, data: String, originalRequest: Map<RequestConfig.RequestParam, Any>) {
		storeCustomCard(originalRequest, data, reqTag)
	}

	override fun onError(reqTag: String, error: String, originalRequest: Map<RequestConfig.RequestParam, Any>) {
		Logger.error(error)
	}

	override fun onHandleWork(intent: Intent) {
		var baseFacts = HashMap<String, String>()
		// A missing map, or one that is not a HashMap, leaves the facts empty, and empty facts
		// later stop the response from being stored.
		if (intent.getSerializableExtra("basefactsMap") != null) {
			baseFacts = intent.getSerializableExtra("basefactsMap") as? HashMap<String, String> ?: HashMap<String, String>()
		}
		val url = intent.getStringExtra("url") ?: ""
		val cardId = intent.getStringExtra("id") ?: ""
		val cardType = intent.getStringExtra("cardType") ?: ""

		// An empty URL sends no request, so neither listener method runs for this job.
		if (url.isNotEmpty()) {
			val (finalUrl, jsonParam) = buildRequestJson(url, baseFacts)
			val params = buildCardParams(cardId, url, baseFacts)
			Logger.info(finalUrl)
			// REQ_TAG carries the card type, which onSuccess passes on as storeCustomCard's
			// cardType.
			RequestConfig.execute(
				mapOf(
					RequestConfig.RequestParam.TYPE to "JSON",
					RequestConfig.RequestParam.METHOD to "POST",
					RequestConfig.RequestParam.URL to finalUrl,
					RequestConfig.RequestParam.JSON_PARAM to jsonParam,
					RequestConfig.RequestParam.REQ_TAG to cardType,
					RequestConfig.RequestParam.BODY_PARAM to params
				),
				this
			)
		}
	}

	private fun buildRequestJson(url: String, baseFactsMap: HashMap<String, String>): Pair<String, JSONObject> {
		var finalUrl = url
		val json = JSONObject(baseFactsMap as Map<*, *>)
		return Pair(finalUrl, json)
	}

	private fun buildCardParams(cardId: String, cardUrl: String, baseFacts: HashMap<String, String>): Map<String, Any> {
		return mapOf(
			"CARD_ID" to cardId,
			"CARD_URL" to cardUrl,
			"BASEFACTS_MAP" to baseFacts
		)
	}

    fun storeCustomCard(properties: Map<RequestConfig.RequestParam, Any>, data: String, cardType: String) {
		// These casts are unchecked and throw if the body params are absent or of another type.
		val map = properties.get(RequestConfig.RequestParam.BODY_PARAM) as Map<String, Any>
		val cardid = map["CARD_ID"] as String
		val cardUrl = map["CARD_URL"] as String
		val basefacts = map["BASEFACTS_MAP"] as Map<String, String>
		// Nothing is stored unless the parser accepts the data and id, URL and facts are all
		// non-empty.
		if (DealCardParser.instance.isValidCardContent(data) &&
			cardUrl.isNotEmpty()
			&& cardid.isNotEmpty() &&
			basefacts.isNotEmpty()) {
			val storeObject = buildStorageJson(cardUrl, basefacts, data, cardType)
			var preferenceStore = PreferenceStore.instance.sharedPreferences
			// copy the stored set, the instance returned by the preferences must not be modified
			var storedCardIdList = preferenceStore.getStringSet("storedDHPCustomCard", HashSet())?.let { HashSet(it) }
			storedCardIdList?.add(cardid)
			var editor = preferenceStore.edit()
			editor.putStringSet("storedDHPCustomCard", storedCardIdList)
			// commit writes synchronously, so the id set is saved before the data store starts.
			editor.commit()
			AnalyticsTracker
				.instance
				.store(cardid, storeObject, WebViewDialogHandler(this)) // Store custom card data to storage
		}
	}

	/**
	 * returns the storage json for given url basefacts,data and cardType
	 */
	fun buildStorageJson(url: String, basefacts: Map<String, String>?, data: String, cardType: String): String {
		// E.g. url u, facts {a=1}, data d, type t give url, basefacts {"a":"1"}, data, cardType
		// and lastUpdated as the current milliseconds; null facts leave out basefacts.
		val json = JSONObject()
		json.put("url", url)
		if (basefacts != null) {
			json.put("basefacts", JSONObject(basefacts))
		}
		json.put("data", data)
		json.put("cardType", cardType)
		json.put("lastUpdated", System.currentTimeMillis())
		return json.toString()
	}
}
