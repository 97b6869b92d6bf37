/*
 * Holds five mutable list fields, set through the constructor or setters; the second constructor
 * follows the Kotlin default-argument form, nulling each list whose mask bit is set.
 * getPhoneCountries and getCountryCodes read the same field, so one setter changes both.
 */
package app.enroll.model;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** The enrolment form's lists from ALMS config: titles, phone country codes, nationalities, genders, countries. */
public final class ConfigData {
    private ArrayList<Cabin> titles;
    private ArrayList<SelectionOption> countryCodes;
    private ArrayList<FormField> nationalities;
    private ArrayList<TypeOption> genders;
    private ArrayList<OptionItem> countries;

    /**
     * Lists are stored by reference and nulls are accepted, so callers of any getter must handle
     * null.
     */
    public ConfigData(ArrayList<Cabin> titles, ArrayList<SelectionOption> countryCodes, ArrayList<FormField> nationalities, ArrayList<TypeOption> genders, ArrayList<OptionItem> countries) {
        this.titles = titles;
        this.countryCodes = countryCodes;
        this.nationalities = nationalities;
        this.genders = genders;
        this.countries = countries;
    }

    /** A set bit i in mask leaves list i+1 null. */
    public ConfigData(ArrayList<Cabin> titles, ArrayList<SelectionOption> countryCodes, ArrayList<FormField> nationalities, ArrayList<TypeOption> genders, ArrayList<OptionItem> countries, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 0 and 2) passes null for titles and nationalities and keeps
        // countryCodes, genders and countries; marker is ignored, and mask bits above 4 have no
        // effect.
        this((mask & 1) != 0 ? null : titles, (mask & 2) != 0 ? null : countryCodes, (mask & 4) != 0 ? null : nationalities, (mask & 8) != 0 ? null : genders, (mask & 16) != 0 ? null : countries);
    }

    /**
     * Each getter returns the live list, so changing it changes this object's data too.
     */
    public ArrayList<Cabin> getTitles() { return titles; }
    public void setTitles(ArrayList<Cabin> titles) { this.titles = titles; }
    public ArrayList<SelectionOption> getCountryCodes() { return countryCodes; }
    /**
     * Replacing the list here also changes what getPhoneCountries returns, since both read
     * countryCodes.
     */
    public void setCountryCodes(ArrayList<SelectionOption> countryCodes) { this.countryCodes = countryCodes; }
    /** The name the enrolment page reads the phone country codes under. */
    public ArrayList<SelectionOption> getPhoneCountries() { return countryCodes; }
    public ArrayList<FormField> getNationalities() { return nationalities; }
    public void setNationalities(ArrayList<FormField> nationalities) { this.nationalities = nationalities; }
    public ArrayList<TypeOption> getGenders() { return genders; }
    public void setGenders(ArrayList<TypeOption> genders) { this.genders = genders; }
    public ArrayList<OptionItem> getCountries() { return countries; }
    public void setCountries(ArrayList<OptionItem> countries) { this.countries = countries; }
}
