/*
 * Callback that receives an UpdateEvent carrying a serie added to the builder.
 */
package ch.melletra.cbi.xchart.curve.api.listener;

import ch.melletra.cbi.xchart.curve.api.listener.event.UpdateEvent;

public interface AddListener {
	public void addPerformed(UpdateEvent updateEvent);
}
