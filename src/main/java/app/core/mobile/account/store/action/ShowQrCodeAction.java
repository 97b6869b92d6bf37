/*
 * A redux Action holding a raw ArrayList of profiles with two int settings, like ShowBitmapsAction
 * but with a list in place of one string.
 */
package app.core.mobile.account.store.action;

import java.util.ArrayList;
import redux.api.Action;

public final class ShowQrCodeAction implements Action {
    private final ArrayList profiles;
    private final int qrCodeConfig;
    private final int invertedQrCodeConfig;

    /**
     * The list reference is kept as passed, not copied. Its element type is unchecked, and the two
     * ints take no range check.
     */
    public ShowQrCodeAction(ArrayList profiles, int qrCodeConfig, int invertedQrCodeConfig) {
        this.profiles = profiles;
        this.qrCodeConfig = qrCodeConfig;
        this.invertedQrCodeConfig = invertedQrCodeConfig;
    }

    public ArrayList getProfiles() {
        return profiles;
    }

    public int getQrCodeConfig() {
        return qrCodeConfig;
    }

    public int getInvertedQrCodeConfig() {
        return invertedQrCodeConfig;
    }
}
