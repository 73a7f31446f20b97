package com.altavia.rtgraphjava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

import com.altavia.chart2djava.CartesianCoordinates;
import com.altavia.chart2djava.ChartAttribute;

class RTFormControlGridTest {

	/**
	 * Sends a single MOUSE_CLICKED at (5, 5) inside the button, with no press or release; the
	 * click alone is expected to change the checked state.
	 */
	private static void click(RTControlButton button) {
		button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1,
				false, MouseEvent.BUTTON1));
	}

	/**
	 * Three radio buttons, two of them checked at the start: the grid keeps only the last one
	 * checked. A click checks the clicked button and unchecks the one checked before; clicking it
	 * again keeps it checked. A toggle button in the same grid flips on each click and leaves the
	 * radio buttons alone.
	 */
	@Test
	void gridKeepsOneRadioButtonChecked() {
		// Per the assertions below, buttons built with 2 behave as radio buttons in the grid and
		// the one built with 0 as a toggle.
		RTControlButton[] radio = { new RTControlButton(2), new RTControlButton(2), new RTControlButton(2) };
		RTControlButton toggle = new RTControlButton(0);
		radio[0].setButtonChecked(true);
		radio[2].setButtonChecked(true);
		Vector<JComponent> controls = new Vector<JComponent>();
		for (RTControlButton b : radio)
			controls.add(b);
		controls.add(toggle);
		// Building the grid already resolves the two checked radio buttons to one, before any
		// click.
		RTFormControlGrid grid = new RTFormControlGrid(new CartesianCoordinates(0.0, 0.0, 1.0, 1.0), null, controls,
				4, 1, new ChartAttribute(Color.black, 1.0, 0, Color.lightGray));

		assertFalse(radio[0].getButtonChecked());
		assertTrue(radio[2].getButtonChecked());
		// The index is the position of the checked button among the radio buttons.
		assertEquals(2, grid.getRadioButtonChecked());

		click(radio[1]);
		assertFalse(radio[0].getButtonChecked());
		assertTrue(radio[1].getButtonChecked());
		assertFalse(radio[2].getButtonChecked());
		assertEquals(1, grid.getRadioButtonChecked());

		// A click on the checked radio button does not uncheck it.
		click(radio[1]);
		assertTrue(radio[1].getButtonChecked());

		// Clicking the toggle must not change the radio selection.
		click(toggle);
		assertTrue(toggle.getButtonChecked());
		assertTrue(radio[1].getButtonChecked());
		click(toggle);
		assertFalse(toggle.getButtonChecked());
	}
}
