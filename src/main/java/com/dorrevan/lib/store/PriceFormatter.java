/*
 * Formats an amount in the default locale's currency style, using the given ISO 4217 currency
 * code.
 */
package com.dorrevan.lib.store;

import java.text.NumberFormat;
import java.util.Currency;

public class PriceFormatter
{
	public static String print(double amount, String currencyCode)
	{
		NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
		numberFormat.setCurrency(Currency.getInstance(currencyCode));
		return numberFormat.format(amount);
	}
}
