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
}
