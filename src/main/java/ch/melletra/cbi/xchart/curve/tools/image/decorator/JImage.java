package ch.melletra.cbi.xchart.curve.tools.image.decorator;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JButton;

/**
 * Icon button: the image is painted at the component's own size, with no button face or border,
 * so the background of the parent shows around it.
 */
public class JImage extends JButton {

	private Image image;
	private TypeRendering typeRendering;

	public JImage(Image image, TypeRendering typeRendering) {
		this.image = image;
		this.typeRendering = typeRendering;
		appearance();
	}

	@Override
	protected void paintComponent(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		if (typeRendering == TypeRendering.KEEP_RATIO) {
			// The largest size that fits, centered.
			double scale = Math.min((double) w / image.getWidth(null), (double) h / image.getHeight(null));
			// Example: a 100x50 image in a 40x40 button has scale 0.4, so it is drawn 40x20 at (0,
			// 10).
			int wImage = (int) Math.round(image.getWidth(null) * scale);
			int hImage = (int) Math.round(image.getHeight(null) * scale);
			g.drawImage(image, (w - wImage) / 2, (h - hImage) / 2, wImage, hImage, this);
		} else {
			// Any other rendering stretches the image over the whole button, whatever its ratio.
			g.drawImage(image, 0, 0, w, h, this);
		}
	}

	private void appearance() {
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
		setOpaque(false);
	}
}
