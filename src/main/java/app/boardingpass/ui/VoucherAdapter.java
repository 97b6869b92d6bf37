/*
 * Shows voucher codes, one row each: the adapter inflates layout_voucher_item rows and the holder
 * maps each code to an icon and a text. Four known codes get their own drawable and a text from
 * ResourceStore; any other string gets a generic icon and is shown as given.
 */
package app.boardingpass.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.remote.ResourceStore;
import app.res.R;
import app.style.ViewStyler;
import app.util.AndroidUtils;

import java.util.ArrayList;

/**
 * Adapter for voucher items in boarding pass UI
 */
public final class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {

    /**
     * Used by the holder to load the voucher drawables.
     */
    private final Context context;
    private final ArrayList<String> voucherItems;
    /**
     * Codes compared with the trimmed item in bindVoucher; String.equals makes the match exact and
     * case-sensitive.
     */
    private final String DRINK_CODE = "DRNK";
    private final String SNACK_CODE = "SNAK";
    private final String LOUNGE_CODE = "LNGE";
    private final String FASTTRACK_CODE = "FAST";

    public VoucherAdapter(Context context, ArrayList<String> voucherItems) {
        super();
        this.context = context;
        this.voucherItems = voucherItems;
    }

    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_voucher_item, parent, false);
        return new VoucherViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VoucherViewHolder voucherViewHolder, int position) {
        // position stays below voucherItems.size(), the count getItemCount reports.
        String voucherItem = voucherItems.get(position);
        voucherViewHolder.bindVoucher(voucherItem);
    }

    @Override
    public int getItemCount() {
        return voucherItems.size();
    }

    /**
     * ViewHolder for voucher items
     */
    public final class VoucherViewHolder extends RecyclerView.ViewHolder {

        private TextView descriptionView;
        private ImageView iconView;

        public VoucherViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so every later bind reuses the same views.
            this.descriptionView = (TextView) itemView.findViewById(R.id.voucherDescription);
            this.iconView = (ImageView) itemView.findViewById(R.id.voucherItemIcon);
        }

        public final void bindVoucher(String voucherItem) {
            // Apply text style
            ViewStyler.applyStyle(descriptionView, "bpInfoHeading2", null, 2, null);

            try {
                // Trimming lets padded codes match; for example " DRNK " selects the drinks
                // voucher.
                String convertedDuty = kotlin.text.StringsKt.trim(voucherItem).toString();

                if (convertedDuty.equals(DRINK_CODE)) {
                    iconView.setImageDrawable(AndroidUtils.getDrawable(context, R.drawable.img_voucher_drinks));
                    descriptionView.setText(ResourceStore.Companion.getText("tx_merciapps_drink_voucher"));
                } else if (convertedDuty.equals(SNACK_CODE)) {
                    iconView.setImageDrawable(AndroidUtils.getDrawable(context, R.drawable.img_voucher_snacks));
                    descriptionView.setText(ResourceStore.Companion.getText("tx_merciapps_snack_voucher"));
                } else if (convertedDuty.equals(LOUNGE_CODE)) {
                    iconView.setImageDrawable(AndroidUtils.getDrawable(context, R.drawable.img_voucher_lounge));
                    descriptionView.setText(ResourceStore.Companion.getText("tx_merciapps_lounge_voucher"));
                } else if (convertedDuty.equals(FASTTRACK_CODE)) {
                    iconView.setImageDrawable(AndroidUtils.getDrawable(context, R.drawable.img_voucher_fasttrack));
                    descriptionView.setText(ResourceStore.Companion.getText("tx_merciapps_fasttrack_voucher"));
                } else {
                    iconView.setImageDrawable(AndroidUtils.getDrawable(context, R.drawable.img_voucher_unknown));
                    // Unknown codes show the untrimmed item, so any padding stays visible.
                    descriptionView.setText(voucherItem);
                }
            } catch (Exception e) {
                // Any exception while binding is logged, and the row keeps whatever icon and text
                // it held before, which for a reused holder is the previous row's content.
                timber.log.Timber.e(e.toString());
            }
        }
    }
}
