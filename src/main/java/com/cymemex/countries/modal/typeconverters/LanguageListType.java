/*
 * Gson type token for a list of Language, used to rebuild typed lists.
 */
package com.cymemex.countries.modal.typeconverters;

import com.google.gson.reflect.TypeToken;

import com.cymemex.countries.modal.Language;

import java.util.List;

public final class LanguageListType extends TypeToken<List<? extends Language>> {
}
