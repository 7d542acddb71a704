package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.JukeANatorWin32;
import com.talsarel.jukeanator.utils.Res;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener,
																MouseListener, ChangeListener
{
	public static MP3Jukeboxx mp3Jukeboxx = null;								// Singleton instance	
	public static String songFontName = "Tahoma";
	public static final Map fontMap = new HashMap();									// Fonts keyed by size
	public static Font font;
	
	private JCheckBox checkBox1;
	private JCheckBox checkBox2;
	private JTextField textField1;
	private JTextField textField2;
	private JTextField textField3;
	private JTextField textField4;
	private JCheckBox checkBox3;
	private JCheckBox checkBox4;
	private JCheckBox checkBox5;
	private JButton previousButton;
	private JButton nextButton;
	
	private static boolean lineInMuted;

	// Language and Country
	public static String COUNTRY_US;
	public static String LANGUAGE_EN;
	public static String COUNTRY_MX;
	public static String LANGUAGE_ES;
	public static String country;
	public static String language;

	private static Boolean bEnableNavigationButtons;
	public static Boolean bEnableAllArtistsSlider;
	private static Integer lineInVolumeLevel;

	public static final String osName;
	public static final String osArch;

	// Flag to enable NirCmd for managing line in volume on Windows 32-bit
	public static Boolean bEnableNirCmdForLineInVolume;
	
	public static int screenWidth;
	public static int screenHeight;

	// Resize factors relative to the default 1024x768 resolution
	public static double dResizeFactor;
	public static double dAspectRatio;

	private static ImageIcon enabledButtonIcon;
	private static ImageIcon pressedButtonIcon;
	private static ImageIcon enabledRedButtonIcon;
	private static ImageIcon pressedRedButtonIcon;
	private static ImageIcon toggleEnabledIcon;
	private static ImageIcon togglePressedIcon;
	
	@SuppressWarnings({ "rawtypes" })
	private void layoutNavigationButtons(List buttons, int xOrigin, int panelWidth, int yOrigin)
	{
		int buttonCount = buttons.size();
		
		JButton button1 = null;
		JButton button2 = null;
		JButton button3 = null;

		int x = xOrigin;
		int y = yOrigin;

		// Previous/next navigation buttons on each side of the panel
		if (MP3Jukeboxx.bEnableAllArtistsSlider && MP3Jukeboxx.bEnableNavigationButtons == true)
		{			
			// Passes both labels as alternativeText, so Previous and Next render with the same
			// font size.
			String text[] = { Res.getMessageText("PREVIOUS"), Res.getMessageText("NEXT")};

			// With two or more buttons, the navigation buttons shrink to 75 wide to leave room.
			if (buttonCount >= 2)
			{
				// Place navigation buttons on each side of panel
				previousButton.setIcon(MP3Jukeboxx.renderEnabledButton(75, 50, Res.getMessageText("PREVIOUS"), text));
				previousButton.setDisabledIcon(MP3Jukeboxx.renderDisabledButton(75, 50, Res.getMessageText("PREVIOUS"), text));
				previousButton.setPressedIcon(MP3Jukeboxx.renderPressedButton(75, 50, Res.getMessageText("PREVIOUS"), text));
				
				nextButton.setIcon(MP3Jukeboxx.renderEnabledButton(75, 50, Res.getMessageText("NEXT"), text));
				nextButton.setDisabledIcon(MP3Jukeboxx.renderDisabledButton(75, 50, Res.getMessageText("NEXT"), text));
				nextButton.setPressedIcon(MP3Jukeboxx.renderPressedButton(75, 50, Res.getMessageText("NEXT"), text));
	
				setScaledBounds(this.previousButton, x, y, 75, 50);
				setScaledBounds(this.nextButton, panelWidth - 75, y, 75, 50);
			}
			else
			{
				// Place navigation buttons on each side of panel
				previousButton.setIcon(MP3Jukeboxx.renderEnabledButton(100, 50, Res.getMessageText("PREVIOUS"), text));
				previousButton.setDisabledIcon(MP3Jukeboxx.renderDisabledButton(100, 50, Res.getMessageText("PREVIOUS"), text));
				previousButton.setPressedIcon(MP3Jukeboxx.renderPressedButton(100, 50, Res.getMessageText("PREVIOUS"), text));
				
				nextButton.setIcon(MP3Jukeboxx.renderEnabledButton(100, 50, Res.getMessageText("NEXT"), text));
				nextButton.setDisabledIcon(MP3Jukeboxx.renderDisabledButton(100, 50, Res.getMessageText("NEXT"), text));
				nextButton.setPressedIcon(MP3Jukeboxx.renderPressedButton(100, 50, Res.getMessageText("NEXT"), text));
	
				setScaledBounds(this.previousButton, x, y, 100, 50);
				setScaledBounds(this.nextButton, panelWidth - 100, y, 100, 50);
			}
		}
						
		int buttonWidth = 125;
		int buttonHeight = 50;
		int panelMidX = panelWidth / 2;
		
		// More than 2 buttons to position?
		if (buttonCount >= 3)
		{
			button1 = (JButton)buttons.get(0);
			button2 = (JButton)buttons.get(1);
			button3 = (JButton)buttons.get(2);
			
			setScaledBounds(button1, x, y, buttonWidth, buttonHeight);
			setScaledBounds(button2, x + (buttonWidth + 1), y, buttonWidth, buttonHeight);
			setScaledBounds(button3, x + (buttonWidth + 1) + (buttonWidth + 1), y, buttonWidth, buttonHeight);
		}
		else if (buttonCount >= 2)
		{
			button1 = (JButton)buttons.get(0);
			button2 = (JButton)buttons.get(1);
			
			// The pair straddles the centre, shifted 30 left. The single button in the branch
			// below is shifted 30 right instead.
			setScaledBounds(button1, x + panelMidX - buttonWidth - 30, y, buttonWidth, buttonHeight);
			setScaledBounds(button2, x + panelMidX + 1 - 30, y, buttonWidth, buttonHeight);
		}
		else if (buttonCount >= 1)
		{
			button1 = (JButton)buttons.get(0);
			
			setScaledBounds(button1, x + (panelMidX - buttonWidth / 2) + 30, y, buttonWidth, buttonHeight);
		}
	}
	
	/**
	 * Method to load the specified image file.
	 */
	public static ImageIcon loadIcon(String imageFile)
	{
		return loadIcon(imageFile, true);
	}
	
	/**
	 * Method to load the specified image file.
	 */
	public static ImageIcon loadIcon(String imageFile, boolean bResize)
	{
		ImageIcon icon = null;
		
		// Original (unlocalized) file name
		String localImageFile = imageFile;
		
		// The name is localized only when both country and language differ from US/EN. For
		// example, with country MX and language ES, "a.png" becomes "a_MX_ES.png". The split is at
		// the first '.', so imageFile must contain one.
		if (country.equals(MP3Jukeboxx.COUNTRY_US) == false && language.equals(MP3Jukeboxx.LANGUAGE_EN) == false)
		{
			StringBuffer sb = new StringBuffer();
			sb.append(imageFile.substring(0, imageFile.indexOf('.')));
			sb.append("_");
			sb.append(country);
			sb.append("_");
			sb.append(language);
			sb.append(imageFile.substring(imageFile.indexOf('.')));
			
			imageFile = sb.toString();

			MP3Jukeboxx.trace("Attempting to load from file system: " + imageFile);
		}
		
		try
		{
			// The file system is not tried for the unlocalized name, only the classpath.
			icon = new ImageIcon(imageFile);			
		}
		catch (Exception e)
		{
		}
		
		if (icon == null || icon.getIconWidth() <= 0)
		{
			try
			{
	        	icon = new ImageIcon(MP3Jukeboxx.class.getResource("/" + imageFile));
			}
			catch (Exception e)
			{
				
			}
		}
		
		if (icon == null || icon.getIconWidth() <= 0)
		{
			try
			{
	        	icon = new ImageIcon(MP3Jukeboxx.class.getResource("/" + localImageFile));
			}
			catch (Exception e)
			{
				
			}
		}

		// If we failed to load the file, throw an exception...
		if (icon == null || icon.getIconWidth() <= 0)
		{
			throw new NullPointerException("ERROR: Could not load image: " + imageFile);
		}
		
		// Default resolution? Nothing to do
		if (bResize == true && (screenWidth == 1024 && screenHeight == 768) == false)
		{
			// Scale rendered image based on the current resolution
			int originalWidth = icon.getIconWidth();
			int originalHeight = icon.getIconHeight();
			
			// Compute new dimensions based on resizing factor
			int resizedWidth = (int) ((double) originalWidth * dResizeFactor);
			int resizedHeight = (int) ((double) originalHeight * dAspectRatio);
			
			Image i = icon.getImage().getScaledInstance(resizedWidth, resizedHeight, java.awt.Image.SCALE_SMOOTH);

			icon = new ImageIcon(i);
		}
		
		return icon;
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderEnabledRedButton(int width, int height, String text, String alternativeText[])
	{
		// Create enabled 3d web button
		return renderButton("ENABLED", width, height, text, alternativeText, true);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderEnabledRedButton(int width, int height, String text)
	{
		return renderEnabledRedButton(width, height, text, null);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderDisabledRedButton(int width, int height, String text, String alternativeText[])
	{
		// Create disabled 3d web button
		return renderButton("DISABLED", width, height, text, alternativeText, true);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderDisabledRedButton(int width, int height, String text)
	{
		return renderDisabledRedButton(width, height, text, null);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderPressedRedButton(int width, int height, String text, String alternativeText[])
	{
		// Create pressed 3d web button
		return renderButton("PRESSED", width, height, text, alternativeText, true);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderPressedRedButton(int width, int height, String text)
	{
		return renderPressedRedButton(width, height, text, null);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderEnabledButton(int width, int height, String text, String alternativeText[])
	{
		// Create enabled 3d web button
		return renderButton("ENABLED", width, height, text, alternativeText, false);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderEnabledButton(int width, int height, String text)
	{
		return renderEnabledButton(width, height, text, null);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderDisabledButton(int width, int height, String text, String alternativeText[])
	{
		// Create disabled 3d web button
		return renderButton("DISABLED", width, height, text, alternativeText, false);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderDisabledButton(int width, int height, String text)
	{
		return renderDisabledButton(width, height, text, null);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderPressedButton(int width, int height, String text, String alternativeText[])
	{
		// Create pressed 3d web button
		return renderButton("PRESSED", width, height, text, alternativeText, false);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderPressedButton(int width, int height, String text)
	{
		return renderPressedButton(width, height, text, null);
	}

	/**
	 * Method to render a toggle button in the enabled state.
	 */
	public static ImageIcon renderToggleEnabledButton()
	{
		return renderButton("TOGGLEDISABLED", 30, 20, "", null, false);
	}

	/**
	 * Method to render a toggle button in the pressed state.
	 */
	public static ImageIcon renderTogglePressedButton()
	{
		return renderButton("TOGGLEPRESSED", 30, 20, "", null, false);
	}

	/**
	 * Method to render a toggle button in the disabled state.
	 */
	public static ImageIcon renderToggleDisabledButton()
	{
		// Create toggle button
		return renderButton("TOGGLEENABLED", 30, 20, "", null, false);
	}

	/**
	 * Method to render a 3d looking web button with the specified text.
	 */
	public static ImageIcon renderButton(String imageType, int width, int height, String text, String alternativeText[], boolean bFlag)
	{
		int orignalWidth = width;
		int originalHeight = height;
		
		Image i = null;
		String resourceName = null;
		ImageIcon icon = null;
		
		// Any imageType not listed here throws. ENABLED and DISABLED share one image, and so do
		// the two toggle states. Grayscale comes only from the DISABLED suffix check further down.
		if (imageType.equals("PRESSED"))
		{
			if (bFlag == true)
			{
				resourceName = "3dwebutton_red_pressed.png";
				icon = MP3Jukeboxx.pressedRedButtonIcon;
			}
			else
			{
				resourceName = "3dwebutton_pressed.png";
				icon = MP3Jukeboxx.pressedButtonIcon;
			}
		}
		else if (imageType.equals("ENABLED") || imageType.equals("DISABLED"))
		{
			if (bFlag == true)
			{	
				resourceName = "3dwebutton_red.png";
				icon = MP3Jukeboxx.enabledRedButtonIcon;
			}
			else
			{
				resourceName = "3dwebutton.png";
				icon = MP3Jukeboxx.enabledButtonIcon;
			}
		}
		else if (imageType.equals("TOGGLEPRESSED"))
		{
			resourceName = "togglebuttonpressed.png";
			icon = MP3Jukeboxx.togglePressedIcon;
		}
		else if (imageType.equals("TOGGLEENABLED") || imageType.equals("TOGGLEDISABLED"))
		{
			resourceName = "togglebutton.png";
			icon = MP3Jukeboxx.toggleEnabledIcon;
		}
		else
		{
			throw new IllegalStateException("Unsupported imageType: " + imageType);
		}

		// Support 2 lines of text
		String text2 = null;
		
		int index = -1;
		if ((index = text.indexOf('\r')) != -1)
		{
			text2 = text.substring(index + 1);
			text = text.substring(0, index);
		}

		// Tries the working directory first, then the classpath. If the classpath lookup fails,
		// the exception is logged and icon keeps the zero-width file-system result. That result is
		// still cached, so the lookup is never retried.
		if (icon == null)
		{
		    icon = new ImageIcon("images/" + resourceName);
		    
			if (icon == null || icon.getIconWidth() <= 0)
			{
				try
				{
		        	icon = new ImageIcon(MP3Jukeboxx.class.getResource("/images/" + resourceName));
				}
				catch (Exception e)
				{
					MP3Jukeboxx.trace("Unable to load button file: " + resourceName + ", error: " + e.getMessage());
					MP3Jukeboxx.logException(e);
				}
			}
			
			if (imageType.equals("PRESSED"))
			{
				if (bFlag == true)
				{
					MP3Jukeboxx.pressedRedButtonIcon = icon;
				}
				else
				{
					MP3Jukeboxx.pressedButtonIcon = icon;
				}
			}
			else if (imageType.equals("ENABLED") || imageType.equals("DISABLED"))
			{
				if (bFlag == true)
				{					
					MP3Jukeboxx.enabledRedButtonIcon = icon;
				}
				else
				{
					MP3Jukeboxx.enabledButtonIcon = icon;
				}
			}
			else if (imageType.equals("TOGGLEPRESSED"))
			{
				MP3Jukeboxx.togglePressedIcon = icon;
			}
			else if (imageType.equals("TOGGLEENABLED") || imageType.equals("TOGGLEDISABLED"))
			{
				MP3Jukeboxx.toggleEnabledIcon = icon;
			}
		}

		// Default resolution? Nothing to do
		if ((screenWidth == 1024 && screenHeight == 768) == false)
		{
			// Scale rendered image based on the current resolution
		
			// Compute new dimensions based on resizing factor
			width = (int) ((double) width * dResizeFactor);
			height = (int) ((double) height * dAspectRatio);
		}

		i = icon.getImage().getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH);
		// Wrapping the scaled image in an ImageIcon waits for it to finish loading. Without this,
		// drawImage could paint an incomplete image.
		i = new ImageIcon(i).getImage();

		BufferedImage image = null;

		if (imageType.endsWith("DISABLED"))
		{
			image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
		}
		else
		{
			image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		}
		
		AffineTransform xform = new AffineTransform();
		
		Graphics2D g2 = image.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		// Draw the button icon
		g2.drawImage(i, xform, null);
		
		// Default font size when there is no text
		int iFontSize = 8;
		
		// Compute size of font to use for this button
		if (!text.isEmpty())
		{
			iFontSize = measureFontSize(g2, width, text);
			
			if (text2 != null)
			{
				int iFontSize2 = measureFontSize(g2, width, text2);
				
				if (iFontSize2 < iFontSize)
					iFontSize = iFontSize2;
			}
		}
		
		if (alternativeText != null)
		{
			for (int index2 = 0; index2 < alternativeText.length; index2++)
			{
				String altText = alternativeText[index2];
				String altText2 = null;

				int index3 = -1;
				if ((index3 = altText.indexOf('\r')) != -1)
				{
					altText2 = altText.substring(index3 + 1);
					altText = altText.substring(0, index3);
				}

				int iFontSize2 = measureFontSize(g2, width, altText);
				
				if (altText2 != null)
				{
					int iFontSize3 = measureFontSize(g2, width, altText2);
					
					if (iFontSize3 < iFontSize2)
						iFontSize2 = iFontSize3;
				}
				
				if (iFontSize2 < iFontSize)
					iFontSize = iFontSize2;
			}
		}
		
		// Hack for font too large
		if (text.contains("English") || text.contains("Inglés"))
		{
			iFontSize -= 7;
		}
		
		int x = 0;
		int y = 0;
		int x2 = 0;
		int y2 = 0;
		
		// Create font
		Font font = (Font) MP3Jukeboxx.fontMap.get(iFontSize);
		
		if (font == null)
		{
			font = new Font(MP3Jukeboxx.songFontName, Font.BOLD, iFontSize);
			MP3Jukeboxx.fontMap.put(iFontSize, font);
		}

		g2.setFont(font);
		
		// Adjust the text
		FontMetrics fontMetrics = g2.getFontMetrics();
			
		x = (width - fontMetrics.stringWidth(text)) / 2;
		// Baseline that centres one line of text vertically. With two lines, the first is drawn
		// iFontSize/2 above this baseline and the second iFontSize/2 below it.
		y = fontMetrics.getAscent() + (height - (fontMetrics.getAscent() + fontMetrics.getDescent())) / 2;
		
		if (text2 != null)
		{
			x2 = (width - fontMetrics.stringWidth(text2)) / 2;
			y2 = y + iFontSize / 2;
		}
		
		if (imageType.endsWith("PRESSED"))
		{
			g2.setColor(Color.lightGray);
		}
		else
		{
			g2.setColor(Color.white);
		}

		// Small button with 2 lines of text or the Admin label?
		if (orignalWidth == 50 && originalHeight == 50)
		{
			if (text2 != null || text.equals("Admin"))
			{
				y -= 2;
				y2 -= 2;
			}
		}
		
		if (text2 != null)
		{
			g2.drawString(text, x, (y - iFontSize / 2));
			g2.drawString(text2, x2, y2);
		}
		else
		{
			g2.drawString(text, x, y);
		}
		
		g2.dispose();
		
		return new ImageIcon(image);
	}

	/**
	 * The way this method works is it will start with a font size of
	 * 8 and will measure the font. It incrementally increases a point size
	 * of font until it determines that the specified width will be
	 * completely filled.
	 */
	private static int measureFontSize(Graphics2D g2, int width, String text)
	{
		int iFontSize = 8;
		
		// Pads a single visible character with two spaces on each side so it measures wider.
		// Otherwise a lone glyph would drive the font toward a height that no longer fits the
		// button.
		if (text.trim().length() == 1)
		{
			text = "  " + text + "  ";
		}

		String text2 = null;
		
		int index = -1;
		if ((index = text.indexOf('\r')) != -1)
		{
			text2 = text.substring(index + 1);
			text = text.substring(0, index);
			
			String[] altArray = new String[2];
			
			altArray[0] = text;
			altArray[1] = text2;
			
		    Font font = null;

			for (int index2 = 0; index2 < altArray.length; index2++)
			{
				String altText = altArray[index2];
				
				FontMetrics fontMetrics = null;
			    				
			    float ratio = 0.0f;
			    
			    while (ratio <= .62f)
			    {
					// Create font
					font = (Font) MP3Jukeboxx.fontMap.get(iFontSize);
					
					if (font == null)
					{
						font = new Font(MP3Jukeboxx.songFontName, Font.BOLD, iFontSize);
						MP3Jukeboxx.fontMap.put(iFontSize, font);
					}

					g2.setFont(font);
					
					// Adjust the font size to fit within the specified width
					fontMetrics = g2.getFontMetrics();
		
					// Width is the scaled button width passed in by renderButton. For example, a
					// 125-pixel button stops once the text passes 77.5 pixels.
					ratio = (float) fontMetrics.stringWidth(altText) / width;
						
					// Continue increasing the size of the font until we fill the specified width
					if (ratio <= .62f)
					{
						iFontSize++;
					}
			    }
			}
		}
		else
		{
			// Iteratively fill the width incrementing in size
			String altArray[] = { text };

		    Font font = null;

			for (int index2 = 0; index2 < altArray.length; index2++)
			{
				String altText = altArray[index2];
				
				FontMetrics fontMetrics = null;
			    				
			    float ratio = 0.0f;
			    
			    while (ratio <= .62f)
			    {
					// Create font
					font = (Font) MP3Jukeboxx.fontMap.get(iFontSize);
					
					if (font == null)
					{
						font = new Font(MP3Jukeboxx.songFontName, Font.BOLD, iFontSize);
						MP3Jukeboxx.fontMap.put(iFontSize, font);
					}

					g2.setFont(font);
					
					// Adjust the font size to fit within the specified width
					fontMetrics = g2.getFontMetrics();
		
					ratio = (float) fontMetrics.stringWidth(altText) / width;
						
					// Continue increasing the size of the font until we fill the specified width
					if (ratio <= .62f)
					{
						iFontSize++;
					}
			    }
			}
		}

		return iFontSize;
	}
	
	protected static void setScaledSize(JComponent component, int width, int height)
	{
		// Compute new dimensions based on resizing factor
		width = (int) ((double) width * dResizeFactor);
		height = (int) ((double) height * dAspectRatio);

		component.setSize(width, height);
	}

	/**
	 * Scales design-space coordinates to the current screen. x and width use dResizeFactor, y and
	 * height use dAspectRatio.
	 */
	protected static void setScaledBounds(JComponent component, int x, int y, int width, int height)
	{
		x = (int) ((double) x * dResizeFactor);
		y = (int) ((double) y * dAspectRatio);
		
		width = (int) ((double) width * dResizeFactor);
		height = (int) ((double) height * dAspectRatio);

		component.setBounds(x, y, width, height);
	}

	// Windows shutdown
	public static void shutdownOperatingSystem()
	{
		// The native calls are used only on Windows with an x86 architecture string, meaning a
		// 32-bit JRE. Other platforms get fixed defaults or a message instead.
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			MP3Jukeboxx.trace("Requesting System to be shutdown.");

			// Shutdown the system
			JukeANatorWin32.setWin32SystemShutdown();
		}
	}
	
	// OS Volume
	public static void setVolumeMute(boolean mute)
	{
		if (mute == true)
		{
			muteLineIn();
			
			if (osName.startsWith("Windows") && osArch.contains("x86"))
			{	
				JukeANatorWin32.setWin32LineInMute(1);
			}
			
			MP3Jukeboxx.lineInMuted = true;
		}
		else
		{
			unmuteLineIn();
			
			if (osName.startsWith("Windows") && osArch.contains("x86"))
			{
			}
			
			MP3Jukeboxx.lineInMuted = false;
		}
	}
	
	private static void muteLineIn()
	{
		MP3Jukeboxx.setNirCmdLineIn(true);
	}
	
	private static void unmuteLineIn()
	{
		MP3Jukeboxx.setNirCmdLineIn(false);
	}

	/**
	 * Runs nircmd.exe asynchronously, setting both channels to 0 or to the stored line-in level.
	 * The process is not waited on, and failures are only printed. bEnableNirCmdForLineInVolume
	 * must be non-null, and when unmuting, lineInVolumeLevel must be non-null.
	 */
	private static void setNirCmdLineIn(boolean mute)
	{
		// Line in enabled with NIRCMD?
		if (bEnableNirCmdForLineInVolume == true)
		{
			// Set native line in volume 
			try
			{
				String cmd[] = {"nircmd.exe", "setvolume", "7", "0", "0" };
				
				if (mute == false)
				{
					String volumeStr = Integer.toString(toWin32Volume(MP3Jukeboxx.lineInVolumeLevel));
					cmd[3] = volumeStr;
					cmd[4] = volumeStr;
				}
				
				MP3Jukeboxx.trace("Setting line in volume via NIRCMD.EXE: " + Arrays.toString(cmd));
				Runtime.getRuntime().exec(cmd);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static int getMasterVolume()
	{
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			return fromWin32Volume(JukeANatorWin32.getWin32MasterVolume());
		}
		
		// Without native access, the master volume is reported as 100. Line-in and wave volume
		// report 75.
		return 100;	
	}
	
	public static void setMasterVolume(int volume)
	{
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			JukeANatorWin32.setWin32MasterVolume(toWin32Volume(volume));
		}
	}

	public static int getLineInVolume()
	{
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			return fromWin32Volume(JukeANatorWin32.getWin32LineInVolume());
		}
	
		System.err.println("Unable to get line in volume because a 64-bit JRE was detected...");
		return 75;
	}

	public static void setLineInVolume(int volume)
	{
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			JukeANatorWin32.setWin32LineInVolume(toWin32Volume(volume));
		}
		else
		{
			System.err.println("Unable to set line in volume because a 64-bit JRE was detected...");
		}
	}
	
	public static int getWaveVolume()
	{	
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			return fromWin32Volume(JukeANatorWin32.getWin32WaveVolume());
		}
		
		System.err.println("Unable to get wave volume because a 64-bit JRE was detected...");
		return 75;
	}
	
	public static void setWaveVolume(int volume)
	{
		if (osName.startsWith("Windows") && osArch.contains("x86"))
		{
			JukeANatorWin32.setWin32WaveVolume(toWin32Volume(volume));
		}
		else
		{
			System.err.println("Unable to set wave volume because a 64-bit JRE was detected...");
		}
	}

	/**
	 * Maps a 0-100 percentage onto the 0-65535 range the Win32 calls take, rounding up and
	 * clamping. For example, 50 * 655.35 = 32767.5, which becomes 32768, and 101 is clamped to
	 * 65535.
	 */
	private static int toWin32Volume(int volume)
	{
		// Transform to Windows volume control value 0x00000 - 0xFFFF
		double ev = volume;
		ev = ev * 655.35;
		volume = (int) Math.ceil(ev);	
	
		if (volume < 0)
		{
			volume = 0;			
		}
		else if (volume > 65535)
		{
			volume = 65535;
		}
		
		return volume;
	}

	/**
	 * Inverse of toWin32Volume, rounding up and clamping to 0-100. 32768 / 655.35 = 50.0008, which
	 * becomes 51, so a round trip of 50 reads back as 51.
	 */
	private static int fromWin32Volume(int volume)
	{
		// Transform from Windows volume control value 0x00000 - 0xFFFF
		double ev = volume;
		ev = ev / 655.35;
		// Math.ceil means any nonzero raw value reads back as at least 1.
		volume = (int) Math.ceil(ev);	
	
		if (volume < 0)
		{
			volume = 0;			
		}
		else if (volume > 100)
		{
			volume = 100;
		}
		
		return volume;
	}

	public static void copyLocalFile(String sourceFilePath, String targetFilePath)
	{
		copyLocalFile(sourceFilePath, targetFilePath, false);		
	}
	
	/**
	 * Copies a file unless the target already exists and bOverride is false. Errors are logged
	 * rather than thrown, so a failed copy can leave a partial target file.
	 */
	public static void copyLocalFile(String sourceFilePath, String targetFilePath, boolean bOverride)
	{
		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		
		try
		{
			// Check target does not exits already
			File targetFile = new File(targetFilePath);
						
			if (targetFile.exists() == true && bOverride == false)
			{
				return;
			}
			
			trace("copyLocalFile: src: [" + sourceFilePath + "], dst: [" + targetFilePath + "].");

			File sourceFile = new File(sourceFilePath);

			input = new BufferedInputStream(new FileInputStream(sourceFile), 4096);
			output = new BufferedOutputStream(new FileOutputStream(targetFile), 4096);
			
			byte[] buf = new byte[4096];

			int i;
			
			while ((i = input.read(buf)) != -1)
			{
				// read(byte[]) returns 0 only for an empty buffer. This branch falls back to
				// reading a single byte so the loop still makes progress.
				if (i == 0)
				{
					i = input.read();
					
					if (i < 0)
					{
						break;
					}
					
					output.write(i);
				}
				else 
				{
					output.write(buf, 0, i);
				}
			}
		}
		catch (Exception e)
		{
			MP3Jukeboxx.logException(e, MP3Jukeboxx.mp3Jukeboxx);
		}
		finally
		{
			try
			{
				if (input != null)
				{
					input.close();
				}
				
				if (output != null)
				{
					output.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.err.println("Could not close resources for local file copy: " + e.getMessage());
			}
		}		
	}
	
	/**
	 * Switches between US English and MX Spanish. Any pairing other than US/EN goes to US/EN.
	 */
	protected void toggleLanguage()
	{
		if (country.equals(MP3Jukeboxx.COUNTRY_US) && language.equals(MP3Jukeboxx.LANGUAGE_EN))
		{
			country = COUNTRY_MX;
			language = LANGUAGE_ES;
		}
		else
		{
			country = COUNTRY_US;
			language = LANGUAGE_EN;	
		}
		
		initLanguageElements(language, country);
	}
}
