package ch.melletra.cbi.xchart.curve.api;

import java.io.File;
import java.util.prefs.Preferences;

/*
 * Stocker des préférences l'utilisateur :
 * . Directory pour les enregistrements.
 */
public class Options {

	private String pathSavePng;

	private static Options instance; // Synchronized getInstance()
	
	// Les préférence par défaut dans register-base.
	private static final Preferences PREFERENCE = Preferences.userNodeForPackage(Options.class);
	/**
	 * ROOT is not read anywhere in this class.
	 */
	private static final String ROOT = System.getProperty("user.home") + File.separator + "XYChart";
	/**
	 * Default is the user's home folder. Unlike Option, this class never checks that the path
	 * exists.
	 */
	private static final String PATH_SAVE_PNG = System.getProperty("user.home");

	
	/*
	 * Singleton
	 */
	private Options() {
		loadPreferences();
	}
	
	/*
	 * ToString des préférences.
	 */
	@Override
	public String toString() {
	    StringBuilder builder = new StringBuilder();
	    builder.append("Options [").append(pathSavePng).append("]\n");
	    return builder.toString();
	}

	/*
	 * Modifier et enregistrer les préférences dans le register-base.
	 */
	public void setPathSavePng(String pathSavePng) {
		
		this.pathSavePng = pathSavePng;
		savePreferences();
	}

	/*
	 * Accesseur des préférences.
	 */
	public String getPathSavePng() {
		return pathSavePng;
	}

	/*
	 * Singleton
	 */
	public static synchronized Options getInstance() {
		if (instance == null) {
			instance = new Options();
		}

		return instance;
	}
	
	/**
	 * Charger les préférences.
	 */
	private void loadPreferences() {

		pathSavePng = PREFERENCE.get("pathSavePng", PATH_SAVE_PNG);
		
		System.out.print(this);
	}

	/*
	 * Sauvegarder les préférences.
	 */
	private void savePreferences() {
		// A null path makes put throw NullPointerException.
		PREFERENCE.put("pathSavePng", pathSavePng);
		
		System.out.print(this);
	}

}
