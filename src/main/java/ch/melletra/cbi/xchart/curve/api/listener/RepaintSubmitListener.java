/*
 * Callback that receives a RepaintSubmitEvent each time the builder asks for the chart to be
 * redrawn.
 */
package ch.melletra.cbi.xchart.curve.api.listener;

import ch.melletra.cbi.xchart.curve.api.listener.event.RepaintSubmitEvent;

public interface RepaintSubmitListener {
	public void repaintSubmit(RepaintSubmitEvent repaintSubmitEvent);
}
