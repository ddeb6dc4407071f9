/*
 * Full-screen canvas that fills itself with one colour and draws a centred image; show makes it
 * current, then a background thread switches to the next screen after the delay.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Splash extends Canvas {
	private Image image;

	private int color;

	private int centerX;

	private int centerY;

	public Splash(String path, int color) {
		
		setFullScreenMode(true);
		this.color = color;
		try {
			image = Image.createImage(path);
			centerX = (getWidth() - image.getWidth()) / 2;
			// Offsets are fixed at construction; a failed load leaves image null, and paint then
			// draws only the colour.
			centerY = (getHeight() - image.getHeight()) / 2;
		} catch (IOException e) {
		}
	}

	public void show(final Display display, final Displayable next,
			final long millis) {

		display.setCurrent(this);

		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// This is in finally so the next screen still appears if the sleep is
					// interrupted.
					display.setCurrent(next);
				}
			}
		}).start();
	}

	protected void paint(Graphics g) {

		g.setColor(color);
		g.fillRect(0, 0, getWidth(), getHeight());

		if (image == null)
			return;
		g.drawImage(image, centerX, centerY, 0);
	}
}
