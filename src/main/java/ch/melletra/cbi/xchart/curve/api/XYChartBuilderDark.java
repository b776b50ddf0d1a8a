/*
 * Extends XChart's XYChartBuilder so that build() returns an XYChart styled from a ThemeColor,
 * with the legend hidden and two hidden zero lines that act as axes. After build(), series are
 * added and removed by name through this object, which keeps its own list of them next to the
 * chart and notifies add, remove, theme and repaint-submit listeners. Nearly every change ends by
 * firing the repaint-submit listeners, so a view holding one can redraw. Most methods read xyChart
 * or xystyler, which stay null until build() has run; setMarkerSize is the only one that checks
 * for that.
 */
package ch.melletra.cbi.xchart.curve.api;

import ch.melletra.cbi.xchart.curve.api.listener.AddListener;
import ch.melletra.cbi.xchart.curve.api.listener.RemoveListener;
import ch.melletra.cbi.xchart.curve.api.listener.RepaintSubmitListener;
import ch.melletra.cbi.xchart.curve.api.listener.ThemeListener;
import ch.melletra.cbi.xchart.curve.api.listener.event.RepaintSubmitEvent;
import ch.melletra.cbi.xchart.curve.api.listener.event.ThemeEvent;
import ch.melletra.cbi.xchart.curve.api.listener.event.UpdateEvent;
import ch.melletra.cbi.xchart.curve.api.tools.Strokes;
import ch.melletra.cbi.xchart.curve.api.tools.ThemeColor;
import ch.melletra.cbi.xchart.curve.api.tools.XYSeriePoint;
import ch.melletra.cbi.xchart.curve.tools.image.Images;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.junit.jupiter.api.Assertions;
import org.knowm.xchart.AnnotationImage;
import org.knowm.xchart.AnnotationLine;
import org.knowm.xchart.BitmapEncoder;
import org.knowm.xchart.XYChart;
import org.knowm.xchart.XYChartBuilder;
import org.knowm.xchart.XYSeries;
import org.knowm.xchart.style.Styler;
import org.knowm.xchart.style.XYStyler;
import org.knowm.xchart.style.markers.SeriesMarkers;

public class XYChartBuilderDark extends XYChartBuilder
{
  /**
   * Kept here as well as on the styler, so a size set before build() is applied by
   * customizeGeneral during build and again on every theme change.
   */
  private int markerSize = 8;
  private XYChart          xyChart;
  private XYStyler         xystyler;
  /**
   * Holds the series added through addSerie, in insertion order; getSerie, search and the line
   * width methods read this list, not the chart.
   */
  private List<XYSeries>   listXYSerie;
  /**
   * The starting theme comes from the Option singleton when the builder is created; setThemeColor
   * writes the new choice back to it.
   */
  private ThemeColor       themeColor = Option.getInstance().getThemeColor();
  private AnnotationLine   annotationLineAxeX;
  private AnnotationLine   annotationLineAxeY;
  /**
   * axeX and axeY flip visibility from these flags rather than from the lines, so each flag must
   * match its line's visible state.
   */
  private boolean          isAxeXVisible;
  private boolean          isAxeYVisible;
  
  /**
   * Plain ArrayLists; registering, removing and firing all go through synchronized methods on this
   * builder.
   */
  private List<AddListener>            listAddListener;
  private List<RemoveListener>         listRemoveListener;
  private List<ThemeListener>          listThemeListener;
  private List<RepaintSubmitListener>  listRepaintSubmitListener;

  /**
   * Index of the single Y axis group, placed on the left in customizeAxe.
   */
  private static final int YAXIS = 0;
    
  public XYChartBuilderDark()
  {
    super();
    this.listXYSerie                = new ArrayList<>();
    this.listAddListener            = new ArrayList<>();
    this.listRemoveListener         = new ArrayList<>();
    this.listThemeListener          = new ArrayList<>();
    this.listRepaintSubmitListener  = new ArrayList<>();
  }

  @Override
  public XYChart build()
  {
    //1. CANVAS --------------------------------------------------------------
    this.xyChart   = super.build();
    xystyler = this.xyChart.getStyler();
    // GENERAL 
    xystyler.setLegendVisible(false);

    // Applied after the legend is hidden and before the axis lines are created; it also sets the
    // axis lines' theme color.
    this.customizeXYChart();
   
    // 2. AUTRESS ELEMENTS ----------------------------------------------------

    // 2.1 axes -----------------------------------------------------------
    // axe X
    // Annotation color and stroke are set on the styler before the lines are added; they are
    // shared by both axis lines.
    xystyler.setAnnotationLineStroke(new BasicStroke(2f));
    
    // The true flag makes this line vertical at x = 0 in data coordinates, so it draws the Y axis;
    // the other is horizontal at y = 0.
    this.annotationLineAxeY = new AnnotationLine(0.0, true, false);
    this.annotationLineAxeX = new AnnotationLine(0.0, false, false);
    // Both axes start hidden, matching the setVisible calls below.
    this.isAxeXVisible = false;
    this.isAxeYVisible = false;

    this.xyChart.addAnnotation(annotationLineAxeX);
    this.xyChart.addAnnotation(annotationLineAxeY);
    annotationLineAxeX.setVisible(isAxeXVisible);
    annotationLineAxeY.setVisible(isAxeYVisible);
    
    return this.xyChart;
  }

  // SERIE ----------------------------------------------------------------------------------
  public synchronized XYSeries addSerie(String serieName, double[] x, double[] y, Color color){
    // Defaults to a solid line of width 1.
    return this.addSerie(serieName, x, y, color, true, 1);
  }
  /**
   * A name already in the list makes Assertions.fail throw AssertionFailedError before anything
   * reaches the chart. Otherwise the serie is styled, recorded and only then announced, so add
   * listeners receive a fully styled serie; addListenerInvoke also fires one repaint submit.
   */
  public synchronized XYSeries addSerie(String serieName, double[] x, double[] y, Color color, boolean isSolidLine, int withLine)
  {
    if(this.getSerie(serieName).isPresent())
      Assertions.fail("[XYChartBuilderDark] : serieName already used : "+ serieName);
    XYSeries serie = this.xyChart.addSeries(serieName, x, y);
    this.customize(serie, color, serieName, isSolidLine, withLine);
    this.listXYSerie.add(serie);
    //listener 
    this.addListenerInvoke(new UpdateEvent(this, serie));
    return serie;
  }

  /**
   * An unknown name does nothing and fires no event. A found serie triggers two repaint submits:
   * one inside removeListenerInvoke and one after the chart is updated.
   */
  public synchronized XYChartBuilderDark removeSerie(String serieName)
  {
    Optional<XYSeries> optionalSerie = this.getSerie(serieName);
    if(optionalSerie.isPresent())
    {
      //1. supression de la serie
      XYSeries xySeries =  optionalSerie.get();
      // invoke remove listeners before the serie is removed
      this.removeListenerInvoke(new UpdateEvent(this, xySeries));
      // Remove listeners run first, while the serie is still in the list and on the chart, so they
      // can still read its data; one more repaint submit follows the removal.
      this.listXYSerie.remove(xySeries);
      this.xyChart.removeSeries(serieName);
      this.repaintSubmitListenerInvoke();
    }
    return this;
  }

  public synchronized XYChartBuilderDark removeSerie(XYSeries xySerie)
  {
    // Looks the serie up by name, so any serie in the list with that name is the one removed.
    return this.removeSerie(xySerie.getName());
  }

  public synchronized Optional<XYSeries> getSerie(String name)
  {
    // Returns the first match in insertion order; because addSerie rejects duplicates, series
    // added here give at most one match.
    XYSeries[] tab = streamXYSerie().filter(xyserie->xyserie.getName().equals(name)).toArray(i->new XYSeries[i]);
    if(tab.length >= 1)
      return Optional.of(tab[0]);
    return Optional.empty();
  }
  public  void addImage(int x,int y, Image image)
  {
    
    // The image is converted to a BufferedImage before it is wrapped. The annotation is not
    // recorded in any list here.
    BufferedImage bImage = Images.toBImage(image);
    
    xyChart.addAnnotation(new AnnotationImage(bImage, x, y, false));
    repaintSubmitListenerInvoke();
  }
  // Recherch --------------------------------------------------------------------
  public XYSeries search(double x, double y)
  {
    return this.listXYSerie
        .stream()
        .map(xySeries -> XYChartBuilderDark.nearestPoint(xySeries, x, y))
        .reduce((s1, s2) ->  {return s1.distance(x,y) < s2.distance(x,y) ? s1 : s2;}).get().xySeries();
  }
  /**
   * Linear scan over every point of the serie. The strict comparison keeps the first index among
   * equal distances. An empty serie, or one where no distance is below Double.MAX_VALUE (all NaN,
   * for example), leaves iMin at -1, and the assertTrue throws.
   */
  private static XYSeriePoint nearestPoint(XYSeries xySeries, double x, double y)
  {
    double[] xData = xySeries.getXData();
    double[] yData = xySeries.getYData();
    // X and Y arrays must be the same length, or the assertion throws before the loop.
    Assertions.assertEquals(xData.length ,yData.length);
    int n = xData.length;
    int iMin = -1;
    double distanceMin = Double.MAX_VALUE;
    for (int i = 0; i < n; i++)
    {
      double d = XYSeriePoint.distance(x,y, xData[i], yData[i]);
      if(d < distanceMin)
      {
        iMin = i;
        distanceMin = d;
      }
    }
    Assertions.assertTrue(iMin >= 0 && iMin < n);
    return  new XYSeriePoint(xySeries, xData[iMin], yData[iMin]);
  }

  // LISTENER -------------------------------------------------------------------------
  public synchronized void addThemeListener(ThemeListener themeListener)
  {
    this.listThemeListener.add(themeListener);
  }

  public synchronized void removeThemeListener(ThemeListener themeListener)
  {
    this.listThemeListener.remove(themeListener);
  }

  /**
   * Theme listeners run first, then one repaint submit, so views redraw after dependants have
   * reacted.
   */
  private synchronized void themeListenerInvoke(ThemeEvent themeEvent)
  {
    this.listThemeListener.forEach(themeListener->themeListener.themePerformed(themeEvent));
    this.repaintSubmitListenerInvoke();
  }
  
  public synchronized void addAddListener(AddListener addListener)
  {
    this.listAddListener.add(addListener);
  }

  public synchronized void removeAddListener(AddListener addListener)
  {
    this.listAddListener.remove(addListener);
  }

  private synchronized void addListenerInvoke(UpdateEvent updateEvent)
  {
    this.listAddListener.forEach(addListener->addListener.addPerformed(updateEvent));
    this.repaintSubmitListenerInvoke();
  }
  
  public synchronized void addRemoveListener(RemoveListener removeListener)
  {
    this.listRemoveListener.add(removeListener);
  }

  public synchronized void removeRemoveListener(RemoveListener removeListener)
  {
    this.listRemoveListener.remove(removeListener);
  }

  private synchronized void removeListenerInvoke(UpdateEvent updateEvent)
  {
    this.listRemoveListener.forEach(removeListener->removeListener.removePerformed(updateEvent));
    this.repaintSubmitListenerInvoke();
  }
  
  
  public synchronized void addRepaintSubmitListener(RepaintSubmitListener repaintSubmitListener)
  {
    this.listRepaintSubmitListener.add(repaintSubmitListener);
  }
  public synchronized void removeRepaintSubmitListener(RepaintSubmitListener repaintSubmitListener)
  {
    this.listRepaintSubmitListener.remove(repaintSubmitListener);
  }
  public synchronized void repaintSubmitListenerInvoke()
  {
    // Each listener receives its own new event object with this builder as its source.
    this.listRepaintSubmitListener.forEach(repaintSubmitListener->repaintSubmitListener.repaintSubmit(new RepaintSubmitEvent(this)));
  }
  
  /**
   * Registers into the same list as addRepaintSubmitListener, so a listener added either way
   * receives both invoke methods.
   */
  public synchronized void addXYChartListener(RepaintSubmitListener xyChartListener)
  {
    this.listRepaintSubmitListener.add(xyChartListener);
  }

  public synchronized void removeXYChartListener(RepaintSubmitListener xyChartListener)
  {
    this.listRepaintSubmitListener.remove(xyChartListener);
  }

  public synchronized void xyChartListenerInvoke()
  {
    // Same effect as repaintSubmitListenerInvoke.
    this.listRepaintSubmitListener.forEach(xyChartListener->xyChartListener.repaintSubmit(new RepaintSubmitEvent(this)));
  }
  
  // OTHER ----------------------------------------------------------------------------
  public XYChartBuilderDark setMarkerSize(int size)
  {
    this.markerSize = size;
    // Before build() the size is only stored; customizeGeneral applies it when the chart is built.
    if(this.xystyler != null)
    {
      this.xystyler.setMarkerSize(this.markerSize);
    }
    this.repaintSubmitListenerInvoke();
    return this;
  }

  public  void axeX(){
    // The line is set to the opposite of the flag, and then the flag is flipped, so the two stay
    // in step.
    this.annotationLineAxeX.setVisible(!this.isAxeXVisible);
    this.isAxeXVisible = !isAxeXVisible;
    this.repaintSubmitListenerInvoke();
  }
  
  public void axeY(){
    this.annotationLineAxeY.setVisible(!this.isAxeYVisible);
    this.isAxeYVisible = !this.isAxeYVisible;
    this.repaintSubmitListenerInvoke();
  }
  /**
   * Toggles the styler between 0 and 10, not between 0 and markerSize. For example, 8 goes to 0,
   * then to 10. The field is left unchanged, so a later setThemeColor restores markerSize through
   * customizeGeneral.
   */
  public void marker()
  {
    if(this.xystyler.getMarkerSize()!=0)
    {
      this.xystyler.setMarkerSize(0);
    }else{
      this.xystyler.setMarkerSize(10);
    }
    this.repaintSubmitListenerInvoke();
  }
  /**
   * Each per-serie call fires its own repaint submit, so three series give three repaints.
   */
  public void lineWidthPlus()
  {
    this.streamXYSerie()
        .forEach(this::lineWidthPlus);
  }

  public void lineWidthPlus(XYSeries xySeries)
  {
    // The width is truncated to int before the step; for example, 1.5 becomes 2. The dash pattern
    // is kept.
    int width = (int) xySeries.getLineStyle().getLineWidth() +1;
    float[]  dash = xySeries.getLineStyle().getDashArray();
    xySeries.setLineStyle(Strokes.basic(dash, width));
    this.repaintSubmitListenerInvoke();
  }

  public void lineWidthMoins()
  {
    this.streamXYSerie()
        .forEach(this::lineWidthMoins);
  }

  public void lineWidthMoins(XYSeries xySeries)
  {
    // Never below 1: width 1 stays 1, and 3.7 becomes max(1, 2) = 2.
    int width =  Math.max(1, (int) xySeries.getLineStyle().getLineWidth() -1);
    float[]  dash = xySeries.getLineStyle().getDashArray();
    xySeries.setLineStyle(Strokes.basic(dash, width));
    this.repaintSubmitListenerInvoke();
  }

  /**
   * Switches the serie between solid and dashed while keeping its truncated integer width.
   */
  public void dashOnOff(XYSeries xySerie)
  {
    BasicStroke stroke = xySerie.getLineStyle();
    
    boolean isSolideLine = Strokes.isSolideLine(stroke);
    Strokes.stroke(xySerie,!isSolideLine, (int)stroke.getLineWidth() );
    this.repaintSubmitListenerInvoke();
  }

  public void savePNG(String filename) throws IOException
  {
    // Writes the chart at its current styling, including any visible axis lines and image
    // annotations.
    BitmapEncoder.saveBitmap(xyChart, filename, BitmapEncoder.BitmapFormat.PNG);
  }

  public void savePNG(String filename, int dpi) throws IOException
  {
    // Same as savePNG(filename), but the image is written at the given DPI.
    BitmapEncoder.saveBitmapWithDPI(xyChart, filename, BitmapEncoder.BitmapFormat.PNG, dpi);
  }

  @Override
  public XYChartBuilderDark width(int w)
  {
    // The cast holds because XChart's builder setters return the builder itself; the override only
    // narrows the return type so calls can be chained.
    return (XYChartBuilderDark)super.width(w);
  }

  @Override
  public XYChartBuilderDark height(int w)
  {
    return (XYChartBuilderDark)super.height(w);
  }

  @Override
  public XYChartBuilderDark title(String title)
  {
    return (XYChartBuilderDark) super.title(title);
  }

  @Override
  public XYChartBuilderDark xAxisTitle(String xtitle)
  {
    return (XYChartBuilderDark) super.xAxisTitle(xtitle);
  }

  @Override
  public XYChartBuilderDark yAxisTitle(String ytitle)
  {
    return (XYChartBuilderDark) super.yAxisTitle(ytitle);
  }

  /**
   * The styler is restyled before listeners are told, and the preference is saved last. It needs
   * build() to have run, because customizeXYChart writes to xystyler.
   */
  public void setThemeColor(ThemeColor themeColor)
  {
    this.themeColor = themeColor;
    this.customizeXYChart();

    //invoke listener
    this.themeListenerInvoke(new ThemeEvent(this, themeColor));

    //save pref
    Option.getInstance().setThemeColor(themeColor);
  }

  public ThemeColor getThemeColor()
  {
    return themeColor;
  }

  public XYChart getXyChart()
  {
    return xyChart;
  }
  
  public Stream<XYSeries> streamXYSerie(){
    // Each call gives a fresh stream over the live list, so it must not be used while series are
    // being added or removed.
    return this.listXYSerie.stream();
  }
  
  // CUSTOM ---------------------------------------------------------------------------
  private void customizeXYChart()
  {
    this.customizeGeneral();
    this.customizePlot();
    this.customizeAxe();
    this.customizeTooTip();
    this.customizeZoom();
  }

  private void customizeGeneral()
  {
    // GENERAL 
    xystyler.setChartBackgroundColor(themeColor.getBackground());
    xystyler.setChartTitleVisible(true);
    xystyler.setChartTitleFont(FONT);
    xystyler.setChartFontColor(themeColor.getLegend());
    xystyler.setMarkerSize(this.markerSize);
    // A zero plot margin, so the plot fills the area inside the 20-pixel chart padding.
    xystyler.setPlotMargin(0);
    xystyler.setChartPadding(20);
  }

  private void customizePlot()
  {
    xystyler.setPlotBackgroundColor(themeColor.getBackground());
    xystyler.setPlotBorderColor(themeColor.getGrid());
    xystyler.setPlotGridLinesColor(themeColor.getGrid());
    xystyler.setPlotGridLinesVisible(true);

  }

  private void customizeAxe()
  {
    // GENERAL
    xystyler.setYAxisGroupPosition(YAXIS,Styler.YAxisPosition.Left);
    xystyler.setXAxisLabelRotation(0);
    // Tick labels are shown with two decimals on both axes, for example 3 as 3.00.
    xystyler.setXAxisDecimalPattern("0.00");
    xystyler.setYAxisDecimalPattern("0.00");
    xystyler.setAxisTicksVisible(true);
    xystyler.setAxisTicksLineVisible(false);
    xystyler.setAxisTitlesVisible(false);
    xystyler.setAxisTickMarksColor(themeColor.getGrid());
    xystyler.setAxisTickLabelsColor(themeColor.getGrid());
    // The axis annotation lines take the legend color, so they follow the theme.
    xystyler.setAnnotationLineColor(themeColor.getLegend());
  }

  private void customizeTooTip()
  {
    // Tooltips appear only when the pointer is on a point, showing its x and y labels.
    xystyler.setToolTipsEnabled(true);
    xystyler.setToolTipsAlwaysVisible(false);
    xystyler.setToolTipType(Styler.ToolTipType.xAndYLabels);
    xystyler.setToolTipFont(FONT);
    xystyler.setToolTipHighlightColor(themeColor.getLegend());
    xystyler.setToolTipBorderColor(themeColor.getLegend());
    xystyler.setToolTipBackgroundColor(themeColor.getGrid());
  }
  
  private void customizeCursor()
  {
    // curseur
    xystyler.setCursorEnabled(true);
    xystyler.setCursorLineWidth(2f);
    xystyler.setCursorFont(FONT);
    xystyler.setCursorColor(Color.LIGHT_GRAY);
    xystyler.setCursorFontColor(Color.LIGHT_GRAY);
    xystyler.setCursorBackgroundColor(themeColor.getBackground());
    xystyler.setCustomCursorXDataFormattingFunction(x -> "x="+String.valueOf(x));
    xystyler.setCustomCursorYDataFormattingFunction(y -> "y="+String.valueOf(y));
    
  }
  private void customizeZoom()
  {
    // A zoom can be cleared either by a double click or with the reset button.
    xystyler.setZoomEnabled(true);
    xystyler.setZoomResetByDoubleClick(true); 
    xystyler.setZoomResetByButton(true);
    xystyler.setZoomSelectionColor(Color.LIGHT_GRAY);
  }
  /**
   * One color drives both the line and the markers. The width and dash come from Strokes.stroke,
   * the helper that dashOnOff also uses.
   */
  private void customize(XYSeries serie, Color color, String SerieName, boolean isSolidLine, int withLine)
  {
    // GENERAL 
    serie.setEnabled(true);
    serie.setMarker(SeriesMarkers.CIRCLE);
    serie.setXYSeriesRenderStyle(XYSeries.XYSeriesRenderStyle.Line);
    serie.setLabel(SerieName);
    serie.setShowInLegend(true);
    serie.setLineColor(color);
    serie.setMarkerColor(color);
    Strokes.stroke(serie, isSolidLine, withLine);
  }

  // CONSTANT
  public static final Font FONT = new Font("Verdana", Font.BOLD, 12);
}
