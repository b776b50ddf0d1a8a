package ch.melletra.cbi.xchart.curve.tools.image;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.knowm.xchart.BitmapEncoder;
import org.knowm.xchart.BitmapEncoder.BitmapFormat;

public class PNGs {

	/**
	 * Writes the image as a PNG file; a name without the .png extension gets it, as for the
	 * chart's own PNGs.
	 */
	public static void save(String fileName, BufferedImage image) throws IOException {
		// A file of that name is replaced; "chart" is written as "chart.png".
		ImageIO.write(image, "png", new File(BitmapEncoder.addFileExtension(fileName, BitmapFormat.PNG)));
	}
}
