/*
 * Shows a dialog for picking an airport from a list built from JSON arguments, favorites or a
 * preset list, and can add a nearby-airports section from the device location. A tap on the
 * location icon reuses cached nearby items, checks network and permission, checks location
 * settings, takes a location fix, gets a country code from an Rx stream, and sends a nearby
 * request. Its response is filtered against routeAirportMap or airportList and sorted by distance.
 * onCreate must run before onCreateView, because the location request and the state handler are
 * built there.
 */
package com.dalrotia.mdp.uikit.autocomplete

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.bus.EventBus
import app.request.RequestListener
import app.request.RequestConfig.RequestBuilder as RequestManager
import app.request.RequestConfig.RequestParam
import app.config.remote.ResourceStore
import app.prefs.PreferenceStore
import app.util.AndroidUtils
import app.util.formatWith
import app.style.ViewStyler
import app.res.AttrRes
import app.res.LayoutIds
import app.res.ResourceIds
import app.res.StyleRes
import app.core.base.search.event.location.LocationDisabledEvent
import app.core.base.search.event.location.LocationEnabledEvent
import com.travel.app.booking.data.airport.Airport
import app.request2.PermissionHelper
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.GeoCoderIntentService
import com.dalrotia.mdp.uikit.autocomplete.model.AirportItem
import com.dalrotia.mdp.uikit.autocomplete.nearby.AirportItemParser
import com.dalrotia.mdp.uikit.autocomplete.parser.AirportParser
import com.dalrotia.mdp.uikit.autocomplete.request.NearbyAirportUrl
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import logging.core.Logger
import org.jetbrains.anko.alert
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class AirportDialogFragment : DialogFragment(), RequestListener, Observer<String>, View.OnClickListener {

    /**
     * Taken from activity in onCreate by a cast, so the host must be an AppCompatActivity or
     * onCreate throws.
     */
    private lateinit var hostActivity: AppCompatActivity

    /**
     * Set in onCreate only when context is non-null; later reads of it throw if it was never set.
     */
    private lateinit var safeContext: Context

    private lateinit var autoCompleteView: AutoCompleteView

    private lateinit var currentLocationImageView: ImageView

    private lateinit var autoCompleteStateHandler: SearchResultSubscriber

    /**
     * May already be set by create before onCreate runs; loadAirportData keeps a preset list and
     * only makes an empty one when none was set.
     */
    private lateinit var airportList: ArrayList<Airport>

    /**
     * Airport code to Airport. It is filled either from airportList or, when routes are restricted
     * and JSON is given, from the parsed JSON, and it decides which nearby items survive
     * filtering.
     */
    private lateinit var routeAirportMap: MutableMap<String, Airport>

    /**
     * Toggles what a tap on the location icon does: false shows nearby airports, true hides them.
     */
    private var nearbyShown: Boolean = false

    /**
     * Read from the arguments bundle in onCreate, so each instance keeps the values its create
     * call set.
     */
    private var routeRestricted = false

    private var distanceLimited = false

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private var locationRequested: Boolean = false

    /**
     * Set in handleLocationResult just before fetchCountryCode, and read later by
     * onCountryCodeReceived to build the nearby URL.
     */
    private lateinit var location: Location

    /**
     * Set from outside through setPermissions; it must be non-null by the time
     * handleLocationResult finds the permission missing, because of the !! there.
     */
    private var permissions: Array<String>? = null

    private var permissionDialog: AlertDialog? = null

    private val fastestInterval = 400000L

    /**
     * Default search radius, replaced in onCreateView by the maxDistanceToAirport setting when
     * distanceLimited is set and the setting parses as a Long.
     */
    private var maxDistance = 100000L

    /**
     * Matched in onActivityResult to recognise the result of the location-settings prompt.
     */
    private val locationSettingsRequestCode = 555

    private var countryCode = ""

    private lateinit var locationRequest: LocationRequest

    private lateinit var locationCallback: LocationCallback

    private var subscription: Disposable? = null

    /**
     * Passed as the request code when this dialog reports back to its target fragment.
     */
    private val resultCodeUpdate = 1

    /**
     * Must run before requestLocationUpdates, which reads the lateinit locationRequest; onCreate
     * calls it once.
     */
    private fun createLocationRequest() {
        locationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 10000L
            fastestInterval = this@AirportDialogFragment.fastestInterval
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        Logger.i("Connected")
        val builder = com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val settingsClient = LocationServices.getSettingsClient(hostActivity)

        locationCallback = LocationUpdateCallback(this)

        settingsClient.checkLocationSettings(builder.build())
                .addOnSuccessListener(SettingsSuccessListener<Any>(this))
                .addOnFailureListener(SettingsFailureListener(this))
    }

    private fun showPermissionDialog() {
        // Anko's alert takes the message first and the title second; the title is a template
        // filled with a single company-name string. The shown dialog is kept so the companion can
        // hand it out.
        permissionDialog = safeContext.alert(
                ResourceStore.getString("tx_merciapps_location_permission_description"),
                ResourceStore.getString("tx_merciapps_allow_location")
                        .formatWith(listOf(ResourceStore.getString("tx_merciapps_company"))),
                PermissionDialogBuilder(this)::configureDialog).show() as AlertDialog
    }

    /**
     * Used when device location stays off: it clears the busy state but keeps any nearby list that
     * is shown.
     */
    private fun hideAndClear() {
        autoCompleteView.resetLocationButton()
        autoCompleteView.hideProgress()
    }

    @SuppressLint("MissingPermission")
    private fun startLocationAfterPermission() {
        autoCompleteView.showProgress()
        requestLocationUpdates()
    }

    /**
     * Fuller reset than hideAndClear: it also hides the nearby section and resets the list.
     */
    private fun resetView() {
        autoCompleteView.hideProgress()
        autoCompleteView.resetLocationButton()
        autoCompleteView.hideNearbyAirports()
        autoCompleteView.resetList()
    }

    override fun onPause() {
        super.onPause()
        finishWithResult(false)
    }

    /**
     * Tears down in order: report to the target, dispose the country-code subscription, stop
     * location updates only if a callback was ever made, then unsubscribe the state handler,
     * before super.onStop.
     */
    override fun onStop() {
        finishWithResult(false)
        subscription?.dispose()
        if (::locationCallback.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        autoCompleteStateHandler.unsubscribe()
        super.onStop()
    }

    /**
     * Reports to the target fragment through its onActivityResult, with RESULT_OK and a
     * locationUpdating flag. true is sent while a permission request is pending, false otherwise.
     */
    private fun finishWithResult(locationUpdating: Boolean) {
        val intent = Intent()
        intent.putExtra("locationUpdating", locationUpdating)
        targetFragment!!.onActivityResult(resultCodeUpdate, Activity.RESULT_OK, intent)
    }

    override fun onClick(v: View?) {
        Logger.i("Location button clicked")
        // First tap: cached nearby items that pass the filter are shown at once, without waiting
        // for a new location. The network check comes next, so with no network the cached items
        // stay on screen and no lookup starts.
        if (!nearbyShown) {
            val nearbyAirports = filterNearbyAirports()

            if (nearbyAirports.isNotEmpty()) {
                autoCompleteView.setNearbyAirports(nearbyAirports)
                autoCompleteView.showNearbyAirports(false)
                nearbyShown = true
            }

            if (!AndroidUtils.isNetworkAvailable(safeContext)) {
                view?.also { currentView ->
                    ViewStyler.showMessageWithAction(currentView, safeContext, ResourceStore.getString("tx_merciapps_no_internet"), ResourceStore.getString("tx_merciapps_settings"))
                }
                return
            }

            // Without permission, the target is told that location is updating before the
            // explanation dialog appears; with permission, the progress shows and the settings
            // check starts.
            if (!PermissionHelper.instance.hasLocationPermission(safeContext)) {
                finishWithResult(true)
                showPermissionDialog()
            } else {
                Logger.i("Permission already granted")
                startLocationAfterPermission()
            }
        } else {
            nearbyShown = false
            autoCompleteView.hideProgress()
            autoCompleteView.hideNearbyAirports()
        }
    }

    /**
     * An empty code ends the lookup with a failure message and a full reset; otherwise the nearby
     * request goes out with the stored location and the current maxDistance.
     */
    private fun onCountryCodeReceived(countryCode: String) {
        if (countryCode.isEmpty()) {
            Logger.e("Unable to get country code")
            view?.also {
                ViewStyler.showMessage(it, ResourceStore.getString("tx_merciapps_nearby_location_failure"))
            }
            resetView()
        } else {
            Logger.e("Country code obtained : $countryCode")
            requestNearbyAirports(safeContext, location, countryCode, maxDistance, this)
        }
    }

    /**
     * Works on items already cached in the view, not on a new response. With routes restricted, an
     * item stays if its code is a route-map key. Otherwise it stays if any airportList entry has
     * the same code, and the inner break adds each item at most once.
     */
    private fun filterNearbyAirports() : List<AirportItem> {
        val relatedAirports = mutableListOf<AirportItem>()
        if (routeRestricted) {
            autoCompleteView.cachedNearbyAirportsList.forEach { nearbyAirportItem ->
                if (routeAirportMap.containsKey(nearbyAirportItem.code)) {
                    relatedAirports.add(nearbyAirportItem)
                }
            }
        } else {
            val nearbyAirportItemArray = autoCompleteView.cachedNearbyAirportsList.toList()
            for (nearbyAirportItem in nearbyAirportItemArray) {
                for (airport in airportList) {
                    if (airport.code == nearbyAirportItem.code) {
                        relatedAirports.add(nearbyAirportItem)
                        break
                    }
                }
            }
        }
        return relatedAirports
    }

    /**
     * An empty filtered result returns early, because parseAirports has already reset the view and
     * shown a message. A JSONException shows the no-airports message and resets the view.
     */
    private fun parseNearbyAirports(string: String) {
        try {
            val response = JSONObject(string)

            val airportList = parseAirports(response)
            if (airportList.isEmpty()) {
                return
            }
            // Ascending by distance, so items at 12.5 and 3.0 come out as 3.0 then 12.5.
            val arrayList: List<AirportItem> = airportList.sortedWith(Comparator { o1: AirportItem, o2: AirportItem -> o1.distance.compareTo(o2.distance) })
            autoCompleteView.setNearbyAirports(arrayList)
            // locationRequested is true once a fix has been taken, while the cached path in
            // onClick always passes false.
            autoCompleteView.showNearbyAirports(locationRequested)
            nearbyShown = true
        } catch (je: JSONException) {
            view?.also { currentView ->
                ViewStyler.showMessage(currentView, ResourceStore.getString("tx_merciapps_no_airports_nearby"))
            }
            resetView()
            Logger.i(je.toString())
        }
    }

    /**
     * Parses the response into a map using the distanceUnits setting, then filters. With routes
     * restricted, the output follows the route map's key order. Otherwise, for parsed codes A, B,
     * C and list codes B, C, D, only B and C are kept. With nothing kept, this method itself
     * resets the view and shows the message.
     */
    private fun parseAirports(response: JSONObject): List<AirportItem> {
        val airportItems = AirportItemParser.parse(response, ResourceStore.getSetting("distanceUnits"))
        var arrayList = ArrayList<AirportItem>()
        if (routeRestricted) {
            for (key in routeAirportMap.keys) {
                if(airportItems.containsKey(key)) {
                    var item = airportItems[key]
                    if (item != null) {
                        arrayList.add(item)
                    }
                }
            }
        } else {
            arrayList = ArrayList()
            for (entry in airportItems.entries) {
                for (airport in airportList) {
                    if (airport.code == entry.value.code) {
                        arrayList.add(entry.value)
                        break
                    }
                }
            }
        }
        if (arrayList.size == 0) {
            Logger.i("No Nearby Airports")
            resetView()
            view?.also { currentView ->
                ViewStyler.showMessage(currentView, ResourceStore.getString("tx_merciapps_no_airports_nearby"))
            }
        }
        return arrayList
    }

    /**
     * shouldShowRequestPermissionRationale is false when the user has asked not to be asked again,
     * and then the only way back is the settings action offered here.
     */
    private fun onPermissionDenied(permission: String) {
        Logger.i("Permission Denied")
        if (!shouldShowRequestPermissionRationale(permission)) {
            view?.also { currentView ->
                ViewStyler.showMessageWithSettingsAction(currentView, safeContext, ResourceStore.getString("tx_merciapps_location_disabled"), ResourceStore.getString("tx_merciapps_settings"))
            }
            Logger.e("Location Disabled")
        }
    }

    @SuppressLint("InlinedApi")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = StyleRes.DialogAnimation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        context?.also {
            AndroidUtils.setStatusBarColor(it, dialog, AttrRes.colorPrimaryDark)
        }
    }

    /**
     * Arguments are read before anything else so the flags are set before onCreateView. The
     * settings-available and settings-unavailable callbacks are handed to the state handler here,
     * and it only starts listening when onActivityResult calls subscribe.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.also {
            routeRestricted = it.getBoolean("ROUTE_RESTRICTED")
            distanceLimited = it.getBoolean("DISTANCE_LIMITED")
        }
        setStyle(DialogFragment.STYLE_NORMAL, StyleRes.DialogTheme)
        context?.also {
            safeContext = it
        }
        hostActivity = (activity) as AppCompatActivity
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(hostActivity)

        createLocationRequest()

        autoCompleteStateHandler = SearchResultSubscriber()
        autoCompleteStateHandler.setOnAvailable(CheckLocationSettingsReference(this)::checkLocationSettings)
        autoCompleteStateHandler.setOnUnavailable(HandleLocationDisabledReference(this)::onLocationDisabled)
        super.onCreate(savedInstanceState)
    }

    /**
     * Checks the permission again on every fix. If it is missing, it asks with request code 1 and
     * tells the target that location is updating. Otherwise it stores the last location and starts
     * the country-code lookup.
     */
    private fun handleLocationResult(locationResult: LocationResult) {
        val hasLocationPermission =
                PermissionHelper.instance.hasLocationPermission(safeContext)
        if (!hasLocationPermission) {
            requestPermissions(permissions!!, 1)
            finishWithResult(true)
        } else {
            Logger.i("Location permission granted for app")
            this.location = locationResult.lastLocation
            Logger.i("Location available $location")
            fetchCountryCode(location)
        }
    }

    /**
     * Starts decoding for this location, then subscribes to the shared results stream on the main
     * thread; onNext receives each code.
     */
    private fun fetchCountryCode(location: Location) {
        this.locationRequested = true
        GeoCoderIntentService.Companion.decodeCountryCode(safeContext, location)
        // A new subscription is made for each fetch, after the previous one is disposed.
        // onSubscribe keeps only the latest disposable, which onStop disposes. Errors and
        // completion are ignored.
        subscription?.dispose()
        GeoCoderIntentService.Companion.results.observeOn(AndroidSchedulers.mainThread()).subscribe(this)
    }

    /**
     * Also stores the code in countryCode, but only the passed value drives the next step.
     */
    override fun onNext(t: String) {
        countryCode = t
        onCountryCodeReceived(t)
    }

    override fun onSubscribe(d: Disposable) {
        subscription = d
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }

    /**
     * Builds a GET request tagged NEARBY_AIRPORT whose URL holds the location, country code and
     * radius. The reply reaches the listener's onSuccess or onError.
     */
    private fun requestNearbyAirports(context: Context,
                                      location: Location,
                                      countryCode: String,
                                      maxDistance: Long?,
                                      requestListener: RequestListener) {
        val requestMap: MutableMap<RequestParam, Any> = mutableMapOf()
        requestMap[RequestParam.TYPE] = "FORM"
        requestMap[RequestParam.METHOD] = "GET"
        requestMap[RequestParam.URL] = NearbyAirportUrl.build(context, location, countryCode, maxDistance)
        requestMap[RequestParam.REQ_TAG] = "NEARBY_AIRPORT"

        RequestManager.send(requestMap, requestListener)
    }

    override fun onSuccess(reqTag: String, data: String, originalRequest: Map<RequestParam, Any>) {
        Logger.i(reqTag)
        // The reply can arrive after the dialog is gone, so the response is only parsed while the
        // fragment is added; location updates are stopped either way.
        if (isAdded) {
            parseNearbyAirports(data)
        }
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Errors only hide the progress and show a failure message; the location button and list are
     * left as they are.
     */
    override fun onError(reqTag: String, error: String, originalRequest: Map<RequestParam, Any>) {
        Logger.e("Error received : reqTag->$reqTag error->$error")
        if (isAdded) {
            autoCompleteView.hideProgress()
            view?.also { currentView ->
                ViewStyler.showMessage(currentView, ResourceStore.getString("tx_merciapps_nearby_location_failure"))
            }
        }
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * autoCompleteView has to be found before loadAirportData, which configures it and fills it
     * with data. distanceLimited decides whether the current-location button appears and whether
     * the radius setting is read.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.airport_dialog, container)

        autoCompleteView = view.findViewById(ResourceIds.airport_list)

        autoCompleteView.setAllAirportsHeader(ResourceStore.getString("tx_merci_all_airports"))
        autoCompleteView.setFavoritesHeader(ResourceStore.getString("tx_merci_favourites"))
        autoCompleteView.setRecentHeader(ResourceStore.getString("tx_merciapps_recent"))
        autoCompleteView.setNearbyAirportsHeader(ResourceStore.getString("tx_merciapps_nearby_airports_cap"))
        loadAirportData(this.arguments)
        if (distanceLimited) {
            autoCompleteView.showCurrentLocationButton()
            ResourceStore.getSetting("maxDistanceToAirport").toLongOrNull()?.also {
                maxDistance = it
            }
        }
        autoCompleteView.setItemClickListener(AirportSelectionListener(this))
        currentLocationImageView = autoCompleteView.currentLocationImageView
        currentLocationImageView.setOnClickListener(this)
        return view
    }

    /**
     * Listener to handle result from PermissionRequest
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first grant result is checked and the request code is ignored. Both branches
        // tell the target that location is no longer updating.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Logger.i("Permission granted")
            startLocationAfterPermission()
            finishWithResult(false)
        } else {
            onPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
            Logger.i("Permission denied")
            finishWithResult(false)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The favorites JSON must hold an array key; nothing is added unless the FAVORITE flag is set
     * and that array is non-empty. With routes restricted, airportList is replaced by
     * filteredList, which then holds only the favorites. Otherwise the favorites are appended to
     * the existing airportList.
     */
    private fun addFavorites(bundle: Bundle, filteredList: ArrayList<Airport>) {
        val fav = JSONObject(bundle.getString("FAV_JSON"))
        val arr = fav.getJSONArray("array")
        if (bundle.getBoolean("FAVORITE") && arr.length() != 0) {
            if (routeRestricted) {
                val favoritesAirports = AirportParser.parse(fav, true)
                favoritesAirports.keys.filter {
                    true
                }.forEach {airportCode ->
                    filteredList.add(favoritesAirports[airportCode]!!)
                }
                airportList = filteredList
            } else {
                AirportParser.append(airportList, fav, true)
            }
        }
    }

    /**
     * Without list JSON, favorites are added and the route map is built from airportList, so every
     * airport needs a non-null code. With list JSON, the route map comes from the JSON only when
     * routes are restricted, and the JSON airports are appended after the favorites. A
     * JSONException skips the rest of parsing, but the view is still configured.
     */
    private fun loadAirportData(bundle: Bundle?) {
        if (!this::airportList.isInitialized) {
            airportList = ArrayList()
        }
        routeAirportMap = HashMap()
        var filteredList = ArrayList<Airport>()
        bundle?.apply {
            try {
                val obj: String? = bundle.getString("JSON")
                if (obj.isNullOrEmpty()) {
                    if (!TextUtils.isEmpty(getString("FAV_JSON"))) {
                        addFavorites(bundle, filteredList)
                    }
                    airportList.forEach { airport ->
                        routeAirportMap[airport.code!!] = airport
                    }
                } else {
                    JSONObject(getString("JSON"))?.also {
                        if (routeRestricted) {
                            routeAirportMap = AirportParser.parse(it, false)
                        }
                        if (!TextUtils.isEmpty(getString("FAV_JSON"))) {
                            addFavorites(bundle, filteredList)
                        }
                        AirportParser.append(airportList, it, false)
                    }
                }
            } catch (e: JSONException) {
                Logger.e("JSON Exception in parsing list json passed to dialog")
            }
            loadAirportListView(bundle)
        }
    }

    /**
     * Missing text arguments become empty strings, except the hint; data is only set when
     * airportList holds at least one airport.
     */
    private fun loadAirportListView(bundle: Bundle) {
        autoCompleteView.configure(
                safeContext,
                bundle.getString("KEY") ?: "",
                bundle.getString("TITLE") ?: "",
                bundle.getString("HINT"),
                bundle.getString("EMPTY_TITLE") ?: "",
                bundle.getString("EMPTY_TEXT") ?: "",
                bundle.getBoolean("RECENT"),
                bundle.getBoolean("FAVORITE"))
        if (airportList.isNotEmpty()) {
            autoCompleteView.setData(AutoCompleteView.sortAirports(airportList))
        }
    }

    /**
     * Stores whether the device location was turned on or off and notifies listeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the settings prompt's result is handled. Both outcomes store the preference and
        // post an event, and any result code then subscribes the state handler.
        if (requestCode == locationSettingsRequestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    Logger.i("Device Location turned on")
                    EventBus.getInstance().post(LocationEnabledEvent())
                    PreferenceStore.getPreferences().edit().let {
                        it.putBoolean("LOCATION_PERMISSION_DENIED", false)
                        it.apply()
                    }
                }
                Activity.RESULT_CANCELED -> {
                    Logger.i("Device Location turned off")
                    PreferenceStore.getPreferences().edit().let {
                        it.putBoolean("LOCATION_PERMISSION_DENIED", true)
                        it.apply()
                    }
                    EventBus.getInstance().post(LocationDisabledEvent())
                }
            }
            autoCompleteStateHandler.subscribe()
        }
    }

    companion object {
        /** For the listeners built with the fragment. */
        @JvmStatic
        fun getAutoCompleteView(fragment: AirportDialogFragment): AutoCompleteView = fragment.autoCompleteView

        @JvmStatic
        fun getRouteAirportMap(fragment: AirportDialogFragment): MutableMap<String, Airport> = fragment.routeAirportMap

        @JvmStatic
        fun getFusedLocationClient(fragment: AirportDialogFragment): FusedLocationProviderClient = fragment.fusedLocationClient

        @JvmStatic
        fun getLocationRequest(fragment: AirportDialogFragment): LocationRequest = fragment.locationRequest

        @JvmStatic
        fun getLocationCallback(fragment: AirportDialogFragment): LocationCallback = fragment.locationCallback

        @JvmStatic
        fun getLocationSettingsRequestCode(fragment: AirportDialogFragment): Int = fragment.locationSettingsRequestCode

        /**
         * Entry point through which a location fix reaches this fragment.
         */
        @JvmStatic
        fun handleLocationResult(fragment: AirportDialogFragment, locationResult: LocationResult) = fragment.handleLocationResult(locationResult)

        @JvmStatic
        fun getPermissionDialog(fragment: AirportDialogFragment): AlertDialog? = fragment.permissionDialog

        @JvmStatic
        fun getPermissions(fragment: AirportDialogFragment): Array<String>? = fragment.permissions

        /**
         * Must be called before a fix can arrive without permission, or handleLocationResult fails
         * on the null array.
         */
        @JvmStatic
        fun setPermissions(fragment: AirportDialogFragment, permissions: Array<String>?) {
            fragment.permissions = permissions
        }

        /** Device location was turned on after the settings prompt: the lookup starts again. */
        @JvmStatic
        fun checkForLocationSettings(fragment: AirportDialogFragment) = fragment.requestLocationUpdates()

        /** Device location stays off: the location icon and progress go back to rest. */
        @JvmStatic
        fun handleLocationDisabled(fragment: AirportDialogFragment) = fragment.hideAndClear()

        /**
         * Packs every argument into the bundle read in onCreate and onCreateView. A preset list is
         * used only when json is empty and saleDepartureAirportList is non-null; it is sorted and
         * set on airportList before onCreate, and loadAirportData then keeps it.
         */
        fun create(json: String,
                   favoritesJson: String?,
                   key: String,
                   dialogTitle: String,
                   hint: String,
                   emptyTitle: String,
                   emptyText: String,
                   recent: Boolean,
                   favorite: Boolean,
                   distanceLimited: Boolean,
                   restrictToRoutes: Boolean,
                   saleDepartureAirportList: ArrayList<Airport>? = null): AirportDialogFragment {
            val bundle = Bundle().apply {
                putString("JSON", json)
                putString("FAV_JSON", favoritesJson)
                putString("KEY", key)
                putString("TITLE", dialogTitle)
                putString("HINT", hint)
                putString("EMPTY_TITLE", emptyTitle)
                putString("EMPTY_TEXT", emptyText)
                putBoolean("RECENT", recent)
                putBoolean("FAVORITE", favorite)
                // Read in onCreate. onCreateView uses the distance flag to decide whether to show
                // the current-location button; the route flag picks route-based or list-based
                // filtering.
                putBoolean("DISTANCE_LIMITED", distanceLimited)
                putBoolean("ROUTE_RESTRICTED", restrictToRoutes)
            }
            return AirportDialogFragment().apply {
                arguments = bundle
            }.also {
                if (json.isEmpty() && saleDepartureAirportList != null) {
                    it.airportList = AutoCompleteView.sortAirports(saleDepartureAirportList)
                } else {
                    Logger.e("JSON cannot be empty if saleDepartureAirportList")
                }
            }
        }
    }
}
