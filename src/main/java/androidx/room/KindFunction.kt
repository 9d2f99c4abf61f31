package androidx.room

import androidx.arch.core.util.Function
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.Scheduler
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel

import java.util.ArrayList

/**
 * Function whose mapping is picked by [kind].
 */
class KindFunction(@JvmField val kind: Int) : Function<Any?, Any?> {

    companion object {
        /**
         * Shared instances for the codes that take no per-call state, so callers can reuse them
         * instead of allocating.
         */
        @JvmField val b = androidx.room.KindFunction(2)
        @JvmField val c = androidx.room.KindFunction(4)
        @JvmField val d = androidx.room.KindFunction(7)
        @JvmField val e = androidx.room.KindFunction(8)
        @JvmField val f = androidx.room.KindFunction(9)
    }

    /**
     * Each branch casts the argument to the type it expects, so an argument of the wrong type
     * throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            // 0 to 6: the reads an auto-closing database runs on the open database (0 to 4) or
            // statement (5 and 6) while it holds a reference to it.
            0 -> return (o as SupportSQLiteDatabase).attachedDbs
            1 -> return (o as SupportSQLiteDatabase).isDatabaseIntegrityOk
            // ignores the database and yields nothing
            2 -> return null
            3 -> return (o as SupportSQLiteDatabase).path
            4 -> return (o as SupportSQLiteDatabase).isReadOnly
            5 -> return (o as SupportSQLiteStatement).executeInsert()
            6 -> return (o as SupportSQLiteStatement).executeUpdateDelete()
            7 -> return (o as Map<*, *>).toMutableMap()
            8 -> return Scheduler.selectedDays(o as Map<String, ScheduleCardModel>)
            // true when every card is valid and the scheduler's list for the map has fewer than 7 entries
            else -> {
                val map = o as Map<String, ScheduleCardModel>
                val hasInvalidCard = map.entries.any { it.value.state != ScheduleCardModel.State.VALID }
                // Because of the short-circuit, the scheduler is queried only when all cards are
                // VALID. The result must be an ArrayList or the cast throws. For example, six
                // valid cards whose list has 6 entries gives true, and 7 entries gives false.
                return !hasInvalidCard && (Scheduler.selectedDays(map) as ArrayList<*>).size < 7
            }
        }
    }
}
