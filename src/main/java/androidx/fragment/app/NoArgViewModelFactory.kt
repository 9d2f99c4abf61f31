package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * View-model factory that builds each model through its no-argument constructor (every model
 * handed to it has defaults for all its parameters); [kind] tells which screen created it (1 the
 * shared default kept in [shared], 4 the recovery congrats screen, 5 the recovery timeout screen).
 */
class NoArgViewModelFactory(@JvmField val kind: Int) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            modelClass.getDeclaredConstructor().newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }

    companion object {
        /** The shared default factory, created on first use by owners without their own. */
        @JvmField
        var shared: NoArgViewModelFactory? = null
    }
}
