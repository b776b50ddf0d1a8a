/*
 * Supplies n points over one period, with x from 0 to just under 2π, and y as zero, sine, cosine
 * or a line; each y method recomputes x(n) and maps it.
 */
package ch.melletra.cbi.xchart.curve.tuto.data;

import static java.lang.Math.PI;

import java.util.Arrays;
import java.util.stream.IntStream;

public class Data1s {

    public static double[] x(int n) {
        double dx = 2 * PI / n;
        return IntStream.range(0, n).mapToDouble(i -> i * dx).toArray();
    }

    public static double[] y0(int n) {
        return Arrays.stream(x(n)).map(x -> 0).toArray();
    }
    public static double[] y1(int n) {
        return Arrays.stream(x(n)).map(Math::sin).toArray();
    }
    public static double[] y2(int n) {
        return Arrays.stream(x(n)).map(Math::cos).toArray();
    }
    public static double[] y3(int n) {
        // (2x)/(2π) - 1 equals x/π - 1, so it rises from -1 at x = 0 toward 1.
        return Arrays.stream(x(n)).map(x -> (x*2)/(2*PI)-1).toArray();
    }

}
