package venice.view.customer;

import venice.view.customer.compaign.searchClient;

/**
 * The search form of the client list: by client id, surname, category, group and the dates of
 * the last contact and email.
 */
class searchCustomer extends searchClient {
	public searchCustomer(String title, Object parent) {
		super(title, parent);
	}
}
