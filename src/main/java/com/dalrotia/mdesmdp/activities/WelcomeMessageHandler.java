/*
 * Stateless string callback that parses a JSON list of profiles with Gson. It posts a WelcomeEvent
 * on the EventBus for the first profile, together with two localized welcome strings from
 * ResourceStore.
 */
package com.dalrotia.mdesmdp.activities;

import com.dalrotia.mdp.androidCommon.mdpCoreKtx.utilities.JsonUtils;
import app.config.remote.ResourceStore;
import app.bus.EventBus;
import common.app.core.feature.event.types.WelcomeEvent;
import app.voucher.ProfileData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

final class WelcomeMessageHandler extends Lambda implements Function1 {
   public static final WelcomeMessageHandler INSTANCE = new WelcomeMessageHandler();

   @Override
   public Object invoke(Object var1) {
      this.showWelcomeMessage((String)var1);
      return Unit.INSTANCE;
   }

   /**
    * Null or empty input posts nothing. Only the first profile is welcomed; an empty JSON array
    * posts nothing. Malformed JSON throws from Gson.
    */
   public final void showWelcomeMessage(String profilesList) {
      boolean isEmpty = profilesList == null || profilesList.length() == 0;
      if (!isEmpty) {
         // BoardingPassListType supplies the ArrayList<ProfileData> type, so Gson builds
         // ProfileData elements instead of generic maps.
         Object parsedProfiles = JsonUtils.getGson().fromJson(profilesList, (new BoardingPassListType()).getType());
         // Gson returns null for a JSON null literal; this check then throws NullPointerException
         // before the cast below.
         Intrinsics.checkNotNullExpressionValue(parsedProfiles, "GSON.fromJson(\n         \u2026                        )");
         ArrayList userProfileList = (ArrayList)parsedProfiles;
         if (!userProfileList.isEmpty()) {
            // Both localized strings are fetched from ResourceStore each time an event is posted,
            // not cached here.
            EventBus.getDefault().post(new WelcomeEvent((ProfileData)userProfileList.get(0), ResourceStore.INSTANCE.getLocalizedString("tx_merci_text_booking_home_welcome"), ResourceStore.INSTANCE.getLocalizedString("tx_merciapps_welcome_text_1")));
         }
      }

   }

   WelcomeMessageHandler() {
      super(1);
   }
}
