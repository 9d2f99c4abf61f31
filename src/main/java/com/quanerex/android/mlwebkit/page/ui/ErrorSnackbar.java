/*
 * Holds one untyped delegate and, depending on which constructor or method is used, acts as a
 * styled Snackbar, a Play Core log prefix, a UPC-A writer over an EAN-13 writer, a store-search
 * dialog listener, a window-insets listener for a collapsing toolbar, a CCT request sender, a
 * tracer provider and more. Each method casts the delegate to the one type it needs, so a caller
 * must pair a method with an instance built for it, or the cast throws ClassCastException. Library
 * members that are not public are reached through the private helpers declaredField,
 * setDeclaredField and callDeclared, which turn any reflective failure into IllegalStateException.
 * No state exists beyond the delegate.
 */
package com.quanerex.android.mlwebkit.page.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.encoders.EncodingException;
import com.google.zxing.BarcodeFormat;
import com.tortadex.driver.R;
import com.quanerex.android.authentication.logout.infrastructure.networking.LogoutNetworkingProvider;
import com.quanerex.android.barcode.behaviour.BarcodeConfig;
import com.quanerex.android.commons.crashtracking.CrashTracker;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.hub.data.model.Navigation;
import com.quanerex.android.hub.data.model.RegistrationValveBody;
import com.quanerex.android.hub.data.model.RequestContext;
import com.quanerex.android.hub.networking.RegistrationServiceProvider;
import com.quanerex.android.melidata.behaviour.BehaviourAdapter;
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.CryptoRsaService;
import com.quanerex.android.registration.core.model.Behavior;
import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;
import com.quanerex.android.registration.core.view.default_step.setup.action.ActionStrategy;
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent;
import com.quanerex.android.remedies.activities.TaskDispatchRunnable;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.OUStoreFragment;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.StoreChallengeViewModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.data.PlacesApi;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.StoreChallengeModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchDialogListener;
import com.quanerex.android.scanner.base.ui.ScannerOptions;
import com.quanerex.android.ui.font.Font;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Wraps a single delegate object; each constructor and callback treats the delegate as the type it needs.
 */
public final class ErrorSnackbar implements androidx.core.view.OnApplyWindowInsetsListener, SuccessContinuation,
        com.google.gson.internal.ObjectConstructor, com.google.zxing.Writer, ActionStrategy, SearchDialogListener,
        io.opentelemetry.api.trace.TracerProvider {

    /**
     * The only state. It is public and not final, so any holder can replace it, and every cast
     * below reads whatever value it has at that moment.
     */
    public Object delegate;

    /**
     * Stores the object with no type check, so the first cast in a later call decides whether it
     * fits that call.
     */
    public ErrorSnackbar(final Object delegate) {
        this.delegate = delegate;
    }

    /** The HTTP status of the failed page, for a wrapper of its WebResourceResponse. */
    public final int getStatusCode2() {
        return ((android.webkit.WebResourceResponse) delegate).getStatusCode();
    }

    public ErrorSnackbar(final CryptoRsaService delegate) {
        this.delegate = delegate;
    }

    public ErrorSnackbar(final LogoutNetworkingProvider delegate) {
        this.delegate = delegate;
    }

    /**
     * The no-argument form builds a fresh LogoutNetworkingProvider and stores it through the typed
     * constructor.
     */
    public ErrorSnackbar() {
        this(new LogoutNetworkingProvider());
    }

    /**
     * Used by sendRegistrationValve, which expects the holder's value field to be a
     * RegistrationServiceProvider.
     */
    public ErrorSnackbar(final androidx.work.impl.utils.KindActionStrategy delegate) {
        this.delegate = delegate;
    }

    /**
     * Keeps only the config's overlay, not the config itself, so hasOverlay sees null when the
     * config has no overlay.
     */
    public ErrorSnackbar(final BarcodeConfig barcodeConfig) {
        this.delegate = barcodeConfig.overlay;
    }

    public ErrorSnackbar(final TypedArray typedArray) {
        this.delegate = null;
        // Index 3 of the typed array is read as a fully qualified class name. A missing attribute
        // leaves the delegate null.
        final String string = typedArray.getString(3);
        if (string != null) {
            try {
                // Any failure, such as an unknown class, no accessible no-argument constructor or
                // a class that is not an AutoFocusMarker, is swallowed by the empty catch, and the
                // delegate stays null.
                this.delegate = (com.otaliastudios.cameraview.markers.AutoFocusMarker) Class.forName(string).newInstance();
            } catch (Exception ex) {
            }
        }
    }

    public ErrorSnackbar(final int n) {
        // Only 16 selects an empty ArrayList. Every other value, for example 0, selects an
        // EAN13Writer, which the UPC-A encode methods require.
        if (n != 16) {
            this.delegate = new com.google.zxing.oned.EAN13Writer();
            return;
        }
        this.delegate = new ArrayList<>();
    }

    public ErrorSnackbar(Snackbar delegate, final int snackBarType) {
        this.delegate = delegate;
        int backgroundColor = R.color.ui_components_black_color;

        // Type 1 gives the success color, 2 the error color and 3 the warning color. Any other
        // value, including 0 or a negative, keeps the black default.
        switch (snackBarType) {
            case 1:
                backgroundColor = R.color.ui_components_success_color;
                break;
            case 2:
                backgroundColor = R.color.ui_components_error_color;
                break;
            case 3:
                backgroundColor = R.color.ui_components_warning_color;
                break;
            default:
        }
        ((Snackbar) this.delegate).getView().setBackgroundColor(ContextCompat.getColor(((Snackbar) this.delegate).getView().getContext(), backgroundColor));

        final TextView textView = (TextView) ((Snackbar) this.delegate).getView().findViewById(com.tortadex.driver.R.id.snackbar_text);
        final Font textFont = Font.LIGHT;
        final Button button = (Button) ((Snackbar) this.delegate).getView().findViewById(com.tortadex.driver.R.id.snackbar_action);
        final Font actionFont = Font.REGULAR;
        final TextView textView2 = (TextView) ((Snackbar) this.delegate).getView().findViewById(com.tortadex.driver.R.id.snackbar_text);
        final Button button2 = (Button) ((Snackbar) this.delegate).getView().findViewById(com.tortadex.driver.R.id.snackbar_action);
        // The context comes from the message view, so the colors and dimensions below resolve
        // against that view's theme.
        final Context context = textView2.getContext();
        final Resources resources = context.getResources();
        // The message text and, just below, the action text are set to white for every type,
        // whatever the background color.
        textView2.setTextColor(ContextCompat.getColor(context, R.color.ui_components_white_color));
        ((SnackbarContentLayout) ((ViewGroup) ((Snackbar) this.delegate).getView()).getChildAt(0)).getActionView()
                .setTextColor(ContextCompat.getColor(context, R.color.ui_components_white_color));
        final float dimension = context.getResources().getDimension(R.dimen.ui_fontsize_small);
        // getDimension already returns pixels, so a scaled unit would scale the size a second
        // time.
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        // The action button gets the same small pixel size as the message, so both lines match.
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension);
        // The pixel dimension is added as extra spacing between lines. The multiplier 1.0 leaves
        // the font's own line height unscaled.
        textView2.setLineSpacing((float) resources.getDimensionPixelSize(R.dimen.ui_snackbar_text_linespacing), 1.0f);
        final int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.ui_snackbar_padding);
        textView2.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
        // The text gets horizontal padding only, while the button is padded on all four sides. The
        // bar's root view padding is then reset to zero, so these paddings alone set the spacing.
        button2.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        ((Snackbar) this.delegate).getView().setPadding(0, 0, 0, 0);
    }

    public ErrorSnackbar(final Context context, final GestureDetector.OnGestureListener onGestureListener) {
        // onTouchEvent later reads this adapter's target field and casts it to GestureDetector.
        this.delegate = new BehaviourAdapter(context, onGestureListener);
    }

    public ErrorSnackbar(final String s) {
        // The process ids go in front of the tag, for example uid 10123 and pid 4567 give "UID:
        // [10123]  PID: [4567] " followed by s. logError and logInfo pass this string as the
        // prefix to formatMessage.
        this.delegate = ("UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] ").concat(s);
    }

    /**
     * With no arguments the format string is used verbatim, so a literal % never reaches
     * String.format. Example: str "P", format "count %d", args {3} gives "P : count 3". Locale.US
     * keeps number formatting independent of the device locale.
     */
    public static String formatMessage(final String str, String format, final Object... args) {
        if (args.length > 0) {
            try {
                format = String.format(Locale.US, format, args);
            }
            catch (IllegalFormatException ex) {
                "Unable to format ".concat(format);
                // On a bad format the raw pattern is kept and the arguments are appended,
                // comma-separated. For example "count %d" with the String "x" throws a conversion
                // error and yields "count %d [x]".
                format = format + " [" + TextUtils.join(", ", args) + "]";
            }
        }
        return str + " : " + format;
    }

    /**
     * Nothing is written and 0 is returned unless the "PlayCore" tag is
     * loggable at Log.ERROR. The delegate must be the String prefix.
     */
    public final int logError(final Throwable t, final String s, final Object... array) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            // The result is Log.e's return value, the number of bytes written, and the throwable's
            // stack trace goes with the message.
            return Log.e("PlayCore", formatMessage((String) this.delegate, s, array), t);
        }
        return 0;
    }

    public final int logInfo(final String s, final Object... array) {
        // The same String-delegate requirement as logError applies.
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            // Returns Log.i's byte count. No throwable is passed, and 0 comes back when INFO is
            // not loggable for the tag.
            return Log.i("PlayCore", formatMessage((String) this.delegate, s, array));
        }
        return 0;
    }

    /**
     * n goes straight to Snackbar.make; n2 is the color type handled by the constructor.
     */
    public static ErrorSnackbar create(final View view, final CharSequence charSequence, final int n, final int n2) {
        // The returned wrapper is already styled, and show() must be called on it to display the
        // bar.
        return new ErrorSnackbar(Snackbar.make(view, charSequence, n), n2);
    }

    public final int getPaddingEnd() {
        // The delegate must be an ExtendedFloatingActionButton. Its extendedPaddingEnd field is
        // private in Material, so it is read by reflection and unboxed to int.
        return (Integer) declaredField(ExtendedFloatingActionButton.class, this.delegate, "extendedPaddingEnd");
    }

    /**
     * Gives the width in the extended state: the collapsed padding is removed from both sides of
     * the measured width and replaced by the extended start and end paddings.
     */
    public final int getWidth() {
        // Worked example: measured width 200, collapsed padding 16, paddings start 8 and end 8
        // give 200 - 32 + 8 + 8 = 184.
        return ((ExtendedFloatingActionButton) this.delegate).getMeasuredWidth() - (Integer) callDeclared(ExtendedFloatingActionButton.class, this.delegate, "getCollapsedPadding", new Class<?>[0]) * 2 + getPaddingStart() + getPaddingEnd();
    }

    public final int getPaddingStart() {
        // The counterpart of getPaddingEnd, reading the private extendedPaddingStart field.
        return (Integer) declaredField(ExtendedFloatingActionButton.class, this.delegate, "extendedPaddingStart");
    }

    public final int getHeight() {
        // Unlike getWidth, the measured height is returned with no padding adjustment.
        return ((ExtendedFloatingActionButton) this.delegate).getMeasuredHeight();
    }

    public final ViewGroup.LayoutParams getLayoutParams() {
        // Builds a new wrap-content pair on every call, independent of the delegate.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void handleAction(final View view, final Component component, final StepDelegate callback) {
        final Behavior behaviour = component.getData().getBehaviour();
        // A missing behaviour is reported to CrashTracker, with the component's id and UI type,
        // and nothing is posted, so the action does nothing instead of throwing. Otherwise a
        // "redirect" event carrying the behaviour's target is posted to the EventBus held as the
        // delegate.
        if (behaviour == null) {
            CrashTracker.trackException(new TrackableException("Null behavior on action component Id: "
                    + component.getId() + " UiType: " + component.getUiType()));
        } else {
            ((de.greenrobot.event.EventBus) this.delegate)
                    .post(new ActionTriggeredEvent("redirect", behaviour.getTarget(), null, component));
        }
    }

    /**
     * Posts the gzip-compressed request body; connection failures map to 500 and encoding failures to 400.
     */
    public final Object sendRequest(final Object o) throws IOException {
        // The delegate is CCT's CctTransportBackend and o its HttpRequest; the library keeps both
        // package-private, so their fields are read by reflection.
        final Object backend = this.delegate;
        final Object request = o;
        // The target URL is logged at debug level before the connection is opened, read by
        // reflection from the request's own class.
        com.google.android.datatransport.runtime.logging.Logging.d("CctTransportBackend", "Making request to: %s", declaredField(request.getClass(), request, "url"));
        final HttpURLConnection connection = (HttpURLConnection) ((URL) declaredField(request.getClass(), request, "url")).openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend's readTimeout field.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout((Integer) declaredField(backend.getClass(), backend, "readTimeout"));
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301, 302 and 307 reach the Location branch
        // at the end and go back to the caller as a redirect URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "2.3.3"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        final String apiKey = (String) declaredField(request.getClass(), request, "apiKey");
        // The API key header is sent only when the request carries a key. A null key leaves it
        // out.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Both streams are closed when this block ends, before the response code is read below.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            ((com.google.firebase.encoders.DataEncoder) declaredField(backend.getClass(), backend, "dataEncoder")).encode(declaredField(request.getClass(), request, "requestBody"), new BufferedWriter(new OutputStreamWriter(stream)));
        } catch (ConnectException | UnknownHostException e) {
            com.google.android.datatransport.runtime.logging.Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            // ConnectException and UnknownHostException are IOException subclasses, so they must
            // be caught before the broader clause. They map to 500 with no redirect and no wait.
            return httpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            com.google.android.datatransport.runtime.logging.Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            // Any other IOException or EncodingException while writing the body maps to 400, with
            // no redirect and no wait.
            return httpResponse(400, null, 0L);
        }
        // Reading the code can itself throw IOException, which leaves this method, as its throws
        // clause allows.
        final int responseCode = connection.getResponseCode();
        com.google.android.datatransport.runtime.logging.Logging.i("CctTransportBackend", "Status Code: %d", responseCode);
        com.google.android.datatransport.runtime.logging.Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        com.google.android.datatransport.runtime.logging.Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                // Any code other than 200 or the three redirect codes, for example 404 or 503, is
                // returned as is with no redirect and a wait of 0.
                return httpResponse(responseCode, null, 0L);
            }
            // The response is decompressed only when the server's Content-Encoding is exactly
            // "gzip". Otherwise the raw stream is read.
            try (InputStream inputStream = connection.getInputStream();
                 InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                // The JSON body is parsed as a LogResponse, and only its next-request wait, in
                // milliseconds, is kept in the result.
                final long waitMillis = com.google.android.datatransport.cct.internal.LogResponse
                        .fromJson(new BufferedReader(new InputStreamReader(stream))).getNextRequestWaitMillis();
                return httpResponse(responseCode, null, waitMillis);
            }
        }
        final String location = connection.getHeaderField("Location");
        // A missing Location header passes null to new URL, which throws MalformedURLException, an
        // IOException, out of this method.
        return httpResponse(responseCode, new URL(location), 0L);
    }

    /** CCT's HttpResponse (code, redirect URL, wait before the next request); it is package-private. */
    private static Object httpResponse(final int code, final URL redirectUrl, final long nextRequestMillis) {
        try {
            // The nested class is looked up by name on every call. If the library lacks this
            // constructor, the first response fails with IllegalStateException.
            final java.lang.reflect.Constructor<?> constructor = Class.forName("com.google.android.datatransport.cct.CctTransportBackend$HttpResponse")
                    .getDeclaredConstructor(int.class, URL.class, long.class);
            constructor.setAccessible(true);
            return constructor.newInstance(code, redirectUrl, nextRequestMillis);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the field name that type declares on owner; the library keeps it private. */
    private static Object declaredField(final Class<?> type, final Object owner, final String name) {
        try {
            // getDeclaredField finds only fields declared on exactly this class, not inherited
            // ones, so the caller must pass the declaring class.
            final java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the field name that type declares on owner; the library keeps it private. */
    private static void setDeclaredField(final Class<?> type, final Object owner, final String name, final Object value) {
        try {
            final java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A value of the wrong type makes set throw IllegalArgumentException, which is not a
            // reflective exception and is not wrapped.
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the method name that type declares on owner with these parameters; it is not public. */
    private static Object callDeclared(final Class<?> type, final Object owner, final String name, final Class<?>[] parameters, final Object... arguments) {
        try {
            // The parameter types must match the declaration exactly, and owner may be null for a
            // static method, as in zza.
            final java.lang.reflect.Method method = type.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            // An exception thrown by the called method arrives as InvocationTargetException, a
            // ReflectiveOperationException, so it too becomes IllegalStateException.
            return method.invoke(owner, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final com.google.zxing.common.BitMatrix encode(final String s, final BarcodeFormat barcodeFormat, final int n, final int n2) {
        // Forwards with null hints, so the five-argument form decides all encoding options.
        return encode(s, barcodeFormat, n, n2, null);
    }

    @Override
    public final com.google.zxing.common.BitMatrix encode(final String s, final BarcodeFormat barcodeFormat, final int n, final int n2, final Map map) {
        // Every other format, including EAN_13 itself, is rejected before the delegate is touched.
        if (barcodeFormat != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got " + barcodeFormat);
        }
        // The UPC-A content becomes EAN-13 content by adding a leading zero, for example
        // "12345678901" becomes "012345678901". The delegate must be the EAN13Writer made by the
        // int constructor.
        return ((com.google.zxing.oned.EAN13Writer) this.delegate).encode("0".concat(s), BarcodeFormat.EAN_13, n, n2, map);
    }

    @Override
    public final void onPlaceSelected(final PlaceDetail placeDetail) {
        // The delegate must be an OUStoreFragment. Loading is switched on before the request, so
        // the UI shows progress while the call runs.
        final StoreChallengeViewModel delegate = ((OUStoreFragment) this.delegate).viewModel;
        delegate.loadingLiveData.setValue(true);
        // The current challenge must be a StoreChallengeModel, and its token travels with the
        // place detail.
        placeDetail.onboardingToken = ((StoreChallengeModel) delegate.currentChallenge).token;
        ((PlacesApi) delegate.dataStore.a_2).postPlaceDetail(placeDetail)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new com.datadog.android.rum.internal.KindCallback(delegate, 1));
    }

    @Override
    public final void onAutocompleteSelected(final AutocompleteData autocompleteData) {
        final StoreChallengeViewModel delegate = ((OUStoreFragment) this.delegate).viewModel;
        // Removing the pending runnable debounces typing. If selections arrive at 0 ms and 300 ms,
        // only the second runs, at 800 ms.
        delegate.handler.removeCallbacks(delegate.navigator);
        // A new Handler binds to the calling thread's Looper, so this callback must run on a
        // thread that has one.
        delegate.handler = new Handler();
        delegate.navigator = new TaskDispatchRunnable(delegate, autocompleteData, 4);
        final Handler c = delegate.handler;
        c.postDelayed(delegate.navigator, 500L);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.delegate;
        WindowInsetsCompat windowInsetsCompat2;
        // Insets are kept only when the layout fits system windows, otherwise they are cleared to null.
        if (ViewCompat.getFitsSystemWindows((View) collapsingToolbarLayout)) {
            windowInsetsCompat2 = windowInsetsCompat;
        }
        else {
            windowInsetsCompat2 = null;
        }
        // A relayout is requested only when the stored insets actually change, so repeated equal
        // insets cost nothing.
        // The layout's lastInsets field is package-private in Material: read and set by reflection.
        if (!Objects.equals(declaredField(CollapsingToolbarLayout.class, collapsingToolbarLayout, "lastInsets"), (Object) windowInsetsCompat2)) {
            setDeclaredField(CollapsingToolbarLayout.class, collapsingToolbarLayout, "lastInsets", windowInsetsCompat2);
            collapsingToolbarLayout.requestLayout();
        }
        // Both branches return a copy with the system-window insets consumed, whether or not they
        // were stored.
        return windowInsetsCompat.consumeSystemWindowInsets();
    }

    @Override
    public final void onSelectionConfirmed() {
        ((OUStoreFragment) this.delegate).searchWidget.clearFocus();
        // Focus is cleared before validation runs on the current challenge's validation list.
        final OuBaseViewModel viewModel = ((OUStoreFragment) this.delegate).viewModel;
        // The current challenge must be a StoreChallengeModel, or this cast throws.
        viewModel.validate(((StoreChallengeModel) viewModel.currentChallenge).validations);
    }

    /**
     * Only focus is cleared. The payload is not read.
     */
    @Override
    public final void onTrackingStart(final TrackingPayload trackingPayload) {
        ((OUStoreFragment) this.delegate).searchWidget.clearFocus();
    }

    /**
     * Both of these listener callbacks are deliberately empty. The interface requires them.
     */
    @Override
    public final void onTrackingView(final TrackingPayload trackingPayload) {
    }

    @Override
    public final void clearResults() {
    }

    public final String encode(final Object o) {
        // Delegates to the Writer form and returns everything written into the StringWriter.
        final StringWriter writer = new StringWriter();
        try {
            encode(o, writer);
        } catch (IOException e) {
            // a StringWriter does not fail on write
        }
        return writer.toString();
    }

    public final void encode(final Object o, final Writer writer) throws IOException {
        // A new encoder is built from the delegate builder on every call, so later changes to the
        // builder take effect.
        final com.google.firebase.encoders.json.JsonDataEncoderBuilder builder = (com.google.firebase.encoders.json.JsonDataEncoderBuilder) this.delegate;
        builder.build().encode(o, writer);
    }

    public final void onDismiss(final View view) {
        // The view is hidden only while it still has a parent; the bar dispatches the swipe dismissal (0) either way; Material keeps that step protected.
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        // The delegate must be a BaseTransientBottomBar, such as a Snackbar. Its dispatchDismiss
        // method takes an int event code.
        callDeclared(com.google.android.material.snackbar.BaseTransientBottomBar.class, this.delegate, "dispatchDismiss", new Class<?>[]{int.class}, 0);
    }

    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        // Returns the GestureDetector's own result, true when one of its listener callbacks
        // consumed the event.
        return ((GestureDetector) ((BehaviourAdapter) this.delegate).target)
                .onTouchEvent(motionEvent);
    }

    public final Object sendRegistrationValve(final String s, final Navigation registrationInfo,
            final RequestContext requestContext, final kotlin.coroutines.Continuation continuation) {
        final androidx.work.impl.utils.KindActionStrategy holder = (androidx.work.impl.utils.KindActionStrategy) this.delegate;
        // A new body is built on every call from the navigation and request context.
        final RegistrationValveBody body = new RegistrationValveBody(registrationInfo, requestContext);
        // The holder's value must be a RegistrationServiceProvider; the call suspends through the
        // given continuation.
        return ((RegistrationServiceProvider) holder.value).getRegistrationService().valveRegistration(s, body, continuation);
    }

    public final void zza() throws IOException, XmlPullParserException {
        // The delegate must be this parser instance. It is passed as the only argument to the
        // static step, with a null owner.
        final com.google.android.play.core.splitinstall.testing.zzaa parser =
                (com.google.android.play.core.splitinstall.testing.zzaa) this.delegate;
        // If the attribute is repeated, the last "defaultErrorCode" wins. Attributes are read
        // first, then the nested "split-install-error" elements: the local-testing config
        // parser's own static step (its reader and builder are private, the step synthetic): called
        // by reflection.
        callDeclared(com.google.android.play.core.splitinstall.testing.zzaa.class, null, "zzb",
                new Class<?>[]{com.google.android.play.core.splitinstall.testing.zzaa.class}, parser);
    }

    /**
     * Works only when the delegate is a Snackbar, for example one made by create.
     */
    public final void show() {
        ((Snackbar) this.delegate).show();
    }

    @Override
    public final io.opentelemetry.api.trace.Tracer get(final String s) {
        // These three methods forward unchanged to the SdkTracerProvider held as the delegate.
        return ((io.opentelemetry.sdk.trace.SdkTracerProvider) this.delegate).get(s);
    }

    @Override
    public final io.opentelemetry.api.trace.Tracer get(final String s, final String version) {
        return ((io.opentelemetry.sdk.trace.SdkTracerProvider) this.delegate).get(s, version);
    }

    @Override
    public final io.opentelemetry.api.trace.TracerBuilder tracerBuilder(final String s) {
        return ((io.opentelemetry.sdk.trace.SdkTracerProvider) this.delegate).tracerBuilder(s);
    }

    public final int getStatusCode() {
        // Gives the same result as getStatusCode2, so either accessor fits a WebResourceResponse
        // wrapper.
        return ((WebResourceResponse) this.delegate).getStatusCode();
    }

    @Override
    public final Task then(final Object o) {
        // The stored FetchResponse is returned as an already completed task.
        final com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse result = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) this.delegate;
        // The argument is cast, so a non-null value of another type throws, but its value is never
        // used.
        final com.google.firebase.remoteconfig.internal.ConfigContainer response = (com.google.firebase.remoteconfig.internal.ConfigContainer) o;
        return Tasks.forResult(result);
    }

    public final boolean hasOverlay() {
        // Null means no overlay. A non-null delegate that is not a ScannerOptions makes this cast
        // throw.
        return (ScannerOptions) this.delegate != null;
    }

    @Override
    public final Object construct() {
        // Returns a new empty ArrayList on every call, without reading the delegate.
        return new ArrayList<>();
    }
}
