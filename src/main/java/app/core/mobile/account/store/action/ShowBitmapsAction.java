/*
 * A redux Action holding one QR data string and two int settings, all fixed at construction and
 * returned as given.
 */
package app.core.mobile.account.store.action;

import redux.api.Action;

public final class ShowBitmapsAction implements Action {
    private final String qrCodeData;
    private final int qrCodeConfig;
    private final int invertedQrCodeConfig;

    /**
     * Both ints are stored without any range check, and the two share a type, so passing them in
     * the wrong order compiles.
     */
    public ShowBitmapsAction(String qrCodeData, int qrCodeConfig, int invertedQrCodeConfig) {
        this.qrCodeData = qrCodeData;
        this.qrCodeConfig = qrCodeConfig;
        this.invertedQrCodeConfig = invertedQrCodeConfig;
    }

    public String getQrCodeData() {
        return qrCodeData;
    }

    public int getQrCodeConfig() {
        return qrCodeConfig;
    }

    public int getInvertedQrCodeConfig() {
        return invertedQrCodeConfig;
    }
}
