package ch.melletra.cbi.xchart.curve.api.listener.chart;

/**
 * A point in the chart's data coordinates.
 */
public record XYInChart(double x, double y) {
}
