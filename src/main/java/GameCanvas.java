/*
 * Hosts the current screen object on a MIDP Canvas. start puts the MIDlet, display and screen size
 * into the shared Game instance, makes an off-screen image of canvas size, runs the init hook,
 * then starts a thread that requests a repaint every 50 ms. Each paint draws the scene into the
 * back buffer, copies it to the screen and then calls the scene's tick, so scene timing follows
 * painted frames. Key presses become internal codes passed to the scene's onKey.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable {
    public int width;
    public int height;
    
    private Image backBuffer;
    /**
     * Receives paint, tick and keys; while null, paint shows a red placeholder with a centred
     * label.
     */
    public BaseScreen scene = null;
    public Game game = Game.getInstance();

    /**
     * Starts the game: stores references, initializes backbuffer, launches thread.
     */
    public final void start(MIDlet midlet) {
        this.game.midlet = midlet;
        this.game.display = Display.getDisplay(this.game.midlet);
        this.width = this.getWidth();
        this.height = this.getHeight();
        this.game.screenWidth = this.width;
        this.game.screenHeight = this.height;

        this.game.display.isColor();

        // Create off-screen backbuffer
        this.backBuffer = Image.createImage(this.width, this.height);

        // init runs before the loop thread starts, so a subclass can set scene before the first
        // frame.
        this.init();

        // Launch the game loop thread
        new Thread(this).start();
    }

    public void init() {
        // Override in subclass for additional initialization
    }

    /**
     * Game loop: repaint every 50ms (20 FPS).
     */
    public final void run() {
        while (true) {
            // repaint only queues a paint request, which the platform may merge with a pending
            // one.
            this.repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    public final void paint(Graphics g) {
        Graphics target;
        
        
        // Without a back buffer the scene paints straight onto the screen Graphics.
        if (this.backBuffer != null) {
            target= this.backBuffer.getGraphics();
        }else{
            target=g;
        }
        
        

        if (this.scene != null) {
            this.scene.paint(target);
        } else {
            target.setColor(0xFF0000);
            target.fillRect(0, 0, this.width, this.height);
            target.setColor(0x000000);
            target.drawString("Gfx Manager", this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.TOP);
        }
        if (this.backBuffer != null) {
            // Copy the backbuffer to the screen Graphics
            g.drawImage(this.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        if (this.scene != null) {
            // tick comes after the frame is copied, once per paint call.
            this.scene.tick();
        }
    }

    // Forwards an internal key code to the current scene
    private void sendKey(int keyCode) {
        if (this.scene != null) {
            this.scene.onKey(keyCode);
        }
    }

    public final void keyPressed(int keyCode) {
        // MIDP logical game actions -> internal key codes
        int gameAction = this.getGameAction(keyCode);

        // Codes 1, 2, 5, 6 and 8 equal the values of Canvas.UP, LEFT, RIGHT, DOWN and FIRE, so
        // screens can compare them with those constants, as BoardScreen's FIRE case does.
        switch (gameAction) {
        case Canvas.UP:
            this.sendKey(1);
            return;
        case Canvas.LEFT:
            this.sendKey(2);
            return;
        case Canvas.RIGHT:
            this.sendKey(5);
            return;
        case Canvas.DOWN:
            this.sendKey(6);
            return;
        case Canvas.FIRE:
            this.sendKey(8);
            return;
        default:
            // Raw number keys + star key
            switch (keyCode) {
            // Corner keys send two codes in a row, the vertical one first.
            case Canvas.KEY_NUM7: // '7' -> DOWN + LEFT
                this.sendKey(6);
                this.sendKey(2);
                return;
            case Canvas.KEY_NUM3: // '3' -> UP + RIGHT
                this.sendKey(1);
                this.sendKey(5);
                return;
            case Canvas.KEY_NUM1: // '1' -> UP + LEFT
                this.sendKey(1);
                this.sendKey(2);
                return;
            case Canvas.KEY_NUM9: // '9' -> DOWN + RIGHT
                this.sendKey(6);
                this.sendKey(5);
                return;
            case Canvas.KEY_NUM5: // '5' -> FIRE
                this.sendKey(8);
                return;
            case Canvas.KEY_NUM4: // '4' -> LEFT only
                this.sendKey(2);
                return;
            case Canvas.KEY_NUM6: // '6' -> RIGHT only
                this.sendKey(5);
                return;
            case Canvas.KEY_NUM2: // '2' -> UP only
                this.sendKey(1);
                return;
            case Canvas.KEY_NUM8: // '8' -> DOWN only
                this.sendKey(6);
                return;
            case Canvas.KEY_STAR: // '*' -> special
                // 42 is the same value as Canvas.KEY_STAR.
                this.sendKey(42);
                return;
            default:
                return;
            }
        }
    }
}
