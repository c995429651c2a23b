/*
 * Plays the running MIDlet through Phone's key presses and commands, one test for each menu job:
 * loading, a new match, continuing, the result panel, best players, rules and about, system info,
 * the soft commands and number-key navigation. All tests share the one Game instance and the
 * MIDlet that Phone.start launches once per JVM. Most tests therefore first step back to the main
 * menu through Phone.choose, menuTop or showMainMenu rather than rely on where the last test
 * stopped. Scene state is read only after Phone.awaitInput or waitFor, because the game moves on
 * by itself on the event thread.
 */
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** One test a job, each played through the running MIDlet's keys and commands. */
public class NineTest {
    private final Game game = Phone.game;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void loadingCachesEveryImageAndOpensTheMenuWithTheScore() throws Exception {
        // 41 is the 36 card images named "0" to "35" plus the five named images checked below.
        assertEquals(41, game.imageCache.count());
        for (int i = 0; i < 36; i++) {
            assertNotNull(game.imageCache.getImage("" + i));
        }
        for (String name : new String[] {"bkv", "bkh", "strl", "strr", "zmei"}) {
            assertNotNull(name, game.imageCache.getImage(name));
        }
        // The menu's first line carries the current score, so it must match game.score as it
        // stands.
        assertEquals("продолжить (" + game.score + ")", Phone.text(game.canvas.scene).get(0));
    }

    @Test
    public void newMatchDealsNineEachLetsTheNineOfDiamondsLeadAndPaysOut() throws Exception {
        Phone.choose(1);
        // A new match starts at 190, whatever score the earlier tests left.
        assertEquals(190, game.score);
        BaseScreen first = Phone.awaitInput();
        Pile leader = game.startPile;
        // The piles form a ring, so this visits every pile but the leader; the leader may already
        // have laid its card.
        for (Pile pile = leader.next; pile != leader; pile = pile.next) {
            assertEquals(9, pile.count);
        }
        // If the player leads, the game waits on GameScreen with exactly one playable card;
        // otherwise the opponent has already laid it and holds 8.
        if (first instanceof GameScreen) {
            assertSame(game.gameLogic.pile1, leader);
            assertEquals(1, game.playableCount);
            int card = 0;
            while (!game.playable[card]) {
                card++;
            }
            // With cardIndex = suit * 9 + rank, 2 * 9 + 3 = 21 is suit 2, rank 3, the card the
            // test name calls the nine of diamonds.
            assertEquals(2 * 9 + 3, leader.cards[card].cardIndex);
        } else {
            assertEquals(8, leader.count);
            assertEquals(2 * 9 + 3, game.playedCardIndex);
        }
        int paidPasses = Phone.playToEnd();
        int bank = game.startPile == game.gameLogic.pile1 ? game.bank : 0;
        // One point per paid pass, the bank only if the player's pile won, then 5 more; for
        // example, 3 paid passes and a won bank of 12 give 190 - 3 + 12 + 5 = 204.
        assertEquals(190 - paidPasses + bank + 5, game.score);
    }

    @Test
    public void continueDealsAtTheKeptScoreLedByTheLastWinner() throws Exception {
        Phone.choose(1);
        Phone.playToEnd();
        Pile winner = game.startPile;
        int kept = game.score;
        Phone.choose(0);
        // Continuing charges 10 from the kept score instead of resetting it to 190.
        assertEquals(kept - 10, game.score);
        Phone.awaitInput();
        assertSame(winner, game.currentPile);
        // -1 means the player leads and has laid nothing yet; otherwise the winner opened with
        // some rank-3 card, not necessarily suit 2.
        assertTrue(game.playedCardIndex == -1 || game.playedCardIndex % 9 == 3);
    }

    @Test
    public void resultPanelYesDealsAgainAndNoGoesToTheMenu() throws Exception {
        Phone.choose(1);
        Phone.playToEnd();
        int score = game.score;
        Phone.press(Phone.FIRE);
        // The test does not assume which panel item starts highlighted; it reads the answer from
        // the scene that follows FIRE.
        boolean yesFirst = game.canvas.scene instanceof BoardScreen;
        if (!yesFirst) {
            Phone.choose(1);
        }
        assertEquals(yesFirst ? score - 10 : 190, game.score);
        Phone.playToEnd();
        score = game.score;
        // DOWN then FIRE picks the other item. If "yes" came first, this is "no", which goes to
        // the menu with the score unchanged; otherwise it is "yes", which deals again for 10.
        Phone.press(Phone.DOWN, Phone.FIRE);
        assertEquals(yesFirst ? MainMenu.class : BoardScreen.class, game.canvas.scene.getClass());
        assertEquals(yesFirst ? score : score - 10, game.score);
    }

    @Test
    public void bestPlayersShowsAQualifyingScoreAndReturnsByItself() throws Exception {
        // Fakes a finished round on the event thread with an empty player name, so the table
        // should show score 600 plus penalty 5 as the player's row, 605.
        Phone.serially(() -> {
            game.gameLogic.setup();
            game.playerName = "";
            game.score = 600;
            game.penalty = 5;
            game.canvas.sendKey(ScreenController.STATE_ROUND_COMPLETE);
        });
        Phone.choose(2);
        assertTrue(game.canvas.scene instanceof HighScoreScreen);
        assertTrue(Phone.text(game.canvas.scene).contains("Игрок: 605"));
        // No key is pressed, so the screen must return to the menu by itself.
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void rulesAndAboutShowWrappedTextScrollAndReturn() throws Exception {
        Phone.choose(3);
        // The page is painted once before its strings are read from a second paint.
        Phone.text(game.canvas.scene);
        List<String> page = Phone.text(game.canvas.scene);
        assertEquals("ДЕВЯТКА.", page.get(0));
        assertEquals("", page.get(1));
        // A wrapped line must fit within the screen width less 4.
        assertTrue(Font.getDefaultFont().stringWidth(page.get(2)) <= game.canvas.scene.width - 4);
        assertTrue(("Играют колодой из 36 карт. Карты раздают поровну между игроками. "
                + "Цель игры: выложить все свои карты первым.").startsWith(page.get(2) + page.get(3)));
        Phone.press(Phone.DOWN, Phone.DOWN);
        // Two DOWN presses scroll two lines, so the old third line becomes the top one.
        assertEquals(page.get(2), Phone.text(game.canvas.scene).get(0));
        Phone.press(Phone.FIRE);
        assertTrue(game.canvas.scene instanceof MainMenu);

        Phone.choose(4);
        Phone.text(game.canvas.scene);
        assertEquals("Разработчик игры:", Phone.text(game.canvas.scene).get(0));
        Phone.press(Phone.FIRE);
        assertTrue(game.canvas.scene instanceof MainMenu);
    }

    @Test
    public void starOnTheMenuShowsSystemInfoUntilFire() throws Exception {
        Phone.serially(() -> game.canvas.showMainMenu());
        Phone.press(Canvas.KEY_STAR);
        assertTrue(game.canvas.scene instanceof SystemInfoScreen);
        assertTrue(Phone.text(game.canvas.scene).get(0).startsWith("MemTotal: "));
        Phone.press(Phone.FIRE);
        assertTrue(game.canvas.scene instanceof MainMenu);
    }

    @Test
    public void menuSoftCommandLeavesTheGame() throws Exception {
        assertNotNull(Phone.softCommand("Выход"));
        Command menu = Phone.softCommand("Меню");
        Phone.choose(1);
        Phone.awaitInput();
        // The command is run directly on the event thread while a match is in play, as the soft
        // button would run it.
        Phone.serially(() -> ((NN) game.midlet).commandAction(menu, game.canvas));
        assertTrue(game.canvas.scene instanceof MainMenu);
    }

    @Test
    public void numberKeysMoveTheMenuAndFiveChooses() throws Exception {
        Phone.menuTop();
        // From item 0, three presses of 8 reach item 3, 2 steps back to item 2, and 5 selects it,
        // which opens the high scores as choose(2) does.
        Phone.press(Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM2, Canvas.KEY_NUM5);
        assertTrue(game.canvas.scene instanceof HighScoreScreen);
    }
}
