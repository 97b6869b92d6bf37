/*
 * Maps two-letter country keys to region code strings, with a fixed fallback for any key the map
 * does not hold.
 */
package app.sharing.country;

import kotlin.collections.MapsKt;
import kotlin.Pair;

import java.util.Map;

/**
 * Maintains country codes
 */
public final class CountryCodes {

  /**
   * Built once when the class loads. The values fall into four groups by their middle token. Keys
   * are upper case, so lookups are case-sensitive and "us" misses, and the key is "UK", so "GB" is
   * not found.
   */
  private static Map<String, String> countryCodeMap = MapsKt.hashMapOf(
    new Pair("AE", "JAL_ER_AE"),
    new Pair("AT", "JAL_ER_AT"),
    new Pair("BE", "JAL_ER_BE"),
    new Pair("CH", "JAL_ER_CH"),
    new Pair("DE", "JAL_ER_DE"),
    new Pair("ES", "JAL_ER_ES"),
    new Pair("FR", "JAL_ER_FR"),
    new Pair("IE", "JAL_ER_IE"),
    new Pair("IT", "JAL_ER_IT"),
    new Pair("NL", "JAL_ER_NL"),
    new Pair("RU", "JAL_ER_RU"),
    new Pair("FI", "JAL_ER_FI"),
    new Pair("UK", "JAL_ER_UK"),

    new Pair("US", "JAL_AR_US"),
    new Pair("CA", "JAL_AR_CA"),

    new Pair("AU", "JAL_SR_AU"),
    new Pair("CN", "JAL_SR_CN"),
    new Pair("HK", "JAL_SR_HK"),
    new Pair("ID", "JAL_SR_ID"),
    new Pair("IN", "JAL_SR_IN"),
    new Pair("MY", "JAL_SR_MY"),
    new Pair("PH", "JAL_SR_PH"),
    new Pair("SG", "JAL_SR_SG"),
    new Pair("TH", "JAL_SR_TH"),
    new Pair("TW", "JAL_SR_TW"),
    new Pair("VN", "JAL_SR_VN"),
    new Pair("KR", "JAL_SR_KR"),

    new Pair("JP", "JAL_JR_JP")
   );

  /**
   * Return a region code for a given country code
   * @param defaultCountryCode country code
   * @return matching region code (if it exists) else a default code
   */
  public static final String getRegionCode(String defaultCountryCode) {
    // A null or unknown key fails containsKey and yields the same value stored under "UK". Since
    // every stored value is non-null, get never returns null after containsKey succeeds.
    return countryCodeMap.containsKey(defaultCountryCode)
     ? countryCodeMap.get(defaultCountryCode) : "JAL_ER_UK";
  }
}
