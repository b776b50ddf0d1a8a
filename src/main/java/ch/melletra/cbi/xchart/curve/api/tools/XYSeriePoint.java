/*
 * A point of a serie, with its straight-line distance to another point from Math.hypot; for
 * example, (0, 0) to (3, 4) gives 5.
 */
package ch.melletra.cbi.xchart.curve.api.tools;

import org.knowm.xchart.XYSeries;

/**
 * A point (x, y) of a serie.
 */
public record XYSeriePoint(XYSeries xySeries, double x, double y) {

	public double distance(double x, double y) {
		return distance(this.x, this.y, x, y);
	}

	public static double distance(double x1, double y1, double x2, double y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}
}
