/*
 * Shows a vertical column of legend rows, one JLegendCurve per XYSeries held by the builder, each
 * paired with its series in a list whose order is the display order. The constructor first adds a
 * row for every series already present, then subscribes to the builder's add, remove and theme
 * events and to the chart's curve events. Every add or remove rebuilds the whole column through
 * fillJLegendFromEmpty, which also hides the trash icon when only one row is left and collapses
 * the rows again while the menu is off. Curve events highlight the names of the listed series once
 * two or more rows exist.
 */
package ch.melletra.cbi.xchart.curve.api.legende;

import ch.melletra.cbi.xchart.curve.api.JXYChart;
import ch.melletra.cbi.xchart.curve.api.XYChartBuilderDark;
import ch.melletra.cbi.xchart.curve.api.legende.atome.TupleLengendCurve;
import ch.melletra.cbi.xchart.curve.api.listener.chart.CurveEvent;
import ch.melletra.cbi.xchart.curve.api.tools.ThemeColor;
import ch.melletra.cbi.xchart.curve.tools.Sizes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;

import org.knowm.xchart.XYSeries;

public class JLegend extends Box {

    private XYChartBuilderDark xyChartBuilderDark;
    private JXYChart jxchart;

    /**
     * Pairs each row with its series; list order is the top-to-bottom order of the rows.
     */
    private List<TupleLengendCurve> listTupleLengendCurve;
    // false while the rows are collapsed by menuOFF, so a rebuild keeps them collapsed
    private boolean isMenuOn = true;

    /**
     * Fixed width in pixels given to the panel by appearance.
     */
    private static final int W = 400;

    /*******************************************************************************************************************
     * Constructors
     */

    public JLegend(XYChartBuilderDark xyChartBuilderDark, JXYChart jxchart){
        super(BoxLayout.Y_AXIS);
        this.xyChartBuilderDark = xyChartBuilderDark;
        this.jxchart = jxchart;
        listTupleLengendCurve = new ArrayList<>();
        geometry();
        // Runs after geometry, so series present at construction are added directly and later ones
        // arrive through the listeners.
        control();
        appearance();
    }

    /*******************************************************************************************************************
     * Builder XYChartBuilderDark method
     */

    public synchronized JLegendCurve add(XYSeries xySerie) {
        // add and Listener Invoke (repaint)
        JLegendCurve jLegendOneNew = new JLegendCurve(xySerie, xyChartBuilderDark);
        listTupleLengendCurve.add(new TupleLengendCurve(jLegendOneNew, xySerie));
        // Rebuilds the column from scratch instead of inserting one row, so spacing and the trash
        // icon rule are recomputed for the new count.
        fillJLegendFromEmpty();
        xyChartBuilderDark.repaintSubmitListenerInvoke();
        return jLegendOneNew;
    }

    public synchronized void remove(XYSeries xySerie) {
        // Series are matched by identity, not equals; every tuple holding the same object is
        // removed, and an unknown series leaves the list unchanged but still rebuilds and
        // repaints.
        TupleLengendCurve[] tab = listTupleLengendCurve.stream()
                .filter(lc -> lc.xySeries() == xySerie)
                .toArray(TupleLengendCurve[]::new);

        if (tab.length >= 1) listTupleLengendCurve.removeAll(Arrays.asList(tab));
        // When a single row is left, it loses its highlight, as a lone curve is never highlighted.
        if (listTupleLengendCurve.size() == 1) listTupleLengendCurve.get(0).jlegendCurve().highLigthNameOFF();
        fillJLegendFromEmpty();
        xyChartBuilderDark.repaintSubmitListenerInvoke();
    }

    /*******************************************************************************************************************
     * Main
     */

    public synchronized void menuON() {
        isMenuOn = true;
        listTupleLengendCurve.stream()
                .map(TupleLengendCurve::jlegendCurve).forEach(JLegendCurve::menuON);
        xyChartBuilderDark.repaintSubmitListenerInvoke();
    }

    public synchronized void menuOFF() {
        isMenuOn = false;
        listTupleLengendCurve.stream()
                .map(TupleLengendCurve::jlegendCurve).forEach(JLegendCurve::menuOFF);
        xyChartBuilderDark.repaintSubmitListenerInvoke();
    }

    /**
     * Shows the trash icon on every row, even a lone one; the next rebuild hides it again when a
     * single row remains.
     */
    public synchronized void removeON() {
       listTupleLengendCurve.stream()
               .map(TupleLengendCurve::jlegendCurve).forEach(JLegendCurve::removeOn);
       xyChartBuilderDark.repaintSubmitListenerInvoke();
    }

    public synchronized void removeOFF() {
        listTupleLengendCurve.stream()
                .map(TupleLengendCurve::jlegendCurve).forEach(JLegendCurve::removeOff);
        xyChartBuilderDark.repaintSubmitListenerInvoke();
    }

    /*******************************************************************************************************************
     * Geometry
     */

    private void geometry(){
        // first legend curve => from builder
        xyChartBuilderDark.streamXYSerie().forEach(this::add);
    }

    /*******************************************************************************************************************
     * Control
     */

    private void control(){
        xyChartBuilderDark.addAddListener(e -> add(e.xyserie()));

        xyChartBuilderDark.addRemoveListener(e -> remove(e.xyserie()));

        xyChartBuilderDark.addThemeListener(e -> applyTheme(e.themeColor()));

        jxchart.addCurveListener(this::updateLegend);
    }

    /**
     * Clears every highlight, then highlights the rows whose series, by identity, appear in the
     * event's list. Example: rows A, B and C with an event listing B leaves only B highlighted;
     * with a single row nothing is highlighted.
     */
    private void updateLegend(CurveEvent curveEvent){
        listTupleLengendCurve.stream().map(TupleLengendCurve::jlegendCurve)
                .forEach(JLegendCurve::highLigthNameOFF);

        List<XYSeries> listXYSeries = curveEvent.listXYSeries();

        if(listTupleLengendCurve.size() >= 2){
            for(XYSeries xySeries : listXYSeries){
                listTupleLengendCurve.stream()
                        .filter(lc -> lc.xySeries() == xySeries).map(TupleLengendCurve::jlegendCurve)
                        .forEach(JLegendCurve::highLigthNameON);
            }
        }
    }

    /*******************************************************************************************************************
     * Appearance
     */

    private void appearance() {
        Sizes.setW(this, W);
        this.setOpaque(true);
        applyTheme(xyChartBuilderDark.getThemeColor());
    }

    private void applyTheme(ThemeColor themeColor){
        setBackground(themeColor.getBackground());
        this.listTupleLengendCurve.stream().map(TupleLengendCurve::jlegendCurve)
                .forEach(jlc -> jlc.applyTheme(themeColor));
    }

    /*******************************************************************************************************************
     * Tools
     */

    private void fillJLegendFromEmpty(){
        // Empties the panel and re-adds glue, then each row followed by a 5-pixel strut, then
        // glue, so the rows sit centered vertically; two rows give glue, row, strut, row, strut,
        // glue.
        this.removeAll();

        this.add(Box.createVerticalGlue());
        this.listTupleLengendCurve.stream().map(TupleLengendCurve::jlegendCurve)
                .peek(jlc -> this.add(jlc))
                .forEach(jlc->this.add(Box.createVerticalStrut(5)));
        this.add(Box.createVerticalGlue());

        // With two or more rows each gets a trash icon; a single row loses it so the last curve
        // cannot be removed; with no rows nothing changes.
        if (listTupleLengendCurve.size() > 1) {
            listTupleLengendCurve.stream()
                    .map(TupleLengendCurve::jlegendCurve).forEach(JLegendCurve::removeOn);
        }
        else if (listTupleLengendCurve.size() == 1) {
            listTupleLengendCurve.get(0).jlegendCurve().removeOff();
        }
        // Must follow the removeOn and removeOff calls, which re-add every control to the rows, so
        // collapsed rows are collapsed again.
        if (!isMenuOn) listTupleLengendCurve.stream()
                .map(TupleLengendCurve::jlegendCurve).forEach(JLegendCurve::menuOFF);
        revalidate();
        repaint();
    }

}
