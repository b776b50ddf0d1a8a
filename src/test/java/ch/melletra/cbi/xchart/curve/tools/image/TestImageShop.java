package ch.melletra.cbi.xchart.curve.tools.image;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

public class TestImageShop {
	
	/**
	 * Touching SAVE loads the whole class, so this also fails if any other icon resource is
	 * missing.
	 */
	@Test
	public void testLoad() {
		ImageIcon cervin = ImageShop.SAVE;
		Assertions.assertNotNull(cervin);
		
	}
}
