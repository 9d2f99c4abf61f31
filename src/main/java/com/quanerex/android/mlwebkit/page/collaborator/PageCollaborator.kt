package com.quanerex.android.mlwebkit.page.collaborator

/**
 * Something that works beside a page with its query params; AuthCollaborator checks collaborators.
 */
interface PageCollaborator
