import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loading screen. It shows the logo and loads one cached image per tick.
 */
public final class LogoScreen extends BaseScreen {
    private int loadedSteps = 0;
    private int progressPercent = 0;

    public LogoScreen() {
        super();
        try {
            // If the logo fails to load it stays null, and drawLogo then skips it.
            this.gameRef.logo = Image.createImage("/logo.png");
        } catch (IOException ignored) {
        }
        // This only registers the image names. The images themselves are loaded one by one in
        // tick.
        this.gameRef.imageCache.loadAll();
    }

    @Override
    public final void paint(Graphics g) {
        g.setColor(0x8000);
        g.fillRect(0, 0, this.width, this.height);
        // Logo first, then the loading bar on top.
        drawLogo(g);
        drawProgressBar(g);
    }

    private void drawProgressBar(Graphics g) {
        // 3px bar near the bottom edge with an amber inner fill and black outline.
        int w = this.width - 11;
        int top = this.height - 10;

        // Bar background
        g.setColor(0x000000);
        g.fillRect(5, top, w, 3);

        // Inner amber fill
        g.setColor(0xFFCC00);
        g.fillRect(6, top + 1, w - 2, 2);

        // Outline
        g.setColor(0x000000);
        g.drawRect(5, top, w, 3);

        // For example, a 128-pixel-wide screen gives w = 117, and at 50% the fill is 58 pixels
        // wide.
        int fillWidth = (w * this.progressPercent) / 100;
        g.fillRect(5, top, fillWidth, 3);
    }

    @Override
    public final void tick() {
        int totalAssets = this.game.imageCache.count();
        this.game.imageCache.loadImage(this.loadedSteps);
        this.loadedSteps++;
        // The equality test makes STATE_LOAD fire only on the tick that loads the last image.
        if (this.loadedSteps == totalAssets) {
            // All images loaded, hand off to the next screen.
            this.gameRef.onKey(ScreenController.STATE_LOAD);
        }
        // Integer percent. For example, 20 of 41 images gives 48.
        this.progressPercent = (this.loadedSteps * 100) / totalAssets;
    }
}
