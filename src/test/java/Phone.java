import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

import static org.junit.Assert.fail;

/**
 * Test helper: starts the game's MIDlet once per test JVM in MicroEmulator's headless host and
 * plays it through the keys, on the event thread that also paints and ticks the game.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final Game game = Game.getInstance();
    private static boolean started;

    static void start() throws Exception {
        if (!started) {
            started = true;
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "NN"});
        }
        waitFor(() -> game.canvas != null && game.canvas.scene instanceof MainMenu);
    }

    /** Runs the action between two frames and waits for it. */
    static void serially(Runnable action) throws Exception {
        FutureTask<Void> task = new FutureTask<>(action, null);
        game.display.callSerially(task);
        task.get(10, TimeUnit.SECONDS);
    }

    static void press(int... keys) throws Exception {
        for (int key : keys) {
            serially(() -> game.canvas.keyPressed(key));
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out on " + (game.canvas == null ? null : game.canvas.scene));
            }
            Thread.sleep(20);
        }
    }

    static void waitFor(Class<?> screen) throws InterruptedException {
        waitFor(() -> screen.isInstance(game.canvas.scene));
    }

    /** From any screen but the loading one: the main menu with its first item selected. */
    static void menuTop() throws Exception {
        serially(() -> game.canvas.showMainMenu());
        press(UP, UP, UP, UP, UP);
    }

    /** From any screen but the loading one: the main menu, then the item with this index. */
    static void choose(int item) throws Exception {
        menuTop();
        for (int i = 0; i < item; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Waits until the game shows that it asks for a key: the player's turn, a finished move, or the result panel. */
    static BaseScreen awaitInput() throws InterruptedException {
        waitFor(() -> (game.canvas.scene instanceof GameScreen || game.canvas.scene instanceof DifficultyMenu
                || game.canvas.scene instanceof BoardScreen && game.waitFrames < 0) && game.canvas.scene.frameCount > 0);
        return game.canvas.scene;
    }

    /**
     * Plays on to the result panel: FIRE after each move, and on the player's turn the first
     * playable card, or a pass when none is. Returns how many of the player's passes were paid.
     */
    static int playToEnd() throws Exception {
        int paidPasses = 0;
        for (BaseScreen screen = awaitInput(); !(screen instanceof DifficultyMenu); screen = awaitInput()) {
            if (screen instanceof GameScreen) {
                int card = 0;
                while (card < game.gameLogic.pile1.count && !game.playable[card]) {
                    card++;
                }
                if (card == game.gameLogic.pile1.count) {
                    paidPasses += game.gameLogic.tracker.rowCount > 0 ? 1 : 0;
                    press(LEFT);
                } else {
                    press(DOWN);
                    for (int i = 0; i < card; i++) {
                        press(RIGHT);
                    }
                }
            }
            press(FIRE);
        }
        return paidPasses;
    }

    /** The command that NN put on a soft button under this label. */
    static Command softCommand(String label) {
        for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
            Command command = ((SoftButton) button).getCommand();
            if (command != null && command.getLabel().equals(label)) {
                return command;
            }
        }
        return null;
    }

    /** Paints the screen once more and returns the strings it draws. */
    static List<String> text(BaseScreen screen) throws Exception {
        List<String> drawn = new ArrayList<>();
        Graphics g = new Graphics() {
            public Font getFont() { return Font.getDefaultFont(); }
            public void setColor(int rgb) { }
            public void fillRect(int x, int y, int w, int h) { }
            public void drawRect(int x, int y, int w, int h) { }
            public void drawImage(Image image, int x, int y, int anchor) { }
            public void drawString(String s, int x, int y, int anchor) { drawn.add(s); }
        };
        serially(() -> {
            screen.needsRedraw = true;
            screen.paint(g);
        });
        return drawn;
    }
}
