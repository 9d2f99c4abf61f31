package androidx.work.impl

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
import androidx.sqlite.db.c
import androidx.sqlite.db.d
import com.google.firebase.perf.logging.b
import com.tortadex.driver.login.MeliDriverAuthenticationSiteManager
import com.tortadex.driver.util.LocaleContextWrapper
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.site.SiteProvider
import java.util.Locale

class f(@JvmField val context: Context) : c, SiteProvider {
    override fun create(configuration: Configuration): d {
        // Starts a fresh builder on this context and carries over only b and c from the incoming
        // configuration. d is always forced to true, whatever the caller set.
        val builder = Configuration.builder(context)
        builder.b = configuration.b
        builder.c = configuration.c
        builder.d = true
        return b().i(builder.a())
    }

    override fun getLocale(): Locale {
        return LocaleContextWrapper.getCurrentLocale(context)
    }

    override fun getSiteId(): SiteId {
        return SiteId.valueOfCheckingNullability(MeliDriverAuthenticationSiteManager.getSiteId(context))
    }
}
