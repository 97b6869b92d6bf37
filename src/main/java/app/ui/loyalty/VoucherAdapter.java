/*
 * Displays a list of loyalty vouchers in a RecyclerView. onCreateViewHolder inflates one item
 * layout per row, and VoucherViewHolder looks up and keeps its child views. onBindViewHolder then
 * reads the voucher at the holder's adapter position and fills the definition, barcode, validity
 * and used-on texts. It then resets the image, calls applyStyles for the active or expired look,
 * and finally calls bindClickListener. The adapter and its holders share one voucher list and one
 * context. Styling and click handling both branch on the same isExpiredVoucher flag.
 */
package app.ui.loyalty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.config.remote.ResourceStore;
import app.theme.ColorConfig;
import app.style.ViewStyler;
import app.util.FeatureFlags;
import app.voucher.Voucher;
import app.ui.drawable.BorderBackgroundDrawable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {
    /**
     * Context passed to ViewStyler for every style lookup.
     */
    private final Context context;
    /**
     * The caller's list itself, not a copy. Holders index into it with getAdapterPosition.
     */
    private final ArrayList<Voucher> vouchers;

    /**
     * An inner class, so each holder can reach the adapter's voucher list. Holders are reused
     * across rows, so the views they expose are rewritten on every bind.
     */
    public final class VoucherViewHolder extends RecyclerView.ViewHolder {
        /**
         * The enclosing adapter, stored as a field so that code holding only the holder can reach
         * it.
         */
        final VoucherAdapter adapter = VoucherAdapter.this;
        private final ConstraintLayout mainContainer;
        private final TextView definitionView;
        private final ImageView voucherImage;
        private final TextView usedOnTitle;
        private final ConstraintLayout couponContainer;
        private final TextView couponCodeTitle;
        private final TextView couponCodeView;
        private final TextView usedOnView;
        private final TextView validityTitle;
        private final TextView expiredView;
        private final TextView separatorView;
        private final TextView validityView;

        /**
         * The getters return the views found once in the constructor. The fields are final, so
         * callers can restyle and refill these views but cannot swap them.
         */
        public final ConstraintLayout getMainContainer() {
            return this.mainContainer;
        }

        public final TextView getDefinitionView() {
            return this.definitionView;
        }

        public final ImageView getImageView() {
            return this.voucherImage;
        }

        public final TextView getUsedOnTitle() {
            return this.usedOnTitle;
        }

        public final TextView getUsedOnView() {
            return this.usedOnView;
        }

        public final TextView getValidityView() {
            return this.validityView;
        }

        public final TextView getCouponCodeTitle() {
            return this.couponCodeTitle;
        }

        public final TextView getCouponCodeView() {
            return this.couponCodeView;
        }

        public final TextView getValidityTitle() {
            return this.validityTitle;
        }

        public final ConstraintLayout getCouponContainer() {
            return this.couponContainer;
        }

        public final TextView getSeparatorView() {
            return this.separatorView;
        }

        public final TextView getExpiredView() {
            return this.expiredView;
        }

        /**
         * Reads the voucher at the holder's current adapter position. An active voucher gets a
         * VoucherCopyListener. An expired one gets null, so a recycled row that used to be active
         * stops reacting to clicks. Call this only while the holder is bound: getAdapterPosition
         * returns -1 (NO_POSITION) otherwise, and get(-1) throws.
         */
        public final void bindClickListener() {
            if (!((Voucher) VoucherAdapter.access$getVouchers$p(VoucherAdapter.this).get(getAdapterPosition())).isExpiredVoucher()) {
                mainContainer.setOnClickListener(new VoucherCopyListener(this));
            } else {
                mainContainer.setOnClickListener(null);
            }
        }

        /**
         * Each findViewById result is checked for null. An item layout missing any of these ids
         * therefore throws when the holder is created, not later during a bind.
         */
        public VoucherViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            ConstraintLayout constraintLayout = view.findViewById(R.id.vouchersMainContainer);
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "view.vouchersMainContainer");
            mainContainer = constraintLayout;
            ImageView imageView = view.findViewById(R.id.voucherImage);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "view.voucherImage");
            voucherImage = imageView;
            TextView textView = view.findViewById(R.id.voucherDefinition);
            Intrinsics.checkExpressionValueIsNotNull(textView, "view.voucherDefinition");
            definitionView = textView;
            TextView textView2 = view.findViewById(R.id.voucherCode);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "view.voucherCode");
            couponCodeTitle = textView2;
            TextView textView3 = view.findViewById(R.id.voucherCodeValue);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "view.voucherCodeValue");
            couponCodeView = textView3;
            TextView textView4 = view.findViewById(R.id.voucherUsedOn);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "view.voucherUsedOn");
            usedOnTitle = textView4;
            ConstraintLayout constraintLayout2 = view.findViewById(R.id.voucherCodeContainer);
            Intrinsics.checkExpressionValueIsNotNull(constraintLayout2, "view.voucherCodeContainer");
            couponContainer = constraintLayout2;
            TextView textView5 = view.findViewById(R.id.voucherUsedOnValue);
            Intrinsics.checkExpressionValueIsNotNull(textView5, "view.voucherUsedOnValue");
            usedOnView = textView5;
            TextView textView6 = view.findViewById(R.id.voucherValidity);
            Intrinsics.checkExpressionValueIsNotNull(textView6, "view.voucherValidity");
            validityTitle = textView6;
            TextView textView7 = view.findViewById(R.id.voucherValidityValue);
            Intrinsics.checkExpressionValueIsNotNull(textView7, "view.voucherValidityValue");
            validityView = textView7;
            TextView textView8 = view.findViewById(R.id.voucherCodeSeparator);
            Intrinsics.checkExpressionValueIsNotNull(textView8, "view.voucherCodeSeparator");
            separatorView = textView8;
            TextView textView9 = view.findViewById(R.id.voucherCodeIsExpired);
            Intrinsics.checkExpressionValueIsNotNull(textView9, "view.voucherCodeIsExpired");
            expiredView = textView9;
        }
    }

    /**
     * Both arguments are checked for null up front. The list is stored as given, so later changes
     * to it show through getItemCount and the next binds.
     */
    public VoucherAdapter(Context context, ArrayList<Voucher> arrayList) {
        Intrinsics.checkParameterIsNotNull(context, "localContext");
        Intrinsics.checkParameterIsNotNull(arrayList, "voucherList");
        this.context = context;
        this.vouchers = arrayList;
    }

    /** The forms VoucherCopyListener reads the adapter's context and vouchers by. */
    public static Context getContext(VoucherAdapter voucherAdapter) {
        return voucherAdapter.context;
    }

    public static ArrayList<Voucher> getVouchers(VoucherAdapter voucherAdapter) {
        return voucherAdapter.vouchers;
    }

    /**
     * These two return the same fields as getContext and getVouchers. bindClickListener reads the
     * list through access$getVouchers$p.
     */
    public static final Context access$getContext$p(VoucherAdapter voucherAdapter) {
        return voucherAdapter.context;
    }

    public static final ArrayList access$getVouchers$p(VoucherAdapter voucherAdapter) {
        return voucherAdapter.vouchers;
    }

    @Override
    public int getItemCount() {
        return vouchers.size();
    }

    /**
     * Every value is taken from the list at the holder's getAdapterPosition, not from the i
     * argument. Each text is written on every bind, with "-" for a missing value, so recycled rows
     * never keep another voucher's text.
     */
    @Override
    public void onBindViewHolder(final VoucherViewHolder voucherViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(voucherViewHolder, "holder");
        String definition = vouchers.get(voucherViewHolder.getAdapterPosition()).getDefinition();
        if (definition != null && definition.length() != 0) {
            voucherViewHolder.getDefinitionView().setText(vouchers.get(voucherViewHolder.getAdapterPosition()).getDefinition());
        } else {
            voucherViewHolder.getDefinitionView().setText("-");
        }
        TextView couponCodeView = voucherViewHolder.getCouponCodeView();
        // String.valueOf turns the barcode into display text whatever its type.
        couponCodeView.setText(String.valueOf(vouchers.get(voucherViewHolder.getAdapterPosition()).getBarcode()));

        // Long.MAX_VALUE marks a voucher without an expiry date
        if (vouchers.get(voucherViewHolder.getAdapterPosition()).getExpireDateInMillis() == Long.MAX_VALUE) {
            TextView validityView = voucherViewHolder.getValidityView();
            validityView.setText("-");
        } else {
            // A null expiry string stays null, and setText(null) shows an empty field. So a
            // voucher with no marker and no date shows blank rather than "-".
            TextView validityView2 = voucherViewHolder.getValidityView();
            String takeCalSuper = vouchers.get(voucherViewHolder.getAdapterPosition()).getExpireDate();
            // StringsKt.take keeps at most eight characters, so a shorter string passes through
            // whole. convertDate then rewrites the yyyyMMdd text as a two-digit day, a short month
            // name and a four-digit year joined by dashes.
            if (takeCalSuper != null) {
                // only the leading yyyyMMdd part of the date is shown
                takeCalSuper = FeatureFlags.convertDate(StringsKt.take(takeCalSuper, 8), "yyyyMMdd", "dd-MMM-yyyy");
            }
            validityView2.setText(takeCalSuper);
        }

        // The titles are read again from ResourceStore by key on every bind.
        TextView couponCodeTitle = voucherViewHolder.getCouponCodeTitle();
        couponCodeTitle.setText(ResourceStore.Companion.get("tx_merciapps_loyalty_coupon_code"));
        TextView validityTitle = voucherViewHolder.getValidityTitle();
        validityTitle.setText(ResourceStore.Companion.get("tx_merciapps_loyalty_valid_until"));
        TextView usedOnTitle = voucherViewHolder.getUsedOnTitle();
        usedOnTitle.setText(ResourceStore.Companion.get("tx_merciapps_loyalty_used_on"));
        String usedDateValue = vouchers.get(voucherViewHolder.getAdapterPosition()).getUsedDate();
        // z4 is true for a null or empty used date, and such vouchers show "-". Otherwise the used
        // date goes through the same eight-character yyyyMMdd to dd-MMM-yyyy conversion as the
        // expiry date.
        boolean z4 = usedDateValue == null || usedDateValue.length() == 0;
        if (!z4) {
            TextView usedOnView3 = voucherViewHolder.getUsedOnView();
            String usedDate = vouchers.get(voucherViewHolder.getAdapterPosition()).getUsedDate();
            usedOnView3.setText(usedDate != null ? FeatureFlags.convertDate(StringsKt.take(usedDate, 8), "yyyyMMdd", "dd-MMM-yyyy") : null);
        } else {
            TextView usedOnView4 = voucherViewHolder.getUsedOnView();
            usedOnView4.setText("-");
        }
        ImageView imageView = voucherViewHolder.getImageView();
        // The image is reset to the voucher drawable on every bind. Whether it gets a colour
        // filter is decided in applyStyles.
        imageView.setImageResource(R.drawable.img_voucher);
        // applyStyles runs after the texts are set and before bindClickListener. Both read the
        // same expired flag, so a row's look and its clickability always agree.
        applyStyles(voucherViewHolder);
        voucherViewHolder.bindClickListener();
    }

    /**
     * The viewType argument is ignored, so every row uses the same item layout. Inflating with
     * attachToRoot set to false gives the root the parent's layout params and leaves attaching it
     * to RecyclerView.
     */
    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_mdp_vouchers_item, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "LayoutInflater.from(pare\u2026hers_item, parent, false)");
        return new VoucherViewHolder(inflate);
    }

    /**
     * Styles a row as active or expired. Both branches set the styles of the seven text fields,
     * the main and coupon container backgrounds, the visibility of the separator and expired
     * label, and the image's colour filter. A holder recycled from the other state therefore
     * carries none of those properties over.
     */
    private final void applyStyles(VoucherViewHolder voucherViewHolder) {
        boolean isExpiredVoucher = vouchers.get(voucherViewHolder.getAdapterPosition()).isExpiredVoucher();
        if (!isExpiredVoucher) {
            TextView definitionView = voucherViewHolder.getDefinitionView();
            Context context = this.context;
            ViewStyler.applyStyle(definitionView, "voucherTitle", context);
            TextView validityTitle = voucherViewHolder.getValidityTitle();
            Context context2 = this.context;
            ViewStyler.applyStyle(validityTitle, "voucherHeading", context2);
            TextView couponCodeTitle = voucherViewHolder.getCouponCodeTitle();
            Context context3 = this.context;
            ViewStyler.applyStyle(couponCodeTitle, "voucherCouponTitle", context3);
            TextView couponCodeView = voucherViewHolder.getCouponCodeView();
            Context context4 = this.context;
            ViewStyler.applyStyle(couponCodeView, "voucherCouponContent", context4);
            TextView validityView = voucherViewHolder.getValidityView();
            Context context5 = this.context;
            ViewStyler.applyStyle(validityView, "voucherContent", context5);
            TextView usedOnTitle = voucherViewHolder.getUsedOnTitle();
            Context context6 = this.context;
            ViewStyler.applyStyle(usedOnTitle, "voucherHeading", context6);
            // The border drawable set further down becomes the container's background afterwards,
            // because setBackground replaces whatever background the view has.
            ViewStyler.applyBackground(voucherViewHolder.getMainContainer(), "voucherContainerBg");
            TextView usedOnView = voucherViewHolder.getUsedOnView();
            Context context7 = this.context;
            ViewStyler.applyStyle(usedOnView, "voucherContent", context7);
            ConstraintLayout mainContainer = voucherViewHolder.getMainContainer();
            // A border drawable built from the named theme colours. Corner radius 10 and border
            // width 2 are set on it before it is applied.
            BorderBackgroundDrawable borderBackgroundDrawable = new BorderBackgroundDrawable("voucherContainerBorder", 1, "voucherContainerBg", "voucherContainerShadow", "TR,TL,BR,BL");
            borderBackgroundDrawable.setCornerRadius(10.0f);
            borderBackgroundDrawable.setBorderWidth(2.0f);
            mainContainer.setBackground(borderBackgroundDrawable);
            TextView separatorView = voucherViewHolder.getSeparatorView();
            // The separator and the expired label are hidden for active vouchers. They are shown
            // and styled only in the expired branch.
            separatorView.setVisibility(View.GONE);
            TextView expiredView = voucherViewHolder.getExpiredView();
            expiredView.setVisibility(View.GONE);
            ConstraintLayout couponContainer = voucherViewHolder.getCouponContainer();
            couponContainer.setBackground(new BorderBackgroundDrawable("voucherCouponBg", 2, null, null, "TR,TL,BR,BL", 12, null));
            ImageView imageView = voucherViewHolder.getImageView();
            // Removes any LIGHTEN filter left over from an expired voucher that this holder showed
            // earlier.
            imageView.clearColorFilter();
            return;
        }
        // Expired branch: it uses expired-specific style keys and an overlay background, and shows
        // the separator and the expired label.
        TextView definitionView2 = voucherViewHolder.getDefinitionView();
        Context context8 = this.context;
        ViewStyler.applyStyle(definitionView2, "voucherExpiredTitle", context8);
        TextView validityTitle2 = voucherViewHolder.getValidityTitle();
        Context context9 = this.context;
        ViewStyler.applyStyle(validityTitle2, "voucherExpiredHeading", context9);
        TextView couponCodeTitle2 = voucherViewHolder.getCouponCodeTitle();
        Context context10 = this.context;
        ViewStyler.applyStyle(couponCodeTitle2, "voucherExpiredTitle2", context10);
        TextView couponCodeView2 = voucherViewHolder.getCouponCodeView();
        Context context11 = this.context;
        ViewStyler.applyStyle(couponCodeView2, "voucherExpiredContent2", context11);
        TextView validityView2 = voucherViewHolder.getValidityView();
        Context context12 = this.context;
        ViewStyler.applyStyle(validityView2, "voucherExpiredContent", context12);
        ViewStyler.applyBackground(voucherViewHolder.getMainContainer(), "voucherExpiredOverlay");
        TextView usedOnTitle2 = voucherViewHolder.getUsedOnTitle();
        Context context13 = this.context;
        ViewStyler.applyStyle(usedOnTitle2, "voucherExpiredHeading", context13);
        TextView usedOnView2 = voucherViewHolder.getUsedOnView();
        Context context14 = this.context;
        ViewStyler.applyStyle(usedOnView2, "voucherExpiredContent", context14);
        ConstraintLayout mainContainer2 = voucherViewHolder.getMainContainer();
        mainContainer2.setBackground(new BorderBackgroundDrawable("voucherExpiredOverlay", 2, null, "voucherContainerShadow", "TR,TL,BR,BL", 4, null));
        ConstraintLayout couponContainer2 = voucherViewHolder.getCouponContainer();
        couponContainer2.setBackground(new BorderBackgroundDrawable("voucherExpiredBg", 2, null, null, "TR,TL,BR,BL", 12, null));
        TextView separatorView2 = voucherViewHolder.getSeparatorView();
        separatorView2.setVisibility(View.VISIBLE);
        TextView expiredView2 = voucherViewHolder.getExpiredView();
        expiredView2.setVisibility(View.VISIBLE);
        TextView separatorView3 = voucherViewHolder.getSeparatorView();
        Context context15 = this.context;
        ViewStyler.applyStyle(separatorView3, "voucherExpiredContent2", context15);
        TextView expiredView3 = voucherViewHolder.getExpiredView();
        Context context16 = this.context;
        ViewStyler.applyStyle(expiredView3, "voucherExpiredContent2", context16);
        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed. LIGHTEN keeps the lighter of the image and the overlay colour in each channel,
        // so darker parts of the voucher image are lifted toward the overlay colour.
        ImageView imageView2 = voucherViewHolder.getImageView();
        imageView2.setColorFilter(Color.parseColor(ColorConfig.ThemeRegistry.getColor("voucherExpiredOverlay")), PorterDuff.Mode.LIGHTEN);
    }
}
