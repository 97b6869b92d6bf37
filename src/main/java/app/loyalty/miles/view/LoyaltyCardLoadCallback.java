/*
 * Picasso target for the loyalty card image that LoyaltyCardLoadRunnable requests. A loaded bitmap
 * becomes the footer layout's background and the footer is made visible. A failed load logs the
 * exception and hides both the footer and the spacer.
 */
package app.loyalty.miles.view;

import android.view.View;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class LoyaltyCardLoadCallback implements Target {
    final LoyaltyCardLoadRunnable owner;

    LoyaltyCardLoadCallback(LoyaltyCardLoadRunnable loyaltyCardLoadRunnable) {
        this.owner = loyaltyCardLoadRunnable;
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // Resources come from the presenter's context, so the BitmapDrawable is created with that
        // context's display density.
        Resources resources = ProfilePresenter.getContext(this.owner.activity).getResources();
        this.owner.owner.getFooterLayout().setBackground(new BitmapDrawable(resources, bitmap));
        this.owner.owner.getFooterLayout().setVisibility(View.VISIBLE);
    }

    @Override
    public void onBitmapFailed(Exception exc, Drawable drawable) {
        timber.log.Timber.e("Failed to load Loyalty card" + exc);
        this.owner.owner.getFooterLayout().setVisibility(View.GONE);
        this.owner.owner.getSpacer().setVisibility(View.GONE);
    }
}
