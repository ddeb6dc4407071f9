/*
 * A MIDlet that, on first start, builds a blank canvas with an Exit command, shows a splash image
 * for three seconds before it, and asks the platform to open a web address. Choosing Exit calls
 * destroyApp and then notifyDestroyed.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class LOVEEDU extends MIDlet implements CommandListener {

	private Display display = Display.getDisplay(this);

	private Splash splash = new Splash("/love-mobile-wallpaper-18.jpg",0x00FFFFFF);

	private Command exit;

	protected void startApp() throws MIDletStateChangeException {
		// startApp runs again after a pause, so a non-null exit command marks setup as done and
		// skips repeating the screens and request.
		if (exit != null)
			return;
		exit = new Command("Exit", Command.EXIT, 1);

		Displayable mainScreen = getMainScreen();
		mainScreen.setCommandListener(this);
		mainScreen.addCommand(exit);
		// show splash screen before main screen for 3000 milli seconds.
		splash.show(display, mainScreen, 3000);
		try {
			platformRequest("http://www.wallpaper-apps.example/love/");
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create main screen
	 */
	private Displayable getMainScreen() {
		return new Canvas() {

			protected void paint(Graphics g) {
			}
		};
	}

	/**
	 * Exit.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == exit)
			try {
				destroyApp(true);
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
			} finally {
				// This is in finally so the MIDlet still ends if destroyApp throws.
				notifyDestroyed();
			}
	}

	protected void pauseApp() {

	}

	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {

	}
}
