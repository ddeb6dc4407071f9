import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.*;
import javax.microedition.midlet.MIDlet;
import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;
import org.microemu.log.*;

/**
 * Starts LOVEEDU once, the way the phone does, in MicroEmulator with no window.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LOVEEDUTest {

	private static final StringBuffer log = new StringBuffer();

	private static long started;

	private static MIDlet midlet;

	private static Displayable first;

	@BeforeClass
	public static void startOnPhone() throws Exception {
		Logger.addAppender(event -> log.append(event.getMessage()).append('\n'));
		started = System.currentTimeMillis();
		Headless.main(new String[] { "LOVEEDU" });
		midlet = MIDletBridge.getCurrentMIDlet();
		waitFor(() -> (first = current()) != null);
	}

	private static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		return done.getAsBoolean();
	}

	@Test
	public void job1SplashThenMainScreen() throws Exception {
		assertEquals("Splash", first.getClass().getName());
		assertTrue(waitFor(() -> current() != first));
		assertTrue(System.currentTimeMillis() - started >= 3000);
	}

	@Test
	public void job2Website() throws Exception {
		assertTrue(waitFor(() -> log.indexOf("http://www.wallpaper-apps.example/love/") >= 0));
	}

	@Test
	public void job3Exit() throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		Command exit = ((CommandUI) display.getCurrentUI().getCommandsUI().firstElement()).getCommand();
		assertEquals("Exit", exit.getLabel());
		display.commandAction(exit, display.getCurrent());
		assertTrue(waitFor(() -> log.indexOf("notifyDestroyed") >= 0));
	}

	@Test
	public void splashPaintsColourAndCentredImage() throws Exception {
		Image image = Image.createImage("/love-mobile-wallpaper-18.jpg");
		int[] corner = new int[1], centre = new int[1];
		paint(new Splash("/love-mobile-wallpaper-18.jpg", 0x00FFFFFF), corner, centre);
		assertEquals(0xFFFFFFFF, corner[0]);
		int[] drawn = new int[1];
		image.getRGB(drawn, 0, 1, image.getWidth() / 2, image.getHeight() / 2, 1, 1);
		assertEquals(drawn[0], centre[0]);

		paint(new Splash("/missing.jpg", 0x00FF0000), corner, centre);
		assertEquals(0xFFFF0000, centre[0]);
	}

	private static void paint(Splash splash, int[] corner, int[] centre) {
		Image screen = Image.createImage(splash.getWidth(), splash.getHeight());
		splash.paint(screen.getGraphics());
		screen.getRGB(corner, 0, 1, 0, 0, 1, 1);
		screen.getRGB(centre, 0, 1, splash.getWidth() / 2, splash.getHeight() / 2, 1, 1);
	}
}
