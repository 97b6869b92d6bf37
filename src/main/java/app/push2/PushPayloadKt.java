/*
 * Fills the notification carried by a push message from a payload map of strings, and returns the
 * message's notification. Missing entries become empty strings, except the page title, which falls
 * back to a resource text.
 */
package app.push2;

import androidx.collection.ArrayMap;

import app.config.remote.ResourceStore;
import app.booking.state.PushMessage;
import app.push3.PushNotification;

/**
 * Parses the payload of a push notification and returns a [PushNotification] object.
 */
public final class PushPayloadKt {
   /**
    * Writes into the object returned by getNotification instead of creating one, so the caller's
    * message is changed as a side effect.
    */
   public static final PushNotification parsePayload(PushMessage $this$parsePayload, ArrayMap<String, String> payload) {
      PushNotification notification = $this$parsePayload.getNotification();
      // An absent key or a null value becomes an empty string, so title, body and the other plain
      // fields never get null from the map.
      String value = (String)payload.get("title");
      if (value == null) {
         value = "";
      }

      notification.setTitle(value);
      value = (String)payload.get("body");
      if (value == null) {
         value = "";
      }

      notification.setBody(value);
      value = (String)payload.get("alert");
      if (value == null) {
         value = "";
      }

      notification.setAlert(value);
      // Only the page title falls back to a resource text instead of an empty string.
      String pageTitle = (String)payload.get("page-title");
      if (pageTitle == null) {
         pageTitle = ResourceStore.Companion.getText("tx_merciapps_company");
      }

      notification.setPageTitle(pageTitle);
      value = (String)payload.get("notification-identifier");
      if (value == null) {
         value = "";
      }

      notification.setNotificationIdentifier(value);
      value = (String)payload.get("cta-type");
      if (value == null) {
         value = "";
      }

      notification.setCtaType(value);
      value = (String)payload.get("cta-action");
      if (value == null) {
         value = "";
      }

      notification.setCtaAction(value);
      // The card keys are upper-case with underscores, unlike the hyphenated lower-case keys
      // above, and are matched exactly.
      value = (String)payload.get("CARD_URL");
      if (value == null) {
         value = "";
      }

      notification.setCardUrl(value);
      value = (String)payload.get("CARD_EXPIRY");
      if (value == null) {
         value = "";
      }

      notification.setCardExpiry(value);
      return $this$parsePayload.getNotification();
   }
}
