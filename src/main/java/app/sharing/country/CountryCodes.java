package app.sharing.country;

import g.a.C;
import g.k_2;

import java.util.Map;

/**
 * Maintains country codes
 */
public final class CountryCodes {

  /**
   * Keys are two-letter country codes and values are region codes. The middle segment (ER, AR, SR,
   * JR) groups countries; for example "CA" maps to "JAL_AR_CA". Each key appears only once.
   */
  private static Map<String, String> countryCodeMap = C.c(
    new k_2("AE", "JAL_ER_AE"),
    new k_2("AT", "JAL_ER_AT"),
    new k_2("BE", "JAL_ER_BE"),
    new k_2("CH", "JAL_ER_CH"),
    new k_2("DE", "JAL_ER_DE"),
    new k_2("ES", "JAL_ER_ES"),
    new k_2("FR", "JAL_ER_FR"),
    new k_2("IE", "JAL_ER_IE"),
    new k_2("IT", "JAL_ER_IT"),
    new k_2("NL", "JAL_ER_NL"),
    new k_2("RU", "JAL_ER_RU"),
    new k_2("FI", "JAL_ER_FI"),
    new k_2("UK", "JAL_ER_UK"),

    new k_2("US", "JAL_AR_US"),
    new k_2("CA", "JAL_AR_CA"),

    new k_2("AU", "JAL_SR_AU"),
    new k_2("CN", "JAL_SR_CN"),
    new k_2("HK", "JAL_SR_HK"),
    new k_2("ID", "JAL_SR_ID"),
    new k_2("IN", "JAL_SR_IN"),
    new k_2("MY", "JAL_SR_MY"),
    new k_2("PH", "JAL_SR_PH"),
    new k_2("SG", "JAL_SR_SG"),
    new k_2("TH", "JAL_SR_TH"),
    new k_2("TW", "JAL_SR_TW"),
    new k_2("VN", "JAL_SR_VN"),
    new k_2("KR", "JAL_SR_KR"),

    new k_2("JP", "JAL_JR_JP")
   );

  /**
   * Return a region code for a given country code
   * @param defaultCountryCode country code
   * @return matching region code (if it exists) else a default code
   */
  public static final String getRegionCode(String defaultCountryCode) {
    // A code that is not listed gets "JAL_ER_UK", the same value as the "UK" entry. For example,
    // "PT" returns "JAL_ER_UK".
    return countryCodeMap.containsKey(defaultCountryCode)
     ? countryCodeMap.get(defaultCountryCode) : "JAL_ER_UK";
  }
}
