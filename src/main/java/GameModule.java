/**
 * Base class for the game's parts. It holds the shared Game instance under both names that the
 * parts read.
 */
public class GameModule {
    public Game game = Game.getInstance();
    public Game gameRef;

    public GameModule() {
        this.gameRef = this.game;
    }
}
