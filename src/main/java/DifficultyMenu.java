/*
 * Shows a two-item panel after a round and turns the pick into the next state: item 0 starts a new
 * game and item 1 returns to the main menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class DifficultyMenu extends BaseScreen {
	private int selectedItem = -1;

	public final void paint(Graphics g) {
		// The first paint moves the cursor from -1 onto item 0, so a FIRE before any paint leaves
		// nextStep unchanged.
		if (selectedItem == -1) {
			selectedItem = 0;
		}
		gameRef.renderer.paintBackground(g);
		gameRef.renderer.paintResultPanel(g, selectedItem);
	}

	public final void onKey(int key) {
		switch (key) {
		case Canvas.UP:
			// UP and LEFT step back with wrap-around, so 0 becomes -1 and then 1.
			selectedItem--;
			if (selectedItem < 0) {
				selectedItem = 1;
			}
			break;
		case Canvas.LEFT:
			selectedItem--;
			if (selectedItem < 0) {
				selectedItem = 1;
			}
			break;
		case Canvas.DOWN:
			selectedItem++;
			if (selectedItem > 1) {
				selectedItem = 0;
			}
			break;
		case Canvas.RIGHT:
			selectedItem++;
			if (selectedItem > 1) {
				selectedItem = 0;
			}
			break;
		case Canvas.FIRE:
			switch (selectedItem) {
			case 0:
				gameRef.nextStep = ScreenController.STATE_NEW_GAME;
				break;
			case 1:
				gameRef.nextStep = ScreenController.STATE_MAIN_MENU;
				break;
			}
			gameRef.onKey(gameRef.nextStep);
			break;
		}
	}
}
