package com.tortadex.android.components.ui

/**
 * Builds the uiType to view mapping a ComponentRenderer2 renders with: the default component
 * layouts first, then the module's own, each read from its ComponentConfiguration annotation.
 */
object DefaultManager {

    /**
     * A module layout declaring the uiType of a default one replaces it; classes without the
     * annotation are left out.
     */
    fun createComponentMapping(layouts: List<Class<*>>): LinkedHashMap<String, ComponentType2> {
        val mapping = LinkedHashMap<String, ComponentType2>()
        (ComponentRenderer2.componentLayoutTypes + layouts).forEach { layout ->
            val config = layout.getAnnotation(ComponentConfiguration::class.java) ?: return@forEach
            mapping[config.uiType] = ComponentType2(viewType = layout, dataType = config.dataType)
        }
        return mapping
    }
}
