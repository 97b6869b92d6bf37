/*
 * Drops restricted product codes from a voucher list and rewrites VCHR entries. For example, items
 * ["DRNK","VCHR","FAST"] with restriction "FAST" give ["DRNK","SNAK"]. Order and duplicates are
 * kept.
 */
package app.voucher.filter

object VoucherFilter {

    fun filterVouchers(tempVoucherItems: List<String>, restrictedParam: String): ArrayList<String> {
        val iDSdata = ArrayList<String>()
        val iDSdataRetrict = ArrayList<String>()

        var hasVCHR = false
        var hasDRNK = false

        // The restriction entries are not trimmed and are matched exactly, so "FAST, LNGE" does
        // not remove "LNGE". The switch below, however, trims each item.
        val restrictedProd = restrictedParam.split(',')
        for (item in tempVoucherItems) {
            if (!restrictedProd.contains(item)) {
                iDSdataRetrict.add(item)
            }
        }
        for (voucher in iDSdataRetrict) {
            when (voucher.trim()) {
                "DRNK" -> {
                    iDSdata.add(voucher)
                    hasDRNK = true
                }

                "VCHR" -> {
                    // VCHR itself is never added to the result.
                    hasVCHR = true
                }

                "FAST", "LNGE" -> iDSdata.add(voucher)
                else -> iDSdata.add(voucher)
            }
        }
        // A plain voucher is replaced by a snack, plus a drink when none is listed yet
        if (hasDRNK && hasVCHR) {
            iDSdata.add("SNAK")
        } else if (!hasDRNK && hasVCHR) {
            iDSdata.add("SNAK")
            iDSdata.add("DRNK")
        }
        return iDSdata
    }

}
