import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Hand screen for the human turn: the cursor picks a card to play or -1 to pass, and FIRE hands
 * the choice to STATE_NEXT_TURN through selectedColumn.
 */
public final class GameScreen extends BaseScreen {
	// index of the selected card in the player's hand; -1 means passing the turn
	public int cursorIndex = 0;

	public final void paint(Graphics g) {
		if (gameRef.state == 0) {
			// In state 0 the cursor is held at -1, so the only action FIRE can take is passing.
			cursorIndex = -1;
		}
		gameRef.difficultyScreen.paint(g);
		gameRef.difficultyScreen.drawTable(g, gameRef.logic, false);
		gameRef.difficultyScreen.drawOpponents(g, gameRef.logic, false);
		gameRef.difficultyScreen.drawHand(g, gameRef.logic, false);
		gameRef.difficultyScreen.drawStatus(g, gameRef.logic);
		gameRef.difficultyScreen.drawBank(g, gameRef.logic, false);
		gameRef.difficultyScreen.drawCursor(g, gameRef.logic, cursorIndex);
	}

	public final void onKey(int key) {
		switch (key) {
		case Canvas.UP:
			cursorIndex = gameRef.logic.playerPile.size - 1;
			break;
		case Canvas.LEFT:
			cursorIndex--;
			if (gameRef.state == 0) {
				cursorIndex = -1;
				break;
			}
			// Stepping left past the first card wraps to the last. With an empty hand, size - 1 is
			// -1, which is the pass position.
			if (cursorIndex == -1 && gameRef.state > 0) {
				cursorIndex = gameRef.logic.playerPile.size - 1;
			}
			break;
		case Canvas.RIGHT:
			cursorIndex++;
			if (gameRef.state == 0) {
				cursorIndex = -1;
				break;
			}
			if (cursorIndex == gameRef.logic.playerPile.size && gameRef.state > 0) {
				cursorIndex = 0;
			}
			break;
		case Canvas.DOWN:
			cursorIndex = 0;
			break;
		case Canvas.FIRE:
			// Only an in-range card flagged playable is accepted, and -1 passes; any other index
			// ignores FIRE.
			if (cursorIndex >= 0 && cursorIndex < gameRef.logic.playerPile.size) {
				if (gameRef.playable[cursorIndex]) {
					gameRef.selectedColumn = cursorIndex;
					cursorIndex = 0;
					gameRef.sendKey(ScreenController.STATE_NEXT_TURN);
				}
			} else if (cursorIndex == -1) {
				gameRef.selectedColumn = cursorIndex;
				cursorIndex = 0;
				gameRef.sendKey(ScreenController.STATE_NEXT_TURN);
			}
			break;
		}
	}
}
