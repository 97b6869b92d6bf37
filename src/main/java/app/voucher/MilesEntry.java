package app.voucher;

/**
 * One line of a statement day: the activity, its points and what kind of points they are (award or
 * tier miles). The definition line above the activity is left empty, which hides it.
 */
public final class MilesEntry {
    private final String activity;
    private final String expireDate;
    private final String points;
    private final String pointsType;
    private final String definition = "";

    public MilesEntry(String activity, String expireDate, String points, String pointsType) {
        this.activity = activity;
        this.expireDate = expireDate;
        this.points = points;
        this.pointsType = pointsType;
    }

    public String getActivity() {
        return activity;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getPoints() {
        return points;
    }

    public String getPointsType() {
        return pointsType;
    }

    public String getDefinition() {
        return definition;
    }
}
