/*
 * Builds one horizontal legend row for a single XYSeries: action icons followed by the series
 * name. Clicks on the icons change the series' stroke, color or dash, directly or through the
 * builder, or ask the builder to remove the series; the highlight and color clicks then call the
 * builder's repaint listeners. The isRemoveOn flag decides whether the trash icon is laid out and
 * whether its click acts; menuOFF shows only the name, while menuON restores the full row
 * according to that flag. The constructor creates the components before control attaches listeners
 * and appearance styles them, since both use those fields.
 */
package ch.melletra.cbi.xchart.curve.api.legende;

import ch.melletra.cbi.xchart.curve.api.XYChartBuilderDark;
import ch.melletra.cbi.xchart.curve.api.tools.Strokes;
import ch.melletra.cbi.xchart.curve.api.tools.ThemeColor;
import ch.melletra.cbi.xchart.curve.tools.Sizes;
import ch.melletra.cbi.xchart.curve.tools.image.ImageShop;
import ch.melletra.cbi.xchart.curve.tools.image.decorator.JImage;
import ch.melletra.cbi.xchart.curve.tools.image.decorator.TypeRendering;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.knowm.xchart.XYSeries;

public class JLegendCurve extends Box {

    private XYSeries xySerie;
    private XYChartBuilderDark xyChartBuilderDark;

    /**
     * Components of the expanded row in display order, name label last so it sits right of the
     * icons; clearAddAll lays them out from this list.
     */
    private List<JComponent> listJComponent;
    private JLabel jnameCurve;
    private JImage jRemove;
    private JImage jHighLight;
    private JImage jWidthPlus;
    private JImage jWidthMoins;
    private JImage jcolor;
    private JImage jdash;
    private JImage jmarker;

    /**
     * True while the trash icon is shown and clickable; menuOFF leaves it unchanged so menuON can
     * restore the matching layout.
     */
    private boolean isRemoveOn;

    public static final int H_ICONE = 17;
    public static final int W_ICONE = 17;
    /**
     * Horizontal gap in pixels placed after each component of the expanded row.
     */
    private static final int DH = 3;

    /*******************************************************************************************************************
     * Constructor
     */

    public JLegendCurve(XYSeries xySerie, XYChartBuilderDark xyChartBuilderDark) {
        super(BoxLayout.X_AXIS);
        this.xySerie = xySerie;
        this.xyChartBuilderDark = xyChartBuilderDark;
        // Rows start with removal enabled; JLegend switches it off when this is the only row.
        this.isRemoveOn = true;
        listJComponent = new ArrayList<>();
        geometry();
        control();
        appearance();
    }

    /*******************************************************************************************************************
     * Builder Theme
     */

    public void applyTheme(ThemeColor themeColor){
        // Icons take the theme's legend color; the name label keeps the series color, which
        // highlighting swaps with the background.
        setBackground(themeColor.getBackground());
        jRemove.setForeground(themeColor.getLegend());
        jHighLight.setForeground(themeColor.getLegend());
        jWidthPlus.setForeground(themeColor.getLegend());
        jWidthMoins.setForeground(themeColor.getLegend());
        jcolor.setForeground(themeColor.getLegend());
    }

    /*******************************************************************************************************************
     * Update JLEgend
     */

    public void highLigthNameON(){
        // Inverts the label: series color as background, theme background as text; setOpaque is
        // required for a JLabel to paint its background.
        jnameCurve.setOpaque(true);
        jnameCurve.setBackground(xySerie.getLineColor());
        jnameCurve.setForeground(xyChartBuilderDark.getThemeColor().getBackground());
        this.repaint();
    }

    public void highLigthNameOFF(){
        jnameCurve.setOpaque(false);
        jnameCurve.setBackground(xyChartBuilderDark.getThemeColor().getBackground());
        jnameCurve.setForeground(xySerie.getLineColor());
        repaint();
    }

    /*******************************************************************************************************************
     * Menu management (building mode)
     */

    public synchronized void removeOn(){
        isRemoveOn = true;
        clearAddAll();
    }

    public synchronized void removeOff(){
        isRemoveOn = false;
        // Lays out the full row, then takes out only the trash icon; the strut that followed it
        // stays.
        clearAddAll();
        remove(jRemove);
        revalidate();
        repaint();
    }

    public synchronized void menuON(){
        if(isRemoveOn){
            removeOn();
        }
        else{
            removeOff();
        }
    }

    public synchronized void menuOFF(){
        // Keeps only the name label, without struts, and leaves isRemoveOn untouched.
        removeAll();
        add(jnameCurve);
        revalidate();
        repaint();
    }

    /*******************************************************************************************************************
     * Geometry
     */

    private void geometry() {
        jnameCurve = new JLabel(xySerie.getLabel());
        jRemove = new JImage(ImageShop.TRASH.getImage(), TypeRendering.KEEP_RATIO);
        jHighLight = new JImage(ImageShop.EYE.getImage(), TypeRendering.KEEP_RATIO);
        jWidthPlus = new JImage(ImageShop.PLUS.getImage(), TypeRendering.KEEP_RATIO);
        jWidthMoins = new JImage(ImageShop.MOINS.getImage(), TypeRendering.KEEP_RATIO);
        jdash = new JImage(ImageShop.DASH.getImage(), TypeRendering.KEEP_RATIO);
        jmarker = new JImage(ImageShop.MARKER.getImage(), TypeRendering.KEEP_RATIO);
        jcolor = new JImage(ImageShop.PALETTE.getImage(), TypeRendering.KEEP_RATIO);
        listJComponent.add(jHighLight);
        listJComponent.add(jWidthPlus);
        listJComponent.add(jWidthMoins);
        listJComponent.add(jdash);
        listJComponent.add(jcolor);
        listJComponent.add(jRemove);
        listJComponent.add(jnameCurve);
        clearAddAll();
    }

    private void clearAddAll() {
        // Every component is followed by a DH strut, the last one included, so the seven listed
        // components give fourteen children.
        removeAll();
        for(JComponent jComponent : listJComponent){
            add(jComponent);
            add(Box.createHorizontalStrut(DH));
        }
        revalidate();
        repaint();
    }

    /*******************************************************************************************************************
     * Control
     */

    private void control() {
        jHighLight.addMouseListener(new MouseAdapter() {
            // Saved stroke while highlighted; null means the curve has its normal stroke. Being a
            // field of this listener, it belongs to this row's icon alone.
            private BasicStroke strokeBackup;
            @Override
            public void mouseClicked(MouseEvent e) {
                // First click saves the stroke and applies one four times as wide, keeping it
                // solid or dashed; the cast truncates, so width 1.5 gives 6 and 0.3 gives 1. The
                // next click restores the saved stroke object.
                if (strokeBackup == null){
                    strokeBackup = xySerie.getLineStyle();
                    float lineWidth = strokeBackup.getLineWidth();
                    boolean isSoliLine = Strokes.isSolideLine(strokeBackup);
                    Strokes.stroke(xySerie, isSoliLine, (int)(lineWidth*4));
                }
                else {
                    xySerie.setLineStyle(strokeBackup);
                    strokeBackup = null;
                }
                xyChartBuilderDark.repaintSubmitListenerInvoke();
            }
        });

        jRemove.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Does nothing while removal is off; JLegend listens to the builder's remove
                // events to drop rows.
                if (isRemoveOn) xyChartBuilderDark.removeSerie(xySerie);
            }
        });

        jWidthPlus.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                xyChartBuilderDark.lineWidthPlus(xySerie);
            }
        });

        jWidthMoins.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                xyChartBuilderDark.lineWidthMoins(xySerie);
            }
        });

        jcolor.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Modal dialog centered on this row, preset to red rather than the current color.
                Color color = JColorChooser.showDialog(JLegendCurve.this,"Choose curve's color", Color.RED);
                // dialog cancelled: keep the current color
                if (color == null) return;
                // One chosen color goes to line, fill and marker, and the label follows it.
                xySerie.setLineColor(color);
                xySerie.setFillColor(color);
                xySerie.setMarkerColor(color);
                jnameCurve.setForeground(color);
                xyChartBuilderDark.repaintSubmitListenerInvoke();
            }
        });

        jdash.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                xyChartBuilderDark.dashOnOff(xySerie);
            }
        });

        toolTips();
    }

    private void toolTips(){
        jRemove.setToolTipText("remove curve");
        jHighLight.setToolTipText("highlight curve");
        jWidthPlus.setToolTipText("expanded curve");
        jWidthMoins.setToolTipText("narrows curve");
        jcolor.setToolTipText("change color");
        jdash.setToolTipText("curve dash on/off");
        jmarker.setToolTipText("marker on/off");
    }

    /*******************************************************************************************************************
     * Appearance
     */

    private void appearance(){
        jnameCurve.setForeground(xySerie.getLineColor());
        jnameCurve.setFont(XYChartBuilderDark.FONT);
        jRemove.setFont(XYChartBuilderDark.FONT);
        jHighLight.setFont(XYChartBuilderDark.FONT);
        this.setOpaque(true);
        applyTheme(xyChartBuilderDark.getThemeColor());
        // Row height fixed at 30 pixels, taller than the 17-pixel icons.
        Sizes.setH(this, 30);
        // Every listed component except the name label gets the fixed icon size; the label sizes
        // itself to its text.
        for(JComponent jComponent : listJComponent) if(jComponent != jnameCurve) {
            Sizes.setWH(jComponent, W_ICONE, H_ICONE);
        }
    }
}
