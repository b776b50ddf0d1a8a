/*
 * Runs a timed demo on a dark chart with four series over the points 0 to 99: the legend is
 * hidden, then shown again, then image overlays are added in stages, and finally the whole chart
 * component is saved as a PNG. Each stage adds Overlay objects to the JXYChart and calls repaint
 * so they appear, and the sleeps pause the calling thread so each change stays visible. Blue, pink
 * and cyan all use the same falling y data, so they are drawn on top of one another.
 */
package ch.melletra.cbi.xchart.curve.tuto;

import ch.melletra.cbi.xchart.curve.api.JXYChart;
import ch.melletra.cbi.xchart.curve.api.XYChartBuilderDark;
import ch.melletra.cbi.xchart.curve.api.overlay.Overlay;
import ch.melletra.cbi.xchart.curve.tools.Threads;
import ch.melletra.cbi.xchart.curve.tools.image.ImageShop;
import ch.melletra.cbi.xchart.curve.tools.image.Images;
import ch.melletra.cbi.xchart.curve.tools.image.PNGs;
import ch.melletra.cbi.xchart.curve.tuto.data.Data4s;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.knowm.xchart.XYChart;

/**
 * THEME DARK XYSERIE + LEGEND
 *
 */
public class ExampleDark7 {

    public static void run() {
        System.out.println("ExampleDark7");

        int n = 100;
        double[] xData = Data4s.x(n);
        double[] yData1 = Data4s.y1(n);
        double[] yData2 = Data4s.y2(n);

        //BUILD XYChart
        XYChartBuilderDark xyChartBuilderDark =
                new XYChartBuilderDark()
                        .width(600)
                        .height(500)
                        .setMarkerSize(5)
                        .title("Dark1")
                        .xAxisTitle("X")
                        .yAxisTitle("Y");
        XYChart xyChart = xyChartBuilderDark.build();
        xyChartBuilderDark.addSerie("serieGreen", xData, yData1, Color.GREEN, true, 2);
        xyChartBuilderDark.addSerie("serieBlue", xData, yData2, Color.BLUE, true, 2);
        xyChartBuilderDark.addSerie("seriePink", xData, yData2, Color.PINK, true, 2);
        xyChartBuilderDark.addSerie("serieCyan", xData, yData2, Color.CYAN, true, 2);

        JXYChart jxchart = new JXYChart(xyChart,xyChartBuilderDark);
        jxchart.getJtoolbar().setVisibleLegend(false);
        jxchart.addCurveListener(System.out::println);



        JFrame jframe = new JFrame("ExampleDark1");
        jframe.setLayout(new BorderLayout());
        jframe.setSize(2500, 500);
        jframe.add(jxchart, BorderLayout.CENTER);
        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jframe.setVisible(true);


        // After two seconds the legend hidden above is switched back on.
        Threads.sleepMS(2000);
        jxchart.getJtoolbar().setVisibleLegend(true);


        Threads.sleepMS(2000);
        Image image = ImageShop.EYE.getImage();
        BufferedImage bImage = Images.toBImage(image);
        // The loop below passes x, 200, w and h in the same slots, so these numbers read as
        // position 100,0 and a 100 by 100 size.
        Overlay imagePosition = new Overlay(bImage ,100,0,100,100);
        jxchart.addOverlay(imagePosition);
        jxchart.repaint();

        Threads.sleepMS(1000);
        int x = 0;
        int dx = 75;
        int w = 50;
        int h = 50;
        // Thirty 50 by 50 panels are placed on the row at y 200, with x stepping by 75, so they
        // start at 0 and the last one starts at 29 * 75 = 2175.
        for (int i = 0; i < 30; i++) {
            JLabel a = new JLabel("a");
            JLabel b = new JLabel("a");
            JLabel c = new JLabel("a");
            JPanel jPanel = new JPanel();
            jPanel.add(a);
            jPanel.add(b);
            jPanel.add(c);
            jPanel.setBackground(Color.PINK);
            a.setForeground(Color.GREEN);
            b.setForeground(Color.RED);
            c.setForeground(Color.CYAN);
            jPanel.setSize(w, h);

            // The panel is never shown on screen, so it has to be laid out here; otherwise its
            // labels would have no size when it is turned into an image.
            Images.doLayoutRecursif(jPanel);
            BufferedImage bImage1 = Images.toBImage(jPanel);

            System.out.println("(w,h)="+bImage1.getWidth()+","+bImage1.getHeight()+")");
            try {
                // A failed save is only printed, so the loop goes on and the overlay is still
                // added.
                PNGs.save("Q:\\temp_overlay"+i,bImage1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Overlay overlay = new Overlay(bImage1 , x, 200, w, h);
            jxchart.addOverlay(overlay);
            jxchart.repaint();
            x += dx;
            Threads.sleepMS(1);
        }





        Threads.sleepMS(2000);
        int x1 = 0;
        int dx1 = 100;
        // Twenty more eye images go along the top row, with x1 stepping by 100 from 0 to 1900.
        for (int i = 0; i < 20; i++) {
            Image image1 = ImageShop.EYE.getImage();
            BufferedImage bImage1 = Images.toBImage(image1);
            Overlay imagePosition1 = new Overlay(bImage1 , x1, 0, 100, 100);
            jxchart.addOverlay(imagePosition1);
            jxchart.repaint();
            x1 += dx1;
        }

        Threads.sleepMS(2000);
        try {
            // Captures the JXYChart with all overlays added so far.
            BufferedImage bImage2 = Images.toBImage(jxchart);
            PNGs.save("Q:\\temp_all",bImage2);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
