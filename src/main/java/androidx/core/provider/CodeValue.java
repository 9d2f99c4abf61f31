package androidx.core.provider;

/**
 * Project code held under a library package name: a code with one value beside it. The WebView
 * clients put a failed resource load's error code in {@code code} and its description in {@code value};
 * other callers keep a code and a state, or only a value in {@code value}.
 */
public final class CodeValue {
    public int code;
    public Object value;

    public CodeValue() {
    }

    public CodeValue(final int code, final Object value) {
        this.code = code;
        this.value = value;
    }
}
