/**
 * Routes state codes to screens and runs the card game as a chain of states. sendKey creates each
 * screen on first use and shows it through switchTo, which resets it first. A game runs NEW_GAME,
 * then DEAL_CARD once per card, then TURN, NEXT_TURN, PLAY_CARD and CHECK_END around the piles
 * through next until one pile empties, ending in ROUND_COMPLETE. Steps that pause set nextStep and
 * waitFrames and show the board screen. Score, bank, penalty and the pile pointers are shared
 * through game.
 */
public final class ScreenController extends GameCanvas {
	// Game constants
	static final int STATE_MAIN_MENU = 3;
	static final int STATE_QUIT = 0;
	static final int STATE_LOGO = 1;
	static final int STATE_LOAD = 2;
	static final int STATE_NEW_MATCH = 11;
	static final int STATE_CONTINUE_GAME = 12;
	static final int STATE_HELP = 14;
	static final int STATE_VIEW_SCORES = 15;
	static final int STATE_ABOUT = 16;
	static final int STATE_SYS_INFO = 911;
	static final int STATE_NEW_GAME = 20;
	static final int STATE_DEAL_CARD = 21;
	static final int STATE_TURN = 22;
	static final int STATE_NEXT_TURN = 24;
	static final int STATE_PLAY_CARD = 25;
	static final int STATE_ROUND_COMPLETE = 26;
	static final int STATE_CHECK_END = 28;
	static final int STATE_SHOW_BOARD = 100;

	// Screen objects
	private SplashScreen splashScreen = null;
	private LogoScreen logoScreen = null;
	private MainMenu mainMenu = null;
	// true → use splash screen as the initial screen
	private boolean useSplash = false;
	private HelpScreen helpScreen = null;
	private SystemInfoScreen sysInfoScreen = null;
	private HighScoreScreen highScoreScreen = null;
	private GameScreen gameScreen = null;
	private DifficultyMenu resultScreen = null;
	private BoardScreen boardScreen = null;

	/**
	 * Registers this canvas with game, then starts on the logo screen unless useSplash is set.
	 */
	public final void init() {
		super.game.canvas = this;
		if (useSplash) {
			splashScreen = new SplashScreen();
			super.scene = splashScreen;
		} else {
			logoScreen = new LogoScreen();
			super.scene = logoScreen;
		}
	}

	public final void showMainMenu() {
		sendKey(ScreenController.STATE_MAIN_MENU);
	}

	public final void exitGame() {
		sendKey(ScreenController.STATE_QUIT);
	}

	private void switchTo(BaseScreen target) {
		target.reset();
		super.scene = target;
	}

	public final void sendKey(int key) {
		switch (key) {
		case ScreenController.STATE_QUIT:
			// State is saved before the midlet is destroyed.
			super.game.saveState();
			super.game.midlet.notifyDestroyed();
			return;
		case ScreenController.STATE_LOGO:
			if (logoScreen == null) {
				logoScreen = new LogoScreen();
			}
			switchTo(logoScreen);
			return;
		case ScreenController.STATE_LOAD:
			// STATE_LOAD initialises the game before the first menu is shown.
			super.game.initGame();
			if (mainMenu == null) {
				mainMenu = new MainMenu();
			}
			switchTo(mainMenu);
			return;
		case ScreenController.STATE_MAIN_MENU:
			// A main-menu request is ignored while the logo or splash screen is showing.
			if (super.scene != logoScreen && super.scene != splashScreen) {
				if (mainMenu == null) {
					mainMenu = new MainMenu();
				}
				switchTo(mainMenu);
				return;
			}
			return;
		case ScreenController.STATE_NEW_MATCH:
			// A new match resets the name, sets score to 200 and marks the first game, so dealing
			// watches for the nine of diamonds.
			super.game.gameLogic.setup();
			super.game.playerName = "";
			super.game.score = 200;
			super.game.firstGame = true;
			super.game.onKey(ScreenController.STATE_NEW_GAME);
			return;
		case ScreenController.STATE_CONTINUE_GAME:
			// Continuing keeps the current score and firstGame flag and only resets the game
			// logic.
			super.game.gameLogic.setup();
			super.game.onKey(ScreenController.STATE_NEW_GAME);
			return;
		case ScreenController.STATE_HELP:
			if (helpScreen == null) {
				helpScreen = new HelpScreen();
			}
			// The rules are reloaded each time because STATE_ABOUT puts other text into the same
			// HelpScreen.
			helpScreen.setRulesText();
			switchTo(helpScreen);
			return;
		case ScreenController.STATE_VIEW_SCORES:
			if (highScoreScreen == null) {
				highScoreScreen = new HighScoreScreen();
			}
			switchTo(highScoreScreen);
			return;
		case ScreenController.STATE_ABOUT:
			if (helpScreen == null) {
				helpScreen = new HelpScreen();
			}
			helpScreen
					.setText("Разработчик игры:#"
							+ "Компания Sample Studio##"
							+ "Другие игры смотрите на сайте компании:#"
							+ "wap.samplestudio.example##Гонки на машинах и мотоциклах, "
							+ "Шахматы, Шашки, Нарды, Морской бой и другие игры "
							+ "для Вашего телефона можно скачать с сайта#wap.samplestudio.example."
							+ "##Пробные версии предоставляются бесплатно.");
			switchTo(helpScreen);
			return;
		case ScreenController.STATE_NEW_GAME:
			// ---------- New game ----------
			super.game.penalty = 5;
			super.game.score -= 10;
			super.game.bank = 20;
			super.game.gameLogic.newRound();
			// Dealing begins with startPile and moves on through next, one card per step.
			super.game.currentPile = super.game.startPile;
			super.game.onKey(ScreenController.STATE_DEAL_CARD);
			return;
		case ScreenController.STATE_DEAL_CARD:
			// one card per step until the deck is empty
			if (super.game.gameLogic.deck.count > 0) {
				// This is checked before the deal, so the pile about to receive the card becomes
				// startPile, the pile that moves first.
				if (super.game.firstGame && super.game.gameLogic.isNineOfDiamondsOnTop()) {
					super.game.startPile = super.game.currentPile;
				}
				super.game.gameLogic.dealTo(super.game.currentPile); // deal card
				super.game.currentPile = super.game.currentPile.next;
				// One frame of board display between dealt cards.
				super.game.waitFrames = 1;
				// nextStep holds the state to continue with once the board screen has been
				// shown.
				super.game.nextStep = ScreenController.STATE_DEAL_CARD;
				super.game.onKey(ScreenController.STATE_SHOW_BOARD);
				return;
			}
			// Once the deck is empty, the board shows for 5 frames and the first turn goes to
			// startPile.
			super.game.waitFrames = 5;
			super.game.currentPile = super.game.startPile;
			super.game.nextStep = ScreenController.STATE_TURN;
			super.game.onKey(ScreenController.STATE_SHOW_BOARD);
			return;
		case ScreenController.STATE_TURN:
			super.game.gameLogic.markPlayable(super.game.currentPile);
			// The human pile waits for input on GameScreen. Every other pile picks its move
			// through ai.
			if (super.game.currentPile.human) {
				if (gameScreen == null) {
					gameScreen = new GameScreen();
				}
				// The cursor is reset so each human turn starts on the first card.
				gameScreen.cursorIndex = 0;
				switchTo(gameScreen);
				return;
			}
			// The column chosen by ai is fed to STATE_NEXT_TURN, the same path a human choice
			// takes.
			super.game.selectedColumn = super.game.ai.chooseColumn(super.game.currentPile);
			super.game.onKey(ScreenController.STATE_NEXT_TURN);
			return;
		case ScreenController.STATE_NEXT_TURN:
			if (super.game.selectedColumn >= 0 && super.game.selectedColumn < super.game.currentPile.count) {
				// playedCardIndex = suit * 9 + rank; for example, suit 2 and rank 3 give 21.
				super.game.playedCardIndex = super.game.currentPile.cards[super.game.selectedColumn].suit * 9
						+ super.game.currentPile.cards[super.game.selectedColumn].rank;
				super.game.onKey(ScreenController.STATE_PLAY_CARD);
				return;
			}
			// -1 means the turn is passed
			if (super.game.selectedColumn == -1) {
				// A pass only costs something once a card has been played. Each paid pass raises
				// bank by 1, and a human pass also takes 1 from score. A pass before any card
				// is played is free.
				if (super.game.gameLogic.tracker.rowCount > 0) {
					super.game.bank++;
				}
				// -1 records that no card was played this turn.
				super.game.playedCardIndex = -1;
				if (super.game.currentPile.human) {
					if (super.game.gameLogic.tracker.rowCount > 0) {
						super.game.score--;
					}
					super.game.onKey(ScreenController.STATE_CHECK_END);
					return;
				}
				// A computer pass is shown on the board with waitFrames -1 before the end check; a
				// human pass goes straight to the end check.
				super.game.waitFrames = -1;
				super.game.nextStep = ScreenController.STATE_CHECK_END;
				super.game.onKey(ScreenController.STATE_SHOW_BOARD);
				return;
			}
			// Any other selectedColumn leaves the state unchanged.
			break;
		case ScreenController.STATE_PLAY_CARD:
			// The card is tracked before removeAt, while selectedColumn still points at it.
			super.game.gameLogic.tracker.track(super.game.currentPile.cards[super.game.selectedColumn]);
			super.game.currentPile.removeAt(super.game.selectedColumn);
			super.game.waitFrames = -1;
			super.game.nextStep = ScreenController.STATE_CHECK_END;
			super.game.onKey(ScreenController.STATE_SHOW_BOARD);
			return;
		case ScreenController.STATE_ROUND_COMPLETE:
			// The penalty set at game start (5) is added back to score here.
			super.game.score += super.game.penalty;
			// penalty is zeroed so that it cannot be added to the score twice.
			super.game.penalty = 0;
			if (super.game.highScores.qualifies(super.game.score)) {
				if (super.game.playerName.length() == 0) {
					// A default name is used when the player has none.
					super.game.playerName = "\u0418\u0433\u0440\u043e\u043a";
				}
				super.game.highScores.addScore(super.game.playerName, super.game.score);
			}
			// Saved before the result screen, so the score survives leaving from there.
			super.game.saveState();
			// DifficultyMenu keeps this value only if FIRE comes before its first paint.
			super.game.nextStep = ScreenController.STATE_NEW_MATCH;
			if (resultScreen == null) {
				resultScreen = new DifficultyMenu();
			}
			switchTo(resultScreen);
			break;
		case ScreenController.STATE_CHECK_END:
			// An empty pile ends the game. Its owner becomes startPile and moves first in the next
			// game.
			if (super.game.currentPile.count == 0) {
				super.game.roundWon = true;
				super.game.startPile = super.game.currentPile;
				super.game.waitFrames = -1;
				if (super.game.startPile.human) {
					// A human winner takes the bank: 20 plus 1 for every paid pass.
					super.game.score += super.game.bank;
					super.game.onKey(ScreenController.STATE_ROUND_COMPLETE);
					return;
				}
				super.game.nextStep = ScreenController.STATE_ROUND_COMPLETE;
				super.game.onKey(ScreenController.STATE_SHOW_BOARD);
				return;
			}
			// Otherwise play passes to the next pile after a 5-frame board display.
			super.game.currentPile = super.game.currentPile.next;
			super.game.waitFrames = 5;
			super.game.nextStep = ScreenController.STATE_TURN;
			super.game.onKey(ScreenController.STATE_SHOW_BOARD);
			return;
		case ScreenController.STATE_SHOW_BOARD:
			if (boardScreen == null) {
				boardScreen = new BoardScreen();
			}
			switchTo(boardScreen);
			return;
		case ScreenController.STATE_SYS_INFO:
			if (sysInfoScreen == null) {
				sysInfoScreen = new SystemInfoScreen();
			}
			switchTo(sysInfoScreen);
			return;
		default:
			break;
		}
	}
}
