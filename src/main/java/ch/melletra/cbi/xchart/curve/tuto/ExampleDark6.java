/*
 * Builds a dark-themed chart of a sine and a cosine sampled at 100 points and shows it in a frame.
 * The chart is built first and the two series are then added through the builder. The builder is
 * passed along with the chart to a JXYChart, whose chart and curve events are printed to standard
 * output.
 */
package ch.melletra.cbi.xchart.curve.tuto;

import ch.melletra.cbi.xchart.curve.api.JXYChart;
import ch.melletra.cbi.xchart.curve.api.XYChartBuilderDark;
import ch.melletra.cbi.xchart.curve.tuto.data.Data1s;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;

import org.knowm.xchart.XYChart;

/**
 * THEME DARK XYSERIE + LEGEND
 *
 */
public class ExampleDark6 {

    public static void run() {
        System.out.println("ExampleDark6");

        int n = 100;
        double[] xData = Data1s.x(n);
        double[] yData1 = Data1s.y1(n);
        double[] yData2 = Data1s.y2(n);

        //BUILD XYChart
        XYChartBuilderDark xyChartBuilderDark =
                new XYChartBuilderDark()
                        .width(600)
                        .height(500)
                        .setMarkerSize(5).title("Dark1")
                        .xAxisTitle("X").yAxisTitle("Y");
        XYChart xyChart = xyChartBuilderDark.build();
        xyChartBuilderDark.addSerie("serieGreen aaa bbb ccc ddd eee fff ggg hhh", xData, yData1, Color.GREEN, true, 2);
        xyChartBuilderDark.addSerie("serieBlue", xData, yData2, Color.BLUE, false, 4);

        JXYChart jxchart = new JXYChart(xyChart,xyChartBuilderDark);
        jxchart.addXYChartListener(System.out::println);
        jxchart.addCurveListener(System.out::println);



        JFrame jframe = new JFrame("ExampleDark1");
        jframe.setLayout(new BorderLayout());
        jframe.setSize(2500, 500);
        jframe.add(jxchart, BorderLayout.CENTER);
        // Closing the frame ends the whole JVM, not just this window.
        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jframe.setVisible(true);



    }

}
