package venice.view.pos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.order.cashSaleOrderTableModel;
import venice.view.theList;

/**
 * The sales of the register, with their total (returns count against it), and the upload of the
 * sales not uploaded yet.
 */
public class CashSaleOrderPane extends MainPane {

	static final String SALES_SQL = "SELECT o.* FROM OrdHeader o WHERE o.Document_Type='POS' ";
	/** Made with the toolbar, which the base constructor builds before the list. */
	JLabel totalLabel;

	protected void createTheList() {
		docList = new theList(PropNames.getS("bt_cash_pos_sales"), desktop) {
			protected void setupSorter() {
				cashSaleOrderTableModel model = new cashSaleOrderTableModel(SALES_SQL);
				sorter = new TableSorter(model);
				totalLabel.setText("  " + PropNames.getS("bt_total") + " "
						+ NumberUtils.showMoney(model.getTotalAmount()));
			}

			public void refreshTheList(String sql) {
				super.refreshTheList();
			}
		};
	}

	protected JToolBar initToolbar() {
		addDeleteTbBt = false;
		JToolBar toolbar = super.initToolbar();
		totalLabel = new JLabel();
		JButton upload = new JButton();
		Utils.specifyButtonScaled(this, upload, 27, 27, "ic_upload.png", "ci.gif", "ci.gif", 8);
		upload.setToolTipText(PropNames.getS("bt_upload_data"));
		upload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PosUtils.uploadPosSales(docList);
			}
		});
		toolbar.add(upload);
		toolbar.add(totalLabel);
		return toolbar;
	}
}
