package ch.melletra.cbi.xchart.curve.api.legende.atome;

import ch.melletra.cbi.xchart.curve.api.legende.JLegendCurve;

import org.knowm.xchart.XYSeries;

/**
 * A legend row and the serie it shows.
 */
public record TupleLengendCurve(JLegendCurve jlegendCurve, XYSeries xySeries) {
}
