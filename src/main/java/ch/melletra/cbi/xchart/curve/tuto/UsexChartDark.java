/*
 * Picks one of the dark-theme examples from the first command-line argument and runs it; with no
 * arguments, or with 7, it runs ExampleDark7 through the no-argument main.
 */
package ch.melletra.cbi.xchart.curve.tuto;

/**
 * THEME DARK
 *
 */
public class UsexChartDark {

    /**
     * args: an optional example number, 1 to 7; ExampleDark7 without one.
     */
    public static void main(String[] args) {
        if (args.length == 0) {
            main();
            return;
        }
        // A non-numeric argument makes parseInt throw NumberFormatException; arguments after the
        // first are ignored.
        switch (Integer.parseInt(args[0])) {
            case 1 -> ExampleDark1.run();
            case 2 -> ExampleDark2.run();
            case 3 -> ExampleDark3.run();
            case 4 -> ExampleDark4.run();
            case 5 -> ExampleDark5.run();
            case 6 -> ExampleDark6.run();
            case 7 -> main();
            default -> throw new IllegalArgumentException("example number 1 to 7: " + args[0]);
        }
    }

    public static void main() {
        ExampleDark7.run();
    }

}
