import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class MainPanel extends JPanel implements ActionListener 
{
  	static final long serialVersionUID = -6313986091127819692L;

  	//VARIABLES...................................................................................................

  	BorderLayout borderLayout1 = new BorderLayout();

	public String FileRevision = "3.0.0.1";

	// MODES OF WORKING
	public static final int TrialMode = 0;
	public static final int DeveloperMode = 1;
	public static final int SourceCodeMode = 2;

	//PRODUCT CODES
	public static final int QCChart2DJavaProduct = 1;
	public static final int QCRTGraphJavaProduct = 2;
	public static final int QCSPCChartJavaProduct = 3;
	public static final int QCChart3DJavaProduct = 4;
	public static final int QCMatPackJavaProduct = 5;


    //LICENSING AND VERSION VARIABLES
  	private int licenseMode = TrialMode;	
	private int productCode = QCChart2DJavaProduct;
 
	//DURATION OF TRIAL
	int trialDuration = 30;  
	int millisecondOffset = 900;  

	// KEYS FOR XOR INCRYPTION
	long xorMask = 1357111317192329L;   
	long encryptedDate = 0;

	// VALUES TO STORE IN REGISTRY FOR BEHAVIOR CHECKING
	public static final int TrialModeCode = 3;
	public static final int DeveloperModeCode = 53;
	public static final int SourceCodeModeCode = 97;

	// THE CREATION TIMES OF THE DLL FOR A PREVIOUS INSATLL
  	GregorianCalendar trialPreviousFileCreationDate = new GregorianCalendar();
  	boolean trialPreviousFileFound = false;

	public static boolean debugMode = false;
	
	// FLAG FOR WINDOWS PLATFORM...................................
	boolean winSetup = true;
	
  	//FILE LOCATIONS AND VARIBALES................................................................................
	public String TrialModeGUID     = "B0F42E38-8267-11DB-803F-E8B255D89593";
	public String DeveloperModeGUID = "FA59A8A0-8267-11DB-9302-14B355D89593";
	public String SourceCodeModeGUID= "03CF5FCE-8268-11DB-ACDE-17B355D89593";

  	private String InstallRootDir = "c:\\"; 
  	private String InstallFilename = "QCJavaArchiveR3.dat";
  	private boolean unzipFailed = false;

	private String [] licenseModeStrings = {" Trial Version", " Developer Version", " Source Code"};
	private String [] productCodeStrings = {"", "QCChart2D Charting Rev 3.0", "QCRTGraph R-T Graphics Rev 3.0", 
		"QCSPCChart SPC Chart Rev 3.0", 
		"QCChart3D 3D Charting", "QCMatPack Matrix and Numerical Analysis", "",  "", "", "", "",  "", "", "", "", "All Acme-Software .Net Products"};
	
	//GUI ELEMENTS   .............................................................................................
	JTextArea installProgressTextBox = null;
	JTextArea rootTextBox = null;
	JTextArea nameTextBox = null;
	JTextArea companyTextBox = null;

	JLabel nameLabel = null;
	JLabel companyLabel = null;
	JLabel rootDirLabel = null;
	JLabel unzippingLabel = null;
	JLabel pictureLabel = null;
	JLabel QCChartVersionLabel = null;
	
	JButton exitButton = null;
	JButton installButton = null;

	ImageIcon aImageIcon = null;
	Image aImage = null;

	Font defaultFont = new Font("SansSerif", Font.PLAIN, 14);
	Font defaultBoldFont = new Font("SansSerif", Font.BOLD, 14);
	Font largeBoldFont = new Font("SansSerif", Font.BOLD, 16);

	// REGISTRY INFORMATION 
	UserPrefs registryinfo = null;

  	//CONSTRUCTOR.................................................................................................
  	public MainPanel() 
  	{
  		//SET UP REGISTRY INFORMATION ..................................
		switch(productCode)
		{
		case QCChart2DJavaProduct:
			registryinfo = new UserPrefs("QCChart2DJavaSetup.txt");
			break;
	
		case QCRTGraphJavaProduct:
			registryinfo = new UserPrefs("QCRTGraphJavaSetup.txt");
			break;

		case QCSPCChartJavaProduct:
			registryinfo = new UserPrefs("QCSPCChartJavaSetup.txt");
			break;
	
		case QCChart3DJavaProduct:
			registryinfo = new UserPrefs("QCChart3DJavaSetup.txt");
			break;

		case QCMatPackJavaProduct:
			registryinfo = new UserPrefs("QCMatPackJavaSetup.txt");
			break;

		default:
			break;
		}
   
		// SET UP PLATFORM INFORMATION
    	if (File.separatorChar == '\\') {
			winSetup = true;
		}
    	else {
			winSetup = false;
			// On non-Windows systems the root starts empty, so paths are relative to the working
			// directory unless the user types a folder.
			InstallRootDir = "";
		}
    	    
    	//SET UP GRAPHICS........................................................................................
 		InitGraphs(); 
    	
    	// Both arrays are indexed by their codes: productCodeStrings[0] is an empty placeholder so
    	// product code 1 maps to index 1, and licenseModeStrings follows the mode order 0 to 2.
    	QCChartVersionLabel.setText(productCodeStrings[productCode] + licenseModeStrings[licenseMode]);
	} // END OF CONSTRUCTOR.............................................................................................

  
	//BUTTON EVENTS LISTENER FUNCTION.................................................................................................
	public void actionPerformed(ActionEvent event) 
	{
		Object eventobject = event.getSource();

		//DISPATCH EVENT
		if (eventobject == installButton)
		{
			InstallButton_Click();
		}
		
		if (eventobject == exitButton)
		{
			System.exit(0);
		}
	}


  
	//CREATE THE PANEL OF THE APPROPRIATE SIZE.............................................................................
	private void InitGraphs() 
	{
		// Absolute layout: every child below is placed by setBounds with fixed pixel coordinates.
		setLayout(null);	

		exitButton = new JButton();
		exitButton.setBounds(new Rectangle(320, 470, 90, 30));
		exitButton.setFont(defaultFont);
		exitButton.setText("Exit");

		installButton = new JButton();
		installButton.setBounds(new Rectangle(200, 470, 90, 30));
		installButton.setFont(defaultFont);
		installButton.setText("Install");

		exitButton.addActionListener(this);
		installButton.addActionListener(this);

		add(exitButton);
		add(installButton);

		installProgressTextBox = new JTextArea("Start");
		installProgressTextBox.setBounds(new Rectangle(20, 400, 500, 60));
		installProgressTextBox.setFont(defaultFont);
		installProgressTextBox.setLineWrap(true);
		add(installProgressTextBox);

		rootTextBox = new JTextArea(InstallRootDir);
		rootTextBox.setBounds(new Rectangle(136, 308, 300, 25));
		rootTextBox.setFont(defaultFont);
		add(rootTextBox);

		nameTextBox = new JTextArea("(Name)");
		nameTextBox.setBounds(new Rectangle(120, 168, 230, 25));
		nameTextBox.setFont(defaultFont);
		add(nameTextBox);

		companyTextBox = new JTextArea("(Company)");
		companyTextBox.setBounds(new Rectangle(120, 208, 230, 25));
		companyTextBox.setFont(defaultFont);
		add(companyTextBox);

		// GET THE IMAGE.....................................................................................
		String filepath = new String("qclogo.jpg");
		URL aImageURL = getClass().getResource(filepath);
		if (aImageURL != null) 
		{
			aImageIcon = new ImageIcon(aImageURL);
			aImage = aImageIcon.getImage();
		}

		//LABELS..............................................................................................
		nameLabel = new JLabel("Name");
		nameLabel.setBounds(new Rectangle(55, 168, 70, 25));
		nameLabel.setFont(defaultBoldFont);
		add(nameLabel);

		companyLabel = new JLabel("Company");
		companyLabel.setBounds(new Rectangle(55, 208, 70, 25));
		companyLabel.setFont(defaultBoldFont);
		add(companyLabel);
		
		rootDirLabel = new JLabel("Root Folder");
		rootDirLabel.setBounds(new Rectangle(40, 308, 120, 25));
		rootDirLabel.setFont(defaultBoldFont);
		add(rootDirLabel);

		unzippingLabel = new JLabel("Unzipping");
		unzippingLabel.setBounds(new Rectangle(20, 370, 70, 25));
		unzippingLabel.setFont(defaultBoldFont);
		add(unzippingLabel);
		
		// If qclogo.jpg is not on the class path, the icon is null and the label stays empty.
		pictureLabel = new JLabel(aImageIcon, SwingConstants.LEFT);
		pictureLabel.setBounds(new Rectangle(8, 8, 500, 64));
		add(pictureLabel);

		QCChartVersionLabel = new JLabel();
		QCChartVersionLabel.setBounds(new Rectangle(16, 100, 500, 24));
		QCChartVersionLabel.setText("Developers One Year Subscription");
		QCChartVersionLabel.setFont(largeBoldFont);
		add(QCChartVersionLabel);		
    }
  
  
	// COMPUTE THE LICENSE DATE AND SET THE LASTWRITE DATE
	public void SetCreationTime(String sourcefile)
	{
		GregorianCalendar currentdate = new GregorianCalendar();
		// The 24-hour HOUR_OF_DAY field keeps an afternoon time such as 15:10 as 15:10.
		GregorianCalendar licensedate = new GregorianCalendar(currentdate.get(GregorianCalendar.YEAR), 
			currentdate.get(GregorianCalendar.MONTH), currentdate.get(GregorianCalendar.DATE), 
			currentdate.get(GregorianCalendar.HOUR_OF_DAY), currentdate.get(GregorianCalendar.MINUTE), 0);

		int msecs = trialDuration;

		if (licenseMode == TrialMode)
		{
			// A repeat trial install reuses the earlier date, so reinstalling does not restart the
			// trial period.
			if (trialPreviousFileFound)
				licensedate = trialPreviousFileCreationDate;
			else {
				licensedate = new GregorianCalendar(currentdate.get(GregorianCalendar.YEAR), 
				currentdate.get(GregorianCalendar.MONTH), currentdate.get(GregorianCalendar.DATE), 
				currentdate.get(GregorianCalendar.HOUR_OF_DAY), currentdate.get(GregorianCalendar.MINUTE), 23);
				// The trial duration is packed into the milliseconds field: 900 + 30 gives 930 ms,
				// with seconds fixed at 23.
				licensedate.set(GregorianCalendar.MILLISECOND, millisecondOffset + msecs);
			}
		}

		//SET THE LAST WRITE TIME
		if(FileExists(sourcefile))
		{
			SetLastWriteTime(sourcefile, licensedate);
			// encryptedDate is replaced only when the file exists, so otherwise the value set in
			// InstallButton_Click is kept.
			encryptedDate = (licensedate.getTimeInMillis() ^ xorMask);
		}
	}
  

	// Gets the installation mode and creation date from the registry info and the installed file
	private boolean CheckForPreviousTrialInstall(String fulldllpath, UserPrefs key)
	{
		boolean result = false;
		boolean validvalue = false;

		//GOT TO CHECK THE REGISTRY ONLY IF A TRIAL VERSION OF THIS SOFTWARE
		if (licenseMode==TrialMode)
		{
			//FIRST TRY TO READ THE PRODUCT REGISTRY PAIR FOR A TRIAL INSTALL
			String modestring = getValue(key, "Mode");

			int modeint;

			if(modestring != null)
			{
				if (!modestring.isEmpty())
				{
					// A non-numeric "Mode" value throws NumberFormatException here, and nothing in
					// this method catches it.
					modeint = Integer.parseInt(modestring);
					if (modeint == TrialModeCode || modeint==DeveloperModeCode || modeint== SourceCodeModeCode)
						validvalue = true;

					if (validvalue)
						result = modeint==TrialModeCode;
					else
						result = true;    //COULDNT READ PRODUCT KEY
				}

				// An unrecognized mode number is treated as a trial too, so the stored date is
				// still read.
				if (result)
				{
					//IT IS A TRIAL MODE, SO TRY TO GET THE DATE
					String datestring = getValue(key, "ED1");

					if (datestring != null && !datestring.isEmpty())
					{
						// The stored value is the install time in milliseconds XORed with xorMask;
						// XOR with the same mask reverses it, giving back the millisecond time.
						long installdate = Long.parseLong(datestring) ^ xorMask;
						trialPreviousFileCreationDate = new GregorianCalendar();
						trialPreviousFileCreationDate.setTimeInMillis(installdate);
						trialPreviousFileFound = true;
					}
				}
			}

			//CHECK TO SEE IF THE FILE HAS ALREADY BEEN INSTALLED
			if (FileExists(fulldllpath))
			{
				// The jar's last-modified time is used even when a date was read from the stored
				// values, so the file's date wins.
				trialPreviousFileCreationDate = GetLastWriteTime(fulldllpath);
				trialPreviousFileFound = true;
				// A jar already on disk alone marks a previous trial install, even with no stored
				// values.
				result = result || trialPreviousFileFound;
			}
		}
		return result;
	}
  
	private boolean FileExists(String filename)
	{
		boolean result = false;
		File tempfile = new File(filename);
		result = tempfile.exists();
		return result;
	}

	// AN ARCHIVE ENTRY MUST BE A RELATIVE PATH THAT DOES NOT LEAD OUT OF THE TARGET FOLDER
	private boolean isEntryWithinTarget(String entryName)
	{
		try
		{
			Path p = Paths.get(entryName).normalize();
			// A path with a root, such as "/x" or "C:\\x", is rejected, as is "a/../../b", which
			// normalizes to "../b".
			return p.getRoot() == null && !p.startsWith("..");
		}
		catch (InvalidPathException ex)
		{
			return false;
		}
	}

	private void SetLastWriteTime(String filename, GregorianCalendar value)
	{
		long ticks = value.getTimeInMillis();
		File tempfile = new File(filename);
		tempfile.setLastModified(ticks);	
	}
  
	private GregorianCalendar GetLastWriteTime(String filename)
	{
		File tempfile = new File(filename);
		long ticks = tempfile.lastModified();
		GregorianCalendar result = new GregorianCalendar();
		result.setTimeInMillis(ticks);	
		return result;
	}

	//CHECK TO SEE IF THE ROOT FOLDER IS PROPERLY TERMINATED.........................
	private void SetRootDir()
	{
		String temprootdir = rootTextBox.getText();
		// An empty folder is left as it is; no separator is added.
		int l = temprootdir.length();
		if (l > 0)
		{
			char ch = temprootdir.charAt(l-1);
			// '/' also counts as a terminator; a missing one becomes the platform's separator.
			if (ch!=File.separatorChar && ch!='/')
			{
				temprootdir = temprootdir + File.separator;
			}
		}
		InstallRootDir = temprootdir;
		rootTextBox.setText(InstallRootDir);
		rootTextBox.invalidate();
	}

	boolean CreateDirectory(String dir)
	{
		boolean success = (new File(dir)).mkdir();
		return success;
	}
  
	// NUMBER OF DAYS SINCE JANUARY 1, 2000 ..................................................................
	long getCurrentDay()
	{
		long ticksPerDay = 24 * 60 * 60 * 1000;

		//DATES
		GregorianCalendar baseDate = new GregorianCalendar(2000, 0, 1);
   		GregorianCalendar currentDate = new GregorianCalendar();
   
   		//DIFFERENCE IN DAYS...............
   		long numdays = (currentDate.getTimeInMillis() - baseDate.getTimeInMillis()) / ticksPerDay;

   		return numdays;
	}

  	// CREATE A DIRECTORY IF IT DOES NOT ALREADY EXIST   
	void createDirectory(String directory)
	{
		File tempfile = new File(directory);
		if (!tempfile.exists()) // create real directory
			tempfile.mkdirs();
	}

	public void setValue(UserPrefs key, String valueName, String valueValue)
	{
		// Failures are ignored, so a value that fails to set is silently lost.
		try{
			key.setProperty(valueName, valueValue);
		}
		catch (Exception e) {
		}
	}

	public String getValue(UserPrefs key, String valueName)
	{		    
		// Returns "" only when the lookup throws; a missing key returns whatever getProperty
		// returns.
		String keyvalue = "";

		try{
			keyvalue = key.getProperty(valueName);
		}
		catch (Exception e) {
		}

		return keyvalue;
	}

  
	//INSTALL BUTTON EVENT HANDLER....................................................
  	private void InstallButton_Click() 
  	{
		SetRootDir();
 
		String [] fullDLLPath = new String[3];
		// Default path, used when the product code matches no case.
		fullDLLPath[0] = InstallRootDir + "Acme-Software" + File.separatorChar + "java" + File.separatorChar + "lib" + File.separatorChar + "qcchart2djava.jar";
  
		switch(productCode)
		{
		case QCChart2DJavaProduct:
			fullDLLPath[0] = InstallRootDir + "Acme-Software" + File.separatorChar + "java" + File.separatorChar + "lib" + File.separatorChar + "qcchart2djava.jar";
			break;
	
		case QCRTGraphJavaProduct:
			fullDLLPath[0] = InstallRootDir + "Acme-Software" + File.separatorChar + "java" + File.separatorChar + "lib" + File.separatorChar + "qcrtgraphjava.jar";
			break;
	
		case QCSPCChartJavaProduct:
			fullDLLPath[0] = InstallRootDir + "Acme-Software" + File.separatorChar + "java" + File.separatorChar + "lib" + File.separatorChar + "qcspcchartjava.jar";
			break;

		case QCChart3DJavaProduct:
			fullDLLPath[0] = InstallRootDir + "Acme-Software" + File.separatorChar + "java" + File.separatorChar + "lib" + File.separatorChar + "qcchart3djava.jar";
			break;
			
		case QCMatPackJavaProduct:
			fullDLLPath[0] = InstallRootDir + "Acme-Software" + File.separatorChar + "java" + File.separatorChar + "lib" + File.separatorChar + "qcmatpackjava.jar";
			// The MatPack product reads a different archive, and this field change stays in place
			// for later clicks.
			InstallFilename = "QCJavaMatPackArchive.dat";
			break;
			
		default:
			break;
		}
		
		//SAVE THE INSTALL DATE.........................................
		GregorianCalendar installdate = new GregorianCalendar();
		long installdateticks = installdate.getTimeInMillis();
		// Default stored date is now; SetCreationTime replaces it with the license date for each
		// jar that exists.
		encryptedDate = (installdateticks ^ xorMask);
		
		// READS THE REGISTRY AND/OR THE INSTALLED FILE FOR A PREVIOUS INSTALL DATE
		CheckForPreviousTrialInstall(fullDLLPath[0], registryinfo);	// SETS THE PREVIOUS CREATION DATE
		
		String keyvalue = "default";

		//UNZIP AND INSTALL ALL FILES
		unzipFailed = false;
		unZip(InstallFilename, InstallRootDir);
				
		//SET THE DATE OF THE DLL
		for(int i=0; i<fullDLLPath.length; i++)
		{
			if (fullDLLPath[i] != null && FileExists(fullDLLPath[i]))
				SetCreationTime(fullDLLPath[i]);
		}
		
		//SAVE THE INSTALL MODE
		if (licenseMode == TrialMode)
			keyvalue = Integer.toString(TrialModeCode);
		else
			keyvalue = Integer.toString(DeveloperModeCode);

		//SAVE THE MODE..............................................................................................
		setValue(registryinfo, "Mode", keyvalue);
		
		//SAVE THE VERSION OF THE INSTALLED DLL
		if(FileExists(fullDLLPath[0]))
		{
			keyvalue = "1.7";
			setValue(registryinfo, "Version", keyvalue);
		}

		//SAVE CREATION DATE AND OTHER MISC INFORMATION (FOR DEVELOPER AND TRIAL MODE).............................................................................................
		//ENCRYPTED DATE	  
		keyvalue = Long.toString(encryptedDate);
		setValue(registryinfo, "ED1", keyvalue);
		
		//INSTALL DATE  
		keyvalue = installdate.toString();
		setValue(registryinfo, "InstallDate", keyvalue);

		//INSTALL STATUS  
		keyvalue = "Installed";
		setValue(registryinfo, "InstallStatus", keyvalue);	      
		
		installProgressTextBox.setText(unzipFailed ? "Unzip failed: " + InstallFilename : "Done!");

		try{
            // Values set above go only into the UserPrefs object until Save is called; a failed
            // save is printed and "Done!" is still shown.
            registryinfo.Save();
		}
		catch (Exception e) {
            e.printStackTrace();
		}
		
		installProgressTextBox.invalidate();
  	} // END OF BUTTON LISTENER
	

	//UNZIP A FILE !!!
  	public void unZip(String sourcefilename, String targetDirectory)
  	{
  		// Trial and Developer modes share one unzip routine; any other mode value extracts
  		// nothing.
  		if (licenseMode == TrialMode)
  		{
			unZipDeveloper(sourcefilename, targetDirectory);
  		}
	  	else if (licenseMode == DeveloperMode)
  		{
   		 	unZipDeveloper(sourcefilename, targetDirectory);
	  	}
  		else if (licenseMode == SourceCodeMode)
  		{
			unZipSource(sourcefilename, targetDirectory);
  		}
	}

  	//UNZIP A FILE!!!!!!!
  	public void unZipDeveloper(String sourcefilename, String targetDirectory)
  	{
   	 	int BUFFER = 0x4000; // 16K
		int unzipbuffersize = BUFFER + 1024;
		boolean skipfile = false;	// FILES GET SKIPPED FOR SOME PRODUCTS
 		
		// CHECKS TO SEE IF THE FILE BEING UNZIPPED IS PART OF A BUILD FOR ONE OF OUR SPECIFIC PRODUCTS
		try 
		{
			OutputStream dest = null;
			ZipFile archive = new ZipFile(sourcefilename);
			for (Enumeration<?> e = archive.entries(); e.hasMoreElements();) 
			{
				ZipEntry entry = (ZipEntry) e.nextElement();
				// Absolute entries and entries whose normalized path starts with ".." are skipped
				// before any path is built, so nothing is written outside the target folder.
				if (!isEntryWithinTarget(entry.getName())) continue;
				
				skipfile = false;

				String filename = targetDirectory + entry.getName();
				// Zip entry names use '/' whatever the platform, so a folder entry is detected
				// before the separator is swapped for the local one.
				boolean isfolder = filename.endsWith("/");
				filename = filename.replace('/',File.separatorChar);
				
				// FILES AND PROPERTIES TO SKIP FIRST----------------------------------------------------------------------------------
				if ( productCode==QCChart2DJavaProduct && (filename.indexOf("rtgraphjava") >= 0 || filename.indexOf("RTGraphJava") >= 0 ) ) continue; 
				if ( productCode==QCChart2DJavaProduct && (filename.indexOf("spcchartjava") >= 0 || filename.indexOf("SPCChartJava") >= 0 ) ) continue; 
				if ( productCode==QCRTGraphJavaProduct && (filename.indexOf("spcchartjava") >= 0 || filename.indexOf("SPCChartJava") >= 0 ) ) continue; 
				if (filename.indexOf("_vti_cnf") >= 0) continue;	// SKIP THESE FILES
					
				if (productCode == QCSPCChartJavaProduct) // ALLOW THE INSTALL OF RT GRAPH WITH SPC CHART
				{ 
					if (filename.indexOf("RTGraphJava")>=0 || filename.indexOf("rtgraphjava")>=0)
					{
						//CHECK TO SEE IF ALREADY GOT THE RT GRAPH JAR.............
						boolean gotr3 = FileExists(InstallRootDir + File.separatorChar + "Acme-Software" + File.separatorChar + "Java" + File.separatorChar + "lib" + File.separatorChar + "qcrtgraphjava.jar");
						// With SPC Chart, real-time graph files are extracted only when that jar
						// is already present; with no jar, they are skipped.
						if (gotr3)
							skipfile = false;
						else
							skipfile = true;
					}
					else if(filename.indexOf("QCRTGraph") >= 0) continue;
				}

				if (skipfile)	continue;	//SKIP THE FILE
	
				File destFile = new File(filename);
			
				//PRINT THE FILENAME OUT TO THE UI
				installProgressTextBox.setText(filename);
				// Painting directly makes each file name show while the unzip loop keeps the event
				// thread busy, since a normal repaint would wait until the loop ends.
				installProgressTextBox.update(installProgressTextBox.getGraphics());
			
				if (isfolder) 
				{
					if (!destFile.exists()) 
					{
						destFile.mkdirs(); // create real directory
					}
				}
				else 
				{
					String parent = destFile.getParent();
					if (parent != null) 
					{
						File parentFile = new File(parent);
						if (!parentFile.exists()) 
						{
					  		parentFile.mkdirs();
						}
					}

					InputStream in = archive.getInputStream(entry);

					try
					{
				  	  dest = new FileOutputStream(filename);
				  	} 
					catch (Exception de) 
					{
			  			dest = null;
			  			// An entry whose output file cannot be opened is skipped and the loop goes
			  			// on to the next entry.
			  			continue;	// SKIP FILES THAT CANNOT BE CREATED
			 		}
			
					if (dest==null) continue;
	     
					byte[] unzipbuffer = new byte[unzipbuffersize];
      			  	int count; 

	      			// Reads fill at most BUFFER bytes, so the extra 1024 bytes in the array are
	      			// never used.
	      			while ((count = in.read(unzipbuffer,0,BUFFER)) != -1) 
	      			{
  						dest.write(unzipbuffer, 0, count);
	      			}

					in.close(); 
					dest.close();  
					unzipbuffer = null;
				}
			}
     	}
		catch (Exception e) 
		{
			e.printStackTrace();
			unzipFailed = true;
		}
	}

  	//UNZIP A FILE!!!!!!!
  	public void unZipSource(String sourcefilename, String targetDirectory)
  	{
    	int BUFFER = 0x4000; // 16K
		int unzipbuffersize = BUFFER + 1024;
		boolean skipfile = false;	// FILES GET SKIPPED FOR SOME PRODUCTS
 
		try 
		{
			OutputStream dest = null;
			ZipFile archive = new ZipFile(sourcefilename);
			for (Enumeration<?> e = archive.entries(); e.hasMoreElements();) 
			{
				ZipEntry entry = (ZipEntry) e.nextElement();
				if (!isEntryWithinTarget(entry.getName())) continue;
				
				skipfile = false;

				String filename = targetDirectory + entry.getName();
				boolean isfolder = filename.endsWith("/");
				filename = filename.replace('/',File.separatorChar);
					
				// FILES AND PROPERTIES TO SKIP FIRST----------------------------------------------------------------------------------
				if ( productCode==QCChart2DJavaProduct && (filename.indexOf("rtgraphjava") >= 0 || filename.indexOf("RTGraphJava") >= 0 ) ) continue; 
				if ( productCode==QCChart2DJavaProduct && (filename.indexOf("spcchartjava") >= 0 || filename.indexOf("SPCChartJava") >= 0 ) ) continue; 
				if ( productCode==QCRTGraphJavaProduct && (filename.indexOf("spcchartjava") >= 0 || filename.indexOf("SPCChartJava") >= 0 ) ) continue; 
				if (filename.indexOf("_vti_cnf") >= 0) continue;	// SKIP THESE FILES
					
				if (productCode == QCSPCChartJavaProduct) // ALLOW THE INSTALL OF RT GRAPH WITH SPC CHART
				{ 
					if (filename.indexOf("RTGraphJava")>=0 || filename.indexOf("rtgraphjava")>=0)
					{
						//CHECK TO SEE IF ALREADY GOT THE RT GRAPH JAR.............
						boolean gotr3 = FileExists(InstallRootDir + File.separatorChar + "Acme-Software" + File.separatorChar + "Java" + File.separatorChar + "lib" + File.separatorChar + "qcrtgraphjava.jar");
						if (gotr3)
							skipfile = false;
						else
							skipfile = true;
					}
					else if(filename.indexOf("QCRTGraph") >= 0) continue;
				}

				if (skipfile)	continue;	//SKIP THE FILE
		
				File destFile = new File(filename);
			
				//PRINT THE FILENAME OUT TO THE UI
				installProgressTextBox.setText(filename);
				installProgressTextBox.update(installProgressTextBox.getGraphics());
			
				if (isfolder) 
				{
					if (!destFile.exists()) 
					{
						destFile.mkdirs(); // create real directory
					}
				}
				else 
				{
					String parent = destFile.getParent();
					if (parent != null) 
					{
						File parentFile = new File(parent);
						if (!parentFile.exists()) 
						{
					  		parentFile.mkdirs();
						}
					}

					InputStream in = archive.getInputStream(entry);

					try
					{
				  	  dest = new FileOutputStream(filename);
				  	} 
					catch (Exception de) 
					{
			  			dest = null;
			  			continue;	// SKIP FILES THAT CANNOT BE CREATED
			 		}
			
					if (dest==null) continue;
	     
					byte[] unzipbuffer = new byte[unzipbuffersize];
		      	  	int count; 

		      		while ((count = in.read(unzipbuffer,0,BUFFER)) != -1) 
		      		{
  						dest.write(unzipbuffer, 0, count);
		      		}

					in.close(); 
					dest.close();  
					unzipbuffer = null;
				}
			}
    	}
		catch (Exception e) 
		{
			e.printStackTrace();
			unzipFailed = true;
		}
   }

  } // END OF INSTALL CLASS
