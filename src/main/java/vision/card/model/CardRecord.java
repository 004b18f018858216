package vision.card.model;

/**
 * Plain holder whose fields are all strings stored exactly as given. No format is checked, so
 * expiry and birthDate are never parsed as dates here, and any field may be null. The class has no
 * equals or hashCode, so two records with the same values are still different objects.
 */
public class CardRecord {

    private String number;

    private String expiry;

    private String issuer;

    private String code;

    private String address;

    private String name;

    private String birthDate;

    private String type;

    /**
     * getAddress
     *
     * @return address
     */
    public String getAddress() {
        return address;
    }

    /**
     * getBirthDate
     *
     * @return birthDate
     */
    public String getBirthDate() {
        return birthDate;
    }

    /**
     * getCode
     *
     * @return code
     */
    public String getCode() {
        return code;
    }

    /**
     * getName
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * getNumber
     *
     * @return number.
     */
    public String getNumber() {
        return number;
    }

    /**
     * getIssuer
     *
     * @return issuer
     */
    public String getIssuer() {
        return issuer;
    }

    /**
     * getExpiry
     *
     * @return expiry
     */
    public String getExpiry() {
        return expiry;
    }

    /**
     * getType
     *
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * setNumber
     *
     * @param number number.
     */
    public void setNumber(String number) {
        // Stored as passed, with no trimming or validation.
        this.number = number;
    }

    /**
     * setExpiry
     *
     * @param expiry expiry.
     */
    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    /**
     * setName
     *
     * @param name name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setIssuer
     *
     * @param issuer issuer.
     */
    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * setAddress
     *
     * @param address address.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * setCode
     *
     * @param code code.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * setBirthDate
     *
     * @param birthDate birthDate.
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /**
     * setType
     *
     * @param type type.
     */
    public void setType(String type) {
        this.type = type;
    }
}
