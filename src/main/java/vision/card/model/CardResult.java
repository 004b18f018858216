package vision.card.model;

/**
 * Result wrapper that pairs a CardRecord with free-form label, status and message strings. Every
 * field may be null.
 */
public class CardResult {

    private CardRecord record;

    private String label;

    private String status;

    private String message;

    /**
     * getRecord
     *
     * @return record
     */
    public CardRecord getRecord() {
        return record;
    }

    /**
     * getLabel
     *
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * getStatus
     *
     * @return status
     */
    public String getStatus() {
        return status;
    }

    /**
     * getMessage
     *
     * @return message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * setRecord
     *
     * @param record record.
     */
    public void setRecord(CardRecord record) {
        // Keeps the caller's reference, so later changes to that record show through getRecord.
        this.record = record;
    }

    /**
     * setLabel
     *
     * @param label label.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * setStatus
     *
     * @param status status.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * setMessage
     *
     * @param message message.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
