/*
 * Demo that animates one series. serie1 starts from the y0 data and is turned into the y1 data one
 * point at a time, with a sleepMS(100) after each point and a redraw after each step. It then adds
 * a second series twice as long. Unlike ExampleDark2, each edit to the shared array is followed by
 * updateXYSeries on the XYChart itself before repaint.
 */
package ch.melletra.cbi.xchart.curve.tuto;

import ch.melletra.cbi.xchart.curve.api.JXYChart;
import ch.melletra.cbi.xchart.curve.api.XYChartBuilderDark;
import ch.melletra.cbi.xchart.curve.tools.Threads;
import ch.melletra.cbi.xchart.curve.tuto.data.Data1s;
import ch.melletra.cbi.xchart.curve.tuto.data.Data2s;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;

import org.knowm.xchart.XYChart;

public class ExampleDark3 {
	
	public static void run() {
		System.out.println("ExampleDark3");
		//create some Data
		int n = 100;
		double[] xData = Data1s.x(n);
		double[] yData0 = Data1s.y0(n);
		double[] yData1 = Data1s.y1(n);
		
		//create XYChart using builder
		XYChartBuilderDark xyChartBuilderDark = new XYChartBuilderDark().width(600)
				.height(500).setMarkerSize(0).title("Dark3").xAxisTitle("X").yAxisTitle("Y");
		XYChart xyChart = xyChartBuilderDark.build();

		//add some series
		xyChartBuilderDark.addSerie("serie1",xData,yData0,Color.GREEN,true,5);
		
		//create panel, containing toolbar
		JXYChart jxchart = new JXYChart(xyChart, xyChartBuilderDark);
		
		//display
		JFrame jframe = new JFrame("ExampleDark3");
		jframe.setLayout(new BorderLayout());
		jframe.setSize(2500, 500);
		jframe.add(jxchart,BorderLayout.CENTER);
        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jframe.setVisible(true);
        
        
        //wait
        Threads.sleepMS(3000);
        
        //change state: toggle legend, enlarge markers
        System.out.println("remove legend, and add marker");
        jxchart.getJtoolbar().legend();
        xyChartBuilderDark.setMarkerSize(10);
        
        System.out.println("udpate serie green");
        for(int i=0;i<n;i++) {
        	yData0[i] = yData1[i];
        	// After step i, indices 0 to i hold y1 values and the rest still hold y0; with n =
        	// 100, the loop ends with serie1 fully equal to y1. The null fourth argument passes no
        	// error bars.
        	xyChart.updateXYSeries("serie1", xData, yData0, null);
        	jxchart.repaint();
        	Threads.sleepMS(100);
        }
        
        
        
        System.out.println("add serie different length");
        int m = 2*n;
        // m is 200 points, twice the length of serie1. Both new arrays are built with m, so x and
        // y match in length.
        final double[] xDataNew = Data2s.x(m);
        final double[] yDataNew = Data2s.y(m);
        xyChartBuilderDark.addSerie("serie2",xDataNew,yDataNew,Color.CYAN,true,2);
        // Runs right after addSerie, passing the same two arrays again under the name serie2.
        xyChart.updateXYSeries("serie2",xDataNew,yDataNew,null);
	}
	
}
