/*
 * Shows a modal dialog in which the user picks a file or directory from a lazily loaded FileTree,
 * with a text field that mirrors the selection and can also be typed into. Tree selection events
 * pass through valueChanged into setCurrentDirectory, which keeps currentDirectory and the text
 * field in step. Callers set the selection mode and current directory, then choose a mode, which
 * rebuilds the tree around currentDirectory, then show the dialog, and afterwards read
 * getReturnValue and getSelectedFile. OK and Cancel only record the outcome and hide the dialog;
 * getSelectedFile combines typed text with the tree selection.
 */
package com.talsarel.jukeanator.view;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FileChooser extends JDialog implements TreeSelectionListener {
    protected static final Set extensionSet = new HashSet();

    private JLabel titleLabel;
    private JScrollPane scrollPane;
    protected FileTree fileTree;
    private JLabel locationLabel;
    protected JTextField selectedFileField;
    protected JButton homeDirectoryButton;
    protected JButton okButton;
    private JButton cancelButton;
    protected File currentDirectory;

    protected boolean setSelectedFileTextFieldOnChange = true;
    /**
     * Changed only by the OK and Cancel handlers, so it holds the outcome of the last of those
     * buttons pressed.
     */
    protected int returnValue = JFileChooser.CANCEL_OPTION;

    /**
     * Returns the lower-cased text after the last dot, without the dot: "Track.MP3" gives "mp3".
     * Returns null for a null file, a name with no dot, a name whose only dot is first
     * (".profile") or a name ending in a dot ("song."). FileTree has its own variant that keeps
     * the dot and returns "" instead of null.
     */
    public static String getFileExtension(File file) {
        String extension = null;

        if (file != null) {
            String filename = file.getName();
            int i = filename.lastIndexOf('.');
            if ((i > 0) && (i < (filename.length() - 1))) {
                extension = filename.substring(i + 1).toLowerCase();
            }
        }
        return extension;
    }

    protected FileChooser(JFrame frame, String title, String label) {
        // Modal, so a caller's setVisible(true) returns only after OK or Cancel hides the dialog.
        super(frame, true);
        // Any Exception during setup is printed and swallowed, so construction returns even if
        // later components were not configured.
        try {
            setResizable(true);
            titleLabel = new JLabel(label);
            fileTree = new FileTree();
            scrollPane = new JScrollPane(fileTree);
            locationLabel = new JLabel("Location:");
            selectedFileField = new JTextField();
            okButton = new JButton();
            cancelButton = new JButton();
            homeDirectoryButton = new JButton();
            homeDirectoryButton.setVisible(false);

            // With no layout manager, each component keeps the absolute bounds set below and does
            // not move or stretch when the dialog is resized.
            this.setLayout(null);
            int w = MP3Jukeboxx.availableScreenWidth;
            int h = MP3Jukeboxx.availableScreenHeight;
            this.setBounds((w - 560) / 2, (h - 620) / 2, 560, 640);
            this.setMinimumSize(new Dimension(560, 640));
            this.setSize(560, 640);

            Font font = new Font("Arial", Font.PLAIN, 11);
            cancelButton.setFont(font);
            okButton.setFont(font);
            homeDirectoryButton.setFont(font);

            scrollPane.setBounds(25, 50, 510, 470);
            okButton.setBounds(370, 565, 75, 25);
            cancelButton.setBounds(460, 565, 75, 25);
            homeDirectoryButton.setBounds(15, 565, 150, 25);

            this.add(scrollPane);
            this.add(cancelButton);
            this.add(okButton);
            this.add(homeDirectoryButton);

            Font smaller = new Font("Arial", Font.PLAIN, 12);
            titleLabel.setFont(smaller);
            titleLabel.setBounds(25, 20, 540, 20);
            this.add(titleLabel);

            locationLabel.setFont(titleLabel.getFont());
            locationLabel.setBounds(25, 525, 510, 15);
            this.add(locationLabel);
            selectedFileField.setFont(titleLabel.getFont());
            selectedFileField.setBounds(25, 540, 510, 20);
            this.add(selectedFileField);

            fileTree.setRootVisible(true);
            fileTree.setEditable(false);
            fileTree.addTreeSelectionListener(this);
            fileTree.clearSelection();
            // Clears always-on-top, set at the end of the constructor, before hiding.
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    returnValue = JFileChooser.APPROVE_OPTION;
                    FileChooser.this.setAlwaysOnTop(false);
                    FileChooser.this.setVisible(false);
                }
            });
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    returnValue = JFileChooser.CANCEL_OPTION;
                    FileChooser.this.setAlwaysOnTop(false);
                    FileChooser.this.setVisible(false);
                }
            });
            homeDirectoryButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    setToHomeDirectory();
                }
            });
            Locale l = Locale.getDefault();
            // A null title falls back to the look-and-feel's open-dialog title for the default
            // locale.
            if (title == null) {
                title = UIManager.getString("FileChooser.openDialogTitleText", l);
            }
            this.setTitle(title);
            homeDirectoryButton.setText("Use Music Dir.");
            cancelButton.setText(UIManager.getString("FileChooser.cancelButtonText", l));
            cancelButton.setToolTipText(UIManager.getString("FileChooser.cancelButtonToolTipText", l));
            okButton.setText("OK");
            okButton.setToolTipText(UIManager.getString("FileChooser.openButtonToolTipText", l));
            this.setAlwaysOnTop(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChangeToHomeDirectoryButtonVisibility(boolean visible) {
        this.homeDirectoryButton.setVisible(visible);
    }

    public void setSelectedFileTextFieldOnChange(boolean flag) {
        this.setSelectedFileTextFieldOnChange = flag;
    }

    public void setDiscontiguousSelectionMode() {
        fileTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }

    public void setSingleSelectionMode() {
        fileTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * Rebuilds the tree and expands it to currentDirectory, so setCurrentDirectory must come
     * first; calling it afterwards only changes the field. FileTree matches extensions with their
     * leading dot, such as ".mp3".
     */
    public void setAcceptDirectoriesAndFileExtensionSet(Set fileExtensionSet) {
        fileTree.initDirectoriesAndFiles(fileExtensionSet, currentDirectory);
    }

    public void setAcceptDirectoriesOnly() {
        fileTree.initDirectoriesOnly(currentDirectory);
    }

    public void setCurrentDirectory(String path) {
        setCurrentDirectory(new File(path));
    }

    /**
     * A null directory clears both currentDirectory and the field. The path is not checked for
     * existence.
     */
    public void setCurrentDirectory(File dir) {
        if (dir != null) {
            currentDirectory = dir;
            String path = dir.getAbsolutePath();
            selectedFileField.setText(path);
        } else {
            currentDirectory = null;
            selectedFileField.setText("");
        }
    }

    /**
     * A File node sets the current directory and field to its absolute path; the root node, whose
     * user object is a String, clears both. Typed text is overwritten on every selection change.
     */
    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) (e.getPath().getLastPathComponent());
        Object o = node.getUserObject();
        if (o instanceof File) {
            setCurrentDirectory((File) o);
        } else {
            setCurrentDirectory((File) null);
        }
    }

    protected boolean accept(File f) {
        boolean accept = true;

        if (f.isHidden()) {
            accept = false;
        }
        return accept;
    }

    public int getReturnValue() {
        return returnValue;
    }

    /**
     * Uses only the first selected path; a node's string form is its File's path, since
     * DefaultMutableTreeNode delegates toString to the user object. With no selection it falls
     * back to the field's text.
     */
    private File getTreeSelectedFile() {
        File file = null;
        TreePath[] paths = this.fileTree.getSelectionPaths();
        if (paths != null && paths.length > 0) {
            TreePath path = paths[0];
            file = new File(path.getLastPathComponent().toString());
        } else {
            file = new File(this.selectedFileField.getText());
        }
        return file;
    }

    /**
     * Text with a separator is a full path. Otherwise, with a directory selected and non-blank
     * text, the text names an entry inside it: /home/u/Music selected plus "mix.m3u" typed gives
     * /home/u/Music/mix.m3u. Else the tree selection, or the raw text if nothing is selected.
     */
    public File getSelectedFile() {
        File file = null;
        String s = this.selectedFileField.getText();
        if (s.contains(File.separator)) {
            file = new File(s);
        } else if (getTreeSelectedFile().isDirectory() && s.trim().length() > 0) {
            File sf = getTreeSelectedFile();
            file = new File(sf, s);
        } else {
            file = getTreeSelectedFile();
        }
        return file;
    }

    public void setSelectedFile(String s) {
        this.selectedFileField.setText(s);
    }

    public void setSelectedFileLabel(String label) {
        locationLabel.setText(label);
    }

    public void setLabel(String label) {
        titleLabel.setText(label);
    }

    /**
     * Keeps the first candidate that exists. With user.home /home/u: /home/u/Music,
     * /home/u/Music/Music, then .../Music/Music/My Documents/My Music, that plus /Music, then
     * /home/u, finally "/". The tree itself is not re-expanded.
     */
    public void setToHomeDirectory() {
        File userDir = null;
        String dir = System.getProperty("user.home") + File.separator + "Music";
        userDir = new File(dir);

        // each fallback is appended below the previous candidate path
        if (userDir != null && !userDir.exists()) {
            dir = dir + File.separator + "Music";
            userDir = new File(dir);
        }
        if (userDir != null && !userDir.exists()) {
            dir = dir + File.separator + "My Documents" + File.separator + "My Music";
            userDir = new File(dir);
        }

        if (userDir != null && !userDir.exists()) {
            dir = dir + File.separator + "Music";
            userDir = new File(dir);
        }

        if (userDir != null && !userDir.exists()) {
            dir = System.getProperty("user.home");
            userDir = new File(dir);
        }
        if (userDir != null && !userDir.exists()) {
            userDir = new File("/");
        }
        setCurrentDirectory(userDir);
    }
}
