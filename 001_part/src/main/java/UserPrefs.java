import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

// KEEPS THE VALUES A WINDOWS INSTALL KEEPS IN THE REGISTRY, IN A FILE IN THE USER'S HOME FOLDER
public class UserPrefs 
{
	private File prefsFile = null;
	private Properties values = new Properties();

	public UserPrefs(String filename) 
	{
		// The file's folder is fixed here; changing user.home later does not move it.
		prefsFile = new File(System.getProperty("user.home"), filename);
		if (prefsFile.exists())
		{
			try (InputStream in = new FileInputStream(prefsFile))
			{
				values.load(in);
			}
			catch (IOException e) 
			{
				// An unreadable file leaves the values empty, as after a first install.
				e.printStackTrace();
			}
		}
	}

	// Returns null when the name is absent.
	public String getProperty(String name)
	{
		return values.getProperty(name);
	}

	// Changes the value in memory only; Save writes it to the file.
	public void setProperty(String name, String value)
	{
		values.setProperty(name, value);
	}

	/**
	 * Rewrites the whole file from the values in memory. A write error is thrown and the values in
	 * memory stay as they are.
	 */
	public void Save() throws IOException
	{
		try (OutputStream out = new FileOutputStream(prefsFile))
		{
			values.store(out, null);
		}
	}
}
