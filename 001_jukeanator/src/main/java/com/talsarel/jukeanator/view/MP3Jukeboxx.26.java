package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.RemoteUtils;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener
{	
	public static JFrame				mainFrame = new JFrame("JukeANator");
	
	private JButton						firstButton;
	private JButton						secondButton;
	private JButton						thirdButton;

	private JLabel						statusLabel;
	
	private JCheckBox					firstCheckBox;
	private JCheckBox					secondCheckBox;
	private JCheckBox					thirdCheckBox;

	public TreeMgr treeMgr;
	
	public PlayerMgr playerMgr;
		
	private File						playListFile					= null;
	
	public static boolean		bDirtyPropertiesFlag;
		
	public static String		locationName;
	public static String		customerEmail;
	public static String		customerName;
	
	public static Boolean 		bRemoveDuplicatesFromPlaylists;
	public static String					dataDir;
	
	private static SecretKeySpec		cryptoKey;
	
	public static String					PLAYLIST_FILENAME;
		
	private static StringBuffer				logBuffer;
	public static String strTrcHdr;
	
	private static String		quarterOne;

	private static int			hoursRemaining;

	private static String		quarterTwo;
	private static String		quarterThree;
	private static String		quarterFour;
	private static String		nextYearQuarterOne;

	private static boolean		licenseExpired, licenseExpiring;
	private static String					licenseMessage; 
	
	private static boolean readExtendCodeFile;

	private static Date licenseDate;

	private final static SimpleDateFormat	dateFormat;

	private static String licenseQuarter;
	private static int licenseDays;
	public static int lt;
	public static String sid;
	public static boolean bShowingDialog;
	
	private static void startFileChooserThread()
	{
		// The chooser runs on its own thread so that startup does not wait on the dialog. Any
		// exception is swallowed.
		Thread fileChooserThread = new Thread("InitFileChooserThread") {
			public void run()
			{
				// Development only: lets the developer pick a playlist file at startup
				if (sid.equals(DevelopmentConstants.TOM_SERIAL_NUMBER) && customerName.equals("Jane Doe"))
				{
					try {
						JFileChooser playListFileChooser = new JFileChooser(DevelopmentConstants.JUKEANATOR_SERVICES_DIR);
									
						int	result = playListFileChooser.showOpenDialog(null);
	
						if (result == JFileChooser.APPROVE_OPTION) {
							DevelopmentConstants.PLAYLIST_FILENAME = playListFileChooser.getSelectedFile().getName();
						}
					} 
					catch (Exception e) {}
				}
			}};
						
		fileChooserThread.start();
	}
	
	// Reads the license file from the data directory, the working directory or C:\kiosk
	private static final boolean readExtendCodeFile()
	{
		// The locations are tried in this order, and the first one that reads successfully wins. A
		// mismatch in serial number or email exits the process instead of falling through.
		boolean bReadExtendFile = readExtendCodeFile(dataDir + "ExtendCode.CTL");
		if (!bReadExtendFile)
			bReadExtendFile = readExtendCodeFile("ExtendCode.CTL");
		if (!bReadExtendFile)
			bReadExtendFile = readExtendCodeFile("C:\\kiosk\\ExtendCode.CTL");
		return bReadExtendFile;
	}
	
	
	// ExtendCode.CTL holds an encrypted String array:
	// [0]	Expiry date as a quarter, e.g. 3Q2013
	// [1]	Remaining subscription time
	// [2]	Serial number
	// [3]	Customer email
	// Exits the program when the serial number or the customer email does not match.
	private static final boolean readExtendCodeFile(String filename)
	{
		ObjectInputStream       objectInput				= null;
				
		int c3 = 0;
				
		try
		{
			File file = new File(filename);
			if (!file.exists()) return false;
			// Only String and String[] may be deserialized from the license file. Any other class,
			// or any proxy, throws InvalidClassException, which the catch below turns into a false
			// return.
			objectInput = new ObjectInputStream(new FileInputStream(file)) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
				{
					String name = desc.getName();
					if (!name.equals(String[].class.getName()) && !name.equals(String.class.getName()))
						throw new InvalidClassException(name, "Unexpected class in license file");
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
				{
					throw new InvalidClassException("Unexpected proxy class in license file");
				}
			};
			// The file must hold an array of at least four strings. A shorter array or a different
			// object type throws, and the caller then tries the next location.
			Object object = objectInput.readObject();
			String[] strData = (String []) object;
			
			String encryptedQuarter = strData[0];
			String encryptedDays = strData[1];
			String encryptedSidHash = strData[2];
			String encryptedEmail = strData[3];
			
			licenseQuarter = EncryptDecrypt.decryptText(encryptedQuarter, cryptoKey); // License date is held in a quarterly format, e.g. 2Q2013
			// licenseDays is compared with 14 * 24 below, so it is treated as a count of hours.
			licenseDays = Integer.parseInt(EncryptDecrypt.decryptText(encryptedDays, cryptoKey));
			
			// TEST AND WARN WHEN EXPIRED
			Date todayDate = new Date(System.currentTimeMillis());
			licenseDate = parseQuarterDate(licenseQuarter);
			// warning date is 7 days before expiration date
			long warningDateInLong = licenseDate.getTime() - 1000L * 60L * 60L * 24L  * 7L;
			Date warningDate = new Date(warningDateInLong);
			
			// The remaining-time checks run first. The date checks below run afterwards and
			// overwrite licenseMessage, so when both apply, the date-based message is the one
			// kept.
			if (licenseDays <= 0) {
				licenseMessage = "444 - Your license subscription expired on " + dateFormat.format(licenseDate) +
						". Please renew your license subscription immediately in order to regain commercial functionality. Please email support@license.example for details.";
				licenseExpired = true;
				// lt is set to 10 whenever the license is expired, and sendHeartbeat reports that
				// value.
				lt = 10;
			}
			else if (licenseDays <= 14 * 24) {
				licenseExpiring = true;
				licenseMessage = "555 - Your license subscription is about to expire on " + dateFormat.format(licenseDate) +
					". Please renew your license subscription in order to maintain commercial functionality. Please email support@license.example for details";
			}
			// licenseDate is midnight at the start of the quarter's last day, so the license
			// already counts as expired on that day.
			if (todayDate.equals(licenseDate) || todayDate.after(licenseDate)) {
				licenseMessage = "999 - Your license subscription expired " + dateFormat.format(licenseDate) + ". Please renew your license subscription immediately in order to regain commercial functionality. Please email support@license.example for details.";
				licenseExpired = true;
				lt = 10;
			}
			else if (todayDate.equals(warningDate) || todayDate.after(warningDate)) {
				licenseMessage = "888 - Your license subscription is about to expire on " + dateFormat.format(licenseDate) +
					". Please renew your license subscription in order to maintain commercial functionality. Please email support@license.example for details";
				licenseExpiring = true;
			}
						
			// TEST AND HALT WHEN SIDHASH IS WRONG
			//
			String decryptedSid = EncryptDecrypt.decryptText(encryptedSidHash, cryptoKey); // decrypt to a readable string
			// The serial number is checked only after the dates are evaluated, and a mismatch ends
			// the process. A false return never happens for this case.
			if (!decryptedSid.equals(sid)) {
				bShowingDialog = true;
				JOptionPane.showMessageDialog(mainFrame,
						"002 - Commercial " + "ASCAP Mode" + " requires the use of a valid ExtendCode.CTL file in: [" + dataDir + "], please contact support@license.example immediately.  The Program will exit now.",
						"JukeANator Fatal Error",
						JOptionPane.ERROR_MESSAGE);
				
				bShowingDialog = false;
				System.exit(1);
			}
			
			// ASK FOR THE EMAIL AND HALT WHEN CUSTOMER EMAIL IS STILL WRONG
			//
			String customerEmailFromServer = EncryptDecrypt.decryptText(encryptedEmail, cryptoKey);
			// The user gets one chance to re-enter the email. The entered value replaces
			// customerEmail and marks the properties dirty even if it still does not match, and in
			// that case the program exits.
			if (!customerEmailFromServer.equals(customerEmail)) {
				bShowingDialog = true;
				JTextField textField = new JTextField(30);
				textField.requestFocus();
				JOptionPane.showConfirmDialog(null, textField, "What is your registered customer email address?", JOptionPane.OK_CANCEL_OPTION);
				customerEmail = textField.getText();
				
				bDirtyPropertiesFlag = true;

				bShowingDialog = false;
				if (!customerEmailFromServer.equals(customerEmail)) {
					bShowingDialog = true;
					JOptionPane.showMessageDialog(mainFrame,
							"CustomerEmail property.  Please ensure your registered email is correct and restart.",
							"JukeANator Fatal Error",
							JOptionPane.ERROR_MESSAGE);

					bShowingDialog = false;
					System.exit(1);
				}
			}
		}
		catch(Exception e)
		{
			return false;
		}
		finally {
			try {
				if (objectInput != null)
					objectInput.close();
			}
			catch(Exception e) {}
		}
			
		return true;
	}

	// Writes the license data back to ExtendCode.CTL in the data directory, or else in the working directory
	private static final boolean writeExtendCodeFile()
	{
		// The working directory is used only when writing to dataDir fails.
		boolean written = writeExtendCodeFile(dataDir + "ExtendCode.CTL");
		if (!written)
			written = writeExtendCodeFile("ExtendCode.CTL");
		
		return written;
	}	
	
	private static final boolean writeExtendCodeFile(String filename)
	{
		boolean b = false;
		
		File file = new File(filename);
		long fileModifiedTime = 0;
		// A modification time of 0 means the file did not exist, so a newly created file keeps its
		// fresh timestamp.
		if (file.exists()) fileModifiedTime = file.lastModified();
		
		ObjectOutputStream objectOut = null;
		
		int c2 = 0;
						
		try
		{
			// All four fields are written in the same order that readExtendCodeFile expects:
			// quarter, time remaining, serial number, email.
			String encryptedQuarter = EncryptDecrypt.encryptText(licenseQuarter, cryptoKey);
			String encryptedDays = EncryptDecrypt.encryptText(Integer.toString(licenseDays), cryptoKey);
			String encryptedSidHash = EncryptDecrypt.encryptText(sid, cryptoKey);
			String encryptedEmail = EncryptDecrypt.encryptText(customerEmail, cryptoKey);
			String[] strData = new String[4];
			
			strData[0] = encryptedQuarter;
			strData[1] = encryptedDays;
			strData[2] = encryptedSidHash;
			strData[3] = encryptedEmail;
			
			objectOut = new ObjectOutputStream(new FileOutputStream(file));
			objectOut.writeObject(strData);
			b = true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally {
			try {
				if (objectOut != null) {
					objectOut.close();
				}
			}
			catch(Exception e)	{
			}
		}
		
		// keep the file's original modification time
		if (fileModifiedTime > 0) file.setLastModified(fileModifiedTime);

		return b;
	}


	
	// Reports license and customer details to the license server
	protected static void sendHeartbeat()
	{
		try {
			// Optional fields are sent only when they are non-null and non-empty. Any encoding or
			// network failure is silently ignored, so a heartbeat never interrupts the caller.
			RemoteUtils.sendMessageWithHttp(getLS(), "heartbeat" +
					"&licenseType=" + URLEncoder.encode(Integer.toString(lt), "UTF-8") + 
					"&serialNumber=" + URLEncoder.encode(sid, "UTF-8") + 
					"&buildDate=" + URLEncoder.encode("06-27-2019", "UTF-8") +
					(customerEmail != null && !customerEmail.equals("") ? "&customerEmail=" + URLEncoder.encode(customerEmail, "UTF-8") : "") +
					(customerName != null && !customerName.equals("") ? "&customerName=" + URLEncoder.encode(customerName, "UTF-8") : "") +
					(locationName != null && !locationName.equals("") ? "&locationName=" + URLEncoder.encode(locationName, "UTF-8") : ""));
		}
		catch (Exception e) {
		}
	}
	
	
	/**
	 * Fills quarterOne through quarterFour with the current quarter and the next three, plus the
	 * same quarter a year ahead. It also sets hoursRemaining to the hours left until the current
	 * quarter ends and returns the current quarter.
	 */
	private static final String updateQuarter()
	{
		Calendar cal = Calendar.getInstance();
		int month = cal.get(Calendar.MONTH);
	    int day = cal.get(Calendar.DAY_OF_MONTH);
	    int year = cal.get(Calendar.YEAR);
		int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1; // +1 year
		int[] daysPerMonth = new int[12];
		daysPerMonth[0] = 31; // 0 = Jan
		daysPerMonth[1] = 29;
		daysPerMonth[2] = 31;
		daysPerMonth[3] = 30;
		daysPerMonth[4] = 31;
		daysPerMonth[5] = 30;
		daysPerMonth[6] = 31;
		daysPerMonth[7] = 31;
		daysPerMonth[8] = 30;
		daysPerMonth[9] = 31;
		daysPerMonth[10] = 30;
		daysPerMonth[11] = 31; // Dec
				
		int daysLeftInMonth;
		
		// February is counted as 29 days in every year.
		if (month == 0 /* JANUARY */ || month == 2 || month == 4 || month == 7 || month == 6 || month == 9 || month == 11) {
			daysLeftInMonth = 31 - day;
		}
		else if (month == 3 || month == 5 || month == 8 || month == 10) { /* APRIL, JUNE, SEPTEMBER, NOVEMBER */
			daysLeftInMonth = 30 - day;
		}
		else {
			// Only February reaches this branch.
			daysLeftInMonth = 29 - day;
		}
		
		int daysLeftInTheMonth = 0;
		
		/*
		 A quarter is a period of three months. There are four quarters in a year. The first quarter, Q1, is January, February and March.
		 The second quarter, Q2, is April, May and June. The third quarter, Q3, is July, August and September, and the last quarter, Q4,
		 is October, November and December.
		*/
		if (month >= Calendar.JANUARY && month <= Calendar.MARCH) {
			quarterOne = "1Q" + year;
			quarterTwo = "2Q" + year;
			quarterThree = "3Q" + year;
			quarterFour = "4Q" + year;
			nextYearQuarterOne = "1Q" + nextYear;
			
			if (month == Calendar.MARCH && day > 15) licenseExpiring = true;
			
			if (month == Calendar.JANUARY) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[1] + daysPerMonth[2];
			else if (month == Calendar.FEBRUARY) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[2];
			else daysLeftInTheMonth = daysLeftInMonth;
		}
		else if (month >= Calendar.APRIL && month <= Calendar.JUNE) {
			quarterOne = "2Q" + year;
			quarterTwo = "3Q" + year;
			quarterThree = "4Q" + year;
			// From Q2 onward, the later quarters roll into the next year, so "1Q" takes year + 1.
			quarterFour = "1Q" + (year + 1);
			nextYearQuarterOne = "2Q" + nextYear;
			
			if (month == Calendar.JUNE && day > 15) licenseExpiring = true;
			
			// On May 10 the current month is May, not April, so this line does not apply. Instead
			// the next branch gives (31 - 10) + 30 = 51 days, and hoursRemaining becomes 51 * 24 =
			// 1224.
			if (month == Calendar.APRIL) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[4] + daysPerMonth[5];
			else if (month == Calendar.MAY) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[5];
			else daysLeftInTheMonth = daysLeftInMonth;
		}
		else if (month >= Calendar.JULY && month <= Calendar.SEPTEMBER) {
			quarterOne = "3Q" + year;
			quarterTwo = "4Q" + year;
			quarterThree = "1Q" + (year + 1);
			quarterFour = "2Q" + (year + 1);
			nextYearQuarterOne = "3Q" + nextYear;
			
			if (month == Calendar.SEPTEMBER && day > 15) licenseExpiring = true;

			if (month == Calendar.JULY) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[7] + daysPerMonth[8];
			else if (month == Calendar.AUGUST) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[8];
			else daysLeftInTheMonth = daysLeftInMonth;
		}
		else /* if (month >= Calendar.OCTOBER && month <= Calendar.DECEMBER) */ {
			quarterOne = "4Q" + year;
			quarterTwo = "1Q" + (year + 1);
			quarterThree = "2Q" + (year + 1);
			quarterFour = "3Q" + (year + 1);
			nextYearQuarterOne = "4Q" + nextYear;
			
			if (month == Calendar.DECEMBER && day > 15) licenseExpiring = true;

			if (month == Calendar.OCTOBER) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[10] + daysPerMonth[11];
			else if (month == Calendar.NOVEMBER) daysLeftInTheMonth = daysLeftInMonth + daysPerMonth[11];
			else daysLeftInTheMonth = daysLeftInMonth;
		}

		hoursRemaining = daysLeftInTheMonth * 24;
		
		return quarterOne;
	}
	
	
	// Parses a quarter such as 2Q2013 into the last day of that quarter
	private final static Date parseQuarterDate(String strFormattedQuarter)
	{
		// The input must be exactly six characters with Q at index 1, such as "2Q2013". The year
		// must be four characters, and the quarter must be a single digit from 1 to 4.
		int length = strFormattedQuarter.length();
		final String strOrdinalDivider = "Q";
		int ordinalDividerOffset = strFormattedQuarter.indexOf((int)strOrdinalDivider.charAt(0));
		String quarter="", year="";
		
		if (ordinalDividerOffset == 1 && length == 6)
		{
			quarter = strFormattedQuarter.substring(0, ordinalDividerOffset);
			year = strFormattedQuarter.substring(ordinalDividerOffset + 1);
	
			// A non-numeric quarter or year throws NumberFormatException. A digit outside 1 to 4
			// throws the RuntimeException below.
			int q = Integer.parseInt(quarter);
			int y = Integer.parseInt(year);
			
	        int m = 0;
	        int d = 0;
	
	        // Last day of each quarter (months are zero-based)
	        if (q == 1) { m = 2; d = 31; }
	        else if (q == 2) { m = 5; d = 30; }
	        else if (q == 3) { m = 8; d = 30; }
	        else if (q == 4) { m = 11; d = 31; }
	        else throw new RuntimeException("Invalid quarter ordinal: " + q);
	        
	        // GregorianCalendar months are zero-based, so "2Q2013" gives June 30, 2013 at 00:00
	        // local time.
	        GregorianCalendar gregCal = new GregorianCalendar(y, m, d);
	        return gregCal.getTime();
		}
		else throw new RuntimeException("Invalid quarter: " + strFormattedQuarter);
	}
	
	
	/**
	 * Writes the exception and its stack trace to a dated Exception_*.txt file in dataDir.
	 * 
	 * @param throwable
	 * @return the text written, or the exception message if the file could not be created
	 */
	public final static String logException(Throwable throwable)
	{		
		throwable.printStackTrace();
		try
        {
			String strDate = new SimpleDateFormat("MM.dd.yyyy").format(Calendar.getInstance().getTime());
			String strFile = dataDir + "Exception_" + strDate + ".txt";

			File stackTraceFile = new File(strFile);
			// Counting starts at 1 and stops at the first unused name, so an existing
			// Exception_<date>.txt gives Exception_<date>_1.txt, then _2, and so on.
			if (stackTraceFile.exists())
			{
				int fileCounter = 0;
				boolean bNoFile = false;
				while (bNoFile != true)
				{
					fileCounter++;
					strFile = dataDir + "Exception_" + strDate + "_" + Integer.toString(fileCounter) + ".txt";
					if (!(new File(strFile)).exists()) bNoFile = true;
				}
			}

			FileOutputStream fileOutput = new FileOutputStream(strFile);
			PrintWriter fileWriter = new PrintWriter(fileOutput);


			String strTime = Calendar.getInstance().getTime().toString();
			StringBuffer printBuffer = new StringBuffer();

			// Build and print message header
			printBuffer.append("*** Exception Information *** \r\n");
			printBuffer.append("  \r\n");
			printBuffer.append("  Build:     06-27-2019");
			printBuffer.append(" \r\n");
			printBuffer.append("  Time:      ");
			printBuffer.append(strTime);
			printBuffer.append(" \r\n \r\n");

			String msg = throwable.getMessage();
			// A throwable with no message is labelled as a NullPointerException whatever its
			// actual class is.
			if (msg == null) printBuffer.append("java.lang.NullPointerException \r\n");
			else
			{
				printBuffer.append(throwable.getClass().getName());
				printBuffer.append(": ");
				printBuffer.append(throwable.getMessage());
				printBuffer.append(" \r\n");
			}

			StackTraceElement[] stackTraceElements = throwable.getStackTrace();

			for (StackTraceElement ele : stackTraceElements) {
				printBuffer.append("   at ");
				printBuffer.append(ele.getClassName());
				printBuffer.append(".");
				printBuffer.append(ele.getMethodName());
				printBuffer.append("(");
				printBuffer.append(ele.getFileName());
				printBuffer.append(":");
				printBuffer.append(ele.getLineNumber());
				printBuffer.append(") \r\n");
			}
			
			String output = printBuffer.toString();
			fileWriter.print(output);

			fileWriter.close();
			
			// The same text that went to the file is returned. If the file cannot be created, only
			// the throwable's message is returned, and that may be null.
			return output;
		}
		catch (FileNotFoundException e)
        {
			staticLogInfo("Couldn't create stack trace file for: " + throwable.toString());
			return throwable.getMessage();
        }
	}
	
	public final static void logException(Exception exception, MP3Jukeboxx mainApp)
	{
		exception.printStackTrace();
		staticLogInfo(exception.toString());
		if (mainApp != null) mainApp.logAppExceptionInfo();
	}

	public final static void logException(Throwable throwable, MP3Jukeboxx mainApp)
	{
		throwable.printStackTrace();
		staticLogInfo(throwable.toString());
		if (mainApp != null) mainApp.logAppExceptionInfo();
	}

	public final static void staticLogInfo(String msg)
	{	
		// logBuffer is one shared static buffer, cleared on every call. Each line starts with a
		// timestamp in the form MM-dd-yyyy HH:mm:ss, e.g. 03-07-2014 09:05:02.
		logBuffer.setLength(0);
		Calendar calendar = Calendar.getInstance();

        int month = 1 + calendar.get(Calendar.MONTH);
        if (month < 10) logBuffer.append("0");
        logBuffer.append(month);
        logBuffer.append("-");
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (day < 10) logBuffer.append("0");
        logBuffer.append(day);
        logBuffer.append("-");
        int year = calendar.get(Calendar.YEAR);
        logBuffer.append(year);
        logBuffer.append(" ");
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        if (hours < 10) logBuffer.append("0");
        logBuffer.append(hours);
        logBuffer.append(":");
        int minutes = calendar.get(Calendar.MINUTE);
        if (minutes < 10) logBuffer.append("0");
        logBuffer.append(minutes);
        logBuffer.append(":");
        int seconds = calendar.get(Calendar.SECOND);
        if (seconds < 10) logBuffer.append("0");
        logBuffer.append(seconds);
        logBuffer.append(": ");
		logBuffer.append(strTrcHdr);
		logBuffer.append("  ");
		logBuffer.append(msg);
		
		final String finalMsg = logBuffer.toString();
		System.out.println(finalMsg);
	}

	
	private final void loadPlaylist()
	{
		playListFile = new File(dataDir + PLAYLIST_FILENAME);
		// The default playlist is always inserted at index 0.
		loadPlaylist(playListFile, 0);
	}
	
	private final void loadPlaylist(File playListFile, int index)
	{
		if (playListFile.exists())
		{
			List list = treeMgr.loadPlayList(playListFile);
			// Unboxing a null bRemoveDuplicatesFromPlaylists would throw here, so it must be set
			// before a playlist loads.
			if (bRemoveDuplicatesFromPlaylists)
			{
				List dups = new ArrayList();
				Set set = new HashSet();
				String key = null;

				int size = list.size();
				for (int a = 0; a < size; a++)
				{
					TreeMgr.PlayListEntry mp3 = null;
					Object obj = list.get(a);
					if (obj instanceof TreeMgr.PlayListEntry) mp3 = (TreeMgr.PlayListEntry)obj;
					else if (obj instanceof PlayerMgr.PriorityPlayListEntry)
					{
						PlayerMgr.PriorityPlayListEntry prioritySong = (PlayerMgr.PriorityPlayListEntry)obj;
						mp3 = prioritySong.mp3;
					}
					
					// Priority entries are keyed by the song they wrap, so a plain entry and a
					// priority entry for the same song count as duplicates.
					key = PlayerMgr.getSongKey(mp3);
					if (set.contains(key)) dups.add(mp3);
					else set.add(key);
				}

				if (dups.size() > 0)
				{
					for (Object obj : dups)
					{
						// Each extra occurrence removes the last matching element, so the earliest
						// copy of a song stays in place.
						int dupIndex = list.lastIndexOf(obj);
						list.remove(dupIndex);
						logInfo("Removed duplicate: [" + obj + "] at index: [" + dupIndex + "] as it was already in playlist.");
					}
				}
				
				// collect the songs that were neither played nor queued already
				dups = new ArrayList();

				Iterator iterator = list.iterator();
				while(iterator.hasNext())
				{
					boolean dup1 = false;
					TreeMgr.PlayListEntry mp3 = null;
					Object obj = iterator.next();
					if (obj instanceof TreeMgr.PlayListEntry) mp3 = (TreeMgr.PlayListEntry)obj;
					else if (obj instanceof PlayerMgr.PriorityPlayListEntry)
					{
						PlayerMgr.PriorityPlayListEntry prioritySong = (PlayerMgr.PriorityPlayListEntry)obj;
						mp3 = prioritySong.mp3;
					}

					if (PlayerMgr.songAlreadyPlayed(mp3))
					{
						dup1 = true;
						logInfo("Removed duplicate as it was already played: " + mp3);
					}
					
					if (!dup1 && playerMgr.isSongInQueue(mp3)) 
					{
						dup1 = true;
						logInfo("Removed duplicate as it was already in the queue: " + mp3);
					}
					
					if (!dup1) dups.add(mp3);
				}

				// The rebuilt list holds only the unwrapped songs, so priority wrappers do not
				// survive this pass.
				list.clear();
				list.addAll(dups);
			}
			// When duplicate removal is off, the loaded list is passed on unchanged.
			playerMgr.addToPlayList(list, index);
		}
	}

	// Removes all property change listeners; text fields are also made read-only for license types up to 1
	private final void lockComponent(Component component)
	{
		// getPropertyChangeListeners returns an array, so listeners can be removed while looping
		// over it.
		PropertyChangeListener [] listeners = component.getPropertyChangeListeners();
		
		// Text fields become read-only only for license types 1 or lower. Listener removal applies
		// to every component.
		if (MP3Jukeboxx.lt <= 1 && component instanceof JTextField) ((JTextField)component).setEditable(false);
		
		for (int a=0; a < listeners.length; a++)
		{
			component.removePropertyChangeListener(listeners[a]);
		}
	}
}
