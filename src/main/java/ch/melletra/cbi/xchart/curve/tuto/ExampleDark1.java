/*
 * Demo that builds a dark chart with two 100-point series, shows it in a frame through JXYChart,
 * and writes it to PNG twice. The builder is configured first, build() returns the XYChart, and
 * both series are added through the builder before the chart is wrapped in the toolbar panel.
 */
package ch.melletra.cbi.xchart.curve.tuto;

import ch.melletra.cbi.xchart.curve.api.JXYChart;
import ch.melletra.cbi.xchart.curve.api.XYChartBuilderDark;
import ch.melletra.cbi.xchart.curve.tools.Threads;
import ch.melletra.cbi.xchart.curve.tuto.data.Data1s;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.knowm.xchart.XYChart;

public class ExampleDark1 {
	
	public static void run() {
		System.out.println("ExampleDark1");
		//create some Data
		int n = 100;
		// All three arrays are created with the same n, so each series pairs its x and y values
		// one to one.
		double[] xData = Data1s.x(n);
		double[] yData1 = Data1s.y1(n);
		double[] yData2 = Data1s.y2(n);

		//create XYChart using builder
		XYChartBuilderDark xyChartBuilderDark = new XYChartBuilderDark().width(600)
				.height(500).setMarkerSize(5).title("Dark1").xAxisTitle("X").yAxisTitle("Y");
		XYChart xyChart = xyChartBuilderDark.build();

		//add some series
		xyChartBuilderDark.addSerie("serieGreen",xData,yData1,Color.GREEN,true,2);
		xyChartBuilderDark.addSerie("serieBlue",xData,yData2,Color.BLUE,false,4);
		
		//create panel, containing toolbar
		JPanel jxchart = new JXYChart(xyChart, xyChartBuilderDark);
		
		//display
		JFrame jframe = new JFrame("ExampleDark1");
		jframe.setLayout(new BorderLayout());
		jframe.setSize(2500, 500);
		// In BorderLayout.CENTER the chart panel fills whatever space the frame leaves it.
		jframe.add(jxchart,BorderLayout.CENTER);
        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jframe.setVisible(true);
		
        Threads.sleepMS(1000);
        
        //save high DPI
        try {
			// Saving starts only after the frame is visible and sleepMS has returned. The second
			// call adds a 300 DPI argument. An IOException from the first call skips the second
			// and is printed, not rethrown.
			xyChartBuilderDark.savePNG("./dark_example1");
			xyChartBuilderDark.savePNG("./dark_example1_300_DPI",300);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
