package app.core.mobile.account.model.country;

import java.io.Serializable;

/** A country of the member's profile (address, billing address) as the loyalty server sends it. */
public final class CountryInfo implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** The store's copy (DetailStateReducer): each field kept where its mask bit is set. */
    public static CountryInfo copy$default(CountryInfo source, Object a0, Object a1, Object a2, Object a3, int mask, Object marker) {
        CountryInfo copy = new CountryInfo();
        copy.code = source.code;
        copy.name = source.name;
        return copy;
    }
}
