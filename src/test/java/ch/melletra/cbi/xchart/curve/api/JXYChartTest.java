/*
 * Tests the chart panel end to end inside a real, visible frame: the layout of toolbar, chart and
 * legend, data updates, overlays, clicks that report a place and the nearest curve, the toolbar
 * buttons and the legend rows. Swing work goes through edt, which runs it on the event thread and
 * rethrows its failure on the test thread. Pixels are checked by drawing the panel to an image.
 * Modal file dialogs are driven by polling until a chooser is showing.
 */
package ch.melletra.cbi.xchart.curve.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.melletra.cbi.xchart.curve.api.legende.JLegendCurve;
import ch.melletra.cbi.xchart.curve.api.legende.MenuLegendState;
import ch.melletra.cbi.xchart.curve.api.listener.chart.CurveEvent;
import ch.melletra.cbi.xchart.curve.api.listener.chart.XYClickEvent;
import ch.melletra.cbi.xchart.curve.api.overlay.Overlay;
import ch.melletra.cbi.xchart.curve.api.tools.ThemeColor;
import ch.melletra.cbi.xchart.curve.tools.image.Images;
import ch.melletra.cbi.xchart.curve.tools.image.decorator.JImage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.knowm.xchart.XYChart;
import org.knowm.xchart.XYSeries;

class JXYChartTest {

	/**
	 * A fresh builder, chart, two series, panel and frame are made for each test in setUp.
	 */
	private XYChartBuilderDark builder;
	private XYChart chart;
	private XYSeries a;
	private XYSeries b;
	private JXYChart jxychart;
	private JFrame frame;

	/**
	 * Unlike Runnable, this lets test steps throw checked exceptions.
	 */
	interface Action {
		void run() throws Exception;
	}

	/**
	 * Runs the action on the event thread and waits for it, after what was queued before.
	 */
	static void edt(Action action) throws Exception {
		// A one-element array, because the lambda cannot assign a local variable.
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				thrown[0] = e;
			}
		});
		// Without this rethrow, a failed assertion on the event thread would not fail the test.
		if (thrown[0] != null) throw thrown[0];
	}

	@BeforeEach
	void setUp() throws Exception {
		// The theme is kept in shared preferences, so it is reset to keep tests independent of
		// each other.
		Option.getInstance().setThemeColor(ThemeColor.DARK);
		builder = new XYChartBuilderDark().width(600).height(400).title("T");
		chart = builder.build();
		// Lines at y = -10 and y = 10, away from the axis lines at x = 0 and y = 0.
		a = builder.addSerie("a", new double[] { -10, 10 }, new double[] { -10, -10 }, Color.GREEN);
		// Serie b is dashed and 2 wide, so width and dash checks can tell it from a, which is
		// solid and 1 wide.
		b = builder.addSerie("b", new double[] { -10, 10 }, new double[] { 10, 10 }, Color.BLUE, false, 2);
		jxychart = new JXYChart(chart, builder);
		edt(() -> {
			frame = new JFrame();
			frame.add(jxychart);
			frame.setSize(1400, 500);
			frame.setVisible(true);
		});
	}

	@AfterEach
	void tearDown() throws Exception {
		edt(() -> frame.dispose());
	}

	/**
	 * Gives null when nothing occupies that BorderLayout place, which is how the hidden toolbar
	 * and legend are detected.
	 */
	private Component at(String place) {
		return ((BorderLayout) jxychart.getLayout()).getLayoutComponent(place);
	}

	/**
	 * Finds a button by its tool tip; null when the container holds none with that tip.
	 */
	private static JImage button(Container container, String toolTip) {
		return Stream.of(container.getComponents()).filter(c -> c instanceof JImage)
				.map(c -> (JImage) c).filter(c -> toolTip.equals(c.getToolTipText())).findFirst().orElse(null);
	}

	/**
	 * A synthetic left click dispatched straight to the component on the event thread, without
	 * going through the operating system.
	 */
	private static void mouseClick(Component component, int x, int y) throws Exception {
		edt(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	private void clickToolbar(String toolTip) throws Exception {
		// A doClick of 0 ms fires the action with no visible press delay.
		edt(() -> button(jxychart.getJtoolbar(), toolTip).doClick(0));
	}

	/**
	 * Rows come back in the legend's component order, which the tests compare with the order in
	 * which series were added.
	 */
	private List<JLegendCurve> rows() {
		return Stream.of(jxychart.getJlegend().getComponents()).filter(c -> c instanceof JLegendCurve)
				.map(c -> (JLegendCurve) c).toList();
	}

	private static JLabel nameOf(JLegendCurve row) {
		// The first label of a row is taken as the row's name.
		return Stream.of(row.getComponents()).filter(c -> c instanceof JLabel).map(c -> (JLabel) c).findFirst().get();
	}

	private JLegendCurve row(String name) {
		return rows().stream().filter(r -> nameOf(r).getText().equals(name)).findFirst().get();
	}

	/**
	 * The alpha byte is masked off, so results compare with plain 0xRRGGBB values.
	 */
	private int rgbOfPanel(int x, int y) throws Exception {
		BufferedImage[] image = new BufferedImage[1];
		edt(() -> image[0] = Images.toBImage(jxychart.getXchartPanelOverlay()));
		return image[0].getRGB(x, y) & 0xFFFFFF;
	}

	/**
	 * Polls up to 100 times, 100 ms apart (about 10 s); a null or FALSE result counts as not found
	 * yet.
	 */
	private static <T> T waitFor(Callable<T> found) throws Exception {
		for (int i = 0; i < 100; i++) {
			T t = found.call();
			if (t != null && !Boolean.FALSE.equals(t)) return t;
			Thread.sleep(100);
		}
		throw new AssertionError("not found in time");
	}

	/**
	 * A depth-first search through nested containers for a file chooser.
	 */
	private static JFileChooser fileChooser(Component component) {
		if (component instanceof JFileChooser) return (JFileChooser) component;
		if (!(component instanceof Container)) return null;
		return Stream.of(((Container) component).getComponents()).map(JXYChartTest::fileChooser)
				.filter(c -> c != null).findFirst().orElse(null);
	}

	/**
	 * A save dialog blocks the event thread until closed, so the test finds the chooser among the
	 * showing windows instead.
	 */
	private static JFileChooser openFileChooser() throws Exception {
		return waitFor(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing)
				.map(JXYChartTest::fileChooser).filter(c -> c != null).findFirst().orElse(null));
	}

	@Test
	void showsToolbarChartAndLegendAndHidesThemOnDemand() throws Exception {
		JToolbar toolbar = jxychart.getJtoolbar();
		assertSame(toolbar, at(BorderLayout.NORTH));
		assertSame(jxychart.getXchartPanelOverlay(), at(BorderLayout.CENTER));
		assertSame(jxychart.getJlegend(), at(BorderLayout.EAST));
		assertSame(chart, jxychart.getXchartPanelOverlay().getChart());

		// Hiding twice must still leave the place empty, not fail or toggle back.
		jxychart.setVisibleToolBar(false);
		jxychart.setVisibleToolBar(false);
		assertNull(at(BorderLayout.NORTH));
		jxychart.toolBarOnOff();
		assertSame(toolbar, at(BorderLayout.NORTH));
		assertTrue(jxychart.isVisibleToolBar());

		JImage legendButton = button(toolbar, "legend on / legend partial / legend off (cyclic)");
		toolbar.setBoutonLegendVisible(false);
		assertNull(button(toolbar, legendButton.getToolTipText()));
		// With the legend button removed, the toolbar holds 8 components; putting it back gives 9,
		// with that button first.
		assertEquals(8, toolbar.getComponentCount());
		toolbar.setBoutonLegendVisible(true);
		assertEquals(9, toolbar.getComponentCount());
		assertSame(legendButton, toolbar.getComponent(0));

		jxychart.setVisibleLegend(false);
		assertNull(at(BorderLayout.EAST));
		jxychart.setVisibleLegend(true);
		assertSame(jxychart.getJlegend(), at(BorderLayout.EAST));
	}

	@Test
	void updateXYSeriesChangesTheDataTheChartDraws() throws Exception {
		jxychart.updateXYSeries("a", new double[] { 0, 1, 2 }, new double[] { 5, 6, 7 });
		jxychart.updateXYSeries(b, new double[] { 0, 1 }, new double[] { 8, 9 });
		// These checks run on the event thread, after updates queued there by the two calls above.
		edt(() -> {
			assertArrayEquals(new double[] { 5, 6, 7 }, chart.getSeriesMap().get("a").getYData());
			assertArrayEquals(new double[] { 8, 9 }, chart.getSeriesMap().get("b").getYData());
			// On the event thread the update is done when the call returns.
			jxychart.updateXYSeries("a", new double[] { 0 }, new double[] { 3 });
			assertArrayEquals(new double[] { 3 }, chart.getSeriesMap().get("a").getYData());
		});
	}

	@Test
	void overlaysArePaintedOverTheChartUntilRemoved() throws Exception {
		// The 5-pixel image is stretched to 30 by 30 at (5, 5), so it covers 5 to 34 and pixel
		// (30, 30) shows red; blue covers 50 to 59 across and 5 to 14 down, so (55, 10) shows
		// blue.
		Overlay red = new Overlay(XYChartBuilderDarkTest.solid(Color.RED, 5), 5, 5, 30, 30);
		Overlay blue = new Overlay(XYChartBuilderDarkTest.solid(Color.BLUE, 5), 50, 5, 10, 10);
		jxychart.addOverlay(red);
		assertEquals(0xFF0000, rgbOfPanel(30, 30));
		jxychart.removeOverlay(red);
		assertNotEquals(0xFF0000, rgbOfPanel(30, 30));

		jxychart.addOverlay(red);
		jxychart.addOverlay(blue);
		assertEquals(0x0000FF, rgbOfPanel(55, 10));
		jxychart.removeOverlayAll();
		assertNotEquals(0xFF0000, rgbOfPanel(30, 30));
		assertNotEquals(0x0000FF, rgbOfPanel(55, 10));
	}

	@Test
	void aClickOnTheChartTellsItsPlaceAndTheNearestCurve() throws Exception {
		List<XYClickEvent> clicks = new ArrayList<>();
		List<CurveEvent> curves = new ArrayList<>();
		jxychart.addXYChartListener(clicks::add);
		jxychart.addCurveListener(curves::add);
		// Drawing the panel places the chart's axes on it.
		rgbOfPanel(0, 0);
		// Screen place of data point (5, 9): 1 from b at y = 10 and 19 from a at y = -10.
		int x = (int) chart.getScreenXFromChart(5);
		int y = (int) chart.getScreenYFromChart(9);
		mouseClick(jxychart.getXchartPanelOverlay(), x, y);

		// The 0.2 tolerance absorbs the pixel rounding of the screen coordinates.
		assertEquals(5, clicks.get(0).xyInChart().x(), 0.2);
		assertEquals(9, clicks.get(0).xyInChart().y(), 0.2);
		assertEquals(List.of(b), curves.get(0).listXYSeries());
		// The nearest curve's legend name becomes opaque with the serie's colour behind it.
		assertTrue(nameOf(row("b")).isOpaque());
		assertEquals(Color.BLUE, nameOf(row("b")).getBackground());
		assertFalse(nameOf(row("a")).isOpaque());

		// A lone curve is never highlighted.
		builder.removeSerie(a);
		// Removing a clears the highlight left on b.
		assertFalse(nameOf(row("b")).isOpaque());
		mouseClick(jxychart.getXchartPanelOverlay(), x, y);
		assertEquals(List.of(b), curves.get(1).listXYSeries());
		assertFalse(nameOf(row("b")).isOpaque());
	}

	@Test
	void toolbarButtonsActOnTheChart(@TempDir File dir) throws Exception {
		// The legend button cycles ALL, NAME_ONLY, OFF and back to ALL; in NAME_ONLY each row
		// keeps only its name, and OFF removes the legend from the east side.
		clickToolbar("legend on / legend partial / legend off (cyclic)");
		assertEquals(MenuLegendState.NAME_ONLY, jxychart.getJtoolbar().getMenuLegendState());
		assertEquals(1, row("a").getComponentCount());
		clickToolbar("legend on / legend partial / legend off (cyclic)");
		assertEquals(MenuLegendState.OFF, jxychart.getJtoolbar().getMenuLegendState());
		assertNull(at(BorderLayout.EAST));
		clickToolbar("legend on / legend partial / legend off (cyclic)");
		assertEquals(MenuLegendState.ALL, jxychart.getJtoolbar().getMenuLegendState());
		assertSame(jxychart.getJlegend(), at(BorderLayout.EAST));
		assertNotNull(button(row("a"), "remove curve"));

		clickToolbar("marker");
		assertEquals(0, chart.getStyler().getMarkerSize());

		// The theme toggles between DARK and LIGHT, and the toolbar background follows the
		// chart's.
		clickToolbar("bakground black/white");
		assertEquals(ThemeColor.LIGHT, builder.getThemeColor());
		assertEquals(ThemeColor.LIGHT.getBackground(), chart.getStyler().getChartBackgroundColor());
		assertEquals(ThemeColor.LIGHT.getBackground(), jxychart.getJtoolbar().getBackground());
		clickToolbar("bakground black/white");
		assertEquals(ThemeColor.DARK, builder.getThemeColor());

		// Widths start at 1 and 2, go up by one on every serie, then back down.
		clickToolbar("line width +");
		assertEquals(2f, a.getLineStyle().getLineWidth());
		assertEquals(3f, b.getLineStyle().getLineWidth());
		clickToolbar("line width -");
		assertEquals(1f, a.getLineStyle().getLineWidth());
		assertEquals(2f, b.getLineStyle().getLineWidth());

		// Both axis lines start hidden, so one click on each shows them.
		clickToolbar("axe X");
		clickToolbar("axe Y");
		boolean[] shown = XYChartBuilderDarkTest.axisLinesShown(chart, ThemeColor.DARK);
		assertTrue(shown[0] && shown[1]);

		clickToolbar("copie/past into word/powerpoint/...");
		BufferedImage copy = (BufferedImage) Toolkit.getDefaultToolkit().getSystemClipboard()
				.getData(DataFlavor.imageFlavor);
		assertEquals(jxychart.getXchartPanelOverlay().getWidth(), copy.getWidth());
		// Pixel (2, 2) sits in the chart margin, which has the dark theme's background colour.
		assertEquals(ThemeColor.DARK.getBackground().getRGB(), copy.getRGB(2, 2));

		// Save: the chooser opens in the stored folder; the folder of the file saved is stored.
		File folder = new File(dir, "png");
		assertTrue(folder.mkdir());
		Option.getInstance().setPathSavePng(dir);
		// invokeLater, not edt: the modal dialog would block invokeAndWait until it closed.
		SwingUtilities.invokeLater(() -> button(jxychart.getJtoolbar(), "png").doClick(0));
		JFileChooser chooser = openFileChooser();
		edt(() -> {
			// Canonical files, so two spellings of the same folder compare equal.
			assertEquals(dir.getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
			chooser.setSelectedFile(new File(folder, "chart"));
			chooser.approveSelection();
		});
		// The save and the stored folder happen once the dialog has closed, so the test waits for
		// them.
		waitFor(() -> folder.equals(Option.getInstance().getPathSavePng()));
		// The file chosen as "chart" is written as chart.png.
		assertEquals(jxychart.getXchartPanelOverlay().getWidth(), ImageIO.read(new File(folder, "chart.png")).getWidth());

		// Cancel writes nothing and keeps the folder.
		SwingUtilities.invokeLater(() -> button(jxychart.getJtoolbar(), "png").doClick(0));
		JFileChooser cancelled = openFileChooser();
		edt(() -> {
			cancelled.setSelectedFile(new File(dir, "cancelled"));
			cancelled.cancelSelection();
		});
		// An empty task waits until the event thread has finished handling the cancelled dialog.
		edt(() -> {});
		assertFalse(new File(dir, "cancelled.png").exists());
		assertEquals(folder, Option.getInstance().getPathSavePng());
	}

	@Test
	void legendRowsFollowTheSeriesAndActOnTheirOwnSerie() throws Exception {
		// A third serie c, solid and 1 wide, added after the panel exists, still gets its own
		// legend row.
		XYSeries c = builder.addSerie("c", new double[] { 0, 1 }, new double[] { 0, 1 }, Color.RED, true, 1);
		assertEquals(List.of("a", "b", "c"), rows().stream().map(r -> nameOf(r).getText()).toList());
		assertNotNull(button(row("a"), "remove curve"));

		// Highlight draws b 8 wide and keeps its dash; a second click gives back width 2.
		mouseClick(button(row("b"), "highlight curve"), 1, 1);
		assertEquals(8f, b.getLineStyle().getLineWidth());
		assertNotNull(b.getLineStyle().getDashArray());
		mouseClick(button(row("b"), "highlight curve"), 1, 1);
		assertEquals(2f, b.getLineStyle().getLineWidth());

		// Expand acts only on b, 2 to 3; three narrows go 3, 2, 1, 1, so width stops at 1.
		mouseClick(button(row("b"), "expanded curve"), 1, 1);
		assertEquals(3f, b.getLineStyle().getLineWidth());
		assertEquals(1f, a.getLineStyle().getLineWidth());
		mouseClick(button(row("b"), "narrows curve"), 1, 1);
		mouseClick(button(row("b"), "narrows curve"), 1, 1);
		mouseClick(button(row("b"), "narrows curve"), 1, 1);
		assertEquals(1f, b.getLineStyle().getLineWidth());
		// The dash toggle makes b solid and leaves a, which was already solid.
		mouseClick(button(row("b"), "curve dash on/off"), 1, 1);
		assertNull(b.getLineStyle().getDashArray());
		assertNull(a.getLineStyle().getDashArray());

		// menuOFF keeps only the name in each row, and menuON brings the buttons back.
		jxychart.getJlegend().menuOFF();
		assertTrue(rows().stream().allMatch(r -> r.getComponentCount() == 1));
		jxychart.getJlegend().menuON();
		assertNotNull(button(row("a"), "remove curve"));

		// Removing from the legend takes c out of the builder, the chart and the rows.
		mouseClick(button(row("c"), "remove curve"), 1, 1);
		assertTrue(builder.getSerie("c").isEmpty());
		assertFalse(chart.getSeriesMap().containsValue(c));
		assertEquals(List.of("a", "b"), rows().stream().map(r -> nameOf(r).getText()).toList());

		builder.removeSerie("a");
		// With one serie left, its row shows no remove button.
		assertNull(button(row("b"), "remove curve"));
		// The only serie can be removed too.
		builder.removeSerie("b");
		assertTrue(rows().isEmpty());
		assertTrue(chart.getSeriesMap().isEmpty());
		assertEquals(0, builder.streamXYSerie().count());
	}
}
