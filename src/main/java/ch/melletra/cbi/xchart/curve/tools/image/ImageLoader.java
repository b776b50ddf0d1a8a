package ch.melletra.cbi.xchart.curve.tools.image;

import javax.swing.ImageIcon;

public class ImageLoader {

	/**
	 * Loads a class-path resource; ImageIcon waits until the image is fully loaded before it
	 * returns.
	 */
	public static ImageIcon loadSynchroneJar(String path) {
		// The path starts at the class-path root, with no leading slash.
		return new ImageIcon(ImageLoader.class.getClassLoader().getResource(path));
	}
}
