package app.home.cards

import android.content.Intent
import android.net.Uri
import app.config.remote.ResourceStore
import app.reduxAppStore.models.customCards.PartnerInfo
import app.shared.core.feature.model.card.CustomCard2
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.google.gson.reflect.TypeToken

/**
 * Gets the stored nearby partners (a JSON list), finds the one of the selected city (by code,
 * else by name) and opens its map link; without one it says none is available.
 */
internal class FetchPartnersCallback(
    private val page: DhpCardsPage,
    private val card: CustomCard2
) : (String) -> Unit {
    override fun invoke(stored: String) {
        val context = page.getFragment().context ?: return
        val partners: List<PartnerInfo> = if (stored.isEmpty()) emptyList() else
            JsonUtils.getGson().fromJson(stored, object : TypeToken<List<PartnerInfo>>() {}.type)
        val partner = page.matchCity("cityCode", partners) ?: page.matchCity("cityName", partners)
        val link = partner?.url
        if (link.isNullOrEmpty()) {
            es.dmoral.toasty.Toasty.info(context, ResourceStore.getLocalizedText("tx_merciapps_loyalty_nearby_partner_unavailable")).show()
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
