/*
 * Fixes a Swing component's width, height or both. It writes the same value into the preferred,
 * maximum and minimum sizes, and each of those keeps the other dimension it already had.
 */
package ch.melletra.cbi.xchart.curve.tools;

import java.awt.Dimension;

import javax.swing.JComponent;

public class Sizes {
	
	/**
	 * All three sizes are set, not just the preferred one, so layout managers that respect the
	 * minimum and maximum cannot stretch or shrink the width.
	 */
	public static void setW(JComponent jcomp, int w) {
		jcomp.setPreferredSize(new Dimension(w, jcomp.getPreferredSize().height));
		jcomp.setMaximumSize(new Dimension(w, jcomp.getMaximumSize().height));
		jcomp.setMinimumSize(new Dimension(w, jcomp.getMinimumSize().height));
	}
	
	public static void setH(JComponent jcomp, int h) {
		jcomp.setPreferredSize(new Dimension(jcomp.getPreferredSize().width,h));
		jcomp.setMaximumSize(new Dimension(jcomp.getMaximumSize().width,h));
		jcomp.setMinimumSize(new Dimension(jcomp.getMinimumSize().width,h));
	}
	
	/**
	 * setH reads the widths after setW has written them, so all three sizes end up as w by h.
	 */
	public static void setWH(JComponent jcomp, int w, int h) {
		setW(jcomp,w);
		setH(jcomp,h);
	}
	
}
