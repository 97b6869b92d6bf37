package com.dalrotia.mdp.webview.util

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.bus.EventBus
import app.config.remote.ResourceStore
import app.mobile.core.domain.event.navigation.NavigationEvent
import java.lang.ref.WeakReference

/**
 * Opens the web view on the page a setting names (langBasedForgotPwdUrl, langBasedRegisterUrl,
 * langBasedEditProfileUrl): the navigation goes through the store like every other WEB_VIEW one.
 */
object WebViewLauncher {
    /** The login links: brand is the page's request parameters, locale its title, market its type. */
    fun launch(context: Context?, urlKey: String, brand: String = "", locale: String = "", market: String = "") {
        open(context, "LOGIN_PAGE_FRAGMENT", urlKey, locale, brand, market, false)
    }

    fun launch(context: Context, urlKey: String, onClose: (() -> Unit)?, title: String, params: String, source: String, isCustomLink: Boolean) {
        open(context, source, urlKey, title, params, "", isCustomLink)
        onClose?.invoke()
    }

    private fun open(context: Context?, source: String, urlKey: String, title: String, params: String, type: String, isCustomLink: Boolean) {
        val activity = context as? AppCompatActivity ?: return
        val bundle = bundleOf("WV_REQ_URL" to ResourceStore.getValue(urlKey), "WV_TITLE" to title, "WV_REQ_PARAMS" to params,
            "WV_TYPE" to type, "WV_SOURCE" to source, "WV_IS_CUSTOM_LINK" to isCustomLink)
        EventBus.getInstance().b(NavigationEvent(source, "WEB_VIEW", WeakReference(activity), bundle))
    }
}
