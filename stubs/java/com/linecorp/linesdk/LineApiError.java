// Stand-in for the LINE SDK (not served by any registry here): the error text of a failed LINE
// login ("" when there is none).
package com.linecorp.linesdk;

public class LineApiError {

    private final String message;

    public LineApiError(String message) {
        this.message = message == null ? "" : message;
    }

    @Override
    public String toString() {
        return "LineApiError{message='" + message + "'}";
    }
}
