package com.quanerex.android.andesui.thumbnail.shape

/** The outline of a thumbnail. */
interface AndesThumbnailShapeInterface

/** A round thumbnail: its corner radius is its whole diameter. */
object CircleShape : AndesThumbnailShapeInterface

/** A square thumbnail with rounded corners of its size's radius. */
object SquareShape : AndesThumbnailShapeInterface

/** The thumbnail outlines: round (Circle) or square with rounded corners (Square). */
enum class AndesThumbnailShape(val type: AndesThumbnailShapeInterface) {
    Circle(CircleShape),
    Square(SquareShape)
}
