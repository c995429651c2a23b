import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Main gameplay screen: paints the table and reacts to the fire key.
 */
public final class BoardScreen extends BaseScreen {
    private boolean showFaces;

    /**
     * Draws only after needsRedraw is set. The flag is cleared before drawing, so one request
     * gives one frame.
     */
    public final void paint(Graphics g) {
        // Only re-render when markDirty() has been called
        if (!this.needsRedraw)
            return;
        this.needsRedraw = false;

        // Stacks are always drawn face-down
        this.showFaces = false;

        // ---- Full scene paint pipeline ----
        // Order: background → draw pile → stacks → tableau → hand → prompt
        this.gameRef.renderer.paintBackground(g); // Full-screen green fill

        // Draw the draw pile (or the bank counter) in the top-right corner
        this.gameRef.renderer.paintDrawPile(g, this.gameRef.gameLogic);
        // Draw P2 stack — (LEFT edge)
        this.gameRef.renderer.paintLeftStack(g, this.gameRef.gameLogic, this.showFaces);
        // Draw P3 stack — (TOP edge) 
        this.gameRef.renderer.paintTopStack(g, this.gameRef.gameLogic, this.showFaces);
        // Draw P4 stack — (RIGHT edge) 
        this.gameRef.renderer.paintRightStack(g, this.gameRef.gameLogic, this.showFaces);

        // Draw the centre of the table: timer, drawn card and laid-out rows
        this.gameRef.renderer.paintTableau(g, this.gameRef.gameLogic, this.gameRef.waitFrames < 0);

        // Draw player's hand with no card selected
        this.gameRef.renderer.paintHand(g, this.gameRef.gameLogic, -100);

        // Draw prompt overlay — on top of everything
        if (this.gameRef.nextStep == ScreenController.STATE_CHECK_END && this.gameRef.waitFrames < 0) {
            this.gameRef.renderer.paintPrompt(g);
        }
    }

    public final void onKey(int key) {
        switch (key) {
            case Canvas.FIRE: // continue with the current step
                if (this.gameRef.waitFrames < 0) {
                    // Passes nextStep on as the key. When waitFrames is not negative, tick
                    // triggers the same call instead.
                    this.gameRef.onKey(this.gameRef.nextStep);
                }
                break;
            default:
                break;
        }
    }

    public final void tick() {
        super.tick();
        // This fires only on exact equality, once frameCount reaches waitFrames.
        if (this.frameCount == this.gameRef.waitFrames) {
            this.gameRef.onKey(this.gameRef.nextStep);
        }
    }

}
