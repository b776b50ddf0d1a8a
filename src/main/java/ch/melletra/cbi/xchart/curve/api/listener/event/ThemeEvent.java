/*
 * Carries the ThemeColor set on the chart together with the object that set it.
 */
package ch.melletra.cbi.xchart.curve.api.listener.event;

import ch.melletra.cbi.xchart.curve.api.tools.ThemeColor;

public record ThemeEvent(Object source, ThemeColor themeColor) {
}
