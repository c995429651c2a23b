/*
 * Base class for the game's screens: the constructor copies the shared Game's screen size, tick
 * counts frames, and paint and onKey are defaults that subclasses override. Helpers clear the
 * screen, draw the cached logo centred with a frame, and draw outlined text. reset puts
 * needsRedraw and frameCount back to their starting values, and subclasses such as the high score
 * screen key their one-time background painting off frameCount being zero.
 */
import javax.microedition.lcdui.Graphics;

public class BaseScreen {
    public int width;
    public int height;
    public int frameCount = 0;
    public Game game = Game.getInstance();
    public Game gameRef;
    public boolean needsRedraw = true;

    /**
     * Field initialisers run before this body, so game is already set; size is read once here, and
     * later changes to screenWidth or screenHeight do not reach a screen that already exists.
     */
    public BaseScreen() {
        this.width = this.game.screenWidth;
        this.height = this.game.screenHeight;
        this.gameRef = this.game;
    }

    public void reset() {
        this.needsRedraw = true;
        this.frameCount = 0;
    }

    public void onKey(int keyCode) {
    }

    public void paint(Graphics g) {
        g.setColor(0xFF00);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(0x000000);
        g.drawString("Gfx Mode", this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.TOP);
    }

    public void tick() {
        this.frameCount++;
    }

    public final void clearScreen(Graphics g) {
        g.setColor(0x8000);
        g.fillRect(0, 0, this.width, this.height);
    }

    public final void drawLogo(Graphics g) {
        // Clear screen and paint the loaded logo centered.
        clearScreen(g);
        if (this.gameRef.logo != null) {
            // Centres the image. For example, a 100-pixel-wide logo on a 128-pixel screen gives x
            // = 14.
            int x = (this.width - this.gameRef.logo.getWidth()) / 2;
            int y = (this.height - this.gameRef.logo.getHeight()) / 2;
            g.drawImage(this.gameRef.logo, x, y, Graphics.TOP | Graphics.LEFT);
            g.setColor(0x000000);
            // drawRect covers width + 1 pixels, so this frame runs from x - 1 to x + logo width,
            // one pixel just outside the image on each side.
            g.drawRect(x - 1, y - 1, this.gameRef.logo.getWidth() + 1, this.gameRef.logo.getHeight() + 1);
        }
    }

    public final void paintBackground(Graphics g) {
        drawLogo(g);
    }

    public static void drawOutlinedString(Graphics g, String str, int x, int y, int color) {
        // Draws the text with a one-pixel black outline.
        g.setColor(0x000000);
        g.drawString(str, x - 1, y, Graphics.HCENTER | Graphics.TOP);
        g.drawString(str, x + 1, y, Graphics.HCENTER | Graphics.TOP);
        g.drawString(str, x, y - 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(str, x, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(str, x - 1, y - 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(str, x + 1, y - 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(str, x - 1, y + 1, Graphics.HCENTER | Graphics.TOP);
        g.drawString(str, x + 1, y + 1, Graphics.HCENTER | Graphics.TOP);
        // The coloured copy is drawn last so it sits over the eight black offset copies.
        g.setColor(color);
        g.drawString(str, x, y, Graphics.HCENTER | Graphics.TOP);
    }
}
