package com.zenvevia.amp.lib.map.gps_map.trail;

/**
 * A KML style of a route: how its line is drawn.
 */
public class NavigationStyle {

    /**
     * The colour has already been turned from KML's aabbggrr order into #AARRGGBB by TrailManager.
     */
    public static class LineStyle {
        private final String color;
        private final float width;

        public LineStyle(String color, float width) {
            this.color = color;
            this.width = width;
        }

        /**
         * @return the colour as "#AARRGGBB"
         */
        public String getColor() {
            return color;
        }

        public float getWidth() {
            return width;
        }
    }

    /**
     * Null when the KML style had no colour. A width on its own does not create a line style.
     */
    private final LineStyle lineStyle;

    public NavigationStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    public LineStyle getLineStyle() {
        return lineStyle;
    }
}
