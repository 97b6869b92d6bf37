/*
 * Connects the home page to the event bus and store: it registers itself on the bus, receives
 * HomeState updates in a(), and fans each update out to optional callbacks for welcome text, card
 * lists and location status. It also posts actions asking for the welcome text and the three
 * static cards, and navigation events for the profile and search pages. Callers set the listeners,
 * call registerListeners or subscribe before updates arrive, and call stop to leave the bus and
 * dispose the store subscription.
 */
package app.home.data

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.bridge.DeviceInfoHolder
import app.booking.state.HomeState
import app.config.remote.ResourceStore
import app.quavaro.ProfileDbWorker
import app.home.HomeFragment
import app.bus.EventBus
import app.images.ImageKeyResolver
import app.home.profile.HomePageProfileDbWorkerInterface
import app.shared.core.feature.model.view.DynamicView
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.store.actions.ProfileListMapper
import app.store.actions.StoreAction
import app.store.actions.WelcomeTextAction
import java.lang.ref.WeakReference
import org.json.JSONObject

class HomeDataSource(homePageFragment: Fragment, private val homePageProfileDbWorkerInterface:
HomePageProfileDbWorkerInterface = ProfileDbWorker()) : k.d.i_2<HomeState> {

    /**
     * Every listener field defaults to null and is called with ?.invoke, so an unset listener just
     * skips that part of an update.
     */
    var welcomeTextListener: ((welcomeString: String) -> Unit)? = null

    var onCardsChanged: (() -> Unit)? = null

    var onLocationEnabled: (() -> Unit)? = null

    var onLocationDisabled: (() -> Unit)? = null

    var cardListener: ((cardType: String, cards: Any) -> Unit)? = null

    var localizationListener: ((strings: Map<Int, String>) -> Unit)? = null

    private var disposable: io.reactivex.rxjava3.disposables.Disposable? = null

    private val fragmentRef = WeakReference(homePageFragment)

    fun registerListeners() {
        // subscribe to the home state of the store
        EventBus.getInstance().a(this, CloseClickListener.EVENT_KEY)
        // The Disposable is kept so stop can end this subscription; errorListener is read when an
        // error arrives, so one registered later still hears it.
        disposable = ImageKeyResolver.store.events.subscribe(DialogDismissListener(this), { errorListener?.invoke(it) })
    }

    fun unregisterListeners() {
        // unsubscribe from the store
        EventBus.getInstance().a(this)
    }


    /**
     * Sends the custom cards under CARD_TYPE_STATIC only when the list is non-empty, then the
     * welcome text.
     */
    private fun dispatchStaticCards(state: HomeState?) {
        state?.customCards?.let {
            if (it.isNotEmpty()) {
                cardListener?.invoke("CARD_TYPE_STATIC", it)
            }
        }
        state?.let { welcomeTextListener?.invoke(it.welcomeString) }
    }

    override fun a(state: HomeState?) {
        state?.let {
            welcomeTextListener?.invoke(it.welcomeString)
            // Fires for an empty customCards list but not for a null one.
            if (state.customCards?.isEmpty() == true) {
                onCardsChanged?.invoke()
            }
            // Dynamic cards are used only if the dynamicHomeCard config value is non-empty and the
            // state marks its dynamic list as updated; otherwise, or when that list is null or
            // empty, the static cards are sent.
            val dynamicViewLength = ResourceStore.getConfigValue("dynamicHomeCard").length
            if (dynamicViewLength > 0 && it.isDynamicViewListUpdated) {
                if (!it.dynamicViewList.isNullOrEmpty()) {
                    onCardsChanged?.invoke()
                    (it.dynamicViewList!! as ArrayList<DynamicView>).let { views ->
                        if (views.size > 1) {
                            // Sorts the state's own list in place, which must be an ArrayList for
                            // the cast above; a one-item list is left as it is.
                            views.sortWith(
                                DynamicViewComparator()
                            )
                        }
                    }
                    cardListener?.invoke("CARD_TYPE_DYNAMIC", it.dynamicViewList as List<DynamicView>)
                } else {
                    dispatchStaticCards(state)
                }
            } else {
                dispatchStaticCards(state)
            }
            // A null locationEnabled fires neither location callback.
            it.locationEnabled?.let {
                if (it) {
                    onLocationEnabled?.invoke()
                } else {
                    onLocationDisabled?.invoke()
                }
            }
        }
    }

    private var errorListener: ((Throwable) -> Unit)? = null

    // The presenters' names for the members above.
    fun subscribe() = registerListeners()

    fun unsubscribe() = unregisterListeners()

    /** Asks for the data the page shows: the welcome text and the static cards. */
    fun register() {
        requestWelcomeText()
        loadStaticCards()
    }

    /**
     * If registerListeners never ran, disposable is null and only the bus call takes effect.
     */
    fun stop() {
        unregisterListeners()
        disposable?.dispose()
    }

    fun register(listener: (type: String, data: Any?) -> Unit) {
        cardListener = listener
    }

    @JvmName("registerErrorListener")
    fun register(listener: (Throwable) -> Unit) {
        errorListener = listener
    }

    @JvmName("registerWelcomeTextListener")
    fun register(listener: (String) -> Unit) {
        welcomeTextListener = listener
    }

    fun unregister(listener: (String) -> Unit) {
        // Lambdas compare by identity here, so only the very object that was registered clears the
        // field.
        if (welcomeTextListener == listener) welcomeTextListener = null
    }

    /** The listener hears false (not offline) when location is switched on, to check it again. */
    fun subscribeTo(listener: (Boolean) -> Unit) {
        // Replaces any earlier onLocationEnabled callback; onLocationDisabled is left untouched.
        onLocationEnabled = { listener(false) }
    }

    fun requestWelcomeText() {
        // With consent the welcome text is fetched from the profile under PROFILE_KEY; without it
        // a generic localized text is posted as a WelcomeTextAction.
        if (DeviceInfoHolder.isConsent()) {
            homePageProfileDbWorkerInterface.fetch(PROFILE_KEY)
        } else {
            EventBus.getInstance().b(
                WelcomeTextAction(
                    welcomeText = ResourceStore.getLocalizedString("tx_merciapps_welcome_text_1")
                )
            )
        }
    }

    fun onProfileClick(activity: AppCompatActivity) {
        EventBus.getInstance().b(
            NavigationEvent(
                "HOME",
                "PROFILE_CLICK",
                WeakReference<AppCompatActivity>(activity)
            )
        )
    }

    fun openSearchPage(activity: AppCompatActivity, bundle: Bundle) {
        EventBus.getInstance().b(
            NavigationEvent(
                HomeFragment::class.java.simpleName,
                "SEARCH_PAGE",
                WeakReference<AppCompatActivity>(activity),
                bundle
            )
        )
    }

    fun sendAction(key: String, actionEvent: JSONObject) {
        EventBus.getInstance().b(StoreAction(key, actionEvent))
    }

    fun loadStaticCards() {
        // Posts four parallel lists of titles, descriptions, button labels and configured actions,
        // where index i in each belongs to static card i+1.
        EventBus.getInstance().b(
            ProfileListMapper(
                listOf(
                    ResourceStore.getLocalizedString("tx_merciapps_card_title_1"),
                    ResourceStore.getLocalizedString("tx_merciapps_card_title_2"),
                    ResourceStore.getLocalizedString("tx_merciapps_card_title_3")
                ), listOf(
                    ResourceStore.getLocalizedString("tx_merciapps_card_description_1"),
                    ResourceStore.getLocalizedString("tx_merciapps_card_description_2"),
                    ResourceStore.getLocalizedString("tx_merciapps_card_description_3")
                ), listOf(
                    ResourceStore.getLocalizedString("tx_merciapps_card_button_1"),
                    ResourceStore.getLocalizedString("tx_merciapps_card_button_2"),
                    ResourceStore.getLocalizedString("tx_merciapps_card_button_3")
                ),
                listOf(
                    ResourceStore.getConfigValue("staticCardAction1"),
                    ResourceStore.getConfigValue("staticCardAction2"),
                    ResourceStore.getConfigValue("staticCardAction3")
                )
            )
        )
    }
}
