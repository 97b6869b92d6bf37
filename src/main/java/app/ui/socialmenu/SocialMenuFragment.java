/*
 * Shows the More page. Once the view exists, the fragment observes the remote "customButtons"
 * value, parses each JSON value into CustomButton objects and rebuilds the menu from them. Buttons
 * beyond those the bottom bar holds become tiles. Those whose type starts with SOCIAL go instead
 * to a horizontal list in a sheet that is hidden when the list is empty. Both routes hand a tapped
 * button to the listener given to create. The callbacks hear of creation and view creation under
 * TAG.
 */
package app.ui.socialmenu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.remote.ResourceStore;
import app.mdp.core.model.data.button.CustomButton;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.search.callbacks.FragmentCallbacks;
import app.util.FeatureFlags;

import com.dalrotia.mdp.uiKitCommon.customButton.MoreButton;
import com.dalrotia.mdp.uikit.pageheader.PageHeader;
import com.dalrotia.mdp.uikit.tabbar.BottomNavigationComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;

/**
 * The More page: one tile per configured button that does not fit in the bottom bar, and the
 * social media buttons (type SOCIAL...) as a row of icons. A tap hands the button to the listener
 * the navigator gave (which opens its destination).
 */
public final class SocialMenuFragment extends Fragment {
    private static final String TAG = "MORE_FRAGMENT";
    /**
     * Set only by create and not kept in a Bundle, so a fragment recreated by the system has both
     * fields null. That is why every use checks them.
     */
    private FragmentCallbacks callbacks;
    private Function1<CustomButton, Unit> listener;

    public static SocialMenuFragment create(FragmentCallbacks callbacks, Function1<? super CustomButton, Unit> listener) {
        SocialMenuFragment fragment = new SocialMenuFragment();
        fragment.callbacks = callbacks;
        // The cast narrows the generic type so the listener fits the field's declared type.
        fragment.listener = (Function1<CustomButton, Unit>) listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callbacks != null) {
            callbacks.onFragmentCreated(TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PageHeader header = view.findViewById(ResourceIds.morePageHeader);
        header.getPageHeaderText().setText(ResourceStore.getLabel("tx_merciapps_more"));
        ResourceStore.observe("customButtons", (String buttons) -> {
            // The observer can fire after the view is gone. showButtons calls requireView, which
            // throws without a view, so this check prevents that.
            if (isAdded() && getView() != null) {
                showButtons(parse(buttons));
            }
            return Unit.INSTANCE;
        });
        if (callbacks != null) {
            callbacks.onFragmentViewCreated(TAG);
        }
    }

    private void showButtons(List<CustomButton> buttons) {
        LinearLayout menu = requireView().findViewById(ResourceIds.moreMenu);
        // Each new value replaces the tiles instead of adding to them.
        menu.removeAllViews();
        List<CustomButton> social = new ArrayList<>();
        // The bottom bar shows MAX_TABS buttons; with more, its last tab is More and the rest come here.
        int shown = buttons.size() > BottomNavigationComponent.MAX_TABS ? BottomNavigationComponent.MAX_TABS - 1 : buttons.size();
        // For example, if MAX_TABS were 5 with 7 buttons, shown is 4 and indexes 4 to 6 land here.
        // With 5 or fewer buttons, shown equals the size and nothing is added. SOCIAL buttons
        // among the first shown positions never reach the social list.
        for (int i = shown; i < buttons.size(); i++) {
            CustomButton button = buttons.get(i);
            if (button.getType() != null && button.getType().startsWith("SOCIAL")) {
                social.add(button);
                continue;
            }
            MoreButton tile = new MoreButton(requireContext(), null);
            tile.getOptionDescription().setText(button.getTitle());
            String image = imageOf(button);
            // imageOf gives "" for missing data, unparsable data or no "image" key. Such tiles
            // keep the default icon.
            if (!image.isEmpty()) {
                tile.getOptionIcon().setImageDrawable(FeatureFlags.loadDrawable(image, requireContext()));
            }
            tile.setOnClickListener(v -> {
                if (listener != null) {
                    // The field is read at tap time, not when the tile is built.
                    listener.invoke(button);
                }
            });
            menu.addView(tile);
        }
        View sheet = requireView().findViewById(ResourceIds.socialMediaSheet);
        sheet.setVisibility(social.isEmpty() ? View.GONE : View.VISIBLE);
        RecyclerView socialMenu = requireView().findViewById(ResourceIds.socialMediaMenu);
        socialMenu.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // When there is no listener, the adapter gets a no-op, so it always holds a callable
        // function.
        socialMenu.setAdapter(new SocialMediaMenuAdapter(requireContext(), social, listener != null ? listener : b -> Unit.INSTANCE));
    }

    private static String imageOf(CustomButton button) {
        try {
            // optString returns "" when the data object has no "image" key.
            return button.getData() == null ? "" : new JSONObject(button.getData()).optString("image");
        } catch (JSONException e) {
            return "";
        }
    }

    private static List<CustomButton> parse(String json) {
        List<CustomButton> buttons = new ArrayList<>();
        try {
            // A malformed element stops the loop. Buttons parsed before it are still returned, and
            // a value that is not an array gives an empty list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject button = array.getJSONObject(i);
                // A missing level or count becomes 0. An empty or missing type, id or tabName
                // becomes null, which is why showButtons null-checks the type. actionData of any
                // JSON kind is kept as its text, e.g. a nested object as its JSON. For
                // {"title":"Help","type":""}: type null, level 0, count 0, actionData null.
                buttons.add(new CustomButton(button.optString("title"), button.optInt("level"),
                        button.optString("type").isEmpty() ? null : button.optString("type"), button.optString("name"),
                        button.optString("id").isEmpty() ? null : button.optString("id"),
                        button.optString("tabName").isEmpty() ? null : button.optString("tabName"), button.optInt("count"),
                        button.has("actionData") ? String.valueOf(button.opt("actionData")) : null, null));
            }
        } catch (JSONException e) {
            Timber.e(e.toString());
        }
        return buttons;
    }
}
