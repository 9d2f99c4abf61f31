package com.quanerex.android.local.storage.catalog

/** The names the storage facade uses for the catalog's identifiers and definitions. */
typealias DataId = PropertyId

typealias Team = TeamId

typealias FolderDataDefinition = UnsecuredDataDefinition

typealias ValueDataDefinition = ExtendedKvsDataDefinition

typealias DataDefinition = StorageCatalog

typealias DefinitionFlags = TtlConfig
