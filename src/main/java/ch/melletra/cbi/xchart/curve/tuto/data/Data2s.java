/*
 * Samples 1/(x+1) at n points with x from 0 to just under 4π; the value is 1 at x = 0 and falls
 * toward about 0.07.
 */
package ch.melletra.cbi.xchart.curve.tuto.data;

import static java.lang.Math.PI;

import java.util.Arrays;
import java.util.stream.IntStream;

public class Data2s {

    public static double[] x(int n) {
        double dx = 4 * PI / n;
        return IntStream.range(0, n).mapToDouble(i -> i * dx).toArray();
    }

    public static double[] y(int n) {
        return Arrays.stream(x(n)).map(x -> 1/(x+1)).toArray();
    }

}
