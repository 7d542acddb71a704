/*
 * Shows a modal registration reminder with the serial number and Copy, Try, Buy, Enter Key and
 * Exit buttons, and blocks the creating thread until the dialog is hidden or the process ends.
 * Button clicks all arrive at actionPerformed, which picks a private handler by comparing the
 * event source. The Enter Key path runs a chain of option panes that either fetches a provisioned
 * key using an email and passcode or copies a chosen license file into the data directory, then
 * revalidates the license. The dialog reads and writes static state on MP3Jukeboxx throughout.
 */
package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.Exec;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The registration dialog that prompts for entering a license key.
 */
public final class RegistrationDialog extends JDialog implements ActionListener, WindowListener, ClipboardOwner {
	/**
	 * Constructor.
	 * 
	 * @param parent The parent frame.
	 */
	public RegistrationDialog(JFrame parent) {
		// Because the dialog is modal, the setVisible(true) at the end of this constructor does
		// not return until the dialog is hidden or the application exits.
		super(parent, "JukeANator Registration Reminder", true /* modal */);
		addWindowListener(this);

		// With a null layout nothing sizes the components, so each one needs explicit bounds from
		// layoutComponents or it would not appear.
		getContentPane().setLayout(null);
		setResizable(false);

		// the main panel
		panel = new JPanel();
		panel.setLayout(null);
		panel.setBackground(Color.white);
		panel.setBorder(BorderFactory.createLineBorder(Color.black));
		getContentPane().add(panel);

		// JukeANator logo
		logoLabel = new JLabel(MP3Jukeboxx.loadIcon("images/jukeanator_logo.gif", false));
		panel.add(logoLabel);

		// JukeANator Trial Version label
		trialLabel = new JLabel(MP3Jukeboxx.loadIcon("images/trial.gif", false));
		panel.add(trialLabel);

		// the registration description area
		StringBuffer sb = new StringBuffer(512);
		sb.append("You can try this crippled version of JukeANator indefinitely. ");
		sb.append("To have all functionality and to avoid this screen, then you ");
		sb.append("need to purchase a license by clicking on \"Buy\" below, or ");
		sb.append("going to www.order-site.example. On the \"Order\" page, choose the ");
		sb.append("version that suits you best. Questions to: help@order-site.example");
		// The anonymous subclass turns on antialiasing before the normal text painting runs.
		infoArea = new JTextArea() {
			@Override
			public void paintComponent(Graphics g) {
				((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				super.paintComponent(g);
			}
		};
		infoArea.setFont(new Font("Arial", Font.PLAIN, 11));
		// Columns and rows only affect preferred size; under the null layout the real size comes
		// from the bounds set in layoutComponents.
		infoArea.setColumns(70);
		infoArea.setRows(6);
		infoArea.setLineWrap(true);
		infoArea.setWrapStyleWord(true);
		infoArea.setText(sb.toString());
		panel.add(infoArea);

		// the serial number
		Font font = new Font("Arial", Font.PLAIN, 12);
		serialLabel = new AntiAliasedJLabel("Serial Number:");
		serialLabel.setFont(font);
		// The serial row and all buttons go on the content pane itself, below the white panel, not
		// inside it.
		getContentPane().add(serialLabel);
		// The field starts with MP3Jukeboxx.sid, but Copy copies sid directly, so edits made in
		// the field are not what lands on the clipboard.
		serialField = new AntiAliasedJTextField(MP3Jukeboxx.sid);
		serialField.setHorizontalAlignment(JTextField.CENTER);
		getContentPane().add(serialField);

		// the command buttons
		font = new Font("Arial", Font.BOLD, 10);
		copyButton = new AntiAliasedJButton("Copy");
		copyButton.setFont(font);
		copyButton.addActionListener(this);
		getContentPane().add(copyButton);
		exitButton = new AntiAliasedJButton("Exit");
		exitButton.setFont(font);
		exitButton.addActionListener(this);
		getContentPane().add(exitButton);
		enterKeyButton = new AntiAliasedJButton("Enter Key");
		enterKeyButton.setFont(font);
		enterKeyButton.addActionListener(this);
		getContentPane().add(enterKeyButton);
		buyButton = new AntiAliasedJButton("Buy");
		buyButton.setFont(font);
		buyButton.addActionListener(this);
		getContentPane().add(buyButton);
		tryButton = new AntiAliasedJButton("Try");
		tryButton.setFont(font);
		tryButton.setEnabled(true);
		tryButton.addActionListener(this);
		getContentPane().add(tryButton);

		// Bounds must be set before the modal show, since nothing after setVisible runs while the
		// dialog is open.
		layoutComponents();
		setVisible(true);
		requestFocus();
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Sources are matched by identity, and an event from any other source is ignored.
		Object src = event.getSource();

		if (src == copyButton) {
			copySerialNumber();
		} else if (src == tryButton) {
			hideDialog();
		} else if (src == buyButton) {
			openOrderPage();
		} else if (src == enterKeyButton) {
			enterLicenseKey();
		} else if (src == exitButton) {
			exitApplication();
		}
	}

	/**
	 * Copies the serial number to the clipboard.
	 */
	private void copySerialNumber() {
		StringSelection ss = new StringSelection(MP3Jukeboxx.sid);
		// Passing this as owner means lostOwnership is called when another owner replaces the
		// contents; that method does nothing.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, this /* owner */);
	}

	/**
	 * Hides the dialog.
	 */
	private void hideDialog() {
		// Hiding the modal dialog lets the blocked setVisible call in the constructor return, so
		// the caller continues.
		setVisible(false);
	}

	/**
	 * Opens the JukeANator order form in the browser.
	 */
	private void openOrderPage() {
		try {
			Desktop.getDesktop().browse(URI.create("http://www.order-site.example/servlet/FrontController?command=order"));
		} catch (IOException x) {
			// If the browser cannot be opened, an input dialog shows the order URL preset in its
			// text field so the user can copy it.
			JOptionPane.showInputDialog("To buy JukeANator, please go to the following URL: ",
					"http://www.order-site.example/servlet/FrontController?command=order");
		}
	}

	/**
	 * Enters a license key, or directs people to the order page.
	 */
	private void enterLicenseKey() {
		String msg = "Have you already purchased a software license for JukeANator?";
		// Any answer other than CANCEL or NO, including closing the prompt, takes the YES branch
		// below.
		int answer = JOptionPane.showConfirmDialog(null, msg);

		if (answer == JOptionPane.CANCEL_OPTION) {
			return;
		} else if (answer == JOptionPane.NO_OPTION) {
			openOrderPage();
		} else // YES
		{
			msg = "Have you already received your software license key? (i.e. JukeANator.CTL)";
			answer = JOptionPane.showConfirmDialog(null, msg);

			if (answer == JOptionPane.CANCEL_OPTION) {
				return;
			} else if (answer == JOptionPane.NO_OPTION) {
				JTextField field = new JTextField(30);
				field.requestFocus();
				msg = "What is your registered customer email address?";
				// The OK or Cancel choice is not checked; whatever is in the field is stored as
				// the customer email.
				JOptionPane.showConfirmDialog(null, field, msg, JOptionPane.OK_CANCEL_OPTION);
				MP3Jukeboxx.customerEmail = field.getText();
				MP3Jukeboxx.bDirtyPropertiesFlag = true;

				JPasswordField passcdField = new JPasswordField(30);
				passcdField.requestFocus();
				msg = "What is the passcode that you were given?";
				JOptionPane.showConfirmDialog(null, passcdField, msg, JOptionPane.OK_CANCEL_OPTION);
				String passcode = new String(passcdField.getPassword());

				// The location name is asked for only when it is null, blank, or still the
				// placeholder "LocationNameHere".
				if (MP3Jukeboxx.locationName == null || MP3Jukeboxx.locationName.trim().length() == 0
						|| MP3Jukeboxx.locationName.equals("LocationNameHere")) {
					MP3Jukeboxx.bShowingDialog = false;

					field = new JTextField(30);
					field.requestFocus();
					msg = "What do you want to name this location? (used for the Licensing Screen)";
					JOptionPane.showConfirmDialog(null, field, msg, JOptionPane.OK_CANCEL_OPTION);
					MP3Jukeboxx.locationName = field.getText();
					MP3Jukeboxx.bDirtyPropertiesFlag = true;

					MP3Jukeboxx.bShowingDialog = false;
				}

				// Both values must be non-empty. For example, an email with a blank passcode shows
				// the error message and the dialog stays open.
				if (MP3Jukeboxx.customerEmail.length() > 0 && passcode.length() > 0) {
					MP3Jukeboxx.retrieveProvisionedLicenseKey(passcode);
					MP3Jukeboxx.validateLicense(false, true);

					// The dialog hides only when lt, after validation, is one of 6, 5, 1, 0 or -1;
					// any other value leaves it showing.
					if (MP3Jukeboxx.lt == 6 || MP3Jukeboxx.lt == 5 || MP3Jukeboxx.lt == 1 || MP3Jukeboxx.lt == 0
							|| MP3Jukeboxx.lt == -1) {
						setVisible(false);

						// A customer name is fetched from the server only for lt 0 or -1, and only
						// when no name is stored yet.
						if ((MP3Jukeboxx.lt == 0 || MP3Jukeboxx.lt == -1) && (MP3Jukeboxx.customerName == null || MP3Jukeboxx.customerName.equals(""))) {
							MP3Jukeboxx.getCustomerNameFromServer();
						}
					}
				} else {
					JOptionPane
							.showMessageDialog(null, "Invalid email and/or passcode values entered, please try again...");
				}
			} else // YES
			{
				// Both letter cases of the extension are added to the filter set.
				Set extensions = new HashSet();
				extensions.add(".ctl");
				extensions.add(".CTL");
				MP3Jukeboxx.fileChooser.setTitle("Browse for JukeANator.CTL");
				MP3Jukeboxx.fileChooser.setLabel("Location:");
				MP3Jukeboxx.fileChooser.setSelectedFileLabel("Filename:");
				MP3Jukeboxx.fileChooser.setAcceptDirectoriesAndFileExtensionSet(extensions);
				// Text-field updates on change and always-on-top are switched off or on only for
				// this browse and restored afterwards, so the shared chooser goes back to its
				// usual settings.
				MP3Jukeboxx.fileChooser.setSelectedFileTextFieldOnChange(false);
				MP3Jukeboxx.fileChooser.setSelectedFile("");
				MP3Jukeboxx.bShowingDialog = true;
				MP3Jukeboxx.fileChooser.setAlwaysOnTop(true);
				MP3Jukeboxx.fileChooser.setVisible(true);
				int returnValue = MP3Jukeboxx.fileChooser.getReturnValue();
				MP3Jukeboxx.fileChooser.setSelectedFileTextFieldOnChange(true);
				MP3Jukeboxx.fileChooser.setAlwaysOnTop(false);
				MP3Jukeboxx.bShowingDialog = false;

				if (returnValue == JFileChooser.APPROVE_OPTION) {
					File f = MP3Jukeboxx.fileChooser.getSelectedFile();

					Object obj = null;

					try {
						// The name test is a lower-cased substring match, so a name with extra
						// text around the expected file name, in any letter case, also passes.
						if (f != null && f.getName().trim().toLowerCase().indexOf("jukeanator.ctl") != -1) {
							String existingFile = f.getCanonicalPath();
							// dataDir is joined directly to the file names, so it must already end
							// with a path separator.
							String newFile = MP3Jukeboxx.dataDir + "JukeANator.CTL";
							String optExtendFile = MP3Jukeboxx.dataDir + "ExtendCode.CTL";

							// Any old key and optional extend file are deleted before the copy;
							// failures from the delete command are swallowed so the copy still
							// goes ahead.
							try {
								if ((new File(newFile)).exists()) {
									MP3Jukeboxx
											.trace("2. Deleting invalid existing license key and requesting a new one from the server.");
									Exec exec = new Exec();
									exec.runExec("DEL " + newFile);
								}

								if ((new File(optExtendFile)).exists()) {
									Exec exec = new Exec();
									exec.runExec("DEL " + optExtendFile);
								}
							} catch (IOException x) {
							} catch (InterruptedException x) {
							}

							// Copy, then validate, then hide. An exception from any of these steps
							// goes to the catch below, which shows the exception text and leaves
							// the dialog open.
							MP3Jukeboxx.copyLocalFile(existingFile, MP3Jukeboxx.dataDir + "JukeANator.CTL");
							MP3Jukeboxx.validateLicense(false, true);
							setVisible(false);
						} else {
							JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame,
									"You must select the file named \"JukeANator.CTL\" that was emailed to you.",
									"JukeANator Error", JOptionPane.WARNING_MESSAGE);
						}
					} catch (Exception e) {
						JOptionPane.showMessageDialog(MP3Jukeboxx.mainFrame,
								"Could not process license key, please email help@order-site.example with following info: " + e,
								"JukeANator Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
	}

	/**
	 * Exits the application after opening the order page in the browser.
	 */
	private void exitApplication() {
		// open the new order form in the default browser
		try {
			Desktop.getDesktop().browse(URI.create("http://www.order-site.example/servlet/FrontController?command=order"));
		} catch (IOException x) {
			JOptionPane.showInputDialog("To buy JukeANator, please go to the following URL: ",
					"http://www.order-site.example/servlet/FrontController?command=order");
		}

		// Unlike windowClosing, which exits with status -1, this path exits with status 0 after
		// trying to open the order page.
		Runtime.getRuntime().exit(0);
	}

	/**
	 * Resizes and positions the components of the dialog.
	 */
	private final void layoutComponents() {
		final int width = 400;
		final int height = 320;
		// The dialog is centred. For example, a screenWidth of 1280 gives x = (1280 - 400) / 2 =
		// 440.
		setBounds((MP3Jukeboxx.screenWidth - width) / 2, (MP3Jukeboxx.screenHeight - height) / 2, width, height);

		getContentPane().setBounds(0, 0, width, height);
		// The panel covers x 3 to 391 and y 3 to 203. The logo, trial and info bounds that follow
		// are relative to the panel; the info area ends at y 195, inside it.
		panel.setBounds(3, 3, 388, 200);
		logoLabel.setBounds(1, 5, 370, 80);
		trialLabel.setBounds(105, 85, 150, 35);
		infoArea.setBounds(5, 120, 370, 75);
		serialLabel.setBounds(5, 210, 95, 20);
		serialField.setBounds(100, 207, 292, 20);
		copyButton.setBounds(301, 227, 90, 20);
		// The four bottom buttons are 90 wide with 5-pixel gaps, giving x values of 10, 105, 200
		// and 295.
		tryButton.setBounds(10, 262, 90, 20);
		buyButton.setBounds(105, 262, 90, 20);
		enterKeyButton.setBounds(200, 262, 90, 20);
		exitButton.setBounds(295, 262, 90, 20);
	}

	/**
	 * Closing the window ends the whole process, so the only ways past the dialog are Try or a
	 * successful license.
	 */
	@Override
	public final void windowClosing(WindowEvent we) {
		// JukeANator will not start if the dialog is closed
		System.exit(-1);
	}

	/**
	 * The remaining window events need no handling.
	 */
	@Override
	public final void windowOpened(WindowEvent we) {
	}

	@Override
	public final void windowClosed(WindowEvent we) {
	}

	@Override
	public final void windowIconified(WindowEvent we) {
	}

	@Override
	public final void windowDeiconified(WindowEvent we) {
	}

	@Override
	public final void windowActivated(WindowEvent we) {
	}

	@Override
	public final void windowDeactivated(WindowEvent we) {
	}

	// interface ClipboardOwner
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

	/**
	 * Each component field is assigned once in the constructor and then positioned by
	 * layoutComponents.
	 */
	private JPanel panel;
	private JLabel logoLabel;
	private JLabel trialLabel;
	private JTextArea infoArea;
	private JLabel serialLabel;
	private JTextField serialField;
	private JButton copyButton;
	private JButton tryButton;
	private JButton buyButton;
	private JButton enterKeyButton;
	private JButton exitButton;
}
