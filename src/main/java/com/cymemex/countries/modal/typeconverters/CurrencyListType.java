/*
 * Gson type token for a list of Currency, used to rebuild typed lists.
 */
package com.cymemex.countries.modal.typeconverters;

import com.google.gson.reflect.TypeToken;

import com.cymemex.countries.modal.Currency;

import java.util.List;

public final class CurrencyListType extends TypeToken<List<? extends Currency>> {
}
