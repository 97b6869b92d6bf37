/*
 * Runs the home screen: at view creation it picks one of two presenters based on the dynamic home
 * card setting, binds the header, container and welcome views through a small view cache, and
 * forwards lifecycle events to that presenter. A location permission result with request code 5
 * either stores the granted flag and starts location updates, or loads the background from the
 * device country and stores the denial flags. Each non-null location fix goes to handleLocation,
 * which asks the geocoder service to decode the country and/or the city and subscribes this
 * fragment to its results on the main thread. The observer callbacks then hand those results,
 * errors and completion to the presenter. onCreateView must run before onViewCreated, because
 * safeContext, safeActivity and the presenter are set there.
 */
package app.home

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.bridge.DeviceInfoHolder
import app.request2.DxUrlBuilder
import app.search.callbacks.FragmentCallbacks
import app.mdp.core.model.data.card.CustomCard
import app.config.remote.ResourceStore
import app.prefs.PreferenceStore
import app.util.FeatureFlags
import app.home.cards.DhpCardsPage
import app.home.cards.HomePresenter
import app.home.data.HomeDataSource
import app.home.view.HomePageView
import app.res.LayoutIds
import app.res.ResourceIds
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.GeoCoderIntentService
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.LocationHelper
import com.dalrotia.mdp.uikit.pageheader.PageHeader
import java.util.HashMap
import java.util.Locale

/**
 * Serves both as the presenter's view and as the observer of geocoder results; the presenter stays
 * null until onCreateView picks one, and every presenter call here is null-safe.
 */
class HomeFragment : Fragment(), io.reactivex.rxjava3.core.Observer<String>, HomePageView {
    lateinit var safeContext: Context
    lateinit var safeActivity: AppCompatActivity
    var fragmentCallbacks: FragmentCallbacks? = null
    override lateinit var pageHeader: PageHeader
    override lateinit var layoutForInjection: LinearLayout
    override lateinit var welcomeText1: TextView
    override lateinit var welcomeText2: TextView
    override lateinit var pageContainer: ScrollView
    override lateinit var homePageStateHandler: HomeDataSource
    /**
     * Set only by FACTORY.create; onCustomCardClicked checks isInitialized, so a fragment built
     * another way ignores card clicks.
     */
    lateinit var cardActionButtonListener: ((CustomCard) -> Unit)
    private lateinit var location: Location
    private var presenter: HomePresenter? = null
    /**
     * Matched against the lowercased background URL setting in handleLocation.
     */
    private val nearbyPartnerKey = "nearbypartner"

    lateinit var airlineImage : ImageView
    // Views looked up by id, kept until the view is destroyed
    private lateinit var viewCache: HashMap<Int, View?>

    /**
     * Creates the map on first use; on a miss it searches the inflated view and stores the result,
     * but a stored null reads back as a miss, so that id is searched again next time.
     */
    fun findViewCached(id: Int): View? {
        if (!::viewCache.isInitialized) {
            viewCache = HashMap()
        }

        var view = viewCache[id]
        if (view == null) {
            // When view gives null nothing is cached, so a later call tries again.
            val newView = this.view ?: return null
            val viewFind = newView.findViewById<View>(id)
            viewCache[id] = viewFind
            view = viewFind
        }

        return view
    }

    /**
     * Called from onDestroyView so views from a destroyed hierarchy are not handed out after the
     * view is re-created.
     */
    fun clearViewCache() {
        if (::viewCache.isInitialized) {
            viewCache.clear()
        }
    }

    override fun onStart() {
        super.onStart()
        presenter?.onViewCreated()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onPause()
    }

    fun loadStoredValue() {
        // The URL is built from the device country code; with no presenter both calls do nothing.
        val imageUrl = presenter?.buildCountryUrl(DeviceInfoHolder.getCountryCode()) ?: ""
        presenter?.loadBackgroundUrl(imageUrl)
    }

    fun fetchLocation() {
        LocationHelper.requestLocationUpdates { currentLocation ->
            location = currentLocation.lastLocation ?: return@requestLocationUpdates
            handleLocation(location)
        };
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fragmentCallbacks?.onFragmentCreated("home_page_fragment");
    }

    override fun onComplete() {
        presenter?.onStop()
    }

    override fun onNext(t: String) {
        presenter?.handleLocationUpdate(t)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both are read right below to build the presenter, so the fragment must be attached at
        // this point.
        context?.let { safeContext = it }
        activity?.let { safeActivity = it as AppCompatActivity }
        // A configured dynamic home card switches to the card presenter
        if(ResourceStore.LocalizedStrings.getString("dynamicHomeCard").isNotEmpty()) {
            presenter =  DhpCardsPage(safeContext, this, safeActivity, this)
        }  else {
            presenter =  HomePresenter(safeContext, this, safeActivity, this)
        }
        presenter?.clearBackgroundCache()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(LayoutIds.fragment_home, container, false)

    }

    fun handleLocation(location: Location) {

        // Despite the variable name, this holds the configured background image URL; when it
        // contains the nearby partner key in any case, country decoding is skipped.
        val countryCode = ResourceStore.LocalizedStrings.getString("dhpBackgroundImageUrl")
        if (!countryCode.lowercase(Locale.getDefault()).contains(nearbyPartnerKey)) {
            GeoCoderIntentService.Companion.decodeCountryCode(safeContext, location)
        }

        // Same test that chose DhpCardsPage in onCreateView, so the city is only decoded for the
        // card presenter.
        if(ResourceStore.LocalizedStrings.getString("dynamicHomeCard").isNotEmpty()) {
            GeoCoderIntentService.Companion.decodeCityName(safeContext, location)
        }

        // Results arrive on the main thread so the presenter can update views; every call to
        // handleLocation adds another subscription of this fragment.
        GeoCoderIntentService.Companion.results
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this)

    }

    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.Disposable) {
        presenter?.onSubscribe(d)
    }

    override fun onError(e: Throwable) {
        presenter?.onError(e)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Location permission request
        if (requestCode == 5) {
            // An empty grantResults, as with a cancelled request, is handled as a denial.
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                val prefs = PreferenceStore.getPreferences()
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.putBoolean("ALLOW_ACCESS_LOCATION", true)
                editor.apply()
                fetchLocation()
                timber.log.Timber.d("Permission Granted")
            } else {
                // Without permission the background falls back to the device country, and both the
                // access flag and the denial flag are recorded.
                loadStoredValue()
                val prefs = PreferenceStore.getPreferences()
                val editor: SharedPreferences.Editor = prefs.edit()
                editor.putBoolean("ALLOW_ACCESS_LOCATION", false)
                editor.apply()
                val prefs2 = PreferenceStore.getPreferences()
                val editor2: SharedPreferences.Editor = prefs2.edit()
                editor2.putBoolean("LOCATION_PERMISSION_DENIED", true)
                editor2.apply()
                timber.log.Timber.e("Permission Not Granted")
            }

        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each cast throws if the layout lacks the id or holds a different view type there.
        pageHeader = findViewCached(ResourceIds.homeHeader) as PageHeader
        pageContainer = findViewCached(ResourceIds.parent_view) as ScrollView
        layoutForInjection = findViewCached(ResourceIds.layout_for_injection) as LinearLayout
        welcomeText1 = findViewCached(ResourceIds.welcome_text1) as TextView
        welcomeText2 = findViewCached(ResourceIds.welcome_text2) as TextView
        airlineImage = findViewCached(ResourceIds.airlineLogo) as ImageView


        // When the configured border flag is on, the airline logo replaces both welcome texts.
        val isCardDesignerEnabled = FeatureFlags.isEnabled(
                DxUrlBuilder.getConfigValue(safeContext, "MC_DESIGNER_BORDER"))

        if (isCardDesignerEnabled) {
            airlineImage.visibility = View.VISIBLE
            welcomeText1.visibility = View.GONE
            welcomeText2.visibility = View.GONE
        }

        // Built after the views are bound, and presenter.onStart runs after that, so the presenter
        // sees bound views.
        homePageStateHandler = HomeDataSource(this)
        presenter?.onStart()

        fragmentCallbacks?.onFragmentViewCreated("home_page_fragment");
    }

    /** Without location the background comes from the device's country. */
    fun handleLocationDenied() = loadStoredValue()

    override fun onCustomCardClicked(card: CustomCard, cards: List<Any>) {
        if (::cardActionButtonListener.isInitialized) {
            cardActionButtonListener(card)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops location updates so the callback no longer writes location or calls handleLocation
        // once the view is gone.
        LocationHelper.getLocationCallback()?.let { LocationHelper.getFusedLocationClient()?.removeLocationUpdates(it) }
        clearViewCache()
    }

    companion object FACTORY {
        /**
         * Both values live only in fields, not in the fragment arguments, so an instance
         * re-created through the no-argument constructor has neither.
         */
        fun create(fragmentCallbacks: FragmentCallbacks,cardActionButtonListener: ((CustomCard) -> Unit)): HomeFragment {
            val homeFragment: HomeFragment = HomeFragment()
            homeFragment.fragmentCallbacks = fragmentCallbacks
            homeFragment.cardActionButtonListener = cardActionButtonListener
            return homeFragment
        }
    }
}
