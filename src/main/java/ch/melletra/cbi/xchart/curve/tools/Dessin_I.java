/*
 * Declares one drawing callback that receives a Graphics2D, two int sizes W and H, and the
 * component being drawn.
 */
package ch.melletra.cbi.xchart.curve.tools;

import java.awt.Graphics2D;

import javax.swing.JComponent;

public interface Dessin_I {
	public void draw(Graphics2D g2d, int W, int H, JComponent jpanel);
}
