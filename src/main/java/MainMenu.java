/*
 * Main menu of six items drawn over the logo. paint draws only when needsRedraw is set, and every
 * key press sets it. Up and down move the selection within bounds, fire sends the state for the
 * selected item to the game, and pound or star send the system-info state. tick counts idle ticks
 * and, past 200, sends code 10 to the game.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MainMenu extends BaseScreen {
    /**
     * Item order matches the fire cases below, 0 to 5; item 0 is replaced on every paint with a
     * label carrying the score.
     */
    private String[] menuItems = {"продолжить", "начать заново", "лучшие игроки", "правила", "о компании", "выход"};
    private int selected = 0;
    private int idleTicks = 0;

    /**
     * Unlike BaseScreen.reset, frameCount and the selection are left as they are.
     */
    @Override
    public final void reset() {
        // Force redraw and clear idle counter before showing the menu again.
        this.needsRedraw = true;
        this.idleTicks = 0;
    }

    @Override
    public final void paint(Graphics g) {
        if (!this.needsRedraw) {
            return;
        }
        this.needsRedraw = false;
        int y;
        Font font = g.getFont();
        int itemHeight = font.getHeight() + 4;
        // When every row fits, the block is centred. For example, a font height of 12 gives
        // itemHeight 16, and six rows need 96 < 128, so y = 16. Otherwise the list scrolls so the
        // selected row starts at mid-height; itemHeight 24 with selection 4 on a 128-pixel screen
        // gives y = 64 - 96 = -32.
        if ((this.menuItems.length * itemHeight) < this.height) {
            y = (this.height - this.menuItems.length * itemHeight) / 2;
        } else {
            y = this.height / 2 - this.selected * itemHeight;
        }
        
        // The first label is rebuilt on every paint so it shows the current score.
        this.menuItems[0] = new StringBuffer().append("продолжить (").append(this.gameRef.score).append(")").toString();
        // Logo sits behind the menu.
        drawLogo(g);

        for (int i = 0; i < this.menuItems.length; i++) {
            g.setColor(0x000000);
            if (this.selected == i) {
                g.setColor(0xFF00);
            }
            // Boxes are itemHeight - 2 tall, which leaves a two-pixel gap between rows.
            g.fillRect(10, y, this.width - 20, itemHeight - 2);
            g.setColor(0xcc00);
            if (this.selected == i) {
                g.setColor(0xffffff);
            }
            g.drawRect(10, y, this.width - 20, itemHeight - 2);
            g.setColor(0xffffff);
            if (this.selected == i) {
                g.setColor(0x000000);
            }
            g.drawString(this.menuItems[i], this.width / 2, y + 1, Graphics.HCENTER | Graphics.TOP);
            y += itemHeight;
        }
    }

    @Override
    public final void onKey(int keyCode) {
        switch (keyCode) {
            case Canvas.UP:
                if (this.selected > 0) {
                    this.selected--;
                }
                break;
            case Canvas.DOWN:
                if (this.selected < this.menuItems.length - 1) {
                    this.selected++;
                }
                break;
            case Canvas.FIRE:
                switch (this.selected) {
                    case 0:
                        this.gameRef.onKey(ScreenController.STATE_CONTINUE_GAME);
                        break;
                    case 1:
                        this.gameRef.onKey(ScreenController.STATE_NEW_MATCH);
                        break;
                    case 2:
                        this.gameRef.onKey(ScreenController.STATE_VIEW_SCORES);
                        break;
                    case 3:
                        this.gameRef.onKey(ScreenController.STATE_HELP);
                        break;
                    case 4:
                        this.gameRef.onKey(ScreenController.STATE_ABOUT);
                        break;
                    case 5:
                        this.gameRef.onKey(ScreenController.STATE_QUIT);
                        break;
                }
                break;
            case Canvas.KEY_POUND:
                this.gameRef.onKey(ScreenController.STATE_SYS_INFO);
                break;
            case Canvas.KEY_STAR:
                this.gameRef.onKey(ScreenController.STATE_SYS_INFO);
                break;
        }
        // Any key, handled or not, restarts the idle count and forces a repaint.
        this.idleTicks = 0;
        this.needsRedraw = true;
        System.gc();
    }

    @Override
    public final void tick() {
        this.idleTicks++;
        // Because the test is greater-than, code 10 is sent on each tick after 200 until reset
        // clears idleTicks.
        if (this.idleTicks > 200) {
            this.gameRef.onKey(10);
        }
        if (this.gameRef.random.nextInRange(0, 1000) == 1999) {
            this.gameRef.onKey(10);
        }
    }
}
