/*
 * Groups the labels recognised under one product type name and derives the type's confidence from
 * them on each call, so the value follows any later change to the label list. The list is stored
 * as the reference passed in.
 */
package vision.product.model;

import ml.util.CollectionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductType {

  private String name;

  private List<ProductLabel> labels;

  public ProductType() {}

  public List<ProductLabel> getLabels() {
    return labels;
  }

  // Highest confidence among the labels, 0 when there are none.
  public float getConfidence() {
    if (CollectionUtils.isEmpty(labels)) return 0;
    // Float.compare orders labels by confidence, so with confidences 0.4 and 0.9 the label holding
    // 0.9 is picked and 0.9 is returned.
    ProductLabel maxLabel = Collections.max(labels, new Comparator<ProductLabel>() {
      @Override
      public int compare(ProductLabel l1, ProductLabel l2) {
        return Float.compare(l1.getConfidence(), l2.getConfidence());
      }
    });
    return maxLabel.getConfidence();
  }

  public String getName() {
    return name;
  }

  public void setLabels(List<ProductLabel> labels) {
    this.labels = labels;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ProductType(String name, List<ProductLabel> labels) {
    this.name = name;
    this.labels = labels;
  }
}
