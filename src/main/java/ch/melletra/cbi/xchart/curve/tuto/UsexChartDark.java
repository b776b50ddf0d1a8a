package ch.melletra.cbi.xchart.curve.tuto;

/**
 * THEME DARK
 *
 */
public class UsexChartDark {

    public static void main(String[] args) {
        // The no-argument overload lets the example run without a String array.
        main();
    }

    public static void main() {
        ExampleDark7.run();
    }

}
