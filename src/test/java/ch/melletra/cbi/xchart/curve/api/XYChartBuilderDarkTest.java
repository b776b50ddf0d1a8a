/*
 * Tests the chart builder on its own chart: styling from the stored theme, adding and removing
 * series with listener calls, nearest-serie search, images placed at data points, PNG output, and
 * the toggles for markers, axis lines, line width and dash. Pixel checks draw the chart to a
 * bitmap with XChart's BitmapEncoder and read the colour at the screen place of a data point.
 * Every test starts from the DARK theme in shared preferences.
 */
package ch.melletra.cbi.xchart.curve.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.melletra.cbi.xchart.curve.api.tools.ThemeColor;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.knowm.xchart.BitmapEncoder;
import org.knowm.xchart.XYChart;
import org.knowm.xchart.XYSeries;
import org.knowm.xchart.style.XYStyler;
import org.opentest4j.AssertionFailedError;

class XYChartBuilderDarkTest {

	// Crosses the plot diagonally, away from the points checked for the axis lines.
	static final double[] X = { -2, 2 };
	static final double[] Y = { 2, -2 };

	private XYChartBuilderDark builder;
	private XYChart chart;

	@BeforeEach
	void setUp() {
		// Resets the stored theme that build reads, so one test's theme change does not leak into
		// the next.
		Option.getInstance().setThemeColor(ThemeColor.DARK);
		builder = new XYChartBuilderDark().width(400).height(300).title("T").xAxisTitle("X").yAxisTitle("Y")
				.setMarkerSize(6);
		chart = builder.build();
		// The panel gives the chart the tool tips that XChart needs to draw it.
		new JXYChart(chart, builder);
	}

	/**
	 * The colour of the data point (x, y) once the chart is drawn to a bitmap.
	 */
	static int rgbAt(XYChart chart, double x, double y) {
		BufferedImage image = BitmapEncoder.getBufferedImage(chart);
		// Screen coordinates come from the chart's own axis mapping, rounded to the nearest pixel.
		return image.getRGB((int) Math.round(chart.getScreenXFromChart(x)),
				(int) Math.round(chart.getScreenYFromChart(y))) & 0xFFFFFF;
	}

	/**
	 * Whether the horizontal (y = 0) and the vertical (x = 0) axis lines show, in the theme's
	 * legend colour, on the pixel or one beside it across the line.
	 */
	static boolean[] axisLinesShown(XYChart chart, ThemeColor themeColor) {
		BufferedImage image = BitmapEncoder.getBufferedImage(chart);
		// Alpha is masked off on both sides of the comparison.
		int legend = themeColor.getLegend().getRGB() & 0xFFFFFF;
		boolean[] shown = new boolean[2];
		// Checks the pixel on the line and one on each side of it, absorbing rounding of where a
		// 1-pixel line lands.
		for (int k = -1; k <= 1; k++) {
			// The y = 0 line is sampled at x = 1, and the x = 0 line at y = 1, both away from the
			// diagonal data.
			int x = (int) Math.round(chart.getScreenXFromChart(1));
			int y = (int) Math.round(chart.getScreenYFromChart(0)) + k;
			shown[0] |= (image.getRGB(x, y) & 0xFFFFFF) == legend;
			x = (int) Math.round(chart.getScreenXFromChart(0)) + k;
			y = (int) Math.round(chart.getScreenYFromChart(1));
			shown[1] |= (image.getRGB(x, y) & 0xFFFFFF) == legend;
		}
		return shown;
	}

	@Test
	void buildStylesTheChartWithTheStoredThemeAndHidesBothAxisLines() {
		Option.getInstance().setThemeColor(ThemeColor.LIGHT);
		XYChartBuilderDark light = new XYChartBuilderDark().width(400).height(300).title("T").xAxisTitle("X")
				.yAxisTitle("Y").setMarkerSize(6);
		XYChart lightChart = light.build();
		new JXYChart(lightChart, light);
		light.addSerie("a", X, Y, Color.RED);

		assertEquals(400, lightChart.getWidth());
		assertEquals(300, lightChart.getHeight());
		assertEquals("T", lightChart.getTitle());
		assertEquals("X", lightChart.getXAxisTitle());
		assertEquals("Y", lightChart.getYAxisTitle());
		XYStyler styler = lightChart.getStyler();
		assertEquals(6, styler.getMarkerSize());
		assertEquals(ThemeColor.LIGHT.getBackground(), styler.getChartBackgroundColor());
		assertEquals(ThemeColor.LIGHT.getLegend(), styler.getChartFontColor());
		assertEquals(ThemeColor.LIGHT.getGrid(), styler.getPlotGridLinesColor());
		assertEquals(ThemeColor.LIGHT, light.getThemeColor());
		boolean[] shown = axisLinesShown(lightChart, ThemeColor.LIGHT);
		// Both axis lines start hidden; axeX and axeY each show one.
		assertFalse(shown[0] || shown[1]);
		light.axeX();
		light.axeY();
		shown = axisLinesShown(lightChart, ThemeColor.LIGHT);
		assertTrue(shown[0] && shown[1]);
	}

	@Test
	void addSerieStylesTheSerieRefusesADuplicateAndRemoveSerieTellsTheListeners() {
		List<String> told = new ArrayList<>();
		builder.addAddListener(e -> told.add("+" + e.xyserie().getName()));
		builder.addRemoveListener(e -> told.add("-" + e.xyserie().getName()));
		XYSeries a = builder.addSerie("a", X, Y, Color.RED, false, 3);
		XYSeries b = builder.addSerie("b", X, X, Color.BLUE);

		assertSame(a, builder.getSerie("a").get());
		assertEquals(Color.RED, a.getLineColor());
		assertEquals(Color.RED, a.getMarkerColor());
		assertEquals(3f, a.getLineStyle().getLineWidth());
		assertNotNull(a.getLineStyle().getDashArray());
		assertEquals(1f, b.getLineStyle().getLineWidth());
		assertNull(b.getLineStyle().getDashArray());

		// A duplicate name throws and leaves the first serie a in the chart, with still 2 series.
		assertThrows(AssertionFailedError.class, () -> builder.addSerie("a", X, X, Color.GREEN));
		assertSame(a, chart.getSeriesMap().get("a"));
		assertEquals(2, builder.streamXYSerie().count());

		// The last repaint asked for comes after the serie has left the chart.
		List<Boolean> drawsA = new ArrayList<>();
		builder.addRepaintSubmitListener(e -> drawsA.add(chart.getSeriesMap().containsKey("a")));
		builder.removeSerie("a");
		// Only the last repaint is checked: by then a must be gone from the chart.
		assertFalse(drawsA.get(drawsA.size() - 1));
		builder.removeSerie(b);
		// An unknown name is ignored: no exception and no listener call.
		builder.removeSerie("unknown");
		assertTrue(chart.getSeriesMap().isEmpty());
		assertTrue(builder.getSerie("a").isEmpty());
		assertEquals(0, builder.streamXYSerie().count());
		// Listeners are told of additions and removals in the order they happened.
		assertEquals(List.of("+a", "+b", "-a", "-b"), told);
	}

	@Test
	void searchReturnsTheSerieNearestThePoint() {
		// With no serie, search has nothing to pick and throws.
		assertThrows(NoSuchElementException.class, () -> builder.search(0, 0));
		XYSeries low = builder.addSerie("low", new double[] { 0, 10 }, new double[] { 0, 0 }, Color.RED);
		XYSeries high = builder.addSerie("high", new double[] { 0, 10 }, new double[] { 5, 5 }, Color.BLUE);
		builder.addSerie("far", new double[] { 100 }, new double[] { 4 }, Color.GREEN);

		// From (9, 4), high's point (10, 5) lies about 1.41 away, low's (10, 0) about 4.12 and
		// far's (100, 4) 91; from (1, 1), low's (0, 0) is about 1.41 against 4.12 for high's (0,
		// 5).
		assertSame(high, builder.search(9, 4));
		assertSame(low, builder.search(1, 1));
	}

	@Test
	void addImagePutsTheImageAtThePlace() {
		builder.addSerie("a", new double[] { 0, 100 }, new double[] { 0, 100 }, Color.GREEN);
		// A 20-pixel red image placed at data point (25, 75) colours the pixel at that place.
		builder.addImage(25, 75, solid(Color.RED, 20));

		assertEquals(0xFF0000, rgbAt(chart, 25, 75));
	}

	@Test
	void savePNGWritesThePNGFiles(@TempDir Path dir) throws IOException {
		builder.addSerie("a", X, Y, Color.RED);
		builder.savePNG(dir.resolve("chart").toString());
		// At 300 DPI the file is wider than the 400-pixel chart.
		builder.savePNG(dir.resolve("chart300").toString(), 300);

		assertEquals(400, ImageIO.read(dir.resolve("chart.png").toFile()).getWidth());
		assertTrue(ImageIO.read(dir.resolve("chart300.png").toFile()).getWidth() > 400);
	}

	@Test
	void togglesSwitchMarkersAxisLinesLineWidthsAndDash() {
		XYSeries a = builder.addSerie("a", X, Y, Color.RED, true, 2);
		XYSeries b = builder.addSerie("b", X, new double[] { 2, 1.5 }, Color.BLUE, false, 1);

		builder.marker();
		// Markers start at 6; one toggle gives 0 and the next gives 10, not the earlier 6.
		assertEquals(0, chart.getStyler().getMarkerSize());
		builder.marker();
		assertEquals(10, chart.getStyler().getMarkerSize());

		// axeX shows only the y = 0 line; a second axeX hides it again, and axeY shows the x = 0
		// line.
		builder.axeX();
		boolean[] shown = axisLinesShown(chart, ThemeColor.DARK);
		assertTrue(shown[0]);
		assertFalse(shown[1]);
		builder.axeX();
		builder.axeY();
		shown = axisLinesShown(chart, ThemeColor.DARK);
		assertFalse(shown[0]);
		assertTrue(shown[1]);

		// Plus acts on all series: a goes 2 to 3 and b goes 1 to 2, and b keeps its dash.
		builder.lineWidthPlus();
		assertEquals(3f, a.getLineStyle().getLineWidth());
		assertEquals(2f, b.getLineStyle().getLineWidth());
		assertNotNull(b.getLineStyle().getDashArray());
		// Minus on b alone takes it 2 to 1 and then stops at 1; the later minus on all takes a 3
		// to 2 and leaves b at 1.
		builder.lineWidthMoins(b);
		builder.lineWidthMoins(b);
		assertEquals(1f, b.getLineStyle().getLineWidth());
		assertEquals(3f, a.getLineStyle().getLineWidth());
		builder.lineWidthMoins();
		assertEquals(2f, a.getLineStyle().getLineWidth());
		assertEquals(1f, b.getLineStyle().getLineWidth());

		// The dash toggle keeps the width at 2.
		builder.dashOnOff(a);
		assertNotNull(a.getLineStyle().getDashArray());
		assertEquals(2f, a.getLineStyle().getLineWidth());
		builder.dashOnOff(a);
		assertNull(a.getLineStyle().getDashArray());
	}

	@Test
	void setThemeColorRestylesTheChartTellsTheListenersAndStoresTheTheme() {
		List<ThemeColor> told = new ArrayList<>();
		builder.addThemeListener(e -> told.add(e.themeColor()));
		builder.setThemeColor(ThemeColor.LIGHT);

		assertEquals(ThemeColor.LIGHT.getBackground(), chart.getStyler().getChartBackgroundColor());
		assertEquals(ThemeColor.LIGHT.getBackground(), chart.getStyler().getPlotBackgroundColor());
		assertEquals(ThemeColor.LIGHT.getLegend(), chart.getStyler().getChartFontColor());
		assertEquals(List.of(ThemeColor.LIGHT), told);
		// The new theme is also stored in Option for later charts.
		assertEquals(ThemeColor.LIGHT, Option.getInstance().getThemeColor());
	}

	/**
	 * A square image of one colour, size pixels wide, used as overlay or chart image.
	 */
	static BufferedImage solid(Color color, int size) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, size, size);
		g.dispose();
		return image;
	}
}
