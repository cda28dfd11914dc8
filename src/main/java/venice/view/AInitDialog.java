/*
 * Shows a modal dialog that asks whether to delete the sample data. Delete runs deleteSampleData
 * and then closes, while Close only closes. Subclasses may pass another caption key and override
 * deleteSampleData.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.setupPrefs;
import venice.utils.PropNames;
import venice.utils.graphics.UICobstants;

/**
 * Asks before the sample catalogue, stock, customer and client data is deleted, and deletes it.
 */
public class AInitDialog extends JDialog {

    public AInitDialog() {
        this("bt_all_removed");
    }

    /** The dialog with the caption under captionKey; Delete runs deleteSampleData. */
    protected AInitDialog(String captionKey) {
        // Being modal, setVisible blocks its caller until one of the buttons disposes the dialog.
        setModal(true);
        JLabel description = new JLabel("<HTML>" + PropNames.getS(captionKey) + "</HTML>");
        // White text on the dark grey content pane.
        description.setForeground(Color.WHITE);
        description.setBorder(new EmptyBorder(10, 10, 10, 10));
        JButton delete = new JButton(PropNames.getS("bt_delete_all_sample"));
        delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Deletes before dispose, so a caller blocked on the modal dialog resumes only
                // after the data is gone.
                deleteSampleData();
                dispose();
            }
        });
        JButton close = new JButton(PropNames.getS("bt_close"));
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.setBackground(new Color(50, 50, 50));
        // Added first, so Close sits left of Delete in the panel's default flow layout.
        buttons.add(close);
        buttons.add(delete);
        getContentPane().setBackground(UICobstants.darkGrey70);
        getContentPane().add(description, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(320, 225);
        setResizable(false);
    }

    protected void deleteSampleData() {
        setupPrefs.deleteSampleDataS();
    }
}
