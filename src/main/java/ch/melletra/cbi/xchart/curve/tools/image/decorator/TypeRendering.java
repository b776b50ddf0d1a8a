package ch.melletra.cbi.xchart.curve.tools.image.decorator;

/**
 * Type of rendering for ImageDecorator.
 */
public enum TypeRendering {
	/**
	 * Keep image ratio or keep original image scales.
	 */
	KEEP_RATIO,
	
	/**
	 * Fill entire space.
	 */
	STRETCH
}
