package ch.melletra.cbi.xchart.curve.api.listener.event;

import org.knowm.xchart.XYSeries;

/**
 * A serie added to or removed from the builder.
 */
public record UpdateEvent(Object source, XYSeries xyserie) {
}
