/*
 * Holds one recognised label: the category text it belongs to, its name and its confidence score,
 * filled either through the setters after the no-argument constructor or all at once through the
 * three-argument constructor.
 */
package vision.product.model;

public class ProductLabel {

  private String category;

  private String name;

  private float confidence;

  public ProductLabel() {}

  public String getName() {
    return name;
  }

  public float getConfidence() {
    return confidence;
  }

  public String getCategory() {
    return category;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setConfidence(float confidence) {
    this.confidence = confidence;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public ProductLabel(String category, String name, float confidence) {
    this.category = category;
    this.name = name;
    this.confidence = confidence;
  }
}
