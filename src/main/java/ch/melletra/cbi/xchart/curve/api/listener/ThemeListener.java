/*
 * Callback that receives a ThemeEvent carrying the ThemeColor newly set on the builder.
 */
package ch.melletra.cbi.xchart.curve.api.listener;

import ch.melletra.cbi.xchart.curve.api.listener.event.ThemeEvent;

public interface ThemeListener {
	public void themePerformed(ThemeEvent themeEvent);
}
