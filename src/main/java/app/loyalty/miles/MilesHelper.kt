/*
 * Combines and trims month-grouped miles held in an ItemFilter, and builds the text encoded in a
 * member's QR code.
 */
@file:JvmName("MilesHelper")

package app.loyalty.miles

import app.voucher.DateKey
import app.voucher.ItemFilter
import app.voucher.MilesEntry
import app.voucher.MonthKey
import app.voucher.ProfileData
import java.util.LinkedHashMap

/**
 * A null map yields a fresh ItemFilter. If no months are stored yet, the map itself is stored.
 * Otherwise only months not already present are added, and existing months are never replaced.
 */
fun mergeMiles(milesObject: ItemFilter, map: LinkedHashMap<MonthKey, LinkedHashMap<DateKey, ArrayList<MilesEntry>>>?): ItemFilter {
    map?.let {
        if (milesObject.milesByMonth == null)
            milesObject.milesByMonth = map
        else
            for (key in map.keys.toList()) {
                map[key]?.let { monthMiles ->
                    milesObject.milesByMonth?.let { existing ->
                        if (!existing.containsKey(key))
                            existing[key] = monthMiles
                    }
                }
            }
    } ?: return ItemFilter()

    return milesObject
}

fun trimMiles(milesObject: ItemFilter): ItemFilter {
    if (milesObject.milesByMonth == null)
        return ItemFilter()
    milesObject.milesByMonth?.let {
        with(it.keys.toList()) {
            // When more than two months are stored, every key but the first is removed. Two or
            // fewer are left untouched.
            if (this.size > 2) {
                for (i in this.size-1 downTo 1)
                    it.remove(this[i])
            }
        }
    }
    return milesObject
}

/**
 * A validityDate in yyyyMMdd form becomes yyyy-MM-dd. A null date or one shorter than eight
 * characters leaves the date part empty.
 */
fun ProfileData.getFormattedQRCodeInputData(): String {
    var formattedDate = ""
    this.validityDate?.let {
        if (it.length >= 8)
            formattedDate = "${it.substring(0, 4)}-${it.substring(4, 6)}-${it.substring(6, 8)}"
    }
    return "MemberId: ${this.memberId} MemberName: ${this.memberName} ${this.lastName} TierLevel: ${this.tierLevel} ValidityDate: $formattedDate"
}

/** The Java form of getFormattedQRCodeInputData the detail reducer calls. */
fun formatQrCodeInput(profile: ProfileData): String = profile.getFormattedQRCodeInputData()
