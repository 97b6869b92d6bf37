package app.mobile.core.loyalty.view

/** Fetches the member's vouchers; the callback gets (success, raw response). */
interface VouchersService {
    fun requestVouchers(memberId: String, pin: String, callback: (Boolean, String) -> Unit)

    fun fetchVouchers(memberId: String, pin: String, callback: (Boolean, String) -> Unit) = requestVouchers(memberId, pin, callback)
}
