/*
 * Shows a three-tab settings pane for invoices: one tab of caption text fields, one of include
 * checkboxes, and one of texture and template image buttons. The pane loads these values for one
 * language and writes them back for the same language. The constructor builds every widget first,
 * then loads the stored values, then highlights the stored picks, because loading and highlighting
 * look up widgets that only the build methods create. Caption fields and checkboxes are stored in
 * hashtables keyed by their localized caption, so building, loading and saving must all resolve
 * the same keys through PropNames.getS.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import venice.utils.CompanySettings;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.VerticalTabPane;
import venice.view.configureAttr;

public class SetupInvoicePane extends VerticalTabPane
{
    /**
     * Content of the captions tab; filled by buildCaptionsPanel before setTabs uses it.
     */
    JPanel customPanel;
    JPanel typePanel;
    JPanel templatePanel;
    JDialog parentDialog;

    /**
     * Maps each localized caption text to its JTextField; if two keys translate to the same text,
     * the later field replaces the earlier one in the map.
     */
    Hashtable fieldsH;
    /**
     * Maps each localized include caption to its JCheckBox, filled by setupFieldsAndNamesTypes.
     */
    Hashtable fieldsCbH;
    Hashtable fieldsBH;

    /**
     * Indexes into templates and textures; -1 means nothing is chosen, so nothing is highlighted
     * and saveTheData writes no value.
     */
    int templateNu = -1;
    int textureNu = -1;

    /**
     * Buttons in the same order as textures and templates, so a position in these lists equals the
     * index stored in textureNu or templateNu.
     */
    Vector<JButton> labels = new Vector<JButton>();
    Vector<JButton> labelsT = new Vector<JButton>();

    /**
     * The language the values were loaded for, reused by saveTheData so the save writes back to
     * the same language.
     */
    String language = "EN";

    /**
     * Each entry is both the property key for the label text and, with "_v" appended, the
     * attribute name that stores the caption value.
     */
    public static String captionsTitles[] =
            {"bt_receiept_type", "bt_delivery_note_type", "bt_quite_type",
             "bt_bill_type", "bt_purchase_type", "bt_purchase_order_type",
             "bt_date_type", "bt_number_type",
             "bt_inssued_to_type", "bt_subtotal_type", "bt_tax_type",
             "bt_charges_type", "bt_dicount_type", "bt_total_type",
             "bt_due_date_type", "bt_total_due_type", "bt_billing_addr_type",
             "bt_shipping_addr_type",
             "bt_item_nu_l_type", "bt_name_l_type",
             "bt_description_l_type", "bt_quantity_l_type",
             "bt_price_l_type", "bt_tax_l_type", "bt_total_l_type"};

    public static String captionsInclude[] =
            {"bt_show_item_nu", "bt_show_stock_image", "bt_show_tax",
             "bt_show_description", "bt_show_item_total", "bt_show_shipment_address"};


    /**
     * These are the texture files that the user may choose from in
     * the setup panel.
     */
    public static final String[] textures = {"texture0.jpg", "texture1.jpg",  "texture2.jpg", "texture3.jpg", "texture4.jpg",
            "texture5.jpg", "texture6.jpg", "texture7.jpg", "texture8.jpg", "texture9.jpg", "texture10.jpg", "texture11.jpg",
            "texture12.jpg", "texture13.jpg", "texture14.jpg", "texture15.jpg", "texture16.jpg", "texture17.jpg", "texture18.jpg",
            "texture19.jpg", "texture20.jpg"};


    /**
     * Template preview images; the chosen position is stored as templateNu, so reordering this
     * list changes which template a stored number selects.
     */
    public static final String templates[] = {"order_report.gif", "order_report_a.gif", "order_report_a1.gif", "order_report_a2.gif",
            "order_report_a3.gif", "order_report_a4.gif",
            "order_report_a5.gif", "order_report_b.gif"
    };


    public SetupInvoicePane(JDialog dialog)
    {
        this.parentDialog = dialog;

        // All three build methods must run before setTabs and loadTheData, because these read
        // customPanel, typePanel, templatePanel and the field maps.
        this.buildCaptionsPanel();
        this.buildIncludePanel();
        this.buildTemplatesPanel();

        String title1 = "";
        String title2 = "";
        String title3 = "";

        title1 = PropNames.getS("bt_invoice_captions");
        title2 = PropNames.getS("bt_invoice_config");
        title3 = PropNames.getS("bt_invoice_templates");

        String[] titles = {title1, title2, title3};
        JComponent[] components = {customPanel, typePanel, templatePanel};

        ImageIcon[] icons = {new ImageIcon(Utils.getImage("export.png", this, 25, 25)),
                             new ImageIcon(Utils.getImage("export.png", this, 25, 25)),
                             new ImageIcon(Utils.getImage("export.png", this, 25, 25))};

        this.setTabs(components, titles, icons, null);

        // Loading sets templateNu and textureNu but does not touch the borders, so the two calls
        // below apply the highlight afterwards.
        this.loadTheData(PropNames.languageS);

        this.setTemplate(templateNu);
        setTexture(textureNu);

    }

    void setupFieldsAndNames()
    {
        fieldsH = new Hashtable();

        for (int i = 0; i < captionsTitles.length; i++)
        {
            JTextField field = new JTextField();

            // The key is the translated caption, not the property key, matching the lookups in
            // buildCaptionsPanel, loadTheData and saveTheData.
            fieldsH.put(PropNames.getS(captionsTitles[i]), field);
        }
    }


    void setupFieldsAndNamesTypes()
    {
        fieldsCbH = new Hashtable();

        for (int i = 0; i < captionsInclude.length; i++)
        {
            JCheckBox field = new JCheckBox();

            fieldsCbH.put(PropNames.getS(captionsInclude[i]), field);
        }
    }

    /**
     * Builds the texture chooser (top) and template chooser (center).
     */
    public void buildTemplatesPanel()
    {
        this.templatePanel = new JPanel(new BorderLayout());
        JPanel p1 = new JPanel(new FlowLayout());
        final JPanel p2 = new JPanel(new FlowLayout());

        // Each listener captures its own final index, so a click on the fourth texture sets
        // textureNu to 3 and redraws the borders.
        for (int i = 0; i < textures.length; i++)
        {
            final String textureStr = textures[i];
            ImageIcon image = new ImageIcon(Utils.getImage("textures/" + textureStr, this));
            final JButton label = new JButton(image);
            final int index = i;

            labels.add(label);

            label.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    textureNu = index;
                    setTexture(index);
                }
            });

            p1.add(label);
        }

        // Template images are also loaded from the textures folder, just like the textures above.
        for (int i = 0; i < templates.length; i++)
        {
            final String textureStr = templates[i];
            ImageIcon image = new ImageIcon(Utils.getImage("textures/" + textureStr, this));
            final JButton label = new JButton(image);
            final int index = i;

            labelsT.add(label);

            label.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    templateNu = index;
                    setTemplate(index);
                }
            });
            p2.add(label);
        }


        final JScrollPane retTop = new JScrollPane(p1, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        final JScrollPane retCenter = new JScrollPane(p2, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.templatePanel.add(retTop, BorderLayout.NORTH);
        this.templatePanel.add(retCenter, BorderLayout.CENTER);
        this.templatePanel.setPreferredSize(new Dimension(480, 630));
    }

    /**
     * Highlights the selected texture button with a red border.
     */
    void setTexture(int index)
    {
        // A negative index (the -1 default when nothing is stored) leaves every border as it is.
        if (index < 0)
            return;

        // Needs buildTemplatesPanel to have filled labels first; with index 3, button 3 gets a
        // 4-pixel red border and all others get an empty border, and an index past the end clears
        // every border.
        for (int i = 0; i < textures.length; i++)
        {
            JButton labelB = labels.get(i);

            if (i == index)
                labelB.setBorder(BorderFactory.createLineBorder(java.awt.Color.RED, 4));
            else
                labelB.setBorder(BorderFactory.createEmptyBorder());
        }
    }

    /**
     * Highlights the selected template button with a red border.
     */
     void setTemplate(int index)
     {
         if (index < 0)
            return;

        // Same rule as setTexture, applied to the template buttons in labelsT.
        for (int i = 0; i < templates.length; i++)
        {
            JButton labelB = labelsT.get(i);

            if (i == index)
                labelB.setBorder(BorderFactory.createLineBorder(Color.RED, 4));
            else
                labelB.setBorder(BorderFactory.createEmptyBorder());
        }
     }

    public void buildIncludePanel()
    {

        this.typePanel = new JPanel(new BorderLayout());

        JPanel p1 = new JPanel(new VerticalFlowLayout());

        JPanel buttonsPanel = new JPanel(new LabeledPairLayout());

        setupFieldsAndNamesTypes();

        // A blank label and field pair keeps LabeledPairLayout alternating label and field and
        // adds space above the checkboxes.
        buttonsPanel.add(new JLabel("                "), "label");
        buttonsPanel.add(new JLabel("                "), "field");

        for (int i = 0; i < captionsInclude.length; i++)
        {
            String name = PropNames.getS(captionsInclude[i]);
            buttonsPanel.add(new JLabel(name), "label");
            // The checkbox is found by the same translated text used as its map key in
            // setupFieldsAndNamesTypes.
            buttonsPanel.add((JCheckBox) fieldsCbH.get(name), "field");
        }

        p1.add(new JLabel("     "));
        p1.add(buttonsPanel, null);
        p1.add(new JLabel("     "));

        JScrollPane scrollPane = new JScrollPane(p1);
        this.typePanel.add(scrollPane, BorderLayout.CENTER);
    }

    public void buildCaptionsPanel()
    {
        this.customPanel = new JPanel(new BorderLayout());

        JPanel p1 = new JPanel(new VerticalFlowLayout());

        JPanel buttonsPanel = new JPanel(new LabeledPairLayout());

        setupFieldsAndNames();

        for (int i = 0; i < captionsTitles.length; i++)
        {
            String name = PropNames.getS(captionsTitles[i]);
            buttonsPanel.add(new JLabel(name), "label");
            buttonsPanel.add((JTextField) fieldsH.get(name), "field");
        }


        // A blank pair after the last caption adds space at the bottom.
        buttonsPanel.add(new JLabel("                "), "label");
        buttonsPanel.add(new JLabel("                "), "field");


        p1.add(buttonsPanel, null);
        p1.add(new JLabel("     "));

        JScrollPane scrollPane = new JScrollPane(p1);
        this.customPanel.add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Loads the captions, include flags, template and texture for the given language.
     */
    public void loadTheData(String language)
    {
        // A null or empty language falls back to "EN", and that value is kept for saveTheData.
        if (language == null || language.length() == 0)
            language = "EN";

        this.language = language;

        CompanySettings cs = CompanySettings.getInstance();

        for (int i = 0; i < this.captionsTitles.length; i++)
        {
            String title = captionsTitles[i];
            String name  = PropNames.getS(captionsTitles[i]);

            String attrName  = captionsTitles[i]+"_v";

            // The stored value is read from attribute key plus "_v", for example bt_date_type_v.
            String value = Utils.getAttr(language, attrName);

            JTextField field = (JTextField) fieldsH.get(name);

            field.setText(value);
        }

        for (int i = 0; i < this.captionsInclude.length; i++)
        {
            String title = captionsInclude[i];
            String name  = PropNames.getS(captionsInclude[i]);

            String attrName  = captionsInclude[i]+"_v";
            String value = Utils.getAttr(language, attrName);

            JCheckBox field = (JCheckBox) fieldsCbH.get(name);

            // Only the value "1" ticks the box; any other value, or none, leaves the box as it was
            // instead of clearing it.
            if(value != null && value.equals("1"))
                field.setSelected(true);
        }

        String val = Utils.getAttr(language, "templateNu");
        if(val != null && val.length() > 0)
        {
            // A non-numeric stored value is ignored, so templateNu keeps its previous value, which
            // is -1 on the first load.
            try{templateNu = new Integer(val);}catch(Exception e){}
        }

        val = Utils.getAttr(language, "textureNu");
        if(val != null && val.length() > 0)
        {
            try{textureNu = new Integer(val);}catch(Exception e){}
        }
    }


    /**
     * Writes the captions, include flags, template and texture for the current language.
     */
    public void saveTheData()
    {
        // Writes every caption field, including empty ones, under the same "_v" attribute names
        // that loadTheData reads.
        for (int i = 0; i < this.captionsTitles.length; i++)
        {
            String name  = PropNames.getS(captionsTitles[i]);
            String attr = captionsTitles[i]+"_v";
            String value = ((JTextField)fieldsH.get(name)).getText();

            configureAttr.writeSetup(language, attr, value);
        }

        for (int i = 0; i < this.captionsInclude.length; i++)
        {
            String name  = PropNames.getS(captionsInclude[i]);
            String attr = captionsInclude[i]+"_v";
            boolean value = ((JCheckBox)fieldsCbH.get(name)).isSelected();
            // Checkbox state is saved as "1" or "0", the same format loadTheData checks for.
            String valueS = "0";

            if(value)
                valueS = "1";

            configureAttr.writeSetup(language, attr, valueS);
        }


        // The template and texture numbers are written only when a choice exists, so any stored
        // value stays when nothing was picked.
        if(templateNu > -1)
        {
            String val = Integer.toString(templateNu);
            configureAttr.writeSetup(language, "templateNu", val);
        }

        if(textureNu > -1)
        {
            String val = Integer.toString(textureNu);
            configureAttr.writeSetup(language, "textureNu", val);
        }
    }
}
