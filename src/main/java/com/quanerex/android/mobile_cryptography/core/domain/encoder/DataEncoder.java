package com.quanerex.android.mobile_cryptography.core.domain.encoder;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * It's responsible for encoding data with a key.
 */
public interface DataEncoder {
    /**
     * It encodes a text.
     *
     * @param text    The text to encode
     * @param keyCode The key to use
     * @return The encoded text
     * @throws InvalidAlgorithmParameterException if the algorithm parameters are invalid
     * @throws InvalidKeyException                if the key is invalid
     * @throws NoSuchAlgorithmException           if any algorithm used is invalid
     * @throws InvalidKeySpecException            if the key specification is invalid
     * @throws BadPaddingException                if the data input is invalid
     * @throws NoSuchPaddingException             if the padding is not available
     * @throws IllegalBlockSizeException          if data input is of invalid length.
     */
    String encode(byte[] text, byte[] keyCode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;
}
