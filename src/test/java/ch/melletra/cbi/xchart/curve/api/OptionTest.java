/*
 * Tests that Option and Options keep their values in user preferences. A new instance, built by
 * reflection, reads back what the singleton stored. Option also repairs an unknown theme name and
 * a PNG folder that no longer exists.
 */
package ch.melletra.cbi.xchart.curve.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.melletra.cbi.xchart.curve.api.tools.ThemeColor;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptionTest {

	/**
	 * A new instance of the singleton, which loads the stored preferences again.
	 */
	private static <T> T reload(Class<T> type) throws ReflectiveOperationException {
		Constructor<T> constructor = type.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	@Test
	void optionKeepsReloadsAndRepairsTheThemeAndThePNGFolder(@TempDir File dir) throws Exception {
		File folder = new File(dir, "png");
		assertTrue(folder.mkdir());
		Option.getInstance().setThemeColor(ThemeColor.LIGHT);
		Option.getInstance().setPathSavePng(folder);

		Option reloaded = reload(Option.class);
		assertEquals(ThemeColor.LIGHT, reloaded.getThemeColor());
		assertEquals(folder, reloaded.getPathSavePng());

		// An unknown stored theme name falls back to DARK when loaded.
		Preferences.userNodeForPackage(Option.class).put("themeColor", "PURPLE");
		assertEquals(ThemeColor.DARK, reload(Option.class).getThemeColor());
		assertTrue(folder.delete());
		// The folder is checked when read: this instance was loaded while the folder existed, but
		// once the folder is deleted it gives the first file-system root.
		assertEquals(File.listRoots()[0], reloaded.getPathSavePng());
	}

	@Test
	void optionsKeepsItsPath() throws Exception {
		// Options keeps the PNG path as a plain string.
		Options.getInstance().setPathSavePng("/some/where");
		assertEquals("/some/where", reload(Options.class).getPathSavePng());
	}
}
