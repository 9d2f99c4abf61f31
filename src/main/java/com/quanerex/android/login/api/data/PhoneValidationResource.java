package com.quanerex.android.login.api.data;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

/**
 * Data object for phone validation resources.
 *
 */
@Model
public class PhoneValidationResource extends Resource {

    /**
     * Flow UID
     */
    public String id;

    /**
     * Animation info
     */
    public Animation animation;

    /**
     * Possible list of available channels
     */
    @SerializedName("available_channels") public List<String> availableChannels;

    /**
     * Expected code length
     */
    @SerializedName("code_length") public int codeLength;

    /**
     * Suggested channel for validation
     */
    @SerializedName("suggested_channel") public String suggestedChannel;

    /**
     * User identifier
     */
    @SerializedName("user_identifier") public String userIdentifier;

    /***
     * Defines which of the available phone flow this phone was taken from.
     */
    public String flow;

    /**
     * Fallback channel
     */
    public String channel;

    /**
     * Phone details for the validation; null when the challenge data has no phone object.
     * codeLength, being an int, is 0 when absent.
     */
    public Phone phone;


    /**
     * Provides animation duration
     */
    @Model
    public static class Duration {

        /**
         * Maximum duration time
         */
        public int max;

        /**
         * Minimum duration time
         */
        public int min;
    }


    /**
     * Provides animation data
     */
    @Model
    public static class Animation {

        /**
         * Duration type
         */
        public Duration duration;
    }


    /**
     * Data type for phone information
     */
    @Model
    public static class Phone {

        /**
         * Country code
         */
        @SerializedName("country_code") public String countryCode;

        /**
         * User phone number
         */
        public String number;

        /**
         * Display forms of the number; null when the data carries no formatting.
         */
        public Formatting formatting;
    }


    /**
     * Object for phone formatting.
     */
    @Model
    public static class Formatting {

        /**
         * National format of the number, the counterpart of international below.
         */
        public String national;
        /**
         * International format of the number
         */
        public String international;

    }
}
