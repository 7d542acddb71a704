package com.talsarel.jukeanator.view;
import com.talsarel.jukeanator.player.PlayerMgr;
import com.talsarel.jukeanator.utils.IntegerFactory;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The jukebox's GUI panel, implemented in Swing.
 */
public final class MP3Jukeboxx extends JPanel implements ActionListener,
        WindowListener, MouseListener, ChangeListener {
    private JButton settingsButton;
    private JSpinner refreshRateSpinner;
    private JSpinner screenSaverIntervalSpinner;
    private JSpinner delayASpinner;
    private JSpinner newCDAgeThresholdSpinner;
    private JSpinner delayBSpinner;
    private JSpinner delayCSpinner;
    private JSpinner delayDSpinner;
    private JSpinner level0Spinner;
    private JSpinner level1Spinner;
    private JSpinner level2Spinner;
    private JSpinner numberToQueueSpinner;
    private JSpinner eventCountSpinner;
    private JSpinner randomPlayDurationBeginSpinner;
    private JSpinner randomPlayDurationEndSpinner;
    private JSpinner pollCountSpinner;
    private JSpinner listSettingSpinner;
    private JSpinner playerVolumeSpinner;
    private JSpinner masterVolumeSpinner;
    private JSpinner lineInVolumeSpinner;
    private JSpinner lowPriorityVolumeSpinner;
    private JSpinner waveVolumeSpinner;
    private JSpinner allowExplicitLyricsBeginSpinner;
    private JSpinner allowExplicitLyricsEndSpinner;
    private JSpinner fadeDurationSpinner;
    private JSpinner minimumMinutesSpinner;
    private JSpinner cacheSizeSpinner;
    private JSpinner cacheTimeoutSpinner;
    private JSpinner bufferSizeSpinner;
    private JSpinner limitLowSpinner;
    private JSpinner limitHighSpinner;
    private JSpinner gainLowSpinner;
    private JSpinner gainHighSpinner;
    private JSpinner comPortSpinner;
    private JSpinner timeoutASpinner;
    private JSpinner timeoutBSpinner;
    private JSpinner timeoutCSpinner;
    private JSpinner streamDelaySpinner;
    private JSpinner webServerPortSpinner;
    private JSpinner remoteDataSourceBufferSpinner;
    public PlayerMgr playerMgr;
    public static boolean bDirtyPropertiesFlag;
    public static Integer numberToQueue;
    private static Integer eventCount;
    public static Integer randomPlayDurationBegin;
    public static Integer randomPlayDurationEnd;
    public static String webServerPort;
    public static Integer remoteDataSourceBuffer;
    private static Integer pollCount;
    private static String listSetting;
    private static Integer streamDelay;
    public static Integer minimumMinutesBetweenSongPlays;
    private static Integer fadeDuration;
    private static Integer cacheSize;
    private static Integer cacheTimeout;
    public static Integer allowExplicitLyricsBegin;
    public static Integer allowExplicitLyricsEnd;
    private static Integer bufferSize;
    protected static Integer refreshRate;
    public static Integer screenSaverInterval;
    public static Integer playerVolume;
    private static Integer masterVolume;
    private static Integer lineInVolume;
    private static Integer waveVolume;
    public static Integer lowPrioritySongVolume;
    public static Integer level_0;
    public static Integer level_1;
    public static Integer level_2;
    private static Integer gainLow;
    private static Integer gainHigh;
    private static Integer limitLow;
    private static Integer limitHigh;
    protected static Integer timeoutA;
    protected static Integer timeoutB;
    protected static Integer timeoutC;
    private static Integer delayA;
    public static Integer newCDAgeThreshold;
    private static Integer delayB;
    private static Integer delayC;
    private static Integer delayD;
    private static String comPortName;

    /**
     * The <code>ChangeEvent</code> handler.
     *
     * @param event the <code>ChangeEvent</code> event.
     */
    @Override
    public final void stateChanged(final ChangeEvent event) {
        // Each branch below casts the model's number to Integer, so every spinner handled here
        // must be built with Integer values. A spinner model holding Double or Long would throw
        // ClassCastException.
        final Object source = event.getSource();

        // The branches compare the event source by identity, so only the exact spinner instances
        // held in these fields are recognised.
        if (source == lowPriorityVolumeSpinner) {
            final SpinnerNumberModel lowLevel = (SpinnerNumberModel) lowPriorityVolumeSpinner.getModel();
            lowPrioritySongVolume = (Integer) lowLevel.getNumber();
        
        } else if (source == waveVolumeSpinner) {
            final SpinnerNumberModel waveLevel = (SpinnerNumberModel) waveVolumeSpinner.getModel();
            waveVolume = (Integer) waveLevel.getNumber();
            // The wave, line-in and master branches apply the new level right away as well as
            // storing it. The low-priority volume above is only stored for later use.
            setWaveVolume(waveVolume);
        
        } else if (source == lineInVolumeSpinner) {
            final SpinnerNumberModel lineInLevel = (SpinnerNumberModel) lineInVolumeSpinner.getModel();
            lineInVolume = (Integer) lineInLevel.getNumber();
            setLineInVolume(lineInVolume);
        
        } else if (source == masterVolumeSpinner) {
            final SpinnerNumberModel masterLevel = (SpinnerNumberModel) masterVolumeSpinner.getModel();
            masterVolume = (Integer) masterLevel.getNumber();
            setMasterVolume(masterVolume);
        
        } else if (source == playerVolumeSpinner) {
            final SpinnerNumberModel playerLevel = (SpinnerNumberModel) playerVolumeSpinner.getModel();
            playerVolume = (Integer) playerLevel.getNumber();
            // The player volume is passed straight to playerMgr, so playerMgr must be set before
            // this spinner can fire.
            playerMgr.setVolume(playerVolume);
        
        } else if (source == numberToQueueSpinner) {
            final SpinnerNumberModel queueNumber = (SpinnerNumberModel) numberToQueueSpinner
                    .getModel();
            numberToQueue = (Integer) queueNumber.getNumber();
            
        } else if (source == fadeDurationSpinner) {
            final SpinnerNumberModel fadeDurationNumber = (SpinnerNumberModel) fadeDurationSpinner
                    .getModel();
            fadeDuration = (Integer) fadeDurationNumber.getNumber();

        } else if (source == minimumMinutesSpinner) {
            final SpinnerNumberModel minimumMinutes = (SpinnerNumberModel) minimumMinutesSpinner
                    .getModel();
            minimumMinutesBetweenSongPlays = (Integer) minimumMinutes.getNumber();

        } else if (source == cacheSizeSpinner) {
            final SpinnerNumberModel cacheSizeNumber = (SpinnerNumberModel) cacheSizeSpinner
                    .getModel();
            cacheSize = (Integer) cacheSizeNumber.getNumber();

        } else if (source == pollCountSpinner) {
            final SpinnerNumberModel pollCountNumber = (SpinnerNumberModel) pollCountSpinner
                    .getModel();
            pollCount = (Integer) pollCountNumber.getNumber();
            
        } else if (source == eventCountSpinner) {
            // These three branches read the spinner's value directly rather than through the
            // model. They rely on the same Integer values.
            eventCount = (Integer) this.eventCountSpinner.getValue();

        } else if (source == bufferSizeSpinner) {
            bufferSize = (Integer) this.bufferSizeSpinner.getValue();

        } else if (source == cacheTimeoutSpinner) {
            cacheTimeout = (Integer) this.cacheTimeoutSpinner.getValue();
            
        } else if (source == level0Spinner) {
            // The three level spinners go through adjustLevels so the levels stay strictly
            // increasing, rather than being stored one at a time.
            this.adjustLevels(0);

        } else if (source == level1Spinner) {
            this.adjustLevels(1);

        } else if (source == level2Spinner) {
            this.adjustLevels(2);
            
        } else if (source == newCDAgeThresholdSpinner) {
            final SpinnerNumberModel ageThreshold = (SpinnerNumberModel) newCDAgeThresholdSpinner
                    .getModel();
            newCDAgeThreshold = (Integer) ageThreshold.getNumber();

        } else if (source == refreshRateSpinner) {
            final SpinnerNumberModel rateNumber = (SpinnerNumberModel) refreshRateSpinner
                    .getModel();
            refreshRate = (Integer) rateNumber.getNumber();
            
        } else if (source == screenSaverIntervalSpinner) {
            final SpinnerNumberModel intervalNumber = (SpinnerNumberModel) screenSaverIntervalSpinner
                    .getModel();
            screenSaverInterval = (Integer) intervalNumber.getNumber();

        } else if (source == allowExplicitLyricsBeginSpinner) {
            final SpinnerNumberModel allowExplicitLyricsBeginNumber = (SpinnerNumberModel) allowExplicitLyricsBeginSpinner
                    .getModel();
            allowExplicitLyricsBegin = (Integer) allowExplicitLyricsBeginNumber
                    .getNumber();

        } else if (source == allowExplicitLyricsEndSpinner) {
            final SpinnerNumberModel allowExplicitLyricsEndNumber = (SpinnerNumberModel) allowExplicitLyricsEndSpinner
                    .getModel();
            allowExplicitLyricsEnd = (Integer) allowExplicitLyricsEndNumber
                    .getNumber();

        } else if (source == streamDelaySpinner) {
            final SpinnerNumberModel streamDelayModel = (SpinnerNumberModel) this.streamDelaySpinner
                    .getModel();
            streamDelay = (Integer) streamDelayModel.getNumber();
            
        } else if (source == randomPlayDurationBeginSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) randomPlayDurationBeginSpinner
                    .getModel();
            randomPlayDurationBegin = (Integer) spinner.getNumber();
            
        } else if (source == randomPlayDurationEndSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) randomPlayDurationEndSpinner
                    .getModel();
            randomPlayDurationEnd = (Integer) spinner.getNumber();

        } else if (source == gainLowSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) gainLowSpinner
                    .getModel();
            gainLow = (Integer) spinner.getNumber();

        } else if (source == gainHighSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) gainHighSpinner
                    .getModel();
            gainHigh = (Integer) spinner.getNumber();
            
        } else if (source == limitLowSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) limitLowSpinner
                    .getModel();
            limitLow = (Integer) spinner.getNumber();

        } else if (source == limitHighSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) limitHighSpinner
                    .getModel();
            limitHigh = (Integer) spinner.getNumber();

        } else if (source == delayASpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) delayASpinner
                    .getModel();
            delayA = (Integer) spinner.getNumber();

        } else if (source == delayBSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) delayBSpinner
                    .getModel();
            delayB = (Integer) spinner.getNumber();

        } else if (source == delayCSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) delayCSpinner
                    .getModel();
            delayC = (Integer) spinner.getNumber();

        } else if (source == delayDSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) delayDSpinner
                    .getModel();
            delayD = (Integer) spinner.getNumber();

        } else if (source == timeoutASpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) timeoutASpinner
                    .getModel();
            timeoutA = (Integer) spinner.getNumber();

        } else if (source == timeoutBSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) timeoutBSpinner
                    .getModel();
            timeoutB = (Integer) spinner.getNumber();

        } else if (source == timeoutCSpinner) {
            final SpinnerNumberModel spinner = (SpinnerNumberModel) timeoutCSpinner
                    .getModel();
            timeoutC = (Integer) spinner.getNumber();
        
        } else if (source == comPortSpinner) {
            final SpinnerNumberModel portNumber = (SpinnerNumberModel) comPortSpinner
                    .getModel();
            final Integer port = (Integer) portNumber.getNumber();
            // The port number is stored as a COM port name, for example 3 becomes "COM3".
            comPortName = "COM" + port.toString();

        } else if (source == webServerPortSpinner) {
            final SpinnerNumberModel portNumber = (SpinnerNumberModel) webServerPortSpinner
                    .getModel();
            final Integer port = (Integer) portNumber.getNumber();
            // The web server port is kept as a String, for example 8080 becomes "8080".
            webServerPort = port.toString();

        } else if (source == remoteDataSourceBufferSpinner) {
            final SpinnerNumberModel bufferNumber = (SpinnerNumberModel) remoteDataSourceBufferSpinner
                    .getModel();
            remoteDataSourceBuffer = (Integer) bufferNumber.getNumber();
            
        } else if (source == listSettingSpinner) {
            final SpinnerListModel list = (SpinnerListModel) listSettingSpinner
                    .getModel();
            // The list model's current item is stored as its string form.
            listSetting = list.getValue().toString();
        }

        // Flag as true, indicating one or more properties has been changed by
        // the user.
        bDirtyPropertiesFlag = true;
    }

    /**
     * Keeps the three level spinners strictly increasing after one of them
     * has changed.
     *
     * @param level the index (0, 1 or 2) of the level that changed
     */
    private final void adjustLevels(final int level) {
        // All three levels are reread on every call, so the static fields always match the
        // spinners before any correction is made.
        final SpinnerNumberModel level0Model = (SpinnerNumberModel) level0Spinner
                .getModel();
        level_0 = (Integer) level0Model.getNumber();

        final SpinnerNumberModel level1Model = (SpinnerNumberModel) level1Spinner
                .getModel();
        level_1 = (Integer) level1Model.getNumber();

        final SpinnerNumberModel level2Model = (SpinnerNumberModel) level2Spinner
                .getModel();
        level_2 = (Integer) level2Model.getNumber();

        // Only neighbours of the changed level are corrected here. A wider cascade can happen only
        // through change events fired by the setValue calls below, and only if this panel listens
        // to those spinners.
        if (level == 0) {
            // Level 0 is pushed to level 1 only when it reaches or passes it. For example, levels
            // 3, 5, 8 with level 0 set to 5 become 5, 6, 8.
            if (level_0 >= level_1) {
                level_1 = IntegerFactory.create(level_0 + 1);
                // Setting the model fires a change event for level1Spinner. If this panel listens
                // to it, adjustLevels(1) then runs and may push level 2 up in turn. For example,
                // 7, 8, 8 becomes 7, 8, 9.
                level1Model.setValue(level_1);
            }

        } else if (level == 1) {
            // Lowering level 1 to or below level 0 pulls level 0 down. For example, 3, 5, 8 with
            // level 1 set to 3 becomes 2, 3, 8.
            if (level_1 <= level_0) {
                // Level 0 is set without any bounds check, so the value may fall outside the
                // model's minimum. SpinnerNumberModel.setValue does not clamp.
                level_0 = IntegerFactory.create(level_1 - 1);
                level0Model.setValue(level_0);
            }

            // Both neighbours are checked, because the level 1 spinner can move past either of
            // them.
            if (level_1 >= level_2) {
                // For example, 3, 5, 8 with level 1 set to 8 becomes 3, 8, 9.
                level_2 = IntegerFactory.create(level_1 + 1);
                level2Model.setValue(level_2);
            }

        } else if (level == 2) {
            // Lowering level 2 to or below level 1 pulls level 1 down to one less than level 2.
            // For example, 3, 5, 8 with level 2 set to 5 becomes 3, 4, 5. Level 0 follows only
            // through the change event from level1Model, if it is handled.
            if (level_2 <= level_1) {
                level_1 = IntegerFactory.create(level_2 - 1);
                level1Model.setValue(level_1);
            }
        }
    }
}
