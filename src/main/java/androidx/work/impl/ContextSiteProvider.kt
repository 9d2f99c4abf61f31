package androidx.work.impl

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.tortadex.driver.login.MeliDriverAuthenticationSiteManager
import com.tortadex.driver.util.LocaleContextWrapper
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.site.SiteProvider
import java.util.Locale

class ContextSiteProvider(@JvmField val context: Context) : SupportSQLiteOpenHelper.Factory, SiteProvider {
    override fun create(configuration: Configuration): SupportSQLiteOpenHelper {
        // Starts a fresh builder on this context and carries over only the name and callback from
        // the incoming configuration. The no-backup directory is always used, whatever the caller set.
        val builder = Configuration.builder(context)
        builder.name(configuration.name)
        builder.callback(configuration.callback)
        builder.noBackupDirectory(true)
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    override fun getLocale(): Locale {
        return LocaleContextWrapper.getCurrentLocale(context)
    }

    override fun getSiteId(): SiteId? {
        return SiteId.valueOfCheckingNullability(MeliDriverAuthenticationSiteManager.getSiteId(context))
    }
}
