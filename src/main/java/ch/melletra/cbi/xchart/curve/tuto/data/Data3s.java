/*
 * Samples n points with x from 0 to just under 4π in steps of 4π/n; y1 and y2 both return 1/(x+1),
 * so their two curves coincide.
 */
package ch.melletra.cbi.xchart.curve.tuto.data;

import static java.lang.Math.PI;

import java.util.Arrays;
import java.util.stream.IntStream;

public class Data3s {

    public static double[] x(int n) {
        double dx = 4 * PI / n;
        return IntStream.range(0, n).mapToDouble(i -> i * dx).toArray();
    }

    public static double[] y1(int n) {
        return Arrays.stream(x(n)).map(x -> 1/(x+1)).toArray();
    }

    public static double[] y2(int n) {
        return Arrays.stream(x(n)).map(x -> 1/(x+1)).toArray();
    }

}
