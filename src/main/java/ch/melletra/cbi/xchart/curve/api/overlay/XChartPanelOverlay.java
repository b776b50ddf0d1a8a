package ch.melletra.cbi.xchart.curve.api.overlay;

import java.awt.Graphics;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.knowm.xchart.XChartPanel;
import org.knowm.xchart.XYChart;

/**
 * The chart panel, with images painted over the chart in the order they were added.
 */
public class XChartPanelOverlay extends XChartPanel<XYChart> {

	// Overlays may be added from any thread while the panel paints.
	private List<Overlay> listOverlay = new CopyOnWriteArrayList<>();

	public XChartPanelOverlay(XYChart xyChart) {
		super(xyChart);
	}

	public void addOverlay(Overlay overlay) {
		listOverlay.add(overlay);
	}

	public void removeOverlay(Overlay overlay) {
		// Records compare by their fields, so an equal overlay is removed too, only the first one
		// found.
		listOverlay.remove(overlay);
	}

	public void removeOverlayAll() {
		listOverlay.clear();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Drawn after the chart so overlays cover it, later ones over earlier ones; each image is
		// scaled to w x h.
		listOverlay.forEach(o -> g.drawImage(o.image(), o.x(), o.y(), o.w(), o.h(), null));
	}
}
