/*
 * Lets the player pick a card from the hand in pile1 or pass, then hands the choice on as
 * selectedColumn with STATE_NEXT_TURN. paint draws the table with the cursor over the hand. onKey
 * moves the cursor with wrap-around, and FIRE accepts only cards whose playable flag is set.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends BaseScreen {
	// index of the selected card in the player's hand; -1 means passing the turn
	public int cursorIndex = 0;

	public final void paint(Graphics g) {
		if (gameRef.playableCount == 0) {
			// With playableCount 0 the cursor is held at -1, so the only action FIRE can take is passing.
			cursorIndex = -1;
		}
		gameRef.renderer.paintBackground(g);
		gameRef.renderer.paintDrawPile(g, gameRef.gameLogic);
		gameRef.renderer.paintLeftStack(g, gameRef.gameLogic, false);
		gameRef.renderer.paintTopStack(g, gameRef.gameLogic, false);
		gameRef.renderer.paintRightStack(g, gameRef.gameLogic, false);
		gameRef.renderer.paintTableau(g, gameRef.gameLogic, false);
		gameRef.renderer.paintHand(g, gameRef.gameLogic, cursorIndex);
	}

	public final void onKey(int key) {
		switch (key) {
		case Canvas.UP:
			// UP jumps to the last card in pile1.
			cursorIndex = gameRef.gameLogic.pile1.count - 1;
			break;
		case Canvas.LEFT:
			cursorIndex--;
			if (gameRef.playableCount == 0) {
				cursorIndex = -1;
				break;
			}
			// Stepping LEFT from 0 gives -1, which wraps to the last card. While any card is
			// playable, the keys never leave the cursor on the pass position.
			if (cursorIndex == -1 && gameRef.playableCount > 0) {
				cursorIndex = gameRef.gameLogic.pile1.count - 1;
			}
			break;
		case Canvas.RIGHT:
			cursorIndex++;
			if (gameRef.playableCount == 0) {
				cursorIndex = -1;
				break;
			}
			// RIGHT past the last card wraps to the first; with 4 cards, index 4 becomes 0.
			if (cursorIndex == gameRef.gameLogic.pile1.count && gameRef.playableCount > 0) {
				cursorIndex = 0;
			}
			break;
		case Canvas.DOWN:
			cursorIndex = 0;
			break;
		case Canvas.FIRE:
			// FIRE on a card whose playable flag is false does nothing. The cursor is reset to 0
			// before handing on, so the next turn starts at the first card.
			if (cursorIndex >= 0 && cursorIndex < gameRef.gameLogic.pile1.count) {
				if (gameRef.playable[cursorIndex]) {
					gameRef.selectedColumn = cursorIndex;
					cursorIndex = 0;
					gameRef.onKey(ScreenController.STATE_NEXT_TURN);
				}
			} else if (cursorIndex == -1) {
				gameRef.selectedColumn = cursorIndex;
				cursorIndex = 0;
				gameRef.onKey(ScreenController.STATE_NEXT_TURN);
			}
			break;
		}
	}
}
