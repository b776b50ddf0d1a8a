/*
 * Demo that changes a chart already on screen, one step after each pause. It shows three series,
 * then hides the legend and enlarges the markers, edits one data point, adds a fourth series and
 * removes the third. Every change comes after setVisible and goes through the builder, the toolbar
 * or the shared data arrays. This shows how a live chart responds to later calls.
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

public class ExampleDark2 {
	
	public static void run() {
		System.out.println("ExampleDark2");
		//create some Data
		int n = 100;
		double[] xData = Data1s.x(n);
		double[] yData1 = Data1s.y1(n);
		double[] yData2 = Data1s.y2(n);
		double[] yData3= Data1s.y3(n);

		//create some Data 2
		int m = 2*n;
		double[] xDataNew = Data2s.x(m);		
		double[] yDataNew = Data2s.y(m);
		
		//create XYChart using builder
		XYChartBuilderDark xyChartBuilderDark = new XYChartBuilderDark().width(600)
				.height(500).setMarkerSize(0).title("Dark2").xAxisTitle("X").yAxisTitle("Y");
		XYChart xyChart = xyChartBuilderDark.build();

		//add some series
		xyChartBuilderDark.addSerie("serie1",xData,yData1,Color.GREEN,true,1);
		xyChartBuilderDark.addSerie("serie2",xData,yData2,Color.BLUE,false,10);
		xyChartBuilderDark.addSerie("serie3",xDataNew,yDataNew,Color.CYAN,true,1);
		
		//create panel, containing toolbar
		JXYChart jxchart = new JXYChart(xyChart, xyChartBuilderDark);
		
		
		
		//display
		JFrame jframe = new JFrame("ExampleDark2");
		jframe.setLayout(new BorderLayout());
		jframe.setSize(2500, 500);
		jframe.add(jxchart,BorderLayout.CENTER);
        jframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jframe.setVisible(true);
        
        
        //wait
        Threads.sleepMS(3000);
        
        //change state: hide legend, enlarge markers
        System.out.println("remove legend, and add marker");
        jxchart.getJtoolbar().setVisibleLegend(false);
        xyChartBuilderDark.setMarkerSize(10);

        
        //udpate one point into one serie
        System.out.println("update one point");
        // Index 10 of the array given to serie1 is overwritten in place. Only repaint follows;
        // unlike ExampleDark3, there is no updateXYSeries call.
        yData1[10] = 0;
        jxchart.repaint();
		
        //wait
        Threads.sleepMS(3000);
        
        //addSeries on the fly
        System.out.println("add new serie");
        // serie4 reuses xData, so it lines up point for point with serie1 and serie2.
        xyChartBuilderDark.addSerie("serie4",xData,yData3,Color.ORANGE,false,1);
        
        //wait
        Threads.sleepMS(3000);
        
        //remove one serie
        System.out.println("remove serie");
        // The name passed here is the one serie3 was added under.
        xyChartBuilderDark.removeSerie("serie3");
		
	}
	
}
