package androidx.work

import android.content.Intent
import com.quanerex.android.andesui.carousel.utils.AndesCarouselViewTypeDelegate
import com.quanerex.android.andesui.snackbar.type.SnackbarTypeInterface

/**
 * Small value picked by [a_2]: the default view-type delegate of a carousel (which gives no
 * custom layout), and the reader of the secret key that a single-sign-on request carries; as a snackbar
 * type look, [a_2] is 0 for error, 1 for neutral and 2 for success.
 */
class p(@JvmField val a_2: Int) : AndesCarouselViewTypeDelegate, SnackbarTypeInterface {

    /**
     * The secret key of a single-sign-on intent, from its "secret_key" extra (as the sign-on
     * manager writes it); null when the intent carries none.
     */
    fun U(intent: Intent): ByteArray? = intent.getByteArrayExtra("secret_key")
}
