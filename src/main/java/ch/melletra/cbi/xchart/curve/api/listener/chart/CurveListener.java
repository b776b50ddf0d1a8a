/*
 * Callback that receives a CurveEvent listing the series nearest a click on the chart.
 */
package ch.melletra.cbi.xchart.curve.api.listener.chart;

public interface CurveListener {
	public void onCurve(CurveEvent curveEvent);
}
