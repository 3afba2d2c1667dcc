package com.jaltatia.flw.awt;

import com.jaltatia.flw.assert_.Assert;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JWindow;

/**
 * DialogLayout is used as the layout manager for input dialogs consisting of groups of
 * labels, radio buttons, text fields, etc.
 * It behaves approximately as follows:
 * <ul>
 *     <li> Positions and sizes are given in dialog units rather than pixels.
 *     <li> A horizontal dialog unit is a quarter of the average character width.
 *     <li> A vertical dialog unit is an eighth of the character height.
 *     <li> Each component is placed by its own Rectangle constraint.
 * </ul>
 */
public class DialogLayout
implements LayoutManager2, StandardDialogLayoutConstants, Serializable
{
	/**
	 * Maps each Component to its Rectangle constraint in dialog units. Hashtable rejects null keys
	 * and values, which is why callers check for null first.
	 */
	private Hashtable componentMap = new Hashtable();
	/**
	 * This container supplies the font for every unit conversion, including getDialogSize,
	 * whichever container is later passed to the layout methods.
	 */
	private Container parent;
	
	/**
	 * Constructor.
	 */
	public DialogLayout(Container parent)
	{
		super();
		// A null parent would only fail later, during font lookup, so it is rejected here.
		Assert.precondition(parent != null, "DialogLayout: parent cannot be null.");
		this.parent = parent;
	}
	
	/**
	 * Add a component to the parent container (its content pane for Swing top-level
	 * containers) and register its Rectangle constraint with this layout manager.
	 */
	public void add(Component comp, Rectangle constraints)
	{
		Assert.precondition(comp != null, "DialogLayout.add: comp cannot be null.");
		Assert.precondition(constraints != null, "DialogLayout.add: constraints cannot be null.");
		
		// Swing top-level containers hold their children in a content pane, so the child goes
		// there. Any other container receives it directly.
		if (parent instanceof JApplet)
		{
			((JApplet)parent).getContentPane().add(comp);
		}
		else if (parent instanceof JFrame)
		{
			((JFrame)parent).getContentPane().add(comp);
		}
		else if (parent instanceof JInternalFrame)
		{
		    ((JInternalFrame)parent).getContentPane().add(comp);
		}
		else if (parent instanceof JDialog)
		{
		    ((JDialog)parent).getContentPane().add(comp);
		}
		else if (parent instanceof JWindow)
		{
		    ((JWindow)parent).getContentPane().add(comp);
		}
		else
		{
			parent.add(comp);
		}
		
		// Add to the layout.
		addLayoutComponent(comp, constraints);
	}
	
	/**
	 * Adds the specified component to the layout. This puts the component into the map
	 * with its constraint as the value. Constraints that are not a Rectangle are ignored.
	 * A 'Rectangle' is used to specify the position of the Component where x, and y, are the
	 * coordinates of the Rectangle in number of dialog units,
	 * and width and height are the Rectangle's width and height in number of dialog units.
	 */
	public void addLayoutComponent(Component comp, Object constraints)
	{
		Assert.precondition(comp != null, "DialogLayout.addLayoutComponent: comp cannot be null.");
		
		// Constraints that are not a Rectangle, null included, are ignored. Such a component is
		// never positioned by layoutContainer.
		if (constraints instanceof Rectangle)
		{
			Rectangle rect = (Rectangle)constraints;
			// Negative position or size is rejected, because the dialog-to-pixel conversions
			// require non-negative units.
			Assert.precondition(rect != null && rect.x >= 0 && rect.y >= 0 && rect.width >= 0 && rect.height >= 0,
			"DialogLayout.addLayoutComponent: constraints cannot be null.");
			// The caller's Rectangle is stored as it is, not copied.
			setComponentConstraints(comp,rect);
		}
	}
	
	/**
	 * Used to notify this layout manager that a component has been added to
	 * the component container.
	 * In this implementation no action is taken in response.
	 */
	public void addLayoutComponent(String name, Component comp)
	{
	}
	
	/**
	 * Convert the specified number of dialog units to pixels in the x dimension.
	 */
	private int convertDialogsToPixelsX(int dialogUnits, int charWidth)
	{
		Assert.precondition(dialogUnits >= 0 && charWidth > 0);
		// Multiply before dividing so little precision is lost. For example, 10 units with a
		// character width of 7 gives 70 / 4 = 17 pixels, with the remainder truncated.
		return dialogUnits * charWidth / 4;
	}
	
	/**
	 * Convert the specified number of dialog units to pixels in the y dimension.
	 */
	private int convertDialogsToPixelsY(int dialogUnits, int charHeight)
	{
		Assert.precondition(dialogUnits >= 0 && charHeight > 0);
		// For example, 14 units with a character height of 15 gives 210 / 8 = 26 pixels,
		// truncated.
		return dialogUnits * charHeight / 8;
	}
	
	/**
	 * Convert the specified number of pixels to dialog units in the x dimension.
	 */
	public int convertPixelsToDialogsX(int pixels)
	{
		Assert.precondition(pixels >= 0);
		// This is the inverse of the x conversion. For example, 70 pixels with a character width
		// of 7 gives 280 / 7 = 40 units. Round trips can lose a unit to truncation.
		return pixels * 4 / getCharWidth(parent);
	}
	
	/**
	 * Convert the specified number of pixels to dialog units in the y dimension.
	 */
	public int convertPixelsToDialogsY(int pixels)
	{
		Assert.precondition(pixels >= 0);
		return pixels * 8 / getCharHeight(parent);
	}
	
	/**
	 * Return the character height (ie. font height) of the specified Component.
	 * A plain 12 point Dialog font is set on the container if it has none.
	 */
	private int getCharHeight(Container parent)
	{
		Assert.precondition(parent != null);
		if (parent.getFont() == null)
		{
			// This sets a default font on the parent as a side effect, so later layouts use the
			// same metrics.
			parent.setFont(new Font(STANDARD_DIALOG_FONT_NAME, STANDARD_FONT_STYLE, STANDARD_FONT_SIZE));
		}
		final FontMetrics m = parent.getFontMetrics(parent.getFont());
		int height = m.getHeight();
		// Clamping to at least 1 keeps the division in convertPixelsToDialogsY from dividing by
		// zero.
		if (height <= 0)
			height = 1;
		return height;
	}
	
	/**
	 * Return the character width (ie. average font width) of the specified Component.
	 * A plain 12 point Dialog font is set on the container if it has none.
	 */
	private int getCharWidth(Container parent)
	{
		Assert.precondition(parent != null);
		if (parent.getFont() == null)
		{
			parent.setFont(new Font(STANDARD_DIALOG_FONT_NAME, STANDARD_FONT_STYLE, STANDARD_FONT_SIZE));
		}
		final FontMetrics m = parent.getFontMetrics(parent.getFont());
		final String s = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// The width is averaged over the 52 ASCII letters, and integer division truncates it.
		int width = m.stringWidth(s) / s.length();
		// Clamping to at least 1 keeps convertPixelsToDialogsX from dividing by zero.
		if (width <= 0)
			width = 1;
		return width;
	}
	
	/**
	 * Get the constraint of the given component.
	 * @return  A copy of the Rectangle specifying x,y, width and height in
	 * number of dialog units, or null if the component has none. The copy avoids outside modifications.
	 */
	public Rectangle getComponentConstraints(Component comp)
	{
		Assert.precondition(comp != null);
		Rectangle returnValue = null;
		final Rectangle rect = (Rectangle )componentMap.get(comp);
		if (rect != null)
		{
			// The caller gets a fresh Rectangle, so changing it cannot move the component.
			returnValue = new Rectangle(rect.x, rect.y, rect.width, rect.height);
		}
		return returnValue;
	}
	
	/**
	 * Returns the dialog size (unit: pixels) needed for the fixed dialog layout,
	 * including the dialog insets.
	 */
	public Dimension getDialogSize()
	{
		int maxXpos = 0; // x + width
		int maxYpos = 0; // y + height
		Rectangle rect = null;
		// With no components the maxima stay 0, and the result covers only the inset margin.
		final Enumeration enumeration = componentMap.elements();
		while (enumeration.hasMoreElements())
		{
			rect = (Rectangle )enumeration.nextElement();
			if (rect.x + rect.width > maxXpos)
			{
				maxXpos = rect.x + rect.width;
			}
			if (rect.y + rect.height > maxYpos)
			{
				maxYpos = rect.y + rect.height;
			}
		}
		// The inset is added once, on the right and bottom. The leading margin must come from each
		// rectangle's x and y. For example, a right edge of 150 units plus 7 is 157, which at a
		// character width of 7 gives 274 pixels.
		maxXpos = convertDialogsToPixelsX(maxXpos + MINIMUM_DIALOG_INSETS, getCharWidth(parent));
		maxYpos = convertDialogsToPixelsY(maxYpos + MINIMUM_DIALOG_INSETS, getCharHeight(parent));
		return new Dimension(maxXpos, maxYpos);
	}
	
	/**
	 * Returns the alignment along the x axis. This specifies how the component
	 * would like to be aligned relative to other components.
	 */
	public float getLayoutAlignmentX(Container parent)
	{
		Assert.precondition(parent != null);
		return 0.5f;
	}
	
	/**
	 * Returns the alignment along the y axis. This specifies how the component
	 * would like to be aligned relative to other components.
	 */
	public float getLayoutAlignmentY(Container parent)
	{
		Assert.precondition(parent != null);
		return 0.5f;
	}
	
	/**
	 * Called when the layout manager should discard its cached state.
	 * In this implementation no action occurs in response.
	 */
	public void invalidateLayout(Container target)
	{
		Assert.precondition(target != null);
	}
	
	/**
	 * Used by a Container to lay out all of the components that it contains.
	 */
	public void layoutContainer(Container parent)
	{
		Assert.precondition(parent != null);
		final int count = parent.getComponentCount();
		final Rectangle rect = new Rectangle();
		
		final int charHeight = getCharHeight(parent);
		final int charWidth = getCharWidth(parent);
		
		final Insets insets = parent.getInsets();
		parent.getFontMetrics(parent.getFont());
		
		Component c;
		Rectangle r;
		for (int i = 0; i < count; i++)
		{
			c = parent.getComponent(i);
			// Components without a registered Rectangle keep their current bounds.
			r = (Rectangle )componentMap.get(c);
			if (r != null)
			{
				// The constraint is copied into the scratch rect so the stored constraint stays in
				// dialog units.
				rect.x = r.x;
				rect.y = r.y;
				rect.height = r.height;
				rect.width = r.width;
				mapRectangle(rect, charWidth, charHeight); // Now, rect has pixel units
				// Container insets are added after the conversion, because they are already in
				// pixels.
				rect.x += insets.left;
				rect.y += insets.top;
				c.setBounds(rect.x, rect.y, rect.width, rect.height);
			}
		}
	}
	
	/**
	 * Map a Rectangle representing dialog units into a Rectangle representing pixels.
	 */
	private void mapRectangle(Rectangle rect, int charWidth, int charHeight)
	{
		Assert.precondition(rect != null && charWidth > 0 && charHeight > 0);
		rect.x = convertDialogsToPixelsX(rect.x, charWidth);
		rect.y = convertDialogsToPixelsY(rect.y, charHeight);
		rect.width = convertDialogsToPixelsX(rect.width, charWidth);
		rect.height = convertDialogsToPixelsY(rect.height, charHeight);
	}
	
	/**
	 * Returns the maximum dimensions this layout manager would like to have when laying out the
	 * components managed by this layout manager.
	 */
	public Dimension maximumLayoutSize(Container parent)
	{
		Assert.precondition(parent != null);
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * Returns the minimum dimensions needed to layout the components contained in
	 * the specified target container.
	 */
	public Dimension minimumLayoutSize(Container parent)
	{
		Assert.precondition(parent != null);
		// The layout has a fixed size, so the minimum size equals the preferred size.
		return preferredLayoutSize(parent);
	}
	
	/**
	 * Returns the preferred dimensions for this layout manager given the components in
	 * the specified target container.
	 */
	public Dimension preferredLayoutSize(Container parent)
	{
		Assert.precondition(parent != null);
		final Insets insets = parent.getInsets();
		// The size comes from the constructor's parent, but the insets come from the argument.
		final Dimension layoutSize = getDialogSize();
		return new Dimension(
				insets.left + layoutSize.width + insets.right,
				insets.top + layoutSize.height + insets.bottom);
	}
	
	/**
	 * Used to notify this layout manager that a component has been removed from
	 * the component container. Its constraint is removed from the map.
	 */
	public void removeLayoutComponent(Component comp)
	{
		Assert.precondition(comp != null);
		componentMap.remove(comp);
		// A component that was not registered is fine: remove does nothing and the postcondition
		// still holds.
		Assert.postcondition(!componentMap.containsKey(comp));
	}
	
	/**
	 * Set the constraints Rectangle object for the passed in Component.
	 */
	private void setComponentConstraints(Component comp, Rectangle rect)
	{
		Assert.precondition(comp != null && rect != null);
		componentMap.put(comp, rect);
		// contains checks the map's values, confirming that the Rectangle was stored.
		Assert.postcondition(componentMap.containsKey(comp) && componentMap.contains(rect));
	}
	
	/**
	 * Return the class name of this layout manager.
	 */
	public String toString()
	{
		return getClass().getName();
	}
}
