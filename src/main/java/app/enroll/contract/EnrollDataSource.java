package app.enroll.contract;

import app.enroll.model.CityItem;
import app.enroll.model.ConfigData;
import app.enroll.model.EnrollUserObject;
import app.enroll.model.StateItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

/**
 * Data source of the enrollment screen
 */
public interface EnrollDataSource {

	/**
	 * Loads the configuration data
	 * @param responseCallback - called with the success flag and the configuration data
	 */
	void loadConfig(Function2<? super Boolean, ? super ConfigData, Unit> responseCallback);

	/**
	 * Loads all states for a country
	 * @param myCountryCode - code of the country
	 * @param responseCallback - called with the success flag and the states
	 */
	void loadStates(String myCountryCode, Function2<? super Boolean, ? super ArrayList<StateItem>, Unit> responseCallback);

	/**
	 * Loads all cities for a state of a country
	 * @param countryCode - code of the country
	 * @param stateCode - code of the state
	 * @param responseCallback - called with the success flag and the cities
	 */
	void loadCities(String countryCode, String stateCode, Function2<? super Boolean, ? super ArrayList<CityItem>, Unit> responseCallback);

	/**
	 * Submits the enrollment
	 * @param enrollUserObject - the enrollment data
	 * @param responseCallback - called with the success flag and the response text
	 */
	void submitEnrollment(EnrollUserObject enrollUserObject, Function2<? super Boolean, ? super String, Unit> responseCallback);

	/** The name the enrolment page submits by. */
	default void register(EnrollUserObject enrollUserObject, Function2<? super Boolean, ? super String, Unit> responseCallback) {
		submitEnrollment(enrollUserObject, responseCallback);
	}
}
