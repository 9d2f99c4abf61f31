/*
 * Gson type token for deserializing one TemplateConfiguration object.
 */
package com.tortadex.android.nfc.storage

import com.google.gson.reflect.TypeToken
import com.tortadex.android.nfc.model.TemplateConfiguration

class TemplateFlowTypeToken : TypeToken<TemplateConfiguration>()
