/*
 * Holds one analytics event as a value object: search and passenger data, locale, user and device
 * details, timing, trip JSON and a string map of event-specific extras. Values come in through the
 * constructors. The mask constructor lets a caller fill chosen arguments with defaults, and the
 * no-argument constructor uses it to default every field. Only some fields have setters, so
 * country, language, the flags other than embeddedMode, user, trip count, device, network and time
 * values stay as constructed. Equality, hashing and the text form cover all nineteen fields in
 * declared order.
 */
package app.analytics2;

import app.search.model.SearchData;
import app.voucher.ProfileData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Analytics Data structure
 */
  public final class AnalyticsData {
  /**
   * Returns the stored reference, which is null after the no-argument constructor or when null was
   * passed.
   */
  public final SearchData getSearchData() {
      return this.searchData;
   }

  public final void setSearchData(SearchData searchData) {
             this.searchData = searchData;
      }

  /**
   * Returns the list itself, not a copy, so adding or removing passengers through it changes this
   * object and its equals and hashCode results.
   */
  public final ArrayList<ProfileData> getPassengerObject() {
      return this.passengerObject;
   }

  public final void setPassengerObject(ArrayList<ProfileData> passengerObject) {
             this.passengerObject = passengerObject;
      }

  public final String getCountry() {
      return this.country;
   }

  public final String getLanguage() {
      return this.language;
   }

  /**
   * Unlike the other flags, this one defaults to true when its mask bit (16) is set.
   */
  public final boolean isLocationStatus() {
      return this.locationStatus;
   }

  public final boolean isPushNotificationStatus() {
      return this.pushNotificationStatus;
   }

  public final boolean isLoginStatus() {
      return this.loginStatus;
   }

  public final String getUserID() {
      return this.userID;
   }

  public final String getTotalTrips() {
      return this.totalTrips;
   }

  public final boolean isEmbeddedMode() {
      return this.embeddedMode;
   }

  public final void setEmbeddedMode(boolean embeddedMode) {
             this.embeddedMode = embeddedMode;
      }

  public final String getDeviceOS() {
      return this.deviceOS;
   }

  public final String getDeviceModel() {
      return this.deviceModel;
   }

  /**
   * Defaults to 203 rather than 0 when built through the mask constructor.
   */
  public final long getNetworkInfo() {
      return this.networkInfo;
   }

  /**
   * Defaults to 0 when bit 8192 is set; nothing here reads a clock, so the caller supplies the
   * time.
   */
  public final long getEventTime() {
      return this.eventTime;
   }

  public final String getInputMode() {
      return this.inputMode;
   }

  public final void setInputMode(String inputMode) {
      this.inputMode = inputMode;
   }

  public final JSONArray getTripJsonArray() {
      return this.tripJsonArray;
   }

  public final void setTripJsonArray(JSONArray tripJsonArray) {
      this.tripJsonArray = tripJsonArray;
   }

  public final String getFlowSource() {
      return this.flowSource;
   }

  public final void setFlowSource(String flowSource) {
      this.flowSource = flowSource;
   }

  public final String getStatus() {
      return this.status;
   }

  public final void setStatus(String status) {
      this.status = status;
   }

  /**
   * The no-argument constructor leaves a fresh empty HashMap here, separate for each instance. The
   * full constructor stores whatever map was passed, including null, and this getter hands back
   * that same map for callers to fill.
   */
  public final Map<String, String> getEventSpecificDataMap() {
      return this.eventSpecificDataMap;
   }

  /**
   * Replaces the map reference, and later changes to the map alter equals and hashCode, which
   * matters if this object is held in a hashed collection.
   */
  public final void setEventSpecificDataMap(Map<String, String> eventSpecificDataMap) {
      this.eventSpecificDataMap = eventSpecificDataMap;
   }

  /**
   * Stores every argument as given, with no null checks and no copies of the list, array or map.
   */
  public AnalyticsData(SearchData searchData, ArrayList<ProfileData> passengerObject, String country, String language, boolean locationStatus, boolean pushNotificationStatus, boolean loginStatus, String userID, String totalTrips, boolean embeddedMode, String deviceOS, String deviceModel, long networkInfo, long eventTime, String inputMode, JSONArray tripJsonArray, String flowSource, String status, Map<String, String> eventSpecificDataMap) {
    super();
      this.searchData = searchData;
      this.passengerObject = passengerObject;
      this.country = country;
      this.language = language;
      this.locationStatus = locationStatus;
      this.pushNotificationStatus = pushNotificationStatus;
      this.loginStatus = loginStatus;
      this.userID = userID;
      this.totalTrips = totalTrips;
      this.embeddedMode = embeddedMode;
      this.deviceOS = deviceOS;
      this.deviceModel = deviceModel;
      this.networkInfo = networkInfo;
      this.eventTime = eventTime;
      this.inputMode = inputMode;
      this.tripJsonArray = tripJsonArray;
      this.flowSource = flowSource;
      this.status = status;
      this.eventSpecificDataMap = eventSpecificDataMap;
   }

   // Replaces each argument whose bit is set in mask with its default value
   public AnalyticsData(SearchData searchData, ArrayList<ProfileData> passengerObject, String country, String language, boolean locationStatus, boolean pushNotificationStatus, boolean loginStatus, String userID, String totalTrips, boolean embeddedMode, String deviceOS, String deviceModel, long networkInfo, long eventTime, String inputMode, JSONArray tripJsonArray, String flowSource, String status, Map<String, String> eventSpecificDataMap, int mask, DefaultConstructorMarker marker) {
      // Each mask bit selects one argument in declared order, from value 1 for searchData to
      // 262144 for eventSpecificDataMap. Defaults are null for searchData, passengerObject and
      // tripJsonArray, empty strings for text, false for most flags, true for locationStatus, 203
      // for networkInfo, 0 for eventTime and a new HashMap for the map. For example, mask 4100 (4
      // plus 4096) replaces only country with an empty string and networkInfo with 203. The marker
      // argument is never read.
      this((mask & 1) != 0 ? null : searchData,
           (mask & 2) != 0 ? null : passengerObject,
           (mask & 4) != 0 ? "" : country,
           (mask & 8) != 0 ? "" : language,
           (mask & 16) != 0 ? true : locationStatus,
           (mask & 32) != 0 ? false : pushNotificationStatus,
           (mask & 64) != 0 ? false : loginStatus,
           (mask & 128) != 0 ? "" : userID,
           (mask & 256) != 0 ? "" : totalTrips,
           (mask & 512) != 0 ? false : embeddedMode,
           (mask & 1024) != 0 ? "" : deviceOS,
           (mask & 2048) != 0 ? "" : deviceModel,
           (mask & 4096) != 0 ? 203L : networkInfo,
           (mask & 8192) != 0 ? 0L : eventTime,
           (mask & 16384) != 0 ? "" : inputMode,
           (mask & 32768) != 0 ? null : tripJsonArray,
           (mask & 65536) != 0 ? "" : flowSource,
           (mask & 131072) != 0 ? "" : status,
           (mask & 262144) != 0 ? new HashMap<String, String>() : eventSpecificDataMap);
   }

   /**
    * 524287 is 2^19 - 1, which sets all nineteen bits, so every placeholder passed here is
    * discarded and each field takes its default: empty strings, a non-null empty map,
    * locationStatus true and networkInfo 203.
    */
   public AnalyticsData() {
      this((SearchData)null, (ArrayList)null, (String)null, (String)null, false, false, false, (String)null, (String)null, false, (String)null, (String)null, 0L, 0L, (String)null, (JSONArray)null, (String)null, (String)null, (Map)null, 524287, (DefaultConstructorMarker)null);
   }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof also rejects null, and because the class is final no subclass can take part in
    // the comparison.
    if (!(o instanceof AnalyticsData)) {
      return false;
    }
    AnalyticsData other = (AnalyticsData) o;
    // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so reference
    // fields compare by their own equals and primitives compare directly.
    return Intrinsics.areEqual(this.searchData, other.searchData) && Intrinsics.areEqual(this.passengerObject, other.passengerObject) && Intrinsics.areEqual(this.country, other.country) && Intrinsics.areEqual(this.language, other.language) && this.locationStatus == other.locationStatus && this.pushNotificationStatus == other.pushNotificationStatus && this.loginStatus == other.loginStatus && Intrinsics.areEqual(this.userID, other.userID) && Intrinsics.areEqual(this.totalTrips, other.totalTrips) && this.embeddedMode == other.embeddedMode && Intrinsics.areEqual(this.deviceOS, other.deviceOS) && Intrinsics.areEqual(this.deviceModel, other.deviceModel) && this.networkInfo == other.networkInfo && this.eventTime == other.eventTime && Intrinsics.areEqual(this.inputMode, other.inputMode) && Intrinsics.areEqual(this.tripJsonArray, other.tripJsonArray) && Intrinsics.areEqual(this.flowSource, other.flowSource) && Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.eventSpecificDataMap, other.eventSpecificDataMap);
   }

  @Override
  public int hashCode() {
    // Folds the fields in declared order with multiplier 31, where a null adds 0 and a true flag
    // adds 1. The first field ends up multiplied by 31 eighteen times, and the last field is added
    // with no multiply. For example, if searchData hashed to 1 and every other part were 0, the
    // result would be 31^18 wrapped to int. Because the fields match those in equals, equal
    // objects hash equally.
    SearchData search = this.searchData;
    int result = search != null ? search.hashCode() : 0;
    ArrayList<ProfileData> passengers = this.passengerObject;
    result = (result * 31 + ((passengers != null) ? passengers.hashCode() : 0)) * 31;
    String text = this.country;
    result = (result + ((text != null)? text.hashCode() : 0)) * 31;
    text = this.language;
    result = (result + ((text != null)? text.hashCode() : 0)) * 31;
    result = (result + (this.locationStatus ? 1 : 0)) * 31;
    result = (result + (this.pushNotificationStatus ? 1 : 0)) * 31;
    result = (result + (this.loginStatus ? 1 : 0)) * 31;
    text = this.userID;
    result = (result + ((text != null)? text.hashCode() : 0)) * 31;
    text = this.totalTrips;
    result = (result + ((text != null)? text.hashCode() : 0)) * 31;
    result = (result + (this.embeddedMode ? 1 : 0)) * 31;
    text = this.deviceOS;
    result = (result + ((text != null)? text.hashCode() : 0)) * 31;
    text = this.deviceModel;
    result = (result + ((text != null)? text.hashCode() : 0)) * 31;
    // Long.hashCode XORs the upper and lower 32 bits, so both halves of the long affect the
    // result.
    result = (result + Long.hashCode(this.networkInfo)) * 31;
    result = (result + Long.hashCode(this.eventTime)) * 31;
    text = this.inputMode;
    result = (result + ((text != null)? text.hashCode() : 0)) * 31;
    JSONArray trips = this.tripJsonArray;
    result = (result + ((trips != null)? trips.hashCode() : 0)) * 31;
    text = this.flowSource;
    result = (result + ((text != null)? text.hashCode() : 0)) * 31;
    text = this.status;
    result = (result + ((text != null)? text.hashCode() : 0)) * 31;
    Map<String, String> eventData = this.eventSpecificDataMap;
    result += eventData != null ? eventData.hashCode() : 0;
    return result;
  }

  @Override
  public String toString() {
    // String concatenation calls each value's toString and writes null for a null reference.
    return "AnalyticsData(searchData=" + this.searchData + ", passengerObject=" + this.passengerObject + ", country=" + this.country + ", language=" + this.language + ", locationStatus=" + this.locationStatus + ", pushNotificationStatus=" + this.pushNotificationStatus + ", loginStatus=" + this.loginStatus + ", userID=" + this.userID + ", totalTrips=" + this.totalTrips + ", embeddedMode=" + this.embeddedMode + ", deviceOS=" + this.deviceOS + ", deviceModel=" + this.deviceModel + ", networkInfo=" + this.networkInfo + ", eventTime=" + this.eventTime + ", inputMode=" + this.inputMode + ", tripJsonArray=" + this.tripJsonArray + ", flowSource=" + this.flowSource + ", status=" + this.status + ", eventSpecificDataMap=" + this.eventSpecificDataMap + ")";
  }

  /**
   * The declared order here matches the constructor parameters, the mask bits, equals, hashCode
   * and toString. Adding a field means updating all of them and widening the all-defaults mask in
   * the no-argument constructor.
   */
  private SearchData searchData;
  private ArrayList<ProfileData> passengerObject;
  private String country;
  private String language;
  private boolean locationStatus;
  private boolean pushNotificationStatus;
  private boolean loginStatus;
  private String userID;
  private String totalTrips;
  private boolean embeddedMode;
  private String deviceOS;
  private String deviceModel;
  private long networkInfo;
  private long eventTime;
  private String inputMode;
  private JSONArray tripJsonArray;
  private String flowSource;
  private String status;
  private Map<String, String> eventSpecificDataMap;
}
