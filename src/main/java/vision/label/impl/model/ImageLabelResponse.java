/*
 * Gson target for the cloud labeling reply; parseResponse reads only the label list, which sits
 * under key c.
 */
package vision.label.impl.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImageLabelResponse {
    @SerializedName("c")
    private List<LabelItem> labels = new ArrayList<>();
    @SerializedName("a")
    private String requestId;
    @SerializedName("b")
    private String message;

    public List<LabelItem> getLabels() {
        return labels;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMessage() {
        return message;
    }

    public void setLabels(List<LabelItem> labels) {
        this.labels = labels;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
