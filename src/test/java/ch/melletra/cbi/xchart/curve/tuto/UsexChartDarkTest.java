/*
 * Runs the dark-theme tutorial launcher with an example number, checks the series names of the
 * chart that example shows, and checks that an unknown number is rejected.
 */
package ch.melletra.cbi.xchart.curve.tuto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.melletra.cbi.xchart.curve.api.JXYChart;

import java.awt.Frame;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.knowm.xchart.XYSeries;

class UsexChartDarkTest {

	@Test
	void mainStartsTheExampleOfTheGivenNumber() {
		// ExampleDark6 shows its window and returns.
		UsexChartDark.main(new String[] { "6" });
		// Takes the first showing frame and casts it, so this relies on the example's window being
		// the only one showing.
		JFrame frame = Stream.of(Frame.getFrames()).filter(Frame::isShowing).map(f -> (JFrame) f).findFirst().get();
		try {
			// The chart is expected as the first child of the content pane.
			JXYChart jxychart = (JXYChart) frame.getContentPane().getComponent(0);
			List<String> names = jxychart.getXyChartBuilderDark().streamXYSerie().map(XYSeries::getName).toList();
			assertEquals(List.of("serieGreen aaa bbb ccc ddd eee fff ggg hhh", "serieBlue"), names);
		} finally {
			frame.dispose();
		}
		// No example answers to "8", so the launcher should throw.
		assertThrows(IllegalArgumentException.class, () -> UsexChartDark.main(new String[] { "8" }));
	}
}
