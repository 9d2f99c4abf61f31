/*
 * Stores each notification as an object with its concrete class name under "class" and its fields
 * under "data". It reads a notification back by loading that class by name and letting Gson fill
 * it, so renaming or moving a subclass makes entries saved earlier fail to read.
 */
package com.quanerex.android.notifications.typeAdapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.quanerex.android.notifications.types.AbstractNotification
import java.lang.reflect.Type

/**
 * Writes a notification together with the name of its concrete class, so that a saved list of
 * AbstractNotification reads back into the same subclasses.
 */
class AbstractNotificationTypeAdapter : JsonSerializer<AbstractNotification>, JsonDeserializer<AbstractNotification> {

    override fun serialize(src: AbstractNotification, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val json = JsonObject()
        json.addProperty(CLASS_KEY, src.javaClass.name)
        // Serializing with the runtime class writes the subclass's own fields under data.
        json.add(DATA_KEY, context.serialize(src, src.javaClass))
        return json
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): AbstractNotification {
        val wrapper = json.asJsonObject
        // A missing class name, an unknown class, or a class that does not extend
        // AbstractNotification each throws JsonParseException instead of returning null.
        val className = wrapper.get(CLASS_KEY)?.asString ?: throw JsonParseException("Notification without its class")
        val type = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            throw JsonParseException("Unknown notification class $className", e)
        }
        // This is checked before data is read, so the stored name can only select a notification
        // subclass.
        if (!AbstractNotification::class.java.isAssignableFrom(type)) {
            throw JsonParseException("$className is not a notification")
        }
        return context.deserialize(wrapper.get(DATA_KEY), type)
    }

    private companion object {
        const val CLASS_KEY = "class"
        const val DATA_KEY = "data"
    }
}
