/*
 * Sees every key event the application dispatches, passes it on to the default focus manager,
 * resets the inactivity count and wakes a running, non-hibernating screensaver. While the credit
 * card dialog is up it stops there; otherwise it keeps KEY_TYPED events plus releases of function,
 * arrow, Enter and Backspace keys, turns each into a string, and maps that string with jukebox.$De
 * to an action name. Pulse names add to MP3Jukeboxx.credits using counters held on the jukebox;
 * the other names, only when $4l is set, call jukebox methods chosen by the name and by $Qe. Every
 * path returns true.
 */
package com.talsarel.jukeanator.view;

import com.talsarel.jukeanator.utils.IntegerFactory;

import java.awt.DefaultKeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

//--- Intercept keystrokes from either a keyboard or from the
//--- wedge reader.
class KeyDispatcher extends DefaultKeyboardFocusManager
{
    /**
     * Instance state such as pulseCount, pulseTicks, lastPulseTime, incrementCount and $Qe is read
     * and written through this reference, while credits and the mode flags are static fields of
     * MP3Jukeboxx shared with the rest of the view.
     */
    final MP3Jukeboxx jukebox;

    KeyDispatcher(MP3Jukeboxx jukeboxx)
    {
        jukebox = jukeboxx;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent e)
    {
        // Always call super to allow keyboard events to get bubbled up to the menu.
        super.dispatchKeyEvent(e);

        // Reset the user inactivity timer when a key gets pressed.
        MP3Jukeboxx.iElapsedUserInactivity = 0;

        // If a screensaver is running and not hibernating, hide it.
        if (jukebox.screenSaver != null &&
            jukebox.screenSaver.isRunning() &&
            ! jukebox.screenSaver.isHibernating())
        {
            // The waking keystroke is not swallowed: after the screensaver is hidden the method
            // goes on, so the same key can also trigger an action below.
            jukebox.showSecondaryDisplayContentPlayer();
            if (MP3Jukeboxx.bDebugMode)
                MP3Jukeboxx.trace("Hiding screensaver.");
            jukebox.screenSaver.hideScreenSaver();
        }

        // This return comes after the super dispatch, the inactivity reset and the screensaver
        // check, so those still happen while the dialog is up, but no key reaches the action
        // mapping.
        if (MP3Jukeboxx.bShowingCreditCardAuthDialog)
        {
            // Allow all key stokes to be handled in transaction manager
            // when we are impersonating a swipe reader when the dialog is showing.
            return true;
        }

        // paramString begins with the event type name, such as KEY_TYPED or KEY_RELEASED, so the
        // prefix tests below pick the event type; KEY_PRESSED events fall through to the final
        // return without any action.
        String strKeyEvent = e.paramString();
        String strKeyText = KeyEvent.getKeyText(e.getKeyCode());
        // KEY_TYPED events don't seem to
        // provide a way of capturing arrow keys.  So process all KEY_TYPED events
        // and only process function, arrow, Enter and Backspace keys on a release.
        if (strKeyEvent.startsWith("KEY_TYPED") ||
            (strKeyEvent.startsWith("KEY_RELEASED") &&
             (strKeyText.startsWith("F")  ||
              strKeyText.startsWith("Up") ||
              strKeyText.startsWith("Down") ||
              strKeyText.startsWith("Left") ||
              strKeyText.startsWith("Right") ||
              strKeyText.startsWith("Enter") ||
              strKeyText.startsWith("Backspace"))))
        {
            // Process the button press here.
            char inputChar = e.getKeyChar();
            // For a typed key this one-character string, such as "5", is what $De looks up; the
            // Alt test below needs the modifiers to equal ALT_MASK exactly, so Alt held together
            // with Shift or Ctrl is not cleared.
            String strInputChar = Character.toString (inputChar);

            // Don't bother processing an Alt+<Char> sequence.
            if (e.getModifiers() == KeyEvent.ALT_MASK)
                strInputChar = null;

            // A released arrow key has no character, so for the listed keys the key text, such as
            // "F5", "Up" or "Enter", replaces the character string; this also overrides the null
            // set for Alt.
            if (strKeyEvent.startsWith("KEY_RELEASED") &&
                (strKeyText.startsWith("F") ||
                 strKeyText.startsWith("Up") ||
                 strKeyText.startsWith("Down") ||
                 strKeyText.startsWith("Left") ||
                 strKeyText.startsWith("Right") ||
                 strKeyText.startsWith("Enter") ||
                 strKeyText.startsWith("Backspace")))
                strInputChar = strKeyText;

            // Enter while $Qe is 3 and lt is above 1 is handled here before any other mapping; the
            // char '\n' equals VK_ENTER (10).
            if (MP3Jukeboxx.lt > 1 && jukebox.$Qe == 3 && inputChar == KeyEvent.VK_ENTER)
            {
                // Only an Enter that arrives while the counter is 0 sets bProcessSearch, and the
                // increment keeps later Enters from setting it again until the counter is back at
                // 0.
                if (MP3Jukeboxx.bProcessSearchCounter == 0)
                {
                    MP3Jukeboxx.bProcessSearch = true;
                    MP3Jukeboxx.bProcessSearchCounter++;
                }
            }
            // if we are showing an options dialog then ignore the admin screen toggle.
            else if (inputChar == KeyEvent.VK_ESCAPE &&
                     ! MP3Jukeboxx.bShowingDialog &&
                     (MP3Jukeboxx.lt > 1 || ! MP3Jukeboxx.bDisableAdminScreenToggle))  // If access level is admin OR disable admin toggle is false.
            {
                // Escape (char 27) reaches here only when no dialog is showing, and it is tested
                // before the $4l check, so it works even when $4l is false.
                jukebox.$vf("OWNER");
            }
            else if (MP3Jukeboxx.lt <= 1 &&
                     MP3Jukeboxx.$Ql.equalsIgnoreCase("pulse") &&
                     jukebox.$De(strInputChar).equals("AcceptorIncrementQuartersKey"))
            {
                // Quarter pulses split by $ml: values 1 and 3 go to the else branch, 4 credits
                // every pulse at once, and any other value credits one for every second pulse. In
                // both branches $cg() then runs on every pulse, whether or not a credit was added.
                if (MP3Jukeboxx.$ml != 1 &&
                    MP3Jukeboxx.$ml != 3)
                {
                    // Example: with $ml 4 each pulse raises credits by 1 immediately and leaves
                    // pulseCount untouched.
                    if (MP3Jukeboxx.$ml == 4)
                    {
                        MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 1);
                        jukebox.logInfo("Credits Added: " + 1);
                        jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                    }
                    else
                    {
                        // Example: with $ml 2 the first pulse sets pulseCount to 1 with no credit;
                        // the second reaches 2, adds one credit and resets the count to 0.
                        jukebox.pulseCount++;

                        if (jukebox.pulseCount == 2)
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 1);
                            jukebox.logInfo("Credits Added: " + 1);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                    }
                    jukebox.$cg();
                }
                else
                {
                    // $ml 1 needs four pulses per credit: counts 1, 2 and 3 add nothing, count 4
                    // adds one and resets.
                    if (MP3Jukeboxx.$ml == 1)
                    {
                        jukebox.pulseCount++;

                        if (jukebox.pulseCount == 4)
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 1);
                            jukebox.logInfo("Credits Added: " + 1);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                    }
                    else
                    {
                        // For $ml 3 each credit-table case below fires only when $Sl is 2 and
                        // pulseCount has just reached 2, adding 1 or 2 by the current total, so
                        // totals step 0, 1, 3, 4, 6, 7, 9, 10, 12, 13, 15, three credits for every
                        // four pulses. Example: credits 1, two pulses: the second matches the
                        // credits-1 case and raises the total to 3.
                        jukebox.pulseCount++;

                        if ((MP3Jukeboxx.credits.intValue() == 0) &&
                            (jukebox.pulseCount == MP3Jukeboxx.$Sl.intValue()) &&
                            (MP3Jukeboxx.$Sl.intValue() == 2))
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 1);
                            jukebox.logInfo("Credits Added: " + 1);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                        else if ((MP3Jukeboxx.credits.intValue() == 1) &&
                            (jukebox.pulseCount == MP3Jukeboxx.$Sl.intValue()) &&
                            (MP3Jukeboxx.$Sl.intValue() == 2))
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 2);
                            jukebox.logInfo("Credits Added: " + 2);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                        else if ((MP3Jukeboxx.credits.intValue() == 3) &&
                            (jukebox.pulseCount == MP3Jukeboxx.$Sl.intValue()) &&
                            (MP3Jukeboxx.$Sl.intValue() == 2))
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 1);
                            jukebox.logInfo("Credits Added: " + 1);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                        else if ((MP3Jukeboxx.credits.intValue() == 4) &&
                            (jukebox.pulseCount == MP3Jukeboxx.$Sl.intValue()) &&
                            (MP3Jukeboxx.$Sl.intValue() == 2))
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 2);
                            jukebox.logInfo("Credits Added: " + 2);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                        else if ((MP3Jukeboxx.credits.intValue() == 6) &&
                            (jukebox.pulseCount == MP3Jukeboxx.$Sl.intValue()) &&
                            (MP3Jukeboxx.$Sl.intValue() == 2))
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 1);
                            jukebox.logInfo("Credits Added: " + 1);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                        else if ((MP3Jukeboxx.credits.intValue() == 7) &&
                            (jukebox.pulseCount == MP3Jukeboxx.$Sl.intValue()) &&
                            (MP3Jukeboxx.$Sl.intValue() == 2))
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 2);
                            jukebox.logInfo("Credits Added: " + 2);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                        else if ((MP3Jukeboxx.credits.intValue() == 9) &&
                            (jukebox.pulseCount == MP3Jukeboxx.$Sl.intValue()) &&
                            (MP3Jukeboxx.$Sl.intValue() == 2))
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 1);
                            jukebox.logInfo("Credits Added: " + 1);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                        else if ((MP3Jukeboxx.credits.intValue() == 10) &&
                            (jukebox.pulseCount == MP3Jukeboxx.$Sl.intValue()) &&
                            (MP3Jukeboxx.$Sl.intValue() == 2))
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 2);
                            jukebox.logInfo("Credits Added: " + 2);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                        else if ((MP3Jukeboxx.credits.intValue() == 12) &&
                            (jukebox.pulseCount == MP3Jukeboxx.$Sl.intValue()) &&
                            (MP3Jukeboxx.$Sl.intValue() == 2))
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 1);
                            jukebox.logInfo("Credits Added: " + 1);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                        else if ((MP3Jukeboxx.credits.intValue() == 13) &&
                            (jukebox.pulseCount == MP3Jukeboxx.$Sl.intValue()) &&
                            (MP3Jukeboxx.$Sl.intValue() == 2))
                        {
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() + 2);
                            jukebox.logInfo("Credits Added: " + 2);
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                        else if (jukebox.pulseCount == 4)
                        {
                            // Fallback when no table case matched by the fourth pulse: adds $ml,
                            // so with $ml 3 it is three credits per four pulses. Example: $Sl 2
                            // and credits 15: pulse two matches no case, pulseCount keeps
                            // climbing, and pulse four adds 3 for 18. With $Sl other than 2 only
                            // this fallback applies.
                            jukebox.pulseCount = 0;
                            MP3Jukeboxx.credits = IntegerFactory.create(MP3Jukeboxx.credits.intValue() +
                                (MP3Jukeboxx.$ml.intValue()));
                            jukebox.logInfo("Credits Added: " + (MP3Jukeboxx.$ml.intValue()));
                            jukebox.$Mb.setText(MP3Jukeboxx.credits.toString());
                        }
                    }
                    jukebox.$cg();
                }
            }
            else if (MP3Jukeboxx.lt <= 1 &&
                     MP3Jukeboxx.$Ql.equalsIgnoreCase("pulse") &&
                     jukebox.$De(strInputChar).equals("AcceptorIncrementOnesKey"))
            {
                // Ones pulses are gathered into groups of $Sl ticks; creditDiviser is 1, so each
                // complete group adds 1 to incrementCount.
                int creditDiviser = 1;

                jukebox.pulseTicks++;

                // Gaps use the event timestamps from getWhen, in milliseconds, not the time the
                // event is handled here.
                long pulseTime = e.getWhen();
                long deltaBetweenPulses = pulseTime - jukebox.lastPulseTime;
                // lastPulseTime is overwritten before the group check, so the test below is
                // against this event's time, and deltaBetweenPulses holds the gap from the
                // previous pulse.
                jukebox.lastPulseTime = pulseTime;

                if (jukebox.pulseTicks == (MP3Jukeboxx.$Sl
                    .longValue()*creditDiviser))
                {
                    jukebox.pulseTicks = 0;
                    jukebox.incrementCount = jukebox.incrementCount + creditDiviser;

                    if (jukebox.lastPulseTime != 0)
                    {
                        // The count is handed to $dg only when the pulse completing a group comes
                        // more than $3l ms after the one before it; otherwise it keeps growing.
                        // Example: $Sl 2, $3l 200, pulses at 5000 and 5100: group complete, gap
                        // 100, incrementCount stays 1; a later pair at 6000 and 6300 brings it to
                        // 2 with gap 300, so $dg(2) runs and it resets to 0.
                        if (deltaBetweenPulses > MP3Jukeboxx.$3l.intValue())
                        {
                            jukebox.$dg(jukebox.incrementCount);
                            jukebox.incrementCount = 0;
                        }
                    }
                }
            }
            else if (MP3Jukeboxx.$4l)
            {
                // Every action key below is ignored while $4l is false; $De is called afresh for
                // each comparison, and the first matching name wins.
                if (jukebox.$De(strInputChar).equals("PlayerVolumeUpKey"))
                {
                    // Player volume, pause, reject, hibernate and wakeup names carry no $Qe
                    // condition and act in every screen state.
                    jukebox.$xf();
                }
                else if (jukebox.$De(strInputChar).equals("PlayerVolumeDownKey"))
                {
                    jukebox.$yf();
                }
                else if (jukebox.$De(strInputChar).equals("PlayerPauseKey"))
                {
                    jukebox.performPlayerPause();
                }
                else if (jukebox.$De(strInputChar).equals("PlayerRejectKey"))
                {
                    jukebox.performPlayerNext();
                }
                else if (jukebox.$De(strInputChar).equals("PlayerHibernateKey"))
                {
                    jukebox.$Sg();
                }
                else if (jukebox.$De(strInputChar).equals("PlayerWakeupKey"))
                {
                    jukebox.$Tg();
                }
                else if (jukebox.$De(strInputChar).equals("BackButtonKey") && jukebox.$Qe == 0)
                {
                    // Back, top, genre stepping, page stepping and bottom act only when $Qe is 0.
                    jukebox.$6f();
                }
                else if (jukebox.$De(strInputChar).equals("SearchButtonKey") &&
                         (jukebox.$Qe == 0 || jukebox.$Qe == 3))
                {
                    // Besides $Qe 0, search also works in $Qe 3, popular in $Qe 2 and style in $Qe
                    // 4.
                    jukebox.$Mf();
                }
                else if (jukebox.$De(strInputChar).equals("PopularButtonKey") &&
                         (jukebox.$Qe == 0 || jukebox.$Qe == 2))
                {
                    jukebox.$zf();
                }
                else if (jukebox.$De(strInputChar).equals("StyleButtonKey") &&
                         (jukebox.$Qe == 0 || jukebox.$Qe == 4))
                {
                    jukebox.$wf();
                }
                else if (jukebox.$De(strInputChar).equals("TopButtonKey") && jukebox.$Qe == 0)
                {
                    jukebox.performTop();
                }
                else if (jukebox.$De(strInputChar).equals("PrevGenreButtonKey") && jukebox.$Qe == 0)
                {
                    jukebox.$Zf();
                }
                else if (jukebox.$De(strInputChar).equals("NextGenreButtonKey") && jukebox.$Qe == 0)
                {
                    jukebox.$2f();
                }
                else if (jukebox.$De(strInputChar).equals("PrevButtonKey") && jukebox.$Qe == 0)
                {
                    jukebox.performPrevPage();
                }
                else if (jukebox.$De(strInputChar).equals("NextButtonKey") && jukebox.$Qe == 0)
                {
                    jukebox.performNextPage();
                }
                else if (jukebox.$De(strInputChar).equals("PrevButtonKey") && jukebox.$Qe == 4)
                {
                    // The same PrevButtonKey and NextButtonKey names page through the list when
                    // $Qe is 0 but step through genres when $Qe is 4.
                    jukebox.performGotoPrevGenre();
                }
                else if (jukebox.$De(strInputChar).equals("NextButtonKey") && jukebox.$Qe == 4)
                {
                    jukebox.performGotoNextGenre();
                }
                else if (jukebox.$De(strInputChar).equals("BottomButtonKey") && jukebox.$Qe == 0)
                {
                    jukebox.performBottom();
                }
                else if (jukebox.$De(strInputChar).equals("OneButtonKey") && jukebox.$Qe != 1)
                {
                    // Digit keys, like cancel, yes, OK and enter below, do nothing while $Qe is 1;
                    // each passes its digit as a one-character string, e.g. "7" for
                    // SevenButtonKey.
                    jukebox.$0f("1");
                }
                else if (jukebox.$De(strInputChar).equals("TwoButtonKey") && jukebox.$Qe != 1)
                {
                    jukebox.$0f("2");
                }
                else if (jukebox.$De(strInputChar).equals("ThreeButtonKey") && jukebox.$Qe != 1)
                {
                    jukebox.$0f("3");
                }
                else if (jukebox.$De(strInputChar).equals("FourButtonKey") && jukebox.$Qe != 1)
                {
                    jukebox.$0f("4");
                }
                else if (jukebox.$De(strInputChar).equals("FiveButtonKey") && jukebox.$Qe != 1)
                {
                    jukebox.$0f("5");
                }
                else if (jukebox.$De(strInputChar).equals("SixButtonKey") && jukebox.$Qe != 1)
                {
                    jukebox.$0f("6");
                }
                else if (jukebox.$De(strInputChar).equals("SevenButtonKey") && jukebox.$Qe != 1)
                {
                    jukebox.$0f("7");
                }
                else if (jukebox.$De(strInputChar).equals("EightButtonKey") && jukebox.$Qe != 1)
                {
                    jukebox.$0f("8");
                }
                else if (jukebox.$De(strInputChar).equals("NineButtonKey") && jukebox.$Qe != 1)
                {
                    jukebox.$0f("9");
                }
                else if (jukebox.$De(strInputChar).equals("ZeroButtonKey") && jukebox.$Qe != 1)
                {
                    jukebox.$0f("0");
                }
                else if (jukebox.$De(strInputChar).equals("CancelButtonKey") && jukebox.$Qe != 1)
                {
                    // Cancel first closes a showing confirmation dialog with NO_OPTION and clears
                    // bShowingDialog; only with no dialog showing does it call $1f.
                    if (MP3Jukeboxx.bShowingDialog)
                    {
                        jukebox.confirmationDialog.setVisible(JOptionPane.NO_OPTION,false);
                        MP3Jukeboxx.bShowingDialog = false;
                    }
                    else
                        jukebox.$1f();
                }
                else if (jukebox.$De(strInputChar).equals("YesButtonKey") && jukebox.$Qe != 1)
                {
                    // Yes and OK both answer a showing dialog with YES_OPTION; with no dialog
                    // showing they do nothing.
                    if (MP3Jukeboxx.bShowingDialog)
                    {
                        jukebox.confirmationDialog.setVisible(JOptionPane.YES_OPTION,false);
                        MP3Jukeboxx.bShowingDialog = false;
                    }
                }
                else if (jukebox.$De(strInputChar).equals("OKButtonKey") && jukebox.$Qe != 1)
                {
                    if (MP3Jukeboxx.bShowingDialog)
                    {
                        jukebox.confirmationDialog.setVisible(JOptionPane.YES_OPTION,false);
                        MP3Jukeboxx.bShowingDialog = false;
                    }
                }
                else if (jukebox.$De(strInputChar).equals("EnterButtonKey") && jukebox.$Qe != 1)
                {
                    jukebox.performEnter();
                }
                else if (jukebox.$De(strInputChar).equals("EnglishSpanishButtonKey") && jukebox.$Qe == 0)
                {
                    jukebox.toggleLanguage();
                }
                else if (jukebox.$De(strInputChar).equals("CloseButtonKey"))
                {
                    // Close, up, down, CD panel scrolling and song deletion have no $Qe condition
                    // and act in every screen state.
                    jukebox.$Af();
                }
                else if (jukebox.$De(strInputChar).equals("UpButtonKey"))
                {
                    jukebox.$Bf();
                }
                else if (jukebox.$De(strInputChar).equals("DownButtonKey"))
                {
                    jukebox.$Cf();
                }
                else if (jukebox.$De(strInputChar).equals("ScrollCdPanelUpKey"))
                {
                    jukebox.$Df();
                }
                else if (jukebox.$De(strInputChar).equals("ScrollCdPanelDownKey"))
                {
                    jukebox.$Ef();
                }
                else if (jukebox.$De(strInputChar).equals("DeleteSongKey"))
                {
                    jukebox.deleteSong();
                }
                else if (jukebox.$Qe == 1)
                {
                    // Reached only when $Qe is 1 and no earlier name matched, so queue locking and
                    // unlocking are the only extra actions in that state beyond the ungated keys
                    // above.
                    if (jukebox.$De(strInputChar).equals("LockQueueKey"))
                    {
                        jukebox.lockSongQueue();
                    }
                    else if (jukebox.$De(strInputChar).equals("UnlockQueueKey"))
                    {
                        jukebox.unlockSongQueue();
                    }
                }
            }
        }
        // Returning true tells the focus manager the event was handled; the super call at the top
        // already did the default dispatch.
        return true;
    }
}
