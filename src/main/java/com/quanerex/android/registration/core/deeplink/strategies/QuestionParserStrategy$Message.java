package com.quanerex.android.registration.core.deeplink.strategies;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Body of a question request. Its text becomes the question param.
 */
@Model
class QuestionParserStrategy$Message {
    public String text;

    @Override
    public String toString() {
        return "Message{" +
                "text='" + text + '\'' +
                '}';
    }
}
