/*
 * Gson request body for the cloud labeler: the Base64 JPEG text and an integer, written under the
 * short JSON keys in the annotations.
 */
package vision.label.impl.model;

import com.google.gson.annotations.SerializedName;

public class ImageLabelRequest {
    @SerializedName("a")
    private String image;
    @SerializedName("b")
    private int sceneId;

    public ImageLabelRequest(String image, int sceneId) {
        this.image = image;
        this.sceneId = sceneId;
    }

    public String getImage() {
        return image;
    }

    public int getSceneId() {
        return sceneId;
    }
    public void setImage(String image) {
        this.image = image;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }
}
