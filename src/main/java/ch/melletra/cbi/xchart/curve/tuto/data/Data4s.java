/*
 * Gives n integer-valued points: x and y1 both run from 0 to n-1, while y2 computes n - i and so
 * falls from n to 1.
 */
package ch.melletra.cbi.xchart.curve.tuto.data;

import java.util.stream.IntStream;

public class Data4s {

    public static double[] x(int n) {
        return IntStream.range(0, n).mapToDouble(i -> i).toArray();
    }

    public static double[] y1(int n) {
        return IntStream.range(0, n).mapToDouble(i -> i).toArray();
    }

    public static double[] y2(int n) {
        return IntStream.range(0, n).mapToDouble(i -> n - 1 *i).toArray();
    }

}
