/*
 * A one-argument callback that parses a JSON string of profiles with Gson. When the list is
 * non-empty, it passes EventBus.b a ShowQrCodeAction carrying the list plus the stored start index
 * and count. ProfileImagePresenter.loadProfileImage builds it and hands it to
 * AnalyticsTracker.query.
 */
package app.mobile.loyalty.account.presenter;

import app.voucher.ProfileData;
import app.core.mobile.account.store.action.ShowQrCodeAction;
import app.bus.EventBus;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class ProfileImageLoader extends Lambda<Unit> implements Function1<String, Unit> {
    final int startIndex;
    final int count;

    @Override
    public Unit invoke(String returnedContact) {
        onImageLoaded(returnedContact);
        return Unit.INSTANCE;
    }

    // posts the stored profiles when the JSON holds at least one
    public final void onImageLoaded(String returnedContact) {
        boolean isEmpty;
        // Null and an empty string both count as no data, so nothing is parsed or sent.
        if (returnedContact != null) {
            isEmpty = returnedContact.length() == 0;
        } else {
            isEmpty = true;
        }
        if (!isEmpty) {
            Object profiles = JsonUtils.getGson().fromJson(returnedContact,
                    new ProfileDataListTypeToken().getType());
            Intrinsics.checkExpressionValueIsNotNull(profiles, "GSON.fromJson(it, object\u2026sengerObject>>() {}.type)");
            // The cast needs Gson to have built an ArrayList for the Collection type. An empty
            // JSON array parses to a size-zero list and sends nothing.
            ArrayList<ProfileData> profileDataList = (ArrayList) profiles;
            if (profileDataList.size() > 0) {
                EventBus.getInstance().b(new ShowQrCodeAction(profileDataList, this.startIndex, this.count));
            }
        }
    }

    ProfileImageLoader(int startIndex, int count) {
        super(1);
        this.startIndex = startIndex;
        this.count = count;
    }
}
