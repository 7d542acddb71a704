package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.model.PopularTableModel;
import com.talsarel.jukeanator.model.SearchTableModel;
import com.talsarel.jukeanator.model.TreeMgr;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.screensaver.IScreenSaver;
import com.talsarel.jukeanator.utils.IntegerFactory;
import com.talsarel.jukeanator.utils.Res;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public final class MP3Jukeboxx extends JPanel implements ActionListener, WindowListener, MouseListener, ChangeListener {
   public static Boolean bDebugMode = Boolean.FALSE;

   // 2 = popular view, 3 = search view
   protected int viewMode = 0;

   public static final LineBorder whiteLineBorder3pt = new LineBorder(Color.white, 3);
   public static final LineBorder redLineBorder3pt = new LineBorder(Color.red, 3);
   public static final LineBorder blueLineBorder3pt = new LineBorder(Color.blue, 3);

   protected javax.swing.JPanel songPanel;

   // Popular Panel components
   protected javax.swing.JTable jukeboxTable;
   protected CDPanel jukeboxCDPanel;
   private java.util.ArrayList selectedSongs = new ArrayList();
   protected PopularTableModel popularTableModel;

   // Parental Advisory components
   private javax.swing.JSpinner explicitLyricsSpinner;

   // Search Panel components
   protected SearchTableModel searchTableModel = null;
   protected JTable searchTable = null;

   protected CDPanel searchCDPanel = null;

   // status/credits panel components
   protected JTextField creditsField;
   private JTextField statusField;

   protected boolean sessionActive = false;
   protected boolean sessionPaid = false;
   protected boolean sessionTimed = false;
   protected boolean sessionLocked = false;
   protected boolean sessionBonus = false;
   protected int sessionCount = 0;

   public static Integer credits;

   private int requiredSongNumberLength = 5;

   public TreeMgr treeMgr;
   public PlayerMgr playerMgr;

   private StringBuffer logBuffer = new StringBuffer(256);

   public static boolean bProcessEnter = false;

   private boolean songQueued = false;

   public static Boolean bUseRemoteDataSource;
   public static Boolean bEnableSingleClickSelection;

   public static Boolean bShowConfirmation;

   private static Boolean priorityDialogEnabled;
   private static Boolean paidSongPricing;

   public static Integer minimumMinutesBetweenSongPlays;
   private static Integer artistPlayLimit;
   public static Boolean bUseGenreSongPlayRestrictions;

   private static Integer maxQueueSize;
   public static Integer allowExplicitLyricsBegin;
   protected static Integer downloadCreditCost;
   protected static Boolean videoMediaSurcharge;
   public static Integer newCDAgeThreshold;
	
   public static int lt = 0;
   
   /* Screensaver-related util vars */
   protected IScreenSaver screenSaver = null;
   
   public static boolean bShowingDialog = false;

   public ConfirmationDialog confirmationDialog = null;

   /**
    * Handles one Enter. Each refusal shows a dialog and returns. A dialog value of 1000 is the
    * owner override that lets a refused explicit, artist, replay or genre pick go ahead.
    */
   public final void performEnter(String songNum) {
      // Resolve the song number from the current selection unless a whole CD was entered
      if (!songNum.trim().endsWith("00")) {
         if (this.viewMode == 3) {
            if (bEnableSingleClickSelection) {
               TreeMgr.PlayListEntry searchCDSong = searchCDPanel.getSelectedSong();
               if (searchCDSong == null) {
                  // With no song picked in the CD panel, the last selected table row is used. Row
                  // -1 means nothing is selected and the typed number stays.
                  int row = searchTable.getSelectionModel().getMaxSelectionIndex();

                  if (row >= 0) {
                     TreeMgr.PlayListEntry pe = (TreeMgr.PlayListEntry) searchTableModel.getValueAt(row, 2);
                     songNum = pe.getParentCd().getCDNumber() + pe.getTrackNumAsString();
                  }
               } else {
                  songNum = searchCDSong.getParentCd().getCDNumber() + searchCDSong.getTrackNumAsString();
               }
            }
         } else if (this.viewMode == 2) {
            if (bEnableSingleClickSelection) {
               TreeMgr.PlayListEntry favoriteCDSong = jukeboxCDPanel.getSelectedSong();
               if (favoriteCDSong == null) {
                  int row = jukeboxTable.getSelectionModel().getMaxSelectionIndex();

                  if (row >= 0) {
                     TreeMgr.JukeboxEntry pe = (TreeMgr.JukeboxEntry) popularTableModel.getValueAt(row, 7);

                     if (pe instanceof TreeMgr.PlayListEntry) {
                        TreeMgr.PlayListEntry ple = (TreeMgr.PlayListEntry) pe;
                        songNum = ple.getParentCd().getCDNumber() + ple.getTrackNumAsString();
                     } else {
                        // Select all songs on the CD
                        TreeMgr.CDEntry cde = (TreeMgr.CDEntry) pe;
                        // A popular-table row holding a CD expands to the whole-CD number, which
                        // is the CD number followed by "00".
                        songNum = cde.getCDNumber() + "00";
                     }
                  }
               } else {
                  songNum = favoriteCDSong.getParentCd().getCDNumber() + favoriteCDSong.getTrackNumAsString();
               }
            }
         }
      }

      if (screenSaver != null && screenSaver.isRunning()) {
         showSecondaryDisplayContentPlayer();
         screenSaver.hideScreenSaver();
      }

      boolean locallyQueuedFreePlaySong = isFreePlayAvailable();

      // check credits first before free play
      if (credits.intValue() <= 0 && !locallyQueuedFreePlaySong) {
         bShowingDialog = true;
         disableButtons();
         if (lt == 10)
            confirmationDialog.initOkDialog(Res.getMessageText("SELECTION_DIALOG_5"),
                  Res.getMessageText("SELECTION_DIALOG_6"),
                  Res.getMessageText("SELECTION_DIALOG_7"));
         else
            confirmationDialog.initOkDialog(Res.getMessageText("SELECTION_DIALOG_8"),
                  Res.getMessageText("SELECTION_DIALOG_9"),
                  Res.getMessageText("SELECTION_DIALOG_10"));
         enableButtons();
         bShowingDialog = false;

         // don't process entry unless song selection field meets minimum length
      } else if (songNum.length() < requiredSongNumberLength &&
      						 (!bUseRemoteDataSource || (bUseRemoteDataSource && viewMode != 3))) {
         bShowingDialog = true;
         disableButtons();
         confirmationDialog.initOkDialog(Res.getMessageText("INFORMATION"),
               Res.getMessageText("SELECTION_DIALOG_1") + " " + requiredSongNumberLength + " " + Res.getMessageText("SELECTION_DIALOG_2"),
               Res.getMessageText("SELECTION_DIALOG_3") + " " + (requiredSongNumberLength - 2) + " " + Res.getMessageText("SELECTION_DIALOG_4"));
         enableButtons();
         bShowingDialog = false;

      } else {

         statusField.setText("");
         TreeMgr.JukeboxEntry value = treeMgr.getSongForJukeboxNo(songNum);

         if (value != null) {

            // For remote sources a CD can only be queued when its songs are already downloaded. A
            // song that is not downloaded must be worth at least the download cost, and it cancels
            // free play so it is always charged.
            if (lt <= 1 && bUseRemoteDataSource) {
               if (value instanceof TreeMgr.CDEntry) {
                  TreeMgr.CDEntry cde = (TreeMgr.CDEntry) value;
                  if (!cde.isDownloaded()) {
                     bShowingDialog = true;
                     confirmationDialog.initOkDialog("JukeANator", "Sorry, you cannot download an entire CD at once.",
                           "Please request each song individually...");
                     bShowingDialog = false;
                     clearSelections();
                     return;
                  } else {
                     // Counts the songs already on the device. The CD is refused when the credits
                     // do not reach that count.
                     int numSongsToDownload = 0;
                     TreeMgr.PlayListEntry[] songs = cde.getSongs();
                     for (int i = 0; i < songs.length; i++) {
                        if (songs[i].isDownloaded())
                           numSongsToDownload++;
                     }
                     if (credits < numSongsToDownload) {
                        bShowingDialog = true;
                        confirmationDialog.initOkDialog("JukeANator",
                              "Sorry, you don't have enough credits to request this CD.", "Please add more credits and try again.");
                        bShowingDialog = false;
                        clearSelections();
                        return;
                     }
                  }
               } else {
                  TreeMgr.PlayListEntry ple = (TreeMgr.PlayListEntry) value;
                  if (!ple.isDownloaded()) {
						if (ple.isVideoMedia()) {						
							bShowingDialog = true;
							confirmationDialog.initOkDialog("JukeANator", "Sorry, it is not possible to request/download videos.",
								"Please choose another selection that is not a video...");
							bShowingDialog = false;
							clearSelections();
							return;
						}
						
                  	if (credits < downloadCreditCost) {
                     	bShowingDialog = true;
                     	confirmationDialog.initOkDialog("JukeANator",
                           	"Sorry, you don't have enough credits to request/download this song.",
                           "Please add more credits and try again.");
                     	bShowingDialog = false;
                     	clearSelections();
                     	return;
                  	} else {
                  		locallyQueuedFreePlaySong = false;
                  	}	
                  }
               }
            }

            // Explicit lyrics check
            if (value instanceof TreeMgr.JukeboxEntry) {
               boolean bCheckPasswordOverride = true;
               if (((TreeMgr.JukeboxEntry) value).hasExplicitLyrics()) {
                  bCheckPasswordOverride = checkExplicitLyricsOverride();
               }

               if (!bCheckPasswordOverride) {
                  bShowingDialog = true;
                  disableButtons();
                  // The dialog text gets the hour when explicit lyrics become allowed, put in
                  // place of the "{0}" token.
                  String explicitLyricsHourRangeInfo = Res.getMessageText("EXPLICIT_LYRICS_DIALOG_3").replace("{0}", formatHour(allowExplicitLyricsBegin.intValue()));
                  confirmationDialog.initOkDialog(Res.getMessageText("EXPLICIT_LYRICS_DIALOG_1"),
                        Res.getMessageText("EXPLICIT_LYRICS_DIALOG_2"), explicitLyricsHourRangeInfo);
                  bShowingDialog = false;
                  enableButtons();

                  clearSelections();

                  if (confirmationDialog.getValue() != 1000) {
                     return;
                  } else {
                     trace("Explicit Song Lyrics Limit overridden by owner/administrator");
                  }
               }
            }

            // The queue is full when its size reaches maxQueueSize; this check comes before the
            // confirmation dialogs.
            if (playerMgr.getQueuedSongCount() >= maxQueueSize.intValue()) {
               bShowingDialog = true;
               confirmationDialog.initOkDialog(Res.getMessageText("SONG_QUEUE_FULL_DIALOG_1"),
                     Res.getMessageText("SONG_QUEUE_FULL_DIALOG_2"),
                     Res.getMessageText("SONG_QUEUE_FULL_DIALOG_3"));
               bShowingDialog = false;
               clearSelections();
               return;
            }

            // do confirmation for user to verify correct song

            String imageName = null;
            LineBorder lineBorder = null;
            String artist = null;
            String title = null;
            String songTitle = null;
            int confirmed = 0;
            boolean downloadAccepted = false;

            if (value instanceof TreeMgr.PlayListEntry) {
               imageName = ((TreeMgr.PlayListEntry) value).getParentCd().getCoverImagePath();
               if (((TreeMgr.PlayListEntry) value).getParentCd().hasExplicitLyrics()) {

                  // Border colour: blue for a CD with explicit lyrics, red for a CD no older than
                  // newCDAgeThreshold, white for any other. CDs picked whole get no border.
                  lineBorder = blueLineBorder3pt;

               } else {
                  if (((TreeMgr.PlayListEntry) value).getParentCd().getAge() <= newCDAgeThreshold.intValue())
                     lineBorder = redLineBorder3pt;
                  else
                     lineBorder = whiteLineBorder3pt;
               }
               artist = ((TreeMgr.PlayListEntry) value).getArtist();
               title = ((TreeMgr.PlayListEntry) value).getCDTitle();
               songTitle = ((TreeMgr.PlayListEntry) value).getTrackNumAsString() + " - " + ((TreeMgr.PlayListEntry) value).getSong();
            } else if (value instanceof TreeMgr.CDEntry) {
               imageName = ((TreeMgr.CDEntry) value).getCoverImagePath();
               artist = ((TreeMgr.CDEntry) value).getArtist();
               title = ((TreeMgr.CDEntry) value).getCDTitle();
               songTitle = Res.getMessageText("ALL_SONGS");
            }

            if (bShowConfirmation) {
               bShowingDialog = true;
               disableButtons();
               confirmationDialog.initSelectionConfirmationDialog(imageName, lineBorder, songTitle, artist, title);
               confirmed = confirmationDialog.getValue();
               enableButtons();
               bShowingDialog = false;
            }

            // A confirmation value of 1 cancels the pick. When no confirmation is shown, confirmed
            // stays 0 and the pick goes ahead.
            if (confirmed == 1) {
               bProcessEnter = false;
               clearSelections();
               return;
            }

            if (lt <= 1 && bUseRemoteDataSource) {
               if (value instanceof TreeMgr.PlayListEntry) {
                  if (!((TreeMgr.PlayListEntry) value).isDownloaded()) {
                     bShowingDialog = true;
                     confirmationDialog.initYesNoDialog("JukeANator Song Download",
                           "Do you wish to use an additional " + downloadCreditCost + " credits to download this song?",
                           "If so, then this song will be available in the future for normal credits...");
                     bShowingDialog = false;
                     // Answering 1 refuses the extra download cost. Otherwise downloadAccepted
                     // adds downloadCreditCost to the charge below.
                     if (confirmationDialog.getValue() == 1) {
                        clearSelections();
                        return;
                     } else {
                        downloadAccepted = true;
                     }
                  }
               }
            } else if (lt > 1 && bUseRemoteDataSource) {
               if (value instanceof TreeMgr.PlayListEntry) {
                  if (!((TreeMgr.PlayListEntry) value).isDownloaded()) {
							// With lt above 1, a song that is not downloaded is swapped for a
							// local copy that already exists, when there is one.
							TreeMgr.PlayListEntry ple = treeMgr.getFirstDuplicateExistingLocalSong((TreeMgr.PlayListEntry) value);
							if (ple != null) {
								trace("Using already existing local song instead: " + ple.getLocalMp3Path());
								value = ple;
							} 
               	}
               }
            }
            
            boolean priorityAccepted = false;
            int lastCredit = playerMgr.getFirstQueuedSongPriority();
            int lastRequesterId = playerMgr.getFirstQueuedSongCID();
            int initialNewSongCredits = PlayerMgr.getPID();

            if (lt <= 1) {
               // -1 means the queue is empty and the default priority is kept. A different
               // requester at the front sets the new song's priority above it.
               if (lastRequesterId != -1 && lastRequesterId != PlayerMgr.getCID()) {

                  if (value instanceof TreeMgr.PlayListEntry) {
                     if (((TreeMgr.PlayListEntry) value).isVideoMedia() && videoMediaSurcharge) {
								// A video's priority starts two above the first queued song's, so
								// one video costs more to jump the queue than an ordinary song.
								initialNewSongCredits = lastCredit + 2;
							} else if (paidSongPricing) {
								// With paid pricing the step over the first queued priority grows
								// with the paid songs at the front: below 5 adds 1, 5 to 9 adds 2,
								// 10 to 14 adds 3, 15 to 19 adds 4, 20 to 24 adds 5, and 25 or
								// more adds 6. Example: first queued priority 3 with 12 paid songs
								// ahead gives 6.
								int numberOfPaidSongsAtSongQueueFront = playerMgr.getNumberOfPaidSongsAtSongQueueFront();
                     	if (numberOfPaidSongsAtSongQueueFront < 5) {
								initialNewSongCredits = lastCredit + 1;
							   } else if (numberOfPaidSongsAtSongQueueFront >= 5 && numberOfPaidSongsAtSongQueueFront < 10) {
                        	initialNewSongCredits = lastCredit + 2;
                     	} else if (numberOfPaidSongsAtSongQueueFront >= 10 && numberOfPaidSongsAtSongQueueFront < 15) {
                        	initialNewSongCredits = lastCredit + 3;
								} else if (numberOfPaidSongsAtSongQueueFront >= 15 && numberOfPaidSongsAtSongQueueFront < 20) {
                        	initialNewSongCredits = lastCredit + 4;
								} else if (numberOfPaidSongsAtSongQueueFront >= 20 && numberOfPaidSongsAtSongQueueFront < 25) {
                        	initialNewSongCredits = lastCredit + 5;
								} else {
                        	initialNewSongCredits = lastCredit + 6;	
                     	}	

							} else {
								initialNewSongCredits = lastCredit + 1;
							}
                  }
               } else { // it's a repeat player, default to auto priority promotion
                  // The same requester as the first queued song gets that song's priority at no
                  // step, so repeat picks from one session are not charged more.
                  initialNewSongCredits = lastCredit;
               }
            }
            
            // Offer a priority selection for the song
            if (lt <= 1 && bShowConfirmation && priorityDialogEnabled) {
               if (value instanceof TreeMgr.PlayListEntry) {
                  // The priority dialog is only offered when a song is queued, the offer is above
                  // 1, the credits cover it and the pick is not free play. Otherwise the default
                  // priority from the steps above stays in place.
                  if (lastCredit != -1 && initialNewSongCredits > 1 && credits >= initialNewSongCredits
                  		&& !locallyQueuedFreePlaySong) {
                     bShowingDialog = true;
                     disableButtons();
                     confirmationDialog.initPrioritySelectionDialog(imageName, lineBorder, songTitle, title, artist, initialNewSongCredits);
                     enableButtons();
                     bShowingDialog = false;

                     if (confirmationDialog.getValue() == 0) {
                        priorityAccepted = true;
                     } else {
                        priorityAccepted = false;
                        // Declining puts the default priority back, so the later charge uses the
                        // normal per-song rate and not the offered amount.
                        initialNewSongCredits = PlayerMgr.getPID();
                     }
                  }
               }
            }

            clearSelections();

            if (confirmed == 0) {
            	 
					// Only the songs from this Enter are queued, so earlier picks must be dropped
					// first.
					selectedSongs.clear(); // clear previously selected songs
					if (value instanceof TreeMgr.PlayListEntry) {
						if (value instanceof TreeMgr.PlayListEntry) {
							TreeMgr.PlayListEntry ple = (TreeMgr.PlayListEntry) value;
							
							// Check if per artist play limit is in effect
							String artistName = ple.getArtist();
                     
							// The consecutive-song count for the artist is compared with the
							// priority the song will get. More than artistPlayLimit is refused.
							if (lt <= 1 &&
									(playerMgr.getConsecutivelyQueuedSongsForArtist(artistName, initialNewSongCredits) > artistPlayLimit.intValue())) {
								bShowingDialog = true;
								bProcessEnter = false;
								statusField.setText("");

								String artistPlayLimitTitle = Res.getMessageText("ARTIST_PLAY_LIMIT_DIALOG_1");
                        String artistPlayLimitText = Res.getMessageText("ARTIST_PLAY_LIMIT_DIALOG_2");
                        artistPlayLimitText = artistPlayLimitText.replace("{0}", artistPlayLimit.toString());
                        artistPlayLimitText = artistPlayLimitText.replace("{1}", artist);
                        String artistPlayLimitSubtitle = Res.getMessageText("ARTIST_PLAY_LIMIT_DIALOG_3");
                        
								disableButtons();
								confirmationDialog.initOkDialog(artistPlayLimitTitle, artistPlayLimitText, artistPlayLimitSubtitle);
								enableButtons();
								bShowingDialog = false;
								clearSelections();
								if (confirmationDialog.getValue() != 1000) {
									return;
								} else {
									trace("Artist Song Play Limit overridden by owner/administrator");
								}	
                     }

                     // Check minimum time between this song's plays
                     if (lt <= 1 &&
                           minimumMinutesBetweenSongPlays.intValue() > 0 && 
                           (
											((ple.getNumberOfMinutesSinceLastSongPlay() + playerMgr.getQueueRunningTimeInMinutes()) < minimumMinutesBetweenSongPlays.intValue()) ||
                        	playerMgr.songAlreadyQueued(ple)
                           )
                        ) {
								
								bShowingDialog = true;
								bProcessEnter = false;
								statusField.setText("");
								
								String songPlayLimitTitle = Res.getMessageText("SONG_PLAY_LIMIT_DIALOG_1");
								String songPlayLimitText = Res.getMessageText("SONG_PLAY_LIMIT_DIALOG_2");
								int minutesRemaining = 0;
								// An already-queued song reports the whole minimum as the wait.
								// Otherwise the wait is the minimum minus the minutes since the
								// last play.
								if (playerMgr.songAlreadyQueued(ple)) {
									minutesRemaining = minimumMinutesBetweenSongPlays.intValue();	
								} else {
                        	minutesRemaining = minimumMinutesBetweenSongPlays.intValue() - ple.getNumberOfMinutesSinceLastSongPlay();
                        }
								songPlayLimitText = songPlayLimitText.replace("{0}", Integer.toString(minutesRemaining));
								String songPlayLimitSubtitle = Res.getMessageText("SONG_PLAY_LIMIT_DIALOG_3");
								
								disableButtons();
								confirmationDialog.initOkDialog(songPlayLimitTitle, songPlayLimitText, songPlayLimitSubtitle);
								enableButtons();
								bShowingDialog = false;
								clearSelections();
								if (confirmationDialog.getValue() != 1000) {
									return;
								} else {
									trace("Song Play Limit overridden by owner/administrator");
								}
							}		
							
							// Genre-specific song play restrictions
                     if ( (bUseGenreSongPlayRestrictions != null) && bUseGenreSongPlayRestrictions) {
                        TreeMgr.CDEntry cde = ple.getParentCd();
                        // skip this check if genre restrictions are not enabled for this CD
                        if (!cde.getEnableGenreSongPlayRestrictions()) {
                           // do nothing
                        }
                        else {
									int minNumberOfOtherGenreSongPlays = cde.getMinNumberOfOtherGenreSongPlays();
									int maxNumberOfThisGenreSongPlays = cde.getMaxNumberOfThisGenreSongPlays();
									int otherGenrePlays = playerMgr.getActualNumberOfOtherGenreConsecutiveSongPlays(cde.getGenre());
									int thisGenrePlays = playerMgr.getActualNumberOfThisGenreConsecutiveSongPlays(cde.getGenre());	

									if (bDebugMode) {
                              trace("actualNumberOfOtherGenreConsecutiveSongPlays: " + otherGenrePlays);
                              trace("actualNumberOfThisGenreConsecutiveSongPlays:  " + thisGenrePlays);
                           }
                           
                           // First a set number of songs from other genres must have played; an
                           // owner override lets the pick through.
                           if (otherGenrePlays < minNumberOfOtherGenreSongPlays) {
                              trace("(actualNumberOfOtherGenreConsecutiveSongPlays < minNumberOfOtherGenreSongPlays): " + (otherGenrePlays < minNumberOfOtherGenreSongPlays));
                              String message = null;
                              int otherGenreSongsRequired = minNumberOfOtherGenreSongPlays - otherGenrePlays;
                        
									if (otherGenreSongsRequired == 1) {
										message = "Sorry, a song from a genre";
									} else {
                              	message = "Sorry, another " + otherGenreSongsRequired + " number of songs from genres";
                              }
                              
                              bShowingDialog = true;
                              bProcessEnter = false;
                              statusField.setText("");
                              disableButtons();
                              confirmationDialog.initOkDialog("Genre Song Play Restriction", 
                                    message, "other than '" + cde.getGenre() + "' must be played first");
                              enableButtons();
                              bShowingDialog = false;
                              clearSelections();
										if (confirmationDialog.getValue() != 1000) {
											return;
										} else {
											trace("Genre Play Limit overridden by owner/administrator");
										}	
                           }
                           
                           // Then limit consecutive plays of this genre
                           if (thisGenrePlays >= maxNumberOfThisGenreSongPlays) {
									trace("(actualNumberOfThisGenreConsecutiveSongPlays >= maxNumberOfThisGenreSongPlays): " + (thisGenrePlays >= maxNumberOfThisGenreSongPlays));
									
                              bShowingDialog = true;
                              bProcessEnter = false;
                              statusField.setText("");
                              disableButtons();
                              confirmationDialog.initOkDialog("Genre Song Play Restriction",
                                    "Sorry, you cannot play any more songs from the '" + cde.getGenre() + "' genre until", 
                                    "at least " + minNumberOfOtherGenreSongPlays + " songs from other genres are played first");
                              enableButtons();
                              bShowingDialog = false;
                              clearSelections();
                              return;
                           }
                        }
                     }
						}

						selectedSongs.add(value);
						
					} else if (value instanceof TreeMgr.CDEntry) {
						TreeMgr.CDEntry cde = (TreeMgr.CDEntry) value;
						
						ArrayList songs = new ArrayList();
						cde.getSongList(songs);
						
						int creditAmount = credits;
						int numberOfSongs = songs.size();
						for (int i = 0; i < numberOfSongs; i++) {
							// exit loop once no credits remain
							if ((creditAmount <= 0) && !locallyQueuedFreePlaySong) {
								break;
							}
							
							TreeMgr.PlayListEntry ple = (TreeMgr.PlayListEntry)songs.get(i);
							if (!locallyQueuedFreePlaySong && (lt <= 1)) {
								if (!bUseRemoteDataSource || (bUseRemoteDataSource && ple.isDownloaded())) {
									if (ple.isVideoMedia() && videoMediaSurcharge) {
										// A surcharged video costs twice the per-song amount and
										// is skipped, not queued, when that does not fit. The loop
										// still goes on to cheaper songs.
										if (creditAmount - (2*PlayerMgr.getPID()) >= 0) {
											creditAmount -= (2*PlayerMgr.getPID());
											selectedSongs.add(ple);
										}
									} else if (creditAmount - (PlayerMgr.getPID()) >= 0) {
										creditAmount -= (PlayerMgr.getPID());
										selectedSongs.add(ple);
									}
								}
							} else {
								// Free play and a value of lt above 1 queue every song on the CD
								// with no credit check.
								selectedSongs.add(songs.get(i));
							}
						}	
					}
					 
					for (int i = 0; i < selectedSongs.size(); i++) {
						TreeMgr.PlayListEntry ple = (TreeMgr.PlayListEntry) selectedSongs.get(i);
						
						logBuffer.setLength(0);
						if (lt <= 1) {
							logBuffer.append("CID: ");
							logBuffer.append(PlayerMgr.getCID());
							logBuffer.append(" PID: ");
							logBuffer.append(initialNewSongCredits);
						}
						logBuffer.append(" QUE: ");
						logBuffer.append(ple.getCDNumber());
						ple.getTrackNum(logBuffer);
						logBuffer.append(" - ");
						ple.getArtist(logBuffer);
						logBuffer.append(" - ");
						ple.getSong(logBuffer);
						logBuffer.append("  (");
						ple.getGenre(logBuffer);
						logBuffer.append(")");
						logInfo(logBuffer.toString());
						
						// An accepted priority is charged per song. For a CD each queued song
						// takes the full priority amount, plus the download cost when one was
						// accepted.
						if (priorityAccepted) {
							if (!locallyQueuedFreePlaySong) {
								if (downloadAccepted) {
									// The charge subtracts the priority and, when accepted, the
									// download cost. The free-play flag skips the charge but the
									// song is still queued at the chosen priority.
									credits = IntegerFactory.create(credits.intValue() - initialNewSongCredits - downloadCreditCost.intValue());
								} else {
									credits = IntegerFactory.create(credits.intValue() - initialNewSongCredits);
								}
							}
							playerMgr.addPrioritySongToPlayListEnd(ple, initialNewSongCredits, PlayerMgr.getCID());
						} else if (lt > 1) {
							playerMgr.addPrioritySongToPlayListEnd(ple, PlayerMgr.getPID(), PlayerMgr.getCID());
						} else {
							if (!locallyQueuedFreePlaySong) {
								if (ple.isVideoMedia() && videoMediaSurcharge) {
									// A surcharged video takes 2 credits. If only 1 is left the
									// dialog shows and the loop stops, so songs already queued in
									// this loop stay queued.
									if (credits.intValue() - 2 < 0) {
										bShowingDialog = true;
										confirmationDialog.initOkDialog(Res.getMessageText("SELECTION_DIALOG_8"),
												Res.getMessageText("SELECTION_DIALOG_13"),
												Res.getMessageText("SELECTION_DIALOG_12"));
										bShowingDialog = false;
										bProcessEnter = false;
										if (bEnableSingleClickSelection) {
											clearSelections();
										}
										break;
									}
									credits = IntegerFactory.create(credits.intValue() - 2);
								} else if (downloadAccepted) {
									credits = IntegerFactory.create(credits.intValue() - 1 - downloadCreditCost.intValue());
								} else {
									credits = IntegerFactory.create(credits.intValue() - 1);
								}
							}
							// With no priority, a paid or free song is queued at priority 1.
							playerMgr.addPrioritySongToPlayListEnd(ple, 1, PlayerMgr.getCID());
						}
					}	
					 
					songQueued = true;

					if (!locallyQueuedFreePlaySong) {
						// Reaching exactly zero credits ends the session: every session flag is
						// reset and the requester ID moves on, so the next customer's picks are
						// not treated as repeat plays.
						if (credits.intValue() == 0) {
							sessionActive = false;
							sessionPaid = false;
							sessionTimed = false;
							sessionLocked = false;
							sessionBonus = false;
							sessionCount = 0;
							PlayerMgr.incrementCID();
						}

						creditsField.setText(credits.toString());
					}

					// Refresh the CD panel
					if (songPanel.isVisible()) {
						// Hiding and then showing the panel again forces it to redraw with the new
						// queue state.
						jukeboxCDPanel.setVisible(false);
						jukeboxCDPanel.setVisible(true);
					}

					repaintCDPanels();    
					
				}
         } else {
            logInfo("ERROR: Could not find the requested song: " + songNum);
            
            bShowingDialog = true;
            disableButtons();
            confirmationDialog.initOkDialog(Res.getMessageText("SEARCH_RESULTS_DIALOG_1"), 
                  Res.getMessageText("SEARCH_RESULTS_DIALOG_7") + " " + songNum, Res.getMessageText("SEARCH_RESULTS_DIALOG_6"));
            enableButtons();
            bShowingDialog = false;      
         }         
      }
      
      // With single-click selection, selections and the Enter flag are cleared on every path that
      // reaches the end of the method.
      if (bEnableSingleClickSelection) {
      	clearSelections();
      	bProcessEnter = false;
      }
   }
}
