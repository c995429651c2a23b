/*
 * Shows scrollable text in which '#' marks a line break. setText stores the text and restarts the
 * stages. The first paint only shows a wait message, and the second breaks the text into lines
 * that fit the screen width. Later paints draw only when needsRedraw is set. onKey scrolls one
 * line at a time, and FIRE returns to the main menu.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends BaseScreen {
	// 0 = init, 1 = loading text, 2 = rendering
	private int stage = 0;
	/**
	 * Index of the first wrapped line drawn at the top of the screen.
	 */
	private int scrollOffset = 0;
	/**
	 * Filled by wrapText during the stage 1 paint.
	 */
	private String[] lines;
	private String text = "NO TEXT";

	public HelpScreen() {
		setRulesText();
	}

	public final void setText(String s) {
		text = s;
		stage = 0;
		scrollOffset = 0;
	}

	public final void setRulesText() {
		setText("ДЕВЯТКА.##Играют колодой из 36 карт. Карты раздают поровну между игроками. "
				+ "Цель игры: выложить все свои карты первым.#"
				+ "Карты выкладывают в четыре горизонтальных ряда по мастям. "
				+ "#В первой игре нужно ходить с девятки бубей. В остальных начинает "
				+ "победитель предыдущей игры (с любой девятки.) "
				+ "Каждый следующий игрок должен продолжить ряд уже выложенных карт, "
				+ "или начать новый, положив другую девятку. Если ходить нечем, игрок пропускает ход."
				+ "##Перед игрой игроки ставят по 5 монет. За каждый пропущенный ход  "
				+ "игрок добавляет к банку штраф: 1 монету. За недоигранную партию штраф 5 монет. "
				+ "Кто первым выложит все свои карты забирает ВСЁ. Если игрок должен начать игру, "
				+ "а у него нет девяток, он пропускает ход без штрафа."
				+ "##Другие игры смотрите на сайте:#www.samplestudio.example#wap.samplestudio.example");
	}

	/**
	 * Greedy wrap: the prefix grows one character at a time until it would exceed width - 4 pixels
	 * or reaches a '#'. The line is cut there and the '#' is dropped. For example, "a##b" gives
	 * "a", then an empty line, then "b", so "##" makes a blank line.
	 */
	private void wrapText(Graphics g) {
		Font font;
		String str;
		int spaceLeft, charsFit;
		Vector v = new Vector();
		font = g.getFont();
		for (str = text; str.length() > 0;) {
			spaceLeft = width - 4;
			charsFit = 0;
			while (charsFit < str.length()) {
				String substr = str.substring(0, charsFit + 1);
				int textWidth = font.stringWidth(substr);
				if (textWidth > spaceLeft) {
					break;
				}
				if (str.charAt(charsFit) == '#') {
					break;
				}
				charsFit++;
			}
			String lineToDraw = str.substring(0, charsFit);
			str = str.substring(charsFit);
			if (str.length() > 0) {
				if (str.charAt(0) == '#') {
					str = str.substring(1);
				}
			}
			v.addElement(lineToDraw);
		}
		lines = new String[v.size()];
		v.copyInto(lines);
	}

	public final void paint(Graphics g) {
		int y, i;
		// Stage 0 only draws the wait message and returns, so the slow wrap runs on the following
		// paint.
		if (stage == 0) {
			Font font = g.getFont();
			clearScreen(g);
			g.setColor(0xffffff);
			g.drawString("Пожалуйста,", width / 2, 20, Graphics.HCENTER | Graphics.TOP);
			g.drawString("подождите...", width / 2, 20 + font.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);
			stage = 1;
			return;
		}
		if (stage == 1) {
			// Wrapping happens here because it needs the font from the Graphics passed to paint.
			wrapText(g);
			stage = 2;
		}
		if (!needsRedraw) {
			return;
		}
		needsRedraw = false;
		Font font = g.getFont();
		clearScreen(g);
		g.setColor(0xffffff);
		y = 2;
		// Drawing starts at scrollOffset. Each line moves y down by font height + 2, and drawing
		// stops once y reaches the screen height.
		for (i = scrollOffset; i < lines.length; i++) {
			String line = lines[i];
			g.drawString(line, 2, y, Graphics.TOP | Graphics.LEFT);
			y += font.getHeight() + 2;
			if (y >= height) {
				break;
			}
		}
	}

	public final void onKey(int key) {
		switch (key) {
		case Canvas.UP:
			if (scrollOffset > 0) {
				scrollOffset--;
			}
			break;
		case Canvas.DOWN:
			// DOWN stops at the last line, so scrolling can go on until only that line shows.
			if (scrollOffset < lines.length - 1) {
				scrollOffset++;
			}
			break;
		case Canvas.FIRE:
			gameRef.onKey(ScreenController.STATE_MAIN_MENU);
			break;
		}
		// Every key, including unhandled ones, asks for a redraw.
		needsRedraw = true;
		System.gc();
	}
}
