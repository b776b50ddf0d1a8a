package ch.melletra.cbi.xchart.curve.tools;

public class Threads {

	/**
	 * Sleeps ms milliseconds; an interrupt ends the sleep early and stays set on the thread.
	 */
	public static void sleepMS(long ms) {
		try {
			// A negative ms makes Thread.sleep throw IllegalArgumentException.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
