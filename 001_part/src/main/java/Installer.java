import javax.swing.SwingUtilities;

// START OF THE INSTALLER: OPENS FRAME1 ON THE EVENT THREAD
public class Installer 
{
	public static void main(String[] args) 
	{
		// invokeLater returns at once, so the frame does not exist yet when main returns.
		SwingUtilities.invokeLater(() -> new Frame1().setVisible(true));
	}
}
