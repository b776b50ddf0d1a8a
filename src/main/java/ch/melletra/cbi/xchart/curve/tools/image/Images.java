/*
 * Image helpers for the charts: render a Swing component into an ARGB buffer, convert any AWT
 * Image or icon the same way, copy an image to the system clipboard, read raw pixels, and
 * re-lay-out a component tree. To copy a chart to the clipboard, call toBImage, then addClipboard.
 * addClipboard wraps the picture in the single-flavor Transferable built by createTransferable.
 */
package ch.melletra.cbi.xchart.curve.tools.image;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class Images {

	public static BufferedImage toBImage(JComponent component) {
	    // Width and height come from the component's current bounds, so it must already be laid
	    // out. A zero size makes the BufferedImage constructor throw IllegalArgumentException.
	    BufferedImage bimage = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = bimage.createGraphics();
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	    // print() paints straight into g2d, without the RepaintManager's double buffer, which
	    // needs a window; so any thread may call this, while the screen paints too.
	    component.print(g2d);
	    g2d.dispose();
	    return bimage;
	}
	/**
	 * The Transferable offers only DataFlavor.imageFlavor and hands back the same image object it
	 * was given, not a copy.
	 */
	public static Transferable createTransferable(BufferedImage bimage) {
		return new Transferable() {
			private Image image;
			{
				this.image = bimage;
			}
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return flavor.equals(DataFlavor.imageFlavor);
			}
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.imageFlavor };
			}
			public Object getTransferData( DataFlavor flavor ) throws UnsupportedFlavorException, IOException {
				if( flavor.equals( DataFlavor.imageFlavor )) {
					return image;
				} else {
					throw new UnsupportedFlavorException( flavor );
				}
			}
		};
	}
	
	
	public static void addClipboard(BufferedImage bimage) {
		Transferable transferable = createTransferable(bimage);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// With a null owner, nothing is notified when another program later replaces the clipboard
		// contents.
		clipboard.setContents(transferable, null);
	}
	
	public static BufferedImage toBImage(Image image) {
	    // getWidth(null) returns -1 while an image is still loading, which makes this constructor
	    // throw. Only pass fully loaded images, such as the icons the test checks as COMPLETE.
	    BufferedImage bimage = new BufferedImage(image.getWidth(null),image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = bimage.createGraphics();
	    g2d.drawImage(image, 0, 0,null);
	    g2d.dispose();
	    return bimage;
	}
	
	public static BufferedImage toBImage(ImageIcon imgIcon) {
		return Images.toBImage(imgIcon.getImage());
	}

	public static int[] getArrayInt(BufferedImage bimage) {
		// getData returns a copy of the whole raster, so editing the returned array does not
		// change bimage. The cast only holds for int-packed types, such as the TYPE_INT_ARGB
		// images built above, which store one ARGB int per pixel, row after row.
		Raster raster = bimage.getData();
		DataBufferInt mem = (DataBufferInt) raster.getDataBuffer();
		return mem.getData();
	}
	

	/**
	 * Walks the tree depth first, parent before children. Each component is laid out, revalidated
	 * and repainted.
	 */
	public static void doLayoutRecursif(Component component) {
		component.doLayout();
		component.revalidate();
		component.repaint();
		if (component instanceof Container){
			for (Component c:((Container) component).getComponents()){
				doLayoutRecursif(c);
			}
		}
	}
}
