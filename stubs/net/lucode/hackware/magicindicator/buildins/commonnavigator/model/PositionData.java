// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: where a title sits in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left, top, right, bottom;

    public int width() {
        return right - left;
    }
}
