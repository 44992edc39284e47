/*
 * Shows the text of a classpath resource in a wrapped label inside a vertically scrolling pane,
 * and logs the whole text under the Terms tag.
 */
package com.prirevik.titanempires2.war.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.prirevik.titanempires2.ui.StyledLabel;
import com.prirevik.titanempires2.ui.TextStyle;
import com.prirevik.titanempires2.ui.TextEffect;

import java.io.InputStream;
import java.util.Scanner;

public class TermsDialog extends TitledPanel {

	public TermsDialog(String title, String resource) {
		super(title);

		String contents = readTextResource(resource);
		Gdx.app.log("Terms", contents);
		TextStyle labelStyle = new TextStyle(app.getFonts()
				.getFont("BD_Hero_Combined", 12), skin.getColor("dark_brown"),
				TextEffect.NORMAL);

		StyledLabel label = new StyledLabel(contents, labelStyle);
		label.setWrap(true);
		ScrollPane scroll = new ScrollPane(label);
		// Horizontal scrolling is off, so the wrapped label takes the pane's width and scrolls
		// only vertically.
		scroll.setScrollingDisabled(true, false);
		contentTable.add(scroll).expandX().fillX();
	}

	private String readTextResource(String resourcePath) {

		String ret = "";

		InputStream is = getClass().getClassLoader().getResourceAsStream(
				resourcePath);
		Scanner scanner = new Scanner(is);
		while (scanner.hasNextLine()) {
			// Every line gets a newline, so the result ends with one; a resource with no lines
			// gives an empty text.
			ret += scanner.nextLine() + "\n";
		}
		return ret;
	}

}
