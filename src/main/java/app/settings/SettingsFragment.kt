/*
 * Builds a settings screen with language and country pickers, notification and reminder switches,
 * calendar sync, an optional cookie-preferences row, app and OS versions, and a developer section
 * that appears only in debuggable builds. Once the view exists, the language list is fetched, then
 * the country list, and only then is the screen filled and its listeners bound. Picks from the
 * autocomplete dialog come back through onActivityResult under request codes 111 and 112.
 * Permission answers come back through onRequestPermissionsResult under codes 3 and 4. Choices are
 * kept in shared preferences, which other screens read, and the country change is also announced
 * on the event bus.
 */
package app.settings

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import app.util.AndroidUtils
import org.jetbrains.anko.AlertBuilder
import org.json.JSONObject
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import app.bridge.DeviceInfoHolder
import app.bridge.events.model.MarketingOptInEvent
import app.bridge.events.model.MarketingOptOutEvent
import app.mobile.core.domain.event.navigation.NavigationEvent
import app.search.callbacks.FragmentCallbacks
import app.request2.PermissionHelper
import app.bridge.properties.PropertiesLoader
import app.config.remote.ResourceStore
import app.request.RequestConfig
import app.prefs.PreferenceStore
import app.style.applyBackground
import app.style.applyTextStyle
import app.core.util.UIUtils
import app.util.adjustArrowDirection
import app.util.asBoolean
import app.util.findDrawable
import app.util.formatArgs
import app.util.isRtl
import app.util.loadDrawable
import app.util.showMessage
import app.util.toPx
import app.bus.EventBus
import app.navigation.SafeNavigation
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.language.LanguageManager
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.toJSON
import com.dalrotia.mdp.uikit.autocomplete.AirportDialogFragment
import com.dalrotia.mdp.uikit.formheader.FormHeaderView
import com.dalrotia.mdp.uikit.pageheader.PageHeader
import logging.core.Logger
import org.jetbrains.anko.alert
import java.lang.ref.WeakReference
import java.util.Locale

class SettingsFragment : Fragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
  /**
   * Set only through create; it is told "SETTINGS_FRAGMENT" when the fragment is created and again
   * when its view is ready. When it is null, both calls are skipped.
   */
  private var settingsNavigator: FragmentCallbacks? = null
  /**
   * Raw JSON from ResourceStore's "countryCodeList". It stays empty until LangNameListener runs,
   * and it is passed to the country picker as is.
   */
  private var countryList: String = ""
  /**
   * Raw JSON from "langNameList", passed to the language picker; it stays empty until
   * LangNameListener runs.
   */
  private var languageList: String = ""
  /**
   * Display name of the device language, found by nameOf. It is shown in the language row and
   * saved as APP_LANGUAGE, and LanguageCallback puts it back on the label.
   */
  private var language: String = ""
  private var country: String = ""
  /**
   * The code that picks the flag drawable and the name stored in country. It comes from
   * COUNTRY_SITE, then the device country, then the defaultCountryCode parameter.
   */
  private var countryCode: String = ""
  /**
   * Starts true and is refreshed from the system on every onResume. A granted request with code 4
   * also sets it to true; the marketing and reminders switches read it.
   */
  private var notificationsEnabled: Boolean = true
  lateinit var pageHeader: PageHeader
  /**
   * Read from the "DISPLAY_BACK" argument. It stays false when there are no arguments or the key
   * is missing, and then the header shows no back icon.
   */
  private var displayBack: Boolean = false
  /**
   * Assigned in onCreateView only when a context exists; every later helper reads it, so using it
   * before then throws UninitializedPropertyAccessException.
   */
  lateinit var safeContext: Context
  /**
   * Kept so onStop can dismiss the notification-access dialog.
   */
  private var notificationDialog: AlertDialog? = null
  /**
   * Kept so onDestroyView can dismiss the calendar dialog and drop the reference.
   */
  private var calendarPermissionDialog: AlertDialog? = null
  private var onResultListener: ((String) -> Unit)? = null
  /**
   * Cast from the host activity, so a host that is not an AppCompatActivity throws
   * ClassCastException here. Language changes and a restart both need it.
   */
  lateinit var safeActivity: AppCompatActivity

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Runs before any view exists, so the navigator must not touch this fragment's views at this
    // point.
    settingsNavigator?.onFragmentCreated("SETTINGS_FRAGMENT")
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    arguments?.apply {
      // getBoolean returns false for a missing key, so the back icon appears only when the caller
      // asks for it.
      displayBack = this.getBoolean("DISPLAY_BACK")
    }
    context?.let { safeContext = it }
    activity?.let { safeActivity = it as AppCompatActivity }

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(
        LayoutIds.fragment_mdp_settings, container, false
    )
  }

  override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    pageHeader = requireView().findViewById<PageHeader>(
        ResourceIds.settingsPageHeader
    )
    // When resources need reloading, the activity restarts, and neither the fetch nor the
    // navigator callback runs, so this instance is never filled.
    if (ResourceStore.needsReload()) {
      SafeNavigation.restart(safeActivity)
    } else {
      // The result arrives later through LangNameListener, which makes a second fetch and only
      // then calls setupHeader; until then, all labels keep their layout defaults.
      ResourceStore.fetch(
          "langNameList", LangNameListener(this)
      )
      settingsNavigator?.onFragmentViewCreated("SETTINGS_FRAGMENT")
    }
  }

  override fun onResume() {
    super.onResume()
    // Read again on every resume, so a change made in the system settings, for example after the
    // dialog's settings button, shows when the user returns.
    notificationsEnabled = NotificationManagerCompat.from(safeContext).areNotificationsEnabled()
    // This can run before setupHeader has bound the switch listeners, and then setting isChecked
    // here calls back into nothing.
    updateNotificationToggles()
  }

  override fun onStart() {
    super.onStart()
    // Syncs the calendar switch with the permission on each start, because the permission can be
    // revoked outside the app while the screen is stopped.
    checkCalendarAccess()
  }

  override fun onStop() {
    super.onStop()
    notificationDialog?.dismiss()
  }

  override fun onDestroyView() {
    // Dismissed before super, because the dialog's buttons look up views of this fragment.
    calendarPermissionDialog?.dismiss()
    calendarPermissionDialog = null
    super.onDestroyView()
  }

  private fun showNotificationDialog(
      message: String,
      notificationType: String
  ) {
    // Anko builds and shows the dialog, and NotificationDialogListener sets its message and
    // buttons. The AlertDialog it returns is kept so onStop can close it.
    notificationDialog = safeContext.alert(
        ResourceStore.getLabel("tx_merciapps_notification_access_title"),
        ResourceStore.getLabel("tx_merciapps_notification_access_description"),
        NotificationDialogListener(
            this, message, notificationType
        )
    ).show() as AlertDialog
  }

  private fun showPermissionDeniedMessage(notificationType: String) {
    // Only "marketing" and "reminders" show a dialog; any other type does nothing.
    when (notificationType) {
      "marketing"      -> {
        showNotificationDialog(
            ResourceStore.getLabel("tx_merciapps_notification_access_denied"),
            notificationType
        )
      }
      "reminders" -> {
        showNotificationDialog(
            ResourceStore.getLabel("tx_merciapps_localnotification_access_denied"),
            notificationType
        )
      }
    }
  }

  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<String>,
      grantResults: IntArray
  ) {
    // Request codes 3 (calendar) and 4 (notifications) are handled; results for any other code are ignored.
    when (requestCode) {
      // Allowed, pushes show; refused, the notification-access dialog offers the system settings.
      4 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) notificationsEnabled = true
           else showPermissionDeniedMessage("marketing")
      // Calendar answer. Only grantResults[0], the READ_CALENDAR answer, decides, and an empty
      // array from a cancelled request counts as a refusal.
      3 -> when {
        grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
          // This is the only place the saved calendar flag becomes true after a dialog-driven
          // request; setCalendarSyncEnabled skips saving until this answer arrives.
          PreferenceStore.getPreferences()
              .edit()
              .putBoolean("allow_access_calendar", true)
              .apply()

          Logger.debug("Permission Granted")
        }

        else                             -> {
          PreferenceStore.getPreferences()
              .edit()
              .putBoolean("allow_access_calendar", false)
              .apply()
          val calendarToggle =
            requireView().findViewById<Switch>(
                ResourceIds.calendarToggleSwitch
            )
          // Unchecking fires onCheckedChanged, which calls setCalendarSyncEnabled(false) and saves
          // false a second time.
          calendarToggle.isChecked = false

          view?.showMessage(
              safeContext,
              ResourceStore.getLabel(
                  "tx_merciapps_calendar_access_denied"
              ),
              ResourceStore.getLabel("tx_merciapps_settings")
          )
          Logger.error("Permission Not Granted")
        }
      }
    }
  }

  override fun onCheckedChanged(
      buttonView: CompoundButton,
      isChecked: Boolean
  ) {
    // The switches are looked up on every change, and buttonView is matched against them by
    // identity in the when below.
    val promotionalToggle =
      requireView().findViewById<Switch>(
          ResourceIds.notificationToggleSwitch
      )

    val localNotificationToggle =
      requireView().findViewById<Switch>(
      ResourceIds.remindersToggleSwitch
  )
    val calendarToggle =
      requireView().findViewById<Switch>(
          ResourceIds.calendarToggleSwitch
      )
    when (buttonView) {
      (promotionalToggle)       -> {
        // The preference and the opt-in or opt-out event are written first, before any permission
        // check, so a later refusal has to turn the switch off again.
        setMarketingPromotion(isChecked)
        if (isChecked && !notificationsEnabled) {
          // From Android 13 the app asks for notifications itself; the answer comes back as request code 4.
          if (Build.VERSION.SDK_INT >= 33) requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 4)
          else showPermissionDeniedMessage("marketing")
        }
      }
      localNotificationToggle -> {
        // When notifications are blocked, true is saved at once, and the dialog's cancel button
        // unchecks the switch; that re-enters here and saves false.
        setRemindersEnabled(isChecked)
        if (isChecked && !notificationsEnabled) {
          showPermissionDeniedMessage("reminders")
        } else {
          setRemindersEnabled(isChecked)
        }
      }
      calendarToggle -> {
        // Turning on without the permission opens a dialog; turning off saves false at once.
        setCalendarSyncEnabled(isChecked)
      }
    }
  }

  override fun onClick(view: View) {
    // The clicked view is compared with each container by identity. The language row opens the
    // picker under 112 and the country row under 111, the codes onActivityResult switches on. Any
    // other view is ignored.
    when (view) {
      (
          requireView().findViewById<ConstraintLayout>(
              ResourceIds.languageSelectorContainer
          )
          ) -> return showAutocompleteDialog(
          languageList.toJSON().toString(),
          "SETTINGS_LANG_SELECTION",
          ResourceStore.getLabel(
              "tx_merciapps_lbl_select_language"
          ),
          ResourceStore.getLabel(
              "tx_merciapps_type_language_name"
          ),
          ResourceStore.getLabel(
              "tx_merciapps_autocomplete_empty_title"
          ),
          ResourceStore.getLabel(
              "tx_merciapps_autocomplete_empty_lang_desc"
          ),
          112
      )

      (
          requireView().findViewById<ConstraintLayout>(
              ResourceIds.countrySelectorContainer
          )
          ) -> return showAutocompleteDialog(
          countryList.toJSON().toString(),
          "COUNTRY_LANG_SELECTION",
          ResourceStore.getLabel("tx_merciapps_hint_country"),
          ResourceStore.getLabel("tx_merciapps_type_country_name"),
          ResourceStore.getLabel(
              "tx_merciapps_autocomplete_empty_title"
          ),
          ResourceStore.getLabel(
              "tx_merciapps_autocomplete_empty_country_desc"
          ),
          111
      )
    }
  }

  private fun showAutocompleteDialog(
      airportList: String,
      methodName: String,
      title: String,
      editHint: String,
      emptyTitle: String,
      emptyDescription: String,
      requestCode: Int
  ) {
    // The four trailing false flags and the null second argument are passed to the dialog as they
    // are. methodName serves as both the dialog's name argument and its fragment tag.
    AirportDialogFragment.create(
        airportList, null, methodName, title,
        editHint, emptyTitle, emptyDescription,
        false, false, false, false
    )
      .apply {
        // With the target fragment set, the dialog's result reaches this fragment's
        // onActivityResult under the given request code.
        setTargetFragment(
            this@SettingsFragment, requestCode
        )
      }
      .show(
          requireFragmentManager(),
          methodName
      )
  }

  override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?
  ) {
    // Cancelled or failed picks are ignored, and super runs in either case.
    if (resultCode == Activity.RESULT_OK) {
      // Apply the "code#name" selection returned by the autocomplete dialog.
      var value: List<String>? = null

      when (requestCode) {
        111  -> {
          // The pick arrives in the "airport" extra as "code#name"; for example, "FR#France"
          // splits into code "FR" and name "France". A missing extra leaves value null and nothing
          // happens.
          value = data?.extras?.get("airport")
            ?.toString()
            ?.split("#")

          if (value != null) {
            val countryCode = value[0]
            val country = value[1]
            updateCountry(country, countryCode)
          }
        }
        112 -> {
          value = data?.extras?.get("airport")
            ?.toString()
            ?.split("#")

          if (value != null) {
            val language = value[0]
            val languageName = value[1]

            // Picking the language already in use only logs, so there is no relaunch or preference
            // write.
            if (language ==
                DeviceInfoHolder.getLanguage()
            ) {
              Logger.debug("Language not changed")
            } else {
              updateLanguage(languageName, language)
            }
          }
        }
      }
    }

    super.onActivityResult(
        requestCode, resultCode, data
    )
  }

  /**
   * Called only from LangNameListener, once both lists are loaded. The back icon is set up only
   * when DISPLAY_BACK was given.
   */
  private fun setupHeader() {
    if (displayBack) {
      pageHeader.pageHeaderIcon.apply {
        visibility = View.VISIBLE
        setImageDrawable(
            loadDrawable(
                safeContext,
                DrawableIds.img_page_back
            )
        )
        setOnClickListener(BackClickListener(this@SettingsFragment))
      }
    }

    // Listeners are bound last, so the isChecked values set by these setup steps don't reach
    // onCheckedChanged and post no events.
    setupCalendarSection()
    populateSettingsLabels()
    bindClickListeners()
  }

  /**
   * SetTextI18n is suppressed for the fixed English texts in the developer section.
   */
  @SuppressLint("SetTextI18n")
  private fun populateSettingsLabels() {
    // Flag for the resolved countryCode; loadCountryFlag falls back to the question image when no
    // flag exists.
    requireView().findViewById<ImageView>(
        ResourceIds.countryFlag
    )
      .setImageDrawable(loadCountryFlag(countryCode))

    requireView().findViewById<ImageView>(
        ResourceIds.languageFlag
    )
      .setImageDrawable(
          loadDrawable(
              safeContext,
              DrawableIds.img_language
          )
      )

    requireView().findViewById<LinearLayout>(
        ResourceIds.mainLayout
    )
      .applyBackground("pageBg")

    pageHeader.pageHeaderText.apply {
      text = ResourceStore.getLabel("tx_merciapps_settings")
      applyTextStyle("headerText", context)
    }

    requireView().findViewById<FormHeaderView>(
        ResourceIds.globalSettingsHeader
    ).apply {
      applyBackground(
          "settingsSectionTitleBg"
      )
      title
        .apply {
          text = ResourceStore.getLabel(
              "tx_merciapps_cap_global_settings"
          )
          applyTextStyle(
              "settingsSectionTitleText", context
          )
        }
      icon.setImageDrawable(
          loadDrawable(
              context,
              DrawableIds.img_settings_global
          )
      )
    }

    requireView().findViewById<FormHeaderView>(
        ResourceIds.appSettingsHeader
    ).apply {
      applyBackground(
          "settingsSectionTitleBg"
      )
      title
        .apply {
          text = ResourceStore.getLabel(
              "tx_merciapps_cap_app_settings"
          )
          applyTextStyle(
              "settingsSectionTitleText", context
          )
        }
      icon.setImageDrawable(
          loadDrawable(
              context,
              DrawableIds.img_settings_app
          )
      )
    }

    requireView()
      .findViewById<TextView>(ResourceIds.languageLabel)
      .apply {
        text = ResourceStore.getLabel("tx_merciapps_language")
        applyTextStyle(
            "settingsListHeading1", context
        )
      }

    requireView()
      .findViewById<TextView>(ResourceIds.languageValue)
      .apply {
        text = language
        contentDescription = "language"
        applyTextStyle(
            "settingsListContent1", context
        )
      }
    // Saves the language display name, not its code, each time the screen is filled.
    PreferenceStore.getPreferences()
        .edit()
        .putString("APP_LANGUAGE", language)
        .apply()

    requireView()
      .findViewById<TextView>(ResourceIds.countryLabel)
      .apply {
        text = ResourceStore.getLabel("tx_merciapps_country")
        applyTextStyle(
            "settingsListHeading1", context
        )
      }

    requireView()
      .findViewById<TextView>(ResourceIds.countryValue)
      .apply {
        text = country
        contentDescription = "country"
        applyTextStyle(
            "settingsListContent1", context
        )
      }
    // Saves the country display name; the country code is stored separately under COUNTRY_SITE,
    // and only by updateCountry.
    PreferenceStore.getPreferences()
        .edit()
        .putString("APP_COUNTRY", country)
        .apply()

    requireView().findViewById<FormHeaderView>(
        ResourceIds.generalSettingsHeader
    ).apply {
      applyBackground(
          "settingsSectionTitleBg"
      )
      title
        .apply {
          text = ResourceStore.getLabel(
              "tx_merciapps_cap_general_settings"
          )
          applyTextStyle(
              "settingsSectionTitleText", context
          )
        }
      icon.setImageDrawable(
          loadDrawable(
              context,
              DrawableIds.img_settings_general
          )
      )
    }

    requireView()
      .findViewById<TextView>(
          ResourceIds.applicationVersionLabel
      )
      .apply {
        text = ResourceStore.getLabel(
            "tx_merci_text_application_version"
        )
        applyTextStyle(
            "settingsListHeading1", context
        )
      }

    requireView()
      .findViewById<TextView>(
          ResourceIds.applicationVersionValue
      )
      .apply {
        text = RequestConfig.version
        applyTextStyle(
            "settingsListContent1", context
        )
      }

    requireView()
      .findViewById<TextView>(
          ResourceIds.osVersionLabel
      )
      .apply {
        text = ResourceStore.getLabel("tx_merci_text_os_version")
        applyTextStyle(
            "settingsListHeading1", context
        )
      }

    requireView()
      .findViewById<TextView>(
          ResourceIds.osVersionValue
      )
      .apply {
        text = Build.VERSION.RELEASE
        applyTextStyle(
            "settingsListContent1", context
        )
      }

    requireView().findViewById<FormHeaderView>(
        ResourceIds.notificationSettingsHeader
    ).apply {
      applyBackground(
          "settingsSectionTitleBg"
      )
      title
        .apply {
          text = ResourceStore.getLabel(
              "tx_merciapps_cap_notification_settings"
          )
          applyTextStyle(
              "settingsSectionTitleText", context
          )
        }
      icon.setImageDrawable(
          loadDrawable(
              context,
              DrawableIds.img_settings_notifications
          )
      )
    }

    requireView()
      .findViewById<TextView>(
          ResourceIds.notificationToggleLabel
      )
      .apply {
        text = ResourceStore.getLabel(
            "tx_merciapps_marketingpromotions"
        )
        applyTextStyle(
            "settingsListHeading2", context
        )
      }

    requireView()
      .findViewById<Switch>(
          ResourceIds.notificationToggleSwitch
      )
      .apply {
        text = ResourceStore.getLabel(
            "tx_merciapps_notified_fares_destinations"
        )
        contentDescription = "marketingpromotions"
        applyTextStyle(
            "settingsListContent2", context
        )
      }

    requireView()
      .findViewById<TextView>(
          ResourceIds.remindersToggleLabel
      )
      .apply {
        text = ResourceStore.getLabel("tx_merciapps_reminders")
        applyTextStyle(
            "settingsListHeading2", context
        )
      }

    requireView()
      .findViewById<Switch>(
          ResourceIds.remindersToggleSwitch
      )
      .apply {
        text = ResourceStore.getLabel(
            "tx_merciapps_reminders_desc"
        )
        contentDescription = "reminders"
        applyTextStyle(
            "settingsListContent2", context
        )
      }

    // Parsed with toBoolean, unlike the asBoolean used for the other settings. When it is false,
    // the cookie header and row keep the visibility the layout gives them.
    val cookieVisible = ResourceStore.getSetting(
        "enableCookieConsent"
    ).toBoolean()

    if (cookieVisible) {
      requireView().findViewById<FormHeaderView>(
          ResourceIds.cookieSettingsHeader
      ).visibility = View.VISIBLE

      requireView().findViewById<LinearLayout>(
          ResourceIds.cookieContainer
      ).visibility = View.VISIBLE

      requireView().findViewById<FormHeaderView>(
          ResourceIds.cookieSettingsHeader
      ).apply {
        applyBackground(
            "settingsSectionTitleBg"
        )
        title
          .apply {
            text = ResourceStore.getLabel(
                "tx_merciapps_cookie_settings"
            )
            applyTextStyle(
                "settingsSectionTitleText", context
            )
          }
        icon.setImageDrawable(
            loadDrawable(
                context,
                DrawableIds.img_settings_cookie
            )
        )
      }

      requireView().findViewById<TextView>(
          ResourceIds.cookieValue
      ).apply {
        text = ResourceStore.getLabel(
            "tx_merciapps_cookie_pref_page_header"
        )
        contentDescription = "cookie_settings"
        applyTextStyle(
            "settingsListHeading2", context
        )
      }
      // The row opens the cookie preferences screen through openCookiePreferences.
      requireView().findViewById<LinearLayout>(
          ResourceIds.cookieContainer
      )
        .setOnClickListener(
            CookieClickListener(this)
        )
    }

    requireView()
      .findViewById<TextView>(
          ResourceIds.calendarToggleLabel
      )
      .apply {
        text = ResourceStore.getLabel("tx_merciapps_calendar")
        applyTextStyle(
            "settingsListHeading2", context
        )
      }

    requireView()
      .findViewById<Switch>(
          ResourceIds.calendarToggleSwitch
      )
      .apply {
        text = ResourceStore.getLabel(
            "tx_merciapps_enable_disable"
        )
        contentDescription = "calendar"
        applyTextStyle(
            "settingsListContent2", context
        )
      }

    requireView().findViewById<ImageView>(
        ResourceIds.languageArrow
    )
      .apply {
        // The arrow is turned for the layout direction, and in right-to-left layouts it gets 20,
        // converted by toPx, as start padding. A null from isRtl leaves the padding unchanged.
        adjustArrowDirection(
            safeContext
        )
        safeContext.isRtl()
          ?.also {
            if (it) {
              setPaddingRelative(
                  20.toPx().toInt(), 0, 0, 0
              )
            }
          }
      }

    requireView().findViewById<ImageView>(
        ResourceIds.countryArrow
    )
      .apply {
        adjustArrowDirection(
            safeContext
        )
        safeContext.isRtl()
          ?.also {
            if (it) {
              setPaddingRelative(
                  20.toPx().toInt(), 0, 0, 0
              )
            }
          }
      }
    // Build and dependency details are only shown in debuggable builds.
    try {
      // The infix "and" binds tighter than "!=", so this tests whether the FLAG_DEBUGGABLE bit is
      // set in the app's flags.
      val isDebuggable =
        (
            0 != safeContext.packageManager
              .getApplicationInfo(
                  safeContext.packageName, 0
              ).flags and
                ApplicationInfo.FLAG_DEBUGGABLE
        )

      if (isDebuggable) {
        requireView()
          .findViewById<LinearLayout>(
              ResourceIds.buildVersionLayout
          )
          .apply { visibility = View.VISIBLE }

        requireView()
          .findViewById<TextView>(
              ResourceIds.buildVersionLabel
          )
          .apply {
            text = ResourceStore.getLabel(
                "tx_merciapps_dev_build_version"
            )
            applyTextStyle(
                "settingsListHeading1", context
            )
          }

        requireView()
          .findViewById<TextView>(
              ResourceIds.buildVersionValue
          )
          .apply {
            // Read from the app's bundled properties under "MDP_APP_CUSTOM.VERSION".
            text =
                PropertiesLoader.getProperty(
                    safeContext, "MDP_APP_CUSTOM.VERSION"
                )
            applyTextStyle(
                "settingsListContent1", context
            )
          }

        requireView()
          .findViewById<FormHeaderView>(
              ResourceIds.developerListingHeader
          )
          .apply {
            applyBackground(
                "settingsSectionTitleBg"
            )
            visibility = View.VISIBLE
            title.apply {
              text = "Developer Settings"
              applyTextStyle(
                  "settingsSectionTitleText", context
              )
            }
            icon.setImageDrawable(
                loadDrawable(
                    context,
                    DrawableIds.img_settings_general
                )
            )
          }

        requireView()
          .findViewById<LinearLayout>(
              ResourceIds.developerVersions
          )
          .apply { visibility = View.VISIBLE }

        requireView()
          .findViewById<Button>(
              ResourceIds.developerVersionListing
          )
          .apply {
            text = "Show Dependencies"
            contentDescription = "Show Dependencies"
          }

        // The button opens a dialog with the package name, version and OS level; see
        // DependenciesClickListener.
        requireView()
          .findViewById<Button>(
              ResourceIds.developerVersionListing
          )
          .setOnClickListener(
              DependenciesClickListener(this)
          )
      } else {
        Logger.debug(
            "App is not running in Debug Mode"
        )
      }
    } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
      // Thrown only if the app's own package can't be looked up; the developer section then stays
      // hidden, and only a log line is written.
      Logger.error(
          nameNotFoundException.localizedMessage
      )
    }
  }

  /**
   * Every click and checked-change event on this screen comes back to this fragment's onClick and
   * onCheckedChanged.
   */
  private fun bindClickListeners() {
    requireView().findViewById<ConstraintLayout>(
        ResourceIds.languageSelectorContainer
    )
      .apply { setOnClickListener(this@SettingsFragment) }

    requireView().findViewById<ConstraintLayout>(
        ResourceIds.countrySelectorContainer
    )
      .apply { setOnClickListener(this@SettingsFragment) }

    requireView().findViewById<Switch>(
        ResourceIds.notificationToggleSwitch
    )
      .setOnCheckedChangeListener(this)

    requireView().findViewById<Switch>(
        ResourceIds.remindersToggleSwitch
    )
      .setOnCheckedChangeListener(this)

    requireView().findViewById<Switch>(
        ResourceIds.calendarToggleSwitch
    )
      .setOnCheckedChangeListener(this)
  }

  private fun setupCalendarSection() {
    // With calendar sync turned off in the remote settings, both the calendar row and the app
    // settings header are hidden, since the calendar is the only row this code puts under that
    // header.
    if (!(ResourceStore.getSetting("enableCalendarSync")
          .asBoolean())
    ) {
      requireView().findViewById<LinearLayout>(
          ResourceIds.calendarToggleLayout
      )
        .apply { visibility = View.GONE }

      requireView().findViewById<FormHeaderView>(
          ResourceIds.appSettingsHeader
      )
        .apply { visibility = View.GONE }
    } else {
      requireView().findViewById<LinearLayout>(
          ResourceIds.calendarToggleLayout
      )
        .apply { visibility = View.VISIBLE }

      requireView().findViewById<FormHeaderView>(
          ResourceIds.appSettingsHeader
      )
        .apply { visibility = View.VISIBLE }

      requireView().findViewById<Switch>(
          ResourceIds.calendarToggleSwitch
      )
        .apply {
          // Checked only when the permission is granted and the saved flag is true, so a saved
          // true without the permission still shows as off.
          isChecked =
            PermissionHelper.instance
              .hasCalendarPermission(safeContext) &&
                PreferenceStore.getPreferences()
                    .getBoolean(
                        "allow_access_calendar", false
                    )
        }
    }
  }

  /**
   * Runs on every resume. For each enabled kind, the switch follows its saved preference (default
   * true) while notifications are allowed; while they are blocked, the switch is forced off and
   * the preference is saved as false.
   */
  private fun updateNotificationToggles() {
    val enablePromotionalNotifications =
      ResourceStore.getSetting("enablePromotionalNotifications")
        .asBoolean()

    if (enablePromotionalNotifications) {
      when {
        notificationsEnabled -> {
          requireView().findViewById<Switch>(
              ResourceIds.notificationToggleSwitch
          )
            .apply {
              isChecked = PreferenceStore.getPreferences()
                  .getBoolean(
                      "pref_marketing_promotion", true
                  )
            }
        }
        else                 -> {
          // Even when the preference is already false, this posts MarketingOptOutEvent on every
          // resume while notifications stay blocked.
          setMarketingPromotion(false)
        }
      }
    } else {
      requireView().findViewById<LinearLayout>(
          ResourceIds.notificationToggleLayout
      )
        .apply { visibility = View.GONE }
    }

    val enableLocalNotification =
      ResourceStore.getSetting("notifyCheckin")
        .asBoolean()

    if (enableLocalNotification) {
      when {
        notificationsEnabled -> {
          requireView().findViewById<Switch>(
              ResourceIds.remindersToggleSwitch
          )
            .apply {
              isChecked = PreferenceStore.getPreferences()
                  .getBoolean(
                      "pref_local_notification", true
                  )
            }
        }
        else                 -> {
          setRemindersEnabled(false)
        }
      }
    } else {
      requireView().findViewById<LinearLayout>(
          ResourceIds.remindersToggleLayout
      )
        .apply { visibility = View.GONE }
    }

    when {
      ((
          requireView()
            .findViewById<LinearLayout>(
                ResourceIds.notificationToggleLayout
            )
            .visibility == View.GONE
      ) && (
          requireView()
            .findViewById<LinearLayout>(
                ResourceIds.remindersToggleLayout
            )
            .visibility == View.GONE
      )
        ) -> {
        // The notification header is hidden only when both rows are gone; with either row shown,
        // its visibility is left unchanged.
        requireView().findViewById<FormHeaderView>(
            ResourceIds.notificationSettingsHeader
        ).apply {
          visibility = View.GONE
        }
      }
    }
  }

  /**
   * Posts opt-in or opt-out on every call, even when the value hasn't changed, then mirrors the
   * value into the switch and the preference.
   */
  private fun setMarketingPromotion(isEnabled: Boolean) {
    if (isEnabled) {
      EventBus.getInstance().post(MarketingOptInEvent())
    } else {
      EventBus.getInstance().post(MarketingOptOutEvent())
    }
    requireView().findViewById<Switch>(
        ResourceIds.notificationToggleSwitch
    )
      .apply {
        // Once the listeners are bound, a real change here re-enters onCheckedChanged, which calls
        // this method again with the same value; setting an unchanged state fires no callback, so
        // the loop stops there.
        isChecked = isEnabled
      }

    PreferenceStore.getPreferences()
        .edit()
        .putBoolean(
            "pref_marketing_promotion", isEnabled
        )
        .apply()
  }

  private fun setRemindersEnabled(isEnabled: Boolean) {
    requireView().findViewById<Switch>(
        ResourceIds.remindersToggleSwitch
    )
      .apply {
        // Like setMarketingPromotion, this can re-enter onCheckedChanged once, and that call ends
        // because the state is already set.
        isChecked = isEnabled
      }

    PreferenceStore.getPreferences()
        .edit()
        .putBoolean(
            "pref_local_notification", isEnabled
        )
        .apply()
  }

  private fun updateLanguage(languageName: String, language: String) {
    // The label changes at once; LanguageCallback sets it back to the current language when the
    // safe load fails.
    requireView()
      .findViewById<TextView>(ResourceIds.languageValue)
      .apply { text = languageName }

    // When embedded, the activity is passed as a weak reference and the change reports back
    // through LanguageCallback. Otherwise the plain change is called with the activity.
    if (UIUtils.isEmbedded(this)) {
      LanguageManager.INSTANCE.changeLanguageSafely(
          language, WeakReference(safeActivity), LanguageCallback(this)
      )
    } else {
      LanguageManager.INSTANCE.changeLanguage(language, safeActivity)
    }

    // The value saved is the label text, which at this point is the picked languageName.
    PreferenceStore.getPreferences()
        .edit()
        .putString(
            "APP_LANGUAGE",
            requireView()
              .findViewById<TextView>(ResourceIds.languageValue)
              .text
              .toString()
        )
        .apply()
  }

  /**
   * Order matters: the label, name and flag are updated, COUNTRY_SITE is written with commit, and
   * only then is COUNTRY_CHANGE posted and the device holder updated.
   */
  private fun updateCountry(
      countryName: String,
      countryCode: String
  ) {
    requireView()
      .findViewById<TextView>(ResourceIds.countryValue)
      .apply { text = countryName }

    PreferenceStore.getPreferences()
        .edit()
        .putString("APP_COUNTRY", countryName)
        .apply()

    requireView().findViewById<ImageView>(
        ResourceIds.countryFlag
    )
      .setImageDrawable(loadCountryFlag(countryCode))

    val editor = PreferenceStore.getPreferences().edit()
    editor.putString("COUNTRY_SITE", countryCode)
    // Without storage permission, IS_IMAGE_CACHED is written as false in the same edit.
    if (!PermissionHelper.instance.hasStoragePermission(safeContext)) {
      editor.putBoolean("IS_IMAGE_CACHED", false)
    }
    // commit writes to disk synchronously, so COUNTRY_SITE is stored before any listener of the
    // event runs.
    editor.commit()

    EventBus.getInstance()
        .post(
            NavigationEvent(
                "COUNTRY_CHANGE", "COUNTRY_CHANGE"
            )
        )

    DeviceInfoHolder.setCountryCode(countryCode)
  }

  private fun setCalendarSyncEnabled(isChecked: Boolean) {
    // Enabling without the permission only opens the dialog and saves nothing; the flag is saved
    // later by the result handler for code 3. Disabling, or a call while not added, saves at once.
    if (isAdded && isChecked) {
      if (!PermissionHelper.instance.hasCalendarPermission(safeContext)) {
        showCalendarPermissionDialog()
        return
      }
    }

    PreferenceStore.getPreferences()
        .edit()
        .putBoolean("allow_access_calendar", isChecked)
        .apply()
  }

  private fun showCalendarPermissionDialog() {
    // The title label is formatted with the company label as its argument;
    // CalendarPermissionListener supplies the buttons.
    calendarPermissionDialog =
      safeContext.alert(
          ResourceStore.getLabel(
              "tx_merciapps_calendar_access_title"
          ).formatArgs(
              listOf(ResourceStore.getLabel("tx_merciapps_company"))
          ),
          ResourceStore.getLabel(
              "tx_merciapps_calendar_permission_description"
          ), CalendarPermissionListener(this)
      )
        .show() as AlertDialog
  }

  private fun loadCountryFlag(countryCode: String): Drawable {
    // Locale.ENGLISH keeps lowercasing the same on every device, so for example "FR" always
    // becomes "flag_fr". A missing flag falls back to "img_question", and if that is missing too,
    // the !! throws.
    return countryCode
      .lowercase(Locale.ENGLISH)
      .let {
        "flag_$it".findDrawable(safeContext)
      }
        ?: "img_question".findDrawable(safeContext)!!
  }

  private fun checkCalendarAccess() {
    requireView().findViewById<Switch>(
        ResourceIds.calendarToggleSwitch
    )
      .apply {
        // Uses the same rule as setupCalendarSection. If this turns the switch off after the
        // listeners are bound, onCheckedChanged saves false.
        isChecked =
          PermissionHelper.instance
            .hasCalendarPermission(safeContext) &&
              PreferenceStore.getPreferences()
                  .getBoolean(
                      "allow_access_calendar", false
                  )
      }
  }

  private fun openCookiePreferences() {
    // Navigation runs through the event bus; the activity is held weakly, and the cast throws if
    // the fragment is detached at that moment.
    EventBus.getInstance().post(
        NavigationEvent(
            "SETTINGS",
            "COOKIE_PREFERENCE",
            WeakReference(activity as AppCompatActivity)
        )
    )
  }

  /**
   * Receives langNameList (the languages offered) and, with the country list, fills the values the
   * pickers and labels show; then the screen is set up.
   */
  internal class LangNameListener(private val fragment: SettingsFragment) : (String) -> Unit {
    /**
     * The country list is fetched only after the language list arrives, so both are ready before
     * setupHeader runs.
     */
    override fun invoke(langNameList: String) {
      ResourceStore.fetch("countryCodeList") { countryCodeList: String ->
        with(fragment) {
          // By the time the second fetch returns, the fragment may have been removed; it then
          // returns without touching fields or views.
          if (!isAdded) return@fetch
          languageList = langNameList
          countryList = countryCodeList
          language = nameOf(langNameList, DeviceInfoHolder.getLanguage())
          // The stored COUNTRY_SITE wins. If it is absent, the device code is used, with null
          // treated as empty, and an empty code falls back to the defaultCountryCode parameter.
          countryCode = PreferenceStore.getPreferences().getString("COUNTRY_SITE", null)
              ?: DeviceInfoHolder.getCountryCode().orEmpty().ifEmpty { ResourceStore.getParameter("defaultCountryCode") }
          country = nameOf(countryCodeList, countryCode)
          setupHeader()
        }
      }
    }

    /**
     * Expects an object with an "array" of items that have "code" and "name", and matches the code
     * without regard to case, so code "fr" finds {"code":"FR","name":"France"}. A missing array, a
     * null code or no match returns "".
     */
    private fun nameOf(list: String, code: String?): String {
      val array = JSONObject(list).optJSONArray("array") ?: return ""
      for (i in 0 until array.length()) {
        val item = array.getJSONObject(i)
        if (item.optString("code").equals(code, true)) return item.optString("name")
      }
      return ""
    }
  }

  /** The notification-access dialog: open the system settings, or leave the toggle off. */
  internal class NotificationDialogListener(
      private val fragment: SettingsFragment,
      private val message: String,
      private val notificationType: String
  ) : (AlertBuilder<DialogInterface>) -> Unit {
    /**
     * The passed message replaces whatever message the builder had. The settings button opens the
     * system notification settings, and onResume picks up any change on return.
     */
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
      builder.message = message
      builder.positiveButton(ResourceStore.getLabel("tx_merciapps_settings")) {
        AndroidUtils.goToNotificationSettings(fragment.safeContext)
      }
      builder.negativeButton(ResourceStore.getLabel("tx_merciapps_cancel")) {
        // Any type other than "marketing" maps to the reminders switch.
        val toggle = if (notificationType == "marketing") ResourceIds.notificationToggleSwitch else ResourceIds.remindersToggleSwitch
        // Unchecking runs onCheckedChanged, which saves false and, for marketing, posts the
        // opt-out. Once the view is gone, the safe calls make this do nothing.
        fragment.view?.findViewById<Switch>(toggle)?.isChecked = false
      }
    }
  }

  /** The calendar-access dialog: ask for the calendar permission (request code 3), or turn sync off. */
  internal class CalendarPermissionListener(private val fragment: SettingsFragment) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
      builder.positiveButton(ResourceStore.getLabel("tx_merciapps_ok")) {
        // Both calendar permissions are requested together, and the answer returns to
        // onRequestPermissionsResult under code 3.
        fragment.requestPermissions(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), 3)
      }
      builder.negativeButton(ResourceStore.getLabel("tx_merciapps_cancel")) {
        // Unchecking makes onCheckedChanged save the calendar flag as false.
        fragment.view?.findViewById<Switch>(ResourceIds.calendarToggleSwitch)?.isChecked = false
      }
    }
  }

  /** The cookie settings row. */
  internal class CookieClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.openCookiePreferences()
  }

  /** Developer section: lists the build this is (debuggable builds only). */
  internal class DependenciesClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
      // The package name is looked up for the app itself, and the dialog shows it with the version
      // name, OS release and API level.
      val info = fragment.safeContext.packageManager.getPackageInfo(fragment.safeContext.packageName, 0)
      fragment.safeContext.alert("${info.packageName} ${info.versionName}\nAndroid ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})", "Dependencies").show()
    }
  }

  /** Header back icon. */
  internal class BackClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
      // Handled by the host activity's back handling, not by the fragment manager directly.
      fragment.activity?.onBackPressed()
    }
  }

  /** A language load that failed: the label shows the language still in use. */
  internal class LanguageCallback(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
      // Does nothing once the view is gone.
      fragment.view?.findViewById<TextView>(ResourceIds.languageValue)?.text = fragment.language
    }
  }

  companion object {
    /**
     * Sets no arguments, so DISPLAY_BACK must be given by the caller separately, or the back icon
     * stays hidden.
     */
    fun create(
        settingsNavigator: FragmentCallbacks? = null,
        onResultListener: ((String) -> Unit)? = null
    ) = SettingsFragment()
      .apply {
        // These are plain fields, not arguments, so a fragment that the system recreates through
        // its no-argument constructor comes back with both set to null.
        this.settingsNavigator = settingsNavigator
        this.onResultListener = onResultListener
      }
  }
}
