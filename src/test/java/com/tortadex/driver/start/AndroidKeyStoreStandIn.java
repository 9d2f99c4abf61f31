/*
 * Registers an in-memory key store and key generators under the provider name "AndroidKeyStore".
 * The generators read the alias and size from the app's spec by reflection, create keys through
 * the JVM's own providers and record them in ENTRIES. Store reads and writes that same map, so a
 * key generated under an alias can then be fetched through KeyStore. A generator records a key
 * only after it was initialised with a spec; an initialisation that gives only a size leaves the
 * alias unset.
 */
package com.tortadex.driver.start;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Stand-in for the phone's key store ("AndroidKeyStore"), which the JVM under Robolectric lacks: keys
 * made through it (KeyGenParameterSpec names the alias and size) are the JVM's own RSA, EC and AES keys,
 * kept in memory under their alias, so the app's key store, signatures and ciphers work as on a phone.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    /**
     * Maps each alias to {key or null, certificate or null, creation date}. The map is static, so
     * every Store and generator in the JVM shares it for as long as the class stays loaded.
     */
    static final Map<String, Object[]> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in of the phone's key store");
        // The JCA creates the class named here through its public no-argument constructor, which
        // Store has implicitly.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        for (String algorithm : new String[]{"RSA", "EC"}) {
            // The "$" builds the binary name of a nested class, for example
            // "com.tortadex.driver.start.AndroidKeyStoreStandIn$Pairs$RSA", which class loading
            // needs.
            put("KeyPairGenerator." + algorithm, Pairs.class.getName() + "$" + algorithm);
        }
        for (String algorithm : new String[]{"AES", "HmacSHA256"}) {
            put("KeyGenerator." + algorithm, Secrets.class.getName() + "$" + algorithm);
        }
    }

    /** Reads a KeyGenParameterSpec getter by name: the spec is the app's class, not this loader's. */
    static Object spec(AlgorithmParameterSpec spec, String getter) {
        try {
            // getMethod finds only public methods, and any reflective failure becomes an
            // IllegalArgumentException, so initialising with a spec that lacks the getter fails at
            // once.
            return spec.getClass().getMethod(getter).invoke(spec);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The certificate the store hands out for a key pair: it carries the public key. */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            // getEncoded below returns the public key's own encoding, not a certificate structure.
            super("X.509");
            this.key = key;
        }

        @Override public byte[] getEncoded() { return key.getEncoded(); }
        @Override public void verify(PublicKey k) { }
        @Override public void verify(PublicKey k, String provider) { }
        @Override public String toString() { return "certificate of " + key; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored; an alias that holds only a certificate yields a null key.
         */
        @Override public Key engineGetKey(String alias, char[] password) { Object[] e = ENTRIES.get(alias); return e == null ? null : (Key) e[0]; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { Certificate c = engineGetCertificate(alias); return c == null ? null : new Certificate[]{c}; }
        @Override public Certificate engineGetCertificate(String alias) { Object[] e = ENTRIES.get(alias); return e == null ? null : (Certificate) e[1]; }
        @Override public Date engineGetCreationDate(String alias) { Object[] e = ENTRIES.get(alias); return e == null ? null : (Date) e[2]; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only the first certificate of the chain is kept, and engineGetCertificateChain
            // rebuilds a one-element chain from it. Setting an existing alias replaces the entry
            // and its date.
            ENTRIES.put(alias, new Object[]{key, chain == null || chain.length == 0 ? null : chain[0], new Date()});
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        /** A secret the app imports with the phone's protection (KeyProtection) is kept as given. */
        @Override public void engineSetEntry(String alias, java.security.KeyStore.Entry entry, java.security.KeyStore.ProtectionParameter protection)
                throws java.security.KeyStoreException {
            // A secret key is stored without any protection and with no certificate.
            if (entry instanceof java.security.KeyStore.SecretKeyEntry) {
                engineSetKeyEntry(alias, ((java.security.KeyStore.SecretKeyEntry) entry).getSecretKey(), null, null);
            } else {
                // Any other entry type falls to KeyStoreSpi's default handling, and the given
                // protection is not passed on.
                super.engineSetEntry(alias, entry, null);
            }
        }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { ENTRIES.put(alias, new Object[]{null, cert, new Date()}); }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { Object[] e = ENTRIES.get(alias); return e != null && e[0] != null; }
        /**
         * A secret key entry has a key but no certificate, so it counts as a key entry, not a
         * certificate entry.
         */
        @Override public boolean engineIsCertificateEntry(String alias) { Object[] e = ENTRIES.get(alias); return e != null && e[0] == null; }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            // Certificate.equals compares encodings, so this returns the first alias, in the map's
            // unspecified order, whose certificate has the same encoding.
            for (Map.Entry<String, Object[]> e : ENTRIES.entrySet()) if (cert.equals(e.getValue()[1])) return e.getKey();
            return null;
        }
        /**
         * Nothing is written or read: all state lives in ENTRIES, so the load(null) call made
         * before use has no effect.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    public abstract static class Pairs extends KeyPairGeneratorSpi {
        private final String algorithm;
        private String alias;
        private int size;

        Pairs(String algorithm) { this.algorithm = algorithm; }

        /**
         * Initialising with only a size leaves the alias as it was, null if never set, so the pair
         * will not be recorded.
         */
        @Override public void initialize(int keysize, SecureRandom random) { size = keysize; }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            alias = (String) spec(params, "getKeystoreAlias");
            // KeyGenParameterSpec reports -1 when no size was given, and generateKeyPair then
            // falls back to its default size.
            size = (Integer) spec(params, "getKeySize");
        }

        @Override public KeyPair generateKeyPair() {
            try {
                // Without a provider name, the lookup goes through the installed providers in
                // order of priority.
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                // A size of zero or below picks 2048 bits for RSA and 256 for EC; for example, a
                // spec with no size gives -1, which leads to 2048 for RSA.
                generator.initialize(size > 0 ? size : "RSA".equals(algorithm) ? 2048 : 256);
                KeyPair pair = generator.generateKeyPair();
                // The private key is stored together with a certificate carrying the public key. A
                // second call overwrites the same alias with a new pair.
                if (alias != null) ENTRIES.put(alias, new Object[]{pair.getPrivate(), new PublicKeyCertificate(pair.getPublic()), new Date()});
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                // Checked exceptions are wrapped because generateKeyPair cannot declare them.
                throw new IllegalStateException(e);
            }
        }

        public static final class RSA extends Pairs { public RSA() { super("RSA"); } }
        public static final class EC extends Pairs { public EC() { super("EC"); } }
    }

    public abstract static class Secrets extends KeyGeneratorSpi {
        private final String algorithm;
        private String alias;
        private int size;

        Secrets(String algorithm) { this.algorithm = algorithm; }

        /**
         * Initialising with only a random source keeps any alias and size set before.
         */
        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            alias = (String) spec(params, "getKeystoreAlias");
            size = (Integer) spec(params, "getKeySize");
        }

        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator generator = KeyGenerator.getInstance(algorithm);
                // With no positive size, the JVM generator's own default key length applies.
                if (size > 0) generator.init(size);
                SecretKey key = generator.generateKey();
                // The key is stored with a null certificate, which makes engineIsKeyEntry true for
                // this alias.
                if (alias != null) ENTRIES.put(alias, new Object[]{key, null, new Date()});
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * These concrete subclasses give the class names registered in the constructor, each with
         * a public no-argument constructor.
         */
        public static final class AES extends Secrets { public AES() { super("AES"); } }
        public static final class HmacSHA256 extends Secrets { public HmacSHA256() { super("HmacSHA256"); } }
    }
}
