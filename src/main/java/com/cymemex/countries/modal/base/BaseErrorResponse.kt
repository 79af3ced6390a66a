package com.cymemex.countries.modal.base

/**
 * The error shown to the user; the server's error body is read into it too.
 */
class BaseErrorResponse(var errorMessage: String? = null)
