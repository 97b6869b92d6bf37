package app.config.remote

import app.config.remote.exception.InvalidJsonException
import app.config.remote.model.ErrorObject
import app.config.remote.parser.JsonResourceParser
import app.service.GlobalListFetcher
import app.service.ResourceLoader
import app.service.cache.GlobalListCache
import org.json.JSONException
import org.json.JSONObject

open class ResourceStore {
    companion object ResourceAccessor {
        /**
         * Keys listed here load through ResourceLoader instead of GlobalListFetcher when they are
         * not cached.
         */
        private val routeKeys = arrayListOf("airportRoutesMap")
        private var localizations:MutableMap<String,String> = mutableMapOf();
        private var parameters: MutableMap<String, String> = mutableMapOf();
        private var errorObjects: MutableMap<String, ErrorObject> = mutableMapOf();
        private var baseParams: MutableMap<String, String> = mutableMapOf();


        internal fun getRouteKeys(): ArrayList<String> = routeKeys

        @Synchronized fun loadBaseParams(baseParamJSON: String) {
            baseParams = JsonResourceParser.parseSection(baseParamJSON, "BASE_PARAM") as MutableMap<String, String>

        }

        /**
         * A cached list goes to the callback straight away. A loader or fetcher is used only on a
         * cache miss.
         */
        fun getGlobalList(globalListKey: String, callback: (Any) -> Unit) {
            val list = GlobalListCache.getInstance().get(globalListKey)
            when {
                list != null -> callback(list)
                getRouteKeys().contains(globalListKey) -> {
                    ResourceLoader.shared.load(globalListKey, LocalizationCallback(callback))
                }
                else -> {
                    GlobalListFetcher.registry.fetch(globalListKey, ResourceLoadCallback(globalListKey, callback))
                }
            }
        }

        @Throws(InvalidJsonException::class)
        @Synchronized internal fun loadGlobalList(globalListJSON: String, callback: () -> Unit) {
            JsonResourceParser.parseGlobalLists(globalListJSON, callback, false)
        }

        /**
         * Stays true until all four maps hold entries, so it also reports a store that was never
         * initialised.
         */
        internal fun isAnyResourceEmpty(): Boolean {
            return parameters.isEmpty() || localizations.isEmpty() || baseParams.isEmpty() || errorObjects.isEmpty()
        }

        @Synchronized internal fun loadErrors(errorJSON: String) {
            errorObjects = JsonResourceParser.parseSection(errorJSON, "ERROR") as MutableMap<String, ErrorObject>

        }

        /** Parses the JSON fetched from app data file into localizations,parameters,errors and base parameters hash maps **/
        @Synchronized internal fun initAppData(appDataJSON: String, callback: (() -> Unit)? = null) {
            // Every section is read from the same JSON. Each step replaces its whole map, so if a
            // step throws JSONException, earlier sections are already replaced while later ones
            // keep their old values. The error reaches the caller as InvalidJsonException.
            try {
                parseLocalizations(appDataJSON)
                parseParameters(appDataJSON)
                parseErrors(appDataJSON)
                loadBaseParams(appDataJSON)
                loadGlobalList(appDataJSON, DestinationImageHelper(appDataJSON, callback))
            } catch (e: JSONException) {
                throw InvalidJsonException("Invalid JSON passed and/or JSON passed does not match required format")
            }
        }

        @Synchronized internal fun loadLocalizations(languageJSON: String) {
            localizations = JsonResourceParser.parseSection(languageJSON, "LABEL") as MutableMap<String, String>

        }

        @Synchronized internal fun loadParameters(parameterJSON: String) {
            parameters = JsonResourceParser.parseSection(parameterJSON, "PARAMETER") as MutableMap<String, String>

        }

        internal fun getBaseParam(baseParamKey: String): String {
            val baseParam = baseParams.get(baseParamKey)
            // Missing and empty values both come back as "", so callers cannot tell them apart.
            // The same holds for localizations and parameters.
            return if (baseParam.isNullOrEmpty()) return "" else baseParam
        }

        internal fun getErrorObject(errorObjectKey: String): ErrorObject? {
            return errorObjects.get(errorObjectKey)
        }

        internal fun getLocalization(localizationStringKey: String): String {
            var localizationString = localizations.get(localizationStringKey)
            return if (localizationString.isNullOrEmpty()) return "" else localizationString
        }

        internal fun getParameter(parameterKey: String): String {
            val parameter = parameters.get(parameterKey)
            return if (parameter.isNullOrEmpty()) return "" else parameter
        }

        /**
         * Unlike loadBaseParams, this merges into the existing map: matching keys are overwritten
         * and other keys are kept. A non-String value throws ClassCastException.
         */
        internal fun parseBaseParams(baseParamJSON: String) {
            val baseParamsObj = JSONObject(baseParamJSON)
            val keys = baseParamsObj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = baseParamsObj.get(key)
                baseParams.put(key, value as String)
            }
        }

        @Synchronized internal fun parseErrors(errorJSON: String) {
            errorObjects = JsonResourceParser.parseSection(errorJSON, "ERROR", false) as MutableMap<String, ErrorObject>
        }

        @Synchronized fun parseLocalizations(languageJSON: String) {
            localizations = JsonResourceParser.parseSection(languageJSON, "LABEL", false) as MutableMap<String, String>
        }

        @Synchronized internal fun parseParameters(parameterJSON: String) {
            parameters = JsonResourceParser.parseSection(parameterJSON, "PARAMETER", false) as MutableMap<String, String>
        }

    }

}
