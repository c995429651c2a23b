/*
 * Checks the rules behind play on hand-built cards, piles and tables, outside the key-driven flow:
 * which cards may be played, the opponent's choice, pile order, the deck, high-score insertion,
 * pass costs and bank payouts, the saved state and help-text line breaks. GameLogic reports its
 * results through the shared Game singleton (playable, playableCount, firstGame, score, bank), so
 * the tests read them there. Tests that drive the canvas run inside Phone.serially, so they do not
 * race the event thread that ticks the same game.
 */
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The rules that the game's jobs rest on. */
public class RulesTest {
    private final Game game = Phone.game;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /**
     * Builds a card with cardIndex = suit * 9 + rank, the same relation the deck's cards keep.
     */
    private static Card card(int suit, int rank) {
        Card card = new Card();
        card.suit = suit;
        card.rank = rank;
        card.cardIndex = suit * 9 + rank;
        return card;
    }

    /**
     * insertCard sorts by cardIndex, so the result does not depend on the order of the arguments.
     */
    private static Pile pile(Card... cards) {
        Pile pile = new Pile();
        for (Card card : cards) {
            pile.insertCard(card);
        }
        return pile;
    }

    private boolean[] playable(GameLogic logic, Pile pile) {
        logic.markPlayable(pile);
        // markPlayable fills game.playable; only the first count entries belong to this hand.
        return Arrays.copyOf(game.playable, pile.count);
    }

    @Test
    public void onlyTheNineOfDiamondsLeadsAMatchThenNinesAndTheNeighboursOfLaidRows() {
        GameLogic logic = new GameLogic();
        // Sorted by cardIndex, this hand is 3, 11, 14, 20, 21, 22, and only the card at index 4,
        // 21 (suit 2, rank 3), may lead.
        Pile hand = pile(card(2, 4), card(1, 5), card(0, 3), card(2, 2), card(1, 2), card(2, 3));
        game.firstGame = true;
        assertArrayEquals(new boolean[] {false, false, false, false, true, false}, playable(logic, hand));
        // Marking the first lead clears firstGame, so later calls apply the normal rule.
        assertFalse(game.firstGame);
        // With card 21 laid, the hand is 3, 11, 14, 20, 22: the nine of suit 0 and both neighbours
        // of the laid card, 20 and 22, are playable, which makes 3.
        hand.removeAt(4);
        logic.tracker.track(card(2, 3));
        assertArrayEquals(new boolean[] {true, false, false, true, true}, playable(logic, hand));
        assertEquals(3, game.playableCount);
    }

    @Test
    public void opponentPassesWithNothingAndTakesTheOnlyOrTheBestCard() {
        GameLogic logic = new GameLogic();
        OpponentAi ai = new OpponentAi();
        game.firstGame = false;
        // Neither card is a nine and no row is laid, so nothing is playable and the opponent
        // passes with -1.
        Pile hand = pile(card(0, 0), card(1, 8));
        logic.markPlayable(hand);
        assertEquals(-1, ai.chooseColumn(hand));
        // Sorted, the nine of suit 1 (index 12) sits at column 1, and it is the only playable
        // card.
        hand = pile(card(0, 0), card(1, 3));
        logic.markPlayable(hand);
        assertEquals(1, ai.chooseColumn(hand));
        // The lone nine of suit 0 scores -8; the nine of suit 1 leads towards the jack it holds and scores 97.
        hand = pile(card(0, 3), card(1, 3), card(1, 5));
        logic.markPlayable(hand);
        assertEquals(1, ai.chooseColumn(hand));
    }

    @Test
    public void pileKeepsCardIndexOrderAndClosesUpOnRemoval() {
        // Indices 28, 5, 18, 2 sort to 2, 5, 18, 28; removing position 1 drops 5, and the rest
        // close up.
        Pile pile = pile(card(3, 1), card(0, 5), card(2, 0), card(0, 2));
        pile.removeAt(1);
        int[] order = new int[pile.count];
        for (int i = 0; i < pile.count; i++) {
            order[i] = pile.cards[i].cardIndex;
        }
        assertArrayEquals(new int[] {2, 18, 28}, order);
    }

    @Test
    public void deckResetDealsThirtySixDistinctCards() {
        Deck deck = new Deck();
        deck.reset();
        Set<Integer> seen = new HashSet<>();
        // Draws until the deck is empty, so exactly 36 distinct indices prove a full deck without
        // repeats.
        while (deck.count > 0) {
            Card card = deck.drawCard();
            assertEquals(card.suit * 9 + card.rank, card.cardIndex);
            seen.add(card.cardIndex);
        }
        assertEquals(36, seen.size());
    }

    @Test
    public void highScoresTakeATieAboveAndDropThePlayersOwnRowOrElseTheLast() {
        HighScores table = new HighScores();
        // The lowest qualifying score is 220, so a tie with the last row qualifies.
        assertFalse(table.qualifies(219));
        assertTrue(table.qualifies(220));
        table.addScore("A", 219);
        table.addScore("B", 220);
        // 219 changes nothing; B's 220 goes above the old 220, then C's 600 pushes B off the end.
        table.addScore("C", 600);
        assertArrayEquals(new int[] {600, 500, 300, 250, 230}, table.scores);
        assertEquals("C", table.names[0]);
        assertEquals("Lakeside Games", table.names[4]);
        // The player's own row at or below the new slot makes room instead of the last row.
        table.names[3] = "P";
        // P's own row at 250 lies below the new slot 2, so it is dropped instead of the last row:
        // 600, 500, 400, 300, 230.
        table.addScore("P", 400);
        assertArrayEquals(new int[] {600, 500, 400, 300, 230}, table.scores);
        assertArrayEquals(new String[] {"C", "Lakeside Games", "P", "Lakeside Games", "Lakeside Games"}, table.names);
        // P's own row at slot 2 lies above the new slot, so the last row (230) drops, and the tie
        // with 300 places P above the existing row.
        table.addScore("P", 300);
        assertArrayEquals(new int[] {600, 500, 400, 300, 300}, table.scores);
        assertEquals("P", table.names[3]);
    }

    @Test
    public void passesAreFreeUntilACardIsLaidAndWinnersTakeTheBank() throws Exception {
        // Holds score and bank snapshots, all taken inside one serial action.
        int[] seen = new int[8];
        Phone.serially(() -> {
            GameLogic logic = game.gameLogic;
            logic.setup();
            logic.pile1.insertCard(card(0, 0));
            logic.pile2.insertCard(card(0, 1));
            game.score = 100;
            game.bank = 20;
            game.selectedColumn = -1;
            game.currentPile = logic.pile1;
            // With no row laid, a pass is free (100, 20); after a card is laid, the player's pass
            // moves 1 point into the bank (99, 21), and the opponent's pass adds 1 to the bank
            // only (99, 22).
            game.canvas.sendKey(ScreenController.STATE_NEXT_TURN);
            seen[0] = game.score;
            seen[1] = game.bank;
            logic.tracker.track(card(2, 3));
            game.currentPile = logic.pile1;
            game.canvas.sendKey(ScreenController.STATE_NEXT_TURN);
            seen[2] = game.score;
            seen[3] = game.bank;
            game.currentPile = logic.pile2;
            game.canvas.sendKey(ScreenController.STATE_NEXT_TURN);
            seen[4] = game.score;
            seen[5] = game.bank;

            logic.pile1.clear();
            game.penalty = 5;
            game.currentPile = logic.pile1;
            // The player's empty pile wins: score 99 takes the bank 22 plus the penalty 5, giving
            // 126.
            game.canvas.sendKey(ScreenController.STATE_CHECK_END);
            seen[6] = game.score;
            logic.pile2.clear();
            game.penalty = 5;
            game.currentPile = logic.pile2;
            // When the opponent's pile empties, the score gains only the penalty 5 more, 131.
            game.canvas.sendKey(ScreenController.STATE_CHECK_END);
            game.canvas.sendKey(game.nextStep);
            seen[7] = game.score;
            // Leaves the canvas on the main menu.
            game.canvas.showMainMenu();
        });
        assertArrayEquals(new int[] {100, 20, 99, 21, 99, 22, 99 + 22 + 5, 99 + 22 + 5 + 5}, seen);
    }

    @Test
    public void savedStateIsReadBackOnlyBehindItsMarker() {
        game.score = 321;
        game.saveData.saveState();
        game.score = 0;
        assertTrue(game.saveData.loadState());
        assertEquals(321, game.score);
        // A save from a fresh RecordStorage leaves the stored state readable, still with score
        // 321.
        new RecordStorage().saveState();
        assertTrue(game.saveData.loadState());
        assertEquals(321, game.score);
    }

    @Test
    public void helpTextBreaksAtEachHashAndDropsIt() throws Exception {
        HelpScreen help = new HelpScreen();
        // Each # ends a line and is dropped, so "##" yields an empty line between cd and ef.
        help.setText("ab#cd##ef");
        Phone.text(help);
        assertEquals(Arrays.asList("ab", "cd", "", "ef"), Phone.text(help));
    }
}
