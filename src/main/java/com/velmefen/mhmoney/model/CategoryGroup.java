/*
 * One category's sums in a statistics period: the category, its amount, its total and its share
 * of the period. Rows come from the category statistics queries (CateID, Amount, Total).
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

public final class CategoryGroup implements Comparable {
	private Category category;
	private double amount;
	private double total;
	private float share;

	public static CategoryGroup fromCursor(Cursor cursor) {
		CategoryGroup group = new CategoryGroup();
		group.category = Category.findById(cursor.getInt(cursor.getColumnIndex("CateID")));
		group.amount = cursor.getDouble(cursor.getColumnIndex("Amount"));
		group.total = cursor.getDouble(cursor.getColumnIndex("Total"));
		return group;
	}

	/**
	 * Larger amounts first.
	 */
	@Override
	public final int compareTo(Object another) {
		return Double.compare(((CategoryGroup) another).amount, amount);
	}

	public final Category getCategory() {
		return category;
	}

	public final void setCategory(Category category) {
		this.category = category;
	}

	public final double getAmount() {
		return amount;
	}

	public final void setAmount(double amount) {
		this.amount = amount;
	}

	public final double getTotal() {
		return total;
	}

	public final float getShare() {
		return share;
	}

	public final void setShare(float share) {
		this.share = share;
	}
}
