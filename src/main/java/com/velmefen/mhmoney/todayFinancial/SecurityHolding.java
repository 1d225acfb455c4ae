/*
 * Parses one security position from JSON and derives its average cost, market value and profit
 * from quantity, total cost and latest price.
 */
package com.velmefen.mhmoney.todayFinancial;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import com.velmefen.common.util.DateUtils;

public final class SecurityHolding {
	protected String code;// 证券代码
	protected String name;
	protected double quantity;// 持有数量
	protected double averageCost;// 平均成本
	protected double price;// 最新价
	protected Date priceDate;

	protected double marketValue; // price*quantity

	protected double cost;// total cost

	/**
	 * @return the code
	 */
	public final String getCode() {
		return code;
	}

	public final void parse(JSONObject jso) throws JSONException {
		this.code = jso.getString("Code");
		this.name = jso.getString("Name");
		this.quantity = Double.parseDouble(jso.get("Quantity").toString());
		this.cost = Double.parseDouble(jso.get("Cost").toString());
		this.price = Double.parseDouble(jso.get("Price").toString());
		this.priceDate = DateUtils.parseDate(
				"yyyy-MM-dd HH:mm:ss", jso.getString("PriceDate"));

		// Derived once at parse time: cost 1000 over quantity 200 gives an average cost of 5.0,
		// and 200 at price 6 gives a market value of 1200. With quantity 0, double division yields
		// Infinity or NaN instead of throwing.
		averageCost = cost / quantity;
		marketValue = quantity * price;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the quantity
	 */
	public final double getQuantity() {
		return quantity;
	}

	/**
	 * @return the price
	 */
	public final double getPrice() {
		return price;
	}

	/**
	 * @return the averageCost
	 */
	public final double getAverageCost() {
		return averageCost;
	}

	/**
	 * @return the marketValue
	 */
	public final double getMarketValue() {
		return marketValue;
	}

	public final double getProfit() {
		// Recomputed on each call; the example above gives 1200 minus 1000, a profit of 200.
		return (quantity * price - cost);
	}

}
