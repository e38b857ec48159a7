// Stand-in for the Hyphenate chat SDK's EMTextMessageBody: the text of a text message.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The form the app cuts the text out of: txt:"<text>". */
    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
