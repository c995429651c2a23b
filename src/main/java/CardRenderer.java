/*
 * Draws every part of the card table onto a MIDP Graphics: background, draw pile or bank, three
 * face-down stacks on the left, top and right edges, the player's hand, the tableau rows and the
 * score, plus a result panel and a prompt. All images are fetched once from the shared image cache
 * when the renderer is built, and the constructor also fixes the tableau row and column geometry
 * from card size and screen size. Each paint method reads piles from the GameLogic it is given and
 * turn state from gameRef. Numbers take two calls: setNumber fills the shared digit buffer and
 * width, then paintNumber draws it, so no other setNumber may come between them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CardRenderer extends GameModule {
    /**
     * Its size sets cardWidth and cardHeight for all layout, and it is the face-down image drawn
     * for stack cards when faces are hidden.
     */
    private Image emptySlot = super.gameRef.imageCache.getImage("bkv");

    /**
     * Drawn in layers for the draw pile, placed cardHeight plus 5 pixels from the right edge.
     */
    private Image emptySlotH = super.gameRef.imageCache.getImage("bkh");

    /**
     * Card faces indexed by suit * 9 + rank, so four suits of nine ranks fill all 36 slots; rank 3
     * of a suit is the tableau centre card.
     */
    private Image[] cardImages = new Image[36];
    private Image promptImage = super.gameRef.imageCache.getImage("pr5");
    private Image stripLeft = super.gameRef.imageCache.getImage("strl");
    private Image stripRight = super.gameRef.imageCache.getImage("strr");
    private Image winImage = super.gameRef.imageCache.getImage("win");
    private Image loseImage = super.gameRef.imageCache.getImage("lose");

    private Image valueImage = super.gameRef.imageCache.getImage("val");
    private Image bankImage = super.gameRef.imageCache.getImage("bank");
    private Image passVertical = super.gameRef.imageCache.getImage("passv");
    private Image passHorizontal = super.gameRef.imageCache.getImage("passh");
    private Image cursorImage = super.gameRef.imageCache.getImage("cPL");
    private Image playImage = super.gameRef.imageCache.getImage("play");
    private Image yesImage = super.gameRef.imageCache.getImage("yes");
    private Image noImage = super.gameRef.imageCache.getImage("no");
    private Image endVertical = super.gameRef.imageCache.getImage("endv");
    private Image endHorizontal = super.gameRef.imageCache.getImage("endh");
    private int screenWidth;
    private int screenHeight;
    private int cardWidth;
    private int cardHeight;
    private int columnX;
    private int tableauY;
    private int columnGap;
    private int rowHeight;
    /**
     * digitCount, numberWidth and digits form the buffer written by setNumber and read by
     * paintNumber.
     */
    private int digitCount;
    private int numberWidth;
    /**
     * Digits are stored least significant first, with index 10 for a minus sign appended last; six
     * entries allow six digits, or five plus the sign.
     */
    private int[] digits = new int[6];
    private Image[] digitImages = new Image[11];
    private ScoreDisplay drawer = new ScoreDisplay();

    public CardRenderer() {

        // Load all 36 card face images (numbered sprites)
        for (int index = 0; index < 36; ++index) {
            // Each face is looked up by its index number as a plain string key.
            this.cardImages[index] = super.gameRef.imageCache
                    .getImage(new StringBuffer().append("").append(index).toString());
        }

        // Load 11 digit images: "d0" through "d9" and "d10" (minus sign)
        for (int index = 0; index < 11; ++index) {
            this.digitImages[index] = super.gameRef.imageCache.getImage(new StringBuffer().append("d").append(index).toString());
        }

        this.digitCount = 0;
        this.screenWidth = super.gameRef.screenWidth;
        this.screenHeight = super.gameRef.screenHeight;
        this.cardWidth = this.emptySlot.getWidth();
        this.cardHeight = this.emptySlot.getHeight();

        // Tableau row layout calculation
        // Determines how 4 rows of 9 cards are positioned vertically
        {
            // Example with cardHeight 30 and screenHeight 208: minGap is 44, the free height 208 -
            // 88 = 120 holds 4 * 30, so plan A gives tableauY 44 and rowHeight 30.
            int minGap = this.cardHeight + 14; // one card height plus 14px from each edge

            // Plan A: full card height rows, centered on screen
            if (4 * this.cardHeight <= this.screenHeight - 2 * minGap) {
                this.tableauY = this.screenHeight / 2 - 2 * this.cardHeight;
                this.rowHeight = this.cardHeight;
            }
            // Plan B: third-height rows if screen too cramped for full
            else if (4 * (this.cardHeight / 3 + 1) >= this.screenHeight - 2 * minGap) {
                // With cardHeight 30 and screenHeight 120 the free height is 32, below 4 * 11 =
                // 44, so rows step 11 pixels and the block starts at 120 - 44 - 44 = 32, measured
                // up from the bottom margin.
                this.tableauY = this.screenHeight - minGap - 4 * (this.cardHeight / 3 + 1);
                this.rowHeight = this.cardHeight / 3 + 1;
            }
            // Plan C: compromise spacing
            else {
                this.tableauY = minGap;
                // Spreads the height left after one full card over three steps, so the fourth
                // row's card ends at the bottom margin; screenHeight 160 and cardHeight 30 give
                // (160 - 88 - 30) / 3 = 14. The minimum keeps at least a third of each card
                // showing.
                this.rowHeight = (this.screenHeight - 2 * this.tableauY - this.cardHeight) / 3;
                if (this.rowHeight < this.cardHeight / 3 + 1) {
                    this.rowHeight = this.cardHeight / 3 + 1;
                }
            }
        }

        // Tableau column layout calculation
        // Determines how 9 cards per row are positioned horizontally
        {
            int margin = this.cardWidth + 14;

            // Plan A: cards nearly side by side, centered
            if (9 * this.cardWidth <= this.screenWidth - 2 * margin) {
                this.columnX = (this.screenWidth - 9 * this.cardWidth) / 2;
                this.columnGap = this.cardWidth - 1;
            }
            // Plan B: minimal 1px step if even a compromise doesn't fit
            else if (2 * this.cardWidth + 7 >= this.screenWidth - 2 * margin) {
                this.columnX = (this.screenWidth - 2 * this.cardWidth - 7) / 2;
                this.columnGap = 1;
            }
            // Plan C: compromise spacing between cards
            else {
                // Example with cardWidth 20 and screenWidth 240: margin 34, 9 * 20 = 180 exceeds
                // 240 - 68 = 172 and 47 does not reach it, so plan C sets columnX 34 and columnGap
                // (240 - 68 - 40) / 7 = 18.
                this.columnX = this.cardWidth + 14;
                this.columnGap = (this.screenWidth - 2 * this.columnX - 2 * this.cardWidth) / 7;
                if (this.columnGap < 1) {
                    this.columnGap = 1;
                }
            }
        }
    }

    /**
     * Fills entire screen with dark green (0x006600). Called first each frame
     * before any cards/UI are drawn.
     */
    public final void paintBackground(Graphics g) {
        g.setColor(0, 102, 0);
        g.fillRect(0, 0, this.screenWidth, this.screenHeight);
    }

    /**
     * Draws a card stack on the LEFT side of the screen (vertical orientation,
     * cards stacked downward). Cards are offset vertically with partial card peeking
     * when deck is large. Also draws the cursor arrow, the pass arrow and the end
     * marker when this is the active stack.
     *
     * @param g        Graphics context
     * @param gameLogic game state holding the piles
     * @param flip     true = show card faces, false = show card backs (face-down)
     */
    public final void paintLeftStack(Graphics g, GameLogic gameLogic, boolean flip) {
        // A flagged pile is not drawn at all, overlays included.
        if (gameLogic.pile2.flagged) {
            return;
        }

        // Vertical margin is 37, or 25 on screens under 90 pixels tall.
        int spacing = 37;
        if (this.screenHeight < 90) {
            spacing = 25;
        }

        int startY = spacing;
        // If the stack at its widest step (a third of a card plus one) fits between the margins,
        // startY centres it; otherwise it starts at the margin.
        if ((gameLogic.pile2.count - 1) * (this.cardHeight / 3 + 1) + this.cardHeight < this.screenHeight - 2 * spacing) {
            startY = (this.screenHeight - ((gameLogic.pile2.count - 1) * (this.cardHeight / 3 + 1) + this.cardHeight)) / 2;
        }

        spacing = 1;
        if (gameLogic.pile2.count > 1) {
            // The step spreads the cards so the last ends startY above the bottom, then is capped
            // at a third of a card plus one and raised to at least 1. Example: 10 cards,
            // cardHeight 30, screenHeight 208 give startY (208 - 129) / 2 = 39 and step 100 / 9 =
            // 11, equal to the cap.
            spacing = (this.screenHeight - 2 * startY - this.cardHeight) / (gameLogic.pile2.count - 1);
        }

        if (spacing > this.cardHeight / 3 + 1) {
            spacing = this.cardHeight / 3 + 1;
        }

        if (spacing <= 0) {
            spacing = 1;
        }

        for (int index = 0; index < gameLogic.pile2.count; ++index) {
            Image image = this.emptySlot;
            if (flip) {
                Card card = gameLogic.pile2.cards[index];
                image = this.cardImages[card.suit * 9 + card.rank];
            }

            // Anchor 20 is Graphics.TOP | Graphics.LEFT, used by every drawImage here.
            g.drawImage(image, 2, startY + spacing * index, 20);
        }

        // Dealing or an ended turn hides the cursor on the active pile.
        if (super.gameRef.currentPile == gameLogic.pile2 && super.gameRef.nextStep != ScreenController.STATE_DEAL_CARD
                && !super.gameRef.roundWon) {
            Image overlay = this.cursorImage;
            // The cursor sits one pixel right of the card column, centred vertically.
            g.drawImage(overlay, 3 + this.cardWidth, (this.screenHeight - overlay.getHeight()) / 2, 20);
        }

        if (super.gameRef.currentPile == gameLogic.pile2 && super.gameRef.nextStep == ScreenController.STATE_CHECK_END
                && super.gameRef.waitFrames == -1) {
            // The pass arrow takes the cursor's spot and is drawn over it, only while waitFrames
            // is exactly -1 at the check-end step.
            Image overlay = this.passVertical;
            g.drawImage(overlay, 3 + this.cardWidth, (this.screenHeight - overlay.getHeight()) / 2, 20);
        }

        if (super.gameRef.currentPile == gameLogic.pile2 && gameLogic.pile2.count == 0 && super.gameRef.roundWon) {
            Game.log("PL2 win");
            // The end marker is centred on the emptied card column once this pile has no cards and
            // the round is won.
            Image overlay = this.endVertical;
            g.drawImage(overlay, 2 + (this.cardWidth - overlay.getWidth()) / 2,
                    (this.screenHeight - overlay.getHeight()) / 2, 20);
        }
    }

    /**
     * Draws a card stack on the TOP of the screen (horizontal orientation, cards
     * side by side). Horizontal overlap based on card count. Cursor arrow goes
     * BELOW the stack, pass arrow centered on it.
     */
    public final void paintTopStack(Graphics g, GameLogic gameLogic, boolean flip) {
        if (gameLogic.pile3.flagged) {
            return;
        }

        // Horizontal margin is 35; if the cards laid edge to edge fit within width - 70 the row is
        // centred instead, e.g. 5 cards of width 20 on a 176-wide screen: 100 < 106, so startX is
        // 38.
        int startX = 35;
        if (gameLogic.pile3.count * this.cardWidth < this.screenWidth - 70) {
            startX = (this.screenWidth - gameLogic.pile3.count * this.cardWidth) / 2;
        }

        int step = 1;
        if (gameLogic.pile3.count > 1) {
            // The step spreads cards so the last ends startX from the right edge; continuing the
            // example, (176 - 76 - 20) / 4 = 20. With 0 or 1 cards it stays 1.
            step = (this.screenWidth - 2 * startX - this.cardWidth) / (gameLogic.pile3.count - 1);
        }

        if (step > this.cardWidth) {
            step = this.cardWidth + 1;
        }

        if (step <= 0) {
            step = 1;
        }

        for (int index = 0; index < gameLogic.pile3.count; ++index) {
            Image image = this.emptySlot;
            if (flip) {
                Card card = gameLogic.pile3.cards[index];
                image = this.cardImages[card.suit * 9 + card.rank];
            }

            g.drawImage(image, startX + step * index, 2, 20);
        }

        // Overlays sit just below the stack, or at y 4 over the cards on screens under 120 pixels
        // tall.
        int overlayY = this.screenHeight < 120 ? 4 : 3 + this.cardHeight;
        if (super.gameRef.currentPile == gameLogic.pile3 && super.gameRef.nextStep != ScreenController.STATE_DEAL_CARD
                && !super.gameRef.roundWon) {
            Image overlay = this.cursorImage;
            g.drawImage(overlay, (this.screenWidth - overlay.getWidth()) / 2, overlayY, 20);
        }

        if (super.gameRef.currentPile == gameLogic.pile3 && super.gameRef.nextStep == ScreenController.STATE_CHECK_END
                && super.gameRef.waitFrames == -1) {
            Image overlay = this.passHorizontal;
            startX = (this.screenWidth - overlay.getWidth()) / 2;
            if (this.screenHeight < 120) {
                // On short screens the pass arrow is centred vertically on the card row.
                overlayY = (this.cardHeight - overlay.getHeight()) / 2 + 2;
            }

            g.drawImage(overlay, startX, overlayY, 20);
        }

        if (super.gameRef.currentPile == gameLogic.pile3 && gameLogic.pile3.count == 0 && super.gameRef.roundWon) {
            Game.log("PL3 win");
            Image overlay = this.endHorizontal;
            g.drawImage(overlay, (this.screenWidth - overlay.getWidth()) / 2,
                    (this.cardHeight - overlay.getHeight()) / 2 + 2, 20);
        }
    }

    /**
     * Draws a card stack on the RIGHT side of the screen (vertical orientation,
     * cards stacked downward). Mirror of paintLeftStack.
     */
    public final void paintRightStack(Graphics g, GameLogic gameLogic, boolean flip) {
        if (gameLogic.pile4.flagged) {
            return;
        }

        // Right column x, 2 pixels from the right edge, mirroring the left stack at x 2.
        int x = this.screenWidth - this.cardWidth - 2;
        int spacing = 37;
        if (this.screenHeight < 90) {
            spacing = 25;
        }

        int startY = spacing;
        if ((gameLogic.pile4.count - 1) * (this.cardHeight / 3 + 1) + this.cardHeight < this.screenHeight - 2 * spacing) {
            startY = (this.screenHeight - ((gameLogic.pile4.count - 1) * (this.cardHeight / 3 + 1) + this.cardHeight)) / 2;
        }

        spacing = 1;
        if (gameLogic.pile4.count > 1) {
            spacing = (this.screenHeight - 2 * startY - this.cardHeight) / (gameLogic.pile4.count - 1);
        }

        if (spacing > this.cardHeight / 3 + 1) {
            spacing = this.cardHeight / 3 + 1;
        }

        if (spacing <= 0) {
            spacing = 1;
        }

        for (int index = 0; index < gameLogic.pile4.count; ++index) {
            Image image = this.emptySlot;
            if (flip) {
                Card card = gameLogic.pile4.cards[index];
                image = this.cardImages[card.suit * 9 + card.rank];
            }

            g.drawImage(image, x, startY + spacing * index, 20);
        }

        if (super.gameRef.currentPile == gameLogic.pile4 && super.gameRef.nextStep != ScreenController.STATE_DEAL_CARD
                && !super.gameRef.roundWon) {
            Image overlay = this.cursorImage;
            // The cursor sits left of the card column with one pixel clear, its right edge just
            // before the column.
            g.drawImage(overlay, this.screenWidth - this.cardWidth - 2 - 1 - overlay.getWidth(),
                    (this.screenHeight - overlay.getHeight()) / 2, 20);
        }

        if (super.gameRef.currentPile == gameLogic.pile4 && super.gameRef.nextStep == ScreenController.STATE_CHECK_END
                && super.gameRef.waitFrames == -1) {
            Image overlay = this.passVertical;
            g.drawImage(overlay, this.screenWidth - this.cardWidth - 2 - 1 - overlay.getWidth(),
                    (this.screenHeight - overlay.getHeight()) / 2, 20);
        }

        if (super.gameRef.currentPile == gameLogic.pile4 && gameLogic.pile4.count == 0
                && super.gameRef.roundWon) {
            Game.log("PL4 win");
            Image overlay = this.endVertical;
            // Centres the marker on the right card column.
            g.drawImage(overlay, this.screenWidth - 2 - (this.cardWidth + overlay.getWidth()) / 2,
                    (this.screenHeight - overlay.getHeight()) / 2, 20);
        }
    }

    /**
     * Draws the player's hand at the bottom of the screen. Hand cards overlap
     * horizontally at half-card spacing. Implements hand SCROLLING when too many
     * cards to fit: scrolls the visible window based on the selected position.
     *
     * Also draws:
     * - Scroll indicator images at edges when hand overflows - the selected card
     * raised by a third of a card height - "PASS" image when selected == -1
     *
     * @param selected
     *            selected position (-1=PASS, 0..n-1=card selection)
     */
    public final void paintHand(Graphics g, GameLogic gameLogic, int selected) {
        // The hand area is screenWidth rounded down to even, and visibleCount is how many
        // half-card steps fit in it; a 176-wide screen with cardWidth 20 gives steps of 10 and
        // visibleCount 17.
        int areaWidth = super.gameRef.screenWidth / 2 * 2;
        int fittedWidth = areaWidth - areaWidth % (this.cardWidth / 2);
        int visibleCount = fittedWidth / (this.cardWidth / 2);
        int firstIndex = 0;
        int cardCount = gameLogic.pile1.count;
        // n cards overlapping by half a card span n + 1 half widths; a hand that fits is centred
        // with no scrolling.
        int handWidth = (cardCount + 1) * this.cardWidth / 2;
        int handStart = handWidth <= areaWidth ? (areaWidth - handWidth) / 2 : 0;
        int handEnd = handStart + handWidth;

        if (handWidth > areaWidth) {
            // When too wide: near the start the hand is aligned left, in the middle the selected
            // card is centred, near the end the last card aligns right. With 20 cards in the
            // example, selected 0 gives handStart 3 and selected 10 gives 88 - 110 = -22; negative
            // selections such as -1 or -100 take the first branch.
            if (selected < visibleCount / 2 - 1) {
                handStart = (areaWidth - visibleCount * this.cardWidth / 2) / 2;
                handEnd = handStart + handWidth;
            } else if (selected <= cardCount - visibleCount / 2 - 1) {
                handStart = areaWidth / 2 - (selected + 1) * this.cardWidth / 2;
                handEnd = handStart + handWidth;
            } else {
                handEnd = areaWidth - (areaWidth - visibleCount * this.cardWidth / 2) / 2;
                handStart = handEnd - handWidth;
            }
        }

        int handY = this.screenHeight - this.cardHeight - 2;
        g.setColor(0xFF, 0, 0);
        if (handStart < 0) {
            g.drawImage(this.stripLeft, 2, handY - this.stripLeft.getHeight() - 2, 20);
            // Cards off the left edge are skipped; handStart -22 with half width 10 gives
            // firstIndex 22 / 10 + 1 = 3.
            firstIndex = -handStart / (this.cardWidth / 2) + 1;
        }

        int endIndex = cardCount;
        if (handEnd > areaWidth) {
            g.drawImage(this.stripRight, areaWidth - this.stripRight.getWidth() - 2,
                    handY - this.stripRight.getHeight() - 2, 20);
            // Past the right edge, drawing stops visibleCount - 1 cards after firstIndex, e.g.
            // index 19 exclusive for firstIndex 3 and visibleCount 17.
            endIndex = firstIndex + visibleCount - 1;
        }

        g.setColor(0, 0, 0);
        for (int index = firstIndex; index < endIndex; ++index) {
            Card card = gameLogic.pile1.cards[index];
            Image image = this.cardImages[card.suit * 9 + card.rank];
            // Only the card whose index equals selected is raised; -1 and -100 match no index.
            int lift = index == selected ? this.cardHeight / 3 + 1 : 0;
            g.drawImage(image, handStart + this.cardWidth / 2 * index, handY - lift, 20);
        }

        if (selected == -1) {
            g.drawImage(this.passHorizontal,
                    (areaWidth - this.passHorizontal.getWidth()) / 2,
                    handY - 1 - this.passHorizontal.getHeight(), 20);
        }
    }

    /**
     * Draws the timer, the pending card and the rows of laid-out cards in the
     * middle of the table.
     */
    public final void paintTableau(Graphics g, GameLogic gameLogic, boolean flip) {
        Tracker tracker = gameLogic.tracker;
        // The total of score and penalty goes to the ScoreDisplay and is also drawn with digit
        // images so its right edge sits at x 32.
        this.drawer.drawDigits(g, super.gameRef.score + super.gameRef.penalty, 1, 2);
        this.setNumber(super.gameRef.score + super.gameRef.penalty);
        this.paintNumber(g, 32 - this.numberWidth, 2);
        // playedCardIndex is a cardImages index itself. A negative value means nothing to show.
        if (flip && super.gameRef.playedCardIndex >= 0) {
            g.drawImage(this.cardImages[super.gameRef.playedCardIndex], 2, 4, 20);
        }

        int rowStep = this.rowHeight;
        int gap = this.columnGap;
        // baseX is the x of the rank-3 centre card, one card width plus two gaps right of columnX.
        int baseX = this.columnX + this.cardWidth + 2 * gap;

        // Each row shows the suit from tracker.rowSuits and is drawn only while stats[suit][1] is
        // 0; stats[suit][0] is the highest rank drawn rightward and stats[suit][2] the lowest
        // drawn leftward.
        for (int row = 0; row < tracker.rowCount; ++row) {
            int suit = tracker.rowSuits[row];
            if (tracker.stats[suit][1] == 0) {
                Image centerCard = this.cardImages[suit * 9 + 3];
                int centerX = baseX;
                if (tracker.stats[suit][0] > 3 && tracker.stats[suit][2] == 3 && gap < this.cardWidth / 2) {
                    // When only higher ranks have been added and the gap is under half a card, the
                    // centre card moves left by cardWidth / 2 - gap; cardWidth 20 and gap 8 move
                    // it 2 pixels.
                    centerX = baseX + gap - this.cardWidth / 2;
                }

                g.drawImage(centerCard, centerX, this.tableauY + row * rowStep, 20);

                for (int rank = 4; rank <= tracker.stats[suit][0]; ++rank) {
                    // Rank r sits gap * (r - 3) right of baseX, so rank 4 overlaps the centre card
                    // whenever gap is under a card width.
                    g.drawImage(this.cardImages[suit * 9 + rank], baseX + gap * (rank - 3),
                            this.tableauY + row * rowStep, 20);
                }

                for (int rank = 2; rank >= tracker.stats[suit][2]; --rank) {
                    // Rank 2 ends one pixel inside the centre card's left edge and each lower rank
                    // steps a further gap left; with cardWidth 20 and gap 8, rank 2 is at baseX -
                    // 19 and rank 1 at baseX - 27.
                    g.drawImage(this.cardImages[suit * 9 + rank],
                            baseX - this.cardWidth + 1 + gap * (rank - 2),
                            this.tableauY + row * rowStep, 20);
                }
            }
        }
    }

    public final void paintResultPanel(Graphics g, int selected) {
        Image banner;
        // Win banner when startPile belongs to the human player, lose banner otherwise.
        if (super.gameRef.startPile.human) {
            banner = this.winImage;
        } else {
            banner = this.loseImage;
        }

        int x = (this.screenWidth - banner.getWidth()) / 2;
        int y = (this.screenHeight - 70) / 2;
        g.drawImage(banner, x, y, 20);

        Image label = this.valueImage;
        this.setNumber(super.gameRef.score);
        // Centres label, a 5-pixel gap and the number as one line, using numberWidth from the
        // setNumber call just above.
        x = (this.screenWidth - label.getWidth() - 5 - this.numberWidth) / 2;
        y += 15;
        g.drawImage(label, x, y, 20);
        this.paintNumber(g, x + (label.getWidth() + 5), y);

        Image playLabel = this.playImage;
        x = (this.screenWidth - playLabel.getWidth()) / 2;
        y += 20;
        g.drawImage(playLabel, x, y, 20);
        label = this.yesImage;
        Image noLabel = this.noImage;
        x = (this.screenWidth - (label.getWidth() + 5 + noLabel.getWidth())) / 2;
        int noX = x + label.getWidth() + 5;
        y += 15;
        g.drawImage(label, x, y, 20);
        g.drawImage(noLabel, noX, y, 20);

        g.setColor(65535);
        // selected 0 frames the yes image with two nested rectangles for a two-pixel border; any
        // other value frames no.
        if (selected == 0) {
            g.drawRect(x - 2, y - 2, label.getWidth() + 3, label.getHeight() + 3);
            g.drawRect(x - 3, y - 3, label.getWidth() + 5, label.getHeight() + 5);
            return;
        }

        g.drawRect(noX - 2, y - 2, noLabel.getWidth() + 3, noLabel.getHeight() + 3);
        g.drawRect(noX - 3, y - 3, noLabel.getWidth() + 5, noLabel.getHeight() + 5);
    }

    public final void paintPrompt(Graphics g) {
        Image prompt = this.promptImage;
        int x = (this.screenWidth - prompt.getWidth()) / 2;
        // Normally sits one pixel above the hand's cards; on screens under 120 tall it sits at the
        // bottom edge, over the hand.
        int y = this.screenHeight - 2 - prompt.getHeight() - 1 - this.cardHeight;
        if (this.screenHeight < 120) {
            y = this.screenHeight - 2 - prompt.getHeight();
        }

        g.drawImage(prompt, x, y, 20);
    }

    public final void paintDrawPile(Graphics g, GameLogic gameLogic) {
        if (gameLogic.deck.count > 0) {
            int stackX = this.screenWidth - 5 - this.cardHeight;
            int layer = 0;
            // count / 6 + 1 layers, each one pixel further right and down, e.g. 13 cards draw 3
            // layers.
            int layerCount = gameLogic.deck.count / 6;
            for (; layer < layerCount + 1; ++layer) {
                g.drawImage(this.emptySlotH, stackX + layer, 3 + layer, 20);
            }
        } else {
            Image bank = this.bankImage;
            // The bank image and its number are each centred on a point about 17 pixels from the
            // right edge.
            int bankX = this.screenWidth - (35 + bank.getWidth()) / 2;
            int y = 5;
            g.drawImage(bank, bankX, y, 20);
            this.setNumber(super.gameRef.bank);
            y += bank.getHeight() + 3;
            this.paintNumber(g, this.screenWidth - (35 + this.numberWidth) / 2, y);
        }
    }

    /**
     * Draws from the last stored entry (sign or most significant digit) down to the first, 2
     * pixels apart, so the number reads left to right from x.
     */
    private void paintNumber(Graphics g, int x, int y) {
        int offset = 0;
        for (int i = this.digitCount - 1; i >= 0; --i) {
            Image digitImage = this.digitImages[this.digits[i]];
            g.drawImage(digitImage, x + offset, y, 20);
            offset += digitImage.getWidth() + 2;
        }
    }

    /**
     * Splits value into decimal digits and sets numberWidth to the drawn width; -45 stores 5, 4,
     * 10 with count 3 and width of the three images plus 4.
     */
    private void setNumber(int value) {
        int sign = 0;
        // Zero needs its own path because the loop below would store no digits for it.
        if (value == 0) {
            this.digitCount = 1;
            this.digits[0] = 0;
            this.numberWidth = this.digitImages[0].getWidth();
            return;
        }
        if (value < 0) {
            sign = 1;
            value = -value;
        }
        this.digitCount = 0;
        this.numberWidth = 0;
        while (value > 0) {
            int digit = value % 10;
            this.digits[this.digitCount] = digit;
            this.digitCount++;
            this.numberWidth = this.numberWidth + this.digitImages[digit].getWidth();
            value /= 10;
        }
        if (sign != 0) {
            this.digits[this.digitCount] = 10;
            this.digitCount++;
            this.numberWidth = this.numberWidth + this.digitImages[10].getWidth();
        }
        // Adds the 2-pixel gap between each pair of neighbours, matching paintNumber's spacing.
        this.numberWidth = this.numberWidth + 2 * (this.digitCount - 1);
    }
}
