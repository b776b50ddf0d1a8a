package ch.melletra.cbi.xchart.curve.api.tools;

import java.awt.Color;

/**
 * Chart colours: background, legend (text, legend and axis lines) and grid (grid, border and
 * ticks).
 */
public enum ThemeColor {
	/**
	 * The grid is gray in both themes, so switching changes only the background and the legend
	 * colour.
	 */
	DARK(new Color(40, 40, 40), Color.WHITE, Color.GRAY),
	LIGHT(Color.WHITE, Color.BLACK, Color.GRAY);

	private final Color background;
	private final Color legend;
	private final Color grid;

	private ThemeColor(Color background, Color legend, Color grid) {
		this.background = background;
		this.legend = legend;
		this.grid = grid;
	}

	public Color getBackground() {
		return background;
	}

	public Color getLegend() {
		return legend;
	}

	public Color getGrid() {
		return grid;
	}
}
