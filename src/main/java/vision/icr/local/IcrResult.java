/*
 * Holds the fields read from an identity card plus an integer status code. Both analyzers fill it:
 * the local one from a detector parcel and the remote one from a parsed JSON reply. Failures are
 * reported as an otherwise empty instance carrying only the code.
 */
package vision.icr.local;

public class IcrResult {

    private String name;

    private String gender;

    private String ethnicity;

    private String birthDate;

    private String address;

    private String idNumber;

    private String issueAuthority;

    private String validPeriod;

    /**
     * Starts at -1, so an instance made with the no-argument constructor reads as a failure; the
     * remote analyzer passes 0 on success, and its error path overwrites this through setCode.
     */
    private int code = -1;

    public IcrResult() {
    }

    /**
     * Arguments are stored in the order given, so callers must pass values in exactly this
     * sequence; nothing checks or reorders them.
     */
    public IcrResult(String name, String gender, String ethnicity, String birthDate, String address,
                     String idNumber, String issueAuthority, String validPeriod, int code) {
        super();
        this.name = name;
        this.gender = gender;
        this.ethnicity = ethnicity;
        this.birthDate = birthDate;
        this.address = address;
        this.idNumber = idNumber;
        this.issueAuthority = issueAuthority;
        this.validPeriod = validPeriod;
        this.code = code;
    }

    public String getAddress() {
        return address;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getName() {
        return name;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public int getCode() {
        return code;
    }

    public String getGender() {
        return gender;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIssueAuthority(String issueAuthority) {
        this.issueAuthority = issueAuthority;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    @Override
    public String toString() {
        // Unset fields print as "null". Name, gender, ethnicity and birth date share the first
        // line, address and ID number the second, and authority and period the third.
        return name + "\t" + gender + "\t" + ethnicity + "\t" + birthDate + "\n" + address + "\t" + idNumber + "\n" + issueAuthority +
                "\t" + validPeriod;
    }
}
