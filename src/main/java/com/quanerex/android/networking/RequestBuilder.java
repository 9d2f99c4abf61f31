/*
 * Turns one call of a declared REST interface method, described by a RestMethod and the call's
 * argument array, into a Request. The constructor copies the method's fixed settings. setArguments
 * then walks the arguments in order, keeping a Callback aside and dispatching every other argument
 * by the annotation at the same index to fill the path template, query string, body, multipart
 * parts or headers. build() joins the base URL, relative URL and query string, checks that the
 * result is an http or https URL, and creates the Request from the collected values. relativeUrl,
 * queryParams, body and headers are mutable state shared by these steps, so setArguments must run
 * before build.
 */
package com.quanerex.android.networking;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.networking.annotation.Body;
import com.quanerex.android.networking.annotation.Part;
import com.quanerex.android.networking.annotation.Path;
import com.quanerex.android.networking.annotation.Query;
import com.quanerex.android.networking.annotation.QueryMap;
import com.quanerex.android.networking.common.HttpClient;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a {@link Request} after receiving all the params from the called
 * method in an interface.
 */
@Deprecated
@SuppressFBWarnings(value = "EXS_EXCEPTION_SOFTENING_NO_CONSTRAINTS",
        justification = "In all cases we throw specific exceptions")
final class RequestBuilder implements RequestWatcher.Watched {

    private static final String LOG_TAG = "MercadoLibre Networking";

    /**
     * Charset name passed to URLEncoder for both path and query encoding.
     */
    private static final String ENCODING = "UTF-8";

    /**
     * The HTTPClient that would fire the request.
     */
    private final HttpClient client;

    /**
     * One annotation per method parameter, indexed by argument position; handleEachParameter reads
     * the entry at the same index as the argument.
     */
    private final Annotation[] paramAnnotations;
    private final HttpMethod requestMethod;
    private final int requestIdentifier;
    /**
     * Integer.MIN_VALUE in either timeout means none was set; build attaches a
     * PerRequestConfiguration only when at least one of them differs from it.
     */
    private final int connectionTimeout;
    private final int readTimeout;
    private final String methodName;
    private final String interfaceName;
    private final RestMethod methodInfo;
    private final String apiUrl;
    private final String proxyKey;
    private final RestMethodAuthInfo authenticationInfo;
    private final List<MultipartBody> parts;
    /**
     * Additional headers for the request.
     */
    private List<Header> headers;
    private String body;
    private String bodyEncoding;
    private String relativeUrl;
    /**
     * Created on the first query parameter; it stays null when none was added, so build then
     * appends nothing.
     */
    private StringBuilder queryParams;
    private Callback<?> callback;
    /**
     * Not final: when the method declares NoClass, setArguments replaces it with the Callback's
     * type argument.
     */
    private Class responseType;

    public RequestBuilder(@Nullable final String webServiceBaseUrl,
                   @Nullable final RestMethod restMethod,
                   @NonNull final HttpClient client,
                   @Nullable final String proxyKey) {
        this.client = client;
        authenticationInfo = restMethod.authInfo;
        requestMethod = restMethod.requestMethod;
        paramAnnotations = restMethod.requestParamAnnotations;
        requestIdentifier = restMethod.requestIdentifier;
        responseType = restMethod.responseType;
        relativeUrl = restMethod.requestUrl;
        methodInfo = restMethod;
        this.proxyKey = proxyKey;
        connectionTimeout = restMethod.connectionTimeout;
        readTimeout = restMethod.readTimeout;

        // The base is trimmed so stray whitespace does not end up in the URL or hide a trailing
        // slash from build's check.
        if (webServiceBaseUrl == null) {
            apiUrl = null;
        } else {
            apiUrl = webServiceBaseUrl.trim();
        }
        methodName = restMethod.method.getName();
        interfaceName = restMethod.interfacce.getCanonicalName();
        // Copied into a fresh list so headers added for this call do not change the RestMethod's
        // list. It stays null when the method has no headers, and both header adders create it
        // lazily.
        if(restMethod.headers != null) {
            headers = new ArrayList<Header>(restMethod.headers);
        }
        parts = new ArrayList<>();
    }

    private void addPathParam(@NonNull final String name,
                              @NonNull final String value,
                              final boolean encoded) {
        try {
            if (encoded) {
                // URLEncoder produces form encoding, where a space becomes '+'; in a path '+' is a
                // literal plus, so it is swapped for %20, e.g. "a b" becomes "a+b" and then
                // "a%20b". A literal '+' in the value was already encoded as %2B, so it is
                // unaffected.
                final String encodedValue = URLEncoder.encode(value, ENCODING).replace("+", "%20");
                // String.replace substitutes every occurrence of the {name} placeholder and leaves
                // the template unchanged when the placeholder is absent.
                relativeUrl = relativeUrl.replace("{" + name + "}", encodedValue);
            } else {
                relativeUrl = relativeUrl.replace("{" + name + "}", value);
            }
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalArgumentException(String.format("Unable to convert path parameter \"%s\" value to %s: %s", name, ENCODING, value), e);
        }
    }

    private void addQueryParam(@NonNull final String name,
                               @NonNull final Object value,
                               final boolean encodeName,
                               final boolean encodeValue) {
        // Iterables and arrays become one name=value pair per non-null element, so [1, null, 2]
        // for the name ids appends ?ids=1&ids=2. Each element is turned into a String, which
        // selects the String overload and ends the recursion.
        if (value instanceof Iterable) {
            for (final Object iterableValue : (Iterable<?>) value) {
                if (iterableValue != null) { // Skip null values to begin with.
                    addQueryParam(name, iterableValue.toString(), encodeName, encodeValue);
                }
            }
        } else if (value.getClass().isArray()) {
            final int arrayLength = Array.getLength(value);
            for (int i = 0; i < arrayLength; i++) {
                final Object arrayValue = Array.get(value, i);
                if (arrayValue != null) {
                    addQueryParam(name, arrayValue.toString(), encodeName, encodeValue);
                }
            }
        } else {
            addQueryParam(name, value.toString(), encodeName, encodeValue);
        }
    }

    private void addQueryParamMap(final int argPosition,
                                  @NonNull final Map<?, ?> value,
                                  final boolean encodeName,
                                  final boolean encodeValue) {
        for (final Map.Entry<?, ?> mapEntry : value.entrySet()) {
            final Object entryKey = mapEntry.getKey();
            // The reported position is one-based, so the first argument appears as parameter #1.
            if (entryKey == null) {
                throw new IllegalArgumentException("Parameter #" + (argPosition + 1) + " query map contained null key.");
            }
            final Object entryValue = mapEntry.getValue();
            // Keys and values are converted with toString and go through the String overload, so a
            // collection-valued entry is not expanded into repeated pairs.
            if (entryValue != null) { // Null values are skipped.
                addQueryParam(entryKey.toString(), entryValue.toString(), encodeName, encodeValue);
            }
        }
    }

    @Nullable
    private static Type getTypeArgument(@NonNull final Callback<?> value) {
        Type genericSuperinterface;
        // Only interfaces that the callback's own runtime class declares directly are examined. A
        // class implementing Callback<T> itself, anonymous or not, is found; a raw Callback, or
        // one inherited from a superclass or through another interface, falls through to the
        // exception.
        final Type[] genericInterfaces = value.getClass().getGenericInterfaces();
        for (int i = 0, length = genericInterfaces.length; i < length; i++) {
            genericSuperinterface = genericInterfaces[i];
            if (genericSuperinterface instanceof ParameterizedType) {
                final ParameterizedType parameterizedType = (ParameterizedType) genericSuperinterface;
                if (parameterizedType.getRawType().equals(Callback.class)) {
                    // Returns the first type argument as declared, which may itself be a
                    // parameterized or variable type; setArguments rejects those when casting to
                    // Class.
                    return parameterizedType.getActualTypeArguments()[0];
                }
            }
        }

        throw new IllegalArgumentException("The callback passed as a parameter should pass a type argument to the Callback interface");
    }

    @SuppressFBWarnings(value = {"DM_DEFAULT_ENCODING", "MDM_STRING_BYTES_ENCODING",
            "STT_TOSTRING_STORED_IN_FIELD"},
            justification = "{In the default encoding we trust, thats how you serialize a JSONObject"
                    + " without a serializer}")
    private void handleBodyAnnotation(final Body annotation,
                                      @NonNull final Object value) {

        if (value == null) {
            throw new IllegalArgumentException(String.format("@%s parameter value must not be null.", Body.class.getSimpleName()));
        }

        // The annotation's encoding applies both here, when decoding a byte[] argument, and later
        // in Request.getBodyBytes, which encodes the body string back with the same charset.
        bodyEncoding = annotation.encoding();

        if (value instanceof byte[]) {
            // Charset.forName throws an unchecked exception for an unknown or illegal encoding
            // name.
            this.body = new String((byte[]) value, Charset.forName(bodyEncoding));
        } else if (value instanceof JSONObject || value instanceof JSONArray) {
            this.body = value.toString();
        } else if (value instanceof String) {
            this.body = (String) value;
        } else {
            // Any other object is serialized through the shared SerializationManager instance.
            this.body = SerializationManager.getInstance().serialize(value);
        }
    }

    private void handleEachParameter(final int index,
                             @NonNull final Object value) {

        // Exactly one annotation is looked up per argument; an argument whose annotation is none
        // of the six handled types contributes nothing to the request.
        final Annotation annotation = paramAnnotations[index];
        final Class<? extends Annotation> annotationType = annotation.annotationType();
        if (annotationType == Path.class) {
            handlePathAnnotation((Path) annotation, value);
        } else if (annotationType == Query.class) {
            handleQueryAnnotation((Query) annotation, value);
        } else if (annotationType == QueryMap.class) {
            handleQueryMapAnnotation((QueryMap) annotation, value, index);
        } else if (annotationType == Body.class) {
            handleBodyAnnotation((Body) annotation, value);
        } else if (annotationType == Part.class) {
            handlePartAnnotation((Part) annotation, value);
        } else if (annotationType == com.quanerex.android.networking.annotation.Header.class) {
            handleHeaderAnnotation(annotationType, (com.quanerex.android.networking.annotation.Header) annotation, value);
        }

        // Other annotations are ignored
    }

    private void handleHeaderAnnotation(
            @NonNull final Class<? extends Annotation> annotationType,
            @NonNull final com.quanerex.android.networking.annotation.Header annotation,
            @NonNull final Object value) {
        if (value != null) {
            try {
                // The annotation's value() is read reflectively; any failure, including a null
                // result reaching trim, is rethrown as IllegalArgumentException.
                final Method method = annotationType.getMethod("value");
                String headerKey = (String) method.invoke(annotation);
                headerKey = headerKey.trim();

                String headerValue = value.toString();
                // Key and value are trimmed as in addHeader, but unlike addHeader, empty strings
                // are accepted here.
                headerValue = headerValue.trim();

                if (headers == null) {
                    headers = new ArrayList<>();
                }

                headers.add(new com.quanerex.android.networking.Header(headerKey, headerValue));
            } catch (Exception e) {
                throw new IllegalArgumentException("@Header annotation must specify a valid value", e);
            }
        }
    }

    private void handlePartAnnotation(final Part annotation,
                                      @NonNull final Object value) {
        if (value instanceof URL) {
            final String protocol = ((URL) value).getProtocol();
            // URL arguments must use the file protocol; values of other types, such as strings, go
            // into the part unchecked.
            if (TextUtils.isEmpty(protocol) || !"file".equals(protocol)) {
                throw new IllegalArgumentException("File parameters should have \"file\" protocol");
            }
        }
        // Parts keep the order of the arguments, and the list is handed to Request without
        // copying.
        parts.add(new MultipartBody(annotation.value(), value));
    }

    private void handlePathAnnotation(@NonNull final Path annotation,
                                      @NonNull final Object value) {

        final String name = annotation.value();

        // A null path value is an error, while null @Query values are skipped.
        if (value == null) {
            throw new IllegalArgumentException(String.format("@%s parameter \"%s\" value must not be null.", Path.class.getSimpleName(), name));
        }

        addPathParam(name, value.toString(), annotation.encode());
    }

    private void handleQueryAnnotation(@NonNull final Query annotation,
                                       @NonNull final Object value) {

        if (value != null) { // Skip null values.
            addQueryParam(annotation.value(), value, annotation.encodeName(), annotation.encodeValue());
        }
    }

    private void handleQueryMapAnnotation(@NonNull final QueryMap annotation,
                                          @NonNull final Object value,
                                          final int argPosition) {

        if (value == null) {
            throw new IllegalArgumentException(String.format("@%s parameter value must not be null.", QueryMap.class.getSimpleName()));
        }

        // An argument that is not a Map fails here with ClassCastException.
        addQueryParamMap(argPosition, (Map<?, ?>) value, annotation.encodeNames(), annotation.encodeValues());
    }

    /**
     * Adds a new header to the request
     * @param name header's name
     * @param value header's value
     * @throws RuntimeException if {@code name} or {@code value} is empty or null
     */
    @Override
    public void addHeader(@NonNull final String name, @NonNull final String value) {
        // Unlike @Header arguments, names and values here must be non-empty. The check runs on the
        // untrimmed strings, so a value of only spaces passes and is stored empty after trimming.
        if (TextUtils.isEmpty(name)) {
            throw new RuntimeException("Cannot add an empty named @Header");
        }
        if (TextUtils.isEmpty(value)) {
            throw new RuntimeException("Cannot add an empty valued @Header");
        }
        if (headers == null) {
            headers = new ArrayList<>();
        }
        headers.add(new Header(name.trim(), value.trim()));
    }

    /**
     * Builds the {@link Request}.
     *
     * @return the built request
     */
    @SuppressFBWarnings(value = "DLS_DEAD_LOCAL_STORE",
            justification = "Its a false positive")
    @NonNull
    public Request build() throws HttpException {

        final StringBuilder urlBuilder = new StringBuilder();

        // The base URL is prepended only when relativeUrl parses without a host, so an absolute
        // template that carries its own scheme and host ignores apiUrl.
        if (Uri.parse(relativeUrl).getHost() == null && apiUrl != null) {
            urlBuilder.append(apiUrl);

            // Only one trailing slash is dropped, so a base ending in '/' and a template such as
            // "/users/7" meet with a single slash between them.
            if (apiUrl.endsWith("/")) {
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            }
        }

        urlBuilder.append(relativeUrl);

        // Append query params if we have them.
        if (queryParams != null) {
            // queryParams already begins with '?', so it is appended directly after the path.
            urlBuilder.append(queryParams);
        }

        URL url;
        try {
            url = new URL(urlBuilder.toString());
        } catch (final MalformedURLException e) {
            throw new HttpException("Cannot create URL (\"" + urlBuilder.toString() + "\") for method " + methodName + " in type " + interfaceName, e);
        }

        // The URL constructor also accepts schemes such as file or ftp, so the scheme is checked
        // separately.
        if (!"http".equalsIgnoreCase(url.getProtocol()) && !"https".equalsIgnoreCase(url.getProtocol())) {
            throw new HttpException("Domain protocol for method " + methodName + " in type " + interfaceName + " must be http or https.");
        }

        // The authentication flags and authenticator come from the method's RestMethodAuthInfo;
        // headers may still be null here, which Request turns into an empty list.
        final Request retVal = new Request(requestMethod, url, requestIdentifier, responseType, body, bodyEncoding, parts,
                headers, authenticationInfo.isRequestAuthenticated(),
                authenticationInfo.isShouldAuthenticate(),
                authenticationInfo.getRequestAuthenticator(), client, proxyKey);

        if (callback != null) {
            retVal.setCallback(callback);
        }

        // A configuration is created when at least one timeout is custom, so the other one may
        // still be Integer.MIN_VALUE and must be checked through the has methods.
        if (connectionTimeout != Integer.MIN_VALUE || readTimeout != Integer.MIN_VALUE) {
            retVal.setPerRequestConfiguration(new Request.PerRequestConfiguration(connectionTimeout, readTimeout));
        }

        return retVal;
    }

    @NonNull
    @SuppressFBWarnings(value = "LEST_LOST_EXCEPTION_STACK_TRACE",
            justification = "We re-write the exception to give more data")
    public RequestBuilder setArguments(final @Nullable Object[] args) {
        // With no arguments, the template and the method settings stay as the constructor set
        // them.
        if (args == null) { // No args.
            return this;
        }

        Object arg;
        for (int i = 0, length = args.length; i < length; i++) {

            arg = args[i];
            // A Callback is kept rather than dispatched, but its position still counts, so the
            // other arguments keep their indexes into paramAnnotations.
            if (arg instanceof Callback) {
                callback = (Callback) arg;

                // NoClass marks a method whose response type comes from the callback. The resolved
                // class is written back into methodInfo, so later builders given the same
                // RestMethod see a concrete type and skip this step.
                if (NoClass.class.equals(methodInfo.responseType)) {
                    final Type type = getTypeArgument(callback);
                    try {
                        // The cast throws when the type argument is not a plain class, e.g.
                        // List<String>, and the exception is replaced with one naming the actual
                        // Type implementation.
                        methodInfo.responseType = (Class<?>) type;
                    } catch (final ClassCastException exception) {
                        throw new ClassCastException("The " + Callback.class.getName() + "'s actual type parameter should not be a class with type parameters, nor a generic type.\nActual Type: " + type.getClass());
                    }
                    responseType = (Class<?>) methodInfo.responseType;
                }
            } else {
                handleEachParameter(i, arg);
            }
        }

        return this;
    }

    @Override
    public String toString() {
        return "RequestBuilder{" +
                ", client=" + client +
                ", paramAnnotations=" + Arrays.toString(paramAnnotations) +
                ", requestMethod=" + requestMethod +
                ", apiUrl='" + apiUrl + '\'' +
                ", requestIdentifier=" + requestIdentifier +
                ", methodName='" + methodName + '\'' +
                ", interfaceName='" + interfaceName + '\'' +
                ", authenticationInfo=" + authenticationInfo +
                ", methodInfo=" + methodInfo +
                ", proxyKey='" + proxyKey + '\'' +
                ", connectionTimeout=" + connectionTimeout +
                ", readTimeout=" + readTimeout +
                ", headers=" + headers +
                ", body='" + body + '\'' +
                ", bodyEncoding='" + bodyEncoding + '\'' +
                ", relativeUrl='" + relativeUrl + '\'' +
                ", queryParams=" + queryParams +
                ", callback=" + callback +
                ", responseType=" + responseType +
                ", parts=" + parts +
                '}';
    }

    /**
     * Adds a query param.
     *
     * @param name        the name of the param.
     * @param value       the value of the param.
     * @param encodeName  indicates whether the name should be encoded or not.
     * @param encodeValue indicates whether the value should be encoded or not.
     */
    private void addQueryParam(@NonNull final String name,
                               @NonNull final String value,
                               final boolean encodeName,
                               final boolean encodeValue) {
        try {
            StringBuilder queryBuilder = queryParams;
            if (queryBuilder == null) {
                queryParams = queryBuilder = new StringBuilder();
            }

            // The first pair is prefixed with '?' and later ones with '&', e.g. q=a followed by
            // page=2 gives ?q=a&page=2.
            final char separator = queryBuilder.length() > 0 ? '&' : '?';
            queryBuilder.append(separator);

            // The first query param is prefixed with ?, so query params always start with a ?.

            final String paramName = encodeName ? URLEncoder.encode(name, ENCODING) : name;
            // URLEncoder uses form encoding, so a space in the query becomes '+', not %20 as in
            // path parameters; with encoding off, the name or value is appended verbatim.
            final String paramValue = encodeValue ? URLEncoder.encode(value, ENCODING) : value;

            queryBuilder.append(paramName).append('=').append(paramValue);
        } catch (final UnsupportedEncodingException exception) {
            throw new IllegalArgumentException(String.format("Unable to convert query parameter \"%s\" value to %s: %s", name, ENCODING, value), exception);
        }
    }
}
