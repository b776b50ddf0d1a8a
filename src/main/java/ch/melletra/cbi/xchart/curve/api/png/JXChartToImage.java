package ch.melletra.cbi.xchart.curve.api.png;

import ch.melletra.cbi.xchart.curve.api.JXYChart;
import ch.melletra.cbi.xchart.curve.api.Option;
import ch.melletra.cbi.xchart.curve.tools.image.Images;
import ch.melletra.cbi.xchart.curve.tools.image.PNGs;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * Image of the chart panel as it shows, overlays included, to the clipboard or to a PNG file.
 */
public class JXChartToImage {

	private JXYChart jxyChart;
	/**
	 * The file chooser opens over this component.
	 */
	private Component parent;

	public JXChartToImage(JXYChart jxyChart, Component parent) {
		this.jxyChart = jxyChart;
		this.parent = parent;
	}

	public void toClipBoard() {
		Images.addClipboard(toBImage());
	}

	/**
	 * Opens in the stored PNG folder and stores the folder of the file saved; cancel writes
	 * nothing.
	 */
	public void savePNG() {
		JFileChooser jFileChooser = new JFileChooser(Option.getInstance().getPathSavePng());
		if (jFileChooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) return;
		File file = jFileChooser.getSelectedFile();
		try {
			// PNGs.save adds the extension when it is missing, so "chart" is written as
			// "chart.png".
			PNGs.save(file.getPath(), toBImage());
			// Stored only after the write succeeds, so a failed save keeps the old folder.
			Option.getInstance().setPathSavePng(file.getParentFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private BufferedImage toBImage() {
		// The panel rather than the bare chart, so the overlays are in the image.
		return Images.toBImage(jxyChart.getXchartPanelOverlay());
	}
}
