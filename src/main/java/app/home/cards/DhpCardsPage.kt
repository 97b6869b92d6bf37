/*
 * Builds the card sections of a home page from DynamicView data: an upcoming-trip pager, a
 * horizontal recent-search list and a pager of custom cards. Data enters through onDataChanged,
 * and renderDynamicViews clears the cards container and rebuilds one section per view in list
 * order. createCards must run before updateHeaderIcon or createLocationDialog, because it fills
 * the searchData and customCardObjects fields those builders read. selectedCity, set from location
 * updates, decides the custom-card maps action and partner matching. One-shot Timers drive
 * auto-scrolling, and updateImages later patches images into views already built.
 */
package app.home.cards

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AndroidUtils
import app.util.DimensionUtils
import app.util.FeatureFlags
import app.config.remote.ResourceStore
import app.core.storage.LocalStorage
import app.prefs.PreferenceStore
import app.style.ViewStyler
import app.style.color.ColorResolver
import app.theme.ColorConfig
import app.dx.DxFlowLauncher
import app.home.contract.CardDataSource
import app.home.view.HomePageView
import app.checkin.CustomCardTextKt as CustomCardUtils
import app.checkin.FlightStatusRequest
import app.checkin.TripCardBinder
import app.home.impl.DefaultCardDataSource
import app.home.CardPageTransformer
import app.home.CardPagerAdapter
import app.home.CardViewPager
import app.home.RecentSearchAdapter
import app.reduxAppStore.actions.common.LoadDynamicViewsAction
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.shared.core.feature.model.card.CustomCard2 as DHPCustomCardObject
import app.reduxAppStore.models.customCards.PartnerInfo
import app.shared.core.feature.model.view.DynamicView
import app.search.model.SearchData
import app.trip.TripObject
import app.trip.TripSegment
import app.bridge.DeviceInfoHolder
import app.bridge.cardaction.CardActionFactory as AnalyticsHelper
import app.bus.EventBus
import app.ui.card.CustomCardView
import app.image.util.AirportImageHelper
import app.image.util.TripCardView
import com.dalrotia.mdp.dhpPage.dynamicviewbuilder.DynamicHomeManager
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import org.json.JSONObject

open class DhpCardsPage(context: Context,
fragment: Fragment,
activity: AppCompatActivity,
homePageInterface: HomePageView) : HomePresenter(context, fragment, activity, homePageInterface) {

    /**
     * Constructor arguments are kept in these fields so every builder below can create views and
     * reach the page after construction.
     */
    private val context2:Context = context
    private val fragment2:Fragment? = fragment
    private val activity2:AppCompatActivity? = activity
    private val homePage2:HomePageView = homePageInterface
    /**
     * Kept after createRecentSearchList so updateRecentImages can push image URLs into the live
     * adapter.
     */
    private var recentSearchAdapter:RecentSearchAdapter? = null
    /**
     * Assigned only when a trip carousel is built; updateCardImages checks isInitialized before
     * reading it.
     */
    private lateinit var viewPagerForCards:CardViewPager
    /**
     * Set by createCards from a non-empty SearchData list; a null value makes updateHeaderIcon
     * skip the recent-search section.
     */
    private var searchData:ArrayList<SearchData>? = null
    /**
     * Preference key that buildTripCards resets to an empty string on each call.
     */
    private var airportCodesKey:String = "AIRPORT_CODES_FOR_IMAGE"
    private val searchDataType:String = "SearchData"
    private val customCardDataType: String = "CustomCardData"
    private val mapsType:String = "maps"
    private val cityCodeKey:String = "cityCode"
    private val cityNameKey: String = "cityName"
    private val carouselType: String = "carousel"
    private val listType: String = "list"
    private val stackType: String = "stack"
    /**
     * Empty until a location update or setSelectedCity supplies a non-blank city; the maps action
     * and matchCity both depend on it.
     */
    private var selectedCity:String = ""
    private val nearbyPartnerDataKey: String = "NEARBY_PARTNER_DATA"
    /**
     * Custom cards after sorting and priority numbering in createCards; createLocationDialog
     * builds one view per entry.
     */
    private var customCardObjects: List<DHPCustomCardObject>? = null
    /**
     * Each auto-scroll kind has its own Timer, so rescheduling one cancels only that kind's
     * pending task.
     */
    private var tripScrollTimer: Timer? = null
    private var customCardScrollTimer: Timer? = null
    private var recentScrollTimer: Timer? = null
    internal var customCardScrollTask: Runnable? = null
    internal var tripScrollTask:Runnable? = null
    private var cardFactory: CardDataSource = DefaultCardDataSource()

    /**
     * Partner data is requested only when DeviceInfoHolder reports consent; otherwise nothing
     * happens and selectedCity stays unchanged.
     */
    private fun loadAirportCodes() {
        if (DeviceInfoHolder.isConsent()) {
            cardFactory.load(CloseClickListener(this))
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // A non-empty dynamicHomeCard setting turns on dynamic loading; with an empty setting no
        // LoadDynamicViewsAction is dispatched from here.
        val dynamicHomeCardConfig = ResourceStore.getSetting("dynamicHomeCard")
        if (dynamicHomeCardConfig.isNotEmpty()) {
            DynamicHomeManager.INSTANCE.attachContext(context2)
            EventBus.dispatcher().b(LoadDynamicViewsAction())
        }
        homePage2.eventStream().b(BackNavigationAction(this))
        // When localization changes, image maps are routed to updateImages, which refreshes both
        // the recent list and the trip pager.
        homePage2.eventBus.localizationListener = ::updateImages
    }

    override fun onPause() {
        super.onPause()
        // The dynamic home store is cleared on every pause.
        DynamicHomeManager.INSTANCE.clearStore()
    }

    /**
     * Builds the custom-card section from customCardObjects and adds nothing when that list is
     * null or empty, so createCards has to have stored cards first.
     */
    open fun createLocationDialog() {
        val parentView:LinearLayout = createSectionLayout(ResourceStore.getLocalizedText("tx_merciapps_deals_for_you"))
        val cardViews:MutableList<Any> = mutableListOf()
        customCardObjects?.forEach {
            val cardView: CustomCardView = buildCustomCard(it)
            cardViews.add(cardView)
        }
        if (cardViews.isNotEmpty()) {
            val cardPager = CardViewPager(context2)
            val adapter = CardPagerAdapter(cardViews)
            cardPager.setAdapter(adapter)
            cardPager.applyPageTransformer(true, CardPageTransformer())
            cardPager.isFocusable = true
            cardPager.isFocusableInTouchMode = true
            // In right-to-left layouts the items are reversed and the pager starts at the last
            // index. With 3 cards, index 2 then holds the first card, so that card still shows
            // first.
            if (CustomCardUtils.isRtl()) {
                adapter.setItems(cardViews.reversed())
                cardPager.setCurrentItem(cardViews.size - 1)
            }
            // isScroll is true here, so setupScrolling chooses between timed auto-scroll and
            // static scrolling based on the enableCustomCardsScroll flag.
            setupScrolling(cardViews, cardPager, true)
            parentView.addView(cardPager, parentView.getLayoutParams())
            // A single card gets no page indicator; two or more cards get one indicator sized to
            // the card count.
            if (cardViews.size > 1) {
                val pageIndicator: LinearLayout = createPageIndicator(cardPager, cardViews.size)
                pageIndicator.isFocusable = false
                pageIndicator.isFocusableInTouchMode = false
                parentView.addView(pageIndicator)
            }
            val lParams:ViewGroup.LayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // The cast only narrows the static type, so the margin fields can be set; the object
            // is already a LinearLayout.LayoutParams.
            lParams as LinearLayout.LayoutParams
            lParams.bottomMargin = DimensionUtils.dpToPx(10).toInt()
            parentView.setLayoutParams(lParams)
            homePage2.getCardsContainer().addView(parentView)
        }
    }

    open fun updateHeaderIcon() {
        // Builds the recent-search section only when searchData is non-null. A list from an
        // earlier render still counts, because createCards never clears the field.
        if (searchData != null) {
            val recentParentView: LinearLayout = createSectionLayout(ResourceStore.getLocalizedText("tx_merci_recent_srch"))
            var recentAdapter:RecyclerView = createRecentSearchList(recentParentView)
            homePage2.getCardsContainer().addView(recentParentView)
            // The snap helper makes a fling stop with one recent-search item aligned, so the list
            // behaves like a pager.
            androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recentAdapter)
            attachRecentScroll(recentAdapter)
        }
    }

    /**
     * A blank city keeps the previous selectedCity and triggers a partner data load instead.
     */
    internal fun setSelectedCity(city: String) {
        if (city.isNotBlank()) {
            selectedCity = city
        } else {
            loadAirportCodes()
        }
    }

    /**
     * Returns a vertical container. With a non-empty title it gets a styled heading with 20dp top,
     * 15dp bottom and 11dp side margins; with an empty title the container itself gets a 20dp top
     * margin.
     */
    private fun createSectionLayout(sectionTitle: String): LinearLayout {
        val layoutParams: ViewGroup.LayoutParams = LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT)
        val parentView: LinearLayout = LinearLayout(context2)
        parentView.setLayoutParams(layoutParams)
        parentView.setOrientation(LinearLayout.VERTICAL)
        if (sectionTitle.isNotEmpty()) {
            val view: TextView = TextView(context2)
            view.text = sectionTitle
            val lParams: ViewGroup.LayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            lParams as LinearLayout.LayoutParams
            ViewStyler.applyStyle(view, "dhpSectionHeading", view.getContext())
            lParams.topMargin = DimensionUtils.dpToPx(20).toInt()
            lParams.bottomMargin = DimensionUtils.dpToPx(15).toInt()
            lParams.leftMargin = DimensionUtils.dpToPx(11).toInt()
            lParams.rightMargin = DimensionUtils.dpToPx(11).toInt()
            view.layoutParams = lParams
            parentView.addView(view)
        } else {
            (layoutParams as LinearLayout.LayoutParams).topMargin =
                    DimensionUtils.dpToPx(20).toInt()
            parentView.layoutParams = layoutParams
        }
        return parentView
    }

    override fun handleLocationUpdate(onNext: String) {
        super.handleLocationUpdate(onNext)
        // The location string is split on '=' and the second piece becomes the city. For example,
        // "cityName=Lyon" gives "Lyon". "cityName=" gives an empty piece, which setSelectedCity
        // turns into a partner data load.
        if (onNext.contains(cityNameKey + "=")) {
            setSelectedCity(onNext.split("=")[1])
        }
    }

    /**
     * An empty list adds nothing and leaves viewPagerForCards unset. Otherwise the heading, the
     * pager and an indicator are added to the container in that order, and the indicator is always
     * added, even for one card.
     */
    fun addUpcomingTripCards(cardsToInject: List<Any>) {
        if (cardsToInject.isNotEmpty()) {
            // A new pager replaces the field each time, so updateCardImages only searches the most
            // recently built trip carousel.
            viewPagerForCards = CardViewPager(context2)
            val targetLayout = createSectionLayout(
                    ResourceStore.getLocalizedText("tx_merciapps_your_upcoming_trips"))
            val adapter = CardPagerAdapter(cardsToInject)
            viewPagerForCards.setAdapter(adapter)
            viewPagerForCards.applyPageTransformer(true, CardPageTransformer())
            viewPagerForCards.isFocusable = true
            viewPagerForCards.isFocusableInTouchMode = true
            if (CustomCardUtils.isRtl()) {
                adapter.setItems(cardsToInject.reversed())
                viewPagerForCards.setCurrentItem(cardsToInject.size - 1)
            }
            val pageIndicator:LinearLayout = createPageIndicator(viewPagerForCards, cardsToInject.size)
            pageIndicator.isFocusable = false
            pageIndicator.isFocusableInTouchMode = false
            val layout = homePage2.getCardsContainer()
            layout.addView(targetLayout)
            layout.addView(viewPagerForCards)
            layout.addView(pageIndicator)
        }
    }

    open fun renderDynamicViews(dynamicViewList: List<DynamicView>) {
        // The container is emptied before rebuilding, so repeated calls don't stack sections. An
        // empty list leaves the current views in place, and view types other than the three known
        // ones are skipped.
        if (homePage2.getCardsContainer() != null && dynamicViewList.isNotEmpty()) {
            (homePage2.getCardsContainer()).removeAllViews()
            for (dynamicView in dynamicViewList) {
                if (dynamicView.viewType == carouselType) {
                    val cardsToInject:List<Any> = dynamicView.createUpcomingTripView()
                    addUpcomingTripCards(cardsToInject)
                } else if (dynamicView.viewType == listType) {
                    // For list and stack views the data step runs only when data is available, but
                    // the section builder runs anyway and relies on whatever its field holds.
                    if (dynamicView.isDataAvailable) {
                        dynamicView.createCards()
                    }
                    updateHeaderIcon()
                } else if (dynamicView.viewType == stackType ){
                    if (dynamicView.isDataAvailable) {
                        dynamicView.createCards()
                    }
                    createLocationDialog()
                }
            }
        }
    }

    open fun bindCustomCard(customCard: CustomCardView, customCardObject: DHPCustomCardObject) {
        setCustomCardClick(customCard, customCardObject)
    }

    private fun fetchNearbyPartners(customCardObject:DHPCustomCardObject) {
        LocalStorage.read(nearbyPartnerDataKey, FetchPartnersCallback(this,
                customCardObject))
    }

    /**
     * Null payloads and types other than the two listed are ignored. The dynamic payload is cast
     * to a list of DynamicView without a check.
     */
    override fun onDataChanged(type: String, generic: Any?) {
        if (generic != null) {
            when (type) {
                "CARD_TYPE_DYNAMIC" -> {
                    renderDynamicViews((generic as List<DynamicView>))
                }
                "CARD_TYPE_STATIC" -> {
                    super.onDataChanged(type, generic)
                }
            }
        }
    }

    /**
     * Trip rows are sorted by their integer key, so cards follow ascending row order. Rows that
     * aren't TripObject instances are skipped, and the result is empty when no trip data is
     * available.
     */
    open fun DynamicView.createUpcomingTripView(): List<Any> {
        val tripCards:MutableList<Any> = ArrayList()
        if (isTripDataAvailable) {
            val tripRows:Map<Int, Any?> = items.toSortedMap()
            for (tripRow in tripRows.keys) {
                val upcomingTripObj:Any? = tripRows[tripRow]
                if (upcomingTripObj is TripObject) {
                    tripCards.addAll(buildTripCards(upcomingTripObj))
                }
            }
        }
        return tripCards
    }

    /**
     * Every card built while selectedCity is empty triggers another partner data load, so building
     * three cards before a city arrives requests three loads.
     */
    private fun buildCustomCard(customCardObject: DHPCustomCardObject): CustomCardView {
        val view = CustomCardView(context2)
        val topImageURL: String = customCardObject.topImageUrl ?: ""
        if (topImageURL.isNotEmpty()) {
            view.setTopImage(topImageURL)
        }
        if (selectedCity.isEmpty()) {
            loadAirportCodes()
        }
        CustomCardUtils.bindContent(view, customCardObject)
        bindCustomCard(view, customCardObject)
        return view
    }

    /**
     * The runnable is stored in customCardScrollTask or tripScrollTask before any timer runs, and
     * a timer is scheduled only when there is more than one card.
     */
    private fun startAutoScroll(cardsToInject: List<Any>, cardsPager: CardViewPager,
                                customCard: Boolean) {
        val handler = Handler()
        if (customCard) {
            customCardScrollTask = initializeAutoScrolling(cardsToInject, cardsPager)
        } else {
            tripScrollTask = initializeAutoScrolling(cardsToInject, cardsPager)
        }
        if (cardsToInject.size > 1) {
            scheduleTripScroll(handler, customCard)
        }
    }

    fun setCustomCardClick(customCard: CustomCardView, customCardObject: DHPCustomCardObject) {
        customCard.setOnClickListener(CustomCardClickListener(this, customCardObject))
    }

    /**
     * Dispatches on the card's surface name: browser, maps or webview. Any other value is only
     * logged.
     */
    internal fun handleCustomCardAction(surfaceName:String, customCardObject: DHPCustomCardObject) {
        if (surfaceName == "browser") {
            val themeText: String? = ColorConfig.ThemeRegistry.getColor("primaryColor")
            AndroidUtils.openInBrowser(context2, customCardObject.url, themeText)
        } else if (surfaceName == mapsType) {
            // Without a selected city the maps action shows an info toast; with one it reads
            // nearby partner data from LocalStorage.
            if (selectedCity.isEmpty()) {
                es.dmoral.toasty.Toasty.info(context2, ResourceStore.getLocalizedText("tx_merciapps_loyalty_nearby_partner_unavailable")).show()
            } else {
                fetchNearbyPartners(customCardObject)
            }
        } else if (surfaceName == "webview") {
            val extras:Bundle = bundleOf(
                    "WV_TITLE" to customCardObject.title,
                    "WV_REQ_URL" to customCardObject.url,
                    "WV_TYPE" to "")
                    // The navigation event carries a weak reference to context2 cast to
                    // AppCompatActivity; a context of any other type makes the cast throw.
                    EventBus
                        .dispatcher()
                        .b(
                                NavigationEvent(
                                        "HOME",
                                        "WEB_VIEW",
                                        WeakReference((context2 as AppCompatActivity)),
                                        extras))
        } else {
            timber.log.Timber.d("Unable to navigate from custom card")
        }
    }

    open fun updateRecentImages(imagesMap: Map<Int, String>) {
        recentSearchAdapter?.updateImages(imagesMap)
    }

    open fun updateCardImages(imagesMap: Map<Int, String>) {
        // Without a built trip pager this does nothing. Each map value is matched against view
        // tags, so only trip cards whose tag equals one of the values get a new image.
        if (this::viewPagerForCards.isInitialized) {
            val cardImageUrls:Collection<String> = imagesMap.values
            for (url in cardImageUrls) {
                val view:TripCardView? = viewPagerForCards.findViewWithTag(url)
                view?.let {
                    AirportImageHelper.updateCardImage(it, url)
                }
            }
        }
    }

    /**
     * The cityCode flag compares partner city codes with selectedCity in upper case; any other
     * flag compares city names in lower case. For example, "lyon" matches a partner named "Lyon".
     * The first match is returned, and null comes back when nothing matches or the field is null.
     */
    internal fun matchCity(flag: String, allPartners: List<PartnerInfo>):PartnerInfo? {
        if (flag == cityCodeKey) {
            for (partner in allPartners) {
                if (partner.cityCode?.uppercase() == selectedCity.uppercase()) {
                    return partner
                }
            }
        } else {
            for (partner in allPartners) {
                if (partner.cityName?.lowercase() == selectedCity.lowercase()) {
                    return partner
                }
            }
        }
        return null
    }

    /**
     * Requires searchData to be non-null because of the !! operator; updateHeaderIcon checks this
     * before calling.
     */
    open fun createRecentSearchList(layout: LinearLayout): RecyclerView {
        val activityRef: WeakReference<AppCompatActivity> =
                WeakReference(activity2 as AppCompatActivity)
        // The adapter is given a weak reference, so it doesn't keep the activity alive, and it
        // starts loading its images right away.
        recentSearchAdapter = RecentSearchAdapter(searchData!!, activityRef)
        recentSearchAdapter?.loadImages()
        val recentList = RecyclerView(context2)
        val layoutManager = LinearLayoutManager(recentList.context, LinearLayoutManager
                .HORIZONTAL,
                false)
        recentList.layoutManager = layoutManager
        recentList.adapter = recentSearchAdapter
        recentList.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        layout.addView(recentList)
        return recentList
    }

    private fun attachRecentScroll(recentList: RecyclerView) {
        addScrollListener(recentList, null, false)
    }

    private fun addScrollListener(recentList: RecyclerView, runnable: Runnable?, customCard: Boolean) {
        recentList.addOnScrollListener(ShareHeaderListener(this,customCard, runnable))
    }

    /**
     * The interval setting is in seconds and must parse as a Long. For example, "5" schedules one
     * run after 5000 ms. An earlier pending recent-scroll timer is cancelled first.
     */
    internal fun scheduleRecentScroll(handler: Handler, runnable: Runnable?) {
        val enableRecentSearchCardsAutoScrollInterval: Long =
                ResourceStore.getSetting("dhpRecentSearchAutoScrollRefreshInterval").toLong()
        if (recentScrollTimer != null) {
            recentScrollTimer!!.cancel()
        }
        recentScrollTimer = Timer()
        recentScrollTimer!!.schedule(
                LowNetworkRunnable(handler, runnable),
                enableRecentSearchCardsAutoScrollInterval * 1000)
    }

    /**
     * Only the first element of an ArrayList is inspected. A non-ArrayList, an empty list or an
     * unknown element type returns an empty string, and createCards then ignores the data.
     */
    fun getDataType(data: Any): String {
        var dataType: String = ""
        if (data is ArrayList<*>) {
            if ((data as ArrayList<*>).size > 0) {
                if (data[0] is SearchData) {
                    dataType = searchDataType
                } else if (data[0] is DHPCustomCardObject) {
                    dataType = customCardDataType
                }
            }
        }
        return dataType
    }

    open fun DynamicView.createCards() {
        // Requires the view's data to be non-null because of the !! operator.
        var data:Any = this.data!!
        val dataType:String = getDataType(data)
        if (dataType.isNotEmpty()) {
            if (dataType == searchDataType) {
                data as ArrayList<SearchData>
                // An empty SearchData list leaves the previous searchData in place.
                if (data.isNotEmpty()) {
                    searchData = data
                }
            } else if (dataType == customCardDataType) {
                data = data as List<DHPCustomCardObject>
                if (data.isNotEmpty()) {
                    // Cards are numbered from 1 in their sorted order
                    var cardPriority:Int = 1
                    // Sorting uses the card objects' own compareTo, so the priority numbers follow
                    // that ordering.
                    data = data.sortedWith { a, b -> a.compareTo(b) }
                    for (customCard in data) {
                        customCard.priority = cardPriority
                        cardPriority++
                    }
                    customCardObjects = data
                }
            }
        }
    }

    /**
     * The middle and bottom containers get separate click listeners that share the same analytics
     * event object.
     */
    open fun setTripCardClicks(tripCard: TripCardView, trip: TripObject) {
        var analyticsJSON: JSONObject = AnalyticsHelper.buildCardEvent("UPCOMING_TRIP", "UPCOMING_TRIP",
                "CARD_CATEGORY_STANDARD", "ACTION_CARD", 0)
        tripCard.dhpTripCardMiddleContainer.setOnClickListener(
                LaunchDXClickListener(this, analyticsJSON, trip))
        tripCard.dhpTripCardBottomContainer.setOnClickListener(
                LaunchDXClickListenerBottom(this, analyticsJSON, trip))
    }

    /**
     * The airport-code preference is cleared on every call. Segment cards are built only for
     * non-empty trips that are in progress or have a negative timeToDeparture; other trips get a
     * single trip card.
     */
    private fun buildTripCards(trip: TripObject): List<TripCardView> {
        val pref: SharedPreferences = PreferenceStore.getPreferences()
        val editor: SharedPreferences.Editor = pref.edit()
        editor.putString(airportCodesKey, "")
        editor.apply()
        val tripCards:ArrayList<TripCardView> = ArrayList()
        if (trip.segments.isNotEmpty() && (trip.isInProgress || trip.timeToDeparture < 0)) {
            val segmentCardMap:HashMap<TripSegment, TripCardView> = HashMap()
            var tripLeg:Int = -1
            for (segment in trip.segments) {
                // Hidden segments get no card at all.
                if (segment.isHidden) {
                    continue
                }
                val tripCard= TripCardView(context2, null)
                // The tag is the arrival code, or the departure code when there is no arrival
                // code. updateCardImages finds cards through this tag.
                tripCard.setTag(if (segment.arrivalCode == null) segment.departureCode else segment.arrivalCode)
                var airportCode:String? = segment.arrivalCode
                if (airportCode == null) {
                    airportCode = segment.departureCode
                }
                if (!AirportImageHelper.loadAirportImage(tripCard.topLayoutImage, airportCode, context2)) {
                    tripCard.showSegmentPlaceholder(segment)
                }
                TripCardBinder.bindSegment(tripCard, segment)
                TripCardBinder.bindDetails(tripCard, trip, segment, context2)
                // The first visible segment fixes the leg, and only segments with that legIndex
                // are kept. For legs [0, 0, 1], the first two cards are kept and the third is
                // built but dropped.
                if (tripCards.isEmpty()) {
                    tripLeg = segment.legIndex
                }
                if (tripLeg == segment.legIndex) {
                    setTripCardClicks(tripCard, trip)
                    segmentCardMap[segment] = tripCard
                    tripCards.add(tripCard)
                }
                // The last-card marker goes on the card built for the final entry of
                // trip.segments, whether or not that card was kept.
                if (trip.segments.indexOf(segment) == trip.segments.size - 1) {
                    tripCard.markAsLast()
                }
            }
            val isFlightStatusNeeded:Int = FeatureFlags.intValue(ResourceStore.getSetting("flightStatusWindow"))
            // Flight status is fetched only when the flightStatusWindow setting maps to a non-zero
            // value, and only for the kept segment cards.
            if (isFlightStatusNeeded != 0) {
                FlightStatusRequest().fetch(context2, segmentCardMap, trip)
            }
        } else {
            buildSingleTripCard(tripCards, trip)
        }
        // If every segment was hidden or dropped, a single trip card is added so the result always
        // has at least one card.
        if (tripCards.isEmpty()) {
            buildSingleTripCard(tripCards, trip)
        }
        return tripCards
    }

    private fun setupScrolling(cardsToInject: List<Any>, cardsPager: CardViewPager,
                               isScroll: Boolean) {
        // When the custom scroll flag is on, timed auto-scroll starts and the listener is told
        // both live and scroll are on. Otherwise setupCardsScrolling runs, and the static-scroll
        // flag decides the listener's live mode.
        if (isScroll && FeatureFlags.isEnabled(ResourceStore.getSetting("enableCustomCardsScroll"))) {
            startAutoScroll(cardsToInject, cardsPager, true)
            setupPagerScroll(cardsPager, true, true)
        } else {
            setupCardsScrolling(cardsToInject, cardsPager)
            setupPagerScroll(
                cardsPager,
                FeatureFlags.isEnabled(ResourceStore.getSetting("enableStaticCardScroll")),
                false
            )
        }
    }

    private fun setupPagerScroll(cardsPager: CardViewPager, isLiveScroll: Boolean, isScroll:
    Boolean) {
        val listener = PagerScrollListener(this, isLiveScroll, isScroll)
        cardsPager.addPageListener(listener)
        // Posting runs the runnable on the pager's message queue after the current call returns,
        // not during setup.
        cardsPager.post(PagerScrollRunnable(listener, cardsPager))
    }

    /**
     * Here isScroll picks the kind of timer: true for custom cards, false for trip cards. Each
     * branch cancels its own pending timer before scheduling a one-shot task after the configured
     * number of seconds times 1000.
     */
    internal fun scheduleTripScroll(handler: Handler, isScroll: Boolean) {
        if (isScroll) {
            val enableCustomCardsScrollInterval: Long =
                    ResourceStore.getSetting("dhpCustomCardAutoScrollRefreshInterval").toLong()
            if (customCardScrollTimer != null) {
                customCardScrollTimer!!.cancel()
            }
            customCardScrollTimer = Timer()
            customCardScrollTimer!!.schedule(
                    CustomCardScrollTimerTask(this, handler),
                    enableCustomCardsScrollInterval * 1000)
        } else {
            // This setting is parsed only when the trip timer is scheduled, so it must hold a number
            // there or toLong throws NumberFormatException.
            val parseLong = ResourceStore.getSetting("dhpTripCardAutoScrollRefreshInterval").toLong()
            if (tripScrollTimer != null) {
                tripScrollTimer!!.cancel()
            }
            tripScrollTimer = Timer()
            tripScrollTimer!!.schedule(TripScrollTimerTask(this,handler), parseLong * 1000)
        }
    }

    private fun initializeAutoScrolling(cardsToInject: List<Any>? = null, cardsPager: CardViewPager? = null,
                                        recentList: RecyclerView? = null): Runnable {
        return CardAutoScroller(this, cardsToInject, cardsPager, recentList)
    }

    /**
     * Without an airport code the card has no tag and no image load, so updateCardImages can never
     * find it.
     */
    private fun buildSingleTripCard(tripCards: ArrayList<TripCardView>, trip: TripObject) {
        val tripCard = TripCardView(context2, null)
        val tripId:String? = trip.airportCode
        if (tripId != null) {
            tripCard.tag = tripId
            // When the airport image can't be loaded, a trip placeholder is shown instead.
            if (!AirportImageHelper.loadAirportImage(tripCard.topLayoutImage, tripId, context2)) {
                tripCard.showTripPlaceholder(trip)
            }
        }
        TripCardBinder.bindTrip(tripCard, trip)
        TripCardBinder.bindDetails(tripCard, trip, null, context2)
        setTripCardClicks(tripCard, trip)
        tripCards.add(tripCard)
    }

    /**
     * The launcher gets only a weak reference to the context, so a pending launch doesn't keep it
     * alive.
     */
    internal fun launchDXFlow(action: String, module: String, extra: String? = "") {
        val activityRef = WeakReference(context2)
        DxFlowLauncher(activityRef).launch(action, module, extra, WebViewOpener(this, activityRef))
    }

    /**
     * Applies one image map to both the recent-search adapter and the trip pager.
     */
    open fun updateImages(imagesMap: Map<Int, String>) {
        updateRecentImages(imagesMap)
        updateCardImages(imagesMap)
    }
}
