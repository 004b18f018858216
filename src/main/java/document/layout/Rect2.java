package document.layout;

/**
 * Class for describing a rectangular area.
 *
 */

public class Rect2 {
    /**
     * Edges are stored as given. Nothing keeps left at or below right, or top at or below bottom,
     * so a width or height derived from them can be negative. The no-argument constructor leaves
     * all four edges at zero.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Constructor.
     */
    public Rect2() {
    }

    /**
     * Obtain the location Right edge of the rectangular area.
     *
     * @return X-coordinate Right edge.
     */
    public int getRight() {
        return right;
    }

    /**
     * Obtain the location Bottom edge of the rectangular area.
     *
     * @return Y-coordinate Bottom edge.
     */

    public int getBottom() {
        return bottom;
    }

    /**
     * Obtain the location Left edge of the rectangular area.
     *
     * @return X-coordinate Left edge.
     */
    public int getLeft() {
        return left;
    }

    /**
     * Obtain the location Top edge of the rectangular area.
     *
     * @return Y-coordinate Top edge.
     */
    public int getTop() {
        return top;
    }

    /**
     * Set the location Right edge of the rectangular area.
     *
     * @param right Coordinate Right to set.
     */
    public void setRight(int right) {
        this.right = right;
    }

    /**
     * Set the location Bottom edge of the rectangular area.
     *
     * @param bottom Coordinate Bottom to set.
     */
    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * Set the location Left edge of the rectangular area.
     *
     * @param left Coordinate Left to set.
     */
    public void setLeft(int left) {
        this.left = left;
    }

    /**
     * Set the location Top edge of the rectangular area.
     *
     * @param top Coordinate Top to set.
     */
    public void setTop(int top) {
        this.top = top;
    }

    /**
     * Arguments follow edge order left, top, right, bottom, not x, y, width, height. For example,
     * (10, 20, 110, 70) gives a rectangle 100 wide and 50 high.
     */
    public Rect2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
