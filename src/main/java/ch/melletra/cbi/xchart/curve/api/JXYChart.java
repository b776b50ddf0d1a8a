package ch.melletra.cbi.xchart.curve.api;

import ch.melletra.cbi.xchart.curve.api.legende.JLegend;
import ch.melletra.cbi.xchart.curve.api.listener.chart.CurveEvent;
import ch.melletra.cbi.xchart.curve.api.listener.chart.CurveListener;
import ch.melletra.cbi.xchart.curve.api.listener.chart.XYChartListener;
import ch.melletra.cbi.xchart.curve.api.listener.chart.XYClickEvent;
import ch.melletra.cbi.xchart.curve.api.listener.chart.XYInChart;
import ch.melletra.cbi.xchart.curve.api.overlay.Overlay;
import ch.melletra.cbi.xchart.curve.api.overlay.XChartPanelOverlay;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.knowm.xchart.XYChart;
import org.knowm.xchart.XYSeries;

/**
 * <b>L'interface graphique de XYChart est composée de plusieurs JPanel :
 * <ul>
 * <li>{@link JToolbar}</li>
 * <li>{@link XChartPanelOverlay}</li>
 * <li>{@link JLegend}</li>
 * </ul>
 * <br>
 * <b>Responsabilités</b>
 * <ul>
 * <li>Sert de classe intercalaire entre les couches de l'architecture MVC</li>
 * <li>Gère la dernière version graphique du Chart en rafraichissement les panels.</li>
 * <li>Met en place les listeners en ajoutant.</li>
 * <ul>
 * 
 * 
 */
public class JXYChart extends JPanel {
	
	// Cf. class header.
	private XYChart xyChart;
	private XYChartBuilderDark xyChartBuilderDark;
		
	private JToolbar jtoolbar;
	private XChartPanelOverlay xchartPanel;
	private JLegend jlegend;
	// Visibilité des composants graphiques.
	private boolean isToobarVisible;
	private boolean isLegendVisible;
	// Associated View Listeners
	private List<XYChartListener> listXYChartListener;
	private List<CurveListener> listCurveListener;
	
		
	/**
	 * geometry() must run before control(), which registers listeners on the chart panel that it
	 * creates.
	 */
	public JXYChart(XYChart xyChart, XYChartBuilderDark xyChartBuilderDark) {
		this.xyChart = xyChart;
		this.xyChartBuilderDark = xyChartBuilderDark ;
		listXYChartListener = new ArrayList<>();
		listCurveListener = new ArrayList<>();
		
		geometry();
		control();
		appearance();
	}
	
	public void addOverlay (Overlay overlay) {
		xchartPanel.addOverlay(overlay);
		repaint();
		xyChartBuilderDark.repaintSubmitListenerInvoke();
	}
	
	public void removeOverlay (Overlay overlay) {
		xchartPanel.removeOverlay(overlay);
		repaint();
		xyChartBuilderDark.repaintSubmitListenerInvoke();
	}
	
	public void removeOverlayAll () {
		xchartPanel.removeOverlayAll();
		repaint();
		xyChartBuilderDark.repaintSubmitListenerInvoke();
	}

	/**
	 * Ajout d'une nouvelle donnée sur une courbe existante.<br>
	 * Cette action est déléguée à la méthode updateXYSeries(serieName, xData, yData, errorBars) de {@link XYChart}.
	 * 
	 * @param serieName le nom de la serie
	 * @param xData les nouvelles données x
	 * @param yData les nouvelles données y
	 */
	public void updateXYSeries(String serieName, double[] xData, double[] yData) {
		// La mise à jour s'exécute dans le thread graphique de Swing.
		Runnable runnable = () -> {
			// The null argument updates the series without error bars.
			xyChart.updateXYSeries(serieName, xData, yData,null);
			repaint();
		};
		
		String name = Thread.currentThread().getName();
		// Compares by thread name alone: only a dispatch thread named exactly "AWT-EventQueue-0"
		// runs the update directly. Every other thread queues it, so the update may happen after
		// this method returns.
		if(name.equals("AWT-EventQueue-0")) {
			runnable.run();
		}else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	/**
	 * Version synchronisée de la précédente.
	 * 
	 * @param xySerie la serie
	 * @param xData les nouvelles données x
	 * @param yData les nouvelles données y
	 */
	public synchronized void updateXYSeries(XYSeries xySerie, double[] xData, double[] yData) {
		// Delegates using only the series name; the data arrays are passed on as they are.
		updateXYSeries(xySerie.getName(), xData, yData);
	}

	/**
	 * Cache/rend visible la barre d'outil.
	 * 
	 * @param isVisible 
	 */
	public synchronized void setVisibleToolBar(boolean isVisible) {
		// Adds or removes the toolbar only when the state actually changes, so repeated calls
		// never add it twice.
		if(isVisible && !isToobarVisible) {
			add(jtoolbar, BorderLayout.NORTH);
		}else if(!isVisible && isToobarVisible) {
			remove(jtoolbar);
		}		
		isToobarVisible = isVisible;
		revalidate(); //Redéfinir les layout et redessiner
		repaint();
	}
	
	/**
	 * Etat de la visibilité de la barre d'outil.
	 * 
	 * @return isVisible
	 */
	public synchronized boolean isVisibleToolBar() {
		return isToobarVisible;
	}
	
	/**
	 * Affiche/masque la barre d'outil, en inversant son état.
	 */
	public synchronized void toolBarOnOff() {
		setVisibleToolBar(!isToobarVisible);
	}
	
	/**
	 * @param isVisible 
	 */
	protected synchronized void setVisibleLegend(boolean isVisible) {
		// Same guard as for the toolbar. JToolbar.legend() goes through this via legendOnOff(),
		// and its menu state depends on this flag.
		if(isVisible && !isLegendVisible) {
			add(jlegend, BorderLayout.EAST);
		}else if(!isVisible && isLegendVisible) {
			remove(jlegend);
		}
		
		isLegendVisible = isVisible;
		revalidate(); //Redéfinir les layout et redessiner
		repaint();
	}
	
	/**
	 * Affiche/masque la legende, en inversant son état.
	 * <p>
	 * Invoqué par :<br>
	 * <li>JToolbar.legend()</li>
	 */
	protected synchronized void legendOnOff() {
		setVisibleLegend(!isLegendVisible);
	}

	public JToolbar getJtoolbar() {
		return jtoolbar;
	}

	public JLegend getJlegend() {
		return jlegend;
	}

	public XChartPanelOverlay getXchartPanelOverlay() {
		return xchartPanel;
	}
	
	public XYChartBuilderDark getXyChartBuilderDark() {
		return xyChartBuilderDark;
	}
	
	//==========================================================================================
	//
	// Les Listeners du XYChart :
	// - Listener une clique souris sur la couche de XYChart.
	// - Listener sur une courbe avec une clqiue souris.
	//
	//==========================================================================================
	
	/**
	 * Ajout de listener {@link XYChartListener} sur la couche du chart.
	 * 
	 * @param xyChartListener
	 */
	public synchronized void addXYChartListener(XYChartListener xyChartListener) {
		listXYChartListener.add(xyChartListener);
	}
	
	/**
	 * Suppression de listener {@link XYChartListener} sur la couche du chart.
	 * 
	 * @param xyChartListener
	 */
	public synchronized void removeXYChartListener(XYChartListener xyChartListener) {
		listXYChartListener.remove(xyChartListener);
	}
	
	/**
	 * Runs on the caller's thread while holding this panel's lock. A listener that adds or removes
	 * listeners during the callback changes the list being iterated.
	 */
	public synchronized void xyChartListenerInvoke(XYClickEvent xyClickEvent) {
		listXYChartListener.forEach(xyChartListener -> xyChartListener.clickPerformed(xyClickEvent));
	}
	
	//==========================================================================================
	
	/**
	 * Ajout de listener {@link CurveListener} sur la courbe.
	 * 
	 * @param curveListener
	 */
	public synchronized void addCurveListener(CurveListener curveListener) {
		listCurveListener.add(curveListener);
	}
	
	/**
	 * Suppression de listener {@link CurveListener} sur la courbe.
	 * 
	 * @param curveListener
	 */
	public synchronized void removeCurveListener(CurveListener curveListener) {
		listCurveListener.remove(curveListener);
	}
	
	public synchronized void curveListenerInvoke(CurveEvent curveEvent) {
		listCurveListener.forEach(curveListener -> curveListener.onCurve(curveEvent));
	}

	//==========================================================================================
	
	private void geometry() {
		// The toolbar and legend get this panel before its constructor finishes, so they must not
		// use its layout state while being built.
		xchartPanel = new XChartPanelOverlay(xyChart);
		jtoolbar = new JToolbar(this,xyChart, xyChartBuilderDark);
		jlegend = new JLegend(xyChartBuilderDark, this);
		
		setLayout(new BorderLayout());
		add(jtoolbar, BorderLayout.NORTH);
		add(xchartPanel, BorderLayout.CENTER);
		add(jlegend, BorderLayout.EAST);

		// View state
		isToobarVisible = true;
		isLegendVisible = true;
	}
	
	private void control() {
		// Controler si le Chart est redessiner.
		xyChartBuilderDark.addRepaintSubmitListener( e -> repaint() );
		// Listener pour gérer le clique sur le chart
		xchartPanel.addMouseListener(createMouseListenerForChartListener());
		// Both listeners react to the same click: one sends the chart coordinates, the other looks
		// for the nearest curve.
		xchartPanel.addMouseListener(createMouseListenerForCurveListener());
	}
	
	private void appearance() {
	}
	
	private MouseListener createMouseListenerForChartListener() {
		return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Coordonnées de la souris converties en données du chart
                double x = xyChart.getChartXFromCoordinate(e.getX());
                double y = xyChart.getChartYFromCoordinate(e.getY());
                
                // Objets : chart + postion de la souris
                // Position : coordonnée relative à la fenêtre
                // Chart : traduit la position en données
                XYInChart xyInChart = new XYInChart(x,y);
                XYClickEvent event = new XYClickEvent(xyChartBuilderDark,xyInChart,e);
                
                // Invoquer la nouvelle donnée
                xyChartListenerInvoke(event);
            }
        };
	}
	
	private MouseListener createMouseListenerForCurveListener() {
		return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
            	// Coordonnées de la souris converties en données du chart
                double x = xyChart.getChartXFromCoordinate(e.getX());
                double y = xyChart.getChartYFromCoordinate(e.getY());
                // XYI où 'nearest'.
                XYInChart xyInChart = new XYInChart(x,y);
                // Recherche/calcul de la courbe la plus proche de XYI. 
                XYSeries nearest = xyChartBuilderDark.search(x, y);
                // List.of throws NullPointerException if search returns null, and otherwise always
                // gives one element, so the size check below always passes.
                List<XYSeries> listSerie = List.of(nearest);
                // Si la séries est trouvée, on créer les objets.
                if(listSerie.size() >= 1) {
                	// Objets : chart + postion de la souris
                    // Position : coordonnée relative à la fenêtre
                    // Chart : traduit la position en données
                	CurveEvent event = new CurveEvent(xyChartBuilderDark,listSerie,xyInChart,e);
                	curveListenerInvoke(event);
                }
            }
		};
	}

	
}
