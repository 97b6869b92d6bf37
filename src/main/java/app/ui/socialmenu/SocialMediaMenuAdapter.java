/*
 * RecyclerView adapter that shows a list of CustomButton entries as icon rows. Each row's icon
 * name comes from the "image" key of the button's data JSON and is turned into a drawable by
 * FeatureFlags.loadDrawable using the adapter's context. Tapping a row goes through a
 * ReloadClickListener built with the holder and the bound button. The static getContext and
 * getListener give other code access to the private context and listener.
 */
package app.ui.socialmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.mdp.core.model.data.button.CustomButton;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.util.FeatureFlags;
import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import org.json.JSONObject;

public final class SocialMediaMenuAdapter extends RecyclerView.Adapter<SocialMediaMenuAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is held by reference, not copied, so any change made to it must be
     * followed by a RecyclerView notify call before the rows reflect it.
     */
    private final List<CustomButton> menuItems;
    private final Function1<CustomButton, Unit> listener;

    @Override
    public int getItemCount() {
        // Read from the shared list on every call.
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder socialMediaMenuViewHolder, int position) {
        Intrinsics.checkParameterIsNotNull(socialMediaMenuViewHolder, "socialMediaMenuViewHolder");
        // position must lie within menuItems, or List.get throws.
        socialMediaMenuViewHolder.bind(menuItems.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        final LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so that the layout's own layout params apply.
        final View view = inflate.inflate(LayoutIds.item_social_media_menu, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…edia_menu, parent, false)");
        return new ViewHolder(view);
    }

    public SocialMediaMenuAdapter(Context context, List<CustomButton> menuItems, Function1<? super CustomButton, Unit> listener) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(menuItems, "menuItems");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.context = context;
        this.menuItems = menuItems;
        // Only the wildcard is narrowed; the object stored is the listener passed in.
        this.listener = (Function1<CustomButton, Unit>) listener;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        public final void bind(CustomButton customButton) {
            Intrinsics.checkParameterIsNotNull(customButton, "customButton");
            {
                try {
                    // Any failure here is logged and clears the icon, so a recycled row does not
                    // keep the previous button's drawable. That covers bad data JSON, a
                    // missing "image" key or a missing icon view. The click listener below is
                    // still set.
                    final JSONObject jsonObject = JsonUtils.toJsonObject(customButton.getData(), null, 1, null);
                    final String customButtonImage = jsonObject.getString("image");
                    final View itemView = this.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    final ImageView imageView = (ImageView) itemView.findViewById(ResourceIds.socialMediaIcon);
                    Intrinsics.checkExpressionValueIsNotNull(customButtonImage, "customButtonImage");
                    // Reached only when the data JSON, the image key and the icon view were all
                    // found; getContext reads the outer adapter's context.
                    imageView.setImageDrawable(FeatureFlags.loadDrawable(customButtonImage, getContext(SocialMediaMenuAdapter.this)));
                } catch(Exception e) {
                    Timber.e(e.toString());
                    final ImageView icon = (ImageView) this.itemView.findViewById(ResourceIds.socialMediaIcon);
                    if (icon != null) {
                        icon.setImageDrawable(null);
                    }
                }
            }
            // Set on every bind, replacing the listener from the row's previous item, so a
            // recycled row reacts to the button it now shows.
            this.itemView.setOnClickListener(new ReloadClickListener(this, customButton));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }

    public static final Context getContext(SocialMediaMenuAdapter adapter) {
        return adapter.context;
    }

    public static final Function1 getListener(SocialMediaMenuAdapter adapter) {
        return adapter.listener;
    }
}
