package ch.melletra.cbi.xchart.curve.api.overlay;

import java.awt.image.BufferedImage;

/**
 * An image drawn over the chart at (x, y) with size w x h, in panel pixels.
 */
public record Overlay(BufferedImage image, int x, int y, int w, int h) {
}
