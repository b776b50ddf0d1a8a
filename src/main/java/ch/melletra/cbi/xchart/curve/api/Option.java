package ch.melletra.cbi.xchart.curve.api;

import ch.melletra.cbi.xchart.curve.api.tools.ThemeColor;

import java.io.File;
import java.util.prefs.Preferences;

/**
 * <b>Stocker des préférences l'utilisateur :
 * <ul>
 * <li>Directory pour les enregistrements des PNG.</li>
 * <li>Theme de couleur de fond BLACK ou WHITE.</li>
 * </ul>
 * <br>
 * <b>Dépendance:</b>
 * <ul>
 * <li>{@link ThemeColor}</li>
 * </ul>
 * <br>
 * <b>Responsabilité:</b>
 * <ul>
 * <li>Conserver les préférences dans le register-base (cottction-system Windows/Linux/Mac).</li>
 * <li>Charger les préférences du register-base.</li>
 * <ul>
 * 
 * 
 */
public class Option {
	
	/**
	 * Les préférences.
	 * <ul>
	 * <li>pathSavePng.</li>
	 * <li>ThemeColor.</li>
	 * </ul>
	 */
	private File pathSavePng;
	private ThemeColor themeColor;
	
	private static Option instance; // Synchronized getInstance()
	
	// Les préférence par défaut dans register-base.
	private static final Preferences PREFERENCE = Preferences.userNodeForPackage(Option.class);

	/**
	 * Default folder is the first file-system root the platform reports. This is evaluated once,
	 * when the class loads.
	 */
	private static final File PATH_SAVE_PNG = File.listRoots()[0];
	private static final ThemeColor THEME_COLOR = ThemeColor.DARK;

	
	/**
	 * Singleton
	 */
	private Option() {
		loadPreferences();
	}
	
	/**
	 * ToString des préférences.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Options XYChart [");
		builder.append("pathSavePng=");
		builder.append(pathSavePng);
		builder.append(" , ");
		builder.append("themeColor=");
		builder.append(themeColor);
	    builder.append("]\n");
	    return builder.toString();
	    }

	/**
	 * Modifier et enregistrer les préférences de l'utilsateur dans le register-base.
	 * 
	 * @param pathSavePng le directory des enregistrements PNG.
	 */
	public void setPathSavePng(File pathSavePng) {
		
		this.pathSavePng = pathSavePng;
		savePreferences();
	}
	
	/**
	 * Modifier et enregistrer les préférences de l'utilsateur dans le register-base.
	 * 
	 * @param themeColor WHITE ou BLACK theme color.
	 */
	public void setThemeColor(ThemeColor themeColor) {
		this.themeColor = themeColor;
		savePreferences();
	}

	/**
	 * @return Le directory des enregistrements PNG.
	 */
	public File getPathSavePng() {
		// On vérifie que le chemin existe, sinon on le répare.
		loadPathPNG();
		return pathSavePng;
	}
	
	/**
	 * @return Theme WHITE ou BLACK theme color.
	 */
	public ThemeColor getThemeColor() {
		return themeColor;
	}

	/**
	 * @return Singleton
	 */
	public static synchronized Option getInstance() {
		// The lock on getInstance() ensures only one instance is created, even with concurrent
		// first calls.
		if (instance == null) {
			instance = new Option();
		}

		return instance;
	}
	
	/**
	 * Sauvegarder les préférences.
	 */
	private void savePreferences() {
		// Both keys are written together, so both fields must be non-null; a null path or theme
		// throws NullPointerException.
		PREFERENCE.put("pathSavePng", pathSavePng.toString());
		PREFERENCE.put("themeColor", themeColor.name());
		
		System.out.print(this);
	}

	/**
	 * Charger les préférences.
	 */
	private void loadPreferences() {
		loadPathPNG();
		loadThemeColor();
		
		System.out.print(this);
	}

	/**
	 * Charger le theme tout en le vérifiant.
	 */
	private void loadThemeColor() {
		try {
			// A stored name that matches no ThemeColor constant makes valueOf throw; the catch
			// falls back to DARK.
			themeColor = ThemeColor.valueOf( PREFERENCE.get("themeColor", THEME_COLOR.name()));
		} catch (Exception e) {
			themeColor = THEME_COLOR; // Si le theme est invalide, on le répare.
		}
	}

	/**
	 * Charger le PNG-path tout en le vérifiant.
	 */
	private void loadPathPNG() {
		try {
			pathSavePng = new File(PREFERENCE.get("pathSavePng", PATH_SAVE_PNG.toString()));
			// A stored path that no longer exists, or that is a file, falls back to the default
			// root.
			if(!pathSavePng.exists() || !pathSavePng.isDirectory()) {
				pathSavePng = PATH_SAVE_PNG; // Si le chemin n'existe pas, on le répare.
			}
		} catch (Exception e) {
			pathSavePng = PATH_SAVE_PNG; // Si le chemin n'existe pas, on le répare.
		}
	}
	
}
