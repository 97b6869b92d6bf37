package app.voucher;

import java.util.Objects;

/** A month of the miles statement (short month name, year); it keys the statement's months. */
public final class MonthKey {
    private final String month;
    private final String year;

    public MonthKey(String month, String year) {
        this.month = month;
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MonthKey && Objects.equals(month, ((MonthKey) o).month) && Objects.equals(year, ((MonthKey) o).year);
    }

    @Override
    public int hashCode() {
        return Objects.hash(month, year);
    }
}
