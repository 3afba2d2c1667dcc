/*
 * Lays out a label and a button in a DialogLayoutJPanel with an uneven empty border. It checks
 * their bounds and the panel's preferred size against dialog units derived from the panel font,
 * and checks the panel's default light gray background.
 */
package com.jaltatia.flw.awt.test;

import com.jaltatia.flw.awt.DialogLayout;
import com.jaltatia.flw.awt.DialogLayoutJPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class DialogLayoutTest extends TestCase {

	public DialogLayoutTest(String name) {
		super(name);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(new DialogLayoutTest("testLayout"));
		return suite;
	}

	public void testLayout() {
		DialogLayoutJPanel panel = new DialogLayoutJPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(5, 6, 7, 8));
		DialogLayout layout = (DialogLayout)panel.getLayout();
		JLabel label = new JLabel("Name:");
		JButton button = new JButton("OK");
		layout.add(label, new Rectangle(7, 7, 70, 14));
		layout.add(button, new Rectangle(80, 25, 53, 14));
		panel.doLayout();

		Assert.assertEquals(Color.lightGray, panel.getBackground());
		FontMetrics metrics = panel.getFontMetrics(panel.getFont());
		String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// Average character width over both alphabets; one horizontal unit is a quarter of it and
		// one vertical unit an eighth of the font height.
		int charWidth = metrics.stringWidth(letters) / letters.length();
		int charHeight = metrics.getHeight();

		// The left inset 6 and top inset 5 come from the border; with charWidth 8 and charHeight
		// 16, for example, the label starts at (20, 19) and is 140 by 28.
		Assert.assertEquals(new Rectangle(6 + 7 * charWidth / 4, 5 + 7 * charHeight / 8,
				70 * charWidth / 4, 14 * charHeight / 8), label.getBounds());
		Assert.assertEquals(new Rectangle(6 + 80 * charWidth / 4, 5 + 25 * charHeight / 8,
				53 * charWidth / 4, 14 * charHeight / 8), button.getBounds());
		// The width covers the rightmost edge, 80 + 53 = 133 units, plus a 7-unit margin and the
		// right inset 8; the height covers 25 + 14 = 39 units, plus 7 units and the bottom inset
		// 7.
		Assert.assertEquals(new Dimension(6 + (133 + 7) * charWidth / 4 + 8, 5 + (39 + 7) * charHeight / 8 + 7),
				panel.getPreferredSize());
	}
}
