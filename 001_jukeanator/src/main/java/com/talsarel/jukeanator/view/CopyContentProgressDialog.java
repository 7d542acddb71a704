package com.talsarel.jukeanator.view;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/** This class is a progress dialog box that is displayed while copying new content
 * onto MP3Jukeboxx. 
 * 
 */
public class CopyContentProgressDialog extends JDialog
{
	/** Set to true when the user presses the Stop button. */
	public static boolean STOP = false;
	
	/**
	 * Polls the shared static progress fields every 500 ms on the event thread and copies them
	 * into the bar and label, so the copy thread never touches Swing components directly.
	 */
	protected Timer timer;
	
	protected JLabel label;
	protected JButton stopButton;
	protected JProgressBar progressBar;
	
	public static String LABEL_TEXT;
	public static int MAX_VALUE = 100;
	public static int CURRENT_VALUE = 0;
	
	/** Constructor. 
	 * 
	 * @param	pParentFrame	The parent frame.
	 * @param	pModal			When true, this dialog is modal. 
	 * @param	pParent			The parent dir that contains the new content.
	 * @param	pParentAttr		Passed on to MP3Jukeboxx.copyContentDirectory.
	 * @param	pTargetAttr		Passed on to MP3Jukeboxx.copyContentDirectory.
	 */
	public CopyContentProgressDialog(final Frame pParentFrame, 
									 final boolean pModal,
									 final File pParent,
									 final String pParentAttr,
									 final String pTargetAttr)
	{
		super(pParentFrame, pModal);
		
		initComponents();
		layoutComponents();
		
		// The copy runs on its own thread so that the modal setVisible(true) below, which blocks
		// until the dialog closes, does not also block the copy.
		Thread thread = new Thread("CopyNewContentThread")
		{
			@Override
			public final void run()
			{
				MP3Jukeboxx.copyContentDirectory(pParent, pParentAttr, pTargetAttr);
			}
		};
		
		thread.start();
		
		// The timer must start before setVisible(true), because on a modal dialog that call does
		// not return until the dialog is hidden.
		startTimer();
		setVisible(true);
	}
	
	private void startTimer()
	{
		timer = new Timer(500, 
						  new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				int curValue = progressBar.getValue();
						
				// CURRENT_VALUE is compared as a raw count against a bar whose maximum is
				// MAX_VALUE, so the bar only reads as a percentage when MAX_VALUE stays 100.
				if ( CURRENT_VALUE != curValue )
					progressBar.setValue(CURRENT_VALUE);
				
				if ( LABEL_TEXT != null && ! LABEL_TEXT.equals(label.getText()) )
					label.setText(LABEL_TEXT);
				
				// When CURRENT_VALUE reaches MAX_VALUE the timer stops and the dialog closes
				// itself. If that never happens, only the Stop button closes it.
				if ( CURRENT_VALUE >= MAX_VALUE )
				{
					timer.stop();
					setVisible(false);
					dispose();
				}
			}
		});
		
		// A zero initial delay shows the current label and value at once instead of after the
		// first 500 ms.
		timer.setInitialDelay(0);
		timer.start();
	}
	
	public void setLabel(final String pText)
	{
		label.setText(pText);
	}
	
	/** Initialize this objects components. */
	private void initComponents()
	{
        setTitle("JukeANator Copy New Content");
		
        Container contentPane = this.getContentPane();
        contentPane.setLayout(null);
        
        label = new JLabel();
        contentPane.add(label);
        
        progressBar = new JProgressBar();
        progressBar.setMinimum(0);
        progressBar.setMaximum(MAX_VALUE);
        progressBar.setValue(CURRENT_VALUE);
        progressBar.setBackground(Color.white);
        progressBar.setForeground(Color.blue);
        contentPane.add(progressBar);
        
        stopButton = new JButton();
        stopButton.setText("Stop");
        stopButton.setMnemonic('S');
        stopButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
				// STOP is static and is only ever set to true here, so every later dialog sees it
				// as already true unless something resets it.
				STOP = true;
				setVisible(false);
				dispose();
			}
		});
        
        contentPane.add(stopButton);
	}
	
	/** Increment this dialogs progress. */
	public void incrementValue()
	{
		label.setText(LABEL_TEXT);
		CURRENT_VALUE++;
		// Converts the count to a percentage of MAX_VALUE. For example, 30 of 120 gives 25.
		// MAX_VALUE must not be 0, or the division gives NaN or Infinity, and the int cast turns
		// those into 0 or Integer.MAX_VALUE.
		int percentValue = (int) ((double) CURRENT_VALUE / (double) MAX_VALUE * 100.0);
		
		System.out.println("CURRENT_VALUE: " + CURRENT_VALUE + "  percentValue: " + percentValue + "  maxValue: " + MAX_VALUE);
		
		if ( percentValue != progressBar.getValue() )
			progressBar.setValue(percentValue);
		
		/* Once 100% is reached, hide and dispose this dialog. */
		if ( percentValue >= 100 )
		{
			this.setVisible(false);
			this.dispose();
		}
	}
	
	/** Layout this objects components. */
	protected void layoutComponents()
	{
		// The dialog is centred in the screen area reported by MP3Jukeboxx, with a fixed size of
		// 512 x 128.
		int availScreenWidth = MP3Jukeboxx.availableScreenWidth;
		int availScreenHeight = MP3Jukeboxx.availableScreenHeight;
		int myWidth = 512;
		int myHeight = 128;
		
		// Position the components...
		label.setBounds(20, 10, myWidth - 100, 30);
		progressBar.setBounds(20, 40, myWidth - 40, 20);
		stopButton.setBounds(myWidth - 80, 65, 60, 25);
		                         
		// Position ourselves in the center of the available screen area.
		setBounds(
				(availScreenWidth - myWidth)/2, 
				(availScreenHeight - myHeight)/2,
				myWidth,
				myHeight);
	}
}
