package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.utils.CryptoUtils;
import com.talsarel.jukeanator.utils.Exec;
import com.talsarel.jukeanator.utils.RemoteUtils;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {
	// MISC.
	private static boolean $Ce = false;
	public static JFrame mainFrame = new JFrame("JukeANator");
	protected boolean $ak = false;
	protected boolean $bk = false;
	protected boolean $ck = false;
	public static BufferedWriter out;
	public static boolean bShowingDialog;

	// LICENSE
	public static String locationName;
	public static String customerEmail;
	public static String customerName;

	public static String dataDir;

	private static String $en;	// current license suffix
	private static int $fn;		// license hours remaining
	private static String $cn;	// license message
	private static boolean $an;	// license expired

	public static int lt;		// license type
	public static String sid;	// serial number
	private static SecretKeySpec $Km;

	public static String PLAYLIST_FILENAME;

	private static final SimpleDateFormat $tb;
	private static Date $dn;
	private static boolean $bn;	// license expiring soon
	private static int $5m;

	// ASCAP
	private static boolean readExtendCodeFile;
	public static boolean bDirtyPropertiesFlag;
	private static String $4m;
	private static String $6m;
	private static String $7m;
	private static String $8m;
	private static String $9m;

	// GUI
	private JList $hg;
	private JLabel $ig;
	private JButton $vg;
	private JButton $Bg;
	private JLabel $Dg;

	private JCheckBox $Qg;
	private JCheckBox $Rg;
	private JCheckBox $Sg;
	private JCheckBox $Tg;

	public static int iElapsedUserInactivity;

	// debits license hours for the time since the playlist file was last written, then validates the license online
	private static void $Qg (boolean forcePeriodicCheck) {
		try {
			if (forcePeriodicCheck) {
				String listFile =  MP3Jukeboxx.dataDir + PLAYLIST_FILENAME;
				File fff = new File(listFile);
				if (fff.exists()) {
					long ms = fff.lastModified();
					int ii = (int)((System.currentTimeMillis() - ms) / (1000L*60*60));
					if (ii > 1) {
						$fn = $fn - ii + 1;
						$Bg();
					}
				}
			}
			if (lt > 0) {
				// good to go
				return;
			}
			
			String customerEMail = MP3Jukeboxx.customerEmail;			
			if (customerEMail == null || customerEMail.equals("")) {
				bShowingDialog = true;
				JTextField name = new JTextField(30);
				name.requestFocus();
				JOptionPane.showConfirmDialog(null, name, "What is your registered customer email address?", JOptionPane.OK_CANCEL_OPTION);
				customerEMail = name.getText();
				
				MP3Jukeboxx.customerEmail = customerEMail;
				bDirtyPropertiesFlag = true;
				bShowingDialog = false;
			}
			
			String customerName = MP3Jukeboxx.customerName;
			String locationName = MP3Jukeboxx.locationName;
			if (locationName == null || locationName.equals("") || locationName.equals("LocationNameHere")) {
				bShowingDialog = false;
				JTextField name = new JTextField(30);
				name.requestFocus();
				JOptionPane.showConfirmDialog(null, name, "What do you want to name this location? (used for the Licensing Screen)", JOptionPane.OK_CANCEL_OPTION);
				locationName = name.getText();
				MP3Jukeboxx.locationName = locationName;
				bDirtyPropertiesFlag = true;
				bShowingDialog = false;
			}

			String lt2 = URLEncoder.encode(Integer.toString(lt), "UTF-8");
			String sn = URLEncoder.encode(sid, "UTF-8"); 
			String bd = URLEncoder.encode("06-27-2019", "UTF-8");
			StringBuffer sb = new StringBuffer(512);
			sb.append("ascap");
			sb.append("&licenseType=");
			sb.append(lt2);
			sb.append("&serialNumber=");
			sb.append(sn);
			sb.append("&buildDate=");
			sb.append(bd);
			
			if (customerEMail != null && !customerEMail.equals("")) {
				String ce = URLEncoder.encode(customerEMail, "UTF-8");			
				sb.append("&customerEmail=");
				sb.append(ce);
			}
						
			if (customerName != null && !customerName.equals("")) {
				String cn = URLEncoder.encode(customerName, "UTF-8");			
				sb.append("&customerName=");
				sb.append(cn);
			}

			if (locationName != null && !locationName.equals("")) {
				String ln = URLEncoder.encode(locationName, "UTF-8");			
				sb.append("&locationName=");
				sb.append(ln);
			}
			
			String response = RemoteUtils.sendMessageWithHttp(getLS(), sb.toString());
			String deCryptedResponse = CryptoUtils.decryptText(response, $Km);
			$Dg();
			String valid0 = sn + $4m;
			String valid3 = sn + $6m;
			String valid6 = sn + $7m;
			String valid9 = sn + $8m;
			String valid12 = sn + $9m;
			if (deCryptedResponse.equals(valid0)) {
				$en = $4m;
				$fn = $5m; 				
			} else if (deCryptedResponse.equals(valid3)) {
				$en = $6m;
				$fn = $5m + 2192;
			} else if (deCryptedResponse.equals(valid6)) {
				$en = $7m;
				$fn = $5m + 2192 + 2192;
			} else if (deCryptedResponse.equals(valid9)) {
				$en = $8m;
				$fn = $5m + 2192 + 2192 + 2192;
			} else if (deCryptedResponse.equals(valid12)) {
				$en = $9m;
				$fn = 8768;
			} else {
				$cn = "003 - Your license subscription expired on " + $tb.format($dn) + ". Please renew your license subscription immediately in order to regain commercial functionality. Please email licensing@support.example for details.";
				$an = true;
				lt = 10;
			}
			
			if (!$an) {
				$Bg();
				readExtendCodeFile();
				if ((lt == 0 || lt == -1) && (MP3Jukeboxx.customerName == null || MP3Jukeboxx.customerName.equals(""))) {
					getCustomerNameFromServer();
				} 
			}
		} // END TRY
		catch (Exception ex) {
			System.out.println("Unable to perform online ASCAP mode validation with server, error: " + ex.getMessage());
			// fall back to the local extend code file
			readExtendCodeFile = readExtendCodeFile();
			if (!readExtendCodeFile) {
				$an = true;
				$cn = "005 - License subscription file: [" + dataDir + "ExtendCode.CTL] file not found or not readable.  Please email licensing@support.example for details.  If you have a valid subscription, you will receive one immediately.";
				lt = 10;
			} else if ($bn) {
				$cn = "006 - Your license subscription is about to expire on " + $tb.format($dn) + ". Please renew your license subscription to maintain commercial functionality. Email licensing@support.example for details";
			} else if ($an) {
				$cn = "007 - Your license subscription expired on " + $tb.format($dn) + ". Please renew your license subscription to regain commercial functionality. Email licensing@support.example for details.";
				lt = 10;
			}
		} // END CATCH
	} // END $Qg()
	
	public static void retrieveProvisionedLicenseKey(String pw) {
		String sha = null;
		try {
			sha = CryptoUtils.SHA1(pw);
		} catch (Exception e) {
			logException(e);
			JOptionPane.showMessageDialog(mainFrame, "Could not encrypt passcode, error: " + e.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
		}
		String ce = null;
		String p = null;
		String sn = null;
		String bd = null;
		try {
			ce = URLEncoder.encode(customerEmail, "UTF-8");
			p = URLEncoder.encode(sha, "UTF-8");
			sn = URLEncoder.encode(sid, "UTF-8");
			bd = URLEncoder.encode("06-27-2019", "UTF-8");
		} catch (Exception e) {
			logException(e);
			JOptionPane.showMessageDialog(mainFrame, "Could not encode customer information, error: " + e.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
		}
		StringBuffer sb = new StringBuffer(512);
		sb.append("provision&customerEmail=");
		sb.append(ce);
		sb.append("&passcode=");
		sb.append(p);
		sb.append("&serialNumber=");
		sb.append(sn);
		sb.append("&buildDate=");
		sb.append(bd);
		byte[] fileBytes = null;
		try {
			fileBytes = RemoteUtils.sendMessageWithHttpAndBinaryResponse(getLS(), sb.toString());
		} catch (Exception e) {
			logException(e);
			JOptionPane.showMessageDialog(mainFrame, "Could not provision license key from license server, error: " + e.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
		}
		String fName = MP3Jukeboxx.dataDir + "JukeANator.CTL";
		try {
			File f = new File(fName);
			if (f.exists()) {
				trace("1. Deleting invalid existing license key and requesting a new one from the server.");
				Exec exec = new Exec();
				exec.runExec("DEL " + fName);
			}
		} catch (IOException e) {
		} catch (InterruptedException e) {
		}
		ObjectOutputStream out = null;
		try {                
			out = new ObjectOutputStream(new FileOutputStream(fName));
			out.writeObject(fileBytes);
			out.flush();  
		} catch (Exception e) {
			logException(e);
			JOptionPane.showMessageDialog(mainFrame, "Could not write license key to disk: " + fName + ", error: " + e.getMessage(), "Error", JOptionPane.WARNING_MESSAGE);
		} finally {
			if (out != null) {
				try { out.close(); } catch (Exception ignore) {};
			}
		}		     
	}
	
	public static void getCustomerNameFromServer() {
		Thread t = new Thread() {
			public void run() {
				String ce = null;
				String sn = null;
				String bd = null;
				String cc = null;
				try {
					ce = URLEncoder.encode(customerEmail, "UTF-8");
					sn = URLEncoder.encode(sid, "UTF-8");
					bd = URLEncoder.encode("06-27-2019", "UTF-8");
					cc = URLEncoder.encode("777", "UTF-8");
				} catch (Exception ignore) {
					return;
				}
				StringBuffer sb = new StringBuffer(512);
				sb.append("lt&customerEmail=");
				sb.append(ce);
				sb.append("&licenseType=5");
				sb.append("&serialNumber=");
				sb.append(sn);
				sb.append("&code=");
				sb.append(cc);
				sb.append("&buildDate=");
				sb.append(bd);
				String encryptedResponse = null;
				try {
					encryptedResponse = RemoteUtils.sendMessageWithHttp(getLS(), sb.toString());
					String decryptedResponse = CryptoUtils.decryptText(encryptedResponse, $Km);
					if (decryptedResponse != null) {									
						customerName = decryptedResponse;
						bDirtyPropertiesFlag = true;
					}
				} catch (Exception ignore) {
				}
			}
		};
		t.start();
	}

	public static void validateLicense(boolean keyChanged, boolean showDialog) {
		try {
			$vg();
			
		} catch (Throwable t) {
			t.printStackTrace();
		}
		if (showDialog) {
			Object lines = null;			
			if (lt == 6) {
				// light
				JOptionPane.showMessageDialog(null, "Thank you for Registering JukeANator Lite!", "JukeANator Registration", JOptionPane.INFORMATION_MESSAGE);
			} else if (lt == 5) {
				JOptionPane.showMessageDialog(null, "Thank you for Registering JukeANator Professional!", "JukeANator Registration", JOptionPane.INFORMATION_MESSAGE);
			} else if (lt == 1) {
				// commercial
				JOptionPane.showMessageDialog(null, "Thank you for Registering JukeANator Commercial! Please restart to regain functionality.", "JukeANator Registration", JOptionPane.INFORMATION_MESSAGE);
			} else if (lt == 0) {
				$Dg();
				$en = $9m;
				$fn = $5m + 2192 + 2192 + 2192;
				$Bg();									
				$an = false;					
				$cn = null;
				JOptionPane.showMessageDialog(null, "Thank you for registering JukeANator Commercial (Paid Public Performance Mode)!  Expiration: " + $en + ". Please restart to regain functionality.", "JukeANator Registration", JOptionPane.INFORMATION_MESSAGE);
			} else if (lt == -1) {
				$Dg();
				$en = $9m;
				$fn = $5m + 2192 + 2192 + 2192;
				$Bg();									
				$an = false;					
				$cn = null;
				JOptionPane.showMessageDialog(null, "Thank you for registering JukeANator Commercial (Paid Public Performance Mode - downloading)!  Expiration: " + $en, "JukeANator Registration", JOptionPane.INFORMATION_MESSAGE);
			}
			else {
				String param = sid;
				if (param == null) {
					param = "null";
				}
				trace("serial: " + param + ": " + lt);
				JOptionPane.showMessageDialog(null, "Your license key was not valid.  Please email licensing@support.example for more info.", "JukeANator Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public static final void autoProvision(String pw) {
		retrieveProvisionedLicenseKey(pw);
		MP3Jukeboxx.validateLicense(false, false);
	}

	// starts the low-priority background catalog synchronization thread
	private void $Rg(boolean fullSyncRequired) {
		Thread syncThread = new Thread("SynchThread") {
			public void run() {
			}
		};
		syncThread.setPriority(Thread.MIN_PRIORITY);
		syncThread.start();		
	}

	protected void $Sg() {
		logInfo("Executing hibernate command...");
		$ak = true;
		$bk = true;
		iElapsedUserInactivity = $Ce();
		$hg();
	}
	
	protected void $Tg() {
		logInfo("Executing wakeup command...");
		$ak = false;
		$bk = false;
		$ck = true;
		iElapsedUserInactivity = 0;
		$ig();
	}

}
