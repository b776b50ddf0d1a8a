package ch.melletra.cbi.xchart.curve.api.listener.event;

/**
 * The chart changed and must be redrawn.
 */
public record RepaintSubmitEvent(Object source) {
}
