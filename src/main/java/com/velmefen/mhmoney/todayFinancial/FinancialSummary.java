/*
 * Collects what one sync response returns for the daily overview: reminders grouped by day,
 * budgets, open-fund accounts, securities accounts and an account summary. The constructor gives
 * every list an empty instance, so the getters return empty lists before parse runs, while summary
 * stays null until then. parse replaces each field wholesale from the same JSON object.
 */
package com.velmefen.mhmoney.todayFinancial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步的时候返回数据存放在这个类
 * 
 */
public final class FinancialSummary {

	private ArrayList<ReminderGroup> reminderGroups;
	
	private ArrayList<BudgetGroup> budgets;
	
	private ArrayList<SecuritiesAccount> securitiesAccounts;
	
	private ArrayList<OpenfundAccount> openfundAccounts;
	
	private ArrayList<NotificationGroup> extras;
	
	private AccountSummary summary;

	public FinancialSummary() {
		this.reminderGroups = new ArrayList<ReminderGroup>();
		this.budgets = new ArrayList<BudgetGroup>();
		this.securitiesAccounts = new ArrayList<SecuritiesAccount>();
		this.openfundAccounts = new ArrayList<OpenfundAccount>();
		this.extras = new ArrayList<NotificationGroup>();
	}

	public final ArrayList<ReminderGroup> getReminderGroups() {
		return reminderGroups;
	}

	public final ArrayList<BudgetGroup> getBudgets() {
		return budgets;
	}

	public final ArrayList<SecuritiesAccount> getSecuritiesAccounts() {
		return securitiesAccounts;
	}

	public final ArrayList<OpenfundAccount> getOpenfundAccounts() {
		return openfundAccounts;
	}

	public final AccountSummary getSummary() {
		return summary;
	}

	/**
	 * A missing key throws JSONException partway through. Fields assigned before that point then
	 * hold values from this JSON, and the rest keep their earlier values.
	 */
	public final void parse(JSONObject jo) throws JSONException {
		reminderGroups = ReminderGroup.groupByDay(jo);
		
		String budgetDate = jo.getString("BudgetsDate");
		JSONArray jbudget = jo.getJSONArray("Budgets");
		ArrayList<BudgetGroup> budgetList = new ArrayList<BudgetGroup>();
		BudgetGroup budget = null;
		JSONObject item = null;
		int i = 0;
		while (i < jbudget.length()) {
			// Every budget is created with the single "BudgetsDate" string and then loads its own
			// fields from its array element.
			budget = new BudgetGroup(budgetDate);
			item = jbudget.getJSONObject(i);
			budget.load(item);
			budgetList.add(budget);
			++i;
		}
		budgets = budgetList;
		openfundAccounts = OpenfundAccount.parseOpenfundAccounts(jo);
		securitiesAccounts = SecuritiesAccount.parseSecuritiesAccounts(jo);
		NotificationGroup.parseReminders(jo);
		summary = AccountSummary.fromJson(jo);
	}
}
