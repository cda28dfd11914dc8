package venice.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * The main window of a subsystem: one tab for each of its panes, under a menu bar that each
 * subsystem builds in buildMenus from the menus offered here.
 */
public class MainMultiFrame extends JFrame {

    public JTabbedPane tabs = new JTabbedPane();
    protected JMenuBar menuBar;
    /** The subsystem's name, shown in the title. */
    protected String subsystem = "";

    protected Icon profileI = icon("profile.gif");
    protected Icon projectI = icon("project.gif");
    protected Icon barChartI = icon("barChart.gif");
    protected Icon graphI = icon("graph.gif");
    protected Icon archiveI = icon("archive.gif");
    protected Icon circleI = icon("circle.gif");

    public MainMultiFrame() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(Utils.getImage("v.gif", this));
        getContentPane().add(tabs, BorderLayout.CENTER);
        buildMenus();
        setTitle(subsystem);
        setSize(1075, 740);
        setLocation(50, 50);
    }

    private Icon icon(String name) {
        return new ImageIcon(Utils.getImage(name, this));
    }

    public void addPanel(Component panel, Icon icon, String title) {
        tabs.addTab(title, icon, panel);
    }

    /**
     * Builds the menu bar. The base frame has the file and help menus.
     */
    protected void buildMenus() {
        menuBar = new JMenuBar();
        menuBar.setOpaque(true);
        buildFileMenu();
        buildHelpMenu();
        setJMenuBar(menuBar);
    }

    /**
     * Puts the file menu, with its close item, on the menu bar.
     */
    protected JMenu buildFileMenu() {
        JMenu file = new JMenu(PropNames.getS("bt_file"));
        JMenuItem close = file.add(new JMenuItem(PropNames.getS("bt_close")));
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        menuBar.add(file);
        return file;
    }

    /**
     * Puts the help menu on the menu bar.
     */
    protected JMenu buildHelpMenu() {
        JMenu help = buildHelp1Menu();
        menuBar.add(help);
        return help;
    }

    /**
     * The help menu: the about box.
     */
    protected JMenu buildHelp1Menu() {
        JMenu help = new JMenu(PropNames.getS("bt_help"));
        JMenuItem about = help.add(new JMenuItem(PropNames.getS("bt_about")));
        about.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AOptionPane.showMessageDialog(MainMultiFrame.this, MainPane.ABOUTMSG1);
            }
        });
        return help;
    }

    /**
     * The menu that sends the subsystem's data to the companion devices and takes theirs back.
     * The caller puts it on the menu bar.
     */
    protected JMenu buildUploadMenu() {
        JMenu upload = new JMenu(PropNames.getS("bt_upload"));
        createExportMenuItem(upload, PropNames.getS("bt_upload_data"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                uploadData();
            }
        });
        createExportMenuItem(upload, PropNames.getS("bt_download_reset"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                downloadDataReset();
            }
        });
        createExportMenuItem(upload, PropNames.getS("bt_download_merge"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                downloadDataMerge();
            }
        });
        return upload;
    }

    protected JMenuItem createExportMenuItem(JMenu menu, String label, ActionListener listener) {
        JMenuItem item = menu.add(new JMenuItem(label));
        item.addActionListener(listener);
        return item;
    }

    /**
     * Ends the menu bar of the subsystem with this code, as in the access permissions: a frame
     * that built no menus gets the file and help menus.
     */
    protected void addMenus(String subsystemCode) {
        if (menuBar.getMenuCount() == 0) {
            buildFileMenu();
            buildHelpMenu();
        }
    }

    protected void uploadData() {
    }

    protected void downloadDataReset() {
    }

    protected void downloadDataMerge() {
    }
}
