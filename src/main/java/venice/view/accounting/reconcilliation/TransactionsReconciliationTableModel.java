package venice.view.accounting.reconcilliation;

import java.util.Hashtable;
import java.util.Vector;

/**
 *	Table Model that is responsible for simple translation of DB data to JTABLE
 *
 */
public class TransactionsReconciliationTableModel extends TransactionsCashRecTableModel 
{

	/**
	 * Only columnNames is filled here; the parent's columnNamesV entries, Balance_Change included,
	 * are not added.
	 */
	protected void setupColumnNames()
	{

		String[] cNames = { "Transaction Date",
												"Deposit",
												"Withdrawal",
												"Comment",
												"Account",
												"Mark"
											};

		for(int i=0; i<cNames.length; i++)
		{
			columnNames.add(new String(cNames[i]));				
		}
	}

	public TransactionsReconciliationTableModel()
	{
		super();

		sTableName = "TransactionInfo";
	}

	public TransactionsReconciliationTableModel(String sql)
	{
		super(sql);

		sTableName = "TransactionInfo";
	}

	public TransactionsReconciliationTableModel(String type, boolean split_mode)
	{
		super(type, split_mode);

		sTableName = "TransactionInfo";
	}

	/**
	 * Row count follows Deposit, the vector that downloadTheData rebuilds, rather than
	 * Transaction_ID.
	 */
	public int getRowCount()
	{
		Vector data = dtaList.get("Deposit");

		if(data == null)
			return 0;

		return data.size();
	}
	
	/**
	 * Here Mark is the only Boolean column, and Cleared is treated as a String.
	 */
	protected void initSyntax(Vector names, Hashtable values)
	{
		for (int i=0; i < names.size(); i++)
		{
			String strV = ((String)names.elementAt(i)).replace(' ', '_');
			if(strV.equals("Mark"))
				values.put(strV, "Boolean");
			else				
				values.put(strV, "String");
		}
	}
	
	protected void mapToObject(Hashtable dta, Hashtable dtaList, Hashtable syntaxH)
	{
		//we need to match each entry to column names. This is needed for table model
		//to work properly

		//figure out the size of the data
		Vector keys = new Vector(dta.keySet());
		// The reference length is that of whichever key the Hashtable lists first, and that order
		// is not defined; an empty dta throws here.
		Vector valueData0 = (Vector)dta.get(keys.elementAt(0));
		int size0 = valueData0.size();

		for (int k=0; k < keys.size(); k++)
		{
			String key = (String)keys.elementAt(k);

			Vector setData = new Vector();
			Vector valueData = (Vector)dta.get(key);
			String syntax = (String)syntaxH.get(key);

			// A key whose vector has a different length gets size0 blank cells instead of its own
			// values.
			if(valueData.size() == size0)
			{
				for (int i=0; i< valueData.size(); i++)
				{
					Object cmp = createObject(syntax);
					//make sure we parse value if needed
					cmp = processDataType(cmp, (String)valueData.elementAt(i));
					setData.add(cmp);
				}
			}
			else
				for (int i=0; i< size0; i++)
				{
					Object cmp = createObject(syntax);
					//make sure we parse value if needed
					cmp = processDataType(cmp, "");
					setData.add(cmp);
				}
			dtaList.put(key, setData);
		}
	}
	
	/**
	* Creates Objects for JTABLE. The data coming from DB is in form of the 
	* String and needs to be converted to appropriate data depending on class
	* of the column (defined by it's name). If not defined then String
	* column class is assumed.
	*@param syntax - the name of the class
	*@return - the object of correctly converted data
	*/
	Object createObject(String syntax)
	{
		Object cmp = null;
		// Boolean cells start false; a null or unknown syntax gives an empty String.
		if(syntax != null &&syntax.equals("Boolean"))
			cmp = new Boolean(false);
		else
			cmp = new String();
			
		return cmp;
	}	
}
