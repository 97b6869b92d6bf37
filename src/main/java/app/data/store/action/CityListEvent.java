/*
 * A redux Action holding a raw ArrayList; the reference is kept and returned as given.
 */
package app.data.store.action;

import java.util.ArrayList;
import redux.api.Action;

public final class CityListEvent implements Action {
    private final ArrayList cityList;

    public CityListEvent(ArrayList cityList) {
        this.cityList = cityList;
    }

    public ArrayList getCityList() {
        return cityList;
    }
}
