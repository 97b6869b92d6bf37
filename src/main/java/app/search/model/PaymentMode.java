/*
 * Three payment mode constants: cash and card, miles, or cash and miles.
 */
package app.search.model;

public enum PaymentMode {
    CASH_AND_CARD,
    MILES,
    CASH_AND_MILES;
}
