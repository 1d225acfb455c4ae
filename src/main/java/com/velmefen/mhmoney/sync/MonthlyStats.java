/*
 * Builds the monthly, yearly, daily and per-category figures for the statistics screens. It reads
 * grouped rows through the inherited readDb handle and converts amounts into the home currency by
 * dividing by its rate. Month views seed a map of empty MonthlySummary entries keyed by 0-based
 * month, fill them through fillTotals and queryMonthlyTotals, then read them back newest first.
 * Category views query CategoryGroup rows and set their shares with computeShares.
 * getTopCategories stores the ids it placed in the shared categoryLists map, and
 * getMonthlyBreakdown with a negative argument reads that list back, so it depends on an earlier
 * getTopCategories call for the same kind.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.model.AccountBalance;
import com.velmefen.mhmoney.model.Category;
import com.velmefen.mhmoney.model.CategoryGroup;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.model.IncomeExpenseTrans;
import com.velmefen.mhmoney.model.MonthlySummary;
import com.velmefen.mhmoney.model.Transaction;
import com.velmefen.mhmoney.util.AccountUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class MonthlyStats extends DbSession {
	/**
	 * 支出与收入类的分类ID列表，这些ID要从分类统计中排除
	 */
	private static HashMap categoryLists = new HashMap();
	static {
		categoryLists.put(CategoryKind.Inc.getCode(), new ArrayList());
		categoryLists.put(CategoryKind.Exp.getCode(), new ArrayList());
	}

	/**
	 * 得到当月统计
	 */
	public static MonthlySummary getCurrentMonth() {
		// Index 0 is the current month, because getRecentMonths returns the current month first
		// and then the previous one.
		ArrayList months = getRecentMonths();
		return (MonthlySummary) months.get(0);
	}

	/**
	 * 获取指定年份的合计
	 */
	public static MonthlySummary getYearTotal(int year) {
		ArrayList al = getMonthlyTotals(year);
		// Month -1 marks a whole-year summary; income and expense start at zero and add up each
		// month returned by getMonthlyTotals.
		MonthlySummary summary = new MonthlySummary(year, -1, 0F, 0F);
		for (Iterator iter = al.iterator(); iter.hasNext();) {
			MonthlySummary item = (MonthlySummary) iter.next();
			summary.setIncome(summary.getIncome() + item.getIncome());
			summary.setExpend(summary.getExpend() + item.getExpend());
		}
		// The balance is derived once from the summed income and expense rather than by summing
		// monthly balances.
		summary.setBalance(summary.getIncome() - summary.getExpend());
		return summary;
	}

	/**
	 * A negative basic is a negated CategoryKind code and selects every group of that kind; zero
	 * or above is a category id and selects only that one group.
	 */
	public static ArrayList getMonthlyBreakdown(int year, int month, int basic) {
		// year counts from 1900 and month is 0-based; Date normalizes month + 1, so month 11 gives
		// an end of January 1 of the next year.
		Date from = new Date(year, month, 1);
		Date end = new Date(year, month + 1, 1);
		ArrayList cgl = new ArrayList();
		ArrayList groups = new ArrayList();
		if (basic < 0) {
			CategoryKind ct = CategoryKind.fromCode(basic * -1);
			groups = queryEntriesByType(ct, from, end);
			// Drops groups whose category id is in the list last filled by getTopCategories for
			// this kind; if that method has not run, the list is empty and every group is kept.
			ArrayList idList = (ArrayList) categoryLists.get(ct.getCode());
			for (Iterator it = groups.iterator(); it.hasNext();) {
				CategoryGroup e = (CategoryGroup) it.next();
				if (!idList.contains(e.getCategory().getId())) {
					cgl.add(e);
				}
			}
		} else {
			// Looks the category up in the cached tree only to learn its kind, then keeps the
			// first group whose category id equals basic; if none matches, the result is empty.
			Category category = (Category) CacheManager.getInstance().getCategoryTree().get(Integer.valueOf(basic));
			ArrayList kindGroups = MonthlyStats.queryEntriesByType(category.getKind(), from, end);
			for (Iterator it = kindGroups.iterator(); it.hasNext();) {
				CategoryGroup scg = (CategoryGroup) it.next();
				if (scg.getCategory().getId() == basic) {
					cgl.add(scg);
					break;
				}
			}
		}
		return computeShares(cgl);
	}

	/**
	 * 获取某月收入或支出的前6个分类，其余分类的金额合计为“其它”，并计算各项占比
	 */
	public static ArrayList getTopCategories(int year, int month, CategoryKind grouping) {
		// Clears and refills the shared list for this kind, which getMonthlyBreakdown later reads.
		ArrayList idList = (ArrayList) categoryLists.get(grouping.getCode());
		idList.clear();
		double cnt = 0;
		int idx = 0;
		double grandTotal = 0;
		Date from = new Date(year, month, 1);
		Date end = new Date(year, month + 1, 1);
		ArrayList topList = new ArrayList();
		CategoryGroup other = new CategoryGroup();
		// The bucket for the remaining categories gets the negated kind code as its id and the
		// localized "other" name.
		other.setCategory(new Category(grouping.getCode() * -1, AccountUtil.getStringById(R.string.other), grouping
				.getCode()));
		for (Iterator it = queryEntriesBetween(from, end).iterator(); it.hasNext();) {
			CategoryGroup item = (CategoryGroup) it.next();
			Category cat = item.getCategory();
			// 分类属于所选类型且金额大于0
			// 或者分类不属于所选类型且金额小于0
			boolean con = ((cat.getKind() == grouping && item.getAmount() > 0)
					|| (cat.getKind() != grouping && item.getAmount() < 0));

			if (con) {
				// cnt sums the absolute value of every qualifying entry, including those folded
				// into other, so shares are relative to the whole month.
				cnt += Math.abs(item.getAmount());
				idx++;
			}
			// Once more than six qualifying entries have been seen, further qualifying amounts
			// accumulate in other instead of entering topList.
			if (idx > 6) {
				if (con)
					grandTotal += Math.abs(item.getAmount());
				other.setAmount(grandTotal);
				continue;
			}

			if (con) {
				idList.add(item.getCategory().getId());
				item.setAmount(Math.abs(item.getAmount()));
				topList.add(item);
			}
		}
		// Sorting uses CategoryGroup's own ordering and runs before other is appended, so other
		// always stays last.
		Collections.sort(topList);
		if (topList.size() >= 6 && other.getAmount() > 0) {
			topList.add(other);
		}

		for (Iterator it = topList.iterator(); it.hasNext();) {
			CategoryGroup item = (CategoryGroup) it.next();
			// For example, amounts 50, 30 and 20 give cnt 100 and shares 0.5, 0.3 and 0.2; when
			// cnt is 0 no share is set.
			if (cnt > 0)
				item.setShare((float) (Math.abs(item.getAmount()) / cnt));
		}
		return topList;
	}

	public static ArrayList getDailyTotals(int year, int month, TransactionType tt) {
		ArrayList result = new ArrayList();
		HashMap l = new HashMap();
		// One entry is pre-seeded per day, keyed 1 to maxDays, so the lookup by day of month below
		// always finds a slot.
		int maxDays = DateUtils.getDaysInMonth(year, month);
		for (int i = 1; i <= maxDays; i++) {
			l.put(i, new MonthlySummary(year, month, i, DateUtils.formatDate(new Date(year, month, i))));
		}

		for (Iterator iter = TransactionDao.getByYearAndType(year, month, tt).iterator(); iter.hasNext();) {
			Transaction t = (Transaction) iter.next();
			MonthlySummary summary;
			// getOrdinalMap turns the enum ordinal into a case number: 2 for Inc, 3 for Exp. Every
			// other type only raises the record count.
			switch (getOrdinalMap()[t.getType().ordinal()]) {
			case 2:
				IncomeExpenseTrans ieTrans = (IncomeExpenseTrans) t;
				summary = (MonthlySummary) l.get(ieTrans.getDate().getDate());
				summary.setIndex(ieTrans.getDate().getDate());
				summary.setLabel(DateUtils.formatDate(ieTrans.getDate()));
				// Income uses getAmount and expense uses getExpenseAmount, each divided by the rate
				// of the transaction account's currency.
				summary.setIncome(summary.getIncome() + ieTrans.getAmount() / ieTrans.getAccount().getCurrency().getRate());
				summary.incrementRecordCount();
				break;

			case 3:
				IncomeExpenseTrans ietTrans = (IncomeExpenseTrans) t;
				summary = (MonthlySummary) l.get(ietTrans.getDate().getDate());
				summary.setIndex(ietTrans.getDate().getDate());
				summary.setLabel(DateUtils.formatDate(ietTrans.getDate()));
				summary.setExpend(summary.getExpend() + ietTrans.getExpenseAmount()
						/ ietTrans.getAccount().getCurrency().getRate());
				summary.incrementRecordCount();
				break;

			default:
				summary = (MonthlySummary) l.get(t.getDate().getDate());
				summary.setIndex(t.getDate().getDate());
				summary.setLabel(DateUtils.formatDate(t.getDate()));
				summary.incrementRecordCount();
				break;
			}
		}

		// Walks from the last day down to day 1 and keeps only days with records, so the result is
		// newest first and empty days are dropped.
		for (int counter = maxDays; counter > 0; counter--) {
			MonthlySummary summary = (MonthlySummary) l.get(counter);
			if (summary.getRecordCount() > 0)
				result.add(summary);
		}
		return result;
	}

	private static ArrayList queryEntriesByType(CategoryKind grouping, Date from, Date end) {
		ArrayList result = new ArrayList();
		Currency home = Currency.getHomeCurrency();
		Cursor cursor = null;
		try {
			// Binds the kind code and both SQL dates; each row's amount is then divided by the
			// home rate.
			cursor = readDb.rawQuery(
					SqlQueries.transStatsListWithParentCategoryByTransType,
					new String[] { String.valueOf(grouping.getCode()), DateUtils.formatDate(from),
							DateUtils.formatDate(end) });
			while (cursor != null && cursor.moveToNext()) {
				CategoryGroup item = CategoryGroup.fromCursor(cursor);
				item.setAmount(item.getAmount() / home.getRate());
				result.add(item);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * 按照日期区间查找收入和支出交易,并按照月份进行分组
	 */
	private static ArrayList queryMonthlyTotals(Date beginDate, Date endDate) {
		Currency home = Currency.getHomeCurrency();
		ArrayList result = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = readDb.rawQuery(SqlQueries.transactionStatsListWithYearMonth, new String[] {
					DateUtils.formatDate(beginDate), DateUtils.formatDate(endDate) });
			while (cursor != null && cursor.moveToNext()) {
				MonthlySummary item = MonthlySummary.fromCursor(cursor);
				// Shifts the month down by one to match the 0-based month keys that fillTotals
				// looks up; a row month of 3 becomes key 2.
				item.setMonth(item.getMonth() - 1);
				result.add(item);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		for (Iterator iter = result.iterator(); iter.hasNext();) {
			MonthlySummary summary = (MonthlySummary) iter.next();
			// Income and expense of every row are divided by the same home rate.
			double currencyRate = home.getRate();
			summary.setIncome(summary.getIncome() / currencyRate);
			summary.setExpend(summary.getExpend() / currencyRate);
		}
		return result;
	}

	/**
	 * When two balances share an id, the later one replaces the earlier.
	 */
	public static Map indexById(ArrayList list) {
		Map l = new HashMap();
		for (Iterator it = list.iterator(); it.hasNext();) {
			AccountBalance ab = (AccountBalance) it.next();
			l.put(ab.getId(), ab);
		}
		return l;
	}

	private static void fillTotals(HashMap monthHash, Date beginDate, Date endDate) {
		ArrayList monthTotalList = queryMonthlyTotals(beginDate, endDate);
		for (Iterator iter = monthTotalList.iterator(); iter.hasNext();) {
			MonthlySummary source = (MonthlySummary) iter.next();
			// Every month returned by the query must already be a key in monthHash, otherwise
			// target is null.
			MonthlySummary target = (MonthlySummary) monthHash.get(source.getMonth());
			target.setMonth(source.getMonth());
			target.setExpend(source.getExpend());
			target.setIncome(source.getIncome());
			// Balance is recomputed from the converted income and expense.
			target.setBalance(source.getIncome() - source.getExpend());
		}

	}

	public static MonthlySummary getPreviousMonth() {
		ArrayList months = getRecentMonths();
		// Index 1 is the previous month in getRecentMonths' order.
		return (MonthlySummary) months.get(1);
	}

	/**
	 * year is in the Date.getYear form (years since 1900), since it is compared with now.getYear()
	 * below.
	 */
	public static ArrayList getMonthlyTotals(int year) {
		Date endDate;
		Date beginDate = new Date(year, 0, 1);
		endDate = new Date(year + 1, 0, 1);

		HashMap l = new HashMap();
		int beginMonth = beginDate.getMonth();
		// beginMonth is always 0 here, so all twelve months are seeded before filling.
		for (int counter = beginMonth; counter <= 11; counter++) {
			MonthlySummary summary = new MonthlySummary(beginDate.getYear(), counter, 0.0F, 0.0F);
			l.put(counter, summary);
		}
		fillTotals(l, beginDate, endDate);

		ArrayList result = new ArrayList();
		Date now = new Date();
		int currYear = now.getYear();
		int currMonth = now.getMonth();
		boolean flag1 = false;
		// In the current or a later year, trailing months are skipped until the current month or
		// the first month with income or expense; from then on all earlier months are kept. In
		// March with no later data, months 2, 1 and 0 are returned.
		for (int counter = 11; counter >= beginMonth; counter--) {
			MonthlySummary summary = (MonthlySummary) l.get(counter);
			if (year >= currYear) {
				if (!flag1 && (counter <= currMonth && year == currYear || summary.getIncome() > 0
						|| summary.getExpend() > 0))
					flag1 = true;

				if (flag1) {
					summary.setExpend(summary.getExpend());
					summary.setIncome(summary.getIncome());
					result.add(summary);
				}

			} else {
				// Past years always return all twelve months, December first.
				result.add(summary);
			}
		}
		return result;
	}

	private static ArrayList computeShares(ArrayList al) {
		double incomeTotal = 0.0;
		double expenseTotal = 0.0;
		CategoryGroup firstIncome = null;
		CategoryGroup firstExpense = null;
		for (Iterator iter = al.iterator(); iter.hasNext();) {
			CategoryGroup group = (CategoryGroup) iter.next();
			// Income groups are weighted by getAmount and expense groups by getTotal; the first
			// group of each kind is remembered to absorb rounding.
			if (group.getCategory().getKind().getCode() == CategoryKind.Inc.getCode()) {
				incomeTotal += Math.abs(group.getAmount());
				if (firstIncome == null) {
					firstIncome = group;
				}
			}
			if (group.getCategory().getKind().getCode() == CategoryKind.Exp.getCode()) {
				expenseTotal += Math.abs(group.getTotal());
				if (firstExpense == null) {
					firstExpense = group;
				}
			}
		}

		// incomeShares and expenseShares accumulate the floored income and expense shares. With
		// three equal income groups each share floors to 0.333, incomeShares ends at 0.999 and the
		// first group is raised to 0.334 below.
		float incomeShares = 0.0F;
		float expenseShares = 0.0F;
		for (Iterator it = al.iterator(); it.hasNext();) {
			CategoryGroup scg = (CategoryGroup) it.next();
			if (scg.getCategory().getKind().getCode() == CategoryKind.Inc.getCode() && incomeTotal > 0) {
				float incomeShare = (float) Math.abs(scg.getAmount() / incomeTotal);
				// 向下取整保留三位小数
				float flooredIncome = (float) ((float) Math.floor(incomeShare * 1000.0) / 1000.0);
				incomeShares += flooredIncome;
				scg.setShare(flooredIncome);
			}
			if (scg.getCategory().getKind().getCode() == CategoryKind.Exp.getCode() && expenseTotal > 0) {
				float expenseShare = (float) Math.abs(scg.getTotal() / expenseTotal);
				float flooredExpense = (float) ((float) Math.floor(expenseShare * 1000.0) / 1000.0);
				expenseShares += flooredExpense;
				scg.setShare(flooredExpense);
			}
		}

		// 取整误差补到第一项上，使占比合计为1
		if (incomeShares != 1.0 && firstIncome != null)
			firstIncome.setShare((float) (firstIncome.getShare() + 1.0 - incomeShares));
		if (expenseShares != 1.0 && firstExpense != null)
			firstExpense.setShare((float) (firstExpense.getShare() + 1.0 - expenseShares));
		// Returns the same list, with shares set in place.
		return al;
	}

	private static ArrayList queryEntriesBetween(Date beginDate, Date endDate) {
		ArrayList result = new ArrayList();
		Currency home = Currency.getHomeCurrency();
		String fromDate = DateUtils.formatDate(beginDate);
		String toDate = DateUtils.formatDate(endDate);
		Cursor cursor = null;
		try {
			// The date pair is bound twice because the query takes the range twice.
			cursor = readDb.rawQuery(SqlQueries.transStatsListWithParentCategoryWithIncExp, new String[] { fromDate, toDate,
					fromDate, toDate });
			while (cursor != null && cursor.moveToNext()) {
				CategoryGroup item = CategoryGroup.fromCursor(cursor);
				item.setAmount(item.getAmount() / home.getRate());
				result.add(item);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * 获得最近两个月份统计，依次为本月、上月
	 */
	private static ArrayList getRecentMonths() {
		Date now = new Date();
		int currYear = now.getYear();
		int currMonth = now.getMonth();

		// Begin is the first of the previous month and end the first of the next month; in January
		// begin normalizes to December of the previous year.
		Date beginDate = new Date(currYear, currMonth - 1, 1);
		Date endDate = new Date(currYear, currMonth + 1, 1);

		HashMap l = new HashMap();
		// Across a year boundary the keys are set explicitly: in December (end month 0) keys 10
		// and 11, in January keys 0 and 11.
		if (endDate.getYear() > beginDate.getYear()) {
			if (endDate.getMonth() == 0) {
				l.put(currMonth - 1, new MonthlySummary(beginDate.getYear(), currMonth - 1, 0F, 0F));
				l.put(currMonth, new MonthlySummary(beginDate.getYear(), currMonth, 0F, 0F));
			} else {
				l.put(endDate.getMonth() - 1, new MonthlySummary(endDate.getYear(), endDate.getMonth() - 1, 0F, 0F));
				l.put(beginDate.getMonth(), new MonthlySummary(beginDate.getYear(), beginDate.getMonth(), 0F, 0F));
			}
		} else {
			// Within one year, keys run from the previous month up to the current month.
			for (int counter = beginDate.getMonth(); counter < endDate.getMonth(); counter++)
				l.put(counter, new MonthlySummary(beginDate.getYear(), counter, 0F, 0F));
		}

		fillTotals(l, beginDate, endDate);
		ArrayList result = new ArrayList();
		// The result lists the current month first and then the previous one, matching
		// getCurrentMonth and getPreviousMonth.
		if (endDate.getYear() > beginDate.getYear()) {
			if (endDate.getMonth() == 0) {
				for (int counter = currMonth; counter >= currMonth - 1; counter--) {
					MonthlySummary summary = (MonthlySummary) l.get(Integer.valueOf(counter));
					result.add(summary);
				}

				return result;
			}
			MonthlySummary summary = (MonthlySummary) l.get(Integer.valueOf(endDate.getMonth() - 1));
			result.add(summary);
			summary = (MonthlySummary) l.get(Integer.valueOf(beginDate.getMonth()));
			result.add(summary);
		} else {
			for (int counter = endDate.getMonth() - 1; counter >= beginDate.getMonth(); counter--) {
				MonthlySummary summary = (MonthlySummary) l.get(Integer.valueOf(counter));
				result.add(summary);
			}
		}
		return result;
	}

	/**
	 * A positive argument selects that year's range in years since 1900; otherwise the all-years
	 * query runs without arguments.
	 */
	public static ArrayList getAccountTotals(int year) {
		Cursor y = null;
		ArrayList result = new ArrayList();
		try {
			if (year > 0) {
				Date beginDate = new Date(year, 0, 1);
				Date endDate = new Date(year + 1, 0, 1);
				y = readDb.rawQuery(SqlQueries.transactionStatsListByAccount, new String[] { DateUtils.formatDate(beginDate),
						DateUtils.formatDate(endDate) });
			} else {
				y = readDb.rawQuery(SqlQueries.transactionStatsListByAccountAllYear, null);
			}
			while (y != null && y.moveToNext()) {
				AccountBalance item = AccountBalance.fromCursor(y);
				result.add(item);
			}
		} finally {
			if (y != null)
				y.close();
		}

		Currency hc = Currency.getHomeCurrency();
		for (Iterator it = result.iterator(); it.hasNext();) {
			AccountBalance ab = (AccountBalance) it.next();
			// Rows with id 0 get the "none" name and are converted by the home rate; every other
			// total is divided by its count.
			if (ab.getId() == 0) {
				ab.setName(DateUtils.getString(R.string.none));
				ab.setTotal(ab.getTotal() / hc.getRate());
			} else {
				ab.setTotal(ab.getTotal() / ab.getRate());
			}
		}
		return result;
	}

	private static ArrayList queryEntriesInRange(Date beginDate, Date endDate) {
		ArrayList result = new ArrayList();
		Currency home = Currency.getHomeCurrency();
		Cursor cursor = null;
		try {
			cursor = readDb.rawQuery(SqlQueries.transactionStatsListByParentCategory,
					new String[] { DateUtils.formatDate(beginDate), DateUtils.formatDate(endDate) });
			while (cursor != null && cursor.moveToNext()) {
				CategoryGroup item = CategoryGroup.fromCursor(cursor);
				item.setAmount(item.getAmount() / home.getRate());
				result.add(item);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public static ArrayList getYearlyShares(int year) {
		Date beginDate = new Date(year, 0, 1);
		Date endDate = new Date(year + 1, 0, 1);
		// Shares for a whole year, computed the same way as the monthly breakdown.
		return computeShares(queryEntriesInRange(beginDate, endDate));
	}

	/**
	 * Built lazily on first use and reused afterwards.
	 */
	private static int ordinalCache[];

	/**
	 * Each assignment is guarded on its own, so a missing constant leaves its slot at 0, which
	 * falls to the default branch in getDailyTotals.
	 */
	private static int[] getOrdinalMap() {
		if (ordinalCache == null) {
			int ai[] = new int[TransactionType.values().length];
			try {
				ai[TransactionType.AdjustmentOfBalance.ordinal()] = 9;
			} catch (NoSuchFieldError nosuchfielderror) {
			}
			try {
				ai[TransactionType.Borrow.ordinal()] = 5;
			} catch (NoSuchFieldError nosuchfielderror2) {
			}
			try {
				ai[TransactionType.Exp.ordinal()] = 3;
			} catch (NoSuchFieldError nosuchfielderror4) {
			}
			try {
				ai[TransactionType.Inc.ordinal()] = 2;
			} catch (NoSuchFieldError nosuchfielderror5) {
			}
			try {
				ai[TransactionType.Loan.ordinal()] = 6;
			} catch (NoSuchFieldError nosuchfielderror6) {
			}
			try {
				ai[TransactionType.Return.ordinal()] = 7;
			} catch (NoSuchFieldError nosuchfielderror7) {
			}
			try {
				ai[TransactionType.Tackback.ordinal()] = 8;
			} catch (NoSuchFieldError nosuchfielderror8) {
			}
			try {
				ai[TransactionType.Transfer.ordinal()] = 4;
			} catch (NoSuchFieldError nosuchfielderror9) {
			}
			try {
				ai[TransactionType.none.ordinal()] = 1;
			} catch (NoSuchFieldError nosuchfielderror10) {
			}
			ordinalCache = ai;
		}
		return ordinalCache;
	}
}
