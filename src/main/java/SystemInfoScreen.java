/*
 * Shows a scrollable list of memory figures, screen size and microedition system properties,
 * gathered once when the screen is built. paint draws only when needsRedraw is set. onKey scrolls
 * one line at a time, and FIRE returns to the main menu.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SystemInfoScreen extends BaseScreen {
	/**
	 * Index of the first line drawn at the top of the screen.
	 */
	private int scrollOffset = 0;
	private String[] infoLines;

	public SystemInfoScreen() {
		collectInfo();
	}

	private void collectInfo() {
		Runtime runtime = Runtime.getRuntime();
		Vector v = new Vector();
		// Collecting garbage first lets the free-memory figure leave out unreachable objects.
		runtime.gc();
		long totalMem = runtime.totalMemory();
		v.addElement("MemTotal: " + totalMem);
		long freeMem = runtime.freeMemory();
		v.addElement("MemFree: " + freeMem);
		// width and height are read when the screen is built, so later size changes are not shown.
		v.addElement("Screen: " + width + "x" + height);
		// getProperty returns null for an unset property, and string concatenation prints it as
		// "null".
		String sysConfig = System.getProperty("microedition.configuration");
		v.addElement("Sys.config: " + sysConfig);
		String sysProfiles = System.getProperty("microedition.profiles");
		v.addElement("Sys.profiles: " + sysProfiles);
		String sysPlatform = System.getProperty("microedition.platform");
		v.addElement("Sys.platform: " + sysPlatform);
		String sysLocale = System.getProperty("microedition.locale");
		v.addElement("Sys.locale: " + sysLocale);
		String sysEncoding = System.getProperty("microedition.encoding");
		v.addElement("Sys.encoding: " + sysEncoding);
		infoLines = new String[v.size()];
		v.copyInto(infoLines);
	}

	public final void paint(Graphics g) {
		int y, i;
		if (!needsRedraw) {
			return;
		}
		needsRedraw = false;
		Font font = g.getFont();
		clearScreen(g);
		g.setColor(0xffffff);
		y = 2;
		// Each line moves y down by font height + 2, and drawing stops once y reaches the screen
		// height.
		for (i = scrollOffset; i < infoLines.length; i++) {
			String line = infoLines[i];
			g.drawString(line, 2, y, Graphics.TOP | Graphics.LEFT);
			y += font.getHeight() + 2;
			if (y >= height) {
				break;
			}
		}
	}

	public final void onKey(int key) {
		switch (key) {
		case Canvas.UP:
			if (scrollOffset > 0) {
				scrollOffset--;
			}
			break;
		case Canvas.DOWN:
			// DOWN stops at the last line, so scrolling can go on until only that line shows.
			if (scrollOffset < infoLines.length - 1) {
				scrollOffset++;
			}
			break;
		case Canvas.FIRE:
			gameRef.onKey(ScreenController.STATE_MAIN_MENU);
			break;
		}
		// Every key, including unhandled ones, asks for a redraw on the next paint.
		needsRedraw = true;
		System.gc();
	}
}
