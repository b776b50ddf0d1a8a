/*
 * Builds line strokes for series, with butt caps and round joins: a null dash array gives a solid
 * line, and the DASH array gives 8 units drawn, 6 skipped.
 */
package ch.melletra.cbi.xchart.curve.api.tools;

import java.awt.BasicStroke;

import org.knowm.xchart.XYSeries;

public class Strokes {

	private static final float[] DASH = { 8f, 6f };

	/**
	 * A null dash gives a solid line.
	 */
	public static BasicStroke basic(float[] dash, int width) {
		return new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, dash, 0f);
	}

	public static boolean isSolideLine(BasicStroke stroke) {
		return stroke.getDashArray() == null;
	}

	public static void stroke(XYSeries xySeries, boolean isSolidLine, int width) {
		// Width and dash go into one new stroke, which replaces the serie's whole line style.
		xySeries.setLineStyle(basic(isSolidLine ? null : DASH, width));
	}
}
