package com.jaltatia.flw.awt;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JPanel;

/**
 * The purpose of this class is to provide input dialogs with a consistent look and feel.
 * The defaults come from StandardDialogLayoutConstants and are held in public static
 * fields that can be changed.
 * <p/>
 */
public class DialogLayoutJPanel
extends JPanel
implements StandardDialogLayoutConstants
{
	/**
	 * Set the default value for the height of a line.
	 * Input/Output/Label line.
	 */
	public static int LINE_HEIGHT = STANDARD_LINE_HEIGHT;
	
	/**
	 * Set the default value for the width of a Button.
	 */
	public static int BUTTON_WIDTH = STANDARD_BUTTON_WIDTH;
	
	/**
	 * Set the default value for the vertical spacing between 2 components.
	 */
	public static int VERTICAL_SPACING = STANDARD_VERTICAL_SPACING;
	
	/**
	 * Set the default value for the horizontal spacing between 2 components.
	 */
	public static int HORIZONTAL_SPACING = STANDARD_HORIZONTAL_SPACING;
	
	/**
	 * Set the default value for the insets within the dialog.
	 */
	public static int DIALOG_INSETS = STANDARD_DIALOG_INSETS;
	
	/**
	 * Set the default font size for text.
	 */
	public static int FONT_SIZE = STANDARD_FONT_SIZE;
	
	/**
	 * Set the default font style for text.
	 * Plain, Bold, Italics, etc.
	 */
	public static int FONT_STYLE = STANDARD_FONT_STYLE;
	
	/**
	 * Set the default font name for text, non-fixed version.
	 */
	public static String DIALOG_FONT_NAME = STANDARD_DIALOG_FONT_NAME;
	
	/**
	 * Set the default font name for text, fixed version.
	 */
	public static String DIALOG_INTPUT_FONT_NAME = STANDARD_DIALOG_INPUT_FONT_NAME;
	
	/**
	 * Set the default value for the width of a label field.
	 */
	public static int LABEL_WIDTH = STANDARD_LABEL_WIDTH;
	
	/**
	 * Set the default value for the width of a text field.
	 */
	public static int TEXTFIELD_WIDTH = STANDARD_TEXTFIELD_WIDTH;
	
	/**
	 * Set the default background color for the components.
	 */
	public static Color BACKGROUND_COLOR = STANDARD_BACKGROUND_COLOR;
	
	/**
	 * Constructor.
	 */
	public DialogLayoutJPanel()
	{
		// The layout measures this panel's font, so the font set below decides how big a dialog
		// unit is.
		final DialogLayout layout = new DialogLayout(this);
		setLayout(layout);
		// These static fields are read on each construction, so changing them affects only panels
		// created afterwards.
		setBackground(BACKGROUND_COLOR);
		final Font font = new Font(DIALOG_FONT_NAME, FONT_STYLE, FONT_SIZE);
		// Setting the font after the layout is installed is fine, because metrics are read only at
		// layout time and getCharWidth adds a default font only when none is set.
		setFont(font);
	}
}
