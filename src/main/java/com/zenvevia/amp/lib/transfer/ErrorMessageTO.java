package com.zenvevia.amp.lib.transfer;

/**
 * The error body of a server ({"ErrorMessage": "..."}).
 */
public class ErrorMessageTO {
    /**
     * There is no setter; the value comes only from parsing the body.
     */
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
