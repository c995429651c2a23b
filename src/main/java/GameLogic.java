/**
 * Applies the card rules to four piles and a 36-card deck. setup links the piles in a ring, pile1
 * (the human one) to pile2, pile3, pile4 and back, keeps any earlier startPile and points
 * currentPile at it. newRound reshuffles the deck, clears the tracker and empties the piles, and
 * dealTo moves the deck's top card into a pile in sorted order. markPlayable then fills the shared
 * playable flags from the tracker's per-suit ranks.
 */
public final class GameLogic extends GameModule {
    public Deck deck;
    public Pile pile1;
    public Pile pile2;
    public Pile pile3;
    public Pile pile4;
    public Tracker tracker;

    public GameLogic() {
        super();
        this.deck = new Deck();
        this.pile1 = new Pile();
        this.pile2 = new Pile();
        this.pile3 = new Pile();
        this.pile4 = new Pile();
        this.tracker = new Tracker();
    }

    public final void setup() {
        this.pile1.init(true, this.pile2, "PL1", 1, 1);
        this.pile2.init(false, this.pile3, "PL2", 1, 2);
        this.pile3.init(false, this.pile4, "PL3", 1, 3);
        this.pile4.init(false, this.pile1, "PL4", 1, 4);
        this.game.playedCardIndex = -1;
        // startPile is kept across later setups; only the first setup defaults it to pile1.
        if (this.game.startPile == null) {
            this.game.startPile = this.pile1;
        }
        this.game.currentPile = this.game.startPile;
        this.game.roundWon = false;
        this.tracker.reset();
    }

    private void clearPiles() {
        Pile next = this.game.startPile;
        // Four steps along next from startPile reach each pile once, which depends on setup having
        // linked the ring.
        for (int i = 0; i < 4; i++) {
            next.clear();
            next = next.next;
        }
    }

    public final void newRound() {
        this.game.roundWon = false;
        this.deck.reset();
        this.tracker.reset();
        clearPiles();
    }

    public final void dealTo(Pile pile) {
        pile.insertCard(this.deck.drawCard());
    }

    private boolean canPlay(Card card) {
        int rank = card.rank;
        int idx = card.suit;
        if (rank == 3) {
            // The middle rank can always be played.
            return true;
        }
        // A low card is playable when it is one below the lowest low rank played in its suit.
        // After that suit's 3 is played stats holds 3, so rank 2 passes; with -1 (middle unplayed)
        // no rank from 0 to 2 can pass.
        if (rank < 3 && (this.tracker.stats[idx][2] - rank) == 1) {
            return true;
        }
        // A high card is playable when it is one above the highest played; for example, stats 3
        // allows rank 4 and stats 5 allows 6, while -1 would need rank 0, which fails rank > 3.
        if (rank <= 3 || (rank - this.tracker.stats[idx][0]) != 1) {
            return false;
        }
        return true;
    }

    public final void markPlayable(Pile pile) {
        this.game.playableCount = 0;
        int i = 0;
        while (i < pile.count) {
            this.game.playable[i] = false;
            // While firstGame is set, only the rank 3 card of suit 2 counts as playable. The flag
            // is cleared after this single pass.
            if (this.game.firstGame) {
                if (isNineOfDiamonds(pile.cards[i])) {
                    this.game.playable[i] = true;
                    this.game.playableCount++;
                }
            } else if (canPlay(pile.cards[i])) {
                this.game.playable[i] = true;
                this.game.playableCount++;
            }
            i++;
        }
        if (this.game.firstGame) {
            this.game.firstGame = false;
        }
    }

    public final boolean isNineOfDiamondsOnTop() {
        // Reads the deck's top card, so deck.count must be above zero.
        if (isNineOfDiamonds(this.deck.cards[this.deck.count - 1])) {
            return true;
        }
        return false;
    }

    private boolean isNineOfDiamonds(Card card) {
        if (card.rank == 3 && card.suit == 2) {
            return true;
        }
        return false;
    }
}
