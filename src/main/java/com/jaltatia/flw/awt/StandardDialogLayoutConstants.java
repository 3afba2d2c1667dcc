package com.jaltatia.flw.awt;

import java.awt.Color;
import java.awt.Font;

/**
 * Sizes are in dialog units, except the font size, which is in points. For example, a line height
 * of 14 at a character height of 15 gives 26 pixels.
 */
public interface StandardDialogLayoutConstants
{
    //
    // Minimum constants
    //
    
    /**
     * Set the Minimum value for the height of a line.
     * Input/Output/Label line.
     */
    public static final int MINIMUM_LINE_HEIGHT = 14;
    
    /**
     * Set the standard value for the height of a line.
     * Input/Output/Label line.
     */
    public static final int STANDARD_LINE_HEIGHT = MINIMUM_LINE_HEIGHT;
    
    /**
     * Set the Minimum value for the width of a Button.
     */
    public static final int MINIMUM_BUTTON_WIDTH = 50;
    
    /**
     * Set the standard value for the width of a Button.
     */
    public static final int STANDARD_BUTTON_WIDTH = 53;
    
    /**
     * Set the Minimum value for the spacing between 2 components.
     */
    public static final int MINIMUM_SPACING = 4;
    
    /**
     * Set the standard value for the vertical spacing between 2 components.
     */
    public static final int STANDARD_VERTICAL_SPACING = MINIMUM_SPACING;
    
    /**
     * Set the standard value for the horizontal spacing between 2 components.
     */
    public static final int STANDARD_HORIZONTAL_SPACING = MINIMUM_SPACING;
    
    /**
     * Set the Minimum value for the insets within the dialog.
     */
    public static final int MINIMUM_DIALOG_INSETS = 7;
    
    /**
     * Set the standard value for the insets within the dialog.
     */
    public static final int STANDARD_DIALOG_INSETS = MINIMUM_DIALOG_INSETS;
    
    /**
     * Set the standard value for the font size for text.
     */
    public static final int STANDARD_FONT_SIZE = 12;
    
    /**
     * Set the default font style for text.
     * Plain, Bold, Italics, etc.
     */
    public static final int STANDARD_FONT_STYLE = Font.PLAIN;
    
    /**
     * Set the default name for the font.
     */
    public static final String STANDARD_DIALOG_FONT_NAME = Font.DIALOG;
    
    /**
     * Set the default name for the fixed-width font.
     */
    public static final String STANDARD_DIALOG_INPUT_FONT_NAME = Font.DIALOG_INPUT;
    
    /**
     * Set the standard value for the width of a label.
     */
    public static final int STANDARD_LABEL_WIDTH = 70;
    
    /**
     * Set the standard value for the width of a text field.
     */
    public static final int STANDARD_TEXTFIELD_WIDTH = 100;
    
    /**
     * Set the standard background color for the components.
     */
    public static final Color STANDARD_BACKGROUND_COLOR = Color.lightGray;
}
