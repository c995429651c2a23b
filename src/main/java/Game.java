/*
 * Holds the single shared state that screens and game modules reach through getInstance: display
 * objects, screen size, random source, image cache, persisted score and high scores, and the turn
 * fields of a round. initGame builds the logic, score table, renderer, AI and save objects and
 * then loads saved state. onKey forwards codes to canvas, which must be assigned before any screen
 * sends a key.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class Game {
    /**
     * Created eagerly during class initialisation, so getInstance returns the same object from the
     * first call on.
     */
    private static Game instance = new Game();

    public MIDlet midlet;
    public Display display;
    public ScreenController canvas;
    public int screenWidth = 128;
    public int screenHeight = 128;
    public SeedRandom random = new SeedRandom();
    public ImageCache imageCache = new ImageCache();
    public Image logo = null;
    public int scale = 1;
    public SaveData saveData = null;
    public HighScores highScores = null;
    public GameLogic gameLogic = null;
    public CardRenderer renderer = null;
    public OpponentAi ai = null;
    public int waitFrames;
    public Pile currentPile;
    public Pile startPile;
    public int nextStep = 0;
    public int playedCardIndex = -1;
    public int selectedColumn = -1;
    public boolean roundWon = false;
    /**
     * Starts true, so the first markPlayable pass accepts only the nine of diamonds.
     */
    public boolean firstGame = true;
    /**
     * Starting score, replaced by the saved value when SaveData.readState finds a valid record.
     */
    public int score = 200;
    public int penalty = 0;
    public int bank = 0;
    /**
     * One flag per pile slot, nine matching Pile capacity; markPlayable fills it and sets
     * playableCount to the number of true entries.
     */
    public boolean[] playable = new boolean[9];
    public int playableCount = 0;
    public String playerName = "";

    private Game() { // Singleton
    }

    public static Game getInstance() {
        return instance;
    }

    public final void initGame() {
        this.gameLogic = new GameLogic();
        this.highScores = new HighScores();
        this.renderer = new CardRenderer();
        this.ai = new OpponentAi();
        // highScores is created before saveData because SaveData.readState writes saved entries
        // into it.
        this.saveData = new SaveData();
        initSaveData();
    }

    public static void log(String message) {
        System.out.println(message);
    }

    public final void saveState() {
        this.saveData.saveState();
    }

    private void initSaveData() {
        this.saveData.loadState();
    }

    /**
     * Key codes and state codes share this path to the canvas controller.
     */
    public final void onKey(int keyCode) {
        this.canvas.sendKey(keyCode);
    }
}
