/*
 * Demo that animates a series through JXYChart's own updateXYSeries instead of through the
 * XYChart, then switches the toolbar's legend button and the whole toolbar off and on. All calls
 * run on whichever thread called run(), and its name is printed before the loop. Each visibility
 * state is set twice in a row before the opposite state is set.
 */
package ch.melletra.cbi.xchart.curve.tuto;

import ch.melletra.cbi.xchart.curve.api.JXYChart;
import ch.melletra.cbi.xchart.curve.api.XYChartBuilderDark;
import ch.melletra.cbi.xchart.curve.tools.Threads;
import ch.melletra.cbi.xchart.curve.tuto.data.Data1s;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;

import org.knowm.xchart.XYChart;

public class ExampleDark4 {
	
	public static void run() {
		System.out.println("ExampleDark4");
		//create some Data
		int n = 100;
		double[] xData = Data1s.x(n);
		double[] yData0 = Data1s.y0(n);
		double[] yData1 = Data1s.y1(n);
		
		//create XYChart using builder
		XYChartBuilderDark xyChartBuilderDark = new XYChartBuilderDark().width(600)
				.height(500).setMarkerSize(0).title("Dark4").xAxisTitle("X").yAxisTitle("Y");
		XYChart xyChart = xyChartBuilderDark.build();

		//add some series
		xyChartBuilderDark.addSerie("serie1",xData,yData0,Color.GREEN,true,5);
		
		//create panel, containing toolbar
		JXYChart jxchart = new JXYChart(xyChart, xyChartBuilderDark);
		
		//display
		JFrame jframe = new JFrame("ExampleDark4");
		jframe.setLayout(new BorderLayout());
		jframe.setSize(2500, 500);
		jframe.add(jxchart,BorderLayout.CENTER);
        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jframe.setVisible(true);
        
        
        //update serie
        System.out.println("udpate serie green in : "+Thread.currentThread().getName());
        for(int i=0;i<n;i++) {
        	yData0[i] = yData1[i];
        	// Unlike ExampleDark3, no repaint call follows the update here. Each step still
        	// replaces one y0 value with its y1 value.
        	jxchart.updateXYSeries("serie1", xData, yData0);
        	Threads.sleepMS(100);
        }
        
        //set legend visible, invisible
        jxchart.getJtoolbar().setBoutonLegendVisible(false);
        jxchart.getJtoolbar().setBoutonLegendVisible(false);
        Threads.sleepMS(1000);
        jxchart.getJtoolbar().setBoutonLegendVisible(true);
        jxchart.getJtoolbar().setBoutonLegendVisible(true);

        
        //set toolbar visible, invisible
        jxchart.setVisibleToolBar(false);
        jxchart.setVisibleToolBar(false);
        Threads.sleepMS(3000);
        jxchart.setVisibleToolBar(true);
        jxchart.setVisibleToolBar(true);
    
	}
	
}
