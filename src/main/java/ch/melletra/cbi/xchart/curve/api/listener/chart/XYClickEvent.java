/*
 * A click on the chart, given in data coordinates together with its mouse event.
 */
package ch.melletra.cbi.xchart.curve.api.listener.chart;

import java.awt.event.MouseEvent;

public record XYClickEvent(Object source, XYInChart xyInChart, MouseEvent mouseEvent) {
}
