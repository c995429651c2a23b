/*
 * Shows the five-entry high score table. On frame zero it paints the logo background and the
 * outlined rows, then every paint redraws the top entry in a colour that cycles every 16 frames.
 * After 200 ticks it asks the game for the main-menu state.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HighScoreScreen extends BaseScreen {
    @Override
    public final void paint(Graphics g) {
        if (this.frameCount == 0) {
            paintBackground(g);
            drawTable(g);
        }
        drawCurrentScore(g);
    }

    private void drawCurrentScore(Graphics g) {
        // Redraws the top entry every frame in a pulsing colour.
        int pulse = this.frameCount % 16;
        if (pulse > 7) {
            pulse = 15 - pulse;
        }
        // pulse rises 0 to 7 and falls back, so tint spans 0 to 224. For example, frame 10 gives
        // pulse 5, tint 160 and colour (255, 160, 95).
        int tint = pulse * 32;
        g.setColor(255, tint, 255 - tint);
        String topLine = new StringBuffer().append(this.gameRef.highScores.names[0]).append(": ").append(this.gameRef.highScores.scores[0]).toString();
        g.drawString(topLine, this.width / 2, 5, Graphics.HCENTER | Graphics.TOP);
    }

    private void drawTable(Graphics g) {
        // Render the leaderboard rows with simple outline for readability.
        Font font = g.getFont();
        // Rows are spaced two pixels apart, starting five pixels from the top.
        int lineHeight = font.getHeight() + 2;
        int i = 0;
        while (i < 5) {
            String line = new StringBuffer().append(this.gameRef.highScores.names[i]).append(": ").append(this.gameRef.highScores.scores[i]).toString();
            BaseScreen.drawOutlinedString(g, line, this.width / 2, 5 + i * lineHeight, 0xffffff);
            i++;
        }
    }

    @Override
    public final void tick() {
        this.frameCount++;
        // The test is greater-than, so the request repeats on each tick after 200 until the screen
        // changes.
        if (this.frameCount > 200) {
            this.gameRef.onKey(ScreenController.STATE_MAIN_MENU);
        }
    }
}
