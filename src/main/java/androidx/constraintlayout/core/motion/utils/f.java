/*
 * Pairs one wrapped object in value with a role tag in type, so one class serves as many small
 * callbacks and helpers: constructors fix the tag, and most methods cast value to the single type
 * they need, failing with ClassCastException on an instance made for another role. In the keyset
 * role, fromKeysetHandle copies a keyset into a builder, addNewKey draws an unused random ID
 * through createKey and appends the key, and getKeysetHandle builds a snapshot; both instance
 * methods hold the instance's lock. Other roles forward calls to a wrapped dialog, drawer,
 * activity, presenter, service or map, and two reflection helpers reach private library fields.
 */
package androidx.constraintlayout.core.motion.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.internal.ViewUtils;
import com.google.android.play.core.listener.StateUpdatedListener;
import com.google.android.play.core.splitinstall.internal.zzcb;
import com.google.android.play.core.splitinstall.zzx;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.Keyset;
import com.google.gson.internal.LinkedTreeMap;
import com.tortadex.android.components.ui.ListRowTypeRegistry;
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCodeValidationRequestBody;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCreateNewRequestBody;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVSendCodeViaChannelRequestBody;
import com.quanerex.android.authchallenges.phonevalidation.networking.PhoneValidationServiceProvider;
import com.quanerex.android.maps.filter.animatebar.adapter.AnimateBarItemAnimator;
import com.quanerex.android.mobile_cryptography.core.domain.service.CryptoService;
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer;
import com.quanerex.android.on.demand.resources.internal.listener.ImageLoadCallback;
import com.quanerex.android.on.demand.resources.internal.renderer.Renderer;
import com.quanerex.android.registration.core.model.RegistrationFlow;
import com.quanerex.android.registration.core.networking.CommandCallback;
import com.quanerex.android.registration.core.networking.HttpStatus;
import com.quanerex.android.registration.core.view.RegistrationPresenter;
import com.quanerex.android.registration.core.view.view_steps.SyncViewStep;
import com.quanerex.android.security.attestation.playIntegrity.adapter.AttestationServiceFactory;

import java.util.concurrent.ConcurrentHashMap;

import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.internal.WorkerHandler;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;
import kotlin.reflect.full.KClasses;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

/**
 * Implements every callback interface the roles need, but for a given instance only the methods
 * that match the object in value work, and nothing checks type against value.
 */
public final class f implements AccessibilityViewCommand, androidx.core.view.OnApplyWindowInsetsListener, ViewUtils.OnApplyWindowInsetsListener, zzcb, com.google.gson.internal.ObjectConstructor, Renderer, CommandCallback, DFS.Neighbors {
    /**
     * Role tag: the int constructor chooses the container from it, finalize gives tag 3 its own
     * path, and fromKeysetHandle uses 11 for a keyset builder.
     */
    public final int type;
    /**
     * Not final and read afresh on every call, so replacing it changes what each method acts on.
     */
    public Object value;

    /**
     * Pairs any object with any tag without checking that they match.
     */
    public f(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    /**
     * Draws a key ID from 4 random bytes, clears the sign bit of the top byte and retries on 0, so
     * the result lies in 1 to 2147483647. Example: bytes 0x80, 0x00, 0x00, 0x01 lose the top bit
     * and give 1.
     */
    public static int newRandomId() {
        SecureRandom secureRandom = new SecureRandom();
        byte[] bArr = new byte[4];
        int i = 0;
        while (i == 0) {
            secureRandom.nextBytes(bArr);
            // Masking each lower byte with 255 stops a negative byte from sign-extending over the
            // higher bits.
            i = ((bArr[0] & 0x7f) << 24) | ((bArr[1] & 255) << 16) | ((bArr[2] & 255) << 8) | (bArr[3] & 255);
        }
        return i;
    }

    public f(ListRowTypeRegistry listRowTypeRegistry) {
        super();
        this.type = 15;
        this.value = listRowTypeRegistry;
    }

    public f(de.greenrobot.event.g source) {
        super();
        this.type = 17;
        this.value = source;
    }

    public f(AttestationServiceFactory attestationServiceFactory) {
        super();
        this.type = 23;
        this.value = attestationServiceFactory;
    }

    public f(BehaviorDelegate behaviorDelegate) {
        super();
        this.type = 16;
        this.value = behaviorDelegate;
    }

    /**
     * Chooses the container from the tag: 4 stores a fixed string, 9 a HashSet that
     * notifyListeners iterates, 18 an item animator given this instance, 22 a ConcurrentHashMap,
     * and every other tag a HashMap, which is what getFloatFromMap reads.
     */
    public f(int i) {
        super();
        this.type = i;
        if (i != 4) {
            if (i == 9) {
                this.value = new HashSet();
                return;
            }
            if (i != 18) {
                if (i != 22) {
                    this.value = new HashMap();
                    return;
                } else {
                    this.value = new ConcurrentHashMap();
                    return;
                }
            }
            this.value = new AnimateBarItemAnimator(this);
            return;
        }
        this.value = "client";
    }

    public f(Activity activity) {
        super();
        this.type = 8;
        this.value = activity;
    }

    public f(CryptoService cryptoService) {
        super();
        this.type = 19;
        this.value = cryptoService;
    }

    /**
     * Because the lock is held across createKey and addKey, no other thread can add the same ID
     * between the uniqueness check and the append. The new key is enabled, but it is not made
     * primary here.
     */
    public final synchronized int addNewKey(KeyTemplate keyFormat) throws GeneralSecurityException {
        Keyset.Key newKeyData = createKey(keyFormat);
        Keyset.Builder builder = (Keyset.Builder) this.value;
        builder.addKey(newKeyData);
        return newKeyData.getKeyId();
    }

    /**
     * Scans the builder's keys in order; an empty keyset gives false.
     */
    public final synchronized boolean containsKeyId(int keyId) {
        for (Keyset.Key keyInfo : Collections.unmodifiableList(((Keyset.Builder) this.value).getKeyList())) {
            if (keyInfo.getKeyId() == keyId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a key without adding it. The key gets fresh material from the template, an ID retried
     * until containsKeyId finds no match, status ENABLED, and the template's prefix type with
     * UNKNOWN_PREFIX replaced by TINK. The nested synchronized blocks take the same reentrant
     * monitor, so they cannot deadlock each other.
     */
    public final Keyset.Key createKey(KeyTemplate keyTemplate) throws GeneralSecurityException {
        Keyset.Key i;
        synchronized (this) {
            KeyData newKeyData = Registry.newKeyData(keyTemplate);
            int newRandomId;
            synchronized (this) {
                newRandomId = newRandomId();
                while (containsKeyId(newRandomId)) {
                    newRandomId = newRandomId();
                }
            }
            OutputPrefixType v = keyTemplate.getOutputPrefixType();
            OutputPrefixType outputPrefixType = OutputPrefixType.UNKNOWN_PREFIX;
            if (v == outputPrefixType) {
                v = OutputPrefixType.TINK;
            }
            Keyset.Key.Builder builder = Keyset.Key.newBuilder();
            builder.setKeyData(newKeyData);
            builder.setKeyId(newRandomId);
            KeyStatusType keyStatusType = KeyStatusType.ENABLED;
            builder.setStatus(keyStatusType);
            builder.setOutputPrefixType(v);
            i = builder.build();
        }
        return i;
    }

    /**
     * Copies the handle's keyset into a new builder, so later additions change only this instance
     * and not the handle; a null keyset throws NullPointerException.
     */
    public static f fromKeysetHandle(KeysetHandle keysetHandle) {
        Keyset keyset = CleartextKeysetHandle.getKeyset(keysetHandle);
        Objects.requireNonNull(keyset);
        Keyset.Builder builder = Keyset.newBuilder(keyset);
        return new f(builder, 11);
    }

    /**
     * Builds an immutable snapshot under the lock; keys added afterwards do not appear in a handle
     * already returned.
     */
    public final synchronized KeysetHandle getKeysetHandle() throws GeneralSecurityException {
        return CleartextKeysetHandle.fromKeyset(((Keyset.Builder) this.value).build());
    }

    /**
     * The drawer's dismiss action: succeeds only when the drawer view is open and not locked open
     * (lock mode 2), and only then closes it.
     */
    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        if (((DrawerLayout) this.value).isDrawerOpen(view)) {
            if (((DrawerLayout) this.value).getDrawerLockMode(view) != 2) {
                ((DrawerLayout) this.value).closeDrawer(view);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a transaction on the wrapped database and leaves it open, so the caller must finish it
     * with endTransaction; always returns null.
     */
    public final Object d() {
        SQLiteDatabase db = (SQLiteDatabase) this.value;
        db.beginTransaction();
        return null;
    }

    /**
     * Ignores value and returns a new empty map on each call.
     */
    @Override
    public final Object construct() {
        return new LinkedTreeMap();
    }

    /**
     * Forwards only the sender and the request code to the activity; the fill-in intent, flags and
     * options passed in are replaced by null and zeros.
     */
    public final void startIntentSender(IntentSender intentSender, int i, Intent intent, int i2, int i3, int i4, Bundle options) throws IntentSender.SendIntentException {
        ((Activity) this.value).startIntentSenderForResult(intentSender, i, null, 0, 0, 0, null);
    }

    /**
     * Unwraps the service provider from the delegate and passes the request's two fields as the
     * string argument and the body. It returns whatever the suspending service call returns
     * through the continuation.
     */
    public final Object createNew(de.greenrobot.event.g request, kotlin.coroutines.Continuation continuation) {
        return ((PhoneValidationServiceProvider) ((BehaviorDelegate) this.value).delegate).getService().createPhoneValidation((String) request.b_3, (PVCreateNewRequestBody) request.c_2, continuation);
    }

    /**
     * Uses the same unwrapping as createNew; email goes first, then the request's string field and
     * body.
     */
    public final Object validateCode(String email, com.google.mlkit.common.internal.model.KindHolder request, kotlin.coroutines.Continuation continuation) {
        return ((PhoneValidationServiceProvider) ((BehaviorDelegate) this.value).delegate).getService().validateCode(email, (String) request.b, (PVCodeValidationRequestBody) request.c, continuation);
    }

    /**
     * Uses the same unwrapping; the request's first and second become the string argument and the
     * body.
     */
    public final Object sendCodeViaChannel(String email, retrofit2.adapter.rxjava2.f request, kotlin.coroutines.Continuation continuation) {
        return ((PhoneValidationServiceProvider) ((BehaviorDelegate) this.value).delegate).getService().sendCodeViaChannel(email, (String) request.first, (PVSendCodeViaChannelRequestBody) request.second, continuation);
    }

    /**
     * Replaces the dialog's edge-to-edge sheet callback each time insets arrive. Any old one is
     * removed first, so repeated inset passes do not stack callbacks, and a new one is built only
     * for non-null insets. The insets are returned unchanged.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The dialog keeps its behavior, its sheet and its edge-to-edge callback private.
        BottomSheetDialog dialog = (BottomSheetDialog) this.value;
        BottomSheetBehavior behavior = (BottomSheetBehavior) declaredField(BottomSheetDialog.class, dialog, "behavior");
        BottomSheetBehavior.BottomSheetCallback callback =
                (BottomSheetBehavior.BottomSheetCallback) declaredField(BottomSheetDialog.class, dialog, "edgeToEdgeCallback");
        if (callback != null) {
            behavior.removeBottomSheetCallback(callback);
        }
        if (windowInsetsCompat != null) {
            View bottomSheet = (View) declaredField(BottomSheetDialog.class, dialog, "bottomSheet");
            BottomSheetBehavior.BottomSheetCallback edgeToEdgeCallback;
            try {
                // The callback class is nested and private, so its (View, WindowInsetsCompat)
                // constructor is looked up by name and opened; any reflection failure becomes
                // IllegalStateException.
                Constructor<?> constructor = Class.forName(BottomSheetDialog.class.getName() + "$EdgeToEdgeCallback")
                        .getDeclaredConstructor(View.class, WindowInsetsCompat.class);
                constructor.setAccessible(true);
                edgeToEdgeCallback = (BottomSheetBehavior.BottomSheetCallback) constructor.newInstance(bottomSheet, windowInsetsCompat);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Storing the new callback in the dialog's field lets the next call find it and remove
            // it.
            setDeclaredField(BottomSheetDialog.class, dialog, "edgeToEdgeCallback", edgeToEdgeCallback);
            behavior.addBottomSheetCallback(edgeToEdgeCallback);
        }
        return windowInsetsCompat;
    }

    /**
     * Reads a two-level map, from key to name to float array, and returns the array's first
     * element. A missing key, null inner map, missing name, null array or empty array gives NaN.
     * Example: key k mapped to {"a": [2.5, 7]} gives 2.5 for name a and NaN for name b.
     */
    public final float getFloatFromMap(Object key, String analyticName) {
        if (!((HashMap) this.value).containsKey(key)) {
            return Float.NaN;
        }
        HashMap map = (HashMap) ((HashMap) this.value).get(key);
        if (map != null && map.containsKey(analyticName)) {
            float[] arr = (float[]) map.get(analyticName);
            if (arr == null) {
                return Float.NaN;
            }
            if (arr.length > 0) {
                return arr[0];
            }
        }
        return Float.NaN;
    }

    /**
     * Gets the split-install instance for the wrapped provider's context; a null result throws
     * NullPointerException.
     */
    @Override
    public final Object zza() {
        zzx instance = zzx.zzg(((androidx.work.impl.ContextSiteProvider) this.value).context);
        Objects.requireNonNull(instance);
        return instance;
    }

    /**
     * Gives a graph search the direct superclasses of a class, so the traversal walks up the
     * supertype hierarchy.
     */
    @Override // kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors
    public final Iterable getNeighbors(Object current) {
        return KClasses.getSuperclasses((KClass) current);
    }

    /**
     * Calls each listener while holding this instance's lock, so notifications on one instance run
     * one at a time.
     */
    public final synchronized void notifyListeners(Object state) {
        Iterator it = ((Set) this.value).iterator();
        while (it.hasNext()) {
            ((StateUpdatedListener) it.next()).onStateUpdate(state);
        }
    }

    /**
     * Adds insets to padding in place, so every call accumulates onto the same object. Example:
     * padding.top 8 plus a top inset of 24 gives 32.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, ViewUtils.RelativePadding padding) {
        int i = padding.top;
        padding.top = windowInsetsCompat.getSystemWindowInsetTop() + i;
        int i2 = padding.bottom;
        padding.bottom = windowInsetsCompat.getSystemWindowInsetBottom() + i2;
        int intValue = ViewCompat.getLayoutDirection(view);
        int n = windowInsetsCompat.getSystemWindowInsetLeft();
        int g = windowInsetsCompat.getSystemWindowInsetRight();
        int i3 = padding.start;
        // Only padding.start depends on layout direction. When the direction is RTL (1), it takes
        // the right inset instead of the left.
        if (intValue == 1) {
            n = g;
        }
        padding.start = i3 + n;
        // This method leaves end as it was; applyToView pushes the summed values onto the view.
        padding.applyToView(view);
        return windowInsetsCompat;
    }

    /**
     * The engine's worker handler, which its jobs run on; the engine keeps it private.
     */
    public final WorkerHandler i() {
        CameraEngine engine = (CameraEngine) this.value;
        return (WorkerHandler) declaredField(CameraEngine.class, engine, "mHandler");
    }

    /**
     * Treats the error as an Integer status, so any other type throws ClassCastException, and
     * completes the step with it.
     */
    @Override // com.quanerex.android.registration.core.networking.CommandCallback
    public final void onError(Object error) {
        Integer status = (Integer) error;
        ((SyncViewStep) this.value).view.onStepCompleted(status);
    }

    @Override // com.quanerex.android.on.demand.resources.internal.renderer.Renderer
    public final void render(String sourceUrl, View targetView, File destinationFile, ImageLoadCallback imageLoadCallback) {
        ((ResourceRenderer) this.value).renderFile(sourceUrl, targetView, destinationFile, imageLoadCallback);
    }

    /**
     * Only tag 3 has its own path, which reads the task's unobserved-exception handler.
     * super.finalize runs for every tag; for tag 3 it runs from the finally block, even if casting
     * value throws.
     */
    @Override
    public final void finalize() throws Throwable {
        switch (this.type) {
            case 3:
                try {
                    if ((bolts.Task) this.value != null) {
                        bolts.Task.UnobservedExceptionHandler ignored = bolts.Task.getUnobservedExceptionHandler();
                    }
                    return;
                } finally {
                    super.finalize();
                }
            default:
                super.finalize();
                return;
        }
    }

    /**
     * A cancelled command completes the step with a null status.
     */
    @Override // com.quanerex.android.registration.core.networking.CommandCallback
    public final void onCancel() {
        RegistrationPresenter presenter = ((SyncViewStep) this.value).view;
        Integer ignored = HttpStatus.NO_STATUS;
        presenter.onStepCompleted(null);
    }

    /**
     * Hands the flow to the presenter without completing the step.
     */
    @Override // com.quanerex.android.registration.core.networking.CommandCallback
    public final void onSuccess(Object state) {
        RegistrationFlow registrationFlow = (RegistrationFlow) state;
        ((SyncViewStep) this.value).view.setRegistrationFlow(registrationFlow);
    }

    /**
     * Reads the field name that type declares from owner; the library keeps it private, with no
     * accessor.
     */
    private static Object declaredField(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes value into the private field name that type declares; errors become
     * IllegalStateException, as in declaredField.
     */
    private static void setDeclaredField(Class<?> type, Object owner, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
