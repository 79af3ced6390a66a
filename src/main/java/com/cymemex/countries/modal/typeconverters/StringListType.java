package com.cymemex.countries.modal.typeconverters;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Its generic argument supplies the target list type that fromString passes to Gson.
 */
public final class StringListType extends TypeToken<List<? extends String>> {
}
