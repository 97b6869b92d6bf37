/*
 * Holds app-wide lookup tables parsed from JSON in companion-level maps (labels, settings, error
 * objects and base parameters) and gives access to global lists that are served from a cache or
 * loaded on demand. initAppData fills the four maps in a fixed order from one JSON text and then
 * hands that same text to the global-list parser, while each load and parse method replaces one
 * map on its own. Writers are @Synchronized on the companion, but the getters read without locking
 * and turn a missing or empty string into "". Most one-line functions further down are aliases
 * that forward to a few lookups, so changing a lookup changes every alias.
 */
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
    companion object {
        /**
         * Global-list keys that go through ResourceLoader instead of GlobalListFetcher when they
         * are not cached; there is one such key.
         */
        private val routeKeys = arrayListOf("airportRoutesMap")
        /**
         * Each map is replaced as a whole rather than cleared, so code holding an old reference
         * keeps the old contents. The casts on the parser results are unchecked, so a wrong value
         * type shows up only when a value is read.
         */
        private var localizations:MutableMap<String,String> = mutableMapOf();
        private var parameters: MutableMap<String, String> = mutableMapOf();
        private var errorObjects: MutableMap<String, ErrorObject> = mutableMapOf();
        private var baseParams: MutableMap<String, String> = mutableMapOf();


        internal fun getRouteKeys(): ArrayList<String> = routeKeys

        @Synchronized fun loadBaseParams(baseParamJSON: String) {
            baseParams = JsonResourceParser.parseSection(baseParamJSON, "BASE_PARAM") as MutableMap<String, String>

        }

        /**
         * Resolves a list in three ways: a cached list goes to the callback at once, on the
         * calling thread and before this returns; a route key is loaded by ResourceLoader; any
         * other key is fetched by GlobalListFetcher, and the timing of those two callbacks is up
         * to them.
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

        /**
         * The callback is not run here; it is handed to the parser along with false as the third
         * argument.
         */
        @Throws(InvalidJsonException::class)
        @Synchronized internal fun loadGlobalList(globalListJSON: String, callback: () -> Unit) {
            JsonResourceParser.parseGlobalLists(globalListJSON, callback, false)
        }

        /**
         * Global lists are not checked. If the ERROR section is empty, for example, this is true
         * even when labels and settings are loaded.
         */
        internal fun isAnyResourceEmpty(): Boolean {
            return parameters.isEmpty() || localizations.isEmpty() || baseParams.isEmpty() || errorObjects.isEmpty()
        }

        @Synchronized internal fun loadErrors(errorJSON: String) {
            errorObjects = JsonResourceParser.parseSection(errorJSON, "ERROR") as MutableMap<String, ErrorObject>

        }

        /** Parses the JSON fetched from app data file into localizations,parameters,errors and base parameters hash maps **/
        @JvmStatic @Synchronized fun initAppData(appDataJSON: String, callback: (() -> Unit)? = null) {
            // Each step replaces its map only after its own parse returns. A JSONException midway
            // therefore leaves the earlier maps updated and the later ones as they were. Only
            // JSONException is turned into InvalidJsonException; any other exception, such as a
            // failed cast, propagates unchanged.
            try {
                parseLocalizations(appDataJSON)
                parseParameters(appDataJSON)
                parseErrors(appDataJSON)
                loadBaseParams(appDataJSON)
                // Global lists come last, and the caller's callback, which may be null, is wrapped
                // together with the same JSON text.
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
            // The inner return leaves the function directly, so an absent key and a key stored as
            // "" both give "".
            return if (baseParam.isNullOrEmpty()) return "" else baseParam
        }

        internal fun getErrorObject(errorObjectKey: String): ErrorObject? {
            return errorObjects.get(errorObjectKey)
        }

        @JvmStatic fun getLocalization(localizationStringKey: String): String {
            var localizationString = localizations.get(localizationStringKey)
            return if (localizationString.isNullOrEmpty()) return "" else localizationString
        }

        @JvmStatic fun getParameter(parameterKey: String): String {
            val parameter = parameters.get(parameterKey)
            return if (parameter.isNullOrEmpty()) return "" else parameter
        }

        /**
         * Adds each top-level key into the existing map instead of replacing it, so keys from
         * earlier loads stay unless overwritten. Every value must be a JSON string; a number or
         * nested object fails the String cast with ClassCastException.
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

        /**
         * The three parse methods differ from their load counterparts only in passing false as the
         * third argument to parseSection.
         */
        @Synchronized internal fun parseErrors(errorJSON: String) {
            errorObjects = JsonResourceParser.parseSection(errorJSON, "ERROR", false) as MutableMap<String, ErrorObject>
        }

        @Synchronized fun parseLocalizations(languageJSON: String) {
            localizations = JsonResourceParser.parseSection(languageJSON, "LABEL", false) as MutableMap<String, String>
        }

        @Synchronized internal fun parseParameters(parameterJSON: String) {
            parameters = JsonResourceParser.parseSection(parameterJSON, "PARAMETER", false) as MutableMap<String, String>
        }

        // The names callers reach the store and its three lookups by: labels (LABEL), settings
        // (PARAMETER), errors (ERROR) and global lists.
        @JvmField val INSTANCE = this
        @JvmField val instance = this
        @JvmField val companion = this
        @JvmField val LocalizedStrings = this
        /**
         * Returns the companion itself, the same object the four fields above hold.
         */
        @JvmStatic fun getInstance(): Companion = this

        /** Set from the launch data; kept until a new key is given. */
        @JvmStatic var resourceKey: String? = null

        /**
         * Everything from here through g forwards unchanged to getLocalization, so each returns ""
         * for a missing or empty label.
         */
        @JvmStatic fun getString(key: String): String = getLocalization(key)
        @JvmStatic fun getTranslation(key: String): String = getLocalization(key)
        @JvmStatic fun get(key: String): String = getLocalization(key)
        @JvmStatic fun getText(key: String): String = getLocalization(key)
        @JvmStatic fun getLabel(key: String): String = getLocalization(key)
        @JvmStatic fun getLocalizedString(key: String): String = getLocalization(key)
        @JvmStatic fun getLocalized(key: String): String = getLocalization(key)
        @JvmStatic fun localize(key: String): String = getLocalization(key)
        @JvmStatic fun localizedString(key: String): String = getLocalization(key)
        @JvmStatic fun getLocalizedText(key: String): String = getLocalization(key)
        @JvmStatic fun g(key: String): String = getLocalization(key)

        /**
         * All of these forward to getParameter and give "" for a missing setting;
         * getOptionalString below maps that "" to null.
         */
        @JvmStatic fun getSetting(key: String): String = getParameter(key)
        @JvmStatic fun getConfigValue(key: String): String = getParameter(key)
        @JvmStatic fun getConfig(key: String): String = getParameter(key)
        @JvmStatic fun getValue(key: String): String = getParameter(key)
        @JvmStatic fun getRaw(key: String): String = getParameter(key)
        @JvmStatic fun parameter(key: String): String = getParameter(key)
        @JvmStatic fun getParameterValue(key: String): String = getParameter(key)
        @JvmStatic fun getParam(key: String): String = getParameter(key)
        @JvmStatic fun getFlagValue(key: String): String = getParameter(key)
        @JvmStatic fun getFlag(key: String): String = getParameter(key)
        @JvmStatic fun getProperty(key: String): String = getParameter(key)
        @JvmStatic fun getServerValue(key: String): String = getParameter(key)
        @JvmStatic fun getConfigString(key: String): String = getParameter(key)
        @JvmStatic fun getRegex(key: String): String = getParameter(key)
        @JvmStatic fun getKey(key: String): String = getParameter(key)
        /** The setting, or null when it is missing or empty. */
        @JvmStatic fun getOptionalString(key: String): String? = getParameter(key).ifEmpty { null }

        /**
         * Unlike the string lookups, this returns null for an unknown key rather than an empty
         * value.
         */
        @JvmStatic fun getEntry(key: String): ErrorObject? = getErrorObject(key)

        /**
         * Reinterprets a callback declared on Nothing as one taking Any. Function types are erased
         * at runtime, so this cast succeeds, and a mismatch between the callback's parameter and
         * the list delivered shows up only when the callback is invoked.
         */
        @Suppress("UNCHECKED_CAST")
        private fun listCallback(callback: (Nothing) -> Unit) = callback as (Any) -> Unit
        /**
         * These five differ only in name; each one goes through getGlobalList and its cache,
         * route-key and fetch paths.
         */
        @JvmStatic fun subscribe(key: String, callback: (Nothing) -> Unit) = getGlobalList(key, listCallback(callback))
        @JvmStatic fun load(key: String, callback: (Nothing) -> Unit) = getGlobalList(key, listCallback(callback))
        @JvmStatic fun fetch(key: String, callback: (Nothing) -> Unit) = getGlobalList(key, listCallback(callback))
        @JvmStatic fun observe(key: String, callback: (Nothing) -> Unit) = getGlobalList(key, listCallback(callback))
        @JvmStatic fun loadSetting(key: String, callback: (Nothing) -> Unit) = getGlobalList(key, listCallback(callback))

        /** True until labels, settings, errors and base parameters are all loaded. */
        @JvmStatic fun isDataLost(): Boolean = isAnyResourceEmpty()
        /**
         * This and the two functions around it return isAnyResourceEmpty() unchanged.
         */
        @JvmStatic fun needsReload(): Boolean = isAnyResourceEmpty()
        @JvmStatic fun isReloadRequired(): Boolean = isAnyResourceEmpty()
        @JvmStatic fun isSafeNavigationEnabled(): Boolean = isAnyResourceEmpty()
        /** The in-app rating prompt, switched on by the "enableRating" setting. */
        @JvmStatic fun isPromptEnabled(): Boolean = app.util.FeatureFlags.isEnabled(getParameter("enableRating"))
    }

}
