package androidx.core.provider;

/**
 * Project code held under a library package name: a code with one value beside it. The WebView
 * clients put a failed resource load's error code in {@code a} and its description in {@code b};
 * other callers keep a code and a state, or only a value in {@code b}.
 */
public final class CodeValue {
    public int a;
    public Object b;

    public CodeValue() {
    }

    public CodeValue(final int a, final Object b) {
        this.a = a;
        this.b = b;
    }
}
