import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Drives the installer as its start does, with the frame shown (run under Xvfb).
class InstallerTest 
{
	/**
	 * These entries must not be extracted. Each is checked absent under the root, with the
	 * absolute path made relative and the climbing path normalised first.
	 */
	static final String [] SKIPPED = {"Acme-Software/java/lib/rtgraphjava.jar", "Acme-Software/RTGraphJava/a.txt",
		"Acme-Software/spcchartjava/b.txt", "Acme-Software/SPCChartJava/c.txt", "Acme-Software/docs/_vti_cnf/d.txt",
		"/abs.txt", "Acme-Software/../../out2.txt"};

	@TempDir
	Path tmp;
	Path home, root, archive;
	String prefsName, jar;	// the settings file and the product jar, relative to the root folder
	String savedHome;
	TimeZone savedZone;
	List<Frame> frames = new ArrayList<>();

	@BeforeEach
	void setUp() throws Exception
	{
		home = Files.createDirectory(tmp.resolve("home"));
		root = tmp.resolve("inst");
		// Points the home folder at the temporary folder so the settings file lands there. The old
		// value is kept for tearDown.
		savedHome = System.setProperty("user.home", home.toString());
		// The names come from MainPanel: its InstallFilename, and the file its UserPrefs writes to
		// the home folder; the product jar it dates is named after that file (<Name>Setup.txt, <name>.jar).
		MainPanel [] panel = new MainPanel[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = new MainPanel());
		Field installFilename = MainPanel.class.getDeclaredField("InstallFilename");
		installFilename.setAccessible(true);
		// Saving once reveals the settings file's name, as it is the only file in the new home
		// folder. It is then deleted so each test starts as a first install.
		panel[0].registryinfo.Save();
		try (var files = Files.list(home))
		{
			Path prefs = files.filter(Files::isRegularFile).findFirst().get();
			prefsName = prefs.getFileName().toString();
			Files.delete(prefs);
		}
		// For example, XSetup.txt gives Acme-Software/java/lib/x.jar.
		jar = "Acme-Software/java/lib/" + prefsName.replace("Setup.txt", "").toLowerCase() + ".jar";
		// Local time is put in the afternoon, where the 12-hour clock and the hour of day differ.
		savedZone = TimeZone.getDefault();
		// At 09 UTC the offset is +6, so local time reads 15:xx.
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(15 - OffsetDateTime.now(ZoneOffset.UTC).getHour())));

		// Install reads the archive from the working directory (set in the pom).
		archive = Paths.get((String) installFilename.get(panel[0])).toAbsolutePath();
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(archive)))
		{
			// The directory entry comes before the files, and directory entries get no data.
			List<String> names = new ArrayList<>(List.of("Acme-Software/docs/", jar, "Acme-Software/docs/readme.txt"));
			names.addAll(List.of(SKIPPED));
			for (String name : names)
			{
				zip.putNextEntry(new ZipEntry(name));
				// Each file holds its own name, which lets the extracted text be checked against
				// the entry.
				if (!name.endsWith("/")) zip.write(name.getBytes());
			}
		}
	}

	@AfterEach
	void tearDown() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> frames.forEach(Frame::dispose));
		Files.deleteIfExists(archive);
		System.setProperty("user.home", savedHome);
		TimeZone.setDefault(savedZone);
	}

	MainPanel install(String rootFolder) throws Exception
	{
		return install(rootFolder, "Done!");
	}

	// Starts the installer, types the root folder, clicks Install and checks the text it shows.
	MainPanel install(String rootFolder, String shown) throws Exception
	{
		// The frame is queued by invokeLater. The invokeAndWait below runs after it on the same
		// queue, so the frame is showing by then.
		Installer.main(new String[0]);
		MainPanel [] panel = new MainPanel[1];
		SwingUtilities.invokeAndWait(() -> {
			// Repeat installs open new frames while earlier ones stay until tearDown, so only a
			// frame not seen before is taken.
			for (Frame f : Frame.getFrames())
				if (f instanceof Frame1 && f.isShowing() && !frames.contains(f))
				{
					frames.add(f);
					panel[0] = (MainPanel) ((Frame1) f).getContentPane().getComponent(0);
				}
			assertTrue(panel[0].QCChartVersionLabel.getText().endsWith("Trial Version"));
			panel[0].rootTextBox.setText(rootFolder);
			panel[0].installButton.doClick(0);
		});
		// Read after invokeAndWait returns, so the check expects the install to finish inside the
		// click.
		assertEquals(shown, panel[0].installProgressTextBox.getText());
		return panel[0];
	}

	Properties saved() throws IOException
	{
		Properties values = new Properties();
		try (InputStream in = Files.newInputStream(home.resolve(prefsName)))
		{
			values.load(in);
		}
		return values;
	}

	// A new trial date is the install minute (hour of day) at 23.930 seconds, stored in ED1 too.
	void assertNewTrialDate(Path jar, long before, long after, long xorMask) throws IOException
	{
		long date = Files.getLastModifiedTime(jar).toMillis();
		long minute = 60000;
		// Before at 125,000 ms floors to 120,000, plus 23,930 gives 143,930. An install near a
		// minute boundary may fall in either minute.
		assertTrue(date >= before / minute * minute + 23930 && date <= after / minute * minute + 23930, "jar date " + date);
		// ED1 holds the date XOR the mask, as decimal text.
		assertEquals(Long.toString(date ^ xorMask), saved().getProperty("ED1"));
	}

	void assertKeptDate(long first, long xorMask) throws IOException
	{
		assertEquals(first, Files.getLastModifiedTime(root.resolve(jar)).toMillis());
		assertEquals(Long.toString(first ^ xorMask), saved().getProperty("ED1"));
	}

	@Test
	void installUnzipsIntoTheRootFolderAndSavesTheValues() throws Exception
	{
		long before = System.currentTimeMillis();
		MainPanel panel = install(root.toString());
		long after = System.currentTimeMillis();

		// The root folder is shown back with a trailing separator.
		assertEquals(root + File.separator, panel.rootTextBox.getText());
		assertTrue(Files.isDirectory(root.resolve("Acme-Software/docs")));
		assertEquals("Acme-Software/docs/readme.txt", Files.readString(root.resolve("Acme-Software/docs/readme.txt")));
		for (String name : SKIPPED)
			assertFalse(Files.exists(root.resolve(name.replaceFirst("^/", "")).normalize()), name);
		assertNewTrialDate(root.resolve(jar), before, after, panel.xorMask);

		Properties values = saved();
		assertEquals("3", values.getProperty("Mode"));
		assertEquals("1.7", values.getProperty("Version"));
		assertNotNull(values.getProperty("InstallDate"));
		assertEquals("Installed", values.getProperty("InstallStatus"));
	}

	@Test
	void repeatInstallKeepsTheFirstTrialDate() throws Exception
	{
		MainPanel panel = install(root.toString());
		// The first install is moved three days back, as if it had been made then.
		long first = Files.getLastModifiedTime(root.resolve(jar)).toMillis() - 3 * 86400000L;
		Files.setLastModifiedTime(root.resolve(jar), FileTime.fromMillis(first));
		UserPrefs prefs = new UserPrefs(prefsName);
		prefs.setProperty("ED1", Long.toString(first ^ panel.xorMask));
		prefs.Save();

		install(root.toString());
		assertKeptDate(first, panel.xorMask);

		// Installed files removed, saved values kept.
		try (var files = Files.walk(root))
		{
			// Reverse order deletes files before their folders, so every folder is empty when it
			// is removed.
			files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		install(root.toString());
		assertKeptDate(first, panel.xorMask);

		// Saved values removed, installed jar kept.
		Files.delete(home.resolve(prefsName));
		install(root.toString());
		assertKeptDate(first, panel.xorMask);
	}

	@Test
	void emptyStoredModeOrDateCountsAsNoPreviousDate() throws Exception
	{
		String [][] stored = {{"", ""}, {"3", ""}};	// Mode, ED1
		for (int i = 0; i < stored.length; i++)
		{
			UserPrefs prefs = new UserPrefs(prefsName);
			prefs.setProperty("Mode", stored[i][0]);
			prefs.setProperty("ED1", stored[i][1]);
			prefs.Save();
			// Each case uses a new folder, so no jar from an earlier case can supply a date.
			Path folder = tmp.resolve("inst" + i);

			long before = System.currentTimeMillis();
			MainPanel panel = install(folder.toString());
			assertNewTrialDate(folder.resolve(jar), before, System.currentTimeMillis(), panel.xorMask);
			assertEquals("3", saved().getProperty("Mode"));
		}
	}

	@Test
	void missingArchiveIsNotReportedDone() throws Exception
	{
		Files.delete(archive);
		// The failure text names the archive, and nothing is extracted.
		install(root.toString(), "Unzip failed: " + archive.getFileName());
		assertFalse(Files.exists(root.resolve(jar)));
	}
}
