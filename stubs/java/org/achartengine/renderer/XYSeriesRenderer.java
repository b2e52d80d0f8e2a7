// Stand-in for achartengine's XYSeriesRenderer (achartengine is not served by a registry): the colour of one series.
package org.achartengine.renderer;

public class XYSeriesRenderer {
    /**
     * The colour starts at 0 here, where achartengine's renderer starts blue.
     */
    private int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
