/*
 * Drives the home page: header, welcome texts, background and a custom-card carousel.
 * onViewCreated clears the cached-image flag once the refresh interval has elapsed; onStart then
 * shows AppCache's bitmap or starts a fresh load. A fresh load checks the network, and
 * onLocationPermissionResult picks an offline download, a permission-granted refresh, the location
 * dialog or loadBackgroundUrl, ending in Picasso requests whose bitmap reaches backgroundTarget,
 * which caches it and stores the flag and refresh time in PreferenceStore. Cards from
 * onDataChanged become views in a CardViewPager with an indicator and advance on a one-shot Timer
 * that every page change reschedules.
 */
package app.home.cards

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.bridge.AppCache
import app.mdp.core.model.data.card.CustomCard as CustomCardObject
import app.mdp.core.home.ui.events.RefreshEvent
import app.home.StaticCardView as CustomCardTextKt
import app.config.remote.PreferenceStore
import app.config.remote.ResourceStore
import app.dialog.DialogBuilder
import app.dialog.ProgressDialogWrapper
import app.home.CardPageTransformer
import app.home.CardPagerAdapter
import app.home.CardViewPager
import app.home.HomeFragment
import app.home.view.HomePageView
import app.request2.PermissionHelper
import app.res.CommonStrings
import app.res.DrawableIds
import app.util.AndroidUtils
import app.util.DrawableUtils
import app.bus.EventBus
import app.util.FeatureFlags
import logging.core.Logger
import com.travel.app.core.theme.ThemeRegistry
import app.style.ViewStyler
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.LocationHelper
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Timer
import java.util.TimerTask

/**
 * All views come from homePageInterface; fragment and activity serve permission checks, isAdded
 * guards and HomeFragment callbacks.
 */
open class HomePresenter(private val context: Context, private val fragment: Fragment, private val activity: AppCompatActivity, private val homePageInterface: HomePageView) {
    private val cardHelper: ProgressDialogWrapper = ProgressDialogWrapper(context)
    private var alignment = "LEFT"
    /**
     * In-memory copy of the cached flag: loaded from preferences in onStart and overwritten by the
     * Picasso fetch callbacks in applyPicassoOptions.
     */
    private var imageCached: Boolean = false
    private var backgroundUrlEnabled: Boolean = false
    /**
     * Preference key; backgroundTarget writes true after a successful load, and onViewCreated
     * writes false once a refresh is due.
     */
    private val imageCachedKey = "IS_IMAGE_CACHED"
    /**
     * handleCountryCode reads this before writing it, so clearBackgroundCache must run first or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var oldBackgroundUrl: String
    private val backstackKey = "ADD_TO_BACKSTACK"
    lateinit var disposable: Disposable
    /**
     * Config prefix that leads to the bundled img_home_bg background rather than a download.
     */
    private val nearbyPartnerKeyword = "nearbypartner"
    private var locationDialog: AlertDialog? = null

    fun isImageCached(): Boolean = imageCached

    fun getFragment(): Fragment = fragment

    open fun loadBackgroundImage() {
        // An empty URL config skips the network check and keeps the bundled background; otherwise
        // the connectivity result, true meaning offline, drives onLocationPermissionResult.
        if (ResourceStore.instance.getConfig("dhpBackgroundImageUrl").isNotEmpty()) {
            backgroundUrlEnabled = true
            checkNetworkState { onLocationPermissionResult(it) }
        } else {
            setDefaultBackground()
        }
    }

    open fun displayLocationDialog() {
        showLocationDialog()
    }

    /**
     * Both this and hideCardsInFragment cast fragment to HomeFragment, so with any other Fragment
     * they throw ClassCastException.
     */
    open fun showCardsInFragment() {
        (fragment as HomeFragment).handleLocationDenied()
    }

    open fun hideCardsInFragment() {
        (fragment as HomeFragment).fetchLocation()
    }

    open fun clearBackgroundCache() {
        LocationHelper.initialize(activity)
        // Reset to empty so the next handleCountryCode reloads for any non-empty built URL.
        oldBackgroundUrl = ""
    }

    open fun onViewCreated() {
        applyHeaderLogo()
        applyWelcomeText()
        homePageInterface.eventBus.unsubscribe()
        homePageInterface.eventBus.subscribe()
        applyWelcomeAlignment()
        homePageInterface.eventBus.register()
        // Clearing the flag makes the following onStart skip the cached bitmap and load a fresh
        // background.
        if (isBackgroundRefreshDue()) {
            val editPref = PreferenceStore.instance.edit()
            editPref.putBoolean(imageCachedKey, false)
            editPref.commit()
        }
    }

    open fun onStop() {
        homePageInterface.eventBus.stop()
    }

    open fun onPause() {
        onStop()
        // Cancelling the timer drops any pending auto-scroll tick while paused; the next page
        // selection or card load schedules a new one.
        scrollTimer?.cancel()
    }

    open fun handleLocationUpdate(onNext: String) {
        onLocationResult(onNext)
    }

    open fun onStart() {
        registerListeners()
        applyTextStyles()
        // Picks the cached bitmap path only when a previous load succeeded and onViewCreated has
        // not since cleared the flag.
        imageCached = PreferenceStore.instance.getBoolean(imageCachedKey, false)
        if (imageCached) {
            loadCachedBackground()
        } else {
            loadBackgroundImage()
        }
    }

    open fun hideWelcomeText() {
        homePageInterface.welcomeText2.visibility = View.GONE
    }

    open fun registerListeners() {
        homePageInterface.eventBus.register(::onDataChanged)
        homePageInterface.eventBus.register(this::onError)
        homePageInterface.eventBus.subscribeTo(::onLocationPermissionResult)
        homePageInterface.eventBus.register(::setWelcomeMessage)
        homePageInterface.eventBus.unregister( this::loadBackgroundUrl )
    }

    open fun loadCachedBackground() {
        // If AppCache holds no bitmap, or get() yields null, the full loadBackgroundImage path
        // runs instead.
        AppCache.getCachedBitmap()?.get()?.let {
            homePageInterface.pageContainer.background =
                    BitmapDrawable(context.resources, it)
        } ?: loadBackgroundImage()
    }

    /**
     * Checks if the configured refresh interval (in hours) has passed since the background was last refreshed
     *
     * @return true if background needs refreshing
     */
    fun isBackgroundRefreshDue(): Boolean {
        val refreshInterval = AndroidUtils.parseLongValue(ResourceStore.instance.getConfig("dhpBackgroundImageRefreshInterval"))
        return isRefreshIntervalElapsed(refreshInterval)
    }

    @Suppress("UNCHECKED_CAST")
    open fun onDataChanged(type: String, data: Any?) {
        // The event type is ignored and any non-null payload is cast unchecked, so a list of other
        // element types only fails when createCards reads an element.
        if (data != null) {
            this.onCustomCardsLoaded(data as List<CustomCardObject>)
        }
    }

    open fun onLocationResult(onNext: String) {
        // Results containing "cityName=" are ignored; any other string, even an empty one, is
        // treated as a country code.
        if (!onNext.contains("cityName=")) {
            handleCountryCode(onNext)
        }
    }

    open fun loadBackgroundUrl(finalUrl: String) {
        val nearbyPartner = ResourceStore.instance.getConfig("dhpBackgroundImageUrl")
        // Lowercasing makes the prefix test case-insensitive, so "NearbyPartner…" also keeps the
        // default background and finalUrl goes unused.
        if (nearbyPartner.lowercase().startsWith(nearbyPartnerKeyword)) {
            setDefaultBackground()
        } else loadBackgroundForCountry(finalUrl)
    }

    open fun applyHeaderLogo() {
        val header = homePageInterface.header
        val logo = AndroidUtils.getDrawable("img_logo", header.context)
        // With an img_logo drawable the header shows the logo alone; without one it falls back to
        // the styled app name.
        if (logo != null) {
            header.pageHeaderLogo.setImageDrawable(AndroidUtils.getDrawable("img_logo", header.context))
            header.pageHeaderText.visibility = View.GONE
            header.pageHeaderLogo.visibility = View.VISIBLE
        } else {
            ViewStyler.applyTextStyle(header.pageHeaderText, "homeHeaderText", header.context)
            header.pageHeaderText.text = header.context.getString(CommonStrings.app_name)
            header.pageHeaderText.visibility = View.VISIBLE
            header.pageHeaderLogo.visibility = View.GONE
        }
        ViewStyler.applyBackground(header.pageHeaderLayout, "homeHeaderBg")
        updateHeaderIcon()
    }

    open fun applyWelcomeText() {
        homePageInterface.welcomeText2.text = ResourceStore.instance.getLocalizedString("tx_merciapps_welcome_text_2")
    }

    open fun applyWelcomeAlignment() {
        // Runs before alignment is reassigned, so it logs the previous value, "LEFT" on the first
        // call.
        Logger.log("The value of alignWelcome is = %s", alignment)
        alignment = ResourceStore.instance.getConfig("alignWelcomeMessage")
        // Matching is exact and case-sensitive: "RIGHT" gives END, "CENTER" gives CENTER, and
        // anything else, including "right" or an empty config, gives START.
        val gravity = when (alignment) {
            "RIGHT" -> Gravity.END
            "CENTER" -> Gravity.CENTER
            else -> Gravity.START
        }
        homePageInterface.welcomeText1.gravity = gravity
        homePageInterface.welcomeText2.gravity = gravity
    }

    open fun setDefaultBackground() {
        homePageInterface.pageContainer.background = ContextCompat.getDrawable(context, DrawableIds.img_home_bg)
    }

    open fun applyTextStyles() {
        ViewStyler.applyTextStyle(homePageInterface.welcomeText1, "homeWelcomeText", context)
        ViewStyler.applyTextStyle(homePageInterface.welcomeText2, "homeMessageText", context)
    }

    private fun showLocationDialog(){
        // Built when the dialog is shown, so it uses the country code cached at that moment, not
        // one learned after the permission answer.
        val backgroundUrl = buildBackgroundUrl(context, AppCache.getCountryCode())
        locationDialog = DialogBuilder.build(
                context,
                ResourceStore.instance.getLocalizedString("tx_merciapps_location_permission_description"),
                AndroidUtils.formatString(ResourceStore.instance.getLocalizedString("tx_merciapps_allow_location"),
                        listOf(ResourceStore.instance.getLocalizedString("tx_merciapps_company")))
        ) {
            // Sets a background for that country before the permission request is made.
            loadBackgroundUrl(backgroundUrl)
            // Then asks for the location, whose answer the home page takes (request code 5).
            fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 5)
        }.show() as AlertDialog
    }

    private fun updateHeaderIcon() {
        val header = homePageInterface.header
        // getFlag turns the enableLogin config text into a Boolean; when true the header icon
        // opens LoginActivity on tap.
        val enableLogin = AndroidUtils.getFlag(ResourceStore.instance.getConfig("enableLogin"))
        if (enableLogin) {
            header.pageHeaderIcon.visibility = View.VISIBLE
            header.pageHeaderIcon.setImageDrawable(DrawableUtils.getDrawable(header.context, DrawableIds.img_user))
            header.pageHeaderIcon.setOnClickListener {
                context.startActivity(Intent(context, app.auth.LoginActivity::class.java))
            }
        } else {
            header.pageHeaderIcon.visibility = View.GONE
        }
    }

    private fun isRefreshIntervalElapsed(refreshInterval: Long): Boolean {
        val currentTimeInMilis = System.currentTimeMillis()
        val lastRefreshTime = PreferenceStore.instance.getLong("DHP_LAST_BG_REFRESH", -1L)
        // No stored refresh time means backgroundTarget has never saved a background, so a refresh
        // is always due.
        if (lastRefreshTime == -1L) {
            return true
        }
        // Hours become milliseconds by ×3,600,000: with an interval of 24 and a last refresh 10
        // hours ago, 36,000,000 is not above 86,400,000, so no refresh is due. An interval of 0
        // makes any elapsed millisecond count as due.
        return currentTimeInMilis - lastRefreshTime > refreshInterval * 1000 * 60 * 60
    }

    open fun onSubscribe(d: Disposable) {
        // Disposes the previous subscription before replacing it, so at most one is held at a
        // time.
        if (::disposable.isInitialized) disposable.dispose()
        disposable = d
    }

    open fun onError(throwable: Throwable) {
    }

    open fun onComplete() {
    }

    fun setImageCached(imageCached: Boolean) {
        this.imageCached = imageCached
    }

    fun hasBackgroundUrl() : Boolean = backgroundUrlEnabled

    private fun buildBackgroundUrl(context: Context, countryCode: String): String {
        var url: String = ResourceStore.instance.getConfig("dhpBackgroundImageUrl")
        // Replaces every {COUNTRY_CODE} placeholder: a config of "bg_{COUNTRY_CODE}.jpg" with code
        // "FR" gives "bg_FR.jpg"; an empty config gives an empty URL.
        return url.replace("{COUNTRY_CODE}", countryCode)
    }

    open fun buildCountryUrl(countryCode: String ) : String{
        return buildBackgroundUrl(context, countryCode)
    }

    private fun onLocationPermissionResult(isOffline: Boolean) {
        val backgroundUrl = buildBackgroundUrl(context, AppCache.getCountryCode())
        // Offline skips all permission handling: a non-empty URL without the nearby-partner prefix
        // is still requested, otherwise the bundled image is shown.
        if (isOffline) {
            if(backgroundUrl.isNotEmpty() && !backgroundUrl.startsWith(nearbyPartnerKeyword)){
                loadImageWithPicasso(backgroundUrl, false, true)
            } else {
                setDefaultBackground()
            }
            return
        }
        // With permission granted, the denied flag is cleared, the fragment fetches location and a
        // RefreshEvent is posted on the global bus.
        if (PermissionHelper.instance.hasLocationPermission(context)) {
            hideCardsInFragment()
            val preferences = PreferenceStore.instance
            val editor = preferences.edit()
            editor.putBoolean("LOCATION_PERMISSION_DENIED", false)
            editor.apply()
            EventBus.getInstance().b(RefreshEvent())
        } else {
            // A denial stored earlier leads straight to handleLocationDenied on the fragment, with
            // no dialog or background load here.
            if (PreferenceStore.instance.getBoolean("LOCATION_PERMISSION_DENIED", false)) {
                showCardsInFragment()
            } else {
                val appAccess = PermissionHelper.instance.getPermissionState(activity, Manifest.permission.ACCESS_FINE_LOCATION, 0)
                // For permission state 1 the dialog appears only when a refresh is due or the
                // config has the nearby-partner prefix; the early return then skips
                // loadBackgroundUrl even when the fragment is not added.
                if (appAccess == 1) {
                    val isBackgroundRefreshDue = isBackgroundRefreshDue()
                    if (isBackgroundRefreshDue || ResourceStore.instance.getConfig("dhpBackgroundImageUrl").lowercase().startsWith(nearbyPartnerKeyword)) {
                        if (fragment.isAdded) {
                            displayLocationDialog()
                        }
                        return
                    }
                }
                // Every other case, including other permission states, loads the background for
                // the cached country directly.
                loadBackgroundUrl(backgroundUrl)
            }
        }
    }

    private fun handleCountryCode(countryCode: String) {
        var code = countryCode
        val defaultCountryCode = AppCache.getCountryCode()
        // An empty code falls back to the code cached in AppCache, so a URL is still built.
        if (code.isEmpty()) {
            Logger.info("Unable to get country code")
            code = defaultCountryCode
        } else {
            Logger.info("Country code obtained : $code")
        }
        val backgroundUrl = buildBackgroundUrl(context, code)
        // Reloading only on a changed URL keeps repeated location updates for the same country
        // from restarting the download.
        if (oldBackgroundUrl != backgroundUrl) {
            oldBackgroundUrl = backgroundUrl
            loadBackgroundUrl(backgroundUrl)
        }
    }

    private fun loadBackgroundForCountry(finalUrl: String){
        // Nothing is loaded or changed once the fragment is detached from its activity.
        if (fragment.isAdded) {
            // When all four conditions hold, a fetch-only request runs first; the next check still
            // loads any non-empty URL into backgroundTarget.
            if (backgroundUrlEnabled && !isBackgroundRefreshDue()  && finalUrl.isNotEmpty() && AppCache.getCountryCode().isNotEmpty()) {
                loadImageWithPicasso(finalUrl, true, false)
            }
            if(finalUrl.isNotEmpty()) {
                loadImageWithPicasso(finalUrl)
            }
            if (finalUrl.isEmpty()){
                homePageInterface.pageContainer.background = ContextCompat
                        .getDrawable(context, DrawableIds.img_home_bg)
            }
        }
    }

    private fun loadImageWithPicasso(imageUrl: String, fetchOnly: Boolean = false, hasACLocation: Boolean = false) {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one; the requests start on that thread's next message.
        Handler().post {
            // Two separate requests are built: the first gets the placeholder, error image and
            // imageCached callbacks and is fetched; the second, unless fetchOnly, delivers the
            // bitmap to backgroundTarget.
            applyPicassoOptions(Picasso.get().load(imageUrl))
            if (!fetchOnly) {
                Picasso.get().load(imageUrl).into(backgroundTarget)
            }
        }
    }

    /** A loaded background goes behind the page and into the cache; a failed one leaves img_home_bg. */
    private val backgroundTarget = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            AppCache.setCachedBitmap(bitmap)
            // Kept until dhpBackgroundImageRefreshInterval has passed (onStart and isBackgroundRefreshDue read these).
            PreferenceStore.instance.edit().putBoolean(imageCachedKey, true).putLong("DHP_LAST_BG_REFRESH", System.currentTimeMillis()).apply()
            homePageInterface.pageContainer.background = BitmapDrawable(context.resources, bitmap)
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) = setDefaultBackground()

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }

    /**
     * Builds one view per card object in list order; each action button reports its object
     * together with the full list, which is complete by the time a click can happen.
     */
    open fun List<CustomCardObject>.createCards(): List<CustomCardTextKt> {
        val cards: MutableList<CustomCardTextKt> = ArrayList()
        for (cardObject in this) {
            val card = CustomCardTextKt(context, null)
            card.title.text = cardObject.title
            card.description.text = cardObject.description
            val packageName = cardObject.imageKey
            // cards without a matching drawable keep their default image
            val imageDrawable = AndroidUtils.getDrawable(packageName, card.context)
            if (imageDrawable != null) {
                card.image.setImageDrawable(imageDrawable)
            }
            card.actionButton.text = cardObject.actionText
            card.actionButton.setOnClickListener { homePageInterface.onCustomCardClicked(cardObject, cards) }
            cards.add(card)
        }
        return cards
    }

    open fun onCustomCardsLoaded(customCardObjects: List<CustomCardObject>) {
        val cards: List<CustomCardTextKt> = customCardObjects.createCards()
        // Old cards are removed before the empty check, so an empty list clears the carousel and
        // sets up no auto-scroll.
        homePageInterface.customCardContainer.removeAllViews()
        if (cards.isEmpty()) return
        val viewPagerForCards = CardViewPager(context)
        val adapter = CardPagerAdapter(cards)
        viewPagerForCards.setAdapter(adapter)
        viewPagerForCards.setPageTransformer(true,CardPageTransformer())
        viewPagerForCards.setFocusable(true)
        viewPagerForCards.setFocusableInTouchMode(true)
        if(FeatureFlags.isRtl()){
            // RTL shows the reversed list starting at its last index: cards a, b, c become c, b, a
            // with item 2, so a still appears first.
            adapter.setItems(cards.reversed());
            viewPagerForCards.setCurrentItem( cards.size - 1 );
        }
        val pageIndicatorStaticCard =  createPageIndicator(viewPagerForCards , cards.size)
        pageIndicatorStaticCard.isFocusable = false;
        pageIndicatorStaticCard.isFocusableInTouchMode = false;
        homePageInterface.customCardContainer.addView(viewPagerForCards)
        homePageInterface.customCardContainer.addView(pageIndicatorStaticCard)
        setupCards(cards, viewPagerForCards)
    }

    open fun createPageIndicator(viewPagerForCards : CardViewPager, size: Int): LinearLayout {
        val layoutIndicator = LinearLayout(context)
        layoutIndicator.setGravity(Gravity.CENTER)
        layoutIndicator.setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val pageIndicatorView = PageIndicatorView(context)
        pageIndicatorView.setViewPager(viewPagerForCards)
        if(FeatureFlags.isRtl()){
            // Keeps the indicator in step with the pager's RTL start position.
            pageIndicatorView.setSelected(size - 1);
        }
        pageIndicatorView.setPadding(10)
        styleIndicatorColors(pageIndicatorView);
        pageIndicatorView.setAnimationType(AnimationType.THIN_WORM)
        layoutIndicator.addView(pageIndicatorView)
        return layoutIndicator
    }

    open fun styleIndicatorColors(pageIndicatorView: PageIndicatorView){
        // Color.parseColor throws IllegalArgumentException for an unknown color string; the catch
        // retries with the theme's color23 and color3, and a failure there propagates.
        try {
            pageIndicatorView.setSelectedColor(Color.parseColor(ThemeRegistry.get("sliderActiveState")))
            pageIndicatorView.setUnselectedColor(Color.parseColor(ThemeRegistry.get("sliderInactiveState")))
        }catch (ex : java.lang.IllegalArgumentException){
            pageIndicatorView.setSelectedColor(Color.parseColor(ThemeRegistry.get("color23")))
            pageIndicatorView.setUnselectedColor(Color.parseColor(ThemeRegistry.get("color3")))
        }
    }

    private fun setupCards(cardsToInject: List<Any>, viewPagerForCards: CardViewPager) {
        // The first call schedules one tick when there are at least two cards; the second
        // reschedules on every page selection when enableStaticCardScroll is set.
        setupCardsScrolling(cardsToInject, viewPagerForCards)
        setupCardScroll(viewPagerForCards, AndroidUtils.getFlag(ResourceStore.instance.getConfig("enableStaticCardScroll")))
    }

    private var autoScrollTask: Runnable? = null
    private var scrollTimer : Timer? = null

    fun setupCardsScrolling(cardsToInject: List<Any>, viewPagerForCards: CardViewPager) {
        val handler = Handler()
        // Replaces any task from a previous card set, and pending ticks read it at run time, so
        // they move only the current pager.
        autoScrollTask = createAutoScrollTask(cardsToInject, viewPagerForCards)
        if (cardsToInject.size > 1) startAutoScroll(handler)
    }

    private fun setupCardScroll(viewPagerForCards: CardViewPager, setAutoScroll: Boolean) {
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Each selection, including one made by the auto-scroll task, starts a new
                // one-shot timer, which keeps the carousel cycling and restarts the countdown
                // after a manual swipe.
                if (setAutoScroll) startAutoScroll(Handler())
            }
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        }
        viewPagerForCards.addOnPageChangeListener(pageChangeListener)
        // Adding the listener does not fire it for the current page, so this posted call starts
        // the first countdown.
        viewPagerForCards.post { pageChangeListener.onPageSelected(viewPagerForCards.getCurrentItem()) }
    }

    private fun createAutoScrollTask(cardsToInject: List<Any>, viewPagerForCards: CardViewPager): Runnable {
        return Runnable {
            if (FeatureFlags.isRtl()) {
                moveToPreviousCard(viewPagerForCards, cardsToInject)
            } else {
                moveToNextCard(viewPagerForCards, cardsToInject)
            }
        }
    }

    fun getAutoScrollTask(): Runnable? {
        return autoScrollTask
    }

    private fun startAutoScroll(handler: Handler) {
        // parseBoolean accepts only "true", ignoring case, while setupCards reads the same config
        // through getFlag.
        val staticCardAutoScroll = java.lang.Boolean.parseBoolean(ResourceStore.instance.getConfig("enableStaticCardScroll"))
        if (staticCardAutoScroll) {
            // The interval is in seconds: 5 schedules the tick 5,000 ms later; non-numeric text
            // makes toLong throw NumberFormatException.
            val refreshInterval = ResourceStore.instance.getConfig("staticCardAutoScrollRefreshInterval").toLong()
            // Cancelling the previous Timer leaves a single pending tick; the Timer fires on its
            // own thread, so the task is posted to handler to move the pager there.
            scrollTimer?.cancel()
            scrollTimer = Timer()
            scrollTimer?.schedule( object : TimerTask() {
                override fun run() {
                    // Returns without posting when no task has been created yet.
                    handler.post(getAutoScrollTask() ?: return)
                }
            }, refreshInterval * 1000)
        }
    }

    /**
     * Move back to the previous card container
     * @param viewPagerForCards  The current view pager
     * @param cardsToInject the list of cards that needs to be injected
     */
    fun moveToPreviousCard(viewPagerForCards: CardViewPager, cardsToInject: List<Any>) {
        // At index 0 it wraps to the last card: with 3 cards, 0 goes to 2.
        if (viewPagerForCards.getCurrentItem() > 0) {
            viewPagerForCards.setCurrentItem(viewPagerForCards.getCurrentItem() - 1)
        } else {
            viewPagerForCards.setCurrentItem(cardsToInject.size - 1)
        }
    }

    /**
     * Moves the scroller to the next card
     * @param viewPagerForCards the current view pager control
     * @param cardsToInject the list of cards that need to be injected
     */
    fun moveToNextCard(viewPagerForCards: CardViewPager, cardsToInject: List<Any>) {
        // At the last card it wraps to the first: with 3 cards, 2 goes to 0.
        if (viewPagerForCards.getCurrentItem() < cardsToInject.size - 1) {
            viewPagerForCards.setCurrentItem(viewPagerForCards.getCurrentItem() + 1)
        } else {
            viewPagerForCards.setCurrentItem(0)
        }
    }

    open fun setWelcomeMessage(message: String) {
        homePageInterface.welcomeText1.text = message
    }

    // Reports true to the callback when no connected network is available
    private fun checkNetworkState(callback: (Boolean) -> Unit) {
        // Without a ConnectivityManager the callback never runs, so loadBackgroundImage sets no
        // background.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (manager != null) {
            val activeNetworkInfo: NetworkInfo? = manager.activeNetworkInfo
            callback(activeNetworkInfo == null || !activeNetworkInfo.isConnected)
        }
    }

    /**
     * Uses the default home background as fallback image and tracks whether the image got cached
     */
    private fun applyPicassoOptions(picasso: RequestCreator) {
        picasso.placeholder(DrawableIds.img_home_bg)
        picasso.error(DrawableIds.img_home_bg)
        // fetch downloads into Picasso's cache without a target; the callbacks change only the
        // in-memory flag, not the stored preference.
        picasso.fetch(object : Callback {
            override fun onSuccess() {
               setImageCached(true)
            }

            override fun onError(exception: Exception) {
                setImageCached(false)
            }
        })
    }


}
