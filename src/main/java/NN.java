/*
 * MIDlet entry point. startApp creates the screen controller, starts it with this MIDlet, attaches
 * Menu and Exit commands, listens for them and makes the controller the current display.
 * commandAction sends Menu to showMainMenu and Exit to exitGame on that controller. destroyApp
 * clears the current display.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class NN extends MIDlet implements CommandListener {
    private Command menuCommand = new Command("Меню", Command.SCREEN, 3);
    private Command exitCommand = new Command("Выход", Command.SCREEN, 3);
    private ScreenController canvas;

    public final void startApp() {
        // Creates the main canvas, attaches the menu command and shows it.
        this.canvas = new ScreenController();
        Display.getDisplay(this).isColor();
        this.canvas.start(this);
        this.canvas.addCommand(this.menuCommand);
        this.canvas.addCommand(this.exitCommand);
        this.canvas.setCommandListener(this);
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean z) {
        Display.getDisplay(this).setCurrent(null);
        System.gc();
    }

    /**
     * Commands are matched by identity with the two fields, so only these instances trigger an
     * action.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.menuCommand) {
            this.canvas.showMainMenu();
        } else if (command == this.exitCommand) {
            this.canvas.exitGame();
        }
    }
}
