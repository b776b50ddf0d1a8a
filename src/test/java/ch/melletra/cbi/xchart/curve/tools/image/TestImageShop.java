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

	/**
	 * Every icon is fully loaded once the class is ready: 48 pixels wide, the clipboard one 32.
	 */
	@Test
	public void testEveryIconLoaded() throws IllegalAccessException {
		for (java.lang.reflect.Field field : ImageShop.class.getFields()) {
			ImageIcon icon = (ImageIcon) field.get(null);
			Assertions.assertEquals(java.awt.MediaTracker.COMPLETE, icon.getImageLoadStatus(), field.getName());
			Assertions.assertEquals(field.getName().equals("CLIPBOARD") ? 32 : 48, icon.getIconWidth(), field.getName());
		}
	}
}
