package app.voucher;

import java.util.Objects;

/** A day of the miles statement (day, short month name, year); it keys a month's days. */
public final class DateKey {
    private final String day;
    private final String month;
    private final String year;

    public DateKey() {
        this("", "", "");
    }

    public DateKey(String day, String month, String year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateKey && Objects.equals(day, ((DateKey) o).day) && Objects.equals(month, ((DateKey) o).month)
                && Objects.equals(year, ((DateKey) o).year);
    }

    @Override
    public int hashCode() {
        return Objects.hash(day, month, year);
    }
}
