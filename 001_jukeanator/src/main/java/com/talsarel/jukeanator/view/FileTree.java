/*
 * Presents the local file system as a Swing tree rooted at a "My Computer" node whose children are
 * the file-system roots, loading a directory's children only when its node is clicked or a path is
 * expanded programmatically. Hidden entries are skipped, and plain files appear only in files mode
 * when their dotted, lower-cased extension is in the configured set. init replaces the model and
 * then walks toward a start directory with expandNode, loading children on the way. A custom
 * renderer picks icons by depth and file type, and SelectionThread defers a selection onto the
 * Swing event thread.
 */
package com.talsarel.jukeanator.view;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class FileTree extends JTree {

    // this is the drives root node
    private static final Icon computerIcon = MP3Jukeboxx.loadIcon("images/computer_icon.png");

    // this is the icon for a workstation hard drive
    private static final Icon driveIcon = MP3Jukeboxx.loadIcon("images/hard_drive_icon.png");

    // this is the icon for a directory node
    private static final Icon directoryIcon = MP3Jukeboxx.loadIcon("images/directory_icon.png");

    // this is the icon for a plain old file out on disk
    private static final Icon fileIcon = MP3Jukeboxx.loadIcon("images/file_icon.png");

    private SelectionThread selectionThread = new SelectionThread(this);

    private FileChooserNode rootNode;

    /**
     * False means directories only; set by init together with extensions, both read by
     * isAcceptedFile.
     */
    private boolean acceptFiles = false;

    private Set extensions = new HashSet();

    /**
     * Records whether any child was ever added. Only add sets the flag, so a directory with no
     * visible entries stays unloaded and is listed again on its next click.
     */
    public static class FileChooserNode extends DefaultMutableTreeNode {

        private boolean childrenLoaded;

        public FileChooserNode(Object userObject) {
            super(userObject);
        }

        public void add(MutableTreeNode newChild) {
            super.add(newChild);
            if (!this.childrenLoaded) {
                this.childrenLoaded = true;
            }
        }

        static boolean isChildrenLoaded(FileChooserNode node) {
            return node.childrenLoaded;
        }
    }

    static class SelectionThread implements Runnable {

        private TreePath path;

        final FileTree tree;

        SelectionThread(final FileTree tree) {
            this.tree = tree;
        }

        public void setPath(TreePath path) {
            this.path = path;
        }

        /**
         * Collapses the pending path, then selects and scrolls to it; clearing path makes any
         * extra queued run do nothing.
         */
        public void run() {
            if (path != null) {
                setPathExpanded(tree, path, false);
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
                path = null;
            }
        }
    }

    static void setPathExpanded(final FileTree tree, final TreePath path, boolean doExpand) {
        tree.setExpandedState(path, doExpand);
    }

    public FileTree() {
        rootNode = createRootNode();
        setModel(new DefaultTreeModel(rootNode, false));
        this.setRootVisible(true);
        this.setEditable(false);
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        // Any click toggles the row nearest the pointer: children are loaded first if none were
        // ever added, then the path is expanded if collapsed and collapsed otherwise.
        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                Object source = event.getSource();
                if (source instanceof FileTree) {
                    FileTree tree = (FileTree) source;
                    TreePath path = tree.getClosestPathForLocation(event.getX(), event.getY());
                    FileChooserNode node = (FileChooserNode) path.getLastPathComponent();
                    if (!FileChooserNode.isChildrenLoaded(node)) {
                        addChildren(node);
                    }
                    if (tree.isCollapsed(path)) {
                        tree.expandPath(path);
                    } else {
                        tree.collapsePath(path);
                    }
                }
            }
        });

        this.setCellRenderer(new DefaultTreeCellRenderer() {

            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                    boolean leaf, int row, boolean hasFocus) {
                // The superclass sets the node's string form as text; the String root then gets
                // the computer icon, a File directly under the root gets the drive icon and keeps
                // its full path such as "/", and deeper Files show only their name with a
                // directory or file icon.
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                FileChooserNode node = (FileChooserNode) value;
                FileChooserNode parent = (FileChooserNode) node.getParent();
                Object o = node.getUserObject();
                if (o instanceof String) {
                    this.setIcon(computerIcon);
                } else if (o instanceof File && parent != null && parent.equals(rootNode)) {
                    this.setIcon(driveIcon);
                } else if (o instanceof File) {
                    File file = (File) o;
                    this.setText(file.getName());
                    if (file.isDirectory()) {
                        this.setIcon(directoryIcon);
                    } else {
                        this.setIcon(fileIcon);
                    }
                }

                return this;
            }
        });
    }

    public void initDirectoriesOnly(File currentdir) {
        init(false, new HashSet(), currentdir);
    }

    public void initDirectoriesAndFiles(Set extensionSet, File currentdir) {
        init(true, extensionSet, currentdir);
    }

    /**
     * extensions is replaced before the model is rebuilt and expanded, because addChildren filters
     * through it during expandNode. A null or missing start directory leaves only the roots
     * showing.
     */
    private void init(boolean acceptFiles, Set extensionSet, File currentdir) {
        this.acceptFiles = acceptFiles;
        this.extensions.clear();
        this.extensions.addAll(extensionSet);
        rootNode = createRootNode();
        setModel(new DefaultTreeModel(rootNode, false));
        if (currentdir != null && currentdir.exists()) {
            expandNode(currentdir.getAbsolutePath());
        }
    }

    /**
     * Create and return a node that represents the root of this tree, i.e. this nodes children represent the local
     * volume(s).
     * 
     * @return the new root node
     */
    private FileChooserNode createRootNode() {
        FileChooserNode root = new FileChooserNode("My Computer");

        // Roots whose listFiles returns null are left out.
        File[] drives = File.listRoots();
        for (int i = 0; i < drives.length; i++) {
            File drive = drives[i];
            FileChooserNode child = new FileChooserNode(drive);
            if (drive.listFiles() != null) {
                root.add(child);
            }
        }
        return root;
    }

    /**
     * Dynamically add child nodes
     * 
     * @param node the node whose directory contents are added
     */
    private void addChildren(DefaultMutableTreeNode node) {
        // Acts only on a File node with no children yet, so repeated calls add no duplicates.
        // Non-hidden directories are always added, non-hidden plain files only if isAcceptedFile
        // allows; a null listing adds nothing.
        if (node.getUserObject() instanceof File && node.getChildCount() == 0) {
            File f = (File) node.getUserObject();
            File[] files = f.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File subfile = files[i];
                    if (subfile.isDirectory() && !subfile.isHidden()) {
                        node.add(new FileChooserNode(subfile));
                    } else {
                        if (!subfile.isHidden()) {
                            if (isAcceptedFile(subfile)) {
                                node.add(new FileChooserNode(subfile));
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isAcceptedFile(File file) {
        boolean accept = false;

        // Directories-only mode rejects every plain file. Otherwise the set must hold dotted
        // entries like ".mp3"; a name without a usable extension yields "" and matches only if ""
        // is in the set.
        if (this.acceptFiles) {
            String extension = getFileExtension(file);
            if (this.extensions.contains(extension.toLowerCase())) {
                accept = true;
            }
        }
        return accept;
    }

    /**
     * Keeps the leading dot ("Track.MP3" gives ".mp3") and returns "" rather than null, so
     * toLowerCase needs no null check.
     */
    private String getFileExtension(File file) {
        String extension = "";

        if (file != null) {
            String filename = file.getName();
            int i = filename.lastIndexOf('.');
            if ((i > 0) && (i < (filename.length() - 1))) {
                extension = filename.substring(i).toLowerCase();
            }
        }
        return extension;
    }

    // ================================================================
    //
    // for expanding and selecting paths in this tree
    //
    // ================================================================

    public void expandNode(String path) {
        expandNode(this.rootNode, path);
    }

    /**
     * Walks the path one segment at a time. Each matched segment, plus the separator after it,
     * is stripped before recursing into the matching node. Every match is expanded and
     * selected, so the last selection made wins.
     */
    public boolean expandNode(DefaultMutableTreeNode startNode, String path) {

        if (path.isEmpty()) {
            // there is nothing left in the local path to expand, we have
            // reached a leaf
            return true;
        }

        String currentNodeName = null;
        @SuppressWarnings("rawtypes")
        Enumeration e = startNode.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            FileChooserNode currentNode = (FileChooserNode) e.nextElement();
            if (!currentNode.equals(startNode)) {
                currentNodeName = null;
                Object nodeObject = currentNode.getUserObject();
                File nodeFile = null;

                // A root such as "/" has an empty name, so its absolute path is used; then the
                // parent path text is removed, so /home under / gives "home".
                if (nodeObject instanceof File) {
                    nodeFile = (File) nodeObject;
                    currentNodeName = nodeFile.getName();
                    String nodeParentName = nodeFile.getParent();
                    String nodeFullPath = nodeFile.getAbsolutePath();
                    if (currentNodeName.isEmpty()) {
                        currentNodeName = nodeFullPath;
                    }
                    if (nodeParentName != null) {
                        currentNodeName = currentNodeName.replace(nodeParentName, "");
                    }
                } else {
                    currentNodeName = nodeObject.toString();
                }

                // Tracing /home/u/Music: the "/" drive matches and leaves "home/u/Music"; below it
                // "home" matches, the separator is dropped and "u/Music" is passed on, until
                // "Music" leaves an empty path. The breadth-first enumeration covers the whole
                // loaded subtree, not just direct children.
                if (path.startsWith(currentNodeName) || currentNode.equals(rootNode)) {
                    path = path.substring(currentNodeName.length());
                    if (path.startsWith(File.separator)) {
                        path = path.substring(1);
                    }
                    if (nodeFile.isDirectory() && currentNode.getChildCount() == 0
                            && !FileChooserNode.isChildrenLoaded(currentNode)) {
                        // need to load the children of this node
                        addChildren(currentNode);
                    }
                    // currentNodeName is the part of the path we've been looking for, continue
                    // with the next set of nodes
                    if (expandNode(currentNode, path)) {
                        // Only a call receiving an empty path returns true, so only the node
                        // matching the last segment is expanded and selected; expanding it also
                        // expands its ancestors.
                        TreePath tp = new TreePath(currentNode.getPath());
                        this.expandPath(tp);
                        this.setSelectionPath(tp);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores the path in the one shared SelectionThread and queues it; a second call before it
     * runs replaces the pending path, and the later run finds nothing left.
     */
    public void setSelectionPathLater(TreePath path) {
        selectionThread.setPath(path);
        SwingUtilities.invokeLater(selectionThread);
    }
}

// eof
