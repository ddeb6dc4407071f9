/*
 * Boots the MIDlet once in a headless emulator before any test runs, copying every logger message
 * into a shared buffer and recording the start time and the first screen shown. The job tests run
 * in name order and build on each other: splash to main screen, then the website URL being logged,
 * then exit. The last test paints Splash directly into an offscreen image and reads back pixels.
 */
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

	/**
	 * StringBuffer's synchronized methods let appender writes and test reads interleave.
	 */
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
		// Assigning inside the poll keeps the first non-null screen, which the next test expects
		// to be the splash.
		waitFor(() -> (first = current()) != null);
	}

	private static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 polls of 10 ms, so about five seconds; the final check, not the counter,
		// decides the result.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		return done.getAsBoolean();
	}

	@Test
	public void job1SplashThenMainScreen() throws Exception {
		assertEquals("Splash", first.getClass().getName());
		assertTrue(waitFor(() -> current() != first));
		// The splash must stay up at least 3000 ms from startup.
		assertTrue(System.currentTimeMillis() - started >= 3000);
		// A second startApp, as on resume, must not bring the splash back.
		MIDletBridge.getMIDletAccess(midlet).startApp();
		assertNotSame(first, current());
	}

	@Test
	public void job2Website() throws Exception {
		String url = "http://www.wallpaper-apps.example/love/";
		assertTrue(waitFor(() -> log.indexOf(url) >= 0));
		// Equal first and last index means the URL was logged exactly once.
		assertEquals(log.indexOf(url), log.lastIndexOf(url));
	}

	@Test
	public void job3Exit() throws Exception {
		DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// Relies on Exit being the first command on the current screen.
		Command exit = ((CommandUI) display.getCurrentUI().getCommandsUI().firstElement()).getCommand();
		assertEquals("Exit", exit.getLabel());
		display.commandAction(exit, display.getCurrent());
		assertTrue(waitFor(() -> log.indexOf("notifyDestroyed") >= 0));
	}

	@Test
	public void splashPaintsColourAndCentredImage() throws Exception {
		Image screen = paint(new Splash("/love-mobile-wallpaper-18.jpg", 0x00FFFFFF));
		// The corner pixel shows the background colour, read back with full alpha added.
		assertEquals(0xFFFFFFFF, pixel(screen, 0, 0));
		assertEquals(centre(Image.createImage("/love-mobile-wallpaper-18.jpg")), centre(screen));

		// When the image cannot load, even the centre shows the background colour.
		assertEquals(0xFFFF0000, centre(paint(new Splash("/missing.jpg", 0x00FF0000))));
	}

	private static Image paint(Splash splash) {
		Image screen = Image.createImage(splash.getWidth(), splash.getHeight());
		splash.paint(screen.getGraphics());
		return screen;
	}

	private static int centre(Image image) {
		return pixel(image, image.getWidth() / 2, image.getHeight() / 2);
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}
}
