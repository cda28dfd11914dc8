/*
 * Reuses the capital asset table model but loads every AccountInvestments row whose Account_Type
 * is not 'Capital Asset'.
 */
package venice.view.accounting.accAssets;

import venice.db.useDB;
import venice.utils.Utils;

public class FinancialAssetTableModel extends CapitalAssetTableModel {
	
	public FinancialAssetTableModel() {
	}
	public FinancialAssetTableModel(String sql) {
		super(sql);
		sTableName ="AccountInvestments";	
	}
	
	@Override
	protected void downloadTheData() {
		
		String query = "SELECT * FROM AccountInvestments WHERE Account_Type <> 'Capital Asset' ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
	}


}
