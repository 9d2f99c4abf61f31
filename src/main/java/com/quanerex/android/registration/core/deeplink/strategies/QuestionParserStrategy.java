package com.quanerex.android.registration.core.deeplink.strategies;

import com.quanerex.android.commons.serialization.annotations.Model;

public final class QuestionParserStrategy {

    /**
     * Body of a question request. Its text becomes the question param.
     */
    @Model
    static class Message {
        public String text;

        @Override
        public String toString() {
            return "Message{" +
                    "text='" + text + '\'' +
                    '}';
        }
    }
}
