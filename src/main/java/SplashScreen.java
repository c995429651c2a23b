/*
 * Shows a logo centred on a white screen and, after 60 ticks, passes ScreenController.STATE_LOGO
 * to the game's onKey to move on. If the image fails to load, the screen stays plain white.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends BaseScreen {
    private int elapsedTicks;
    private Image logo;

    public SplashScreen() {
        this.elapsedTicks = 0;
        try {
            this.logo = Image.createImage("/infon.png");
        } catch (IOException eToIgnore) {
        }
    }

    public final void paint(Graphics g) {
        // Draws only when flagged, and clears the flag afterwards.
        if (!this.needsRedraw)
            return;
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.width, this.height);
        this.drawSplashLogo(g);
        this.needsRedraw = false;
    }

    private void drawSplashLogo(Graphics g) {
        if (this.logo != null) {
            int x = (this.width - this.logo.getWidth()) / 2;
            int y = (this.height - this.logo.getHeight()) / 2;
            g.drawImage(this.logo, x, y, 20);
        }
    }

    public final void tick() {
        this.elapsedTicks++;
        // Equality makes the hand-off fire once; at one tick per 50 ms frame that is about three
        // seconds.
        if (this.elapsedTicks == 60) {
            this.game.onKey(ScreenController.STATE_LOGO);
        }
    }
}
