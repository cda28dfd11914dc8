/*
 * Builds the accounting window from four tab panes: financials, sales, purchases and banking. The
 * financials pane holds six vertical tabs for the ledger side. The menus create new transaction
 * forms, each tied to the pane that owns it, and route them through show, which brings the owning
 * tab, and its vertical tab when there is one, to the front before placing the form. The static
 * instance is set by the constructor and handed out by getInstance.
 */
package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import venice.utils.LicenseAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalTabPane;
import venice.view.MainMultiFrame;
import venice.view.MainPane;
import venice.view.accounting.accAssets.CapitalAssetPane;
import venice.view.accounting.accAssets.FinancialAssetPane;
import venice.view.accounting.accIncome.transactionsInfoPane;
import venice.view.accounting.archive.ArchiveInfoPane;

/**
 * Main frame of the accounts: sales, purchases, banking and the financials (chart of accounts
 * and journals, transactions, income, assets and the archive), with the accounts menus. One
 * frame is shared through getInstance.
 */
public class accountingMFrame extends MainMultiFrame {

    /**
     * Copied once from LicenseAdmin when the class is initialised; later changes there are not
     * seen here.
     */
    public static int licenseType = LicenseAdmin.licenseType;
    /**
     * Set by every constructor call, so the last frame built is the one getInstance returns.
     */
    static accountingMFrame instance;

    /**
     * Field initialisers run right after super(), so these panes exist before the constructor body
     * adds them as tabs.
     */
    SaleTransactionsTabPane saleTabs = new SaleTransactionsTabPane();
    PurchaseTrTabPane purchaseTabs = new PurchaseTrTabPane();
    AccountCashPane cashPane = new AccountCashPane();
    FinancialsTabPane financialsTabPane = new FinancialsTabPane();

    public accountingMFrame() {
        super();
        instance = this;
        // The account map is built before any tab pane is added.
        AccountInfoDetails.createAccountMap();
        addPanel(financialsTabPane, graphI, PropNames.getS("bt_financials").toUpperCase());
        addPanel(saleTabs, barChartI, PropNames.getS("bt_abr_sale").toUpperCase());
        addPanel(purchaseTabs, barChartI, PropNames.getS("bt_abr_prch").toUpperCase());
        addPanel(cashPane, circleI, PropNames.getS("bt_banking").toUpperCase());
    }

    public static accountingMFrame getInstance() {
        // A frame is created here only if none has been constructed yet, whether by this method or
        // by new.
        if (instance == null) instance = new accountingMFrame();
        return instance;
    }

    public FinancialsTabPane getFinancialsTabPane() {
        return financialsTabPane;
    }

    /** Vertical tabs of the ledger side. */
    public class FinancialsTabPane extends VerticalTabPane {
        public AccountInfoPane accountInfoPane = new AccountInfoPane();
        public transactionsPane transactionsPane = new transactionsPane();
        public transactionsInfoPane incomePane = new transactionsInfoPane();
        public CapitalAssetPane capitalAssetPane = new CapitalAssetPane();
        public FinancialAssetPane financialAssetPane = new FinancialAssetPane();
        public ArchiveInfoPane archivePane = new ArchiveInfoPane();

        FinancialsTabPane() {
            // titles, components and icons are parallel arrays: index i of each makes one tab, so
            // adding a tab means extending all three.
            String[] titles = {PropNames.getS("bt_accounts_c"), PropNames.getS("bt_transactions"),
                PropNames.getS("bt_income"), PropNames.getS("bt_capital_assets"),
                PropNames.getS("bt_financial_assets"), PropNames.getS("bt_archive")};
            JComponent[] components = {accountInfoPane, transactionsPane, incomePane, capitalAssetPane,
                financialAssetPane, archivePane};
            // One icon, scaled to 25 by 25, is loaded once and shared by all six tabs.
            ImageIcon tickI = new ImageIcon(Utils.getImage("export.png", this, 25, 25));
            ImageIcon[] icons = {tickI, tickI, tickI, tickI, tickI, tickI};
            setTabs(components, titles, icons, UICobstants.finTabs);
        }

        public ArchiveInfoPane getAccountArchivePane() {
            return archivePane;
        }
    }

    protected void buildMenus() {
        subsystem = PropNames.getS("bt_accounts");
        menuBar = new JMenuBar();
        menuBar.setOpaque(true);
        buildFileMenu();
        JMenu transactions = new JMenu(PropNames.getS("bt_transactions"));
        // Each menu item builds a new form with the owning pane as its parent, then hands it to
        // show together with that pane.
        createExportMenuItem(transactions, PropNames.getS("bt_new_sale_transaction"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                show(new saleTrNew(null, saleTabs.saleTrPane), saleTabs.saleTrPane);
            }
        });
        createExportMenuItem(transactions, PropNames.getS("bt_new_purchase_transaction"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                show(new purchaseTrNew(null, purchaseTabs.purchaseTrPane), purchaseTabs.purchaseTrPane);
            }
        });
        createExportMenuItem(transactions, PropNames.getS("bt_new_cash_deposit"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                show(new transactionsCashDepositNew(null, cashPane, "Deposit"), cashPane);
            }
        });
        createExportMenuItem(transactions, PropNames.getS("bt_new_cash_withdrawal"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                show(new transactionsCashWithdrawlNew(null, cashPane, "Withdrawal"), cashPane);
            }
        });
        menuBar.add(transactions);
        JMenu reports = new JMenu(PropNames.getS("bt_reports"));
        createExportMenuItem(reports, PropNames.getS("bt_acc_reports"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The top tab, then the vertical tab, are switched before the report form opens,
                // so it appears on the accounts pane.
                tabs.setSelectedComponent(financialsTabPane);
                financialsTabPane.setSelectedComponent(financialsTabPane.accountInfoPane);
                financialsTabPane.accountInfoPane.reportForm();
            }
        });
        createExportMenuItem(reports, PropNames.getS("bt_dashboard"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The banking tab is selected first, then its own openTheListA runs.
                tabs.setSelectedComponent(cashPane);
                cashPane.openTheListA();
            }
        });
        menuBar.add(reports);
        buildHelpMenu();
        addMenus("ACC");
        setJMenuBar(menuBar);
    }

    /** Opens a form on the pane's desktop, in front. */
    void show(JInternalFrame doc, MainPane pane) {
        // Panes kept inside a VerticalTabPane are not top tabs, so their parent is selected
        // instead, and then the pane itself within it; panes such as cashPane are selected
        // directly.
        tabs.setSelectedComponent(pane.getParent() instanceof VerticalTabPane ? pane.getParent() : pane);
        if (pane.getParent() instanceof VerticalTabPane) ((VerticalTabPane) pane.getParent()).setSelectedComponent(pane);
        // A TheDetails form is given the pane's desktop before it is placed, so it opens on that
        // pane's desktop.
        if (doc instanceof venice.view.TheDetails) ((venice.view.TheDetails) doc).desktop = pane.desktop;
        MainPane.setFormLocation(doc, null, pane.desktop);
    }
}
