/*
 * Integer category codes from TYPE_BACKGOURND at 0 to TYPE_MOUNTAIN at 10; the settings Builder
 * does not validate types against them.
 */
package vision.segment;

public class SegmentType{

    public static final int TYPE_BACKGOURND = 0;

    public static final int TYPE_HUMAN = 1;

    public static final int TYPE_SKY = 2;

    public static final int TYPE_GRASS = 3;

    public static final int TYPE_FOOD = 4;

    public static final int TYPE_CAT = 5;

    public static final int TYPE_BUILD = 6;

    public static final int TYPE_FLOWER = 7;

    public static final int TYPE_WATER = 8;

    public static final int TYPE_SAND = 9;

    public static final int TYPE_MOUNTAIN = 10;

}
