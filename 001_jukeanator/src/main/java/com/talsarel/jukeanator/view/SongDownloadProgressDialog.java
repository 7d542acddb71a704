package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.HttpCacheMgr;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * <code>SongDownloadProgressDialog</code> displays the progress downloading a song.
 */
public class SongDownloadProgressDialog 
  extends JDialog 
{
  /** The progress indicator update timer. */
  protected Timer timer = null;

  /** The download's estimated time remaining. */
  protected String timeRemaining = "";

  /** The dialog's label. */                                        
  protected JLabel label = null;                                                     

  /** The stop button. */                                        
  protected JButton stopButton = null;                    

  /** The dialog's progress bar. */
  protected JProgressBar progressBar = null;

  /** The song download entry. */
  protected TreeMgr.PlayListEntry entry = null;

  /**
   * Creates a new <code>SongDownloadProgressDialog</code> instance. 
   *
   * @param frame The parent frame.
   * @param modal Should the dialog be modal.
   * @param entry The play list entry being downloaded.
   */
  public SongDownloadProgressDialog(Frame frame,
				    boolean modal,
				    TreeMgr.PlayListEntry entry)
  {
    // The dialog is shown at the end of the constructor, so with modal true the constructor does
    // not return until the dialog is closed.
    super(frame, modal);
    
    // Save the entry.
    this.entry = entry;

    // Initialize the components.
    initComponents();

    // Position the components.
    layoutComponents();

    // Start the timer.
    startTimer();

    // Start the dialog.
    setVisible(true);
  }

  /**
   * Starts the timer that will update the progress indicator.
   */
  private void startTimer() 
  {
    // Polls the download every 500 ms, starting after 1.5 s, and closes the dialog once it reaches
    // 100 percent.
    this.timer = new Timer(500, new ActionListener() {
	private long startTime =
	  HttpCacheMgr.getInstance().getStartTime();
	public void actionPerformed(ActionEvent evt) {
	  // The start time may not have been known yet when the listener was created.
	  if (this.startTime == -1) {
	    this.startTime =
	      HttpCacheMgr.getInstance().getStartTime();
	  }
	  // Try to update the progress bar.
	  int percent = 100;
	  // Percent is bytes transferred over entry size; for example 2,500,000 of 10,000,000 bytes
	  // gives 25. A finished download shows 100 and one not yet started shows 0.
	  if (entry.isDownloadInProgress()) {
	    double dPercent = ((double)
	    		       HttpCacheMgr.getInstance().getBytesTransferred());
	    dPercent = dPercent / entry.getSize();
	    percent = (int) (dPercent * 100);
	  }
	  else if (entry.isDownloaded()) {
	    percent = 100;
	  }
	  else {
	    percent = 0;
	  }
	  if (percent != SongDownloadProgressDialog.this.progressBar.getValue()) {
	    SongDownloadProgressDialog.this.progressBar.setValue(percent);
	  }
	  long currentTime = System.currentTimeMillis();
	  // The remaining time assumes a steady rate: elapsed divided by fraction done, minus elapsed;
	  // for example 20 s at 25 percent estimates 80 s in total and 60 s left.
	  long elapsedTime = currentTime - this.startTime;
	  double dPercent = ((double) percent) / 100.00;
	  long total = (long) (elapsedTime / dPercent);
	  elapsedTime = total - elapsedTime;
	  int remainingSeconds = (int) elapsedTime / 1000;
	  // No estimate is stored until past 10 percent, when early readings settle.
	  if (percent > 10) {
	    String timeRemaining = 
	      PlayerMgr.getTimeRemaining(remainingSeconds);
	    if (!timeRemaining.equals(SongDownloadProgressDialog.this.timeRemaining)) {
	      SongDownloadProgressDialog.this.timeRemaining = timeRemaining;
	    }
	  }
	  // Reaching 100 percent closes the dialog through the same path as Stop, but without
	  // cancelling.
	  if (percent >= 100) {
	    SongDownloadProgressDialog.this.finish(null);
	  }
	}
      });
    

    this.timer.setInitialDelay(1500);
    this.timer.start();
  }

  /**
   * Initialize the dialog's components.
   */
  private void initComponents() 
  {
    setTitle("JukeANator Download");
    Container contentPane = getContentPane();
    contentPane.setLayout(null);

    this.label = new JLabel();
    this.label.setText("Downloading: " + this.entry.getDescription());
    contentPane.add(this.label);

    this.progressBar = new JProgressBar();
	this.progressBar.setMinimum(0);
    this.progressBar.setMaximum(100);
    this.progressBar.setValue(0);
    this.progressBar.setBackground(Color.white);
    this.progressBar.setForeground(Color.blue);
    contentPane.add(this.progressBar);

    this.stopButton = new JButton();
    this.stopButton.setText("Stop");
    this.stopButton.setMnemonic('S');
    this.stopButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent event) {
	  finish("Stop");
	}
      });
    // The Stop button is created and laid out in all cases but is added to the dialog only when
    // this value exceeds 1.
    if (MP3Jukeboxx.lt > 1) {
      contentPane.add(this.stopButton);
    }   
  }

  /**
   * Cleans up the dialog and closes it.
   *
   * @param command The action command.
   */
  protected void finish(String command) 
  {
    // User pressed the Stop button.
    if ((command != null) &&
	command.equals("Stop") &&
	this.entry.isDownloadInProgress()) {
      System.out.println("Cancelling download...");
      this.entry.cancelDownload();
    }

    // Stop the timer and dispose of the dialog.
    this.timer.stop();
    setVisible(false);
    dispose();
  }

  /**
   * Layout the dialog's components.
   */
  protected void layoutComponents() 
  {
    // Compute the dialog's height and width.
    int screenWidth = MP3Jukeboxx.availableScreenWidth;
    int screenHeight = MP3Jukeboxx.availableScreenHeight;
    int dialogWidth = 512;
    int dialogHeight = 128;

    // Layout the label and progress bar.
    this.label.setBounds(10 + 10, 10, dialogWidth - 100, 30);
    this.progressBar.setBounds(10 + 10, 40, dialogWidth - 40, 20);
    this.stopButton.setBounds(dialogWidth - 80, 65, 60, 25);

    // Layout the dialog.
    setBounds(((int)((screenWidth - dialogWidth) / 2)),
	      ((int)((screenHeight - dialogHeight) / 2)),
	      dialogWidth,
	      dialogHeight);
  }
}
