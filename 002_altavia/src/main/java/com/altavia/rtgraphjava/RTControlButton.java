package com.altavia.rtgraphjava;

import com.altavia.chart2djava.ChartConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * A button with a checked state. Subtype 0 is a toggle button (each click flips the state),
 * 1 a momentary button (checked only while the mouse button is held down on it) and 2 a radio
 * button (a click checks it; RTFormControlGrid unchecks the other radio buttons of its grid).
 * The button shows the checked or unchecked text, text colour and background colour of its state.
 */
public class RTControlButton extends JButton
{
	private int buttonSubtype = 1;
	private boolean buttonChecked = false;
	private String buttonCheckedText = null;
	private String buttonUncheckedText = "";
	/**
	 * Stays ChartConstants.TransparentColor until set; RTFormControl then gives it the shadow of
	 * its fill colour.
	 */
	protected Color buttonCheckedColor = ChartConstants.TransparentColor;
	private Color buttonUncheckedColor = null;
	private Color buttonCheckedTextColor = null;
	private Color buttonUncheckedTextColor = null;
	private Font buttonFont = null;

	/**
	 * A momentary button, the behaviour of a plain push button.
	 */
	public RTControlButton()
	{
		initDefaults();
	}

	public RTControlButton(int subtype)
	{
		initDefaults();
		buttonSubtype = subtype;
	}

	/**
	 * The button's own mouse listener is added here, before any listener of the application or
	 * of a grid, so the checked state has already changed when their mouseClicked runs.
	 */
	private void initDefaults()
	{
		// Defaults come from the font and colours the new JButton starts with.
		buttonFont = getFont();
		buttonUncheckedColor = getBackground();
		buttonUncheckedTextColor = getForeground();
		buttonCheckedTextColor = getForeground();
		setFocusPainted(false);
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// A momentary button is checked on press only when enabled.
				if (isEnabled() && (buttonSubtype == 1))
					setButtonChecked(true);
			}

			public void mouseReleased(MouseEvent e)
			{
				// Release unchecks even when disabled, so a button disabled while held does not
				// stay checked.
				if (buttonSubtype == 1)
					setButtonChecked(false);
			}

			public void mouseClicked(MouseEvent e)
			{
				if (!isEnabled())
					return;
				if (buttonSubtype == 0)
					setButtonChecked(!buttonChecked);
				else if (buttonSubtype == 2)
					setButtonChecked(true);
			}
		});
		updateButtonDisplay();
	}

	/**
	 * Shows the text and colours of the current state. A checked text that was never set shows
	 * the unchecked text; a checked colour that is still transparent shows the unchecked colour.
	 */
	private void updateButtonDisplay()
	{
		Color back;
		if (buttonChecked)
		{
			setText((buttonCheckedText != null) ? buttonCheckedText : buttonUncheckedText);
			setForeground(buttonCheckedTextColor);
			back = buttonCheckedColor;
			// A null or fully transparent checked colour falls back to the unchecked colour.
			if ((back == null) || (back.getAlpha() == 0))
				back = buttonUncheckedColor;
		}
		else
		{
			setText(buttonUncheckedText);
			setForeground(buttonUncheckedTextColor);
			back = buttonUncheckedColor;
		}
		setBackground(back);
		repaint();
	}

	public boolean getButtonChecked()
	{
		return buttonChecked;
	}

	public void setButtonChecked(boolean value)
	{
		buttonChecked = value;
		updateButtonDisplay();
	}

	public int getButtonSubtype()
	{
		return buttonSubtype;
	}

	public void setButtonSubtype(int value)
	{
		// Takes effect from the next mouse event; the checked state is kept.
		buttonSubtype = value;
	}

	public void setButtonCheckedText(String value)
	{
		buttonCheckedText = value;
		updateButtonDisplay();
	}

	public void setButtonUncheckedText(String value)
	{
		// Stored as "" instead of null, so the checked-text fallback never shows null.
		buttonUncheckedText = (value != null) ? value : "";
		updateButtonDisplay();
	}

	public void setButtonCheckedColor(Color value)
	{
		buttonCheckedColor = value;
		updateButtonDisplay();
	}

	public void setButtonUncheckedColor(Color value)
	{
		buttonUncheckedColor = value;
		updateButtonDisplay();
	}

	public void setButtonCheckedTextColor(Color value)
	{
		buttonCheckedTextColor = value;
		updateButtonDisplay();
	}

	public void setButtonUncheckedTextColor(Color value)
	{
		buttonUncheckedTextColor = value;
		updateButtonDisplay();
	}

	/**
	 * The unscaled font; RTFormControl sets the drawn font from it, resized with the chart.
	 */
	public Font getButtonFont()
	{
		return buttonFont;
	}

	public void setButtonFont(Font value)
	{
		buttonFont = value;
		// Applied directly; RTFormControl may later replace the drawn font with a scaled one.
		setFont(value);
	}
}
