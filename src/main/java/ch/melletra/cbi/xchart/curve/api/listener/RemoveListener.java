/*
 * Callback that receives an UpdateEvent carrying a serie removed from the builder.
 */
package ch.melletra.cbi.xchart.curve.api.listener;

import ch.melletra.cbi.xchart.curve.api.listener.event.UpdateEvent;

public interface RemoveListener {
	public void removePerformed(UpdateEvent updateEvent);
}
