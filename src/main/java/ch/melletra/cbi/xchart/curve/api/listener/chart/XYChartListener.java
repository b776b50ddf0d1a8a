/*
 * Callback that receives an XYClickEvent for a click on the chart panel.
 */
package ch.melletra.cbi.xchart.curve.api.listener.chart;

public interface XYChartListener {
	public void clickPerformed(XYClickEvent xyClickEvent);
}
