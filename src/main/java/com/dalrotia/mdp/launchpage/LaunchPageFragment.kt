/*
 * Lets the user pick a country and a language from global lists, stores the pick, and loads the
 * matching resources before handing over. Each selector opens a dialog built by showChoices, and
 * its callback updates the pending code and the selector text. confirmSelection writes both values
 * to preferences and DeviceInfoHolder. It then continues at once or loads the new language and its
 * properties, and loadResources tries a dynamic resource set before the language's app data asset.
 */
package com.dalrotia.mdp.launchpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.bridge.DeviceInfoHolder
import app.bridge.language.LanguageLoader
import app.bridge.properties.PropertiesLoader
import app.config.remote.ResourceStore
import app.launch.AppLaunchParams
import app.prefs.PreferenceStore
import app.util.FeatureFlags
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils
import com.dalrotia.mdp.dynamicResources.DynamicResourceUpdater
import org.json.JSONArray
import org.json.JSONObject

/**
 * First-run page where the user picks the country and the language (global lists
 * "countryCodeList" and "langNameList"). Confirm stores both and hands over to the next screen.
 */
class LaunchPageFragment : Fragment() {

    /**
     * Set only through newInstance: the first runs once the view exists, the second once the
     * selection is stored and the loads it needs have finished.
     */
    private var onFragmentCreated: (() -> Unit)? = null
    private var onSelectionConfirmed: (() -> Unit)? = null
    private lateinit var launchPage: LaunchPage
    /**
     * Pending selection, starting from the configured defaults and replaced by each dialog pick;
     * nothing is stored until confirm.
     */
    private var countryCode = ResourceStore.getConfigValue("defaultCountryCode")
    private var language = ResourceStore.getConfigValue("defaultLanguage")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        launchPage = LaunchPage(requireContext())
        return launchPage
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFragmentCreated?.invoke()
        launchPage.fieldSelectorCountry.setOnClickListener {
            showChoices("countryCodeList", ResourceStore.getString("tx_merciapps_hint_country")) { code, name ->
                countryCode = code
                launchPage.fieldSelectorCountry.fieldSelectorText.text = name
            }
        }
        launchPage.fieldSelectorLanguage.setOnClickListener {
            showChoices("langNameList", ResourceStore.getString("tx_merciapps_lbl_select_language")) { code, name ->
                language = code
                launchPage.fieldSelectorLanguage.fieldSelectorText.text = name
            }
        }
        launchPage.confirmButton.setOnClickListener { confirmSelection() }
    }

    /** Lists the entries ({code, name}) of a global list; the one picked goes to [onChosen]. */
    private fun showChoices(listKey: String, title: String, onChosen: (String, String) -> Unit) {
        ResourceStore.getGlobalList(listKey) { list ->
            val entries = list.toString().trim().let {
                // The global list may arrive as a bare array or as an object wrapping it under
                // "array"; both become the same JSONArray.
                if (it.startsWith("[")) JSONArray(it) else JSONObject(it).getJSONArray("array")
            }
            // codes and names share indices, so the dialog's which index picks the code of the
            // tapped name.
            val codes = (0 until entries.length()).map { entries.getJSONObject(it).getString("code") }
            val names = (0 until entries.length()).map { entries.getJSONObject(it).getString("name") }
            // The dialog is posted to the UI thread; with no attached activity nothing is shown.
            activity?.runOnUiThread {
                AlertDialog.Builder(requireContext())
                    .setTitle(title)
                    .setItems(names.toTypedArray()) { _, which -> onChosen(codes[which], names[which]) }
                    .show()
            }
        }
    }

    private fun confirmSelection() {
        // Read before setLanguage overwrites it, so the comparison below sees the language that
        // was loaded.
        val loadedLanguage = DeviceInfoHolder.getLanguage()
        // commit writes synchronously, so the stored country, language and shown flag are in place
        // before the next screen starts.
        PreferenceStore.getPreferences().edit()
            .putString("COUNTRY_SITE", countryCode)
            .putString("LANGUAGE", language)
            .putBoolean("isSelectionScreenShown", true)
            .commit()
        DeviceInfoHolder.setCountryCode(countryCode)
        DeviceInfoHolder.setLanguage(language)
        // Another language shows at once: its resources replace the ones loaded before the next screen.
        if (language == loadedLanguage) onSelectionConfirmed?.invoke()
        else LanguageLoader.loadLanguage(requireContext(), language) { available ->
            if (available) PropertiesLoader.loadProperties(requireContext(), ::loadResources) else onSelectionConfirmed?.invoke()
        }
    }

    /**
     * As a language change loads them (AppLaunchCallback): the resource set the launch data names
     * when the language changed, else the language's own app data.
     */
    private fun loadResources(launchData: String) {
        // Any failure reading data.booking.applaunch yields null params, which leads to
        // loadAppData.
        val params = runCatching {
            JsonUtils.getGson().fromJson(JSONObject(launchData).getJSONObject("data").getJSONObject("booking")
                .getJSONObject("applaunch").toString(), AppLaunchParams::class.java)
        }.getOrNull()
        val resourceKey = params?.appLaunchInfo?.resourceKey
        // The set is used only when the langChanged flag is enabled and a resource key is present;
        // otherwise the language's own asset loads.
        if (FeatureFlags.isEnabled(params?.appLaunchInfo?.langChanged ?: "false") && !resourceKey.isNullOrEmpty()) {
            // Stored first because the updater reads the key from ResourceStore when it builds its
            // URL.
            ResourceStore.resourceKey = resourceKey
            // If the set cannot be put in place, the plain app data still loads before the confirm
            // callback runs.
            DynamicResourceUpdater.INSTANCE.updateResources(params, true) { updated ->
                if (updated) onSelectionConfirmed?.invoke() else loadAppData()
            }
        } else loadAppData()
    }

    private fun loadAppData() {
        // The asset for the current data source replaces ResourceStore's app data, and the confirm
        // callback waits for that load.
        ResourceStore.initAppData(JsonUtils.readAsset(requireContext(), DeviceInfoHolder.getDataSource())!!) {
            onSelectionConfirmed?.invoke()
        }
    }

    companion object {
        fun newInstance(onFragmentCreated: () -> Unit, onSelectionConfirmed: () -> Unit): LaunchPageFragment {
            val fragment = LaunchPageFragment()
            fragment.onFragmentCreated = onFragmentCreated
            fragment.onSelectionConfirmed = onSelectionConfirmed
            return fragment
        }
    }
}
