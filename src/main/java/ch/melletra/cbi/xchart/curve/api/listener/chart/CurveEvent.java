package ch.melletra.cbi.xchart.curve.api.listener.chart;

import java.awt.event.MouseEvent;
import java.util.List;

import org.knowm.xchart.XYSeries;

/**
 * The series nearest a click on the chart.
 */
public record CurveEvent(Object source, List<XYSeries> listXYSeries, XYInChart xyInChart, MouseEvent mouseEvent) {

	/**
	 * XYSeries has no text of its own, so the series are shown by name.
	 */
	@Override
	public String toString() {
		// Each serie is mapped to its name, so an empty list prints as [].
		return "CurveEvent[listXYSeries=" + listXYSeries.stream().map(XYSeries::getName).toList() + ", xyInChart="
				+ xyInChart + ", mouseEvent=" + mouseEvent + "]";
	}
}
