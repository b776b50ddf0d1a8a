/*
 * Names three legend menu states: ALL, NAME_ONLY and OFF.
 */
package ch.melletra.cbi.xchart.curve.api.legende;

public enum MenuLegendState {
    ALL,
    NAME_ONLY,
    OFF
}
