/*
 * Decides whether the collaborator shield should cover a screen and which requested scopes the
 * current session lacks. The mode picks where the answer comes from. setShowShield and
 * supportOperators store a fixed flag, while SHOW_SHIELD mode recomputes it on every
 * shouldShowShieldLayout call: through scope groups when the v2 gate is on, and through per-scope
 * lists otherwise. The result is always combined with c.X(), and the owning behaviour reads
 * currentMode, requestedScopes and missingScopes right after that call.
 */
package com.quanerex.android.collaborators.behaviours.component

import android.content.Context
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.collaborators.CollaboratorScopes
import com.quanerex.android.collaborators.behaviours.models.ConfigurationMode
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags

internal class CollaboratorShieldComponent : CollaboratorComponent {

    companion object {
        internal const val SHIELD_V2_ENABLED_FLAG = "collaborators_shield_v2_enabled"
    }

    /**
     * Starts true; outside SHOW_SHIELD mode it keeps whatever value the last setter stored.
     */
    private var mustShowShield = true

    var currentMode = ConfigurationMode.SUPPORT_OPERATORS
        private set

    val requestedScopes: Set<String> = emptySet()

    /**
     * Defaults to requestedScopes and only changes on the v2 path.
     */
    var missingScopes: Set<String> = requestedScopes
        private set

    fun shouldShowShieldLayout(context: Context): Boolean {
        if (currentMode == ConfigurationMode.SHOW_SHIELD) {
            if (isShieldV2Enabled(context)) {
                // Collects one scope of each scope group that fails the session check.
                missingScopes = c.K()?.let { session ->
                    val missing = LinkedHashSet<String>()
                    for (scopes in com.google.android.play.core.appupdate.MergedHelpers.scopeGroups(requestedScopes)) {
                        // A group counts only when the distinct entries returned for it reach its
                        // size. For a group of three, three distinct entries add its first scope,
                        // while two do not.
                        if (com.google.android.play.core.appupdate.MergedHelpers.missingScopes(session, scopes).toSet().size >= scopes.size) {
                            missing.add(scopes.first())
                        }
                    }
                    missing
                } ?: requestedScopes
                // The shield stays on unless every group has fewer entries than its size, and it
                // also stays on when c.K() yields null.
                mustShowShield = c.K()?.let { session ->
                    com.google.android.play.core.appupdate.MergedHelpers.scopeGroups(requestedScopes).all { scopes ->
                        com.google.android.play.core.appupdate.MergedHelpers.missingScopes(session, scopes).size < scopes.size
                    }.not()
                } ?: true
            } else {
                val scopesToValidate = requestedScopes.toTypedArray()

                val mpScopes = CollaboratorScopes.mpScopes
                // Stays false unless c.K() has scopes and c.X() holds, so the shield is off when
                // either is missing.
                var must = false
                c.K()?.scopes?.let { session ->
                    if (c.X()) {
                        // Whether the current session holds any of these scopes.
                        val currentScopes = c.K()?.scopes
                        // True when the session scopes hold any of the listed names. It decides
                        // whether mpScopes or CollaboratorScopes.scopes governs each requested
                        // scope.
                        val isOperator = currentScopes != null && (
                            currentScopes.contains("balance") || currentScopes.contains("withdraw") ||
                                currentScopes.contains("fund") || currentScopes.contains("money_advance") ||
                                currentScopes.contains("activities") || currentScopes.contains("chargebacks") ||
                                currentScopes.contains("reports") || currentScopes.contains("mgm") ||
                                currentScopes.contains("charts") || currentScopes.contains("credits") ||
                                currentScopes.contains("investments") || currentScopes.contains("collect") ||
                                currentScopes.contains("pay") || currentScopes.contains("account") ||
                                currentScopes.contains("business") || currentScopes.contains("operators") ||
                                currentScopes.contains("applications") || currentScopes.contains("developers") ||
                                currentScopes.contains("show_all_activities") || currentScopes.contains("mediations") ||
                                currentScopes.contains("refund") || currentScopes.contains("movements")
                            )
                        scopesToValidate.forEach { scope ->
                            val isMpScope = isOperator.not() && mpScopes.contains(scope)
                            val isNormalScope = isOperator && CollaboratorScopes.scopes.contains(scope)
                            val sessionScopes = c.K()?.scopes
                            // Supported scopes only count once the session already holds at least
                            // one of them.
                            val isSupportScopes = if (sessionScopes != null &&
                                CollaboratorScopes.supportedScopes.any { it in sessionScopes }
                            ) {
                                CollaboratorScopes.supportedScopes.contains(scope)
                            } else {
                                false
                            }

                            // If any scope is not in Session, enabled the shield.
                            if ((isMpScope || isNormalScope || isSupportScopes) &&
                                !session.contains(scope)
                            ) {
                                must = true
                                // The first counted scope that is absent from the session ends the
                                // scan by leaving the whole outer let.
                                return@let
                            }
                        }
                    }
                }

                mustShowShield = must
            }
        }
        // Even a stored true is ignored unless c.X() holds.
        return if (c.X() && mustShowShield) {
            true
        } else {
            false
        }
    }

    /**
     * False when KeepniteFlags.config is null. Otherwise GateKeeper is initialised on first use
     * and the flag is read with false as its default; it throws if init still leaves no instance.
     */
    internal fun isShieldV2Enabled(context: Context) = KeepniteFlags.config?.run {
        if (GateKeeper.instance == null) {
            GateKeeper.init(context)
        }
        val gateKeeper = GateKeeper.instance
            ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
        gateKeeper.isFeatureEnabled(SHIELD_V2_ENABLED_FLAG, false)
    } ?: false

    /**
     * Switches off recomputation, so later checks use the given flag as it is.
     */
    override fun setShowShield(show: Boolean) {
        mustShowShield = show
        currentMode = ConfigurationMode.SET_SHOW_SHIELD
    }

    override fun supportOperators(supported: Boolean) {
        // Supporting operators turns the stored flag off; not supporting them turns it on.
        mustShowShield = !supported
        currentMode = ConfigurationMode.SUPPORT_OPERATORS
    }
}
