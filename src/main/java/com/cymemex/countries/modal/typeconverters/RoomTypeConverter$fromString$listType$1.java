package com.cymemex.countries.modal.typeconverters;

import b.f.c.c0.a;

import java.util.List;

/**
 * Its generic argument supplies the target list type that fromString passes to Gson.
 */
public final class RoomTypeConverter$fromString$listType$1 extends a<List<? extends String>> {
}
