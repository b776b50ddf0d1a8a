/*
 * Holds the toolbar icons as shared constants. Each is loaded from the jar by
 * ImageLoader.loadSynchroneJar, using the folder prefix joined to a file name. All of them load
 * once, when the class is first initialized, so the first access to any one constant pays for
 * loading every icon.
 */
package ch.melletra.cbi.xchart.curve.tools.image;

import javax.swing.ImageIcon;

public class ImageShop {
	/**
	 * This is the resource folder inside the jar. It has no leading slash and a trailing slash, so
	 * a bare file name can be appended directly.
	 */
	private static final String PATH_IN_JAR = "ch/melletra/cbi/xychart/images/";
	
	
	public static final ImageIcon SAVE = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"save48.png");
	public static final ImageIcon LEGENDE = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"legende48.png");
	public static final ImageIcon MARKER = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"marker48.png");
	public static final ImageIcon AXEX = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"axeX48.png");
	public static final ImageIcon AXEY = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"axeY48.png");

	public static final ImageIcon PLUS = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"plus48.png");
	public static final ImageIcon MOINS = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"moins48.png");
	
	public static final ImageIcon BLACK_WHITE = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"whiteBlack48.png");
	
	public static final ImageIcon EYE = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"eye48Bis.png");
	public static final ImageIcon TRASH = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"trash48.png");
	public static final ImageIcon PALETTE = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"palette48.png");
	
	/**
	 * This is the only JPEG file. The test expects CLIPBOARD below to be 32 pixels wide and every
	 * other icon 48.
	 */
	public static final ImageIcon DASH = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"dash48.jpg");
	
	public static final ImageIcon CLIPBOARD = ImageLoader.loadSynchroneJar(PATH_IN_JAR+"oiseeau_gris_32.png");
	

}
