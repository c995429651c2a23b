/*
 * Draws a score as four columns of stacked images, one column per decimal digit. The column images
 * are fetched as f1 to f4 from the image cache at construction.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScoreDisplay extends GameModule {
    private Image[] digitImages;

    public ScoreDisplay() {
        super();
        this.digitImages = new Image[4];
        int i = 0;
        while (i < 4) {
            this.digitImages[i] = this.game.imageCache.getImage(new StringBuffer().append("f").append(i + 1).toString());
            i++;
        }
    }

    public final void drawDigits(Graphics g, int score, int x, int y) {
        // Draws the four lowest decimal digits as stacks of images, one column per digit.
        if (score <= 0) {
            return;
        }
        int i = 0;
        while (i < 4) {
            // i = 0 is the units digit at x + 24, and i = 3 is the thousands digit at x.
            int drawX = x + (3 - i) * 8;
            int digit = score % 10;
            int j = 0;
            while (j < digit) {
                // Each unit of the digit adds one image, stacking upward from y + 27 in steps of
                // 3; 123 puts three units images at y + 27, y + 24 and y + 21. Digits above the
                // thousands are dropped, so 12345 shows 2345.
                g.drawImage(this.digitImages[i], drawX, y + (9 - j) * 3, Graphics.TOP | Graphics.LEFT);
                j++;
            }
            score /= 10;
            i++;
        }
    }
}
