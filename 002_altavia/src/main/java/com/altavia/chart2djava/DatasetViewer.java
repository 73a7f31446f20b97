package com.altavia.chart2djava;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * A grid that shows the values of time datasets in rows and columns, placed inside a ChartView.
 *
 * The values are held in a DoubleArray2D (getDataArray). A field is one series: the time stamps
 * of the first dataset, then the y values of each dataset in the order added. With dataset
 * orientation 0 every field is a row and every sample a column; with orientation 1 every field is
 * a column and every sample a row. The grid shows getNumRows() by getNumCols() cells of the
 * array, starting at the start row and start column.
 *
 * Field formats (setArrayFormat): codes 5 to 50 show the value, taken as epoch milliseconds, in
 * the TimeLabel time format of that number (5 is "H:mm:ss"); any other code shows a decimal
 * number with the decimals set by setFormatDecimalPos (2 when not set).
 *
 * The viewer covers the rectangle given to initDatasetViewer in normalized view coordinates
 * (0..1 across the view) and follows the view's size. A double click on a cell opens an editor;
 * Enter or leaving the editor stores the value in the data array, Escape drops it.
 */
public class DatasetViewer extends JComponent {

	static final long serialVersionUID = 1L;

	private ChartView chartView = null;

	/** Position of the viewer in normalized view coordinates. */
	private ChartRectangle2D positionRect = new ChartRectangle2D(0.0, 0.0, 1.0, 1.0);

	private Vector<TimeSimpleDataset> datasets = new Vector<TimeSimpleDataset>();

	private DoubleArray2D dataArray = new DoubleArray2D();

	private int numRows = 1;

	private int numCols = 1;

	private int startRow = 0;

	private int startCol = 0;

	private int datasetOrient = 0;

	/**
	 * Keyed by field index; the entries survive a rebuild of the data array.
	 */
	private HashMap<Integer, Integer> arrayFormats = new HashMap<Integer, Integer>();

	private HashMap<Integer, Integer> formatDecimalPos = new HashMap<Integer, Integer>();

	private int defaultDecimalPos = 2;

	private Font gridCellFont = new Font("SansSerif", Font.PLAIN, 12);

	private boolean useStripedGridBackground = false;

	private Color gridBackgroundColor = Color.white;

	private Color stripeColor = new Color(225, 235, 250);

	private Color gridLineColor = Color.gray;

	private Color gridTextColor = Color.black;

	/** The open cell editor, or null; editRow and editCol are its data array indices. */
	protected JTextField cellEditor = null;

	/**
	 * -1 while no editor is open.
	 */
	private int editRow = -1;

	private int editCol = -1;

	private final ComponentAdapter viewResizeListener = new ComponentAdapter() {
		public void componentResized(ComponentEvent e) {
			updateViewerBounds();
		}
	};

	public DatasetViewer() {
		// No layout manager: the editor is placed with setBounds over its cell.
		setLayout(null);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent mevt) {
				// Only a double click opens the editor.
				if (mevt.getClickCount() == 2)
					startEdit(mevt.getX(), mevt.getY());
			}
		});
	}

	/**
	 * Binds the viewer to the view and the dataset, with orientation 0 (fields in rows). rows and
	 * cols are the visible grid size; start is the first sample shown.
	 */
	public void initDatasetViewer(ChartView view, PhysicalCoordinates transform, ChartRectangle2D posrect,
			TimeSimpleDataset dataset, int rows, int cols, int start) {
		initDatasetViewer(view, transform, posrect, dataset, rows, cols, start, 0);
	}

	/**
	 * Binds the viewer to the view and the dataset. posrect is the viewer's place in normalized
	 * view units (transform is not needed for it). rows and cols are the visible grid size;
	 * start is the first sample shown (a column for orientation 0, a row for orientation 1).
	 * The data array is rebuilt from the dataset: its time stamps, then its y values. Field
	 * formats, font and striping stay as they were set.
	 */
	public void initDatasetViewer(ChartView view, PhysicalCoordinates transform, ChartRectangle2D posrect,
			TimeSimpleDataset dataset, int rows, int cols, int start, int orient) {
		// The open edit refers to the old array, so it is dropped, not stored.
		closeEdit(false);
		// Removed before the add below, so binding to the same view again leaves one resize
		// listener, not two.
		if (chartView != null)
			chartView.removeComponentListener(viewResizeListener);
		chartView = view;
		if (posrect != null)
			positionRect = (ChartRectangle2D) posrect.clone();
		// At least 1, so the cell arithmetic never divides by zero.
		numRows = Math.max(1, rows);
		numCols = Math.max(1, cols);
		datasetOrient = orient;
		startRow = 0;
		startCol = 0;
		if (orient == 0)
			startCol = Math.max(0, start);
		else
			startRow = Math.max(0, start);
		datasets.clear();
		// A new array: one obtained earlier from getDataArray is no longer shown.
		dataArray = new DoubleArray2D();
		if (dataset != null) {
			datasets.add(dataset);
			int n = dataset.getNumberDatapoints();
			double[] times = new double[n];
			for (int i = 0; i < n; i++)
				times[i] = dataset.getXDataValue(i);
			addField(times);
			addField(getYValues(dataset, n));
		}
		if (chartView != null) {
			// Swing layout managers would move the viewer; its place comes from posrect alone.
			LayoutManager layout = chartView.getLayout();
			if (layout != null)
				chartView.setLayout(null);
			chartView.addComponentListener(viewResizeListener);
		}
		updateViewerBounds();
		repaint();
	}

	/**
	 * Adds the y values of another dataset as a new field, cut or padded (with empty cells) to
	 * the number of samples already in the array.
	 */
	public void addDataset(TimeSimpleDataset dataset) {
		if (dataset == null)
			return;
		closeEdit(true);
		datasets.add(dataset);
		// New fields take the sample count of the array already built; only an empty array takes
		// the dataset's own count.
		int n = (datasetOrient == 0) ? dataArray.getNumColumns() : dataArray.getNumRows();
		if (getNumFields() == 0)
			n = dataset.getNumberDatapoints();
		addField(getYValues(dataset, n));
		repaint();
	}

	private static double[] getYValues(TimeSimpleDataset dataset, int n) {
		double[] values = new double[n];
		int count = dataset.getNumberDatapoints();
		for (int i = 0; i < n; i++)
			values[i] = (i < count) ? dataset.getYDataValue(i) : Double.NaN;
		return values;
	}

	private void addField(double[] values) {
		if (datasetOrient == 0)
			dataArray.addRow(values);
		else
			dataArray.addColumn(values);
	}

	private int getNumFields() {
		return (datasetOrient == 0) ? dataArray.getNumRows() : dataArray.getNumColumns();
	}

	/**
	 * The array of values the grid shows; changes to it show on the next paint.
	 */
	public DoubleArray2D getDataArray() {
		return dataArray;
	}

	public int getDatasetOrient() {
		return datasetOrient;
	}

	/** The number of visible grid columns. */
	public int getNumCols() {
		return numCols;
	}

	/** The number of visible grid rows. */
	public int getNumRows() {
		return numRows;
	}

	public void setStartCol(int col) {
		// Start indices below 0 become 0; a start past the data shows empty cells.
		startCol = Math.max(0, col);
		repaint();
	}

	public void setStartRow(int row) {
		startRow = Math.max(0, row);
		repaint();
	}

	/**
	 * Sets the format code of a field (a row for orientation 0, a column for orientation 1).
	 */
	public void setArrayFormat(int field, int format) {
		arrayFormats.put(field, format);
		repaint();
	}

	/**
	 * Sets the decimals shown for a field (a row for orientation 0, a column for orientation 1).
	 */
	public void setFormatDecimalPos(int field, int decimals) {
		// Negative counts become 0, since a negative precision is not a valid format.
		formatDecimalPos.put(field, Math.max(0, decimals));
		repaint();
	}

	public void setGridCellFont(Font font) {
		if (font != null)
			gridCellFont = font;
		repaint();
	}

	/**
	 * True shades every other grid row.
	 */
	public void setUseStripedGridBackground(boolean value) {
		useStripedGridBackground = value;
		repaint();
	}

	/**
	 * Marks the layout invalid and repaints, so changes to the data array show.
	 */
	public void invalidate() {
		super.invalidate();
		repaint();
	}

	/**
	 * Moves the viewer to its normalized rectangle in the view's current size.
	 */
	private void updateViewerBounds() {
		if (chartView == null)
			return;
		int w = chartView.getWidth();
		int h = chartView.getHeight();
		// A view not yet laid out has zero size, so its preferred size is used instead.
		if ((w <= 0) || (h <= 0)) {
			Dimension d = chartView.getPreferredSize();
			w = d.width;
			h = d.height;
		}
		// Example: posrect (0.1, 0.2, 0.5, 0.3) in an 800 by 600 view gives x1 80, y1 120, x2 480,
		// y2 300, so bounds (80, 120, 400, 180). min and abs keep a negative width or height from
		// giving negative bounds.
		int x1 = (int) Math.round(positionRect.getX() * w);
		int y1 = (int) Math.round(positionRect.getY() * h);
		int x2 = (int) Math.round((positionRect.getX() + positionRect.getWidth()) * w);
		int y2 = (int) Math.round((positionRect.getY() + positionRect.getHeight()) * h);
		setBounds(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
		if (cellEditor != null)
			cellEditor.setBounds(getCellBounds(editRow - startRow, editCol - startCol));
	}

	/**
	 * The text of the array element (row, col), or "" when it lies outside the array or is
	 * empty.
	 */
	protected String getCellText(int row, int col) {
		// Cells outside the array, as when the grid is larger than the data, show blank.
		if ((row < 0) || (col < 0) || (row >= dataArray.getNumRows()) || (col >= dataArray.getNumColumns()))
			return "";
		double value = dataArray.getElement(row, col);
		if (Double.isNaN(value))
			return "";
		return formatValue((datasetOrient == 0) ? row : col, value);
	}

	/**
	 * Formats a value of a field with the field's format code and decimals.
	 */
	private String formatValue(int field, double value) {
		int format = arrayFormats.getOrDefault(field, 0);
		// Codes 5 to 50 are TimeLabel time formats; a field without a code gets 0 and shows a
		// number.
		if ((format >= 5) && (format <= 50)) {
			TimeLabel label = new TimeLabel(format);
			label.setTimeNumericValue(value);
			return label.getTextString();
		}
		int decimals = formatDecimalPos.getOrDefault(field, defaultDecimalPos);
		// Locale.ROOT keeps "." as the decimal separator whatever the default locale, so
		// parseValue's Double.parseDouble reads the shown text back.
		return String.format(Locale.ROOT, "%." + decimals + "f", value);
	}

	/**
	 * Parses text typed for a field back into a value; throws NumberFormatException when it
	 * does not parse.
	 */
	private double parseValue(int field, String text, double oldvalue) {
		int format = arrayFormats.getOrDefault(field, 0);
		if ((format >= 5) && (format <= 50)) {
			TimeLabel label = new TimeLabel(format);
			// A time that does not parse keeps the old value.
			label.setTimeNumericValue(oldvalue);
			label.setTextString(text.trim());
			label.parse();
			return label.getTimeNumericValue();
		}
		// Empty text or text that is not a number throws here and closeEdit catches it, so
		// clearing an editor does not empty the cell; the text "NaN" does store NaN, which shows
		// as an empty cell.
		return Double.parseDouble(text.trim());
	}

	/**
	 * The bounds of visible grid cell (r, c) in this component.
	 */
	private Rectangle getCellBounds(int r, int c) {
		int w = getWidth();
		int h = getHeight();
		// Integer edges tile the width with no gaps: with a width of 100 and 3 columns the edges
		// are 0, 33, 66 and 100, giving widths 33, 33 and 34.
		int x1 = c * w / numCols;
		int x2 = (c + 1) * w / numCols;
		int y1 = r * h / numRows;
		int y2 = (r + 1) * h / numRows;
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setColor(gridBackgroundColor);
			g2.fillRect(0, 0, getWidth(), getHeight());
			g2.setFont(gridCellFont);
			FontMetrics fm = g2.getFontMetrics();
			for (int r = 0; r < numRows; r++) {
				for (int c = 0; c < numCols; c++) {
					Rectangle cell = getCellBounds(r, c);
					// Stripes follow the visible row, so they stay put when the start row changes.
					if (useStripedGridBackground && ((r % 2) == 1)) {
						g2.setColor(stripeColor);
						g2.fillRect(cell.x, cell.y, cell.width, cell.height);
					}
					String s = getCellText(startRow + r, startCol + c);
					if (s.length() > 0) {
						Graphics2D cg = (Graphics2D) g2.create(cell.x, cell.y, cell.width, cell.height);
						try {
							// Centred in the cell; the cell clips text that does not fit.
							cg.setColor(gridTextColor);
							int tx = (cell.width - fm.stringWidth(s)) / 2;
							int ty = (cell.height - fm.getHeight()) / 2 + fm.getAscent();
							// A line wider than the cell has a negative tx; it then starts 2
							// pixels in and is cut at the right edge.
							cg.drawString(s, Math.max(2, tx), ty);
						} finally {
							cg.dispose();
						}
					}
				}
			}
			g2.setColor(gridLineColor);
			for (int r = 0; r <= numRows; r++) {
				// The line for r == numRows would land on y == height, outside the component, so
				// it is pulled in to height - 1.
				int y = Math.min(getHeight() - 1, r * getHeight() / numRows);
				g2.drawLine(0, y, getWidth() - 1, y);
			}
			for (int c = 0; c <= numCols; c++) {
				int x = Math.min(getWidth() - 1, c * getWidth() / numCols);
				g2.drawLine(x, 0, x, getHeight() - 1);
			}
		} finally {
			g2.dispose();
		}
	}

	/**
	 * Opens the editor over the array element under the grid position (x, y), if there is one.
	 */
	protected void startEdit(int x, int y) {
		// An editor already open is committed before another opens.
		closeEdit(true);
		if ((getWidth() <= 0) || (getHeight() <= 0))
			return;
		// The reverse of getCellBounds: x * numCols / width is the visible column under x.
		int c = x * numCols / getWidth();
		int r = y * numRows / getHeight();
		int row = startRow + r;
		int col = startCol + c;
		// A click past the end of the array opens no editor.
		if ((row >= dataArray.getNumRows()) || (col >= dataArray.getNumColumns()))
			return;
		editRow = row;
		editCol = col;
		cellEditor = new JTextField(getCellText(row, col));
		cellEditor.setFont(gridCellFont);
		cellEditor.setHorizontalAlignment(JTextField.CENTER);
		cellEditor.setBounds(getCellBounds(r, c));
		// Enter fires the action event and stores the value.
		cellEditor.addActionListener(e -> closeEdit(true));
		cellEditor.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent kevt) {
				if (kevt.getKeyCode() == KeyEvent.VK_ESCAPE)
					closeEdit(false);
			}
		});
		cellEditor.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fevt) {
				closeEdit(true);
			}
		});
		add(cellEditor);
		cellEditor.selectAll();
		cellEditor.requestFocusInWindow();
		repaint();
	}

	/**
	 * Closes an open cell editor. With commit true the typed value is stored in the data array;
	 * text that does not parse leaves the element unchanged. Without an open editor nothing
	 * happens.
	 */
	public void closeEdit(boolean commit) {
		if (cellEditor == null)
			return;
		JTextField editor = cellEditor;
		// Cleared first: removing the editor takes its focus, which calls closeEdit again.
		cellEditor = null;
		// The array can be changed through getDataArray while the editor is open, so the stored
		// indices are checked against its current size.
		if (commit && (editRow < dataArray.getNumRows()) && (editCol < dataArray.getNumColumns())) {
			int field = (datasetOrient == 0) ? editRow : editCol;
			double oldvalue = dataArray.getElement(editRow, editCol);
			try {
				dataArray.setElement(editRow, editCol, parseValue(field, editor.getText(), oldvalue));
			} catch (NumberFormatException e) {
				// Text that is not a number leaves the element as it was.
			}
		}
		remove(editor);
		editRow = -1;
		editCol = -1;
		repaint();
	}
}
