/*
 * Two API categories, each carrying a fixed integer code returned by getValue.
 */
package sdk;

public enum ApiType {
    DAPI(0),
    OTHER(1);

    private int value;

    private ApiType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
