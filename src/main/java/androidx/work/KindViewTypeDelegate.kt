package androidx.work

import android.content.Intent
import com.quanerex.android.andesui.carousel.utils.AndesCarouselViewTypeDelegate

/**
 * Small value picked by [kind]: the default view-type delegate of a carousel (which gives no
 * custom layout), and the reader of the secret key that a single-sign-on request carries.
 */
class KindViewTypeDelegate(@JvmField val kind: Int) : AndesCarouselViewTypeDelegate {

    /**
     * The secret key of a single-sign-on intent, from its "secret_key" extra (as the sign-on
     * manager writes it); null when the intent carries none.
     */
    fun readSecretKey(intent: Intent): ByteArray? = intent.getByteArrayExtra("secret_key")
}
