package com.quanerex.android.remedy.adapters

/**
 * The screen a group list's carousel belongs to: its item rows reach it for the files picked, the
 * buttons the items enable and the upload modal.
 */
interface GroupItemCommunication
