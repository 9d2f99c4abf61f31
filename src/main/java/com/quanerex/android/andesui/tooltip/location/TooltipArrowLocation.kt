/*
 * Pairs each allowed side of the target with an arrow position, one class per pairing, so a
 * location travels as one object instead of two loose enum values. Every constructor is private,
 * so each class has exactly one instance, reached through its INSTANCE field.
 */
package com.quanerex.android.andesui.tooltip.location

/** A side of the target together with the arrow position along it. */
sealed class TooltipArrowLocation(val side: ArrowPositionId, val arrow: ArrowPositionId)

/**
 * Side BOTTOM with arrow LEFT. The private constructor leaves INSTANCE as the only object of this
 * class, and with no equals override two bottom-left locations are the same object and compare
 * equal by identity.
 */
class BottomLeftLocation private constructor() : TooltipArrowLocation(ArrowPositionId.BOTTOM, ArrowPositionId.LEFT) {
    companion object {
        @JvmField
        val INSTANCE = BottomLeftLocation()
    }
}

class BottomMiddleLocation private constructor() : TooltipArrowLocation(ArrowPositionId.BOTTOM, ArrowPositionId.MIDDLE) {
    companion object {
        @JvmField
        val INSTANCE = BottomMiddleLocation()
    }
}

class BottomRightLocation private constructor() : TooltipArrowLocation(ArrowPositionId.BOTTOM, ArrowPositionId.RIGHT) {
    companion object {
        @JvmField
        val INSTANCE = BottomRightLocation()
    }
}

/**
 * FREE as an arrow position appears only with the top and bottom sides; the left and right sides
 * below offer TOP, MIDDLE and BOTTOM instead.
 */
class BottomFreeLocation private constructor() : TooltipArrowLocation(ArrowPositionId.BOTTOM, ArrowPositionId.FREE) {
    companion object {
        @JvmField
        val INSTANCE = BottomFreeLocation()
    }
}

class TopLeftLocation private constructor() : TooltipArrowLocation(ArrowPositionId.TOP, ArrowPositionId.LEFT) {
    companion object {
        @JvmField
        val INSTANCE = TopLeftLocation()
    }
}

class TopMiddleLocation private constructor() : TooltipArrowLocation(ArrowPositionId.TOP, ArrowPositionId.MIDDLE) {
    companion object {
        @JvmField
        val INSTANCE = TopMiddleLocation()
    }
}

class TopRightLocation private constructor() : TooltipArrowLocation(ArrowPositionId.TOP, ArrowPositionId.RIGHT) {
    companion object {
        @JvmField
        val INSTANCE = TopRightLocation()
    }
}

class TopFreeLocation private constructor() : TooltipArrowLocation(ArrowPositionId.TOP, ArrowPositionId.FREE) {
    companion object {
        @JvmField
        val INSTANCE = TopFreeLocation()
    }
}

/**
 * Class names read side first, then arrow: here side is RIGHT and arrow is TOP. The same
 * ArrowPositionId values serve as sides and as arrow positions, so only the property that holds a
 * value gives it its meaning.
 */
class RightTopLocation private constructor() : TooltipArrowLocation(ArrowPositionId.RIGHT, ArrowPositionId.TOP) {
    companion object {
        @JvmField
        val INSTANCE = RightTopLocation()
    }
}

class RightMiddleLocation private constructor() : TooltipArrowLocation(ArrowPositionId.RIGHT, ArrowPositionId.MIDDLE) {
    companion object {
        @JvmField
        val INSTANCE = RightMiddleLocation()
    }
}

class RightBottomLocation private constructor() : TooltipArrowLocation(ArrowPositionId.RIGHT, ArrowPositionId.BOTTOM) {
    companion object {
        @JvmField
        val INSTANCE = RightBottomLocation()
    }
}

class LeftTopLocation private constructor() : TooltipArrowLocation(ArrowPositionId.LEFT, ArrowPositionId.TOP) {
    companion object {
        @JvmField
        val INSTANCE = LeftTopLocation()
    }
}

class LeftMiddleLocation private constructor() : TooltipArrowLocation(ArrowPositionId.LEFT, ArrowPositionId.MIDDLE) {
    companion object {
        @JvmField
        val INSTANCE = LeftMiddleLocation()
    }
}

class LeftBottomLocation private constructor() : TooltipArrowLocation(ArrowPositionId.LEFT, ArrowPositionId.BOTTOM) {
    companion object {
        @JvmField
        val INSTANCE = LeftBottomLocation()
    }
}
