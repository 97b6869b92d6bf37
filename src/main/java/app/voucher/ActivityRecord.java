/*
 * Holds one statement activity as eight string fields, read and written only through plain getters
 * and setters with no checks or conversion. Every field starts as an empty string, so a record
 * whose setters were never called reads back "" rather than null; a setter given null does store
 * null.
 */
package app.voucher;

/** One activity of the member's miles statement, as the loyalty server lists it. */
public final class ActivityRecord {
    /**
     * Points stay text as received, so a setter accepts any string, including one that is not a
     * number; any parsing happens wherever the record is read.
     */
    private String awardPoints = "";
    private String redeemedPoints = "";
    private String definition = "";
    private String tierPoints = "";
    private String operationType = "";
    private String expireDate = "";
    private String activityDate = "";
    private String activity = "";

    public String getAwardPoints() {
        return awardPoints;
    }

    public void setAwardPoints(String awardPoints) {
        this.awardPoints = awardPoints;
    }

    public String getRedeemedPoints() {
        return redeemedPoints;
    }

    public void setRedeemedPoints(String redeemedPoints) {
        this.redeemedPoints = redeemedPoints;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getTierPoints() {
        return tierPoints;
    }

    public void setTierPoints(String tierPoints) {
        this.tierPoints = tierPoints;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
