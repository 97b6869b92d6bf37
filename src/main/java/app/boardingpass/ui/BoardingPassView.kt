/*
 * Builds one boarding-pass card from a BoardingPass and wires a two-sided flip between a front
 * card and an info side. The constructor runs a fixed sequence on the inflated layout: styles,
 * localized tab labels, boarding-group visibility, flip listeners, data binding, then the optional
 * alliance logo. A comma-separated localized setting, displayMoreMbp, is read by several methods.
 * Each section code it lists (BGRP, ATXT, SSRSK, VCHR) is shown, and any code left out is hidden;
 * when the setting is empty, every section is shown. Every view lookup depends on the inflate call
 * having run first, so new steps must come after it.
 */
package app.boardingpass.ui

import android.animation.Animator
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.boardingpass.BoardingPassFormatter
import app.boardingpass.filter.RestrictedListFilter
import app.boardingpass.BoardingPass
import app.config.remote.ResourceStore
import app.ui.drawable.BorderBackgroundDrawable
import logging.core.Logger
import app.request2.DxUrlBuilder
import app.res.AnimIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ResourceIds
import app.style.ViewStyler as ThemeViewStyler
import app.util.AndroidUtils
import app.util.DateUtils
import app.util.FeatureFlags
import app.style.ViewStyler
import com.vipulasri.ticketview.TicketView
import java.io.ByteArrayInputStream
import java.util.Date
import java.util.Locale

/**
 * The only constructor needs a BoardingPass, so the view cannot be inflated from XML, and the
 * matching lint check is silenced.
 */
@SuppressLint("ViewConstructor")
class BoardingPassView : ConstraintLayout {

    /**
     * Assigned only by setupVouchers, which runs only when the pass carries a voucher list;
     * reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var vouchersAdapter: VoucherAdapter
    /**
     * Assigned only by setupSkElements when the pass carries an SK list; it is lateinit for the
     * same reason as vouchersAdapter.
     */
    private lateinit var skElementsAdapter: VoucherAdapter

    /**
     * Inflation with attachToRoot true makes this ConstraintLayout the parent of the card views,
     * so the findViewById calls in every later step resolve against it.
     */
    constructor(context: Context, boardingPassData: BoardingPass, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutIds.layout_boardingpass, this, true)

        // The order matters. setTabLabels fills operatedByLabel with a default text that
        // bindPassengerDetails may overwrite later, and hideBoardingGroupIfNeeded only changes
        // visibility, which the later binding never touches.
        applyStyles()
        setTabLabels()
        hideBoardingGroupIfNeeded()
        setupCardFlip()
        bindPassengerDetails(boardingPassData)
        loadAllianceLogo()
    }

    // The flip listeners (Java) look the card sides up through this.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    // The Boarding Pass Card

    private fun bindPassengerDetails(boardingPass: BoardingPass) {
        // The same logo drawable goes on both the front and info sides, so the two faces match
        // when flipped.
        findViewById<ImageView>(ResourceIds.airline_name).setImageDrawable(AndroidUtils.getDrawable(context, DrawableIds.img_bp_logo))
        findViewById<ImageView>(ResourceIds.airlineNameInfo).setImageDrawable(AndroidUtils.getDrawable(context, DrawableIds.img_bp_logo))
        // The departure string uses a compact pattern: two-digit day, English month abbreviation,
        // four-digit year, then a space and 24-hour time without a colon. The result is null only
        // when the string itself is absent.
        val departureDate: Date? = boardingPass.departureDateString?.let { FeatureFlags.parseDate(it, "ddMMMyyyy HHmm", Locale.ENGLISH) }

        findViewById<TextView>(ResourceIds.dateValue).text = BoardingPassFormatter.formatDate(departureDate, "dd MMM yyyy")
        findViewById<TextView>(ResourceIds.srcCity).text = boardingPass.originCity
        findViewById<TextView>(ResourceIds.destCity).text = boardingPass.destinationCity
        findViewById<TextView>(ResourceIds.srcAirport).text = boardingPass.originAirport
        findViewById<TextView>(ResourceIds.destAirport).text = boardingPass.destinationAirport
        // Empty or null values show "-" so the tab keeps a visible value instead of collapsing;
        // the same rule applies to terminal, gate and seat below.
        findViewById<TextView>(ResourceIds.flightNum).text = if (boardingPass.flightNumber.isNullOrEmpty()) "-" else boardingPass.flightNumber
        findViewById<TextView>(ResourceIds.terminalNum).text = if (boardingPass.terminal.isNullOrEmpty()) "-" else boardingPass.terminal
        findViewById<TextView>(ResourceIds.gateNum).text = if (boardingPass.gate.isNullOrEmpty()) "-" else boardingPass.gate
        findViewById<TextView>(ResourceIds.seatNum).text = if (boardingPass.seat.isNullOrEmpty()) "-" else boardingPass.seat
        // The name is rendered surname first, then a space, then the given name, each passed
        // through FeatureFlags.clean; with both missing, the text is a single space.
        findViewById<TextView>(ResourceIds.paxName).text = StringBuilder()
            .append(boardingPass.lastName?.let { FeatureFlags.clean(it) } ?: "").append(" ")
            .append(boardingPass.firstName?.let { FeatureFlags.clean(it) } ?: "").toString()
        // The cabin line is handled separately because it is optional and only becomes visible
        // when there is text to show.
        bindCabin(boardingPass)

        // Time
        val arrivalDate: Date? = boardingPass.arrivalDateString?.let { FeatureFlags.parseDate(it, "yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH) }
        // The arrival string uses an ISO-style pattern, unlike the departure one. Its HH:mm value
        // fills the field whose tab setTabLabels labels with the boarding-time string, and a null
        // date leaves the text null.
        findViewById<TextView>(ResourceIds.arrTime).text = arrivalDate?.let { DateUtils.format(it, "HH:mm") }
        findViewById<TextView>(ResourceIds.deptTime).text = departureDate?.let { DateUtils.format(it, "HH:mm") }

        // QR Code
        showQrCode(boardingPass.qrCodeData.toString())

        // CheckIn Details
        findViewById<TextView>(ResourceIds.eTicketNum).text = boardingPass.eTicketNumber
        findViewById<TextView>(ResourceIds.sequenceNumberValue).text = boardingPass.sequenceNumber
        // Both additional-text views start hidden; bindAdditionalText then sets their final
        // visibility from displayMoreMbp.
        findViewById<TextView>(ResourceIds.additionalTextLabel).visibility = View.GONE
        findViewById<TextView>(ResourceIds.additionalTextValue).visibility = View.GONE
        bindAdditionalText(boardingPass)
        findViewById<TextView>(ResourceIds.ffNum).text =
            if (boardingPass.frequentFlyerNumber.isNullOrEmpty()) "-" else boardingPass.frequentFlyerNumber
        findViewById<TextView>(ResourceIds.pnrNum).text = boardingPass.pnr
        // The localized template is filled with the group value even when the group is empty; that
        // result is used only in the non-empty branch below.
        val boardingGroupValue = FeatureFlags.formatLabel(
            ResourceStore.LocalizedStrings.getString("tx_merciapps_boarding_group_type"),
            listOf(boardingPass.boardingGroup ?: "")
        )
        findViewById<TextView>(ResourceIds.boardingGrpVal).text =
            if (boardingPass.boardingGroup.isNullOrEmpty()) "-" else boardingGroupValue

        // Show "Operated By" field only when airlineCode differs from the configured airline code
        if (!boardingPass.airlineCode.isNullOrEmpty()) {
            // Both codes are lowercased before comparing, so "ab" from the pass and "AB" from
            // config count as equal and the label stays hidden.
            val airlineCode = boardingPass.airlineCode?.lowercase(Locale.getDefault())
            val configAirlineCode = DxUrlBuilder.getConfigValue(context, "AIRLINE_CODE").lowercase(Locale.getDefault())
            if (airlineCode == configAirlineCode) {
                // Hide operated by field for config airline code
                findViewById<TextView>(ResourceIds.operatedByLabel).visibility = View.GONE
            } else {
                // Show for all other airline codes
                findViewById<TextView>(ResourceIds.operatedByLabel).visibility = View.VISIBLE
                // This replaces the plain label text set by setTabLabels with the template filled
                // in with the operating carrier, or with an empty string when none is given.
                findViewById<TextView>(ResourceIds.operatedByLabel).text = FeatureFlags.formatLabel(
                    ResourceStore.LocalizedStrings.getString("tx_merciapps_operatedby"),
                    listOf(boardingPass.operatingCarrier ?: "")
                )
            }
        } else {
            // Hide if airlineCode is empty or null
            findViewById<TextView>(ResourceIds.operatedByLabel).visibility = View.GONE
        }

        // The restricted lists are bound last among the data fields, and the QR image is sized
        // only after its bitmap was set by showQrCode above.
        bindRestrictedLists(boardingPass)
        resizeQrCode()
    }

    private fun setupCardFlip() {
        // The four animators are loaded once here and shared by the listeners, so every tap
        // replays the same Animator instances. The right pair turns the card to its back side, and
        // the left pair turns it to the front.
        val frontAnim: Animator = AnimatorInflater.loadAnimator(context, AnimIds.card_flip_left_in)
        val backAnim: Animator = AnimatorInflater.loadAnimator(context, AnimIds.card_flip_left_out)
        val frontAnimReverse: Animator = AnimatorInflater.loadAnimator(context, AnimIds.card_flip_right_in)
        val backAnimReverse: Animator = AnimatorInflater.loadAnimator(context, AnimIds.card_flip_right_out)
        val cardFront = findViewById<FrameLayout>(ResourceIds.cardFront)
        // The info icon is looked up inside cardFront, so only the front side's icon gets the
        // flip-to-back listener.
        val infoIcon = cardFront.findViewById<ImageView>(ResourceIds.infoIcon)
        infoIcon.setOnClickListener(FlipToBackListener(this, frontAnimReverse, backAnimReverse))
        findViewById<ImageView>(ResourceIds.closeButton).setOnClickListener(FlipToFrontListener(this, frontAnim, backAnim))
    }

    private fun getMoreInfoProperties(): List<String> {
        // The setting is split on commas with no trimming, so "SSRSK,VCHR" yields two codes, but
        // "SSRSK, VCHR" yields " VCHR", which matches no check. A missing or empty setting gives
        // an empty list, which callers treat as show everything.
        val displayMoreMbp = ResourceStore.LocalizedStrings.getOptionalString("displayMoreMbp")
        return if (!displayMoreMbp.isNullOrEmpty()) displayMoreMbp.split(",") else emptyList()
    }

    // UI Layout & Styling
    @SuppressLint("ResourceAsColor")
    private fun applyStyles() {
        // Each label and value is paired with a named theme style; tab captions use bpHeading keys
        // and values use bpContent keys, so theme config alone controls their look.
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.dateTab), "bpContent3", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.dateValue), "bpContent3", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.srcCity), "bpHeading1", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.srcAirport), "bpContent4", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.destCity), "bpHeading1", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.destAirport), "bpContent4", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.flightTab), "bpHeading4", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.flightNum), "bpContent2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.terminalTab), "bpHeading4", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.terminalNum), "bpContent2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.gateTab), "bpHeading4", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.gateNum), "bpContent2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.seatTab), "bpHeading4", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.seatNum), "bpContent2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.operatedByLabel), "bpHeading3", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.paxName), "bpContent1", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.cabinValue), "bpHeading2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.arrTab), "bpHeading2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.arrTime), "bpContent1", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.deptTab), "bpHeading2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.deptTime), "bpContent1", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.boardingGrpTab), "bpHeading2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.boardingGrpVal), "bpContent1", context)

        ThemeViewStyler.applyBackgroundStyle(findViewById<TicketView>(ResourceIds.ticketView2), "bpHighlightInfo")
        ThemeViewStyler.applyBackgroundStyle(findViewById<TicketView>(ResourceIds.ticketView), "bpContainer1Bg")
        // Both divider views get the same bordered drawable built on the bpContainer1Bg style key.
        findViewById<View>(ResourceIds.drawableView1).background = BorderBackgroundDrawable("bpContainer1Bg", 2, "", "")
        findViewById<View>(ResourceIds.drawableView2).background = BorderBackgroundDrawable("bpContainer1Bg", 2, "", "")

        // Driven by Theme Config
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.eTicket), "bpInfoHeading2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.eTicketNum), "bpInfoContent1", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.sequenceNumberLabel), "bpInfoHeading2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.sequenceNumberValue), "bpInfoContent1", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.freqFlyer), "bpInfoHeading2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.ffNum), "bpInfoContent1", context)
        ThemeViewStyler.applyBackgroundStyle(findViewById<LinearLayout>(ResourceIds.outerCard), "bpInfoContentBg")
        ThemeViewStyler.applyBackgroundStyle(findViewById<RelativeLayout>(ResourceIds.headerTab), "bpInfoHeaderBg")
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.pnrInfo), "bpInfoHeading2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.pnrNum), "bpInfoContent1", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.skLabel), "bpInfoHeading2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.voucherLabel), "bpInfoHeading2", context)

        // The "-" placeholders for empty SK and voucher lists get the color3 background.
        ThemeViewStyler.applyBackgroundStyle(findViewById<TextView>(ResourceIds.skEmptyView), "color3")
        ThemeViewStyler.applyBackgroundStyle(findViewById<TextView>(ResourceIds.voucherEmptyView), "color3")
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.additionalTextLabel), "bpInfoHeading2", context)
        ThemeViewStyler.applyTextStyle(findViewById<TextView>(ResourceIds.additionalTextValue), "bpInfoContent1", context)

        // This replaces the background that applyBackgroundStyle set on outerCard above, so the
        // bordered drawable is what is finally drawn.
        findViewById<LinearLayout>(ResourceIds.outerCard).background = BorderBackgroundDrawable("bpInfoContentBg", 2, "", "")
        findViewById<View>(ResourceIds.corneredView).background = BorderBackgroundDrawable("bpInfoHeaderBg", 2, "", "")
        ViewStyler.applyImageStyle(findViewById<ImageView>(ResourceIds.imageView), context)
    }

    private fun setTabLabels() {
        // Every caption comes from localized strings at construction time, so a language change
        // needs a new view.
        findViewById<TextView>(ResourceIds.dateTab).text =
            ResourceStore.LocalizedStrings.getString("tx_merci_text_fifo_date")
        findViewById<TextView>(ResourceIds.flightTab).text =
            ResourceStore.LocalizedStrings.getString("tx_merci_text_flight")
        findViewById<TextView>(ResourceIds.gateTab).text =
            ResourceStore.LocalizedStrings.getString("tx_merci_fs_gate")
        findViewById<TextView>(ResourceIds.terminalTab).text =
            ResourceStore.LocalizedStrings.getString("tx_merci_text_terminal")
        findViewById<TextView>(ResourceIds.seatTab).text =
            ResourceStore.LocalizedStrings.getString("tx_merci_text_mybook_seat")
        findViewById<TextView>(ResourceIds.arrTab).text = ResourceStore.LocalizedStrings.getString("tx_merciapps_boarding_time")
        findViewById<TextView>(ResourceIds.deptTab).text = ResourceStore.LocalizedStrings.getString("tx_merciapps_departure_time")
        findViewById<TextView>(ResourceIds.eTicket).text = ResourceStore.LocalizedStrings.getString("tx_merci_text_eticket")
        findViewById<TextView>(ResourceIds.sequenceNumberLabel).text =
            ResourceStore.LocalizedStrings.getString("tx_merciapps_sequence_number")
        findViewById<TextView>(ResourceIds.freqFlyer).text =
            ResourceStore.LocalizedStrings.getString("tx_merciapps_lbl_frequent_flyer")
        findViewById<TextView>(ResourceIds.pnrInfo).text = ResourceStore.LocalizedStrings.getString("tx_merciapps_title_str_pnr")
        findViewById<TextView>(ResourceIds.operatedByLabel).text = ResourceStore.LocalizedStrings.getString("tx_merciapps_operatedby")
        findViewById<TextView>(ResourceIds.skLabel).text = ResourceStore.LocalizedStrings.getString("tx_merciapps_sk_element")
        findViewById<TextView>(ResourceIds.boardingGrpTab).text =
            ResourceStore.LocalizedStrings.getString("tx_merciapps_boarding_group")
        findViewById<TextView>(ResourceIds.voucherLabel).text = ResourceStore.LocalizedStrings.getString("tx_merciapps_vouchers")
        // When the localized key resolves to null or empty, the caption falls back to the English
        // literal.
        findViewById<TextView>(ResourceIds.additionalTextLabel).text =
            if (ResourceStore.LocalizedStrings.getString("tx_merciapps_additional_text").isNullOrEmpty()) "Additional Text"
            else ResourceStore.LocalizedStrings.getString("tx_merciapps_additional_text")
    }

    private fun loadAllianceLogo() {
        // Try to load alliance logo from drawable resources
        // and show it only when it exists
        val logoResId = resources.getIdentifier("img_alliance", "drawable", context.packageName)

        // With no resource, allianceLogo keeps the visibility set in the layout.
        if (logoResId != 0) {
            // Resource found, load it into the ImageView
            findViewById<ImageView>(ResourceIds.allianceLogo).setImageResource(logoResId)
            findViewById<ImageView>(ResourceIds.allianceLogo).visibility = View.VISIBLE
        }
    }

    /*************************** Boarding Pass Details UI *********************************/
    private fun bindCabin(boardingPass: BoardingPass) {
        // Cabin class, tier data and frequent-flyer number are merged into one string by
        // BoardingPassFormatter.
        val cabinText = BoardingPassFormatter.buildCabinTierInfo(
            boardingPass.cabinClass,
            boardingPass.tierLevel,
            boardingPass.tierCode,
            boardingPass.tierStatus,
            boardingPass.frequentFlyerNumber
        )
        // With empty text, cabinValue is not touched and keeps its layout visibility.
        if (cabinText.isNotEmpty()) {
            findViewById<TextView>(ResourceIds.cabinValue).visibility = View.VISIBLE
            findViewById<TextView>(ResourceIds.cabinValue).text = cabinText
        }
    }

    /**
     * displayMoreMbp is read once here and used for both lists.
     */
    private fun bindRestrictedLists(boardingPass: BoardingPass) {
        val moreInfoProperties = getMoreInfoProperties()

        // SK Elements
        if (!boardingPass.restrictedSkList.isNullOrEmpty()) {
            // An exception from splitting, filtering or adapter setup is only logged, and the list
            // views stay as the layout defines them.
            try {
                // A raw value such as "A,B,C" becomes three entries. These are passed with the
                // restrictedSKList config string to RestrictedListFilter, and the filtered result
                // feeds the adapter.
                val filteredSkElements = RestrictedListFilter.filter(
                    boardingPass.restrictedSkList!!.split(','),
                    ResourceStore.LocalizedStrings.getOptionalString("restrictedSKList")
                )
                setupSkElements(filteredSkElements)
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        } else {
            // The displayMoreMbp check applies only when the pass has no SK list. If SK is
            // allowed, a "-" placeholder replaces the list; otherwise the whole section, label
            // included, is removed.
            if (moreInfoProperties.isEmpty() || moreInfoProperties.contains("SSRSK")) {
                findViewById<RecyclerView>(ResourceIds.skElementView).visibility = View.GONE
                findViewById<TextView>(ResourceIds.skEmptyView).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.skEmptyView).text = "-"
            } else {
                findViewById<RecyclerView>(ResourceIds.skElementView).visibility = View.GONE
                findViewById<TextView>(ResourceIds.skEmptyView).visibility = View.GONE
                findViewById<TextView>(ResourceIds.skLabel).visibility = View.GONE
            }
        }

        // Vouchers
        if (!boardingPass.restrictedVoucherList.isNullOrEmpty()) {
            // Vouchers follow the same flow as SK elements but use the restrictedVoucherList
            // config key and the VCHR code.
            try {
                val filteredVouchers = RestrictedListFilter.filter(
                    boardingPass.restrictedVoucherList!!.split(','),
                    ResourceStore.LocalizedStrings.getOptionalString("restrictedVoucherList")
                )
                setupVouchers(filteredVouchers)
            } catch (e: Exception) {
                Logger.error(e.toString())
            }
        } else {
            // With no vouchers, VCHR (or an empty setting) shows the "-" placeholder. Any other
            // configured list hides the voucher label and views.
            if (moreInfoProperties.isEmpty() || moreInfoProperties.contains("VCHR")) {
                findViewById<RecyclerView>(ResourceIds.voucherView).visibility = View.GONE
                findViewById<TextView>(ResourceIds.voucherEmptyView).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.voucherEmptyView).text = "-"
            } else {
                findViewById<RecyclerView>(ResourceIds.voucherView).visibility = View.GONE
                findViewById<TextView>(ResourceIds.voucherEmptyView).visibility = View.GONE
                findViewById<TextView>(ResourceIds.voucherLabel).visibility = View.GONE
            }
        }
    }

    private fun hideBoardingGroupIfNeeded() {
        val moreInfo = getMoreInfoProperties()
        // The group is hidden only when a list is configured and lacks BGRP; an empty setting
        // keeps it visible.
        if (moreInfo.isNotEmpty() && !moreInfo.contains("BGRP")) {
            findViewById<TextView>(ResourceIds.boardingGrpTab).visibility = View.GONE
            findViewById<TextView>(ResourceIds.boardingGrpVal).visibility = View.GONE
        }
    }

    private fun bindAdditionalText(boardingPass: BoardingPass) {
        val moreInfo = getMoreInfoProperties()
        // When additional text is allowed, the label is always shown, with "-" standing in for
        // missing text. Otherwise both views are removed.
        if (moreInfo.isEmpty() || moreInfo.contains("ATXT")) {
            if (!boardingPass.additionalText.isNullOrEmpty()) {
                findViewById<TextView>(ResourceIds.additionalTextLabel).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.additionalTextValue).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.additionalTextValue).text = boardingPass.additionalText
            } else {
                findViewById<TextView>(ResourceIds.additionalTextLabel).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.additionalTextValue).visibility = View.VISIBLE
                findViewById<TextView>(ResourceIds.additionalTextValue).text = "-"
            }
        } else {
            findViewById<TextView>(ResourceIds.additionalTextLabel).visibility = View.GONE
            findViewById<TextView>(ResourceIds.additionalTextValue).visibility = View.GONE
        }
    }

    /**
     * The QR image is made a square whose side is the smaller of the container's layout-param
     * height and width. A 300-wide, 400-high container gives a 300 by 300 image. These are
     * declared layout params, not measured sizes, because this runs during construction before any
     * measure pass.
     */
    private fun resizeQrCode() {
        if (findViewById<LinearLayout>(ResourceIds.qrContainer).layoutParams.height >
            findViewById<LinearLayout>(ResourceIds.qrContainer).layoutParams.width ) {
            findViewById<ImageView>(ResourceIds.qrCode).layoutParams.height =
                findViewById<LinearLayout>(ResourceIds.qrContainer).layoutParams.width
            findViewById<ImageView>(ResourceIds.qrCode).layoutParams.width =
                findViewById<LinearLayout>(ResourceIds.qrContainer).layoutParams.width

        } else {
            findViewById<ImageView>(ResourceIds.qrCode).layoutParams.height =
                findViewById<LinearLayout>(ResourceIds.qrContainer).layoutParams.height
            findViewById<ImageView>(ResourceIds.qrCode).layoutParams.width  =
                findViewById<LinearLayout>(ResourceIds.qrContainer).layoutParams.height
        }
    }

    /**
     * Elements are shown in a single horizontal row, using the same adapter class as vouchers.
     */
    private fun setupSkElements(skElements: ArrayList<String>) {
        skElementsAdapter = VoucherAdapter(context, skElements)
        findViewById<RecyclerView>(ResourceIds.skElementView).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(ResourceIds.skElementView).adapter = skElementsAdapter
    }

    private fun showQrCode(qrCode: String) {
        try {
            // The QR data is a Base64-encoded image. Malformed Base64 throws
            // IllegalArgumentException, which is caught and logged. Bytes that BitmapFactory
            // cannot decode yield a null bitmap, which leaves the ImageView empty.
            val decodedBytes = Base64.decode(qrCode, Base64.DEFAULT)
            val decodedBitmap = BitmapFactory.decodeStream(ByteArrayInputStream(decodedBytes))
            findViewById<ImageView>(ResourceIds.qrCode).setImageBitmap(decodedBitmap)
        } catch (oe: Exception) {
            Logger.error(oe.message)
        }
    }

    /**
     * A new adapter and layout manager are created on each call; the adapter is also kept in
     * vouchersAdapter.
     */
    private fun setupVouchers(vouchers: ArrayList<String>) {
        vouchersAdapter = VoucherAdapter(context, vouchers)
        findViewById<RecyclerView>(ResourceIds.voucherView).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(ResourceIds.voucherView).adapter = vouchersAdapter
    }
}
