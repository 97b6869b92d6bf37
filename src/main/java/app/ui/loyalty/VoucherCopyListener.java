/*
 * Copies a voucher's barcode to the clipboard when its row is tapped, then shows a confirmation
 * toast. It finds the voucher through the owning holder's adapter position and the adapter's
 * static accessors for the context and the voucher list.
 */
package app.ui.loyalty;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.config.remote.ResourceStore;
import app.voucher.Voucher;

import app.ui.ToastFactory;

final class VoucherCopyListener implements View.OnClickListener {
    final VoucherAdapter.VoucherViewHolder owner;

    @Override
    public final void onClick(View view) {
        int position = this.owner.getAdapterPosition();
        // Taps on a row with no adapter position, such as one being removed, are ignored before
        // the list is indexed.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        VoucherAdapter voucherAdapter = this.owner.adapter;
        ClipboardManager clipboardManager = ContextCompat.getSystemService(VoucherAdapter.getContext(voucherAdapter), ClipboardManager.class);
        // The barcode goes through String.valueOf so that a non-string barcode value can still be
        // copied as text.
        ClipData newPlainText = ClipData.newPlainText("voucher", String.valueOf(((Voucher) VoucherAdapter.getVouchers(voucherAdapter).get(position)).getBarcode()));
        // getSystemService can return null, in which case nothing is copied, but the toast below
        // is still shown.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(newPlainText);
        }
        ToastFactory.makeToast(VoucherAdapter.getContext(voucherAdapter), ResourceStore.companion.getString("tx_merciapps_loyalty_voucher_copied")).show();
    }

    VoucherCopyListener(VoucherAdapter.VoucherViewHolder voucherViewHolder) {
        this.owner = voucherViewHolder;
    }
}
