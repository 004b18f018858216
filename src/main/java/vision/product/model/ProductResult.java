/*
 * Describes one region found in an image: its category, its bounding box in pixel coordinates and
 * the product types recognised there. The constructor and setters store the given Rect and list
 * references directly, and all fields stay null until set.
 */
package vision.product.model;

import android.graphics.Rect;

import java.util.List;

public class ProductResult {

  private String category;

  private Rect boundingBox;

  private List<ProductType> productTypes;

  public ProductResult() {}

  public Rect getBoundingBox() {
    return boundingBox;
  }

  public List<ProductType> getProductTypes() {
    return productTypes;
  }

  public String getCategory() {
    return category;
  }

  public void setBoundingBox(Rect boundingBox) {
    this.boundingBox = boundingBox;
  }

  public void setProductTypes(List<ProductType> productTypes) {
    this.productTypes = productTypes;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public ProductResult(String category, Rect boundingBox, List<ProductType> productTypes) {
    this.category = category;
    this.boundingBox = boundingBox;
    this.productTypes = productTypes;
  }
}
