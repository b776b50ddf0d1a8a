package ch.melletra.cbi.xchart.curve.api;

import ch.melletra.cbi.xchart.curve.api.legende.MenuLegendState;
import ch.melletra.cbi.xchart.curve.api.png.JXChartToImage;
import ch.melletra.cbi.xchart.curve.api.tools.ThemeColor;
import ch.melletra.cbi.xchart.curve.tools.Sizes;
import ch.melletra.cbi.xchart.curve.tools.image.ImageShop;
import ch.melletra.cbi.xchart.curve.tools.image.decorator.JImage;
import ch.melletra.cbi.xchart.curve.tools.image.decorator.TypeRendering;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import org.knowm.xchart.XYChart;

/**
 * <b>La Toolbar est composée de boutons (liste à puce) :
 * <ul>
 * <li>Menu de la legende restreind / étendu / off : cycle de 3.</li>
 * <li>Activation/désactivation des marqueurs courbes par courbes.</li>
 * <li>Background White/Black : cycle de 2.</li>
 * <li>Epaisseur de toutes les courbes +</li>
 * <li>Epaisseur de toutes les courbes -</li>
 * <li>Axe X</li>
 * <li>Axe Y</li>
 * <li>Copie dans le clipbroad/Press-papier</li>
 * <li>Save PNG</li>
 * </ul>
 * <br>
 * <b>Dépendance:</b>
 * <ul>
 * <li>{@link Sizes}</li>
 * <li>{@link Option}</li>
 * <li>{@link ImageShop}</li>
 * <li>{@link JImage}</li>
 * <li>{@link JXChartToImage}</li>
 * <li>{@link XYChartBuilderDark}</li>
 * <li>{@link XYChart}</li>
 * </ul>
 * <br>
 * <b>Amélioration:</b>
 * <ul>
 * <li>Ajouter un séparateur graphique entre les logiciels génériques et les fonctionalités spécifiques (axe X, axe Y). </li>
 * <li>Ajouter le nombre de marker.</li>
 * </ul>
 * 
 */
public class JToolbar extends JPanel {
	/**
	 * Les données affichées.
	 * <ul>
	 * <li>XYSerie</li>
	 * <li>Axe X/Y</li>
	 * <li>Legend</li>
	 * </ul>
	 */
	private XYChart xyChart;
	/**
	 * Le controleur GUI de l'interface XYChart.
	 * <ul>
	 * <li>Ajout/suppression de nouvelle donnée.</li>
	 * <li>Ajout/suppression des séries XYSerie.</li>
	 * <li>Mise à jour des données statistiques.</li>
	 * </ul>
	 */
	private XYChartBuilderDark xyChartBuilderDark;
	/**
	 * Appelée {@link JXChartToImage} doit prendre en argument le panel du chart. On passe par cette classe.
	 */
	private JXYChart jxyChart;
	
	private JImage jbuttonSave ;
	private JImage jbuttonLegende ;
	private JImage jbuttonMarker;
	private JImage jbuttonBackground;
	private JImage jbuttonLineWidthPlus;
	private JImage jbuttonLineWidthMoins;
	private JImage jbuttonLineAxeX;
	private JImage jbuttonLineAxeY;
	private JImage jbuttonClipboard;
	
	private boolean isBoutonLegendVisible ;
	/**
	 * La visibilité/taille de la legende.
	 */
	private MenuLegendState menuLegendState;
			
	/**
	 * Taille des icônes.
	 */
	public static final int H_ICONE = 17;
	public static final int W_ICONE = 17;
	
	/**
	 * The three initialisation steps run in this order because control() and appearance() use the
	 * buttons that geometry() creates.
	 */
	public JToolbar(JXYChart jxyChart, XYChart xyChart, XYChartBuilderDark xyChartBuilderDark) {
		this.jxyChart = jxyChart;
		this.xyChart = xyChart;
		this.xyChartBuilderDark = xyChartBuilderDark ;
		
		// Starts in step with JXYChart, which adds the legend panel visible, and with the ALL case
		// of legend().
		isBoutonLegendVisible = true;
		menuLegendState = MenuLegendState.ALL;
		
		geometry();
		control();
		appearance();
	}
	
	/**
	 * Called with the state it already has, this only revalidates and repaints. Showing again
	 * rebuilds the whole row through addAll(), so the legend button goes back to first place
	 * instead of being appended after Save.
	 */
	public synchronized void setBoutonLegendVisible(boolean isVisible) {
		if (isVisible && !isBoutonLegendVisible) {
			removeAll();
			addAll();
		} else if (!isVisible && isBoutonLegendVisible) {
			// Hiding removes only the legend button; the other eight stay in place.
			remove(jbuttonLegende);
		}
		isBoutonLegendVisible = isVisible;
		// Redéfinir les layout et redessiner 
		revalidate();
		repaint();
	}
	
	/**
	 * Affichage/Masquage de la legende.
	 * 
	 * @param isVisible
	 */
	public void setVisibleLegend(boolean isVisible) {
		// Cette méthode permet de changer la visiblité de l'extérieur.
		jxyChart.setVisibleLegend(isVisible);
		// On passe la légende en mode état.
		if(isVisible) menuLegendState = MenuLegendState.ALL;
		else menuLegendState = MenuLegendState.OFF;
	}
	
	/**
	 * En cas de mise à jour des données de l'extérieur, il faut pouvoir récupérer l'état du menu.
	 * 
	 * @return Etat du menu legend.
	 */
	public MenuLegendState getMenuLegendState() {
		return menuLegendState;
	}
	
	/**
	 * Affichage cyclique restreint/étendu/off de la legende.
	 */
	public void legend() {
		// Cycle ALL -> NAME_ONLY -> OFF -> ALL. NAME_ONLY keeps the legend panel but turns its
		// menu off; OFF hides the panel through legendOnOff(); leaving OFF restores the menu and
		// toggles the panel back.
		switch (menuLegendState) {
		case ALL:
			jxyChart.getJlegend().menuOFF();
			menuLegendState = MenuLegendState.NAME_ONLY;
			break;
		case NAME_ONLY:
			// legendOnOff() flips the panel's visibility, so this stays in step only if the panel
			// is shown here, as it is after ALL or after setVisibleLegend(true).
			jxyChart.legendOnOff();
			menuLegendState = MenuLegendState.OFF;
			break;
		case OFF:
			jxyChart.getJlegend().menuON();
			jxyChart.legendOnOff();
			menuLegendState = MenuLegendState.ALL;
			break;
		default:
			// Reached only if MenuLegendState gains a new constant with no case here.
			throw new IllegalArgumentException("Unexpected value: " + menuLegendState);
		}
		// Listeners registered with the builder are told to repaint after each step, including
		// JXYChart, which repaints itself.
		xyChartBuilderDark.repaintSubmitListenerInvoke();
	}
	
	public void marker() {
		xyChartBuilderDark.marker();
	}
	
	public void background() {
		// Any theme other than DARK switches to DARK, so repeated clicks alternate between the two
		// themes.
		if(ThemeColor.DARK ==xyChartBuilderDark.getThemeColor()) {
			xyChartBuilderDark.setThemeColor(ThemeColor.LIGHT);
			setBackground(ThemeColor.LIGHT.getBackground());
		}else {
			xyChartBuilderDark.setThemeColor(ThemeColor.DARK);
			setBackground(ThemeColor.DARK.getBackground());
		}
	}
	
	public void axeX() {
		xyChartBuilderDark.axeX();
	}
	
	public void axeY() {
		xyChartBuilderDark.axeY();
	}
	
	public void lineWidthPlus() {
		xyChartBuilderDark.lineWidthPlus();
	}
	
	public void lineWidthMoins() {
		xyChartBuilderDark.lineWidthMoins();
	}
	
	public void clipboard() {
		// JXChartToImage prend en argument notre classe JXYChart.
		JXChartToImage algo = new JXChartToImage(jxyChart, this);
		algo.toClipBoard();
		
		// Redessiner après l'action.
		xyChartBuilderDark.repaintSubmitListenerInvoke();
	}
	
	/**
	 * Builds a new exporter on each call; the chart is redrawn once the export returns.
	 */
	public synchronized void savePNG() {
		// JXChartToImage prend en argument notre classe JXYChart.
		JXChartToImage algo = new JXChartToImage(jxyChart, this);
		algo.savePNG();
		
		// Redessiner après l'action.
		xyChartBuilderDark.repaintSubmitListenerInvoke();
	}

	private void geometry() {
		// Créer les icônes.
		jbuttonSave = new JImage(ImageShop.SAVE.getImage(), TypeRendering.KEEP_RATIO);
		jbuttonLegende = new JImage(ImageShop.LEGENDE.getImage(), TypeRendering.KEEP_RATIO);
		jbuttonMarker = new JImage(ImageShop.MARKER.getImage(), TypeRendering.KEEP_RATIO);
		jbuttonBackground = new JImage(ImageShop.BLACK_WHITE.getImage(), TypeRendering.KEEP_RATIO);
		jbuttonLineWidthPlus = new JImage(ImageShop.PLUS.getImage(), TypeRendering.KEEP_RATIO);
		jbuttonLineWidthMoins = new JImage(ImageShop.MOINS.getImage(), TypeRendering.KEEP_RATIO);
		jbuttonLineAxeX = new JImage(ImageShop.AXEX.getImage(), TypeRendering.KEEP_RATIO);
		jbuttonLineAxeY = new JImage(ImageShop.AXEY.getImage(), TypeRendering.KEEP_RATIO);
		jbuttonClipboard = new JImage(ImageShop.CLIPBOARD.getImage(), TypeRendering.KEEP_RATIO);
		// Définir le layout
		setLayout(new FlowLayout(FlowLayout.RIGHT));
		// On ajoute la liste de bouton dans l'ordre définit.
		addAll();
	}
	
	/**
	 * Add order sets the left-to-right order in the FlowLayout; setBoutonLegendVisible relies on
	 * calling this again to restore it.
	 */
	private void addAll() {
		add(jbuttonLegende);
		add(jbuttonMarker);
		add(jbuttonBackground);		
		add(jbuttonLineWidthPlus);
		add(jbuttonLineWidthMoins);
		add(jbuttonLineAxeX);
		add(jbuttonLineAxeY);
		add(jbuttonClipboard);
		add(jbuttonSave);
	}
	
	private void control() {
		// Chaque bouton déclenche l'action correspondante.
		jbuttonSave.addActionListener(e -> savePNG());
		jbuttonLegende.addActionListener(e -> legend());
		jbuttonMarker.addActionListener(e -> marker());
		jbuttonBackground.addActionListener(e -> background());
		jbuttonLineWidthPlus.addActionListener(e -> lineWidthPlus());
		jbuttonLineWidthMoins.addActionListener(e -> lineWidthMoins());
		jbuttonLineAxeX.addActionListener(e -> axeX());
		jbuttonLineAxeY.addActionListener(e -> axeY());
		jbuttonClipboard.addActionListener(e -> clipboard());
	}

	private void appearance() {
		// Every icon is sized 17 x 17 from the two constants.
		int W = W_ICONE; int H = H_ICONE;
		Sizes.setWH(jbuttonSave,W,H);
		Sizes.setWH(jbuttonLegende,W,H);
		Sizes.setWH(jbuttonMarker,W,H);
		Sizes.setWH(jbuttonBackground,W,H);
		Sizes.setWH(jbuttonLineWidthPlus,W,H);
		Sizes.setWH(jbuttonLineWidthMoins,W,H);
		Sizes.setWH(jbuttonLineAxeX,W,H);
		Sizes.setWH(jbuttonLineAxeY,W,H);
		Sizes.setWH(jbuttonClipboard,W,H);
		
		jbuttonSave.setToolTipText("png");
		jbuttonLegende.setToolTipText("legend on / legend partial / legend off (cyclic)");
		jbuttonMarker.setToolTipText("marker");
		jbuttonBackground.setToolTipText("bakground black/white");
		jbuttonLineWidthPlus.setToolTipText("line width +");
		jbuttonLineWidthMoins.setToolTipText("line width -");
		jbuttonLineAxeX.setToolTipText("axe X");
		jbuttonLineAxeY.setToolTipText("axe Y");
		jbuttonClipboard.setToolTipText("copie/past into word/powerpoint/...");
		
		// The first background comes from the stored preference; background() only changes it
		// afterwards.
		setBackground(Option.getInstance().getThemeColor().getBackground());
	}
	
}
