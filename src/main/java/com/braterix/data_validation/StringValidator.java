package com.braterix.data_validation;

import java.util.regex.Pattern;

public final class StringValidator {

    /**
     * An email is some text, an "@", then some text, with no whitespace anywhere, e.g. "ada@example.org".
     */
    private static final Pattern emailRegex = Pattern.compile("^[^@\\s]+@[^@\\s]+$");

    public static boolean isNameValid(String name) {
        return name != null && !name.isBlank();
    }

    public static boolean isEmailValid(String email) {
        return email != null && emailRegex.matcher(email).matches();
    }

    public static boolean isAddressValid(String address) {
        return address != null && !address.isBlank();
    }
}
