/*
 * Builds the top-level window: a 540 by 650 frame whose content pane holds a MainPanel in its
 * center, and which ends the process when closed.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Frame1 extends JFrame 
{ 
  static final long serialVersionUID = -3313554714896698296L;

  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();

  public Frame1() 
  {
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  	try
    {
    	initFrame();
    }
    catch (Exception e) 
    {
    	// A failure while laying out is only printed, so the frame is still returned, possibly
    	// without its panel.
    	e.printStackTrace();
    }
  }
  
  private void initFrame() throws Exception 
  {
    contentPane = (JPanel)this.getContentPane();
	contentPane.setLayout(borderLayout1);
	setSize(new Dimension(540, 650));
    JPanel mainPanel = new MainPanel();
  	contentPane.add(mainPanel,BorderLayout.CENTER);
    contentPane.setBackground(Color.lightGray);
  }
  
  //Overridden so we can exit when window is closed
  protected void processWindowEvent(WindowEvent e) 
  {
  	// The superclass handling runs first; a closing request then exits the whole application.
  	super.processWindowEvent(e);
  	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
    	System.exit(0);
  	}
  }
}
