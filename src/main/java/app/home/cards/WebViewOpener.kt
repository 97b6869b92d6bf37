/*
 * Callback taking a URL, request parameters and a name: a non-null name is shown as a long toast;
 * otherwise, when parameters exist, a navigation event opens a web view from the home screen with
 * the URL and the parameters as JSON. The context is held weakly, so nothing happens once it is
 * gone.
 */
package app.home.cards

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.bus.EventBus
import app.ui.ToastFactory
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import java.lang.ref.WeakReference

internal class WebViewOpener(
    private val homePage: DhpCardsPage,
    private val contextRef: WeakReference<Context>
) : Function3<String?, Map<String, String>?, String?, Unit> {
    override fun invoke(url: String?, params: Map<String, String>?, webName: String?) {
        val context: Context = contextRef.get() ?: return
        if (webName != null) {
            ToastFactory.show(context, webName, Toast.LENGTH_LONG, true).show()
        } else {
            if (params != null) {
                val webViewBundle = bundleOf(
                    "WV_REQ_URL" to url,
                    "WV_TYPE" to "DX",
                    "WV_SOURCE" to "TRIP-DETAILS",
                    "WV_REQ_PARAMS" to JsonUtils.toJson(params)
                )
                EventBus.getInstance().b( NavigationEvent("HOME", "WEB_VIEW",
                    WeakReference(context as AppCompatActivity ),
                    webViewBundle ))
            }
        }
    }
}
