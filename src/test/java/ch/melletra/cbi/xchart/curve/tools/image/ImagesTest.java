/*
 * Tests three image helpers: rendering a Swing component to a BufferedImage on a plain thread
 * while the event thread is stuck inside a paint, wrapping an image as a clipboard Transferable,
 * and saving PNG files with extension handling.
 */
package ch.melletra.cbi.xchart.curve.tools.image;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImagesTest {

	@Test
	void toBImageDrawsAComponentOffTheEventThreadWhileAWindowPaints() throws Exception {
		// The event thread counts down painting once it is inside paintComponent, then waits on
		// release; the test thread draws the image in between and counts down release in finally.
		CountDownLatch painting = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		// Holds the event thread inside a screen paint, outside the tree lock, until the image is
		// drawn.
		JRootPane blocker = new JRootPane() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				painting.countDown();
				try {
					// The ten-second bound frees the event thread even if toBImage never returns.
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		};
		// Swapping in the blocking root pane makes any paint of this frame run the override above.
		JFrame frame = new JFrame() {
			@Override
			protected JRootPane createRootPane() {
				return blocker;
			}
		};
		JPanel panel = new JPanel();
		panel.setBackground(Color.RED);
		// The panel is never added to a container, so its size is set by hand to give it bounds to
		// draw.
		panel.setSize(20, 10);
		SwingUtilities.invokeAndWait(() -> {
			frame.setSize(200, 200);
			frame.setVisible(true);
		});
		try {
			blocker.repaint();
			// toBImage runs only after the event thread is parked inside the paint.
			assertTrue(painting.await(10, TimeUnit.SECONDS));
			BufferedImage image = Images.toBImage(panel);
			assertEquals(20, image.getWidth());
			// Pixel (10, 5) is the middle of the 20x10 panel and should hold the red background.
			assertEquals(Color.RED.getRGB(), image.getRGB(10, 5));
		} finally {
			// Release must come before dispose, because invokeAndWait would otherwise wait on the
			// blocked event thread.
			release.countDown();
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	@Test
	void theClipboardTransferableOffersTheImageOnly() throws Exception {
		BufferedImage image = new BufferedImage(3, 3, BufferedImage.TYPE_INT_ARGB);
		Transferable transferable = Images.createTransferable(image);

		assertArrayEquals(new DataFlavor[] { DataFlavor.imageFlavor }, transferable.getTransferDataFlavors());
		assertTrue(transferable.isDataFlavorSupported(DataFlavor.imageFlavor));
		assertFalse(transferable.isDataFlavorSupported(DataFlavor.stringFlavor));
		assertSame(image, transferable.getTransferData(DataFlavor.imageFlavor));
		assertThrows(UnsupportedFlavorException.class, () -> transferable.getTransferData(DataFlavor.stringFlavor));
	}

	@Test
	void pngsSaveWritesAPNGAndAddsAMissingExtension(@TempDir Path dir) throws IOException {
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
		// "a" has no extension and should gain ".png"; "b.png" should keep its name, not become
		// "b.png.png".
		PNGs.save(dir.resolve("a").toString(), image);
		PNGs.save(dir.resolve("b.png").toString(), image);

		// Files.list gives no fixed order, so the names are sorted before comparing.
		assertEquals(List.of("a.png", "b.png"), Files.list(dir).map(p -> p.getFileName().toString()).sorted().toList());
		assertEquals(3, ImageIO.read(dir.resolve("a.png").toFile()).getWidth());
	}
}
